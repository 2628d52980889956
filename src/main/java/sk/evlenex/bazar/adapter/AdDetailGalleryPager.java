/*
 * Pages a ViewPager through an ad's photos, loading each into a zoomable PhotoView with Glide and
 * falling back to a category placeholder when the list is empty or a download fails.
 * instantiateItem builds a page, wires a Glide listener that switches between the photo and the
 * placeholder view, and returns the inflated root as the page key, which isViewFromObject and
 * destroyItem then rely on. The expanded flag and the tap listener are shared fields that are read
 * when pages are built or tapped.
 */
package sk.evlenex.bazar.adapter;

import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.Target;

import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.adDetail.OnGalleryTapListener;
import sk.evlenex.isbase.model.Photo;
import sk.evlenex.isbase.util.Logger;

public class AdDetailGalleryPager extends PagerAdapter {

    private List<Photo> imageUrlList;
    private LayoutInflater layoutInflater;
    private Context context;
    private Long categoryId;

    private OnGalleryTapListener galleryTapListener;

    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    private boolean isGalleryExpanded;

    public AdDetailGalleryPager(Context context, List<Photo> listItems, Long categoryId) {
        this.categoryId = categoryId;
        this.context = context;
        this.imageUrlList = listItems;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated page root to be a RelativeLayout, because instantiateItem
        // returns that root as the page object.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // An empty photo list still yields one page so the placeholder can be shown: 0 photos give
        // 1 page, while 3 photos give 3.
        return imageUrlList.isEmpty() ? 1 : imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.ad_detail_gallery_image, container, false);

        final PhotoView imageView = itemView.findViewById(R.id.imageView);
        final RelativeLayout emptyViewContainer = itemView.findViewById(R.id.empty_view_layout);
        final ImageView emptyImageView = itemView.findViewById(R.id.empty_view_image);
        final ProgressBar emptyImageLoader = itemView.findViewById(R.id.empty_view_image_loading);
        final TextView emptyImageText = itemView.findViewById(R.id.empty_view_text);

        RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (e != null) {
                    Logger.i("AdDetailGaleryPager", e.toString());
                }

                Logger.e(new Logger.LoggerException("AdDetailGaleryPager", "Failed to download image: " + imageUrlList.get(position).getPhoto()));

                // A failed load hides the photo and shows the placeholder with its text. Returning
                // false leaves Glide's own failure handling in place.
                emptyViewContainer.setVisibility(View.VISIBLE);
                emptyImageLoader.setVisibility(View.INVISIBLE);
                emptyImageText.setVisibility(View.VISIBLE);
                // Kept so the retry below reuses this same listener, and a repeated failure
                // re-arms the retry tap.
                RequestListener<String, GlideDrawable> retryListener = this;
                // tapping the empty view retries the download
                emptyViewContainer.setOnClickListener(v -> {
                    emptyImageLoader.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(imageUrlList.get(position).getPhoto()).listener(retryListener).fitCenter().into(imageView);
                });
                if (categoryId != null) {
                    categoryImageResourcesHolder.setImageToImageView(categoryId, emptyImageView);
                } else {
                    // Resource id 0 clears the image when no category is known.
                    emptyImageView.setImageResource(0);
                }
                imageView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                emptyImageLoader.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // Tags the loaded view with its page position, for example "imageView2" for the
                // third page.
                imageView.setTag("imageView" + position);
                emptyViewContainer.setVisibility(View.GONE);
                return false;
            }
        };

        // Each page starts with the loader visible and the message hidden until Glide reports a
        // result.
        emptyImageLoader.setVisibility(View.VISIBLE);
        emptyImageText.setVisibility(View.INVISIBLE);
        if(imageUrlList.isEmpty()) {
            emptyImageLoader.setVisibility(View.INVISIBLE);
            if(categoryId != null) {
                categoryImageResourcesHolder.setImageToImageView(categoryId, emptyImageView);
            } else {
                emptyImageView.setImageResource(0);
            }
            emptyImageText.setVisibility(View.INVISIBLE);
            emptyImageLoader.setVisibility(View.INVISIBLE);
            emptyViewContainer.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else {
            // The expanded flag is read only while a page is built, so changing it affects pages
            // created afterwards, not pages already in the pager. Expanded pages are enabled and
            // fit the whole image; collapsed pages are disabled and crop to fill.
            if(isGalleryExpanded) {
                imageView.setEnabled(true);
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setEnabled(false);
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // A null photo entry leaves the page showing its loader, with no request started.
            if (imageUrlList.get(position) != null) {
                Glide.with(context.getApplicationContext())
                        .load(imageUrlList.get(position).getPhoto())
                        .listener(requestListener)
                        .fitCenter()
                        .into(imageView);
            }

        }

        // The listener field is read at tap time, so a listener set after the page was built still
        // receives taps.
        imageView.setOnViewTapListener((image, x, y) -> {
            if(galleryTapListener != null) {
                galleryTapListener.onGalleryTapListener();
            }
        });

        container.addView(itemView);
        return itemView;
    }

    public boolean isGalleryExpanded() {
        return isGalleryExpanded;
    }

    public void setGalleryExpanded(boolean galleryExpanded) {
        isGalleryExpanded = galleryExpanded;
    }

    public void setOnGalleryTapListener(OnGalleryTapListener listener) {
        this.galleryTapListener = listener;
    }

}
