/*
 * Shows a staggered masonry grid that mixes banner rows and ad preview cards. getItemViewType
 * sorts each list item into a code (banner 0, highlighted ad 1, other ad 2), and
 * onCreateViewHolder inflates the matching layout and builds a BannerItemHolder or
 * PreviewItemHolder. The banner holder spans every column and pages its banners through
 * BannerPagerAdapter. The preview holder fills text, price, main image, optional thumbnails and a
 * favorite icon, scaling images to a width derived from the column count. Card taps and favorite
 * taps go to the listeners given to the constructor, and the favorite listener may be null.
 */
package sk.evlenex.bazar.adapter;

import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;

import com.google.android.material.tabs.TabLayout;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BannerItem;
import sk.evlenex.bazar.interaction.adsList.main.AddToFavoriteListener;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;

import androidx.core.content.ContextCompat;

public class AdsSwipeMasonryRecyclerViewAdapter<ITEM extends LoadableItem> extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {

    /**
     * Number of thumbnail slots on a highlighted card; it also feeds the ad width calculation and
     * both caps and divides the thumbnail width.
     */
    private final static int THUMBNAILS_COUNT = 4;

    private final OnItemClickListener<ITEM> onItemClickListener;

    private final AddToFavoriteListener onAddToFavoriteListener;

    /**
     * Grid column count, handed to each PreviewItemHolder so it can work out the image width.
     */
    private int columnCount;

    public AdsSwipeMasonryRecyclerViewAdapter(int columnCount, AddToFavoriteListener addToFavoriteListener, OnItemClickListener<ITEM> onItemClickListener) {
        this.columnCount = columnCount;
        onAddToFavoriteListener = addToFavoriteListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With no favorite listener, every preview card hides its favorite icon.
     */
    public AdsSwipeMasonryRecyclerViewAdapter(int columnCount, OnItemClickListener<ITEM> onItemClickListener) {
        this(columnCount, null, onItemClickListener);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // These codes must match the cases in onCreateViewHolder; the -1 returned for any other
        // item type lands in the default branch there.
        if (getListItems().get(position) instanceof BannerItem) {
            return 0;
        }
        if (getListItems().get(position) instanceof AdPreview) {
            if (((AdPreview) getListItems().get(position)).isHighlight()) {
                return 1;
            }
            return 2;
        }
        return -1;
    }

    @Override
    public AbstractItemHolder<ITEM> onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater v = LayoutInflater.from(parent.getContext());
        View view;
        AbstractItemHolder<ITEM> abstractItemHolder;
        switch (viewType) {
            case 0:
                view = v.inflate(R.layout.card_banner_layout, parent, false);
                abstractItemHolder = new BannerItemHolder(parent.getContext(), view);
                break;
            case 1:
                view = v.inflate(R.layout.item_card_ads_masonry_highlighting, parent, false);
                abstractItemHolder = new PreviewItemHolder(parent.getContext(), view, columnCount, onItemClickListener, onAddToFavoriteListener);
                break;
            // Type 2 and any unknown type use the ordinary card layout.
            default:
                view = v.inflate(R.layout.item_card_ads_masonry, parent, false);
                abstractItemHolder = new PreviewItemHolder(parent.getContext(), view, columnCount, onItemClickListener, onAddToFavoriteListener);
        }

        return abstractItemHolder;
    }

    /**
     * Holder for a banner row: a ViewPager of banners with a dot indicator, stretched across the
     * whole grid width.
     */
    public class BannerItemHolder extends AbstractItemHolder<ITEM> {
        private BannerPagerAdapter bannerPagerAdapter;

        @BindView(R.id.tab_dots)
        protected TabLayout bannerDots;

        @BindView(R.id.banner_pager)
        protected ViewPager bannerPager;

        private final View itemView;

        BannerItemHolder(Context context, View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);

            // Passing true links the dots to the pager's adapter, so their count follows the
            // banners set later in setItemList.
            bannerDots.setupWithViewPager(bannerPager, true);
            bannerPagerAdapter = new BannerPagerAdapter(context);
            bannerPager.setAdapter(bannerPagerAdapter);

