/*
 * Shows one report, taken from the base class's passed-in object, in a web view whose title is the
 * report title and whose toolbar has a share button. Share data is set up in onCreate from the
 * report: its logo by type, its URL, its title, and either the CAR_BRAND extra or a fixed Chinese
 * phrase followed by the title. URLs with the fixed remote prefix go to
 * GoloIntentManager.startUri; all others go to the base class.
 */
package com.velneria.activity.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.utils.ReportUtils;
import com.velneria.view.ShareDiag;

public class ReportWebViewActivity extends BaseWithWebViewActivity{

    protected ReportItem reportItem;
    public static final String CAR_BRAND = "car_brand";
    public String share_logo_url,share_link_url,share_title,share_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportItem = (ReportItem) object;
        initWebView(R.drawable.close1,reportItem.title,new int[]{R.drawable.six_share});
        share_logo_url = ReportUtils.getShareReportLogoUrl(reportItem.type);
        share_link_url = reportItem.getReportUrl();
        share_title = reportItem.title;
        String carBrand = getIntent().getStringExtra(CAR_BRAND);
        if(StringUtils.isEmpty(carBrand)){
            share_content = "我分享一份"+share_title;
        }else {
            share_content = carBrand;
        }
        loadUrl(share_link_url);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Index 0 is the single share icon given to initWebView in onCreate.
        switch (clickIndex){
            case 0:
                new ShareDiag.Builder(this).url(share_link_url)
                        .title(share_title).content(share_content).logoUrl(share_logo_url).build().show();
                break;
        }
    }


    @Override
    protected boolean overrideUrlLoading(String url) {
        // Returning true keeps the web view from loading a matched URL itself.
        if (url.contains("http://remote.example")) {
            GoloIntentManager.startUri(this,url);
            return true;
        }else {
            return super.overrideUrlLoading(url);
        }
    }
}
