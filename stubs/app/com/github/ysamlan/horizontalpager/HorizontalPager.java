/*
 * Stand-in (stubs/): replacement of an outside library that no registry serves, written from this
 * app's callers only. A ViewGroup that lays its children side by side, each as wide as itself, and
 * pages between them with a sideways swipe: setCurrentPage(int) sets the current page,
 * setOnPageChangeListener sets the listener told of each page change.
 */
package com.github.ysamlan.horizontalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class HorizontalPager extends ViewGroup {
    /** A fling faster than this, in pixels per second, turns the page whatever the distance. */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    private int currentPage;
    private OnPageChangeListener listener;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setCurrentPage(int page) {
        scroller.forceFinished(true);
        setPage(page);
        scrollTo(page * getWidth(), 0);
    }

    public final void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void setPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }
    }

    private void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        setPage(page);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (!dragging && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Takes the touch from the children once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(event.getX() - downX) > touchSlop) {
                dragging = true;
                lastX = event.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            downX = lastX = event.getX();
            dragging = true;
            break;
        case MotionEvent.ACTION_MOVE:
            int maxScroll = (getChildCount() - 1) * getWidth();
            int x = getScrollX() + (int) (lastX - event.getX());
            scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
            lastX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            int page = (getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1);
            if (velocity > SNAP_VELOCITY && currentPage > 0) {
                page = currentPage - 1;
            } else if (velocity < -SNAP_VELOCITY) {
                page = currentPage + 1;
            }
            dragging = false;
            snapToPage(page);
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        }
        return true;
    }
}
