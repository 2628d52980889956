/*
 * Binds the container FrameLayout of MyReportersActivity to its field, after the base
 * toolbar-activity bindings, and releases it again on unbind.
 */
package sk.evlenex.bazar.interaction.myAccount.myAgents;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseMenuToolbarActivity_ViewBinding;

public class MyReportersActivity_ViewBinding extends BaseMenuToolbarActivity_ViewBinding {
  private MyReportersActivity target;

  public MyReportersActivity_ViewBinding(MyReportersActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyReportersActivity_ViewBinding(MyReportersActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required view: the lookup throws if fragment_container is missing or is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyReportersActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    super.unbind();
  }
}
