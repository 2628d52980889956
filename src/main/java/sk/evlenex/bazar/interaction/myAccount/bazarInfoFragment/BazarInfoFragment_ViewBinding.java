/*
 * Looks up the menu RecyclerView in a BazarInfoFragment's layout and stores it in
 * bazarInfoRecyclerView. unbind nulls that field and drops the target, so a second call throws.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class BazarInfoFragment_ViewBinding implements Unbinder {
    private BazarInfoFragment target;

    public BazarInfoFragment_ViewBinding(BazarInfoFragment target, View view) {
        this.target = target;

        // Fails if the id is missing or the view is not a RecyclerView.
        target.bazarInfoRecyclerView = Utils.findRequiredViewAsType(view, R.id.my_account_detail_list, "field 'bazarInfoRecyclerView'", RecyclerView.class);
    }

    public void unbind() {
        BazarInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bazarInfoRecyclerView = null;
    }
}
