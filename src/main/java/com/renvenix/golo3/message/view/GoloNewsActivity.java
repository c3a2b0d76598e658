/*
 * Displays a news page in a WebView and lets the user share it. onCreate reads the "news" extra as
 * a JSON array and takes content_url, pic_url and title from its first element to fill the share
 * fields. With no URL it finishes the activity. The WebView clients keep contentUrl and
 * share_link_url in step with navigation and show a loading dialog per page. After a load, except
 * on two client addresses, a script reports the page's first image through InJavaScriptLocalObj to
 * become the share logo. The title-bar button builds a ShareDiag from whatever the share fields
 * hold at that moment.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.view.BottomMenu;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Golo新闻
 */
public class GoloNewsActivity extends BaseWithLoadingViewActivity {

    private String news = "",contentUrl = "", picUrl = "",title = null;

    private BottomMenu bottomMenu ;
    private static final int REQ_SELECT_CAR_GROUP = 5;
    private final int SELECT_PHONE_REQUESTCODE = 200;
    private ArrayList<HashMap<String, Object>> mShareList = new ArrayList<HashMap<String, Object>>();
    /**
     * Read by rightClick at tap time, so they reflect the latest page, title and image.
     */
    public String share_link_url, share_logo_url,share_title, share_content;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.news,
                R.layout.aamsg_activity_golo_news, new int[] { R.drawable.titlebar_share_icon  });

        if (getIntent().hasExtra("news")) {
            news = getIntent().getStringExtra("news");
            // If parsing fails before content_url is read, contentUrl stays empty and the activity
            // finishes below.
            try {
                JSONArray array = new JSONArray(news);
                contentUrl = array.getJSONObject(0).getString("content_url");
                picUrl = array.getJSONObject(0).getString("pic_url");
                title = array.getJSONObject(0).getString("title");
                share_logo_url = picUrl;
                share_link_url = contentUrl;
                share_title = title;
                share_content = String.format(getString(R.string.business_share_info),getString( R.string.golo_news));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (contentUrl != null && contentUrl.length() > 0) {
            resetTitleMiddleMenu(getString(R.string.news));
            WebView contentWebView = (WebView) findViewById(R.id.webview_news);
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Registered as "local_obj", the name the injected script calls.
            contentWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            contentWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // For pages whose contentUrl contains neither client address, the page's own
                    // title replaces the one from the extra.
                    if (!contentUrl.contains("http://app.example/client")
                            && !contentUrl.contains("http://test.example:8008/client")) {
                        GoloNewsActivity.this.title = title;
                        share_title = title;
				    }
                }


            });
            contentWebView.setWebViewClient(new WebViewClient() {
                // Every link is loaded in this same WebView, and the link to share follows it.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    contentUrl = url;
                    share_link_url = url;
                    view.loadUrl(contentUrl);
                    return true; 
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shown at each page start and dismissed in onPageFinished.
                    showProgressDialog(getString(R.string.string_loading));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    if (!contentUrl.contains("http://app.example/client") && !contentUrl.contains("http://test.example:8008/client")) {
                        // A default share image is set first; share_logo_url changes only if the
                        // script reaches showSource.
                        picUrl = "http://news.example/images/share.png";
                        // Passes the src of the first img inside the element with id "entry" to
                        // showSource.
                        view.loadUrl("javascript:window.local_obj.showSource(document.getElementById('entry').getElementsByTagName('img')[0].src);");
                    }
                }

            });
            contentWebView.loadUrl(contentUrl);

        } else {
            finishActivity();
        }
    }


    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        ShareDiag shareDiag= new ShareDiag.Builder(this).url(share_link_url).title(share_title)
                .content(share_content).logoUrl(share_logo_url)
                .build();
        shareDiag.show();
    }

    /**
     * JS调用Java对象
     */
    class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Called from page JavaScript with the image src string; it sets both the page image
            // and the share logo.
            picUrl = html;
            share_logo_url = html;
        }
    }

}
