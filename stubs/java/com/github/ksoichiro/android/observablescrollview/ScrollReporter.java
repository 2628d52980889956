// Part of the ksoichiro Android-ObservableScrollView 1.6.0 stand-in: what ObservableRecyclerView and
// ObservableScrollView both report to their ObservableScrollViewCallbacks (scroll position, drag
// start and end, scroll direction).
package com.github.ksoichiro.android.observablescrollview;

import android.view.MotionEvent;

/**
 * A down touch starts a drag, each scroll is reported and records its direction, and up or cancel
 * ends the drag, reporting that direction.
 */
final class ScrollReporter {

    ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;
    private boolean firstScroll;
    private boolean dragging;

    void scrolled(int scrollY) {
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            if (dragging) {
                firstScroll = false;
            }
            scrollState = scrollY > prevScrollY ? ScrollState.UP : scrollY < prevScrollY ? ScrollState.DOWN : ScrollState.STOP;
            prevScrollY = scrollY;
        }
    }

    void intercepted(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = dragging = true;
            callbacks.onDownMotionEvent();
        }
    }

    void touched(MotionEvent ev) {
        if (callbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                callbacks.onUpOrCancelMotionEvent(scrollState);
            }
        }
    }
}
