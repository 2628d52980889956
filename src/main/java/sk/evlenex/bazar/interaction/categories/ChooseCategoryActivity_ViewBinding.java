/*
 * Looks up the toolbar search field and title views by id, either in the activity's decor view or
 * in a given root view, and assigns them to the activity's fields after the base bindings are set
 * up. unbind nulls those two fields before clearing the base bindings.
 */
package sk.evlenex.bazar.interaction.categories;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

public class ChooseCategoryActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private ChooseCategoryActivity target;

    @UiThread
    public ChooseCategoryActivity_ViewBinding(ChooseCategoryActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCategoryActivity_ViewBinding(ChooseCategoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.toolbarSearchField = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'toolbarSearchField'", RelativeLayout.class);
        target.customToolbarTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'customToolbarTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseCategoryActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSearchField = null;
        target.customToolbarTextView = null;

        super.unbind();
    }
}
