/*
 * Binds the activity's toolbar field by id and clears it again on unbind. With no source view, the
 * lookup searches the window's decor view. A missing view or one of another type fails the lookup
 * at bind time.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BaseToolbarActivity_ViewBinding implements Unbinder {
    private BaseToolbarActivity target;

    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BaseToolbarActivity target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
