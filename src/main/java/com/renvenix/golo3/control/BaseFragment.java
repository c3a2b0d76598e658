/*
 * Runs a one-time lazy load the first time the fragment's activity has been created and the
 * fragment is actually shown to the user. onActivityCreated, onHiddenChanged and
 * setUserVisibleHint each route to fistUserVisable, which calls fistUserLoad once and then clears
 * isVisibleToUser so that later calls do nothing. The host activity is captured in onAttach and
 * used for the progress-dialog helpers. newInstance stores each instance it creates in a static
 * field, which getBaseFragment returns and release clears.
 */
package com.renvenix.golo3.control;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
	/**
	 * Static, so it is shared by every subclass and holds only the most recent instance built by
	 * newInstance.
	 */
	private static BaseFragment fragment = null;
	protected com.renvenix.golo3.six.control.BaseActivity baseActivity;

	/**
	 * Acts as a not-yet-loaded flag: it starts true and is set false after the first load, and
	 * nothing in this class sets it back.
	 */
	public boolean isVisibleToUser = true;
	// 控制视图是否已经加载
	public boolean isLoad = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be this BaseActivity type, otherwise the cast throws ClassCastException on
		// attach.
		baseActivity = (com.renvenix.golo3.six.control.BaseActivity) context;
	}

	public static <T extends BaseFragment> BaseFragment newInstance(Bundle bundle, Class<T> clazz)
			throws Fragment.InstantiationException, IllegalAccessException, java.lang.InstantiationException {
		// Class.newInstance needs a public no-argument constructor on the subclass.
		fragment = clazz.newInstance();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// isLoad is set before the check, so a visibility hint that arrived before the activity
		// was created is acted on here.
		isLoad = true;
		fistUserVisable();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		fistUserVisable();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The parameter hides the field of the same name, so the field is not changed here; only
		// the super call records the hint.
		fistUserVisable();
	}

	public void fistUserVisable() {
		// All four must hold: for example, an unselected page in a pager has getUserVisibleHint
		// false and only loads after setUserVisibleHint(true).
		if (isLoad && !isHidden() && getUserVisibleHint() && isVisibleToUser) {
			isVisibleToUser = false;
			// 仅在首次可见时加载一次
			fistUserLoad();
		}
	}

	public void fistUserLoad() {
		// 子类按需重写
	}

	public void release() {
		if (fragment != null)
			fragment = null;
	}

	public static BaseFragment getBaseFragment() {
		return fragment != null ? fragment : null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * 子类实现此回调
	 * 
	 * @param clickIndex
	 */
	public void rightClick(int clickIndex, View view) {

	}

	public void showProgressDialog(String msg) {
		// Needs onAttach to have run first, because baseActivity stays null until then.
		baseActivity.showProgressDialog(msg);
	}

	public void dismissProgressDialog() {
		baseActivity.dismissProgressDialog();
	}
}