            // The cast holds only when the RecyclerView uses a StaggeredGridLayoutManager; full
            // span makes the banner take the whole row instead of one column.
            StaggeredGridLayoutManager.LayoutParams  lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
        }

        @Override
        public View getView() {
            return itemView;
        }

        @Override
        public void setItemList(final ITEM preview, final int position) {
            // With one banner or none, the dots are hidden but keep their space, so the row height
            // does not change.
            bannerDots.setVisibility(((BannerItem) preview).getBanners().size() > 1 ? View.VISIBLE : View.INVISIBLE);
            // addBanners replaces rather than appends, so a recycled holder shows only this item's
            // banners.
            bannerPagerAdapter.addBanners(((BannerItem) preview).getBanners());
        }
    }

    /**
     * Holder for one ad preview card; the root view must be a CardView, because the constructor
     * casts it.
     */
    public class PreviewItemHolder extends AbstractItemHolder<ITEM> {
        @BindView(R.id.item_image)
        protected ImageView adImage;

        @BindView(R.id.item_price)
        protected TextView adPrice;

        @BindView(R.id.loading_bar)
        protected ProgressBar loadingBar;

        @BindView(R.id.item_text)
        protected TextView adText;

        @BindView(R.id.top_flag)
        protected LinearLayout topFlag;

        @BindView(R.id.contentContainer)
        protected RelativeLayout contentContainer;

        @BindView(R.id.add_to_favorite)
        protected ImageView addToFavoriteView;

        private CardView cardView;
        private int adWidth;
        private OnItemClickListener<ITEM> onItemClickListener;
        private AddToFavoriteListener addToFavoriteListener;
        private Context context;

        PreviewItemHolder(Context context, View view, int columnCount, OnItemClickListener<ITEM> onItemClickListener, AddToFavoriteListener addToFavoriteListener) {
            super(view);
            this.context = context;
            this.cardView = (CardView) view;
            this.onItemClickListener = onItemClickListener;
            this.addToFavoriteListener = addToFavoriteListener;
            ButterKnife.bind(this, cardView);
            // Computed once per holder and reused on every bind, both for image scaling and for
            // thumbnail size.
            this.adWidth = Ui.getAdWidthInPix(this.context, THUMBNAILS_COUNT, columnCount);
        }

        /**
         * For example, with totalSpaceWidth 400, a container left margin of 4, max elevation 2 and
         * radius 8: cardMargin 8, imagesMargin 32, cardMarginRound 3 + 0.293 * 8 ≈ 5.34 cut to 5,
         * so (400 - 45) / 4 = 88 with integer division.
         */
        private int getThumbNailWidth(int totalSpaceWidth, LinearLayout thumbnailsContainer) {
            //calculate the width for the thumbnail from the preview image size without the margins and padding
            int cardMargin = 2 * ((ViewGroup.MarginLayoutParams) thumbnailsContainer.getLayoutParams()).leftMargin;
            int imagesMargin = THUMBNAILS_COUNT * 2 * ((ViewGroup.MarginLayoutParams) thumbnailsContainer.getLayoutParams()).leftMargin;
            // 0.78539 is roughly 45 Degrees in Radian
            // the formula to calculate the length of the straight line of the arc on the left side of the rounded corner
            double cardMarginRound = (cardView.getMaxCardElevation() * 1.5) + ((1.0 - (Math.cos(0.78539))) * cardView.getRadius());
            return ((int) (totalSpaceWidth - (cardMargin + imagesMargin + (int) cardMarginRound)) / THUMBNAILS_COUNT);
        }

        @Override
        public View getView() {
            return cardView;
        }

        void setUnwatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_outline);
        }


        void setWatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_filled);
        }

        @Override
        public void setItemList(final ITEM item, final int position) {
            // Binding assumes the item is an AdPreview, since the cast fails for any other type.
            final AdPreview preview = (AdPreview) item;

            topFlag.setVisibility(preview.isTop() ? View.VISIBLE : View.GONE);

            adText.setText(FormUtils.fromHtml(preview.getTitle()));
            // Only the first character of the price is upper-cased, so "abc 5" becomes "Abc 5".
            adPrice.setText(FormUtils.fromHtml(preview.getPrice().substring(0, 1).toUpperCase() + preview.getPrice().substring(1)));

            // Starts from the fixed no-photo height; the photo branch below replaces it with a
            // scaled height.
            adImage.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.ad_cardview_no_photo_hight);
            int adWidth = this.adWidth;

            // Holders are reused, so the previous ad's thumbnails are removed and the strip is
            // hidden first; the lookup gives null when the inflated layout has no thumbnail strip.
            LinearLayout container = cardView.findViewById(R.id.thumbnails_container);
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            if (preview.isHighlight()) {
                contentContainer.setBackgroundResource(R.drawable.card_shape_highlighting);
            } else {
                // Passing 0 removes a highlight background left over from an earlier bind.
                contentContainer.setBackgroundResource(0);
            }

            // With no photos, a category image is shown centred on a grey background and nothing
            // is loaded.
            if (preview.getPhotos() == null || (preview.getPhotos() != null && preview.getPhotos().isEmpty())) {
                loadingBar.setVisibility(View.GONE);
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adImage.setBackgroundColor(ContextCompat.getColor(context, R.color.setting_header_grey));
                setPreviewCategoryImage(preview.getIdCategory(), adImage);
            } else {
                adImage.setBackgroundColor(0);
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadingBar.setVisibility(View.VISIBLE);

                // Both callbacks only hide the spinner and return false, so Glide still puts the
                // image, or its error handling, into adImage itself.
                Glide.with(context.getApplicationContext()).load(preview.getPhotos().get(0).getUrl()).fitCenter().listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFromMemoryCache) {
                        loadingBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(adImage);

                //is there any thumbnail to show?
                int maxThumbnails = Math.min(preview.getPhotos().size() - 1, THUMBNAILS_COUNT);
                // Photo 0 is the main image, so at most the next four become thumbnails: 3 photos
                // give 2 thumbnails, and 7 photos give 4.
                if (preview.isHighlight() && maxThumbnails >= 1 && container != null) {
                    int thumbWidth = getThumbNailWidth(adWidth, container);
                    // The strip height equals one thumbnail's width, and each load is overridden
                    // to the same size, so the thumbnails come out square.
                    container.getLayoutParams().height = thumbWidth;
                    container.setVisibility(View.VISIBLE);
                    // load the thumbnails for the highlighted ad
                    for (int i = 1; i <= maxThumbnails; i++) {
                        ImageView view = (ImageView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.ads_thumbnail, container, false);
                        Glide.with(itemView.getContext())
                                .load(preview.getPhotos().get(i).getUrl())
                                .centerCrop()
                                .override(thumbWidth, thumbWidth)
                                .into(view);
                        container.addView(view);
                    }
                }

                //category preview image is small and is not necessary to calculate image height
                if (preview.getPhotos().get(0).getWidth() == 0) {
                    preview.getPhotos().get(0).setWidth(adWidth);
                    preview.getPhotos().get(0).setHeight(adWidth);
                }
                //rescale image size to fit its content
                double scaleFactor = (double) adWidth / (double) preview.getPhotos().get(0).getWidth();

                int scaledHeight = (int) (preview.getPhotos().get(0).getHeight() * scaleFactor);
                int scaledWidth = (int) (preview.getPhotos().get(0).getWidth() * scaleFactor);
                adImage.setVisibility(View.VISIBLE);
                adImage.getLayoutParams().height = scaledHeight;
                adImage.getLayoutParams().width = scaledWidth;
            }

            // The lambda captures the position and item of this bind; with a null click listener,
            // taps do nothing.
            cardView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            });

            // The favorite listener is set once per holder, so every bind of that holder takes the
            // same branch here.
            if (addToFavoriteListener == null) {
                addToFavoriteView.setVisibility(View.GONE);
            }

            addToFavoriteView.setOnClickListener(v -> {
                if (addToFavoriteListener != null) {
                    addToFavoriteListener.addToFavoriteClicked(position, preview);
                }
            });

            // Both branches set the icon on each bind, so a reused holder never keeps the previous
            // ad's heart; an ad with an observer gets the filled one.
            if (preview.getHasObserver()) {
                setWatchedIconSuccess();
            } else {
                setUnwatchedIconSuccess();
            }
        }
    }
}
