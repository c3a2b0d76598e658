/*
 * Builds a screen with tabs above a swipeable pager. initTab inflates the body and hands it to
 * initView. It then wires a FragmentPagerAdapter that takes its pages from the given
 * BaseFragmentPagerAdapter, and its page count and titles from the tab names. tabLayout and
 * viewPager stay null until initTab runs, so getCurrent works only after it.
 */
package com.renvenix.golo3.six.control;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * 带页签的界面：标题栏下是页签，页签下是可左右滑动的页面
 */
public class TabActivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * @param left    标题栏左侧图标
     * @param title   标题
     * @param tabs    页签名称，页数与之相同
     * @param adapter 每页的Fragment
     * @param right   标题栏右侧图标
     */
    public void initTab(int left, int title, final String[] tabs, final BaseFragmentPagerAdapter adapter, int... right) {
        View body = inflater.inflate(R.layout.six_tab_activity, null);
        initView(left, title, body, right);
        tabLayout = (TabLayout) body.findViewById(R.id.six_tab_layout);
        viewPager = (ViewPager) body.findViewById(R.id.six_view_pager);
        // The page count is tabs.length, so the adapter must return a fragment for every position
        // from 0 to tabs.length - 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Subclasses override onPageChange to react. It runs on swipes and tab taps, but not for
        // the first page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChange(position);
            }
        });
        // Called after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 当前页的位置
     */
    public int getCurrent() {
        return viewPager.getCurrentItem();
    }

    /**
     * 切换到某页
     */
    public void onPageChange(int position) {
    }
}
