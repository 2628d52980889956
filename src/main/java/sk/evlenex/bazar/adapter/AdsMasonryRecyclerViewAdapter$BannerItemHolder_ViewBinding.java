/*
 * Connects a banner holder's dot indicator and pager fields to the views with matching IDs in its
 * inflated layout, and clears them again on unbind. The constructor fills both fields at once and
 * fails if either view is missing. unbind drops its own target reference first, so a second call
 * throws instead of clearing fields twice.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;

public class AdsMasonryRecyclerViewAdapter$BannerItemHolder_ViewBinding implements Unbinder {
    private AdsMasonryRecyclerViewAdapter.BannerItemHolder target;

    public AdsMasonryRecyclerViewAdapter$BannerItemHolder_ViewBinding(AdsMasonryRecyclerViewAdapter.BannerItemHolder target, View source) {
        this.target = target;

        target.bannerDots = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'bannerDots'", TabLayout.class);
        target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AdsMasonryRecyclerViewAdapter.BannerItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerDots = null;
        target.bannerPager = null;
    }
}
