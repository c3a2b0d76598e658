/*
 * Builds a screen of swipeable pages under a tab strip, from either a list of plain views or a
 * caller-supplied PagerAdapter. Each initSlidable overload calls initSlidableMenu to create a new
 * tab strip and pager stacked in slidingLayout. It then places that layout through the inherited
 * initView, either with a title and right-side controls or under a 48dp header view, sets the
 * adapter and links the tabs to the pager. Page changes pass through MyOnPageChangeListener, which
 * records currentIndex and forwards each event to an optional listener. The badge, visibility and
 * page helpers do nothing until a tab strip exists.
 */
package com.renvenix.golo3.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SlidingAroundableActivity extends BaseActivity {
	private PagerSlidingTabStrip pageTabs;
	private ViewPagerFixed viewPager;
	private CustomOnPageChangeListener listener;
	/**
	 * Last selected page, updated both by setCurrentPoint and by swipes through the page listener.
	 */
	private int currentIndex = 0;
	protected LinearLayout slidingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setMessageCount(int position, int count) {
		if (pageTabs != null) {
			pageTabs.setMessageCount(position, count);
		}
	}

	public void setMessageCount(int position, int count, int bgResId) {
		if (pageTabs != null) {
			pageTabs.setMessageCount(position, count, bgResId);
		}
	}

	public void setMessageVisible(int position, boolean visible) {
		if (pageTabs != null) {
			pageTabs.setMessageVisible(position, visible);
		}
	}

	/**
	 * 滑动的view
	 * 
	 * @param titleResId
	 *            标题
	 * @param menusArrayId
	 *            菜单
	 * @param views
	 *            view集合
	 * @param res
	 *            标题右侧的控件
	 */
	protected void initSlidableView(int titleResId, int menusArrayId, ArrayList<View> views, int... res) {
		// A null or empty view list asks the activity manager to finish the activity.
		if (views == null || views.size() <= 0) {
			GoloActivityManager.create().finishActivity();
		}
		// Resolves the title and menu resources and hands them to the String overload.
		initSlidableView(getString(titleResId), resources.getStringArray(menusArrayId), views, res);
	}

	/**
	 * 
	 * @param titleStr
	 *            标题
	 * @param menusArray
	 *            菜单的内容
	 * @param views
	 *            view集合
	 * @param res
	 *            标题右侧的控件
	 */
	protected void initSlidableView(String titleStr, String[] menusArray, ArrayList<View> views, int... res) {
		// Asks the activity manager to finish the activity when either the views or the menu
		// titles are missing or empty.
		if (views == null || views.size() <= 0 || menusArray == null || menusArray.length <= 0) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		initView(titleStr, slidingLayout, res);
		PagerAdapter adapter = new MyPaperAdapter(views, menusArray);
		// A pager created in code has no id, so it is given id 1.
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected void initSlidableView(View view, int menusArrayId, ArrayList<View> views) {
		TypedArray stringArray = resources.obtainTypedArray(menusArrayId);
		// A missing or empty menu array, or no views, asks the activity manager to finish the
		// activity.
		if (stringArray == null || stringArray.length() < 1 || views == null || views.isEmpty()) {
			GoloActivityManager.create().finishActivity();
		}
		int stringSize = stringArray.length();
		String[] menuStrText = new String[stringSize];
		for (int i = 0; i < stringSize; i++) {
			// Each array entry must be a string resource reference; a non-reference entry gives id
			// 0, and getString(0) then throws Resources.NotFoundException.
			menuStrText[i] = getString(stringArray.getResourceId(i, 0));
		}
		// The TypedArray must not be read after recycle, so all titles are copied out first.
		stringArray.recycle();
		initSlidableView(view, menuStrText, views);
	}

	protected void initSlidableView(View view, String[] menusArray, ArrayList<View> views) {
		// Asks the activity manager to finish the activity when the menu titles are missing or
		// empty or there is no header view.
		if (menusArray == null || menusArray.length <= 0 || view == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The header view gets full width and a fixed dp_48 height, and the tabs and pager go
		// below it.
		LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_48));
		linearLayout.addView(view, linearParm);
		linearLayout.addView(slidingLayout);
		initView(linearLayout);
		viewPager.setId(1);
		MyPaperAdapter adapter = new MyPaperAdapter(views, menusArray);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Fragment
	 * 
	 * @param titleResId
	 *            标题
	 * @param adapter
	 * @param res
	 *            标题右侧的控件
	 */
	protected void initSlidableFragment(int titleResId, PagerAdapter adapter, int... res) {
		if (adapter == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableFragment(getString(titleResId), adapter, res);
	}

	protected void initSlidableFragment(String title, PagerAdapter adapter, int... res) {
		if (adapter == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		initView(title, slidingLayout, res);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected void initSlidableFragment(View view, PagerAdapter adapter) {
		if (view == null) {
			GoloActivityManager.create().finishActivity();
		}
		initSlidableMenu();
		LinearLayout linearLayout = new LinearLayout(context);
		// Gray background behind the header and the pages.
		linearLayout.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_48));
		linearLayout.addView(view, linearParm);
		linearLayout.addView(slidingLayout);
		initView(linearLayout);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Creates a new strip and pager on every call, replacing any earlier ones held in the fields;
	 * the strip is dp_40 tall and the pager fills the remaining space.
	 */
	private void initSlidableMenu() {
		pageTabs = new PagerSlidingTabStrip(context);
		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_40));
		pageTabs.setLayoutParams(menuParams);
		viewPager = new ViewPagerFixed(this);
		LinearLayout.LayoutParams viewPageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		slidingLayout = new LinearLayout(this);
		slidingLayout.setOrientation(LinearLayout.VERTICAL);
		slidingLayout.addView(pageTabs, menuParams);
		slidingLayout.addView(viewPager, viewPageParams);
	}

	/**
	 * @param index
	 * @return 是否设置成功
	 */
	protected synchronized boolean setCurrentPoint(int index) {
		// Returns false with currentIndex unchanged when no tab strip has been built yet.
		boolean cc = false;
		if (pageTabs != null) {
			pageTabs.setCurrentPage(index);
			currentIndex = index;
			cc = true;
		}
		return cc;
	}

	/**
	 * @return 获取展示的序号
	 */
	public synchronized int getCurrentPoint() {
		return currentIndex;
	}

	protected PagerSlidingTabStrip getTabView() {
		return pageTabs;
	}

	protected ViewPagerFixed getPagerView() {
		return viewPager;
	}

	/**
	 * Re-sets the pager adapter and refreshes the tabs; a null adapter or a not-yet-built strip
	 * makes this a no-op.
	 */
	protected void notifyDataSetChanged(PagerAdapter adapter) {
		if (adapter == null || pageTabs == null) {
			return;
		}
		viewPager.setAdapter(adapter);
		pageTabs.notifyDataSetChanged();
	}

	protected void setTabVisible(boolean visible) {
		if (pageTabs != null) {
			// GONE rather than INVISIBLE, so the strip gives up its height.
			pageTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Installed on the tab strip by every init method, so the activity tracks the page before the
	 * optional listener hears of it.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// The index is recorded first, so a listener calling getCurrentPoint inside
			// onPageSelected already sees the new position.
			setCurrentPoint(position);
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}

	protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
		// Replaces any earlier listener; null stops forwarding.
		this.listener = listener;
	}

	/**
	 * Pages are the views themselves, and titles come from the parallel array at the same index.
	 */
	private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {
		private String[] tiltes = null;
		private ArrayList<View> list = null;

		public MyPaperAdapter(ArrayList<View> list, String[] titles) {
			this.list = list;
			tiltes = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are read by page index, so the array needs at least as many entries as there
			// are views, or this throws ArrayIndexOutOfBoundsException.
			return tiltes[position];
		}

		@Override
		public int getCount() {
			// The page count comes from the view list alone, not from the titles.
			return list == null ? 0 : list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (position < list.size()) {
				container.removeView(list.get(position));
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity works because instantiateItem returns the page view itself as its key
			// object.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adding a view that already has a parent throws IllegalStateException, so a view that
			// is still attached is reused as it is.
			if (list.get(position).getParent() == null) {
				container.addView(list.get(position), 0);
			}
			return list.get(position);
		}
	}
}
