package sk.evlenex.bazar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.ViewGroup;

import sk.evlenex.bazar.util.constants.AppConstants;

/**
 * Makes the blurred copy of a screen shown behind the overlay fragments: the screen is drawn into
 * a bitmap, scaled down by AppConstants.BLUR_BITMAP_SCALE and blurred with two box-blur passes.
 */
public class BlurBuilder {

    /**
     * Blur radius in pixels of the scaled-down bitmap.
     */
    private static final int BLUR_RADIUS = 4;

    /**
     * Draws the view into a new bitmap of its size; the view must be laid out.
     */
    public static Bitmap getScreenshot(ViewGroup view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Takes the screenshot now and blurs it in the background; the callback gets the result on
     * the main thread. A layout that has no size yet gives no image.
     */
    public static void blur(Context context, ViewGroup rootLayout, onBlurryFinishCallback callback) {
        if (rootLayout.getWidth() == 0 || rootLayout.getHeight() == 0) {
            return;
        }
        new BlurTask(callback).execute(getScreenshot(rootLayout));
    }

    @SuppressLint("StaticFieldLeak")
    private static class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private final onBlurryFinishCallback callback;

        BlurTask(onBlurryFinishCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... screenshots) {
            return blur(screenshots[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            callback.onBlurryFinish(bitmap);
        }
    }

    private static Bitmap blur(Bitmap screenshot) {
        int width = Math.max(1, Math.round(screenshot.getWidth() * AppConstants.BLUR_BITMAP_SCALE));
        int height = Math.max(1, Math.round(screenshot.getHeight() * AppConstants.BLUR_BITMAP_SCALE));
        Bitmap bitmap = Bitmap.createScaledBitmap(screenshot, width, height, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, buffer, width, height, true);
        boxBlur(buffer, pixels, width, height, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass along rows (horizontal) or columns: each pixel becomes the mean of the pixels
     * within BLUR_RADIUS of it on its line, per channel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int pixel = in[horizontal ? line * width + k : k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
