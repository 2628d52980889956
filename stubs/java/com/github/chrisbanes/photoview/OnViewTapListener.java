// Stand-in for chrisbanes PhotoView 2.x (not served): told of a single tap anywhere on the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
