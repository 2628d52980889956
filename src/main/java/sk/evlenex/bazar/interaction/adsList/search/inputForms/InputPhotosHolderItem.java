/*
 * Shows an ad's photos as a horizontal, drag-reorderable strip, or an add button when there are
 * too few items. The constructor builds one preview adapter with this holder as its callback and
 * ties an ItemTouchHelper to it. setItemList attaches both to the RecyclerView, refills the
 * adapter from the data's draft images and sets visibility. The adapter's add, remove, drag and
 * hide callbacks come back here and are forwarded to the listener, which opens the camera or
 * gallery bottom sheet or removes the photo. The form type is fixed to ADD_AD.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.CameraInputPicturePreviewAdapter;
import sk.evlenex.bazar.adapter.helper.OnStartDragListener;
import sk.evlenex.bazar.adapter.helper.SimpleItemTouchHelperCallback;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.AddPhotoImageViewItem;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhotoInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhotoInputListenerInterface;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.isbase.model.AdDraftImageItem;
import sk.evlenex.isbase.util.Logger;

public class InputPhotosHolderItem extends AbstractFormItemHolder<PhotoInputData> implements CameraInputPicturePreviewAdapter.OnAddPhotoCallback, OnStartDragListener {

    /**
     * One adapter for the holder's lifetime; its image list is cleared and refilled on each bind
     * instead of being replaced.
     */
    private final CameraInputPicturePreviewAdapter adapter;
    /**
     * Built over the adapter, so drags started through the helper below reorder the adapter's
     * items.
     */
    private final ItemTouchHelper.Callback callback;
    private final ItemTouchHelper itemTouchHelper;
    private final PhotoInputListenerInterface listener;

    @BindView(R.id.input_photo_view_edit_text_field_layout)
    protected TextView textView;
    @BindView(R.id.input_photo_recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.input_photo_add_button)
    protected RelativeLayout addButton;
    @BindView(R.id.input_photo_text_container)
    protected LinearLayout inputPhotoTextContainer;

    public static final int LAYOUT_RES_ID = R.layout.input_photo_view_layout;

    public InputPhotosHolderItem(PhotoInputListenerInterface listener, View itemView) {
        super(BaseFormViewModel.InputFormType.ADD_AD, itemView);
        this.listener = listener;
        adapter = new CameraInputPicturePreviewAdapter(this);
        callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    /**
     * Builds the bottom-sheet entries: a camera entry only when the device reports at least one
     * camera, then gallery and cancel entries in that order. The cancel entry only logs; the other
     * two forward to the listener.
     */
    private List<BottomSheetListData> createItems() {
        List<BottomSheetListData> items = new ArrayList<>();


        if (Camera.getNumberOfCameras() > 0) {
            items.add(new BottomSheetListData(R.drawable.ic_camera, "Nová fotka", () -> {
                Logger.d(App.getLogTag(), "On start camera button clicked");
                listener.onStartCameraActivityClick();
            }));
        }

        items.add(new BottomSheetListData(R.drawable.ic_bottom_bar_add_blue, "Vybrať z galérie", () -> {
            Logger.d(App.getLogTag(), "On start gallery chooser button clicked");
            listener.onStartGalleryChooserClick();
        }));

        items.add(new BottomSheetListData(R.drawable.bazar_icon_close_blue, "Zrušiť", () -> Logger.d(App.getLogTag(), "On cancel clicked")));

        return items;
    }

    /**
     * Threshold is adapter.size() > 1. At size 0 or 1 the add button shows and the list is
     * INVISIBLE, keeping its space; at 2 or more the list shows and the button is GONE.
     */
    private void setCorrectVisibility() {
        addButton.setVisibility(adapter.size() > 1 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideRecyclerView() {
        setCorrectVisibility();
    }

    @Override
    public void onAddPhotos() {
        listener.onShowBottomSheetDialog(createItems());
    }

    @Override
    public void onRemovePhotos(final ImageItem removedItem) {
        listener.onAdPhotoRemove(removedItem);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void setItemList(final PhotoInputData data) {
        callback.isLongPressDragEnabled();
        final Context context = itemView.getContext();

        textView.setText(context.getResources().getString(R.string.add_ad_form_photos));

        // Hides the keyboard and clears focus before the sheet is requested.
        addButton.setOnClickListener(view -> {
            Ui.hideKeyboardAndClearFocus(itemView);
            listener.onShowBottomSheetDialog(createItems());
        });

        // A new horizontal layout manager is set on every bind, and the adapter and touch helper
        // are attached again.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // ItemTouchHelper ignores a repeated attach to the same RecyclerView, so rebinding does
        // not stack helpers.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        inputPhotoTextContainer.setOnClickListener((v -> Ui.hideKeyboardAndClearFocus(itemView)));

        // Clearing first keeps a rebind from appending the same photos twice.
        adapter.getImagesArrayList().clear();

        // index is each image's position in data.getValue(): 0 for the first, 1 for the second,
        // passed along with its file path and id.
        int index = 0;
        for (AdDraftImageItem image : data.getValue()) {
            adapter.addItem(new AddPhotoImageViewItem(image.getFilePath(),
                    index,
                    R.layout.camera_item_in_horizontal_list,
                    image.getId()));
            index++;
        }
        // Visibility depends on the refilled adapter size, so it must run after the loop.
        setCorrectVisibility();
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
