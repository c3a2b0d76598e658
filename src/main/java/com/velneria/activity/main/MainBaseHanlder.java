/*
 * Holds what one bottom tab needs: a title string id, select and normal icon ids, a cached page
 * fragment and hooks for the title bar. Subclasses set the resource ids in their constructors and
 * override getFragment, resetTitleView and the click methods; the defaults do nothing and
 * getFragment returns null.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

public class MainBaseHanlder {

    protected BaseActivity superActivity;
    public LayoutInflater layoutInflater;

    /**
     * 标题
     */
    protected int title;
    /**
     * 选择状态图片
     */
    protected int select_drawalbe;
    /**
     * 正常状态图片
     */
    protected int normal_drawable;

    /**
     * Cached page fragment; subclasses fill it in getFragment and releaseFragment clears it so the
     * next getFragment call builds a new one.
     */
    protected BaseFragment baseFragment;

    public MainBaseHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
        layoutInflater = LayoutInflater.from(superActivity);
    }

    public BaseFragment getFragment(Bundle bundle) {
        return null;
    }

    public void resetTitleView() {
    }

    /**
     * Releases the fragment before dropping the reference, and works when none was created.
     */
    public void releaseFragment() {
        if (baseFragment != null) {
            baseFragment.release();
        }
        baseFragment = null;
    }

    /**
     * 右侧按钮点击
     */
    public void rightClick(int clickIndex, View view) {
    }

    public void leftClick(View view) {
    }

    public int getTitle() {
        return title;
    }

    public int getSelectDrawable() {
        return select_drawalbe;
    }

    public int getNormalDrawable() {
        return normal_drawable;
    }
}
