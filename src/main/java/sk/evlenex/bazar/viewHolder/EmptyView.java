/*
 * Base for empty-state banners: subclasses supply a type and resource ids, and initBanner pushes
 * them into an EmptyViewObserver's views through its setters.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;

public abstract class EmptyView {

    public abstract EmptyType getEmptyType();

    protected abstract int getImageResource();

    protected abstract int getHeaderStringResource();

    protected abstract int getContentStringResource();

    protected abstract int getButtonStringResource();

    public void initBanner(EmptyViewObserver emptyViewObserver) {
        // A button string id of 0 means the banner has no button, so the button is hidden instead
        // of given text.
        if (getButtonStringResource() == 0) {
            emptyViewObserver.hideButton();
        } else {
            emptyViewObserver.setButtonText(getButtonStringResource());
        }
        emptyViewObserver.setTextHeader(getHeaderStringResource());
        emptyViewObserver.setContentText(getContentStringResource());
        emptyViewObserver.setImageResource(getImageResource());
        emptyViewObserver.setButtonAction(getButtonOnClickListener());
    }

    protected View.OnClickListener getButtonOnClickListener() {
        // By default the button has no click action.
        return null;
    }
}
