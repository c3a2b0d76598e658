package com.velneria.activity.report;

import static com.velneria.TestApp.find;
import static com.velneria.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.trip.activity.AITWebViewActivity;
import com.velneria.view.ShareDiag;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/** Reports: my reports, listed by car, opened and shared; the driving report page. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /** Devices of stubs/server/data.json: one with two check reports and a driving report, one with none. */
    static final String SN = "967790001234";
    static final String SN_NO_REPORTS = "967790005678";

    private CloudServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /** Logs in the user and opens 我的报告 from the car tab's menu. */
    private MyReportActivity openReports(String mobile) throws Exception {
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, mobile, "secret1");
        TestApp.tab(main.get(), 0).performClick();
        TestApp.waitFor(() -> Singlton.getInstance(VehicleLogic.class).getCurrentCarCord() != null);
        ((ViewGroup) main.get().findViewById(R.id.top_two_layout)).getChildAt(0).performClick();
        return TestApp.next(main.get(), MyReportActivity.class);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks the car at position in the title's car list. */
    static void pickCar(MyReportActivity reports, int position) {
        View title = reports.findViewById(R.id.car_num);
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        PopupWindow popup = shadowOf(reports.getApplication()).getLatestPopupWindow();
        ListView cars = (ListView) popup.getContentView().findViewById(R.id.listView);
        cars.performItemClick(null, position, position);
        TestApp.idle();
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void myReportsByCarOpenAndShare() throws Exception {
        user = TestApp.addUser(server, "13800000391", "secret1");
        TestApp.addCar(server, user, "粤B12345", SN);
        TestApp.addCar(server, user, "粤B67890", "");
        TestApp.addCar(server, user, "粤B24680", SN_NO_REPORTS);
        final MyReportActivity reports = openReports("13800000391");
        final RecyclerView list = find(reports.getWindow().getDecorView(), RecyclerView.class);

        // the current car's check reports, newest first
        TestApp.waitFor(() -> count(list) == 2);
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("车检报告|2024-05-05 18:20|"));
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("车检报告|2024-04-12 09:05|"));

        // open the newest: its page, served by the cloud, in the report screen
        row(list, 0).performClick();
        ReportWebViewActivity report = TestApp.next(reports, ReportWebViewActivity.class);
        String url = shadowOf(find(report.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl()));
        String html = page(url);
        assertTrue(html, html.contains("2024-05-05 18:20:00") && html.contains("score 92, faults 1"));

        // share it: the share sheet takes the link; sharing goes to the share service
        report.getRightMenuView(0).performClick();
        ShareDiag share = (ShareDiag) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_trip_share_friend).performClick();
        assertFalse(share.isShowing());
        report.finish();

        // by car: one without a connector has none and nothing is asked
        int asked = server.count(InterfaceConfig.REPORT_LIST);
        pickCar(reports, 1);
        assertEquals("粤B67890", ((TextView) reports.findViewById(R.id.car_num)).getText().toString());
        assertTrue(texts(reports.getWindow().getDecorView()).contains(reports.getString(R.string.not_data)));
        assertEquals(asked, server.count(InterfaceConfig.REPORT_LIST));
        // one whose connector has no reports is asked, and shows none
        pickCar(reports, 2);
        TestApp.waitFor(() -> server.count(InterfaceConfig.REPORT_LIST) == asked + 1
                && texts(reports.getWindow().getDecorView()).contains(reports.getString(R.string.load_data_null)));
        // back to the first car: its two reports again
        pickCar(reports, 0);
        TestApp.waitFor(() -> count(list) == 2 && texts(row(list, 0)).contains("2024-05-05 18:20"));
    }

    @Test
    public void reportsPageOlderByTimeCheckReportsOnly() throws Exception {
        user = TestApp.addUser(server, "13800000392", "secret1");
        TestApp.addCar(server, user, "粤B12345", SN);
        // ten check reports the app uploaded for the connector, as the cloud keeps them, newer
        // than the two of the car's own and its driving report
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (int day = 1; day <= 10; day++) {
            JSONObject uploaded = new JSONObject(true);
            uploaded.put("report_id", String.valueOf(server.store().nextId()));
            uploaded.put("serial_no", SN);
            uploaded.put("user_id", user.getString("user_id"));
            uploaded.put("type", "G");
            uploaded.put("title", "一键体检");
            uploaded.put("time", format.parse(String.format(Locale.US, "2024-06-%02d 10:00", day)).getTime() / 1000);
            uploaded.put("report_url", server.baseUrl() + "/files/report_" + day + ".html");
            server.store().insert("reports", uploaded);
        }
        final MyReportActivity reports = openReports("13800000392");
        final RecyclerView list = find(reports.getWindow().getDecorView(), RecyclerView.class);

        // a page of ten, newest first
        TestApp.waitFor(() -> count(list) == 10);
        assertTrue(texts(row(list, 0)).contains("一键体检|2024-06-10 10:00|"));
        assertTrue(texts(row(list, 9)).contains("一键体检|2024-06-01 10:00|"));
        // pulling up asks for those older than the last shown: the car's check reports follow,
        // its driving report is not among them
        reports.onLoadMore();
        TestApp.waitFor(() -> count(list) == 12);
        assertTrue(texts(row(list, 10)).contains("车检报告|2024-05-05 18:20|"));
        assertTrue(texts(row(list, 11)).contains("车检报告|2024-04-12 09:05|"));
        reports.onLoadMore();
        TestApp.waitFor(() -> reports.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(list));
    }

    /**
     * The driving report page with WeChat pay inside. No tap reaches it in this app: the
     * report list keeps check reports only (ReportLogic) and the cloud stand-in sends no car-helper
     * notice of a driving report, so the page is opened the way the list opens a type-A report,
     * with the page the cloud made for the user's driving report while listing.
     */
    @Test
    public void drivingReportPageStaysUnpaid() throws Exception {
        user = TestApp.addUser(server, "13800000401", "secret1");
        TestApp.addCar(server, user, "粤B12345", SN);
        final MyReportActivity reports = openReports("13800000401");
        final RecyclerView list = find(reports.getWindow().getDecorView(), RecyclerView.class);
        TestApp.waitFor(() -> count(list) == 2);
        String pageUrl = null;
        for (JSONObject row : server.store().find("report_pages", "user_id", user.getString("user_id"))) {
            if ("A1".equals(row.getString("report_id"))) {
                pageUrl = row.getString("report_url");
            }
        }
        ReportItem driving = new ReportItem();
        driving.type = ReportItem.Type.A.getType();
        driving.title = "四月驾驶报告";
        driving.report_url = pageUrl + "?golo_user_id=" + user.getString("user_id") + "&app_id=" + ApplicationConfig.appInfo.app_id;
        GoloIntentManager.startReportWebView(reports, driving, "大众", true);
        final AITWebViewActivity ait = TestApp.next(reports, AITWebViewActivity.class);
        WebView web = find(ait.getWindow().getDecorView(), WebView.class);
        assertEquals(driving.report_url, shadowOf(web).getLastLoadedUrl());
        // shared without the user's own parameters
        assertEquals(pageUrl, ait.share_link_url);

        // the page's pay button calls the app with the order the cloud made for this report
        Matcher button = Pattern.compile("getMobliePayParams\\('(\\d+)','([^']*)'\\)").matcher(page(pageUrl));
        assertTrue(button.find());
        String orderId = button.group(1);
        assertEquals("9.90", button.group(2));
        AITWebViewActivity.JavaScriptObject bridge = (AITWebViewActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("appJavaScripObject");
        // no order: nothing is asked
        bridge.getMobliePayParams("", "9.90");
        TestApp.idle();
        assertEquals(0, server.count(InterfaceConfig.ORDER_PREPARE_PAY));
        // a second tap while the first is being prepared is dropped; WeChat is not installed here,
        // so the order stays unpaid and the page stays open
        bridge.getMobliePayParams(orderId, "9.90");
        bridge.getMobliePayParams(orderId, "9.90");
        TestApp.waitFor(() -> ait.getString(R.string.install_weixierr).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count(InterfaceConfig.ORDER_PREPARE_PAY));
        assertFalse(server.store().first("orders", "id", orderId).getBooleanValue("paid"));
        assertFalse(ait.isFinishing());
        // an order that is not the user's is refused by the cloud and the page says so
        bridge.getMobliePayParams("999999", "9.90");
        TestApp.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.count(InterfaceConfig.ORDER_PREPARE_PAY));
    }
}
