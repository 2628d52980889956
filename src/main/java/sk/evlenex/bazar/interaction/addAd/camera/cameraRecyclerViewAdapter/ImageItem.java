package sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import sk.evlenex.isbase.model.AdDraftImageItem;

/**
 * This class wraps representation of photo data model for the needs of Bazar specifics.
 */
public abstract class ImageItem extends AdDraftImageItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Photo position in the list. Represents order, how is should be displayed.
     */
    private int order = -1;

    /**
     * Layout of the photo item (spec for the RecyclerView representation).
     */
    private int layoutResource;

    /**
     * File reference, that point to the photo on the device.
     */
    private File outputMediaFile;

    public ImageItem(String filePath, int order, int layoutResource) {
        super(filePath);

        this.order = order;
        // new File throws NullPointerException on a null path. The File-based constructor passes
        // "" instead.
        this.outputMediaFile = new File(filePath);
        this.layoutResource = layoutResource;
    }

    /**
     * Constructor.
     *
     * @param outputMediaFile photo {@link File} & object model
     * @param order           photo order (specifies it's order in the list)
     * @param layoutResource  layout resource for view (specifies the view in the list)
     */
    public ImageItem(File outputMediaFile, int order, int layoutResource) {
        this(outputMediaFile != null ? outputMediaFile.getAbsolutePath() : "", order, layoutResource);

        // Replaces the File built from "" by the caller's File, so a null argument leaves
        // outputMediaFile null.
        this.outputMediaFile = outputMediaFile;
    }

    /**
     * Constructor.
     *
     * @param layoutResource layout resource for view (specifies the view in the list)
     */
    public ImageItem(int layoutResource) {
        // Path is "", order stays -1 and there is no File, so deleteFileFromPhone returns false.
        super("");
        this.layoutResource = layoutResource;
    }

    /**
     * The read order must match writeToParcel exactly: path, order, layout, id, pass. The File is
     * not restored here. getOutputMediaFile builds it from the path on first use.
     */
    protected ImageItem(Parcel in) {
        super(in.readString());
        order = in.readInt();
        layoutResource = in.readInt();
        setId(in.readLong());
        setPass(in.readString());
    }

    /**
     * Delete image reference from local storage if saved.
     */
    public boolean deleteFileFromPhone() {
        // The File is null for items restored from a Parcel until getOutputMediaFile is called, so
        // it is built from the stored path here when one is known.
        if (outputMediaFile == null) {
            String path = getFilePath();
            if (path == null || path.isEmpty()) {
                return false;
            }
            return getOutputMediaFile().delete();
        } else {
            return outputMediaFile.delete();
        }
    }

    /**
     * Get layout resource for view representation in RecyclerView.
     *
     * @return layout resource for view
     */
    public int getLayout() {
        return layoutResource;
    }

    /**
     * Get photo order.
     *
     * @return photo order
     */
    public int getOrder() {
        return order;
    }

    public File getOutputMediaFile() {
        if (outputMediaFile == null) {
            outputMediaFile = new File(getFilePath());
        }

        return outputMediaFile;
    }

    @Override
    public void setFilePath(String filePath) {
        super.setFilePath(filePath);
        // Keeps the File in step with the stored path after every path change.
        this.outputMediaFile = new File(filePath);
    }

    /**
     * Set photo order.
     *
     * @param order order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getFilePath());
        dest.writeInt(order);
        dest.writeInt(layoutResource);
        dest.writeLong(getId());
        dest.writeString(getPass());
    }
}
