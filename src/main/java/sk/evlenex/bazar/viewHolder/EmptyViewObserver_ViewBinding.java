/*
 * Binds EmptyViewObserver's four view fields from an inflated layout in the ButterKnife style: the
 * constructor looks up each id in the source view and casts it, and unbind clears the fields
 * again.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class EmptyViewObserver_ViewBinding implements Unbinder {
    private EmptyViewObserver target;

    public EmptyViewObserver_ViewBinding(EmptyViewObserver target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, naming the field
        // in its message.
        target.bannerButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'bannerButton'", WaitingButton.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headerTextView'", TextView.class);
        target.htmlBannerTextView = Utils.findRequiredViewAsType(source, R.id.sign_in_textview, "field 'htmlBannerTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        EmptyViewObserver target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Dropping target first makes a second unbind fail with the exception above.
        this.target = null;

        target.bannerButton = null;
        target.headerTextView = null;
        target.htmlBannerTextView = null;
        target.imageView = null;
    }
}
