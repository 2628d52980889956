/*
 * Pages through a list of banners, each page a card whose image is loaded with Glide and whose tap
 * opens the banner's url through an ACTION_VIEW intent. addBanners swaps the whole list and
 * notifies the pager. Because getItemPosition always answers POSITION_NONE, the pager then drops
 * and rebuilds every page. instantiateItem attaches a page only when the context is an Activity
 * that is neither finishing nor destroyed, and it returns the page root, which isViewFromObject
 * matches by identity.
 */
package sk.evlenex.bazar.adapter;

import com.bumptech.glide.request.RequestListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.Target;

import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.Banner;
import sk.evlenex.isbase.util.Logger;

public class BannerPagerAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private List<Banner> banners = new ArrayList<>();
    private Context context;

    public BannerPagerAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list rather than adding to it; an empty list leaves the pager with no pages.
     */
    public void addBanners(List<Banner> newBanners) {
        banners.clear();
        banners.addAll(newBanners);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((CardView) view);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so the notifyDataSetChanged in
        // addBanners rebuilds all pages with the new banners.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ViewGroup parentLayout = (ViewGroup) layoutInflater.inflate(R.layout.banner_pager_item, view, false);
        CardView cardView = parentLayout.findViewById(R.id.banner_card_view);
        // The banner is looked up at tap time, so the position must still exist in the current
        // list when the user taps.
        cardView.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(banners.get(position).getUrl()));
            context.startActivity(i);
        });

        RoundedImageView bannerImage = parentLayout.findViewById(R.id.banner_image_view);

        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                boolean isDestroyed = false;
                // Activity.isDestroyed exists from API 17 on; on older systems only isFinishing is
                // checked.
                if (Build.VERSION.SDK_INT >= 17) {
                    isDestroyed = activity.isDestroyed();
                }
                if (!activity.isFinishing() && !isDestroyed) {

                    // Loading with the application context keeps the request independent of this
                    // activity; both callbacks return false, so Glide shows the result itself.
                    Glide.with(App.getAppContext())
                            .load(banners.get(position).getImage_url())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(bannerImage);
                    // A page is added to the pager only while the activity is alive, but the
                    // layout is returned in every case.
                    view.addView(parentLayout);
                }
            } else {
                Logger.i(getClass().getSimpleName(), "Activity is null");
            }
        } else {
            Logger.i(getClass().getSimpleName(), "Context is null");
        }
        return parentLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the right match.
        return view == o;
    }
}
