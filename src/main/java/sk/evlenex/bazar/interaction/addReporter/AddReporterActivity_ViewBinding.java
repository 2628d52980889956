package sk.evlenex.bazar.interaction.addReporter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

/**
 * Binds the views of AddReporterActivity. The constructor finds toolbar_search_field in the given
 * root, which is the window's decor view by default, and stores it in the activity, failing if the
 * view is absent or of the wrong type. unbind clears the field, and a second unbind throws.
 */
public class AddReporterActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private AddReporterActivity target;

  public AddReporterActivity_ViewBinding(AddReporterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddReporterActivity_ViewBinding(AddReporterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddReporterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchField = null;

    super.unbind();
  }
}
