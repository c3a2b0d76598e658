package com.velneria.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 支持上拉加载的下拉刷新: the support SwipeRefreshLayout's pull-down refresh (TOP), plus a pull-up
 * at the end of the content (BOTTOM) that asks for more. setDirection picks which of the two work.
 * The TOP refresh is reported when the released pull-down has set the layout refreshing; the
 * BOTTOM one once per gesture, when a drag upwards finds the content already at its end.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * 刷新回调: TOP for a pull-down, BOTTOM for a pull-up at the end
     */
    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private SwipeRefreshLayoutDirection direction = SwipeRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private final int touchSlop;
    private float downY;
    private boolean pullUpFired;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public SwipeRefreshLayoutDirection getDirection() {
        return direction;
    }

    private boolean pullDownAllowed() {
        return direction != SwipeRefreshLayoutDirection.BOTTOM;
    }

    private boolean pullUpAllowed() {
        return direction != SwipeRefreshLayoutDirection.TOP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullUpAllowed()) {
            trackPullUp(ev);
        }
        if (!pullDownAllowed()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullDownAllowed()) {
            return false;
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        checkPullDownReleased(wasRefreshing);
        return handled;
    }

    // A scrolling child (RecyclerView) drives the layout through nested scrolling.

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (!pullDownAllowed()) {
            return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (pullDownAllowed()) {
            super.onNestedScrollAccepted(child, target, axes);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (pullDownAllowed()) {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (pullDownAllowed()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
        if (pullUpAllowed() && dyUnconsumed > 0) {
            firePullUp();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (pullDownAllowed()) {
            boolean wasRefreshing = isRefreshing();
            super.onStopNestedScroll(target);
            checkPullDownReleased(wasRefreshing);
        }
    }

    /**
     * The support layout sets itself refreshing when a pull-down far enough is released.
     */
    private void checkPullDownReleased(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && listener != null) {
            listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
        }
    }

    /**
     * A pull-up (a drag upwards past the touch slop) while the content cannot scroll further down
     * asks for more.
     */
    private void trackPullUp(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullUpFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop && !canContentScrollDown()) {
                    firePullUp();
                }
                break;
            default:
                break;
        }
    }

    private void firePullUp() {
        if (isEnabled() && !isRefreshing() && !pullUpFired) {
            pullUpFired = true;
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
            }
        }
    }

    private boolean canContentScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
