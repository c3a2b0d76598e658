/*
 * Abstract base fragment that wraps a subclass's content view in a FrameLayout, together with a
 * shared overlay for a loading spinner, an error or empty message, and an underlined action link.
 * A subclass calls loadView, returns the container it gets back, and then switches states with
 * setLoadingProVisible, setLoadingDivProVisible or setLoadingNoDataVisible. Those setters do
 * nothing until loadView has stored the views. They also need the activity saved in onAttach for
 * string lookups. When the network is unreachable, both setters ignore the caller's arguments and
 * show the no-network text with the refresh link. A click on that link reaches the
 * OnClickToListener only when its text equals the refresh string.
 */
package com.renvenix.golo3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.Utils;

public abstract class ViewPagerFragment extends BaseFragment {
	/**
	 * bundle中ID_KEY的键值
	 */
	public static final String BUNDLE_ID_KEY = "ID";
	/**
	 * 车队信息数据或车队车辆信息加载到的bundle
	 */
	public static final String BUNDLE_CAR_GROUP_DATE = "BUNDLE_CAR_GROUP_DATE";
	/**
	 * 车队信息或车辆信息判断标记
	 */
	public static final String BUNDLE_CAR_GROUP_TYPE = "BUNDLE_CAR_GROUP_TYPE";

	/**
	 * Read in onAttach into curFragmentIndex. If the bundle or key is missing, the index stays 0.
	 */
	public static final String BUNDLE_INDEX_KEY = "BUNDLE_INDEX_KEY";
	// -------------------- Window的子View -------------
	/**
	 * 显示当前页面正文内容
	 */
	protected View bodyView;

	// ----------------- 基础加载错误 View ------------
	/**
	 * 加载数据显示的容器视图
	 */
	private FrameLayout viewContainer = null;
	/**
	 * Root of the inflated overlay. Its visibility alone decides whether the spinner or error
	 * panel can be seen, since both sit inside it.
	 */
	private View base_progress_layout;
	/**
	 * 加载显示进度视图
	 */
	private RelativeLayout proBarLayout = null;
	/**
	 * 加载文字提示
	 */
	private TextView tipTvw = null;
	/**
	 * 显示错误提示及重新操作布局
	 */
	protected RelativeLayout errLayout;
	/**
	 * 无网络或连接服务器错误,无数据时显示提示图片
	 */
	protected ImageView err_tishi_img;
	/**
	 * 无网络或连接服务器错误,无数据时显示提示文字
	 */
	protected TextView err_tishi_text;
	/**
	 * 无网络或连接服务器错误,无数据时显示操作下划线
	 */
	protected TextView err_guide_text;
	
	/**
	 * Saved at attach time and used for every string lookup, so the setters and the click handler
	 * need onAttach to have run.
	 */
	private Activity aActivity;
	protected Bundle bundle;
	
