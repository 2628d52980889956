/*
 * Fills the holder's annotated view fields by looking up each id in the row view, and clears them
 * again on unbind. findRequiredView and findRequiredViewAsType fail when a view is missing or of
 * the wrong type instead of leaving a null field; the quoted name identifies the field in that
 * error. unbind works once only: it clears the stored target, then nulls every bound field, and a
 * second call throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import sk.evlenex.bazar.R;

public class AbstractThreadPreviewItemHolder_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared by unbind, which uses its null state to detect a repeated
     * call.
     */
    private AbstractThreadPreviewItemHolder target;

    public AbstractThreadPreviewItemHolder_ViewBinding(AbstractThreadPreviewItemHolder target,
            View source) {
        this.target = target;

        target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.item_loading_progressbar, "field 'loadingBar'", ProgressBar.class);
        target.contactText = Utils.findRequiredViewAsType(source, R.id.contact_text_view, "field 'contactText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleText'", TextView.class);
        target.lastMsgText = Utils.findRequiredViewAsType(source, R.id.last_msg_text_view, "field 'lastMsgText'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        // Bound as a plain View with no type check, like selectedBackgroundLayer, since only
        // visibility is needed.
        target.imageShadow = Utils.findRequiredView(source, R.id.item_image_shadow, "field 'imageShadow'");
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeText'", TextView.class);
        target.selectedBackgroundLayer = Utils.findRequiredView(source, R.id.selected_background_layer, "field 'selectedBackgroundLayer'");
        target.selectedFlagImageView = Utils.findRequiredViewAsType(source, R.id.selected_flag_image_view, "field 'selectedFlagImageView'", ImageView.class);
        target.blockedLabelTextView = Utils.findRequiredViewAsType(source, R.id.blocked_label_text_view, "field 'blockedLabelTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the holder's views are nulled.
        AbstractThreadPreviewItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adImage = null;
        target.loadingBar = null;
        target.contactText = null;
        target.titleText = null;
        target.lastMsgText = null;
        target.swipeLayout = null;
        target.imageShadow = null;
        target.timeText = null;
        target.selectedBackgroundLayer = null;
        target.selectedFlagImageView = null;
        target.blockedLabelTextView = null;
    }
}
