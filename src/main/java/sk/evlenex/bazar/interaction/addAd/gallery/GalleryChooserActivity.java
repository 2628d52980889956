/*
 * Lets the user pick photos from the device gallery in a three-column grid and returns the choice
 * to the calling activity. The view model loads the gallery once the storage write permission is
 * held, either at each start or after the permission result, and calls showPhotos to build the
 * adapter. When the restricted-size flag is set, each clicked item is handed to
 * Base64ImageDraft.saveBase64RepresentationToDraft on a thread pool, and submitting waits for that
 * work and for a size check. submitData stops image loading and finishes with the ordered list as
 * the result.
 */
package sk.evlenex.bazar.interaction.addAd.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.GalleryChooserRecyclerViewAdapter;
import sk.evlenex.bazar.data.GalleryListData;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.addAd.camera.Base64ImageDraft;
import sk.evlenex.bazar.interaction.addAd.camera.ThreadPoolWrapper;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.viewModel.GalleryChooserActivityViewModel;
import sk.evlenex.bazar.viewModel.view.GalleryChooserActivityView;
import sk.evlenex.isbase.util.NotificationMessage;

public class GalleryChooserActivity extends BaseToolbarActivity<GalleryChooserActivityView, GalleryChooserActivityViewModel>
        implements GalleryChooserActivityView, PermissionManager.OnPermissionGrantListener
{
    /**
     * Intent extra key shared by getGalleryChooserIntent and onCreate.
     */
    private static String RESTRICTED_IMAGES_SIZE_PARAM = "restricted_images_size_param";

    @BindView(R.id.gallery_chooser_recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the intent in onCreate; false when the extra is missing.
     */
    private boolean restrictedReturnImagesSize;

    /**
     * Created only when restrictedReturnImagesSize is true, and only used on that branch in
     * onSubmitButtonClick.
     */
    private ThreadPoolWrapper threadPoolWrapper;

    /**
     * Stays null for unrestricted pickers; the grid adapter receives it as is.
     */
    private GalleryItemListener galleryItemListener = null;

    public static Intent getGalleryChooserIntent(Context context, boolean restrictedImagesSize)
    {
        Intent intent = new Intent(context, GalleryChooserActivity.class);
        intent.putExtra(RESTRICTED_IMAGES_SIZE_PARAM, restrictedImagesSize);

        return intent;
    }

    @Override
    public Class<GalleryChooserActivityViewModel> getViewModelClass()
    {
        return GalleryChooserActivityViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setModelView(this);
        setToolbarTitle(R.string.title_gallery_chooser_activity);

        this.restrictedReturnImagesSize = getIntent().getBooleanExtra(RESTRICTED_IMAGES_SIZE_PARAM, false);
        if (restrictedReturnImagesSize)
        {
            threadPoolWrapper = new ThreadPoolWrapper();
            // Resets the shared Base64ImageDraft instance before any clicks add to it.
            Base64ImageDraft.getInstance().resetData();
            // Each click queues a separate task, so work can run while the user keeps choosing;
            // isTransformationFinished later reports whether the queued tasks are done.
            galleryItemListener = galleryRecyclerViewElement -> threadPoolWrapper.submit(() -> {
                Base64ImageDraft.saveBase64RepresentationToDraft(galleryRecyclerViewElement);
                return true;
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_gallery_chooser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int CHOOSE_PHOTO_OPTION = R.id.action_choose_photos;
        if (item.getItemId() == CHOOSE_PHOTO_OPTION && getViewModel() != null) {
            onSubmitButtonClick();
        }

        // The superclass handler runs for every item, including after a submit.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String onPermissionGrantResult(String[] grantResults)
    {
        // The grant array is not inspected; the permission is checked again directly, and the
        // class name is returned to identify this requester.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED &&
                getViewModel() != null)
        {
            getViewModel().createGallery();
        }
        return GalleryChooserActivity.this.getClass().getName();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        ArrayList<String> permissions = new ArrayList<>();

        // Runs on every start, so the gallery is created again when the activity comes back to the
        // foreground.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            getViewModel().createGallery();
        }
        else
        {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PermissionManager.getInstance()
                    .tryToGrantPermission(this,
                            arrayListToStringArray(permissions), getClass().getName(), this);
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public int getLayout()
    {
        return R.layout.gallery_chooser_layout;
    }

    public void onSubmitButtonClick() {
        GalleryChooserRecyclerViewAdapter galleryChooserRecyclerViewAdapter =
                (GalleryChooserRecyclerViewAdapter) recyclerView.getAdapter();

        List<GalleryListData> galleryListDataArrayList;
        if (galleryChooserRecyclerViewAdapter != null)
        {
            galleryListDataArrayList = galleryChooserRecyclerViewAdapter.getOrderedGalleryData();
        }
        else {
            galleryListDataArrayList = new ArrayList<>();
        }

        // In restricted mode submission needs all queued tasks finished and the size limit not
        // exceeded; otherwise a notice is shown and the activity stays open.
        if (restrictedReturnImagesSize)
        {
            if (threadPoolWrapper.isTransformationFinished())
            {
                Base64ImageDraft instance = Base64ImageDraft.getInstance();
                if (Base64ImageDraft.isExceededBase64Data(galleryListDataArrayList, instance)) {
                    makeNotification(getString(R.string.size_exceeded),
                            NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                }
                else
                {
                    submitData(galleryListDataArrayList);
                }
            }
            else
            {
                makeNotification(getString(R.string.photos_are_processing),
                        NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
            }
        }
        else
        {
            submitData(galleryListDataArrayList);
        }
    }

    @Override
    public void showPhotos(ArrayList<GalleryListData> galleryList)
    {
        // Grid of three photos per row; a new adapter replaces any previous one on each call.
        final int PHOTO_COLS = 3;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, PHOTO_COLS);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        GalleryChooserRecyclerViewAdapter adapter =
                new GalleryChooserRecyclerViewAdapter(galleryList, galleryItemListener);
        recyclerView.setAdapter(adapter);
    }

    public void submitData(List<GalleryListData> validatedGalleryList)
    {
        if (getViewModel() != null)
        {
            // Stops pending image loading before the activity finishes.
            getViewModel().cancelImageLoading();
        }

        Intent result = new Intent();
        // The caller reads the list under this key and with result code 3.
        result.putParcelableArrayListExtra("gallery_photos_parcelable_tag",
                new ArrayList<>(validatedGalleryList));
        setResult(3, result);
        finish();
    }
}
