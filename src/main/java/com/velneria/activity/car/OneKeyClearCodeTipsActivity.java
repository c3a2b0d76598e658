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
public class OneKeyClearCodeTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.one_key_clear_code_tips_title, R.layout.one_key_clear_code_tips);
    }
}
