/*
 * Configures the "Me" tab: its title and icons, a title bar reset to the same string, and a
 * MineFragment created on first request and kept until releaseFragment clears it.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

public class MineHanlder extends MainBaseHanlder {
    public MineHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.me;
        select_drawalbe = R.drawable.six_mine_main_select;
        normal_drawable = R.drawable.six_mine_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, R.string.me);
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        if (baseFragment == null) {
            try {
                // If newInstance throws, baseFragment stays null and null is returned; otherwise
                // the same instance is reused on later calls.
                baseFragment = BaseFragment.newInstance(bundle, MineFragment.class);
            } catch (Exception e) {
            }
        }
        return baseFragment;
    }
}
