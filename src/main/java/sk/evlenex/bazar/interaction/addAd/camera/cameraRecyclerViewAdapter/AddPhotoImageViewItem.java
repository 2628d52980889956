/*
 * Represents the add-photo entry of the photo list as an ImageItem, defaulting to
 * photo_item_layout; it can be rebuilt from a Parcel through CREATOR.
 */
package sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter;

import android.os.Parcel;
import android.os.Parcelable;

import sk.evlenex.bazar.R;

/**
 * This class represents the adding photo item in the photo list.
 */
public class AddPhotoImageViewItem extends ImageItem
{
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>()
    {
        public ImageItem createFromParcel(Parcel in)
        {
            return new AddPhotoImageViewItem(in);
        }

        public ImageItem[] newArray(int size)
        {
            return new ImageItem[size];
        }
    };

    public AddPhotoImageViewItem() {
        super(R.layout.photo_item_layout);
    }

    public AddPhotoImageViewItem(String outputMediaFilePath, int order, int layout, long id)
    {
        // ImageItem(int) starts with an empty path and order -1, so path, order and id are set
        // afterwards; setFilePath also rebuilds the File used for deletion.
        super(layout);
        setFilePath(outputMediaFilePath);
        setOrder(order);
        setId(id);
    }

    public AddPhotoImageViewItem(String outputMediaFilePath, int layout, long id) {
        this(outputMediaFilePath, 0, layout, id);
    }

    public AddPhotoImageViewItem(Parcel in)
    {
        super(in);
    }
}
