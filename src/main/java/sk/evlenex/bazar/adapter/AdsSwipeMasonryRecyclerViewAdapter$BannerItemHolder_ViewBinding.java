/*
 * Connects a BannerItemHolder's two annotated view fields to views inside its item layout, and
 * clears them again on unbind. The constructor looks both views up by id in the source view, and
 * unbind may run only once.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;

public class AdsSwipeMasonryRecyclerViewAdapter$BannerItemHolder_ViewBinding implements Unbinder {
  private AdsSwipeMasonryRecyclerViewAdapter.BannerItemHolder target;

  public AdsSwipeMasonryRecyclerViewAdapter$BannerItemHolder_ViewBinding(AdsSwipeMasonryRecyclerViewAdapter.BannerItemHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view has
    // another type.
    target.bannerDots = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'bannerDots'", TabLayout.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", ViewPager.class);
  }

  public void unbind() {
    AdsSwipeMasonryRecyclerViewAdapter.BannerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerDots = null;
    target.bannerPager = null;
  }
}
