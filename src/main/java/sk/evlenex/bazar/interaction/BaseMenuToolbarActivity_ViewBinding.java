/*
 * Binds the toolbar field on top of the parent binding's bottom bar and clears both fields on
 * unbind.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BaseMenuToolbarActivity_ViewBinding extends BaseMenuActivity_ViewBinding {
  private BaseMenuToolbarActivity target;

  public BaseMenuToolbarActivity_ViewBinding(BaseMenuToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMenuToolbarActivity_ViewBinding(BaseMenuToolbarActivity target, View source) {
    // The parent binds bottomMenuLayout first, from the same source view.
    super(target, source);

    this.target = target;

    // Fails when the layout has no R.id.toolbar view of type Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseMenuToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Clears this class's field and then lets the parent clear bottomMenuLayout. Each level keeps
    // its own target and throws on a second unbind.
    super.unbind();
  }
}
