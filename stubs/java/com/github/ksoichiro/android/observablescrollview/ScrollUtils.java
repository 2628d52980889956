// Stand-in for ksoichiro Android-ObservableScrollView 1.6.0 (pre-AndroidX, its dependency is not
// served): static helpers.
package com.github.ksoichiro.android.observablescrollview;

public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** baseColor's RGB with the alpha 0..1 (clamped) put in its alpha byte. */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        return a + (baseColor & 0x00ffffff);
    }
}
