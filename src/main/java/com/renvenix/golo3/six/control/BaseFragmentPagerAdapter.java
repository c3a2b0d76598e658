/*
 * Gives TabActivity the fragment for each tab position, counting from 0.
 */
package com.renvenix.golo3.six.control;

import android.support.v4.app.Fragment;

/**
 * TabActivity 的页面提供者：按位置给出每个页签的Fragment
 */
public abstract class BaseFragmentPagerAdapter {

    public abstract Fragment getItem(int position);
}
