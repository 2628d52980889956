// Stand-in for daimajia AndroidSwipeLayout 1.2.0 (not served): a FrameLayout whose last child (the
// surface) is dragged sideways to uncover the child below it (the bottom view), which lies under
// the surface at the right edge (at the left edge if its layout_gravity says left/start).
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /**
     * This stub reports only opening and closing; the library's listener also has onStartOpen,
     * onStartClose, onUpdate and onHandRelease.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private Status mStatus = Status.Close;
    /** The surface's horizontal shift from its laid-out place: 0 closed, openOffset() open. */
    private int mOffset;
    private boolean mDragging;
    private float mDownX, mDownY;
    private int mDragStartOffset;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        mSwipeListeners.remove(l);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        moveTo(openOffset(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View bottom = getCurrentBottomView();
        if (bottom != null) {
            bottom.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            int x = atLeftEdge(bottomView) ? getPaddingLeft() : getWidth() - getPaddingRight() - bottomView.getWidth();
            bottomView.offsetLeftAndRight(x - bottomView.getLeft());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            // Only the surface is shifted and the bottom view stays in place, like the library's
            // LayDown show mode; the library's default, PullOut, moves the bottom view along with
            // the surface.
            surface.offsetLeftAndRight(mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        trackTouch(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        trackTouch(ev);
        if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int open = openOffset();
            int offset = mDragStartOffset + (int) (ev.getX() - mDownX);
            setOffset(Math.max(Math.min(0, open), Math.min(Math.max(0, open), offset)));
        }
        return true;
    }

    private boolean canSwipe() {
        return mSwipeEnabled && getCurrentBottomView() != null;
    }

    /** Starts a drag once a move is mostly sideways and longer than the touch slop; settles on release. */
    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mDownX = ev.getX();
                    mDragStartOffset = mOffset;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int open = openOffset();
                    // The stub settles on distance alone, opening past half the bottom view's
                    // width; the library also weighs fling speed and whether the item was open
                    // before the drag.
                    moveTo(Math.abs(mOffset) * 2 > Math.abs(open) ? open : 0, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the left and right edges exist here; the library also takes top and bottom gravity and
     * then swipes vertically.
     */
    private boolean atLeftEdge(View bottom) {
        int gravity = ((LayoutParams) bottom.getLayoutParams()).gravity;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY
                && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /** The surface shift that fully uncovers the bottom view (negative: the surface moves left). */
    private int openOffset() {
        View bottom = getCurrentBottomView();
        if (bottom == null) {
            return 0;
        }
        return atLeftEdge(bottom) ? bottom.getWidth() : -bottom.getWidth();
    }

    private void moveTo(int offset, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getSurfaceView() == null) {
            return;
        }
        if (!smooth || offset == mOffset) {
            setOffset(offset);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(200);
        mAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(int offset) {
        getSurfaceView().offsetLeftAndRight(offset - mOffset);
        mOffset = offset;
        Status status = offset == 0 ? Status.Close : offset == openOffset() ? Status.Open : Status.Middle;
        if (status == mStatus) {
            return;
        }
        mStatus = status;
        getCurrentBottomView().setVisibility(status == Status.Close ? INVISIBLE : VISIBLE);
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            if (status == Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close) {
                l.onClose(this);
            }
        }
    }
}
