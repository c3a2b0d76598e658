/*
 * Builds a fragment body from a vertical recycler list placed inside a swipe-refresh container,
 * and passes loading, failure and load-state calls on to that container. loadView must run first,
 * because it creates both views and registers the fragment as the refresh listener; every other
 * helper reads the fields it sets. Subclasses fill in the empty onRefresh, onLoadMore, onClick and
 * onMessageReceive hooks.
 */
package com.velneria.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;

public class RecyclerViewFragment<T> extends BaseFragment implements MySwiperRefreshView.OnRefreshLinstener, View.OnClickListener, PropertyListener {
    protected MyRecyclerView myRecyclerView;
    protected MySwiperRefreshView mySwiperRefreshView;
    protected List<T> datas;
    /**
     * driver is handed unchanged to the MyRecyclerView constructor. The recycler's root is added
     * to the container before initLoadView runs. The returned container root is the view the
     * fragment should show.
     */
    protected View loadView(int driver) {
        mySwiperRefreshView = new MySwiperRefreshView(baseActivity);
        myRecyclerView = new MyRecyclerView(baseActivity, MyRecyclerView.Type.VETICAL, driver);
        // Registering this fragment is what routes pull and load-more gestures to onRefresh and
        // onLoadMore below.
        mySwiperRefreshView.setOnRefreshLinstener(this);
        mySwiperRefreshView.addView(myRecyclerView.getRootView());
        mySwiperRefreshView.initLoadView();
        return mySwiperRefreshView.getRootView();
    }

    // 设置适配器
    protected void setAdapter(MyRecyclerViewAdapter adapter) {
        this.myRecyclerView.setAdapter(adapter);
    }
    protected void setAdapter(BaseMultiItemQuickAdapter adapter) {
        this.myRecyclerView.setAdapter(adapter);
    }
    protected void setEnabled(boolean enabled){
        mySwiperRefreshView.setEnabled(enabled);
    }


    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        mySwiperRefreshView.setDirection(direction);
    }

    protected void showLoadView(int strResId) {
        showLoadView(getString(strResId));
    }

    protected void showLoadView(String strRes) {
        mySwiperRefreshView.showLoadView(strRes);
    }

    protected void dismissLoadView() {
        mySwiperRefreshView.dismissLoadView();
    }

    protected void loadFail(View view) {
        mySwiperRefreshView.loadFail(view);
    }

    protected void loadFail(String msg, View.OnClickListener onClickListener) {
        mySwiperRefreshView.loadFail(msg,onClickListener);
    }

    protected void loadFail(int errorCode, View.OnClickListener onClickListener) {
        mySwiperRefreshView.loadFail(errorCode,onClickListener);
    }
    /**
     * myRecyclerView and mySwiperRefreshView are both assigned in loadView, so this check skips
     * the reset when loadView has not run yet.
     */
    protected void resetLoadState() {
        if (myRecyclerView != null) {
            mySwiperRefreshView.resetLoadState();
        }
    }

    protected boolean getLoadState() {
        return mySwiperRefreshView.getLoadState();
    }

    /**
     * Empty hook called by the refresh container through the listener registered in loadView;
     * subclasses override it to reload their data.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    public void loadFinish() {
        mySwiperRefreshView.loadFinish();
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {

    }
}
