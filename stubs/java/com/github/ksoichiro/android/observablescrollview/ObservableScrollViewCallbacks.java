// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): what an observable scrolling view reports.
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     current vertical scroll position in pixels
     * @param firstScroll true for the first scroll of a touch
     * @param dragging    true while the finger is on the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