	/**当前Fragment所在位置索引（例如tab切换处，当前是哪个选项卡处）*/
	protected int curFragmentIndex ;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aActivity = activity;
		// Null when the fragment was created without arguments, so subclasses must check before
		// reading it.
		bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(BUNDLE_INDEX_KEY)) {
				curFragmentIndex = bundle.getInt(BUNDLE_INDEX_KEY);
			}
		}
	}
	
	/**
	 * 加载显示内容视图
	 * @param resId  待加载的内容视图布局
	 * @return        返回加载后的页面
	 */
	protected View loadView(int resId,ViewGroup root, Context context) {
		// Inflates with attachToRoot false, so root only supplies layout parameters. The view is
		// then put into the new container instead.
		return loadView(LayoutInflater.from(context).inflate(resId, root,false),context);
	}

	/**
	 * 加载显示内容视图
	 * @param view  待加载的内容视图
	 * @return        返回加载后的页面
	 */
	protected View loadView(View view, Context context) {
		if (view != null) {
			this.bodyView = view;
			// Each call builds a fresh container and overlay, replacing the references the setters
			// use.
			this.viewContainer = new FrameLayout(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			viewContainer.addView(view, params);
			// Added after the body so that, in the FrameLayout, the overlay draws on top of it. It
			// starts hidden.
			base_progress_layout = LayoutInflater.from(context).inflate(R.layout.framement_base_progress_layout, null,true);
			// 加载等待视图
			proBarLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.load_base_progress_layout);
			tipTvw = (TextView) base_progress_layout.findViewById(R.id.load_tishi_text);
			// 无网络或连接服务器错误
			errLayout = (RelativeLayout) base_progress_layout.findViewById(R.id.err_tishi_layout);
			err_tishi_img = (ImageView) base_progress_layout.findViewById(R.id.err_tishi_img);
			err_tishi_text = (TextView) base_progress_layout.findViewById(R.id.err_tishi_text);
			err_guide_text = (TextView) base_progress_layout.findViewById(R.id.err_guide_text);

			// setFlags replaces the paint's whole flag set with only the underline flag.
			err_guide_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			base_progress_layout.setVisibility(View.GONE);
			viewContainer.addView(base_progress_layout);
			err_guide_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tvw = (TextView) v;
					if (tvw != null) {
						String clickMsg = tvw.getText().toString();
						// The no-network state and setLoadingNoDataVisible both set the link to
						// the refresh string, so those clicks fire onClickRefresh. Link text set
						// by a caller through tips[1] reaches only errorMessClick, which runs on
						// every click.
						if (clickMsg.equals(aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh))) {
							if (clickListener != null) {
								clickListener.onClickRefresh();
							}
						}
						errorMessClick(tvw);
					}
				}
			});
			return viewContainer;
		}
		// A null view yields null and leaves the fields unset. The setters then return without
		// effect.
		return null;
	}

	/*
	 * 点击提示下划线事件,子类可以重写该方法实现不同功能
	 */
	protected void errorMessClick(TextView tvw) {
	}

	/**
	 * 设置进度条显示状态内容
	 * @param isLoading  是否是加载状态  true：显示加载动画，false 不显示加载动画显示错误提示
	 * @param tips  tips[0]：加载或者出错的提示文字，内容为空时显示正文信息；tips[1]：操作提示文字
	 */
	protected void setLoadingProVisible(boolean isLoading, String... tips) {
		// Silently skipped until loadView has run with a non-null view.
		if ((viewContainer == null) || (tipTvw == null) || (bodyView == null)) {
			return;
		}
		String errTishi ;//无网络、网络异常、加载服务器数据空、操作提示文字
		String buttonTishi ;
		// The network check comes first and forces the error state. For example,
		// setLoadingProVisible(true) while offline shows the no-network message and refresh link
		// instead of the spinner.
		if(!Utils.isNetworkAccessiable(GoloApplication.context))
		{
			errTishi  = aActivity.getResources().getString(R.string.no_network_info);
			buttonTishi = aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh);
			isLoading = false;//强制为非加载状态
		}else{
			// Missing tips become "". So setLoadingProVisible(true) shows the spinner with empty
			// text, and setLoadingProVisible(false) shows the body with the overlay hidden.
			errTishi = (tips ==null ||tips.length <=0 )? "":tips[0];
			buttonTishi= (tips ==null ||tips.length <=1 )? "":tips[1];
		}
		// The loading state hides the body completely. setLoadingDivProVisible skips that step.
		if (isLoading) {
			base_progress_layout.setVisibility(View.VISIBLE);
			proBarLayout.setVisibility(View.VISIBLE);
			errLayout.setVisibility(View.GONE);
			err_tishi_img.setVisibility(View.GONE);
			bodyView.setVisibility(View.GONE);
			tipTvw.setText(errTishi);
		} else {
			// 显示提示处理
			if (errTishi != null && !"".equals(errTishi)) {
				bodyView.setVisibility(View.GONE);
				base_progress_layout.setVisibility(View.VISIBLE);
				proBarLayout.setVisibility(View.GONE);
				errLayout.setVisibility(View.VISIBLE);
				err_tishi_img.setVisibility(View.VISIBLE);
				err_tishi_text.setVisibility(View.VISIBLE);
				err_tishi_text.setText(errTishi);
			} else {
				bodyView.setVisibility(View.VISIBLE);
				base_progress_layout.setVisibility(View.GONE);
				err_tishi_text.setVisibility(View.GONE);
			}
			// 显示隐藏错误提示操作处理
			if (buttonTishi != null && !"".equals(buttonTishi)) {
				err_guide_text.setVisibility(View.VISIBLE);
				err_guide_text.setText(buttonTishi);
			} else {
				err_guide_text.setVisibility(View.GONE);
			}
		}
	}

	/**
	 *  设置进度条显示状态内容，不改变正文视图的显示状态
	 * @param isLoading  是否是加载状态  true：显示加载动画，false 不显示加载动画显示错误提示
	 * @param tips  tips[0]：加载或者出错的提示文字；tips[1]：操作提示文字
	 */
	protected void setLoadingDivProVisible(boolean isLoading, String... tips) {
		// Same state logic as setLoadingProVisible, but bodyView's visibility is never changed, so
		// the overlay is layered over whatever the body currently shows.
		if ((viewContainer == null) || (tipTvw == null) || (bodyView == null)) {
			return;
		}
		String errTishi ;//无网络、网络异常、加载服务器数据空、操作提示文字
		String buttonTishi ;
		if(!Utils.isNetworkAccessiable(GoloApplication.context))
		{
			errTishi  = aActivity.getResources().getString(R.string.no_network_info);
			buttonTishi = aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh);
			isLoading = false;//强制为非加载状态
		}else{
			errTishi = (tips ==null ||tips.length <=0 )? "":tips[0];
			buttonTishi= (tips ==null ||tips.length <=1 )? "":tips[1];
		}
		if (isLoading) {
			base_progress_layout.setVisibility(View.VISIBLE);
			proBarLayout.setVisibility(View.VISIBLE);
			errLayout.setVisibility(View.GONE);
			err_tishi_img.setVisibility(View.GONE);
			tipTvw.setText(errTishi);
		} else {
			// 显示提示处理
			if (errTishi != null && !"".equals(errTishi)) {
				base_progress_layout.setVisibility(View.VISIBLE);
				proBarLayout.setVisibility(View.GONE);
				errLayout.setVisibility(View.VISIBLE);
				err_tishi_img.setVisibility(View.VISIBLE);
				err_tishi_text.setVisibility(View.VISIBLE);
				err_tishi_text.setText(errTishi);
			} else {
				base_progress_layout.setVisibility(View.GONE);
				err_tishi_text.setVisibility(View.GONE);
			}
			// 显示隐藏错误操作处理
			if (buttonTishi != null && !"".equals(buttonTishi)) {
				err_guide_text.setVisibility(View.VISIBLE);
				err_guide_text.setText(buttonTishi);
			} else {
				err_guide_text.setVisibility(View.GONE);
			}
		}
	}
	
	/***
	 * 数据是空时， 设置加载显示状态，显示"加载服务器数据空"提示信息
	 */
	protected void setLoadingNoDataVisible() {
		setLoadingNoDataVisible(null);
	}
	/***
	 * 数据是空时， 设置加载显示状态，显示"加载服务器数据空"提示信息
	 * @param tips  提示内容，为""或NULL时，显示默认提示内容 “加载服务器数据为空”
	 */
	protected void setLoadingNoDataVisible(String tips) {
		// Does nothing while the fragment is not added. A null or empty tips falls back to the
		// load_data_null text, and both branches show the refresh link.
		if(isAdded()){//Fragment依赖于Activity（宿主Activity），如果没有被添加到宿主Activity，getString 调用失败
			if(tips!=null && !"".equals(tips)) {
				setLoadingProVisible(false, tips, aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh));
			} else {
				setLoadingProVisible(false, aActivity.getResources().getString(R.string.load_data_null), aActivity.getResources().getString(R.string.cargroup_infomation_click_refresh));
			}
		}
	}
	
	/***
	 * 网络不可用时
	 * @return  true 网络不可用时;false 网络正常可用
	 */
	protected boolean isNetExceptionVisible() {
		boolean isNetException = false;
		// Returns true and shows the no-network message when the check fails. Otherwise it changes
		// nothing and returns false.
		if(!Utils.isNetworkAccessiable(GoloApplication.context)) {
			setLoadingNoDataVisible(aActivity.getResources().getString(R.string.no_network_info));
			isNetException = true;
		}
		return isNetException;
	}

	/** 点击界面一些控件的事件 ***/
	public interface OnClickToListener {
		public void onClickRefresh();
	}

	/**
	 * One listener at a time. Setting a new one replaces the old, and null turns the refresh
	 * callback off.
	 */
	private OnClickToListener clickListener;
	public void setOnClickToListener(OnClickToListener listener) {
		this.clickListener = listener;
	}
	
	   /**
     * 设置正文视图的显示状态
     */
	public void setBodyViewVisible(int state){
		// Requires loadView to have set bodyView, because it is dereferenced without a check.
		bodyView.setVisibility(state);
	}

}
