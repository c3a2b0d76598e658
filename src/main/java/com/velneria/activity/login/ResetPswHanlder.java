/*
 * Data-binding click target for the reset-password layout that skips straight to GoloMainActivity.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.main.GoloMainActivity;

/**
 * 重置密码桥接类
 */
public class ResetPswHanlder {
    BaseActivity superActivity;

    public ResetPswHanlder(BaseActivity superActivity){
        this.superActivity=superActivity;
    }

    /**
     * Takes a View so the layout can bind it as a click handler; it opens GoloMainActivity in a
     * new task.
     */
    public void skipClick(View view){
        Intent intent=new Intent(superActivity,GoloMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        superActivity.skipActivity(intent);
        superActivity.finishOtherActivity(GoloMainActivity.class);
    }
}
