// Stand-in for daimajia AndroidSwipeLayout 1.2.0 (not served): a SwipeLayout.SwipeListener with
// empty methods, to override only the events needed.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
