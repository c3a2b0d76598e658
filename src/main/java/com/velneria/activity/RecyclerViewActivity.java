/*
 * List screen with pull-to-refresh. It builds the same vertical MyRecyclerView as
 * RecyclerViewNoRefreshActivity, but hands the list's root view to initSwiperRefreshView so that
 * it sits inside the swipe-refresh container.
 */
package com.velneria.activity;

import android.support.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

/**
 * 可刷新的recyclerview界面的封装
 *
 */
public class RecyclerViewActivity extends SwiperRefreshViewActivity {
    protected MyRecyclerView myRecyclerView;

    protected void initRecyclerView(int leftResId, int middleResId, int driver, @DrawableRes int... rightResIds) {
        myRecyclerView = new MyRecyclerView(RecyclerViewActivity.this, MyRecyclerView.Type.VETICAL, driver);
        initSwiperRefreshView(leftResId, middleResId, myRecyclerView.getRootView(), rightResIds);
    }

    /**
     * Needs initRecyclerView first; both overloads forward to the matching MyRecyclerView
     * overload.
     */
    protected void setAdapter(MyRecyclerViewAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }

    protected void setAdapter(BaseMultiItemQuickAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }
}
