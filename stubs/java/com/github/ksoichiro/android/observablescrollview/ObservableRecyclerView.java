// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): an androidx RecyclerView that reports its scrolling to ObservableScrollViewCallbacks.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {

    private final ScrollReporter mReporter = new ScrollReporter();

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mReporter.callbacks = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The position comes from computeVerticalScrollOffset; the library adds up the heights of
        // the rows it has seen instead.
        mReporter.scrolled(computeVerticalScrollOffset());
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
