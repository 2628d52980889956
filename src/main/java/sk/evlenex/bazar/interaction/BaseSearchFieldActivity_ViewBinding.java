/*
 * Binds toolbarSearchField on top of the toolbar and bottom-bar bindings of the parent classes,
 * and clears all three on unbind.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BaseSearchFieldActivity_ViewBinding extends BaseMenuToolbarActivity_ViewBinding {
  private BaseSearchFieldActivity target;

  public BaseSearchFieldActivity_ViewBinding(BaseSearchFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseSearchFieldActivity_ViewBinding(BaseSearchFieldActivity target, View source) {
    // The parent constructors bind bottomMenuLayout and toolbar first, from the same source view.
    super(target, source);

    this.target = target;

    // Fails when the layout lacks R.id.toolbar_search_field or the view is not a RelativeLayout.
    target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseSearchFieldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchField = null;

    // Clears this level's field first, then the parent clears toolbar and bottomMenuLayout.
    super.unbind();
  }
}
