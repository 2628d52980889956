/*
 * Connects AdDetailFragment's fields to the views of its inflated layout and routes taps on
 * sixteen views to the fragment's handler methods. The constructor runs every lookup against the
 * given source view. Each clickable view is kept in a private field here so that unbind can later
 * detach its listener. Ten views serve both as fragment fields and as tap targets, and six are tap
 * targets only. unbind is meant to run once; afterwards every fragment view field is null and no
 * listener calls into the fragment.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefika.flowlayout.FlowLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.overridden.LockableObservableScrollView;
import sk.evlenex.bazar.interaction.adDetail.gallery.HackyViewPager;

public class AdDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null value marks the bindings as
   * released.
   */
  private AdDetailFragment target;
  /**
   * One field per clickable view, kept only so that unbind can remove its listener and drop the
   * reference.
   */
  private View view7f0a008d;
  private View view7f0a0085;
  private View view7f0a0064;
  private View view7f0a0101;
  private View view7f0a01b0;
  private View view7f0a0063;
  private View view7f0a0067;
  private View view7f0a007a;
  private View view7f0a0069;
  private View view7f0a007e;
  private View view7f0a0079;
  private View view7f0a006c;
  private View view7f0a0068;
  private View view7f0a024c;
  private View view7f0a0240;
  private View view7f0a029d;

  /**
   * target is final because every anonymous listener below captures it and calls a handler on tap.
   * Every lookup is required, so a layout that is missing any of these IDs, or has a view of
   * another type at one, makes construction throw before the fragment can use any field.
   */
  public AdDetailFragment_ViewBinding(final AdDetailFragment target, View source) {
    this.target = target;
    // Plain fields resolve in one step: the view is found by ID and cast to the declared type, and
    // the call throws if either step fails.
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'adPrice'", TextView.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    // A clickable field takes two steps. First a plain lookup whose description names both the
    // field and the handler for error messages, then a checked cast into the field's type.
    View view7f0a008d = Utils.findRequiredView(source, R.id.ad_seller, "field 'adSeller' and method 'startSellerDetailActivity'");
    target.adSeller = Utils.castView(view7f0a008d, R.id.ad_seller, "field 'adSeller'", TextView.class);
    this.view7f0a008d = view7f0a008d;
    // The debouncing listener ignores further taps until the main thread has processed the current
    // one, then doClick forwards to the fragment.
    view7f0a008d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerDetailActivity();
      }
    });
    target.topFlag = Utils.findRequiredViewAsType(source,R.id.top_flag, "field 'topFlag'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.ad_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_main_container, "field 'adContainer'", LinearLayout.class);
    // Custom types such as HackyViewPager and LockableObservableScrollView are checked the same
    // way, so the layout must use these classes or their subclasses.
    target.galleryPager = Utils.findRequiredViewAsType(source, R.id.ad_detail_gallery, "field 'galleryPager'", HackyViewPager.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_scroll_container, "field 'scrollContainer'", LockableObservableScrollView.class);
    target.galleryPagerContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_gallery_container, "field 'galleryPagerContainer'", RelativeLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_main_container, "field 'mainContainer'", RelativeLayout.class);
    target.parametersContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_parameters, "field 'parametersContainer'", FlowLayout.class);
    target.adContentText = Utils.findRequiredViewAsType(source, R.id.ad_content_text, "field 'adContentText'", TextView.class);
    target.showMoreButton = Utils.findRequiredViewAsType(source, R.id.ad_detail_paramlist_button_show_more, "field 'showMoreButton'", TextView.class);
    // The location text in the ad body starts navigation through startNavigationFromAdLog. The
    // contact block's location, bound next, has its own handler.
    View view7f0a0085 = Utils.findRequiredView(source, R.id.ad_loc, "field 'adLocation' and method 'startNavigationFromAdLog'");
    target.adLocation = Utils.castView(view7f0a0085, R.id.ad_loc, "field 'adLocation'", TextView.class);
    this.view7f0a0085 = view7f0a0085;
    view7f0a0085.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavigationFromAdLog();
      }
    });
    View view7f0a0064 = Utils.findRequiredView(source, R.id.ad_detail_contact_location, "field 'contactLocation' and method 'startNavigationFromAdDetailContact'");
    target.contactLocation = Utils.castView(view7f0a0064, R.id.ad_detail_contact_location, "field 'contactLocation'", TextView.class);
    this.view7f0a0064 = view7f0a0064;
    view7f0a0064.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavigationFromAdDetailContact();
      }
    });
    // The phone number text gets no listener; calling goes through the call button text and the
    // phone container instead.
    target.contactTel = Utils.findRequiredViewAsType(source, R.id.ad_detail_contact_tel, "field 'contactTel'", TextView.class);
    // The seller name in the contact block opens the same seller detail as adSeller above.
    // sellerAdCountText further down is a third way into that method.
    View view7f0a0101 = Utils.findRequiredView(source, R.id.contact_info_ad_seller, "field 'contactSeller' and method 'startSellerDetailActivity'");
    target.contactSeller = Utils.castView(view7f0a0101, R.id.contact_info_ad_seller, "field 'contactSeller'", TextView.class);
    this.view7f0a0101 = view7f0a0101;
    view7f0a0101.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerDetailActivity();
      }
    });
    target.contactBroker = Utils.findRequiredViewAsType(source, R.id.contact_info_broker_name, "field 'contactBroker'", TextView.class);
    target.galleryPagerText = Utils.findRequiredViewAsType(source, R.id.ad_detail_gallery_pager_text, "field 'galleryPagerText'", TextView.class);
    target.galleryPagerTextContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_gallery_pager, "field 'galleryPagerTextContainer'", ViewGroup.class);
    // Bound as a plain View without a cast, so any view type at this ID is accepted.
    target.galleryPagerTextContainerBcg = Utils.findRequiredView(source, R.id.ad_detail_gallery_pager_background, "field 'galleryPagerTextContainerBcg'");
    target.contactButtonsContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_buttons_container, "field 'contactButtonsContainer'", LinearLayout.class);
    // The write button's text view, not the button layout, carries this mail handler.
    // contactWriteContainer below reaches the seller by mail through a separate method.
    View view7f0a01b0 = Utils.findRequiredView(source, R.id.login_signin_button_text, "field 'contactWriteButtonText' and method 'contactSellerByMailFromLoginSignInButton'");
    target.contactWriteButtonText = Utils.castView(view7f0a01b0, R.id.login_signin_button_text, "field 'contactWriteButtonText'", TextView.class);
    this.view7f0a01b0 = view7f0a01b0;
    view7f0a01b0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactSellerByMailFromLoginSignInButton();
      }
    });
    // Likewise the call button's text starts a call, while the phone container bound near the end
    // uses contactSellerByCallFromContactPhoneContainer.
    View view7f0a0063 = Utils.findRequiredView(source, R.id.ad_detail_call_button_text, "field 'contactCallButtonText' and method 'contactSellerByCallFromAdDetailCallButtonText'");
    target.contactCallButtonText = Utils.castView(view7f0a0063, R.id.ad_detail_call_button_text, "field 'contactCallButtonText'", TextView.class);
    this.view7f0a0063 = view7f0a0063;
    view7f0a0063.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactSellerByCallFromAdDetailCallButtonText();
      }
    });
    // The write and call button layouts themselves get no listener here; only their text views and
    // the contact containers do.
    target.contactWriteButton = Utils.findRequiredViewAsType(source,R.id.ad_detail_write_button, "field 'contactWriteButton'", LinearLayout.class);
    View view7f0a0067 = Utils.findRequiredView(source, R.id.ad_detail_contact_mail_container, "field 'contactWriteContainer' and method 'contactSellerByMailFromDetailContactMail'");
    target.contactWriteContainer = Utils.castView(view7f0a0067, R.id.ad_detail_contact_mail_container, "field 'contactWriteContainer'", LinearLayout.class);
    this.view7f0a0067 = view7f0a0067;
    view7f0a0067.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactSellerByMailFromDetailContactMail();
      }
    });
    target.contactCallButton = Utils.findRequiredViewAsType(source, R.id.ad_detail_call_button, "field 'contactCallButton'", LinearLayout.class);
    // The RecyclerView fields are only found here; no adapter or layout manager is set in this
    // class.
    target.similarAdsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_detail_similar_ads_list, "field 'similarAdsRecyclerView'", RecyclerView.class);
    target.similarAdsContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_similar_ads_container, "field 'similarAdsContainer'", RelativeLayout.class);
    // Both rating containers go to startSellerRatingOverview, so the overview opens from the ad
    // body and from the contact block alike.
    View view7f0a007a = Utils.findRequiredView(source, R.id.ad_detail_rating_container, "field 'ratingContainer' and method 'startSellerRatingOverview'");
    target.ratingContainer = Utils.castView(view7f0a007a, R.id.ad_detail_rating_container, "field 'ratingContainer'", LinearLayout.class);
    this.view7f0a007a = view7f0a007a;
    view7f0a007a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerRatingOverview();
      }
    });
    View view7f0a0069 = Utils.findRequiredView(source, R.id.ad_detail_contact_rating, "field 'contactRatingContainer' and method 'startSellerRatingOverview'");
    target.contactRatingContainer = Utils.castView(view7f0a0069, R.id.ad_detail_contact_rating, "field 'contactRatingContainer'", LinearLayout.class);
    this.view7f0a0069 = view7f0a0069;
    view7f0a0069.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerRatingOverview();
      }
    });
    target.conditionsContainer = Utils.findRequiredViewAsType(source, R.id.ad_conditions_container, "field 'conditionsContainer'", LinearLayout.class);
    target.conditionsText = Utils.findRequiredViewAsType(source, R.id.ad_conditions_text, "field 'conditionsText'", TextView.class);
    // The favorite alpha layer and circle shape are fields only. The favorite tap target is
    // ad_detail_favorite, bound near the end.
    target.adDetailFavoriteLinearButton = Utils.findRequiredView(source, R.id.ad_detail_favorite_alpha_layer, "field 'adDetailFavoriteLinearButton'");
    target.adDetailFavoriteCircleShape = Utils.findRequiredViewAsType(source, R.id.ad_detail_favorite_circle_shape, "field 'adDetailFavoriteCircleShape'", ImageView.class);
    View view7f0a007e = Utils.findRequiredView(source, R.id.ad_detail_seller_ad_count, "field 'sellerAdCountText' and method 'startSellerDetailActivity'");
    target.sellerAdCountText = Utils.castView(view7f0a007e, R.id.ad_detail_seller_ad_count, "field 'sellerAdCountText'", TextView.class);
    this.view7f0a007e = view7f0a007e;
    view7f0a007e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerDetailActivity();
      }
    });
    // imageShadow, lastShownInfoView and similarAdsInformation are plain Views, bound without a
    // type check.
    target.imageShadow = Utils.findRequiredView(source, R.id.item_image_shadow, "field 'imageShadow'");
    target.actionButtonContainer = Utils.findRequiredViewAsType(source, R.id.action_button_container, "field 'actionButtonContainer'", LinearLayout.class);
    target.adActiveFlagTextView = Utils.findRequiredViewAsType(source, R.id.ad_active_flag_textview, "field 'adActiveFlagTextView'", TextView.class);
    target.lastShownInfoView = Utils.findRequiredView(source, R.id.last_show_ads_information, "field 'lastShownInfoView'");
    target.lastShownRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_detail_last_shown_list, "field 'lastShownRecyclerView'", RecyclerView.class);
    target.lastShownAdsContainer = Utils.findRequiredViewAsType(source, R.id.ad_detail_last_shown_ads_container, "field 'lastShownAdsContainer'", RelativeLayout.class);
    target.similarAdsInformation = Utils.findRequiredView(source, R.id.similar_ads_information, "field 'similarAdsInformation'");
    // From here on the views are tap targets only. They are stored straight into this binding's
    // fields, never into the fragment, and the error descriptions name just the method.
    view7f0a0079 = Utils.findRequiredView(source, R.id.ad_detail_rate_button, "method 'startSellerRating'");
    view7f0a0079.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSellerRating();
      }
    });
    // The favorite tap calls adToFavoriteButton.
    view7f0a006c = Utils.findRequiredView(source, R.id.ad_detail_favorite, "method 'adToFavoriteButton'");
    view7f0a006c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adToFavoriteButton();
      }
    });
    // A second way to start a call, next to contactCallButtonText above.
    view7f0a0068 = Utils.findRequiredView(source, R.id.ad_detail_contact_phone_container, "method 'contactSellerByCallFromContactPhoneContainer'");
    view7f0a0068.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactSellerByCallFromContactPhoneContainer();
      }
    });
    // Report, rating and share each forward to a handler with no arguments. The clicked view p0 is
    // ignored in every listener of this class.
    view7f0a024c = Utils.findRequiredView(source, R.id.report_linear_layout, "method 'reportButton'");
    view7f0a024c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportButton();
      }
    });
    // ratingButton is separate from startSellerRating and startSellerRatingOverview, and each of
    // the three is reached from its own views.
    view7f0a0240 = Utils.findRequiredView(source, R.id.rating_linear_layout, "method 'ratingButton'");
    view7f0a0240.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ratingButton();
      }
    });
    view7f0a029d = Utils.findRequiredView(source, R.id.share_linear_layout, "method 'shareButton'");
    view7f0a029d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check and the clearing both use this one local copy of target, and a second call
    // finds null and throws.
    AdDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      // Nulls every view field set in the constructor, so the fragment keeps no stale views; any
      // of these fields read after unbind is null.
      target.adPrice = null;
      target.adTitle = null;
      target.adSeller = null;
      target.topFlag = null;
      target.loadingProgressBar = null;
      target.adContainer = null;
      target.galleryPager = null;
      target.scrollContainer = null;
      target.galleryPagerContainer = null;
      target.mainContainer = null;
      target.parametersContainer = null;
      target.adContentText = null;
      target.showMoreButton = null;
      target.adLocation = null;
      target.contactLocation = null;
      target.contactTel = null;
      target.contactSeller = null;
      target.contactBroker = null;
      target.galleryPagerText = null;
      target.galleryPagerTextContainer = null;
      target.galleryPagerTextContainerBcg = null;
      target.contactButtonsContainer = null;
      target.contactWriteButtonText = null;
      target.contactCallButtonText = null;
      target.contactWriteButton = null;
      target.contactWriteContainer = null;
      target.contactCallButton = null;
      target.similarAdsRecyclerView = null;
      target.similarAdsContainer = null;
      target.ratingContainer = null;
      target.contactRatingContainer = null;
      target.conditionsContainer = null;
      target.conditionsText = null;
      target.adDetailFavoriteLinearButton = null;
      target.adDetailFavoriteCircleShape = null;
      target.sellerAdCountText = null;
      target.imageShadow = null;
      target.actionButtonContainer = null;
      target.adActiveFlagTextView = null;
      target.lastShownInfoView = null;
      target.lastShownRecyclerView = null;
      target.lastShownAdsContainer = null;
      target.similarAdsInformation = null;
      // Each listener is removed before its reference is dropped, so the views, if still alive, no
      // longer call into the fragment.
      this.view7f0a008d.setOnClickListener(null);
      this.view7f0a008d = null;
      this.view7f0a0085.setOnClickListener(null);
      this.view7f0a0085 = null;
      this.view7f0a0064.setOnClickListener(null);
      this.view7f0a0064 = null;
      this.view7f0a0101.setOnClickListener(null);
      this.view7f0a0101 = null;
      this.view7f0a01b0.setOnClickListener(null);
      this.view7f0a01b0 = null;
      this.view7f0a0063.setOnClickListener(null);
      this.view7f0a0063 = null;
      this.view7f0a0067.setOnClickListener(null);
      this.view7f0a0067 = null;
      this.view7f0a007a.setOnClickListener(null);
      this.view7f0a007a = null;
      this.view7f0a0069.setOnClickListener(null);
      this.view7f0a0069 = null;
      this.view7f0a007e.setOnClickListener(null);
      this.view7f0a007e = null;
      // The tap-only views are released the same way as the dual-purpose ones.
      this.view7f0a0079.setOnClickListener(null);
      this.view7f0a0079 = null;
      this.view7f0a006c.setOnClickListener(null);
      this.view7f0a006c = null;
      this.view7f0a0068.setOnClickListener(null);
      this.view7f0a0068 = null;
      this.view7f0a024c.setOnClickListener(null);
      this.view7f0a024c = null;
      this.view7f0a0240.setOnClickListener(null);
      this.view7f0a0240 = null;
      this.view7f0a029d.setOnClickListener(null);
      this.view7f0a029d = null;
    }
  }
}
