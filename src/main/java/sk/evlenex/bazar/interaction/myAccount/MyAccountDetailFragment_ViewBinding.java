/*
 * Binds the four view fields of MyAccountDetailFragment: the constructor looks each view up by id
 * in the source view and assigns it, and unbind() clears them. findRequiredViewAsType throws if a
 * view is missing or of another type, naming the field in its message. unbind() may run only once;
 * a second call throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class MyAccountDetailFragment_ViewBinding implements Unbinder {
  private MyAccountDetailFragment target;

  @UiThread
  public MyAccountDetailFragment_ViewBinding(MyAccountDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_account_detail_list, "field 'recyclerView'", RecyclerView.class);
    target.privateAccountContainer = Utils.findRequiredViewAsType(source, R.id.about_application_detail_private_container, "field 'privateAccountContainer'", RelativeLayout.class);
    target.firmAccountContainer = Utils.findRequiredViewAsType(source, R.id.my_account_detail_firm_container, "field 'firmAccountContainer'", LinearLayout.class);
    target.firmScrollAccountContainer = Utils.findRequiredViewAsType(source, R.id.my_account_detail_firm_scroll_container, "field 'firmScrollAccountContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountDetailFragment target = this.target;
    // target doubles as the bound state: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.privateAccountContainer = null;
    target.firmAccountContainer = null;
    target.firmScrollAccountContainer = null;
  }
}
