/*
 * Holds one captured photo for the camera preview list: its bitmap sample and file, with order -1
 * and the camera_item_in_horizontal_list layout. CREATOR rebuilds items from a Parcel, but the
 * bitmap is not part of the parcel, so restored items have a null sample and the adapter shows a
 * progress bar for them.
 */
package sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import sk.evlenex.bazar.R;

/**
 * Class that represents a photo item in RecyclerView.
 */
public class ImageViewItem extends ImageItem
{
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>()
    {
        public ImageItem createFromParcel(Parcel in) {
            return new ImageViewItem(in);
        }

        public ImageItem[] newArray(int size)
        {
            return new ImageItem[size];
        }
    };

    /**
     * The bitmap sample itself.
     */
    private Bitmap bitmapSample;

    public ImageViewItem(Bitmap bitmapSample, File outputMediaFile)
    {
        super(outputMediaFile, -1, R.layout.camera_item_in_horizontal_list);
        this.bitmapSample = bitmapSample;
    }

    public ImageViewItem(Parcel in)
    {
        super(in);
    }

    /**
     * Get bitmap sample.
     * @return bitmap sample
     */
    public Bitmap getBitmapSample() {
        return bitmapSample;
    }
}
