// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): a ScrollView that reports its scrolling to ObservableScrollViewCallbacks.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Passes every scroll change and touch event to a ScrollReporter, which calls the callbacks set by
 * setScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView {

    private final ScrollReporter mReporter = new ScrollReporter();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mReporter.callbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mReporter.scrolled(t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mReporter.intercepted(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mReporter.touched(ev);
        return super.onTouchEvent(ev);
    }
}
