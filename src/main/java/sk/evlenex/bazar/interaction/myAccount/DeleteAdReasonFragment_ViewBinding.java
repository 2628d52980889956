/*
 * Binds the reason ListView of DeleteAdReasonFragment to the view with id delete_ad_reason_list
 * under the given root, and clears that field again on unbind.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class DeleteAdReasonFragment_ViewBinding implements Unbinder {
    private DeleteAdReasonFragment target;

    public DeleteAdReasonFragment_ViewBinding(DeleteAdReasonFragment target, View source) {
        this.target = target;

        target.reasonListView = Utils.findRequiredViewAsType(source, R.id.delete_ad_reason_list, "field 'reasonListView'", ListView.class);
    }

    @Override
    public void unbind() {
        DeleteAdReasonFragment target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reasonListView = null;
    }
}
