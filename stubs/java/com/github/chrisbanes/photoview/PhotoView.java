// Stand-in for chrisbanes PhotoView 2.x (not served): an ImageView that places its image by its
// scale type and lets the user zoom it (pinch, double tap) and pan it while zoomed, all through
// the image matrix; single taps go to the OnViewTapListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    // Set by the super constructor before the fields below are initialised, so left uninitialised.
    private ScaleType mScaleType;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap jumps straight between 1x and 3x; the library animates the zoom and
                // steps through three levels, 1, 1.75 and 3 by default.
                zoomBy(getScale() > 1.01f ? 1f / getScale() : MAX_SCALE / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning ends when the finger lifts; the library also lets a fling carry the
                // image on.
                mZoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is silently ignored here; the library refuses it with an IllegalStateException.
        if (scaleType != ScaleType.MATRIX) {
            mScaleType = scaleType;
            resetZoom();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mGestureDetector == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed in, drags pan the image instead of going to a parent pager.
        if (getParent() != null) {
            // The parent is kept out whenever the image is zoomed in; the library hands a drag
            // back to the parent once the image reaches its edge.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        mZoomMatrix.postScale(scale / getScale(), scale / getScale(), focusX, focusY);
        applyMatrix();
    }

    private void resetZoom() {
        // Called from the super constructor too, before the matrices exist.
        if (mGestureDetector == null) {
            return;
        }
        mZoomMatrix.reset();
        Drawable d = getDrawable();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewW > 0 && viewH > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewW, viewH);
            float fit = Math.min(dst.width() / src.width(), dst.height() / src.height());
            float crop = Math.max(dst.width() / src.width(), dst.height() / src.height());
            switch (mScaleType) {
                case CENTER:
                    centre(1f, src, dst);
                    break;
                case CENTER_CROP:
                    centre(crop, src, dst);
                    break;
                case CENTER_INSIDE:
                    centre(Math.min(1f, fit), src, dst);
                    break;
                case FIT_START:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                default:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        applyMatrix();
    }

    private void centre(float scale, RectF src, RectF dst) {
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate((dst.width() - src.width() * scale) / 2, (dst.height() - src.height() * scale) / 2);
    }

    /** Shows base then zoom; a zoomed image is kept over the view (no gaps at its edges). */
    private void applyMatrix() {
        Drawable d = getDrawable();
        Matrix m = new Matrix(mBaseMatrix);
        if (getScale() <= 1.0001f) {
            mZoomMatrix.reset();
        } else if (d != null) {
            m.postConcat(mZoomMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
            float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
            mZoomMatrix.postTranslate(shift(rect.left, rect.right, viewW), shift(rect.top, rect.bottom, viewH));
            m.set(mBaseMatrix);
            m.postConcat(mZoomMatrix);
        }
        setImageMatrix(m);
    }

    /** The shift that centres a span shorter than the view, or closes a gap at either edge. */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
