/*
 * Extends the base toolbar binding with SubCategoryActivity's toolbar search field and title text
 * view. The one-argument constructor binds against the window's decor view. unbind clears these
 * two fields, fails if already cleared, then delegates to the base binding.
 */
package sk.evlenex.bazar.interaction.categories;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

public class SubCategoryActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SubCategoryActivity target;

  public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubCategoryActivity_ViewBinding(SubCategoryActivity target, View source) {
    // The base class binds its own fields from the same source before these lookups.
    super(target, source);

    this.target = target;

    target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
    target.customToolbarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'customToolbarTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchField = null;
    target.customToolbarTextView = null;

    // Base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
