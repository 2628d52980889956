/*
 * Binds the verify fragment's root relative layout from the given source view and clears it on
 * unbind. The lookup fails at bind time if the view is missing or has another type. A second
 * unbind throws because the target is nulled by the first.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BaseVerifyFragment_ViewBinding implements Unbinder {
    private BaseVerifyFragment target;

    public BaseVerifyFragment_ViewBinding(BaseVerifyFragment target, View source) {
        this.target = target;

        target.rootViewRelativeLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.root_view_fragment_verify, "field 'rootViewRelativeLayoutWrapper'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseVerifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field releases the view after unbind; code touching
        // rootViewRelativeLayoutWrapper afterwards would get null.
        target.rootViewRelativeLayoutWrapper = null;
    }
}
