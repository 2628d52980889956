/*
 * Binds a BannerItemHolder's two views: the constructor finds the dot indicator and the pager by
 * id in the item view, casts them to their field types and stores them on the holder, and unbind
 * nulls both fields and drops the holder reference, so it can run only once.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;

public class AdsMainCatRecyclerViewAdapter$BannerItemHolder_ViewBinding implements Unbinder {
  private AdsMainCatRecyclerViewAdapter.BannerItemHolder target;

  public AdsMainCatRecyclerViewAdapter$BannerItemHolder_ViewBinding(AdsMainCatRecyclerViewAdapter.BannerItemHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a required view is missing or has the
    // wrong type.
    target.bannerDots = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'bannerDots'", TabLayout.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdsMainCatRecyclerViewAdapter.BannerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerDots = null;
    target.bannerPager = null;
  }
}
