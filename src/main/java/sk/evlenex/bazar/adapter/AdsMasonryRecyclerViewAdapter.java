/*
 * Feeds a staggered grid of ads and banners. getItemViewType sorts each item into banner,
 * highlighted or regular; onCreateViewHolder inflates the matching layout and holder; each
 * holder's setItemList then fills its views. Preview holders load the main photo, and for
 * highlighted ads a row of up to four thumbnails, through Glide. They size the image from the
 * photo's stored width and height and route card and heart taps to the listeners given to the
 * adapter. Banner holders span every column and hand their banners to a pager with dots. Holders
 * are reused, so each bind resets what an earlier bind may have changed.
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
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.data.BannerItem;
import sk.evlenex.bazar.interaction.adsList.main.AddToFavoriteListener;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.PreviewPhotos;

import androidx.core.content.ContextCompat;

/**
 * Items are read through the base adapter's getItem. Holders cast them to BannerItem or AdPreview
 * depending on the view type they were created for.
 */
public class AdsMasonryRecyclerViewAdapter<ITEM extends LoadableItem> extends AbstractBaseRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {

    private final OnItemClickListener<ITEM> onItemClickListener;
    private final AddToFavoriteListener onAddToFavoriteListener;
    private Context context;
    /**
     * Grid column count, passed to each preview holder to work out its ad width.
     */
    private int columnCount;
    /**
     * Maps a category ID to a placeholder image, used when an ad has no photos.
     */
    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    /**
     * Caps the thumbnails shown under a highlighted ad and is the divisor in the thumbnail width
     * calculation.
     */
    private static final int THUMBNAILS_COUNT = 4;

    public AdsMasonryRecyclerViewAdapter(Context context, int columnCount, AddToFavoriteListener onAddToFavoriteListener, OnItemClickListener<ITEM> onItemClickListener) {
        super(context);
        this.context = context;
        this.columnCount = columnCount;
        this.onAddToFavoriteListener = onAddToFavoriteListener;
        this.onItemClickListener = onItemClickListener;
        this.categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    }

    private void setPreviewCategoryImage(long idCategory, ImageView imageView) {
        categoryImageResourcesHolder.setImageToImageView(idCategory, imageView);
    }


