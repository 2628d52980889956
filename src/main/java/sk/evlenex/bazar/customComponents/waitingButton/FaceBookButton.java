/*
 * A button view that inflates a Facebook-styled layout, binds its inner button and label, reads
 * optional text from XML attributes and starts in the active state. Click listeners go to the
 * inner button, not to this outer layout. setState switches the inner button's background and
 * clickability using WaitingButton's state enum. Unlike WaitingButton, it has no progress bar or
 * logo, so the in-progress state only greys and disables the button.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sk.evlenex.bazar.R;

public class FaceBookButton extends RelativeLayout {

    /**
     * Inner clickable area that receives click listeners, backgrounds and clickability changes.
     */
    @BindView(R.id.inner_button_two_text_relative_button)
    protected RelativeLayout greenButton;
    @BindView(R.id.waiting_com_textview)
    protected TextView textView;

    public FaceBookButton(Context context) {
        super(context);
        init(context, null);
    }

    public FaceBookButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FaceBookButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from every constructor, so the inflated views and the initial state exist as soon as
     * construction returns.
     */
    private void init(Context context, AttributeSet attrs) {
        // View.inflate with this as root attaches the layout to this view and returns this view.
        // ButterKnife then binds the fields against it.
        ButterKnife.bind(this, inflate(getContext(), getButtonLayout(), this));
        if (attrs != null) {
            // Index 0 is the first attribute of the WaitingButtonOption styleable, read as the
            // button text.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaitingButtonOption, 0, 0);
            final String text = a.getString(0);
            // The array is recycled right after the one read. A missing attribute yields null,
            // which keeps the layout's own text.
            a.recycle();
            if (text != null) {
                textView.setText(text);
            }
        }

        // Every instance starts active, with the active background and a clickable inner button.
        setState(WaitingButton.WaitingButtonStates.ACTIVE);
    }


    /**
     * These getters are called during construction, so overrides must return constants and not
     * depend on subclass fields.
     */
    protected int getButtonLayout() {
        return R.layout.component_fb_button;
    }

    protected int getInProgressBackgroundResource() {
        return R.drawable.inner_button_grey_shape;
    }

    protected int getInactiveBackgroundResource() {
        return R.drawable.inner_button_grey_shape;
    }

    protected int getActiveBackgroundResource() {
        return R.drawable.selector_inner_button_fb_layout;
    }

    /**
     * Clicks are routed to the inner button. View.setOnClickListener makes that view clickable, so
     * a listener set while the button is inactive or in progress re-enables clicks until the next
     * setState.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        greenButton.setOnClickListener(l);
    }

    /**
     * Only the listed states change anything; the background and clickability stay whatever the
     * last call set.
     */
    public void setState(WaitingButton.WaitingButtonStates waitingButtonStates) {
        switch (waitingButtonStates) {
            case IN_PROGRESS:
                greenButton.setBackgroundResource(getInProgressBackgroundResource());
                // In progress looks the same as inactive here, because there is no progress bar to
                // show.
                greenButton.setClickable(false);
                break;
            case ACTIVE:
                greenButton.setBackgroundResource(getActiveBackgroundResource());
                greenButton.setClickable(true);
                break;
            case INACTIVE:
                greenButton.setClickable(false);
                greenButton.setBackgroundResource(getInactiveBackgroundResource());
                break;
        }
    }

    /**
     * For a String argument Java picks this overload as the most specific, rather than the final
     * CharSequence one.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        textView.setText(text, type);
    }

    public final void setText(char[] text, int start, int len) {
        textView.setText(text, start, len);
    }

    public final void setText(int resId) {
        textView.setText(resId);
    }

    public final void setText(int resId, TextView.BufferType type) {
        textView.setText(resId, type);
    }

    /**
     * setState takes WaitingButton.WaitingButtonStates, so these constants are not accepted there.
     */
    public enum FaceBookButtonState {IN_PROGRESS, ACTIVE, INACTIVE}
}
