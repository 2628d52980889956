/*
 * Finds UpdateBazarActivity's update button and no-thanks button in a root view and stores them in
 * the activity's fields. unbind() later clears those fields and this binding's reference, and it
 * may be called only once.
 */
package sk.evlenex.bazar.interaction.updateBazarActivity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

/**
 * Binds UpdateBazarActivity's two buttons from the given root view; unbind() clears it once.
 */
public class UpdateBazarActivity_ViewBinding implements Unbinder {
    private UpdateBazarActivity target;

    public UpdateBazarActivity_ViewBinding(UpdateBazarActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateBazarActivity_ViewBinding(UpdateBazarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout missing either button fails here rather than later on use.
        target.buttonUpdateBazar = Utils.findRequiredViewAsType(source, R.id.activity_update_bazar_button_update, "field 'buttonUpdateBazar'", WaitingButton.class);
        target.buttonNoThanks = Utils.findRequiredViewAsType(source, R.id.activity_update_bazar_button_no_thanks, "field 'buttonNoThanks'", Button.class);
    }

    @Override
    public void unbind() {
        UpdateBazarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonUpdateBazar = null;
        target.buttonNoThanks = null;
    }
}
