/*
 * Shows the photo thumbnails for a new ad in a RecyclerView that can be reordered by dragging. An
 * add-photo tile always starts at the end of the list. Each item gives its own layout resource as
 * its view type. onCreateViewHolder inflates that resource, and the holder's lookups that return
 * null show which kind of item it holds. Photo close buttons, the add tile and list changes are
 * reported to the OnAddPhotoCallback.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.helper.ItemTouchHelperAdapter;
import sk.evlenex.bazar.adapter.helper.ItemTouchHelperViewHolder;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.AddPhotoImageViewItem;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.isbase.model.AdDraftImageItem;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class CameraInputPicturePreviewAdapter extends RecyclerView.Adapter<CameraInputPicturePreviewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

	/**
	 * Vibration lengths in milliseconds: a short pulse when a drag starts and a longer one when a
	 * photo is removed with its close button.
	 */
	private static final long VIBRATE_TIME_TO_SELECT_PICTURE = 10;
	private static final long VIBRATE_TIME_TO_REMOVE_PICTURE = 30;
	private final String TAG = "(Bazar.sk) " + this.getClass().getSimpleName();
	private ArrayList<ImageItem> imagesArrayList;
	private OnAddPhotoCallback listener;

	public CameraInputPicturePreviewAdapter(OnAddPhotoCallback callback) {
		listener = callback;
		imagesArrayList = new ArrayList<>();
		// The list starts with only the add-photo tile. addItem and getImagesArrayList both depend
		// on it being the last element.
		imagesArrayList.add(imagesArrayList.size(), new AddPhotoImageViewItem());
	}

	private void vibrateByTaking(Context context, long millis) {
		if (context != null) {
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				v.vibrate(millis);
			}
		}
	}

	public void addItem(ImageItem item) {
		// New photos go before the last element. Example: [A, Add] becomes [A, B, Add], and size 3
		// - 2 = 1 is the index reported as inserted.
		imagesArrayList.add(imagesArrayList.size() - 1, item);
		notifyItemInserted(imagesArrayList.size() - 2);
	}

	public void delete(int position) {
		try {
			// The photo's file is deleted before the entry is removed. A position outside the list
			// is logged and ignored.
			imagesArrayList.get(position).deleteFileFromPhone();
			imagesArrayList.remove(position);
			notifyItemRemoved(position);
		} catch (IndexOutOfBoundsException e) {
			Logger.d(TAG, "User clicked on item, which do not exists, clicked out of the cross");
		}
	}

	public List<ImageItem> getImagesArrayList() {
		// Returns a view of the list without its last element, the add tile, and it is backed by
		// imagesArrayList, not copied.
		return imagesArrayList.subList(0, size() - 1);
	}

	@Override
	public int getItemCount() {
		return imagesArrayList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The value returned here is a layout resource ID, and onCreateViewHolder inflates it
		// directly.
		return imagesArrayList.get(position).getLayout();
	}

	@Override
	public void onItemDismiss(int position) {
		// This removes the entry without calling deleteFileFromPhone, unlike delete.
		imagesArrayList.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		Logger.d(TAG, "Swipe from position: " + fromPosition + " to position " + toPosition);
		// The two positions are swapped in the backing list so the order kept matches what the
		// user sees after the drag.
		Collections.swap(imagesArrayList, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	public int size() {
		return imagesArrayList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final AdDraftImageItem item = (ImageItem) imagesArrayList.get(position);
		final Context context = holder.itemView.getContext();

		// Only a photo layout has the image view, so a non-null cameraItemImageView marks a photo
		// holder, and a non-null addPhotoImage marks the add tile.
		if (holder.cameraItemImageView != null) {
			// Each thumbnail is loaded from its file path, cropped to a 71 dp square, with a 200
			// ms cross-fade.
			Glide.with(context)
					.load(item.getFilePath())
					.override(Utils.dpToPx(context, 71), Utils.dpToPx(context, 71))
					.centerCrop()
					.crossFade(200)
					.into(holder.cameraItemImageView);

			holder.cameraItemCloseButton.setOnClickListener(v -> {
				vibrateByTaking(context, VIBRATE_TIME_TO_REMOVE_PICTURE);
				// The position is read again at click time because earlier moves or removals may
				// have shifted this holder since it was bound.
				ImageItem imageItem = imagesArrayList.get(holder.getAdapterPosition());

				imagesArrayList.remove(holder.getAdapterPosition());
				notifyItemRemoved(holder.getAdapterPosition());
				listener.onRemovePhotos(imageItem);

				// A size of 1 means only the add tile is left, so the listener is told to hide the
				// list.
				if (imagesArrayList.size() == 1) {
					listener.hideRecyclerView();
				}
			});
		} else if (holder.addPhotoImage != null) {
			holder.addPhotoImage.setOnClickListener(v -> listener.onAddPhotos());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View rootView = LayoutInflater.from(parent.getContext())
				.inflate(viewType, parent, false);

		return new ViewHolder(rootView);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

		private ImageView cameraItemImageView;
		private ImageView cameraItemCloseButton;
		private View addPhotoImage;


		public ViewHolder(View view) {
			super(view);

			// Every ID is looked up in every layout. The IDs that a layout lacks stay null, and
			// onBindViewHolder relies on that.
			cameraItemImageView = view.findViewById(R.id.camera_item_imageview);
			cameraItemCloseButton = view.findViewById(R.id.camera_item_close_button);
			addPhotoImage = view.findViewById(R.id.input_photo_add_item_button);
		}

		@Override
		public void onItemClear() {
			// Restores full opacity after the 0.8 alpha applied when the drag started.
			itemView.setAlpha(1f);
		}

		@Override
		public void onItemSelected() {
			// A drag start gives a short vibration and dims the item to show it is being moved.
			vibrateByTaking(itemView.getContext(), VIBRATE_TIME_TO_SELECT_PICTURE);
			itemView.setAlpha(0.8f);
		}
	}

	public interface OnAddPhotoCallback {
		//called when only the add photo item is left in the list
		void hideRecyclerView();

		//called when the add photo item is clicked
		void onAddPhotos();

		//called after a photo was removed from the list
		void onRemovePhotos(ImageItem item);
	}
}
