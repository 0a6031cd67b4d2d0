/*
 * Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout: a row whose surface (its last child) can be
 * dragged, or opened and closed in code, to show the view added for an edge behind it. Only the right edge is
 * used here: its view lies at the right, under the surface, and opening slides the surface left by its width.
 * A tap on the closed row clicks its item in the list that holds it.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Right
    }

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private View mRightView;
    private boolean mOpen;
    private boolean mClickToClose;
    private float mDownX;
    private float mDownY;
    /** Whether the current touch began on the surface of an open row that a click closes. */
    private boolean mTapWhileOpen;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && mRightView != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - getDragDistance(), Math.min(left, getPaddingLeft()));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int opened = getPaddingLeft() - getDragDistance();
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < (opened + getPaddingLeft()) / 2);
                mOpen = open;
                mDragHelper.settleCapturedViewAt(open ? opened : getPaddingLeft(), getPaddingTop());
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                showRightView(left != getPaddingLeft());
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    /** Sets the view shown behind the surface when it is dragged away from the edge. */
    public void addDrag(DragEdge edge, View child) {
        mRightView = child;
        requestLayout();
    }

    public void open() {
        slideTo(true);
    }

    public void close() {
        slideTo(false);
    }

    private void slideTo(boolean open) {
        mOpen = open;
        View surface = getSurfaceView();
        if (surface == null || mRightView == null) {
            return;
        }
        if (getWidth() == 0) {
            requestLayout();
            return;
        }
        int left = open ? getPaddingLeft() - getDragDistance() : getPaddingLeft();
        showRightView(true);
        if (mDragHelper.smoothSlideViewTo(surface, left, getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        return mRightView == null ? 0 : mRightView.getMeasuredWidth();
    }

    private void showRightView(boolean show) {
        if (mRightView != null) {
            mRightView.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // A relayout during a drag or a slide keeps the surface where it is.
        int surfaceLeft = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (surface == null || mRightView == null || surface == mRightView) {
            return;
        }
        int width = right - left;
        mRightView.layout(width - getPaddingRight() - mRightView.getMeasuredWidth(), getPaddingTop(),
                width - getPaddingRight(), getPaddingTop() + mRightView.getMeasuredHeight());
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            surfaceLeft = mOpen ? getPaddingLeft() - getDragDistance() : getPaddingLeft();
        }
        surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        showRightView(surfaceLeft != getPaddingLeft());
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            View surface = getSurfaceView();
            // A tap on the open surface closes it instead of reaching the surface's own views.
            mTapWhileOpen = mClickToClose && mOpen && surface != null
                    && mDownX >= surface.getLeft() && mDownX < surface.getRight();
            if (mTapWhileOpen) {
                return true;
            }
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
            if (mTapWhileOpen) {
                close();
            } else if (!mOpen) {
                performAdapterViewItemClick();
            }
        }
        return true;
    }

    /** A tap on the closed row is a click on its item of the list that holds it. */
    private void performAdapterViewItemClick() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
