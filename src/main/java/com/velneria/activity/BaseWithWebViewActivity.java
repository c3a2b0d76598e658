/*
 * Base activity for screens built around a ProgressWebView. onCreate requires a serializable extra
 * under OBJ and finishes without it. A subclass then calls one of the initWebView overloads, which
 * builds and configures the view and places it through initView; after that it may load URLs or
 * expose Java objects to page scripts. The private client classes feed navigation requests to
 * overrideUrlLoading and progress to progressChanged, and subclasses can override both. Back moves
 * through page history first, and the view is destroyed along with the activity.
 */
package com.velneria.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.ProgressWebView;

public class BaseWithWebViewActivity extends BaseWithLoadingViewActivity {
    /**
     * 传递进来的实体对象
     */
    public static final String OBJ = "entity";
    /**
     * 如果子类有想保存的实体,想获取可以使用这个object,防止重复声明object和转化
     */
    protected Object object;
    protected ProgressWebView webView;
    protected WebViewClient webViewClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any serializable value is accepted here; subclasses cast it to their own type.
        object = getIntent().getSerializableExtra(OBJ);
        if (object == null) {
            showToast("打开的链接地址不正确!");
            // A subclass's onCreate continues after super returns, so its code still runs after
            // this finish unless it checks object itself.
            finishActivity();
        }
    }

    /**
     * Wide viewport with overview mode fits pages to the screen width, pinch zoom works with no
     * on-screen buttons, and pages load without the cache.
     */
    void createWebView() {
        webView = new ProgressWebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setDisplayZoomControls(false);// 不显示webview缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //html5
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new MyWebViewChromeClient());
        // 清除缓存
        webView.clearCache(true);
    }

    protected void initWebView(int leftResId, int middleResId, @DrawableRes int... rightRedIs) {
        createWebView();
        initView(leftResId, middleResId, webView, rightRedIs);
    }

    protected void initWebView(int leftResId, String middletitle, @DrawableRes int... rightRedIs) {
        createWebView();
        initView(leftResId, middletitle, webView, rightRedIs);
    }

    /**
     * Needs initWebView first, because webView is null until then.
     */
    protected void addJavaScriptObject(Object object, String javaScriptFlag) {
        webView.addJavascriptInterface(object, javaScriptFlag);
    }

    protected void progressChanged(int newProgress) {
        webView.refresh(newProgress);
    }

    protected boolean overrideUrlLoading(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith("tel:")) {
                GoloIntentManager.startUri(BaseWithWebViewActivity.this, url);
            }
            return true;
        } else {
            return false;
        }
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops page history first and reaches the default handling only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is still null when the activity finished in onCreate before any initWebView
        // call.
        if (webView != null) {
            webView.destroy();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.d(BaseWithWebViewActivity.class.getSimpleName(), "url=" + url);
            return overrideUrlLoading(url);
        }
    }

    private class MyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Forwards progress to the overridable hook before the default handling runs.
            progressChanged(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
