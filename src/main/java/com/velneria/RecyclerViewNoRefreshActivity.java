/*
 * Base activity for list screens without pull-to-refresh. A subclass calls initRecyclerView first,
 * which builds a vertical MyRecyclerView and passes its root view to initView with the title and
 * button resources, and then calls one of the setAdapter overloads.
 */
package com.velneria;

import android.support.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

/**
 * recyclerview界面的封装
 *
 */
public class RecyclerViewNoRefreshActivity extends BaseWithLoadingViewActivity {
    protected MyRecyclerView myRecyclerView;

    /**
     * driver goes straight to MyRecyclerView; both setAdapter overloads need myRecyclerView, which
     * stays null until this call.
     */
    protected void initRecyclerView(int leftResId, int middleResId, int driver, @DrawableRes int... rightResIds) {
        myRecyclerView = new MyRecyclerView(RecyclerViewNoRefreshActivity.this, MyRecyclerView.Type.VETICAL, driver);
        initView(leftResId, middleResId, myRecyclerView.getRootView(), rightResIds);
    }

    protected void setAdapter(MyRecyclerViewAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }

    protected void setAdapter(BaseMultiItemQuickAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }
}
