/*
 * A ViewPager that passes each intercepted touch event to a GestureDetector before normal paging
 * logic runs. A single tap is reported to the registered OnGalleryTapListener, while swipes still
 * page through the superclass. An IllegalArgumentException thrown while intercepting is printed
 * and treated as not intercepting.
 */
package sk.evlenex.bazar.interaction.adDetail.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import sk.evlenex.bazar.interaction.adDetail.OnGalleryTapListener;

public class HackyViewPager extends ViewPager {

    private GestureDetector gestureListener;

    private OnGalleryTapListener galleryTapListener;

    public HackyViewPager(Context context) {
        super(context);
        gestureListener = new GestureDetector(context, new MyGestureListener());
    }


    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // No null check here, so setOnGalleryTapListener must be called before the first
            // single tap reaches the pager.
            galleryTapListener.onGalleryTapListener();
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false on the exception leaves the gesture with the child views instead of
        // failing the whole touch dispatch.
        try {
            gestureListener.onTouchEvent(event);
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setOnGalleryTapListener(OnGalleryTapListener onGalleryTapListener) {
        galleryTapListener = onGalleryTapListener;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureListener = new GestureDetector(context, new MyGestureListener());
    }
}
