/*
 * Binds MyAdsFragment's own view fields: the signed-out contact layout, the phone and email
 * labels, the ad list, the refresh layout, the empty view and the tab strip. The parent
 * constructor binds the AbstractItemsFragment fields first. unbind clears this class's fields and
 * then calls the parent's unbind, so binding and clearing run in opposite order.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class MyAdsFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
  /**
   * Kept separately from the parent's reference so that this class can null its own fields and
   * detect a repeated unbind.
   */
  private MyAdsFragment target;

  public MyAdsFragment_ViewBinding(MyAdsFragment target, View source) {
    // Parent fields are bound before the subclass fields.
    super(target, source);

    this.target = target;

    target.notSignedUserLayout = Utils.findRequiredViewAsType(source, R.id.my_ads_not_signed_user_layout, "field 'notSignedUserLayout'", LinearLayout.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.my_ads_phone_number_text_view, "field 'phoneNumberTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.my_ads_mail_text_view, "field 'emailTextView'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.my_ads_list, "field 'adsView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_ads_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyAdsFragment target = this.target;
    // A second unbind throws here, before the parent's unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notSignedUserLayout = null;
    target.phoneNumberTextView = null;
    target.emailTextView = null;
    target.adsView = null;
    target.swipeRefreshLayout = null;
    target.emptyViewHolder = null;
    target.tabLayout = null;

    // The parent's fields are released last, after this class has cleared its own.
    super.unbind();
  }
}
