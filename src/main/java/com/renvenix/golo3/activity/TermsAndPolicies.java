/*
 * Shows the terms of service page by passing a back drawable, the terms title string and the terms
 * layout to initView.
 */
package com.renvenix.golo3.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 服务条款
 */
public class TermsAndPolicies extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.terms_service, R.layout.terms_and_policies);
    }
}
