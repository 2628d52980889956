// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): the direction of the last scroll when a touch ends.
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    /** Not scrolled. */
    STOP,
    /** Scrolled up: the content moved up (scrollY grew). */
    UP,
    /** Scrolled down: the content moved down (scrollY shrank). */
    DOWN
}
