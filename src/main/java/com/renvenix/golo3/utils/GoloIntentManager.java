/*
 * Static helpers that build an Intent for a shared destination and launch it through the private
 * start method, which adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. In-app
 * screens get their data as extras: a WebViewEntity or ReportItem under
 * BaseWithWebViewActivity.OBJ, a ChatRoom with its roster roles, or a user id. Outside apps are
 * reached with ACTION_VIEW on a URI; startUri swallows the case where no app matches, while navi
 * checks for a match first and reports it through its return value.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.report.ReportWebViewActivity;
import com.velneria.activity.trip.activity.AITWebViewActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;

import message.model.ChatRoom;

/**
 * Description: 页面跳转管理 <br/>
 * <p>
 * Opens the screens and outside apps that many screens share: login, web pages, phone, links and
 * navigation.
 * </p>
 */
public class GoloIntentManager {

    /**
     * 未登录时打开登录页面: quick login for the saved account, otherwise the login/register chooser.
     *
     * @return true when the user is logged out (a login screen was opened), false when logged in
     */
    public static boolean startLoginActivity(Context context) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // A logged-in user gets no screen and the caller learns it from the false result.
        if (userInfoManager.checkIsLogin()) {
            return false;
        }
        Intent intent;
        // A non-empty saved account name picks the quick login screen; an empty one picks the
        // login/register chooser.
        if (!StringUtils.isEmpty(userInfoManager.getShowAcount())) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, LoginRegisterActivity.class);
        }
        start(context, intent);
        return true;
    }

    /**
     * 打开网页
     */
    public static void startWebView(Context context, String title, String url) {
        WebViewEntity entity = new WebViewEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        startWebView(context, entity);
    }

    public static void startWebView(Context context, WebViewEntity entity) {
        Intent intent = new Intent(context, UrlWebViewActivity.class);
        intent.putExtra(BaseWithWebViewActivity.OBJ, entity);
        start(context, intent);
    }

    /**
     * 打开报告: AIT报告(isAIT)用 AITWebViewActivity, 其它报告用 ReportWebViewActivity。
     */
    public static void startReportWebView(Context context, ReportItem reportItem, boolean isAIT) {
        startReportWebView(context, reportItem, null, isAIT);
    }

    /**
     * 打开报告, 分享时以车系名称(carBrand)为分享内容。
     */
    public static void startReportWebView(Context context, ReportItem reportItem, String carBrand, boolean isAIT) {
        // For example, isAIT true opens AITWebViewActivity with the same ReportItem extra that
        // ReportWebViewActivity would get.
        Intent intent = new Intent(context, isAIT ? AITWebViewActivity.class : ReportWebViewActivity.class);
        intent.putExtra(BaseWithWebViewActivity.OBJ, reportItem);
        // The three-argument overload passes null here, so no CAR_BRAND extra is added and the
        // screen gets only the report.
        if (!StringUtils.isEmpty(carBrand)) {
            intent.putExtra(ReportWebViewActivity.CAR_BRAND, carBrand);
        }
        start(context, intent);
    }

    /**
     * 打开聊天: a known contact chats with its roles, anyone else as a stranger.
     */
    public static void startChat(Context context, ChatRoom chatRoom) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("ChatRoom", chatRoom);
        // The roster is looked up by the chat room id; no roster entry means the chat opens with
        // the stranger role.
        RosterEntity roster = MessageContent.getRoster(chatRoom.getId());
        intent.putExtra("Roles", roster == null ? MessageContent.ROSTER_STRANGER : roster.getRoster_roles());
        start(context, intent);
    }

    /**
     * 拨打电话: opens the dialer with the number.
     */
    public static void startPhone(Context context, String phone) {
        startUri(context, "tel:" + phone);
    }

    /**
     * 用系统打开链接 (web, tel: ...)
     */
    public static void startUri(Context context, String url) {
        // ACTION_VIEW lets the system pick the app for the URI scheme, e.g. the dialer for "tel:".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航: hands the start and the destination to a map app.
     *
     * @return false when no map app can take it
     */
    public static boolean navi(Context context, double startLat, double startLon, String endLat, String endLon) {
        // For example, start 22.5, 113.9 and end "23.1", "113.3" give
        // "geo:23.1,113.3?q=23.1,113.3&saddr=22.5,113.9".
        Uri uri = Uri.parse("geo:" + endLat + "," + endLon + "?q=" + endLat + "," + endLon
                + "&saddr=" + startLat + "," + startLon);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking for a handling app first avoids the ActivityNotFoundException that
        // startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        start(context, intent);
        return true;
    }

    public static boolean navi(Context context, double startLat, double startLon, double endLat, double endLon) {
        // The double destination is turned into text with String.valueOf and goes through the same
        // URI builder.
        return navi(context, startLat, startLon, String.valueOf(endLat), String.valueOf(endLon));
    }

    /**
     * 打开用户的个人资料
     */
    public static void startUserInfo4Consultation(String userId, String nickName, String faceUrl, Context context) {
        Intent intent = new Intent(context, InformationAty.class);
        // The target screen gets the user id and a type of "1" as extras.
        intent.putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
        intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
