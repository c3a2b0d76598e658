// Stand-in for the app's cloud (see CloudServer): the report list of a connector (check reports
// and driving reports) and the reports' pages.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * report_list: the reports of a connector, newest first, PAGE at a time older than the "time"
 * cursor (seconds; "0" for the first page), of one type or all ("0"). They are the check reports
 * the app uploaded ("reports" of DiagActions, type G) and the car-side ones of the data file:
 * "devices" {serial_no: {reports [{report_id, time, score, fault_count}] (check reports, type G),
 * driving_reports [{report_id, title, time, mileage, score, price}] (type A, paid)}}.
 * <p>
 * The page of a data-file report is made on its first listing and kept ("report_pages": {user_id,
 * serial_no, report_id, report_url}); a driving report's page asks to pay through the app's page
 * bridge, for an order made for that user and report (the "orders" table, which CarActions'
 * order.prepare_pay reads).
 * </p>
 */
public class ReportActions implements Actions {

    static final int PAGE = 10;
    static final String PAGES = "report_pages";

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("REPORT_LIST"), (call, store) -> {
            String serialNo = call.require("serial_no");
            String type = call.param("type");
            long before = seconds(call.param("time"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject item : reports(call, store, serialNo)) {
                boolean ofType = type == null || type.isEmpty() || "0".equals(type) || type.equals(item.getString("type"));
                if (ofType && (before <= 0 || item.getLongValue("time") < before)) {
                    items.add(item);
                }
            }
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("time")).reversed());
            JSONArray page = new JSONArray();
            for (int i = 0; i < items.size() && i < PAGE; i++) {
                page.add(items.get(i));
            }
            return page;
        });
    }

    /** Every report of the connector as a list item {type, title, time, report_url}. */
    private static List<JSONObject> reports(Call call, Store store, String serialNo) throws Fail {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : store.find(DiagActions.REPORTS, "serial_no", serialNo)) {
            items.add(item(row.getString("type"), row.getString("title"), row.getLongValue("time"), row.getString("report_url")));
        }
        JSONObject devices = store.data().getJSONObject("devices");
        JSONObject device = devices == null ? null : devices.getJSONObject(serialNo);
        if (device == null) {
            return items;
        }
        JSONArray checks = device.getJSONArray("reports");
        for (int i = 0; checks != null && i < checks.size(); i++) {
            JSONObject report = checks.getJSONObject(i);
            String url = page(call, store, serialNo, report, false);
            items.add(item("G", "车检报告", time(report.getString("time")), url));
        }
        JSONArray drives = device.getJSONArray("driving_reports");
        for (int i = 0; drives != null && i < drives.size(); i++) {
            JSONObject report = drives.getJSONObject(i);
            String url = page(call, store, serialNo, report, true);
            items.add(item("A", report.getString("title"), time(report.getString("time")), url));
        }
        return items;
    }

    private static JSONObject item(String type, String title, long time, String url) {
        JSONObject item = new JSONObject(true);
        item.put("type", type);
        item.put("title", title);
        item.put("time", time);
        item.put("report_url", url);
        return item;
    }

    /** The URL of the user's page of a data-file report, made on first use. */
    private static String page(Call call, Store store, String serialNo, JSONObject report, boolean driving) throws Fail {
        String userId = call.userId();
        String reportId = (driving ? "A" : "G") + report.getString("report_id");
        for (JSONObject row : store.find(PAGES, "serial_no", serialNo)) {
            if (reportId.equals(row.getString("report_id")) && String.valueOf(userId).equals(row.getString("user_id"))) {
                return row.getString("report_url");
            }
        }
        String title = driving ? report.getString("title") : "车检报告";
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body>");
        html.append("<h1>").append(escape(title)).append("</h1>");
        html.append("<p>").append(escape(report.getString("time"))).append("</p>");
        html.append("<p>score ").append(report.getIntValue("score"));
        if (driving) {
            html.append(", mileage ").append(escape(report.getString("mileage"))).append(" km</p>");
            String orderId = order(store, userId, serialNo, title, report.getString("price"));
            html.append("<button id=\"pay\" onclick=\"appJavaScripObject.getMobliePayParams('").append(orderId)
                    .append("','").append(escape(report.getString("price"))).append("')\">支付 ￥")
                    .append(escape(report.getString("price"))).append("</button>");
        } else {
            html.append(", faults ").append(report.getIntValue("fault_count")).append("</p>");
        }
        html.append("</body></html>");
        String url = call.baseUrl + store.putFile(new Call.Upload("report_" + reportId + ".html",
                "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8)));
        JSONObject row = new JSONObject(true);
        row.put("user_id", userId);
        row.put("serial_no", serialNo);
        row.put("report_id", reportId);
        row.put("report_url", url);
        store.insert(PAGES, row);
        return url;
    }

    /** An unpaid order of the user for a driving report; returns its id. */
    private static String order(Store store, String userId, String serialNo, String title, String price) throws Fail {
        if (userId == null) {
            throw new Fail(1, "not logged in");
        }
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(store.nextId()));
        order.put("user_id", userId);
        order.put("serial_no", serialNo);
        order.put("title", title);
        order.put("amount", price);
        order.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        order.put("paid", false);
        store.insert("orders", order);
        return order.getString("id");
    }

    private static long time(String text) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            throw new Fail(1, "bad report time");
        }
    }

    private static long seconds(String value) throws Fail {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "bad time");
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&#39;").replace("\"", "&quot;");
    }
}
