/*
 * RecyclerView adapter that shows loadable items as ad rows, using a highlighted row layout for
 * highlighted ads and a plain layout otherwise. ItemHolder resets and fills each recycled row: top
 * flag, main photo or a category placeholder, a thumbnail strip for highlighted ads, price, title,
 * location and the favorite icon. Clicks on a row go to the item listener, and clicks on the heart
 * go to the favorite listener. When no favorite listener is given, the heart is hidden.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.AddToFavoriteListener;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;

public class AdsLinearRecyclerViewAdapter<ITEM extends LoadableItem> extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {
	private final OnItemClickListener<ITEM> onItemClickListener;
	private final AddToFavoriteListener onAddToFavoriteListener;

	public AdsLinearRecyclerViewAdapter(OnItemClickListener<ITEM> onItemClickListener) {
		this(null, onItemClickListener);
	}

	public AdsLinearRecyclerViewAdapter(AddToFavoriteListener addToFavoriteListener, OnItemClickListener<ITEM> onItemClickListener) {
		super();

		this.onAddToFavoriteListener = addToFavoriteListener;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// No row has a swipe layout; 0 is returned for every position.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 selects the highlighted layout and 0 the plain one; an item that is not an
		// AdPreview is logged and gets type 1.
		if (getListItems().get(position) instanceof AdPreview) {
			if (((AdPreview) getListItems().get(position)).isHighlight()) {
				return 1;
			} else {
				return 0;
			}

		} else {
			Logger.e(getClass().getSimpleName(), "Item could not be casted", new ClassCastException());
			return 1;
		}
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RelativeLayout v;
		if (viewType == 0) {
			v = (RelativeLayout) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_ads_layout_linear, parent, false);

		} else {

			v = (RelativeLayout) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_ads_layout_linear_highlighting, parent, false);
		}

		// Every holder gets the parent's context and the adapter's two listeners.
		return new ItemHolder(parent.getContext(), v, onAddToFavoriteListener, onItemClickListener);
	}

	public class ItemHolder extends AbstractItemHolder<ITEM> implements View.OnClickListener {
		private Context context;
		private RelativeLayout linearView;
		@BindView(R.id.item_image) protected ImageView adImage;
		@BindView(R.id.item_price) protected TextView adPrice;
		@BindView(R.id.loading_bar) protected ProgressBar loadingBar;
		private Drawable noPhoto;
		@BindView(R.id.item_text) protected TextView adText;
		@BindView(R.id.top_flag) protected LinearLayout topFlag;
		@BindView(R.id.item_location) protected TextView adLocation;
		@BindView(R.id.add_to_favorite_view) protected ImageView addToFavoriteView;
		private AddToFavoriteListener addToFavoriteListener;

		private OnItemClickListener<ITEM> onItemClickListener;

		public ItemHolder(Context context, RelativeLayout view, AddToFavoriteListener addToFavoriteListenerLocal, OnItemClickListener<ITEM> onItemClickListener) {
			super(view);
			this.context = context;
			linearView = view;
			addToFavoriteListener = addToFavoriteListenerLocal;
			view.setOnClickListener(this);
			this.onItemClickListener = onItemClickListener;

			// Fills the @BindView fields through the generated binding; it must run before
			// setItemList touches them.
			ButterKnife.bind(this, this.linearView);
		}

		@Override
		public View getView() {
			return this.linearView;
		}

		@Override
		public void onClick(View view) {
			if (this.onItemClickListener != null) {
				// The position is read when the click happens, so it matches the row's current
				// place in the list.
				this.onItemClickListener.onItemClick(getAdapterPosition(), AdsLinearRecyclerViewAdapter.this.get(getAdapterPosition()));
			}
		}


		void setUnwatchedIconSuccess() {
			addToFavoriteView.setImageResource(R.drawable.ic_like_outline);
		}

		void setWatchedIconSuccess() {
			addToFavoriteView.setImageResource(R.drawable.ic_like_filled);
		}

		@Override
		public void setItemList(ITEM item, final int position) {
			if (item instanceof AdPreview) {
				final AdPreview adPreview = (AdPreview) item;
				// Holders are recycled, so the flag, the image and the thumbnails are set again on
				// every bind to clear any state left from another ad.
				final int top = adPreview.isTop() ? View.VISIBLE : View.GONE;
				topFlag.setVisibility(top);
				adImage.setImageDrawable(noPhoto);
				// The container may be absent from the inflated layout, which is why every use is
				// null-checked.
				LinearLayout thumbnailsHolder = linearView.findViewById(R.id.thumbnails_container);
				if (thumbnailsHolder != null) {
					thumbnailsHolder.removeAllViews();
					thumbnailsHolder.setVisibility(View.GONE);
				}

				// With no photos, the row shows a fit-centered category image on a grey background
				// and no spinner.
				if (adPreview.getPhotos().isEmpty()) {
					loadingBar.setVisibility(View.GONE);
					adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
					adImage.setBackgroundColor(ContextCompat.getColor(context, R.color.setting_header_grey));
					setPreviewCategoryImage(adPreview.getIdCategory(), adImage);

				} else {
					adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					loadingBar.setVisibility(View.VISIBLE);
					// Both listener outcomes hide the spinner; returning false still lets Glide
					// put the loaded image or its error drawable into adImage.
					Glide.with(context.getApplicationContext()).load(adPreview.getPhotos().get(0)
									.getUrl())
							.listener(new RequestListener<String, GlideDrawable>() {
								@Override
								public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
									loadingBar.setVisibility(View.GONE);
									return false;
								}

								@Override
								public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
									loadingBar.setVisibility(View.GONE);
									return false;
								}

							}).into(adImage);

					adImage.setVisibility(View.VISIBLE);

					// Counts the photos after the first one: 4 photos give size 3, and indices 1
					// to 3 become thumbnails.
					int size = adPreview.getPhotos().size() - 1;
					if (adPreview.isHighlight() && size >= 1
							&& thumbnailsHolder != null) {
						thumbnailsHolder.setVisibility(View.VISIBLE);
						for (int i = 1; i <= size; i++) {
							ImageView iv = (ImageView) LayoutInflater.from(itemView.getContext())
									.inflate(R.layout.ads_thumbnail, thumbnailsHolder, false);
							Glide.with(context.getApplicationContext()).load(adPreview.getPhotos().get(i)
											.getUrl())
									.asBitmap()
									.override(thumbnailsHolder.getLayoutParams().height
											, thumbnailsHolder.getLayoutParams().height)
									.into(iv);

							thumbnailsHolder.addView(iv);
						}
					}
				}

				// Capitalizes the first character of the price and then renders the text as HTML.
				adPrice.setText(FormUtils.fromHtml(adPreview.getPrice().substring(0, 1).toUpperCase() + adPreview.getPrice().substring(1)));
				adText.setText(FormUtils.fromHtml(adPreview.getTitle()));
				adLocation.setText(FormUtils.fromHtml(adPreview.getLocation()));

				// The listener is fixed for each holder, so a heart hidden here stays hidden on
				// every later bind.
				if (addToFavoriteListener == null) {
					addToFavoriteView.setVisibility(View.GONE);
				}

				// The lambda captures the position and preview of this bind and is replaced on
				// each rebind.
				addToFavoriteView.setOnClickListener(v -> {
					if (addToFavoriteListener != null) {
						addToFavoriteListener.addToFavoriteClicked(position, adPreview);
					}
				});

				// The heart is filled when the ad has an observer and outlined when it does not.
				if (adPreview.getHasObserver()) {
					setWatchedIconSuccess();
				} else {
					setUnwatchedIconSuccess();
				}

			} else {
				Logger.e(getClass().getSimpleName(), "Item could not be casted", new ClassCastException());
			}
		}
	}
}
