/*
 * Shows captured photo samples in a horizontal RecyclerView list backed by a list shared with its
 * caller. Each row shows the item's bitmap, or a progress bar while the bitmap is still null, and
 * its close button removes the item through delete. When that removal empties the list, the view
 * model is told to slide the samples container down. Each row's image container is rotated to the
 * camera sample orientation.
 */
package sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.viewModel.CameraActivityViewModel;
import sk.evlenex.isbase.util.Logger;

/**
 * RecyclerView adapter for camera preview samples.
 */
public class CameraPicturePreviewAdapter
        extends RecyclerView.Adapter<CameraPicturePreviewAdapter.ViewHolder>
{
    private final String TAG = "(Bazar.sk) " + getClass().getSimpleName();
    /**
     * The adapter keeps the caller's list reference, so changes made to that list elsewhere must
     * be followed by notify calls.
     */
    private ArrayList<ImageViewItem> imagesArrayList;
    private CameraActivityViewModel cameraActivityViewModel;

    public CameraPicturePreviewAdapter(ArrayList<ImageViewItem> imagesArrayList,
            CameraActivityViewModel cameraActivityViewModel)
    {
        this.imagesArrayList = imagesArrayList;
        this.cameraActivityViewModel = cameraActivityViewModel;
    }

    /**
     * Used to animate samples layout container, when last sample was removed.
     */
    private void animationLastSampleRemovedFromLayoutContainer()
    {
        if (imagesArrayList.isEmpty())
        {
            cameraActivityViewModel.animationPictureSamplesContainerGoesDown();
        }
    }

    /**
     * Deletes item and its file from list.
     *
     * @param position position in the list.
     */
    public void delete(int position)
    {
        // The file is deleted before the entry is removed so the item is still reachable; the
        // empty-list check runs last, after notifyItemRemoved, so it sees the new size.
        try
        {
            imagesArrayList.get(position).deleteFileFromPhone();

            imagesArrayList.remove(position);
            notifyItemRemoved(position);

            animationLastSampleRemovedFromLayoutContainer();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            Logger.d(TAG, "User clicked on item, which do not exists, clicked out of the cross");
        }
    }

    @Override
    public int getItemCount()
    {
        return imagesArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ImageViewItem imageViewItem = imagesArrayList.get(position);
        ProgressBar progressBarCamera = holder.progressBar;
        ImageView imageView = holder.cameraItemImageView;

        // Both branches set the image and progress bar explicitly because holders are reused:
        // without the null drawable a recycled row would still show the previous item's bitmap.
        if (imageViewItem.getBitmapSample() != null)
        {
            progressBarCamera.setVisibility(View.INVISIBLE);
            imageView.setImageBitmap(imageViewItem.getBitmapSample());
        }
        else
        {
            progressBarCamera.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_item_in_horizontal_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView cameraItemImageView;
        public ImageView cameraItemCloseButton;
        public ProgressBar progressBar;

        public ViewHolder(View view)
        {
            super(view);
            cameraItemImageView = view.findViewById(R.id.camera_item_imageview);
            cameraItemCloseButton = view.findViewById(R.id.camera_item_close_button);
            progressBar = view.findViewById(R.id.camera_item_progressbar);

            cameraItemCloseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time so it matches the row's current place
                    // after earlier removals.
                    CameraPicturePreviewAdapter.this.delete(getAdapterPosition());
                }
            });

            // The rotation is read once per holder, when it is created; onBindViewHolder does not
            // update it.
            float sampleRotationDegree = CameraActivityViewModel.getCameraSampleOrientationDegree();

            // Requires the image view's parent in camera_item_in_horizontal_list to be a
            // RelativeLayout, otherwise the cast fails.
            RelativeLayout cameraItemImageViewParent = (RelativeLayout) cameraItemImageView.getParent();
            cameraItemImageViewParent.setRotation(sampleRotationDegree);
        }
    }
}
