/*
 * Shows a web page whose title and URL come from a WebViewEntity held in the inherited object
 * field, with a close icon in the title bar.
 */
package com.velneria.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;

public class UrlWebViewActivity extends BaseWithWebViewActivity {

    private WebViewEntity entity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a WebViewEntity; any other type throws ClassCastException, and
        // null fails on getTitle.
        entity = (WebViewEntity) object;
        initWebView(R.drawable.close1,entity.getTitle());
        loadUrl(entity.getUrl());
    }
}