    // 0 = banner, 1 = highlighted ad, 2 = regular ad, -1 = unknown
    @Override
    public int getItemViewType(int position) {
        // Items that are neither banners nor previews get -1, which onCreateViewHolder sends to
        // its default branch.
        if (getItem(position) instanceof BannerItem) {
            return 0;
        } else if (getItem(position) instanceof AdPreview) {
            if (((AdPreview) getItem(position)).isHighlight()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return -1;
        }
    }

    @Override
    public AbstractItemHolder<ITEM> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AbstractItemHolder holder;
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.card_banner_layout, parent, false);
                holder = new BannerItemHolder(context, view);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.item_card_ads_masonry_highlighting, parent, false);
                holder = new PreviewItemHolder(context, view, columnCount, onItemClickListener, onAddToFavoriteListener);
                break;
            // Type 2 and the unknown type -1 both get the regular card layout and a
            // PreviewItemHolder.
            default:
                view = layoutInflater.inflate(R.layout.item_card_ads_masonry, parent, false);
                holder = new PreviewItemHolder(context, view, columnCount, onItemClickListener, onAddToFavoriteListener);
                break;
        }
        return holder;
    }

    /**
     * Binds one AdPreview into a card. The root view must be a CardView, since the constructor
     * casts it and the thumbnail width uses its elevation and radius.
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
        @BindView(R.id.add_to_favorites)
        protected ImageView addToFavoriteView;

        private Context context;
        private CardView cardView;
        private OnItemClickListener<ITEM> itemClickListener;
        private AddToFavoriteListener addToFavoriteListener;

        /**
         * Target display width in pixels for the main photo. It is computed once per holder from
         * the column count, and every bind scales the photo to it.
         */
        private int adWidth;

        PreviewItemHolder(Context context, View view, int columnCount, OnItemClickListener<ITEM> itemClickListener, AddToFavoriteListener addToFavoriteListener) {
            super(view);
            this.context = context;
            this.cardView = (CardView) view;
            this.itemClickListener = itemClickListener;
            this.addToFavoriteListener = addToFavoriteListener;

            // Must run before any field is used; the bound view fields stay null until then.
            ButterKnife.bind(this, this.cardView);
            this.adWidth = Ui.getAdWidthInPix(this.context, 4, columnCount);
        }

        @Override
        public View getView() {
            return this.cardView;
        }

        /**
         * setItemList picks this outline icon or the filled one from getHasObserver on every bind.
         */
        void setUnwatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_outline);
        }

        void setWatchedIconSuccess() {
            addToFavoriteView.setImageResource(R.drawable.ic_like_filled);
        }

        @Override
        public void setItemList(ITEM item, int position) {
            AdPreview adPreview = (AdPreview) item;
            topFlag.setVisibility(adPreview.isTop() ? View.VISIBLE : View.GONE);
            adText.setText(FormUtils.fromHtml(adPreview.getTitle()));
            // Capitalises only the first character of the price before HTML parsing. The price
            // needs at least one character for substring(0, 1).
            adPrice.setText(FormUtils.fromHtml(adPreview.getPrice().substring(0, 1).toUpperCase() + adPreview.getPrice().substring(1)));
            // Resets to the no-photo height first, since a recycled holder may still carry a
            // height sized for an earlier ad's photo.
            adImage.getLayoutParams().height = this.context.getResources().getDimensionPixelSize(R.dimen.ad_cardview_no_photo_hight);
            int adWidth = this.adWidth;

            // If the inflated layout has no thumbnail container, the lookup returns null and
            // thumbnails are skipped. Clearing it removes thumbnails added by a previous bind.
            LinearLayout linearLayout = cardView.findViewById(R.id.thumbnails_container);
            if (linearLayout != null) {
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.GONE);
            }

            if (((AdPreview) item).isHighlight()) {
                contentContainer.setBackgroundResource(R.drawable.card_shape_highlighting);
            } else {
                // Resource 0 removes any highlight background a recycled holder kept.
                contentContainer.setBackgroundResource(0);
            }

            // The photo branch runs only for a non-null, non-empty photo list; otherwise the
            // category placeholder is shown.
            if (adPreview.getPhotos() != null && (adPreview.getPhotos() == null || !adPreview.getPhotos().isEmpty())) {
                adImage.setBackgroundColor(0);
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The bar stays visible until Glide reports success or failure.
                this.loadingBar.setVisibility(View.VISIBLE);

                Glide.with(context.getApplicationContext())
                        .load(adPreview.getPhotos().get(0).getUrl())
                        .fitCenter()
                        .listener(new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                PreviewItemHolder.this.loadingBar.setVisibility(View.GONE);
                                // Returning false leaves Glide's default handling in place, so the
                                // result is still set on adImage; both callbacks only hide the
                                // bar.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                PreviewItemHolder.this.loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(adImage);

                // Photo 0 is the main image, so the rest are thumbnail candidates, capped at four.
                // With 3 photos thumbCount is 2, with 7 it is 4, and with 1 it is 0, which skips
                // the row.
                int thumbCount = Math.min(adPreview.getPhotos().size() - 1, THUMBNAILS_COUNT);
                if (((AdPreview) item).isHighlight() && thumbCount >= 1 && linearLayout != null) {
                    int thumbWidth = getThumbNailWidth(adWidth, linearLayout);
                    // The row height equals the square thumbnail side, and Glide resizes each
                    // thumbnail to thumbWidth by thumbWidth.
                    linearLayout.getLayoutParams().height = thumbWidth;
                    linearLayout.setVisibility(View.VISIBLE);
                    for (int i = 1; i <= thumbCount; i++) {
                        ImageView thumbView = (ImageView) getLayoutInflater().inflate(R.layout.ads_thumbnail, linearLayout, false);

                        Glide.with(context.getApplicationContext())
                                .load(adPreview.getPhotos().get(i).getUrl())
                                .centerCrop()
                                .override(thumbWidth, thumbWidth)
                                .into(thumbView);
                        linearLayout.addView(thumbView);
                    }
                }

                // A width of 0 marks an unknown size, so the photo is treated as a square of
                // adWidth. This writes the size back into the AdPreview, and later binds reuse it.
                if (adPreview.getPhotos().get(0).getWidth() == 0) {
                    adPreview.getPhotos().get(0).setWidth(adWidth);
                    adPreview.getPhotos().get(0).setHeight(adWidth);
                }
                // Scales the stored size to adWidth. With adWidth 300 and a 600 by 800 photo, the
                // ratio is 0.5 and the view becomes 300 wide and 400 high.
                double ratio = (double) adWidth / (double) adPreview.getPhotos().get(0).getWidth();
                adImage.setVisibility(View.VISIBLE);
                adImage.getLayoutParams().height = (int) (adPreview.getPhotos().get(0).getHeight() * ratio);
                adImage.getLayoutParams().width = (int) (adPreview.getPhotos().get(0).getWidth() * ratio);
            } else {
                // With no photos, hides the bar and shows the category image fitted on a grey
                // background.
                this.loadingBar.setVisibility(View.GONE);
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adImage.setBackgroundColor(ContextCompat.getColor(context, R.color.setting_header_grey));
                setPreviewCategoryImage(adPreview.getIdCategory(), adImage);
            }

            // position and item are captured at bind time, so a tap reports the values from this
            // holder's latest setItemList call.
            this.cardView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            });

            // Without a favourites listener the heart is hidden.
            if (addToFavoriteListener == null) {
                addToFavoriteView.setVisibility(View.GONE);
            }

            addToFavoriteView.setOnClickListener(v -> {
                if (addToFavoriteListener != null) {
                    addToFavoriteListener.addToFavoriteClicked(position, adPreview);
                }
            });

            if (adPreview.getHasObserver()) {
                setWatchedIconSuccess();
            } else {
                setUnwatchedIconSuccess();
            }


        }

        // Width of a single thumbnail after subtracting margins and the card's shadow padding
        private int getThumbNailWidth(int width, LinearLayout parentView) {
            // With width 400, leftMargin 4 and a shadow term of 12, this gives (400 - (8 + 32 +
            // 12)) / 4 = 87 pixels. Integer division drops the remainder. Only the left margin
            // enters the sum.
            return (width - (((ViewGroup.MarginLayoutParams) parentView.getLayoutParams()).leftMargin * 2
                    + ((ViewGroup.MarginLayoutParams) parentView.getLayoutParams()).leftMargin * 2 * THUMBNAILS_COUNT
                    + (int) (cardView.getMaxCardElevation() * 1.5 + (1 - Math.cos(0.78539)) * cardView.getRadius()))) / THUMBNAILS_COUNT;
        }
    }

    /**
     * Shows a BannerItem's banners in a swipeable pager with dot indicators.
     */
    public class BannerItemHolder extends AbstractItemHolder<ITEM> {
        @BindView(R.id.tab_dots)
        protected TabLayout bannerDots;
        @BindView(R.id.banner_pager)
        protected ViewPager bannerPager;
        private final View itemView;
        private BannerPagerAdapter bannerPagerAdapter;

        /**
         * Wires the dots to the pager and attaches one pager adapter for the holder's lifetime. It
         * then marks the item full-span so the banner stretches across every grid column. That
         * cast expects the RecyclerView to use a StaggeredGridLayoutManager.
         */
        BannerItemHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
            // Passing true makes the dots refresh when the pager adapter's content changes.
            bannerDots.setupWithViewPager(bannerPager, true);
            this.bannerPagerAdapter = new BannerPagerAdapter(context);
            this.bannerPager.setAdapter(this.bannerPagerAdapter);

            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }


        @Override
        public View getView() {
            return this.itemView;
        }

        @Override
        public void setItemList(ITEM item, int position) {
            // INVISIBLE rather than GONE keeps the dots' space in the layout when there is one
            // banner or none.
            this.bannerDots.setVisibility(((BannerItem) item).getBanners().size() > 1 ? View.VISIBLE : View.INVISIBLE);

            // Every bind passes its banners to the same pager adapter created in the constructor.
            this.bannerPagerAdapter.addBanners(((BannerItem) item).getBanners());
        }
    }
}
