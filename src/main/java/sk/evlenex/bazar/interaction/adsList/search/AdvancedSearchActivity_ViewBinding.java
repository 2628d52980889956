/*
 * Generated binding that assigns the toolbar search field of AdvancedSearchActivity on
 * construction and clears it in unbind.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

public class AdvancedSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private AdvancedSearchActivity target;

  public AdvancedSearchActivity_ViewBinding(AdvancedSearchActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedSearchActivity_ViewBinding(AdvancedSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a RelativeLayout.
    target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchActivity target = this.target;
    // Calling unbind a second time throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before super.unbind, which clears the fields inherited from the toolbar
    // binding.
    target.toolbarSearchField = null;

    super.unbind();
  }
}
