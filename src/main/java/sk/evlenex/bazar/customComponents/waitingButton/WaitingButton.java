/*
 * A compound button that inflates a layout and binds an inner clickable area, a progress bar, an
 * optional logo view and a label. It reads optional text from XML, then starts in the active
 * state. Subclasses change its look by overriding the layout and background getters. These getters
 * are called during construction, so they must return constants. setState toggles the progress
 * bar, the inner background and clickability. Click listeners are placed on the inner area, not on
 * this outer layout.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sk.evlenex.bazar.R;

import androidx.core.content.ContextCompat;

public class WaitingButton extends RelativeLayout {

    /**
     * Inner clickable area that receives the click listener, backgrounds and clickability.
     */
    @BindView(R.id.inner_button_two_text_relative_button)
    protected RelativeLayout greenButton;
    @BindView(R.id.waiting_com_progressBar)
    protected ProgressBar progressBar;
    /**
     * Optional logo view; the binding tolerates its absence, so it can be null.
     */
    @BindView(R.id.waiting_com_logo)
    protected View view;
    @BindView(R.id.waiting_com_textview)
    protected TextView textView;

    public WaitingButton(Context context) {
        super(context);
        init(context, null);
    }

    public WaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // View.inflate with this as root attaches the layout and returns this view, which
        // ButterKnife binds. The CountWaitingButton binding also fills its extra field here.
        ButterKnife.bind(this, inflate(getContext(), getButtonLayout(), this));
        if (attrs != null) {
            // Index 0 is the first WaitingButtonOption attribute, used as the label text. A null
            // result keeps the layout's default text.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaitingButtonOption, 0, 0);
            final String text = a.getString(0);
            a.recycle();
            if (text != null) {
                textView.setText(text);
            }
        }
        // Every instance starts active: the progress bar is hidden, the active background is set
        // and the button is clickable.
        setState(WaitingButtonStates.ACTIVE);
    }


    /**
     * Called from the constructor before subclass fields are initialised, so overrides must not
     * rely on them.
     */
    protected int getButtonLayout() {
        return R.layout.component_waiting_button;
    }

    /**
     * The in-progress and inactive states share the grey shape by default and differ only in the
     * progress bar.
     */
    protected int getInProgressBackgroundResource() {
        return R.drawable.inner_button_grey_shape;
    }

    protected int getInactiveBackgroundResource() {
        return R.drawable.inner_button_grey_shape;
    }

    protected int getActiveBackgroundResource() {
        return R.drawable.selector_inner_button_green_layout;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // View.setOnClickListener makes the inner view clickable, so setting a listener while the
        // button is inactive or in progress makes it clickable again until the next setState.
        greenButton.setOnClickListener(l);
    }

    /**
     * This overloads View.setBackground with a resource id and changes only the logo view, making
     * it visible. When the layout has no logo, the call does nothing.
     */
    public void setBackground(int resId) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            view.setBackground(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    public void setDefaultLogo() {
        setBackground(R.drawable.ic_azet_logo_white_small);
    }

    /**
     * The progress bar shows only while in progress. Only the active state leaves the inner area
     * clickable.
     */
    public void setState(WaitingButtonStates waitingButtonStates) {
        switch (waitingButtonStates) {
            case IN_PROGRESS:
                progressBar.setVisibility(VISIBLE);
                greenButton.setBackgroundResource(getInProgressBackgroundResource());
                greenButton.setClickable(false);
                break;
            case ACTIVE:
                progressBar.setVisibility(GONE);
                greenButton.setBackgroundResource(getActiveBackgroundResource());
                greenButton.setClickable(true);
                break;
            case INACTIVE:
                greenButton.setClickable(false);
                progressBar.setVisibility(GONE);
                greenButton.setBackgroundResource(getInactiveBackgroundResource());
                break;
        }
    }

    /**
     * A String argument resolves to this overload, as it is more specific than the final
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

    public enum WaitingButtonStates {IN_PROGRESS, ACTIVE, INACTIVE}
}
