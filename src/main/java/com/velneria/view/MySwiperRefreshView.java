/*
 * Wraps a swipe-to-refresh layout and adds a first-load screen around a single content view.
 * Swipes from the top call onRefresh on the registered listener, and swipes from the bottom call
 * onLoadMore. The firstLoad flag starts false: until dismissLoadView sets it, loading and failure
 * replace the content with the LoadView; afterwards failures only stop the spinner and show a
 * toast. Callers must call addView and initLoadView before any load method.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.LoadView;
import com.renvenix.golo3.view.NodataView;

/**
 * 我的下拉刷新View
 */
public class MySwiperRefreshView {
	SixSwiperRefreshLayoutBinding swiperBinding;
	OnRefreshLinstener onRefreshLinstener;
	BaseActivity baseActivity;
	
	public void loadFinish()
	{
		// Stops the refresh spinner; dismissLoadView and every failure path call this.
		swiperBinding.swipeRefreshLayout.setRefreshing(false);
	}

	public MySwiperRefreshView(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
		swiperBinding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_swiper_refresh_layout, null, false);
		swiperBinding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swiperBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(SwipeRefreshLayoutDirection direction) {
				// Swipes before a listener is set are dropped, and directions other than TOP and
				// BOTTOM call nothing.
				if (null != onRefreshLinstener) {
					if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
						onRefreshLinstener.onLoadMore();
					} else if (direction == SwipeRefreshLayoutDirection.TOP) {
						onRefreshLinstener.onRefresh();
					}
				}
			}
		});
	}

	public View getRootView() {
		return swiperBinding.getRoot();
	}
	
	protected View addView;

	public void addView(View view) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		swiperBinding.swipeRefreshLayout.addView(view, layoutParams);
		// Kept so the load methods can hide and show it; with no view added, they throw on the
		// null field.
		this.addView=view;
	}

	public MySwiperRefreshView intoOtherViewGroup(ViewGroup viewGroup) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewGroup.addView(swiperBinding.getRoot(), layoutParams);
		return this;
	}

	public MySwiperRefreshView setDirection(SwipeRefreshLayoutDirection direction) {
		// The direction is only applied while enabled, so calling setEnabled(false) first makes
		// this call a no-op.
		if (swiperBinding.swipeRefreshLayout.isEnabled()) {
			swiperBinding.swipeRefreshLayout.setDirection(direction);
		}
		return this;
	}

	public MySwiperRefreshView setEnabled(boolean enable) {
		
		swiperBinding.swipeRefreshLayout.setEnabled(enable);
		return this;
	}

	public void setOnRefreshLinstener(OnRefreshLinstener onRefreshLinstener) {
		this.onRefreshLinstener = onRefreshLinstener;
	}

	public interface OnRefreshLinstener {
		public void onRefresh();

		public void onLoadMore();
	}
	
	boolean firstLoad;
	LoadView loadView;
	public void initLoadView() {
		if (null == loadView) {
			loadView=new LoadView(baseActivity, (ViewGroup) swiperBinding.getRoot());
		}
	}
	
	/**
	 * 初始 显示加载提示
	 */
	public void showLoadView(int loadMsg) {
		showLoadView(baseActivity.getString(loadMsg));
	}
	
	/**
	 * 初始 显示加载提示
	 */
	public void showLoadView(String loadMsg) {
		if (!firstLoad) {
			checkLoadView();
			addView.setVisibility(View.GONE);
			loadView.showLoadingView(loadMsg);
		}
	}
	
	/**
	 * 隐藏加载提示
	 */
	public void dismissLoadView() {
		if (!firstLoad) {
			checkLoadView();
			// Always sets the flag to true here, since this branch runs only when firstLoad is
			// false.
			firstLoad = !firstLoad;
			loadView.dismissLoadView();
			addView.setVisibility(View.VISIBLE);
		}
		// Runs even after the first load, so pull refreshes are also ended here.
		loadFinish();
	}
	
	/**
	 * 初始化-加载 失败提示
	 */
	public void loadFail(View view) {
		loadFinish();
		if (!firstLoad) {
			checkLoadView();
			addView.setVisibility(View.GONE);
			loadView.loadFail(view);
		}
		
	}
	
	public void loadFail(String message,View.OnClickListener listener) {
		// After the first load a failure is a toast; before it, a NodataView with the message and
		// retry listener replaces the content.
		if (firstLoad) {
			loadFinish();
			baseActivity.showToast(message);
		}else {
			
			View view= new NodataView(baseActivity).msg(message).tryClick(listener).build();
			loadFail(view);
		}
	}
	
	/**
	 * @param errorCode
	 */
	public void loadFail(int errorCode,View.OnClickListener listener) {
		String errorMsg = "";
		// Each known code has a pair of messages: the _second or no_more_data text after the first
		// load, and the plain text before it. Example: -9998 before the first dismiss gives
		// request_time_out inside a NodataView with a retry click; after it,
		// request_time_out_second appears as a toast.
		switch (errorCode) {
		case -9999:
			errorMsg = firstLoad?baseActivity.getString(R.string.chat_warning_second):baseActivity.getString(R.string.chat_warning);
			break;
		case -9998:
			errorMsg = firstLoad?baseActivity.getString(R.string.request_time_out_second):baseActivity.getString(R.string.request_time_out);
			break;
		case -9997:
			errorMsg = firstLoad?baseActivity.getString(R.string.request_exception_second):baseActivity.getString(R.string.request_exception);
			break;
		case -9996:
			errorMsg = firstLoad?baseActivity.getString(R.string.no_more_data):baseActivity.getString(R.string.load_data_null);
			break;
		default:
			errorMsg = firstLoad?baseActivity.getString(R.string.other_fail_second):baseActivity.getString(R.string.other_fail);
			break;
		}
		if (firstLoad) {
			loadFinish();
			baseActivity.showToast(errorMsg);
		}else {
			View view;
			// -9996 gets no retry click on its empty-data view.
			if (errorCode==-9996) {
				
				view= new NodataView(baseActivity).msg(errorMsg).build();
			}else {
				
				view= new NodataView(baseActivity).msg(errorMsg).tryClick(listener).build();
			}
			loadFail(view);
		}
		
	}
	
	/**
	 * 验证是否有未初始化 loadView
	 */
	void checkLoadView() {
		// Fails fast with a message when initLoadView was never called.
		if (null==loadView) {
			throw new NullPointerException("loadview is null, please invoke method initLoadView");
		}
	}
	
	/**
	 * 恢复加载页 全部加载乐
	 */
	public void resetLoadState() {
		// Lets the next load use the full-screen load and failure views again.
		this.firstLoad=false;
	}
    public boolean getLoadState() {
        return firstLoad;
    }

}
