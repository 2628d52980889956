/*
 * An ObservableScrollView whose scrolling can be switched off. While scrollable is false, it never
 * intercepts touches from its children and it does not take ACTION_DOWN, so no scroll gesture
 * begins on it. The flag starts true and is changed only by setScrollingEnabled.
 */
package sk.evlenex.bazar.adapter.overridden;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Custom observable scroll view, where scrolling during touch can be enabled/disabled
 * custom behaviours implemented in certain methods.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.overridden
 */

public class LockableObservableScrollView extends ObservableScrollView {

    private boolean scrollable = true;

    public LockableObservableScrollView(Context context) {
        super(context);
    }

    public LockableObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollingEnabled(boolean enable) {
        scrollable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, children keep every touch because the && skips the base interception.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only the gesture start is checked. If a locked view refuses ACTION_DOWN, it normally
        // receives none of that gesture's later events, so the other actions can go straight to
        // the base class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollable) {
                    return super.onTouchEvent(ev);
                }
                // Do not consume the event.
                return scrollable;
            default:
                return super.onTouchEvent(ev);
        }
    }

}
