/*
 * Callback that receives the Bitmap produced when blurring finishes.
 */
package sk.evlenex.bazar.util;

import android.graphics.Bitmap;

public interface onBlurryFinishCallback {
    void onBlurryFinish(Bitmap result);
}
