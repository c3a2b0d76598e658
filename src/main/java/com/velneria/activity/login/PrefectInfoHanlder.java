package com.velneria.activity.login;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.SelectPicActivity;

/**
 * 完善信息页面的点击处理
 */
public class PrefectInfoHanlder {
    BaseActivity superActivity;

    public PrefectInfoHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    /**
     * 选择头像: one picture, answered to the activity with request code 100 ("imgPath").
     */
    public void headClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        superActivity.showActivityForResult(SelectPicActivity.class, bundle, 100);
    }

    /**
     * 页面退出: drops the activity.
     */
    public void exitHanlder() {
        superActivity = null;
    }
}
