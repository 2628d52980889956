// Stand-in for daimajia AndroidSwipeLayout 1.2.0 (not served): swipe adapter settings.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: opening one item closes the others; Multiple: several items may stay open. */
    public enum Mode {
        Single, Multiple
    }
}
