/*
 * Adapts the shared base activity for older screens: the title overloads supply the back icon, and
 * right-menu clicks are also passed to rightClick(int) with only the index.
 */
package com.renvenix.golo3.control;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * 旧版界面基类：标题不带左侧菜单参数（默认返回键），右侧菜单点击只回传序号
 */
public class BaseActivity extends com.renvenix.golo3.six.control.BaseActivity {

    protected void initView(String title, View body, int... right) {
        initView(R.drawable.six_back, title, body, right);
    }

    /**
     * 标题、布局和右侧一个菜单
     */
    protected void initView(int title, int body, int right) {
        initView(R.drawable.six_back, title, body, right);
    }

    @Override
    protected void rightClick(int i, View view) {
        super.rightClick(i, view);
        // Runs after the base handling, so subclasses only need the index hook.
        rightClick(i);
    }

    /**
     * Empty by default; subclasses override it.
     */
    protected void rightClick(int index) {
    }
}
