/*
 * A ViewPager that acts as its own page transformer. It scales each page down as the page moves
 * away from the centre, and it forwards every transform call to an optional listener together with
 * the last scroll position and offset. Touches above neutralHeight are neither intercepted nor
 * handled, so pages cannot be swiped from that top band. The pager attaches itself as transformer
 * only when setPageTransformer() is called.
 */
package sk.evlenex.bazar.adapter.overridden;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import sk.evlenex.isbase.util.Logger;

/**
 * ViewPager with special image transformer.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.overridden
 */

public class AdDetailCustomPager extends ViewPager implements ViewPager.PageTransformer {

    public interface OnPageScrollChangeListener {
        void onPageScrolled(
                int position,
                float positionOffset,
                int positionOffsetPixels,
                View page,
                float baseTransformationValue);
    }

    private OnPageScrollChangeListener pageScrollListener;

    /**
     * The last values from onPageScrolled, kept so that transformPage can pass them to the
     * listener.
     */
    private float offset;
    private int position, offsetPixels;

    //height of the top area, where background's dimensions are fixed
    //and scrolling is disabled
    private int neutralHeight = 0;

    /**
     * Only the vertical coordinate matters; with the default height of 0, no touch inside the view
     * falls in the area.
     */
    private boolean inNeutralArea(float x, float y) {
        return  y < neutralHeight;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);

        this.position = position;
        this.offset = offset;
        this.offsetPixels = offsetPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Inside the neutral area the && short-circuits and the base pager never sees the
            // event. An IllegalArgumentException from the base class is logged, and the touch is
            // reported as unhandled.
            return  !inNeutralArea(ev.getX(), ev.getY())
                    && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.e("AdDetailCustomPager", "Error", e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return  !inNeutralArea(event.getX(), event.getY())
                    && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.e(new Logger.LoggerException(getClass().getSimpleName(), e.toString()));
        }
        return false;
    }

    public AdDetailCustomPager(Context context) {
        super(context);
    }

    public AdDetailCustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param neutralDim of the dynamic height of space where background's dimensions are
     *                   fixed.
     */
    public void setNeutralHeight(int neutralDim) {
        neutralHeight = neutralDim;
    }

    public void setOnPageScrollListener(OnPageScrollChangeListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    public  void setPageTransformer() {
        // Passing true draws pages in reverse order.
        this.setPageTransformer(true, AdDetailCustomPager.this);
    }

    @Override
    public void transformPage(View page, float position) {

        if(pageScrollListener != null) {
            // The pager's cached page index is sent as position, and this page's relative position
            // is sent as baseTransformationValue.
            pageScrollListener.onPageScrolled(this.position, offset, offsetPixels, page, position);
        }

        // Scale is 1 at the centre (0 gives |0-1|=1), 0.75 at ±0.5 and 0.5 at ±1. Past ±1 the
        // scale grows again, so ±2 gives 1.
        final float normalizedPosition = Math.abs(Math.abs(position) - 1);
        page.setScaleX(normalizedPosition / 2 + 0.5f);
        page.setScaleY(normalizedPosition / 2 + 0.5f);
    }
}
