package com.velneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 支持上拉加载的下拉刷新: the support SwipeRefreshLayout's pull-down refresh (TOP), plus a pull-up
 * at the end of the content (BOTTOM) that asks for more. setDirection picks which of the two work.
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

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            }
        });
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            // only the pull-up is watched; the pull-down stays off
            trackPullUp(ev);
            return false;
        }
        if (direction == SwipeRefreshLayoutDirection.BOTH) {
            trackPullUp(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A pull-up (a drag upwards past the touch slop) while the content cannot scroll further down
     * asks for more.
     */
    private void trackPullUp(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isEnabled() && !isRefreshing() && downY - ev.getY() > touchSlop && !canContentScrollDown()) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
                    }
                }
                break;
            default:
                break;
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
