/*
 * Shows a fixed tips page: initView sets the back icon, the title string and the tips layout, and
 * nothing else happens.
 */
package com.velneria.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 说明页
 */
public class BasicDetectionTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.basic_detection_tips_title, R.layout.basic_detection_tips);
    }
}
