/*
 * Feeds a staggered grid of ad cards, with a location block and a banner pushed to the top as they
 * arrive. getItemViewType picks a card type from each list item's class, onCreateViewHolder
 * inflates the matching layout and holder, and each holder's setItemList fills its views.
 * onBannerLoaded and onLocationBasedAdsLoaded insert these special rows and set flags.
 * handleOnLayout checks those flags so the OnRecyclerLayedOut callback runs once, after both rows
 * have arrived, and resetOnLayout rearms it. The location holder nests a second instance of this
 * adapter, with two columns, for its own ads.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.BannerPagerAdapter;
import sk.evlenex.bazar.data.BannerItem;
import sk.evlenex.bazar.data.LocationBasedAds;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;

/**
 * The list mixes BannerItem, LocationBasedAds and AdPreview objects. Each holder casts its item
 * back to the class that getItemViewType matched for that position.
 */
public class AdsMainCatRecyclerViewAdapter<ITEM extends LoadableItem>
        extends AbstractRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {
    /**
     * Number of thumbnail slots in a highlighted card. getThumbNailWidth also divides the free
     * width by it, so the slot size stays the same however many thumbnails are shown.
     */
    private static final int THUMBNAILS_COUNT = 4;
    private final AddToFavoriteListener onAddToFavoriteListener;
    private Context context;
    private int columnCount;
    /**
     * bannerLoaded and locationLoaded record that each special row has been handled, and
     * onLayoutCalled stops handleOnLayout from calling the listener twice. All three start false
     * and are reset only by resetOnLayout.
     */
    private boolean bannerLoaded = false;
    private boolean locationLoaded = false;
    private boolean onLayoutCalled = false;
    private OnItemClickListener<ITEM> onItemClickListener;
    private OnRecyclerLayedOut onRecyclerLayedOut;

    AdsMainCatRecyclerViewAdapter(Context context, int columnCount,
                                  AddToFavoriteListener onAddToFavoriteListener,
                                  OnItemClickListener<ITEM> onItemClickListener) {
        super(context);
        this.context = context;
        this.columnCount = columnCount;
        this.onAddToFavoriteListener = onAddToFavoriteListener;
        // A null click listener is replaced here, so PreviewItemHolder always receives one from
        // this constructor. This also covers the nested adapter built in LocationAdsHolder when
        // that item's listener is null.
        if (onItemClickListener == null) {
            this.onItemClickListener = getDefaultImplementation();
        } else {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Returns default implementation in case the {@link OnItemClickListener} was not set.
     *
     * @return default implementation.
     */
    private OnItemClickListener<ITEM> getDefaultImplementation() {
        // The returned listener ignores its position and item and only calls
        // App.makeNotificationDebugMethodNotImplemented.
        return (position, item) -> App.makeNotificationDebugMethodNotImplemented();
    }

    /**
     * Fires the layout callback once both loads are done. If no listener is set yet,
     * onLayoutCalled stays false, so a later banner or location load can still trigger it. Calling
     * setOnRecyclerLayedOutListener by itself never does.
     */
    private void handleOnLayout() {
        if (bannerLoaded && locationLoaded && !onLayoutCalled) {
            if (onRecyclerLayedOut != null) {
                onRecyclerLayedOut.onLayout();
                onLayoutCalled = true;
            }
        }
    }

    /**
     * Maps each item to a view type: BannerItem gives 0, a highlighted AdPreview 1, any other
     * AdPreview 2, LocationBasedAds 5, and anything else -1. Types 2 and -1 both reach the default
     * branch of onCreateViewHolder and get the plain masonry card.
     */
    @Override
    public int getItemViewType(int position) {
        if (getListItems().get(position) instanceof BannerItem) {
            return 0;
        } else if (getListItems().get(position) instanceof AdPreview) {
            if (((AdPreview) getListItems().get(position)).isHighlight()) {
                return 1;
            } else {
                return 2;
            }
        } else if (getListItems().get(position) instanceof LocationBasedAds) {
            return 5;
        }
        return -1;
    }

    public void onBannerLoaded(ITEM bannerItem) {
        // Keeps the location block first. With [LocationBasedAds, ad, ad] the banner goes in at
        // index 1, and with [ad, ad] or an empty list it goes in at 0. If the banner arrives
        // first, a later location insert at 0 pushes it to index 1, so both arrival orders end the
        // same.
        int position = (getListItems().size() > 0 && getListItems().get(0) instanceof LocationBasedAds)
                ? 1 : 0;
        getListItems().add(position, bannerItem);
        notifyItemInserted(position);
        bannerLoaded = true;
        handleOnLayout();
    }

    public void onLocationBasedAdsLoaded(ITEM locationBasedItem) {
        // The cast assumes the caller passes a LocationBasedAds; any other item throws
        // ClassCastException here.
        LocationBasedAds locationBasedAds = (LocationBasedAds) locationBasedItem;
        // Four cases, depending on whether index 0 already holds a location block and whether the
        // new one has a location. Existing with null removes it. Existing with non-null replaces
        // it in place and sends a change notification. Absent with non-null inserts it at 0.
        // Absent with null changes nothing.
        if (getListItems().size() > 0 && getListItems().get(0) instanceof LocationBasedAds) {
            if (locationBasedAds.getLocation() == null) {
                // remove at position zero if not location based
                getListItems().remove(0);
                notifyItemRemoved(0);
            } else {
                // update location based ads
                getListItems().remove(0);
                getListItems().add(0, locationBasedItem);
                notifyItemChanged(0);
            }

        } else {
            if (locationBasedAds.getLocation() != null) {
                // item is empty and is location based, so add on position 0
                getListItems().add(0, locationBasedItem);
                notifyItemInserted(0);
            }
        }
        // Set in all four cases, so a result without a location still counts toward the layout
        // callback.
        locationLoaded = true;
        handleOnLayout();
    }

    /**
     * Rearms the one-shot layout callback: both loads must run again before it fires. The list
     * contents are left untouched.
     */
    public void resetOnLayout() {
        onLayoutCalled = false;
        bannerLoaded = false;
        locationLoaded = false;
    }

    public void setOnRecyclerLayedOutListener(OnRecyclerLayedOut onRecyclerLayedOut) {
        this.onRecyclerLayedOut = onRecyclerLayedOut;
    }

    @Override
    public void onBindViewHolder(AbstractItemHolder<ITEM> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public AbstractItemHolder<ITEM> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with the parent but attachToRoot false gives each item view layout params from
        // the RecyclerView. The banner and location holders later cast those params to
        // StaggeredGridLayoutManager.LayoutParams.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AbstractItemHolder holder;
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.card_banner_layout, parent, false);
                holder = new BannerItemHolder<ITEM>(context, view);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.item_card_ads_masonry_highlighting,
                        parent, false);
                holder = new PreviewItemHolder<ITEM>(context, view, columnCount,
                        onAddToFavoriteListener, onItemClickListener);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.item_location_ads_wrapper,
                        parent, false);
                holder = new LocationAdsHolder<ITEM>(context, view);
                break;
            default:
                view = layoutInflater.inflate(R.layout.item_card_ads_masonry, parent, false);
                holder = new PreviewItemHolder<ITEM>(context, view, columnCount,
                        onAddToFavoriteListener, onItemClickListener);
                break;
        }
        return holder;
    }

    /**
     * {@link BannerItem} item holder
     *
     * @param <ITEM> item
     */
    public class BannerItemHolder<ITEM> extends AbstractItemHolder<ITEM> {
        @BindView(R.id.tab_dots) protected TabLayout bannerDots;
        @BindView(R.id.banner_pager) protected ViewPager bannerPager;
        private final View itemView;
        private BannerPagerAdapter bannerPagerAdapter;

        /**
         * ButterKnife.bind must run before the next lines, which use bannerDots and bannerPager.
         * Linking the tabs to the pager makes the dots follow page changes. setFullSpan stretches
         * the banner across every column, and the cast requires the RecyclerView to use a
         * StaggeredGridLayoutManager.
         */
        BannerItemHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            bannerDots.setupWithViewPager(bannerPager, true);
            this.bannerPagerAdapter = new BannerPagerAdapter(context);
            bannerPager.setAdapter(bannerPagerAdapter);
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        @Override
        public View getView() {
            return itemView;
        }

        /**
         * The dots are INVISIBLE, so they still keep their space, when there is one banner or
         * none; two or more banners show them.
         */
        @Override
        public void setItemList(ITEM item, int position) {
            // PREPARE DOTS TO PAGER
            bannerDots.setVisibility(
                    ((BannerItem) item).getBanners().size() > 1 ? View.VISIBLE : View.INVISIBLE);
            // The BannerPagerAdapter created in the constructor receives the banners on every bind
            // of this holder.
            bannerPagerAdapter.addBanners(((BannerItem) item).getBanners());
        }
    }

    /**
     * {@link LocationBasedAds} item holder
     *
     * @param <ITEM> item
     */
    public class LocationAdsHolder<ITEM> extends AbstractItemHolder<ITEM> {
        @BindView(R.id.location_recycler_view) protected RecyclerView locationRecyclerView;
        @BindView(R.id.location_title_tv) protected TextView locationTextView;
        @BindView(R.id.location_change_btn) protected Button locationChangeButton;
        @BindView(R.id.location_show_all_btn) protected Button locationShowAllButton;
        @BindView(R.id.location_ads_no_ads_found) protected TextView noAdsFoundTextView;
        @BindView(R.id.location_ads_wrapper) protected RelativeLayout wrapper;
        /**
         * Replaced with a fresh nested adapter on every bind, and null until the first
         * setItemList.
         */
        public AdsMainCatRecyclerViewAdapter adsAdapter;
        private final View itemView;

        /**
         * Same order as the banner holder: views are bound before they are used, and the block
         * spans the full grid width.
         */
        LocationAdsHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        @Override
        public View getView() {
            return itemView;
        }

        @Override
        public void setItemList(ITEM item, int position) {
            LocationBasedAds locationBasedAds = (LocationBasedAds) item;
            // The lambda reads the adsAdapter field when it is invoked, not when it is created. So
            // it reaches the adapter built further down this method even though the lambda is
            // assigned first.
            locationBasedAds.refreshItemOnPosition = param -> {
                adsAdapter.notifyItemChanged(param);
                return Unit.INSTANCE;
            };
            // adapter location badge
            if (locationBasedAds.getLocation() == null) {
                // Without a location the whole wrapper is GONE, yet the title, nested adapter and
                // buttons below are still set up.
                wrapper.setVisibility(View.GONE);
            } else {
                wrapper.setVisibility(View.VISIBLE);
            }
            // An empty ads list shows the no-results text, and the nested adapter is still
            // created, with that empty list.
            if (locationBasedAds.getAds().isEmpty()) {
                noAdsFoundTextView.setVisibility(View.VISIBLE);
            } else {
                noAdsFoundTextView.setVisibility(View.GONE);
            }
            // adapter location title
            locationTextView.setText(
                    context.getString(R.string.main_in_area, locationBasedAds.getLocation()));
            // adapter items
            adsAdapter = new AdsMainCatRecyclerViewAdapter(
                    context, 2, onAddToFavoriteListener, locationBasedAds.onItemClickListener);
            // The adapter just built has two columns, the outer favourite listener and the
            // location item's own click listener. A null click listener falls back to the default
            // one set in the constructor.
            locationRecyclerView.setAdapter(adsAdapter);
            locationRecyclerView.setLayoutManager(
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // This overload takes the ads list. It is not RecyclerView.Adapter's no-argument
            // notifyDataSetChanged.
            adsAdapter.notifyDataSetChanged(locationBasedAds.getAds());
            // Both buttons call the Kotlin function fields on the item with Unit as the argument,
            // and each bind replaces the earlier click listeners.
            locationChangeButton.setOnClickListener(
                    v -> locationBasedAds.onChangeLocationPressedListener.invoke(Unit.INSTANCE));
            locationShowAllButton.setOnClickListener(
                    v -> locationBasedAds.onShowAllAdsListener.invoke(Unit.INSTANCE));
        }
    }

    /**
     * {@link AdPreview} item holder.
     *
     * @param <ITEM> item
     */
    public class PreviewItemHolder<ITEM> extends AbstractItemHolder<ITEM> {
        @BindView(R.id.item_image) protected ImageView adImage;
        @BindView(R.id.item_price) protected TextView adPrice;
        @BindView(R.id.loading_bar) protected ProgressBar loadingBar;
        @BindView(R.id.item_text) protected TextView adText;
        @BindView(R.id.top_flag) protected LinearLayout topFlag;
        @BindView(R.id.contentContainer) protected RelativeLayout contentContainer;
        @BindView(R.id.nav_ads_watch_added) protected ImageView addToFavoriteView;
        private Context context;
        private int adWidth;
        private CardView cardView;
        private final OnItemClickListener<ITEM> onItemClickListener;
        private final AddToFavoriteListener onAddToFavoriteListener;

        /**
         * The item view must be a CardView, as the cast requires. adWidth is computed once here
         * from the context, THUMBNAILS_COUNT and the column count, and every later bind of this
         * holder reuses it.
         */
        PreviewItemHolder(Context context, View itemView, int numOfColumns,
                          AddToFavoriteListener onAddToFavoriteListener,
                          OnItemClickListener<ITEM> onItemClickListener) {
            super(itemView);
            this.context = context;
            cardView = (CardView) itemView;
            this.onAddToFavoriteListener = onAddToFavoriteListener;
            this.onItemClickListener = onItemClickListener;
            ButterKnife.bind(this, cardView);
            adWidth = Ui.getAdWidthInPix(this.context, THUMBNAILS_COUNT, numOfColumns);
        }

        /**
         * Takes from the card width the container's side margins (leftMargin twice), a gap for
         * each slot (leftMargin twice, times THUMBNAILS_COUNT) and a term for the card's elevation
         * and corner radius, then divides by THUMBNAILS_COUNT. For example, adWidth 400,
         * leftMargin 4 and a rounding term of 4 give 400 − 8 − 32 − 4 = 356, and 356 / 4 = 89
         * pixels.
         */
        private int getThumbNailWidth(int adWidth, LinearLayout container) {
            int marginsWidth = ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin * 2;
            int thumbnailsWidth =
                    ((ViewGroup.MarginLayoutParams) container
                            .getLayoutParams()).leftMargin * 2 * THUMBNAILS_COUNT;
            // difference between rect & rounded corner
            int roundingDiffWidth = (int) (cardView.getMaxCardElevation() * 1.5 +
                    (1 - Math.cos(0.78539)) * cardView.getRadius());
            int width = adWidth - marginsWidth - thumbnailsWidth - roundingDiffWidth;
            return width / THUMBNAILS_COUNT;
        }

        @Override
        public View getView() {
            return cardView;
        }

        /**
         * Shows the filled "watched" icon.
         */
        void setWatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_filled);
        }

        /**
         * Shows the outlined "not watched" icon.
         */
        void setUnwatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_outline);
        }

        /**
         * Holders are recycled, so each bind first resets the image height, thumbnails and
         * background before applying this ad's values. Without those resets, a previous ad's
         * thumbnails or highlight could remain on the card.
         */
        @Override
        public void setItemList(ITEM item, int position) {
            AdPreview adPreview = (AdPreview) item;

            topFlag.setVisibility(adPreview.isTop() ? View.VISIBLE : View.GONE);

            adText.setText(FormUtils.fromHtml(adPreview.getTitle()));
            // Upper-cases only the first character of the price text before the HTML is parsed, so
            // "free" becomes "Free".
            adPrice.setText(FormUtils.fromHtml(
                    adPreview.getPrice().substring(0, 1).toUpperCase() +
                            adPreview.getPrice().substring(1)));

            // Starts from the no-photo height; the photo branch overwrites it below.
            adImage.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(R.dimen.ad_cardview_no_photo_hight);
            // The lookup can return null when the inflated layout has no thumbnails_container, and
            // every use below checks for that.
            LinearLayout thumbnailsContainer = cardView.findViewById(R.id.thumbnails_container);

            if (thumbnailsContainer != null) {
                thumbnailsContainer.removeAllViews();
                thumbnailsContainer.setVisibility(View.GONE);
            }

            // apply highlighting
            if (adPreview.isHighlight()) {
                contentContainer.setBackgroundResource(R.drawable.card_shape_highlighting);
            } else {
                // Resource 0 removes any highlight background left from an earlier highlighted ad.
                contentContainer.setBackgroundResource(0);
            }

            // Taken together, the condition means the photo list is non-null and non-empty.
            // Otherwise the else branch shows a category image.
            if (adPreview.getPhotos() != null &&
                    (adPreview.getPhotos() == null || !adPreview.getPhotos().isEmpty())) {
                adImage.setBackgroundColor(Color.TRANSPARENT);
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadingBar.setVisibility(View.VISIBLE);
                // The spinner is shown before the request and hidden in both callbacks. Returning
                // false from each lets Glide itself go on to place the result or the error on
                // adImage.
                Glide.with(context.getApplicationContext())
                        .load(adPreview.getPhotos().get(0).getUrl())
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(
                                    Exception e,
                                    String model,
                                    Target<GlideDrawable> target,
                                    boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    GlideDrawable resource,
                                    String model,
                                    Target<GlideDrawable> target,
                                    boolean isFromMemoryCache,
                                    boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(adImage);

                // Thumbnails appear only for highlighted ads with at least two photos, and every
                // photo after the first gets one, up to THUMBNAILS_COUNT.
                int candidates = Math.min(adPreview.getPhotos().size() - 1, THUMBNAILS_COUNT);
                // With 3 photos, candidates is min(2, 4) = 2, so photos 1 and 2 become thumbnails.
                // With 7 photos it is 4, and with 1 photo it is 0, so the row stays hidden.
                if (adPreview.isHighlight() && candidates >= 1 && thumbnailsContainer != null) {
                    int thumbNailWidth = getThumbNailWidth(adWidth, thumbnailsContainer);
                    // The row height equals the thumbnail width, so each slot is square, and
                    // override requests images of that same square size.
                    thumbnailsContainer.getLayoutParams().height = thumbNailWidth;
                    thumbnailsContainer.setVisibility(View.VISIBLE);
                    for (int i = 1; i <= candidates; i++) {
                        // Each thumbnail is inflated with the container as parent only to get its
                        // layout params, and is attached by addView afterwards.
                        ImageView thumbnail = (ImageView) getLayoutInflater().inflate(
                                R.layout.ads_thumbnail, thumbnailsContainer, false);
                        Glide.with(context.getApplicationContext())
                                .load(adPreview.getPhotos().get(i).getUrl())
                                .fitCenter()
                                .override(thumbNailWidth, thumbNailWidth)
                                .into(thumbnail);
                        thumbnailsContainer.addView(thumbnail);
                    }
                }

                // Hotfix za postupného upravovania šírky a výšky hlavnej fotky
                // This should not happen. Width and height should be set before.
                if (adPreview.getPhotos().get(0).getWidth() == 0) {
                    // Treating the photo as an adWidth square gives a scaling factor of 1 and
                    // avoids a zero divisor below. The change is written into the item's photo, so
                    // it persists across later binds.
                    adPreview.getPhotos().get(0).setWidth(adWidth);
                    adPreview.getPhotos().get(0).setHeight(adWidth);
                }

                // Scales the first photo to the card width while keeping its aspect ratio. With
                // adWidth 300 and a 600×400 photo the factor is 0.5, so the image is 300 wide and
                // 200 high.
                double scalingFactor = (double) (adWidth) /
                        (double) adPreview.getPhotos().get(0).getWidth();
                adImage.setVisibility(View.VISIBLE);
                adImage.getLayoutParams().height =
                        (int) (adPreview.getPhotos().get(0).getHeight() * scalingFactor);
                adImage.getLayoutParams().width =
                        (int) (adPreview.getPhotos().get(0).getWidth() * scalingFactor);
            } else {
                // Without photos the spinner is hidden, and the image shows a picture chosen from
                // the ad's category id, fitted on a grey background.
                loadingBar.setVisibility(View.GONE);
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adImage.setBackgroundColor(
                        ContextCompat.getColor(context,
                                R.color.setting_header_grey));
                setPreviewCategoryImage(adPreview.getIdCategory(), adImage);
            }

            // The position reported on click is the one passed to this bind.
            cardView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            });

            // A null favourite listener hides the heart. The click handler below also checks for
            // null, so no call is made in that case.
            if (onAddToFavoriteListener == null) {
                addToFavoriteView.setVisibility(View.GONE);
            }
            addToFavoriteView.setOnClickListener(view -> {
                if (onAddToFavoriteListener != null) {
                    onAddToFavoriteListener.addToFavoriteClicked(position, adPreview);
                }
            });

            // getHasObserver is read again on every bind, so the heart shows the item's current
            // watched state, filled or outlined.
            if (adPreview.getHasObserver()) {
                setWatchedIconSuccess();
            } else {
                setUnwatchedIconSuccess();
            }
        }
    }
}
