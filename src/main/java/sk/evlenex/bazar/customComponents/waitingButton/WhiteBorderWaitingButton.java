/*
 * Gives the waiting button a white-bordered look by overriding the layout and the background
 * drawables. The active state uses a bordered selector, while the in-progress and inactive states
 * share one grey shape. Everything else is inherited.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.util.AttributeSet;

import sk.evlenex.bazar.R;

public class WhiteBorderWaitingButton extends WaitingButton {

    public WhiteBorderWaitingButton(Context context) {
        super(context);
    }

    public WhiteBorderWaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteBorderWaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getButtonLayout() {
        // This is called from the base constructor, so it returns a constant instead of reading
        // instance state.
        return R.layout.white_border_button_layout;
    }

    @Override
    protected int getInProgressBackgroundResource() {
        // This is the same shape as the inactive state, so only the progress bar tells in-progress
        // apart.
        return R.drawable.inner_emapty_view_button_grey_shape;
    }

    @Override
    protected int getActiveBackgroundResource() {
        return R.drawable.selector_white_border_button_layout;
    }

    @Override
    protected int getInactiveBackgroundResource() {
        return R.drawable.inner_emapty_view_button_grey_shape;
    }
}
