// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): an androidx RecyclerView that reports its scrolling to ObservableScrollViewCallbacks.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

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
        mCallbacks = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mCallbacks != null) {
            int scrollY = computeVerticalScrollOffset();
            mCallbacks.onScrollChanged(scrollY, mFirstScroll, mDragging);
            if (mDragging) {
                mFirstScroll = false;
            }
            mScrollState = scrollY > mPrevScrollY ? ScrollState.UP : scrollY < mPrevScrollY ? ScrollState.DOWN : ScrollState.STOP;
            mPrevScrollY = scrollY;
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
