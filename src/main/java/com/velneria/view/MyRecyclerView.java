/*
 * Builds a RecyclerView with a linear layout manager and an optional divider, plus a
 * MySwiperRefreshView wrapper when a refresh direction is given. getRootView returns whichever
 * view is outermost, so callers attach the right one.
 */
package com.velneria.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 我的简单RecyclerView 默认不可拉动刷新
 */
public class MyRecyclerView {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stays VETICAL unless the constructor receives HORIZONTAL.
     */
    Type type = Type.VETICAL;
    RecycleViewDivider recycleViewDivider;
    public MySwiperRefreshView swiperRefreshView;

    public MyRecyclerView(BaseActivity baseActivity, Type type, int dividerId) {
        this(baseActivity, type, dividerId, null);
    }

    public MyRecyclerView(BaseActivity baseActivity, Type type, int dividerId, SwipeRefreshLayoutDirection refreshLayoutDirection) {
        // The inflated layout root is cast directly, so it must be a RecyclerView.
        recyclerView = (RecyclerView) baseActivity.inflater.inflate(R.layout.six_swiper_refresh_recyclerview, null);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        if (Type.HORIZONTAL == type) {
            this.type = type;
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // 在布局发生改变时，为它的增删改设置一个默认的动画效果
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A dividerId of -1 means no divider, 0 means the default RecycleViewDivider, and any
        // other value is passed to it; the divider is built VERTICAL even for horizontal lists.
        if (dividerId != -1) {
            if (dividerId == 0) {
                recycleViewDivider = new RecycleViewDivider(baseActivity, LinearLayoutManager.VERTICAL);
            } else {
                recycleViewDivider = new RecycleViewDivider(baseActivity, LinearLayoutManager.VERTICAL, dividerId);
            }
            recyclerView.addItemDecoration(recycleViewDivider);
        }
        // With a direction, the list is nested inside the swipe view and its load view is
        // prepared, so the wrapper's showLoadView and loadFail work at once.
        if (null != refreshLayoutDirection) {
            swiperRefreshView = new MySwiperRefreshView(baseActivity);
            swiperRefreshView.setDirection(refreshLayoutDirection);
            swiperRefreshView.addView(recyclerView);
            swiperRefreshView.initLoadView();
        }
    }

    public View getRootView() {
        return null != swiperRefreshView ? swiperRefreshView.getRootView() : recyclerView;
    }

    public MyRecyclerView intoOtherViewGroup(ViewGroup viewGroup) {
        // Fills the parent in both directions, unlike CarStreamView, which wraps its height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(getRootView(), layoutParams);
        return this;
    }

    public void setAdapter(BaseMultiItemQuickAdapter adapter) {
        // Null adapters are ignored, leaving any adapter already set in place.
        if (null != adapter && null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (null != adapter && null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAdapter(MyRecyclerViewAdapter adapter) {
        if (null != adapter && null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    public enum Type {
        VETICAL, HORIZONTAL
    }

}
