/*
 * Connects BaseMenuActivity's bottomMenuLayout field to the R.id.bottom_menu_container view and
 * clears it on unbind.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BaseMenuActivity_ViewBinding implements Unbinder {
  private BaseMenuActivity target;

  public BaseMenuActivity_ViewBinding(BaseMenuActivity target) {
    // Without an explicit source view, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BaseMenuActivity_ViewBinding(BaseMenuActivity target, View source) {
    this.target = target;

    // Fails when the layout lacks this view or the view is not a LinearLayout.
    target.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_container, "field 'bottomMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseMenuActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomMenuLayout = null;
  }
}
