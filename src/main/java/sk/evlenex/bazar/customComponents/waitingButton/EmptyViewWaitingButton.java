/*
 * Gives the waiting button an alternative look for empty-view screens. It swaps in a different
 * layout and a bordered background for the active state. The in-progress and inactive states share
 * one grey shape. State switching and binding are inherited unchanged.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.util.AttributeSet;

import sk.evlenex.bazar.R;

public class EmptyViewWaitingButton extends WaitingButton {

    public EmptyViewWaitingButton(Context context) {
        super(context);
    }

    public EmptyViewWaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewWaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getButtonLayout() {
        // This is called from the base constructor, so it returns a constant and relies on no
        // field of this class.
        return R.layout.empty_view_button_layout;
    }

    @Override
    protected int getActiveBackgroundResource() {
        // Active background, applied by setState(ACTIVE), including the initial call at the end of
        // construction.
        return R.drawable.selector_empty_view_border_button_layout;
    }

    @Override
    protected int getInactiveBackgroundResource() {
        // Inactive and in-progress share this grey shape, so the two states differ only in the
        // progress bar's visibility.
        return R.drawable.inner_emapty_view_button_grey_shape;
    }

    @Override
    protected int getInProgressBackgroundResource() {
        return R.drawable.inner_emapty_view_button_grey_shape;
    }
}
