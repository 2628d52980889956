/*
 * Binds MyAccountFragment's annotated view fields to views found by id under the given root, and
 * sends clicks on the login button to onLoginBtnClick through a debouncing listener. unbind clears
 * every bound field and removes that click listener. Because the first unbind nulls target, a
 * second call throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * The click source is kept so that unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View loginButtonView;

  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so layout changes show up at bind time.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.my_account_main_content, "field 'mainContent'", ListView.class);
    target.signedLayout = Utils.findRequiredViewAsType(source, R.id.login_signed_user_layout, "field 'signedLayout'", LinearLayout.class);
    target.unsignedLayout = Utils.findRequiredViewAsType(source, R.id.login_unsigned_user_layout, "field 'unsignedLayout'", RelativeLayout.class);
    target.ratingStarContainer = Utils.findRequiredViewAsType(source, R.id.rating_star_container, "field 'ratingStarContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'loginButton' and method 'onLoginBtnClick'");
    target.loginButton = Utils.castView(view, R.id.inner_button_two_text, "field 'loginButton'", WaitingButton.class);
    loginButtonView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap starts the login
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBtnClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_account_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.signedLayout = null;
    target.unsignedLayout = null;
    target.ratingStarContainer = null;
    target.loginButton = null;
    target.swipeRefreshLayout = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
