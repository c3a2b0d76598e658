/*
 * Three callbacks mirror ViewPager's page events: selection, scroll progress and scroll state.
 */
package com.renvenix.golo3.control;

/**
 * 滑动页面切换的回调, SlidingAroundableActivity 把 ViewPager 的页面事件转给它
 */
public interface CustomOnPageChangeListener {

	void onPageSelected(int position);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageScrollStateChanged(int state);
}
