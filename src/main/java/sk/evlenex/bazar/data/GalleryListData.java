/*
 * Gallery image item that adds a chosen flag and an optional view holder to ImageItem, sorts
 * ascending by its order value and can be written to and read from a Parcel. refreshOrder pushes a
 * new order number into the bound holder's label only when a holder has been set.
 */
package sk.evlenex.bazar.data;

import android.os.Parcel;
import android.os.Parcelable;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.GalleryChooserRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;

public class GalleryListData extends ImageItem implements Comparable<GalleryListData> {

	/**
	 * Instances are rebuilt through the Parcel constructor, which must read fields in the order
	 * writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<GalleryListData> CREATOR = new Parcelable.Creator<GalleryListData>() {
		@Override
		public GalleryListData createFromParcel(Parcel in) {
			return new GalleryListData(in);
		}

		@Override
		public GalleryListData[] newArray(int size) {
			return new GalleryListData[size];
		}
	};

	private boolean isChose = false;
	private GalleryChooserRecyclerViewAdapter.ItemHolder itemHolder;

	public GalleryListData(String path) {
		// The default order -1 sorts before any item with order 0 or above.
		this(path, -1);
	}

	public GalleryListData(String path, int order) {
		this(path, order, false);
	}

	public GalleryListData(String path, int order, boolean isChose) {
		super(path, order, R.layout.camera_item_in_horizontal_list);
		this.isChose = isChose;
	}

	protected GalleryListData(Parcel in) {
		super(in);
		// isChose is read as one byte after the superclass fields; the view holder is not parceled
		// and starts null.
		this.isChose = in.readByte() != 0;
	}

	@Override
	public int compareTo(GalleryListData o) {

		if (getOrder() > o.getOrder()) {
			return +1;
		}
		if (getOrder() < o.getOrder()) {
			return -1;
		} else {
			return 0;
		}
	}

	public boolean isChose() {
		return isChose;
	}

	public void refreshOrder(int index) {
		if (itemHolder != null) {
			itemHolder.setOrderText(String.valueOf(index));
		}
	}

	public void setChose(boolean chose) {
		isChose = chose;
	}

	public void setItemHolder(GalleryChooserRecyclerViewAdapter.ItemHolder itemHolder) {
		this.itemHolder = itemHolder;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written last so it matches the read order in the Parcel constructor.
		dest.writeByte(this.isChose ? (byte) 1 : (byte) 0);
	}
}
