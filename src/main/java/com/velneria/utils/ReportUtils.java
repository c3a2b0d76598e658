/*
 * Picks an icon URL for a report type from IconUrlsConfigLogic and loads it into an ImageView.
 */
package com.velneria.utils;

import android.content.Context;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;

public class ReportUtils {

    /**
     * A null ImageView makes this a no-op; default_show_img is passed for both drawable arguments
     * of loadImg.
     */
    public static void setReportLogo(ImageView icon_logo, String type, Context context) {
        if (icon_logo == null) {
            return;
        }
        String shareReportLogoUrl = getShareReportLogoUrl(type);
        ImageLoader.getInstance().loadImg(shareReportLogoUrl, icon_logo, R.drawable.default_show_img,R.drawable.default_show_img, context);
    }

    /**
     * Maps each known ReportItem type to its icon key, e.g. type R gives "icon4". Empty or
     * unmatched types fall back to "icon1". Each call builds a new IconUrlsConfigLogic on the
     * application context.
     */
    public static String getShareReportLogoUrl(String type) {
        if (StringUtils.isEmpty(type)) {
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon1");
        } else if (ReportItem.Type.R.getType().equals(type)) {
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon4");
        } else if (ReportItem.Type.A.getType().equals(type)) {
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon3");
        } else if (ReportItem.Type.X.getType().equals(type)) {
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon6");
        } else if (ReportItem.Type.T.getType().equals(type)) {
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon5");
        }
        return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("icon1");
    }

}
