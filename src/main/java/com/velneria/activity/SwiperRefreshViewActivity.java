/*
 * Base activity that wraps a body view in a swipe-refresh container, installs the container as the
 * page content, and sends loading, failure and load-state calls to the container instead of the
 * inherited loading view. initSwiperRefreshView must run before any other helper, since each of
 * them reads swiperRefreshView.
 */
package com.velneria.activity;

import android.view.View;

import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

public class SwiperRefreshViewActivity  extends BaseWithLoadingViewActivity implements MySwiperRefreshView.OnRefreshLinstener {
    protected MySwiperRefreshView swiperRefreshView;

    /**
     * The body is added and the load view initialised before the container root is passed to
     * initView with the title-bar icons. The listener is registered last, so subclass onRefresh
     * and onLoadMore receive the gestures.
     */
    protected void initSwiperRefreshView(int leftResId, int middleResId, View bodyView, int... rightResIds){
        swiperRefreshView = new MySwiperRefreshView(this);
        swiperRefreshView.addView(bodyView);
        swiperRefreshView.initLoadView();
        initView(leftResId,middleResId,swiperRefreshView.getRootView(),rightResIds);
        swiperRefreshView.setOnRefreshLinstener(this);

    }

    protected void setEnabled(boolean enabled){
        swiperRefreshView.setEnabled(enabled);
    }
    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        swiperRefreshView.setDirection(direction);
    }
    protected void showLoadView(int strResId) {
        showLoadView(getString(strResId));
    }

    protected void showLoadView(String strRes) {
        swiperRefreshView.showLoadView(strRes);
    }

    /**
     * This override and the loadFail overrides below route the base class's state calls into the
     * swipe container.
     */
    @Override
    public void dismissLoadView(){
        swiperRefreshView.dismissLoadView();
    }

    @Override
    public void loadFail(View view){
        swiperRefreshView.loadFail(view);
    }

    @Override
    public void loadFail(String msg, View.OnClickListener onClickListener) {
        swiperRefreshView.loadFail(msg,onClickListener);
    }

    @Override
    public void loadFail(int errorCode, View.OnClickListener onClickListener){
        swiperRefreshView.loadFail(errorCode, onClickListener);
    }


    protected void resetLoadState() {
        swiperRefreshView.resetLoadState();
    }

    protected boolean getLoadState() {
        return swiperRefreshView.getLoadState();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    public void loadFinish() {
        swiperRefreshView.loadFinish();
    }
}
