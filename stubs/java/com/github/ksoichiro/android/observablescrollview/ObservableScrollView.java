// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): a ScrollView that reports its scrolling to ObservableScrollViewCallbacks.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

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
        mCallbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            if (mDragging) {
                mFirstScroll = false;
            }
            mScrollState = t > mPrevScrollY ? ScrollState.UP : t < mPrevScrollY ? ScrollState.DOWN : ScrollState.STOP;
            mPrevScrollY = t;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstScroll = mDragging = true;
            mCallbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                mCallbacks.onUpOrCancelMotionEvent(mScrollState);
            }
        }
        return super.onTouchEvent(ev);
    }
}
