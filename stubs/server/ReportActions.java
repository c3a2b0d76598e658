// Stand-in for the app's cloud (see CloudServer): the report list of a connector (check reports
// and driving reports) and the reports' pages; a fast check's report upload; a report's remark,
// sharing a check report as a problem report (a post with a reward) and the comments on it.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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
 * <p>
 * Kept from what the app sends: "report_remarks" ({user_id, serial_no, report_id, remark}),
 * "report_posts" (a shared check report: {id, uid, created (s), sn, report_id, type, title,
 * report_url, car_lon, car_lat, addr, money, money_type, accept_id, accept_uid}; the report is a
 * check report of DiagActions or of the data file, of a connector of the caller's car),
 * "report_comments" ({id, post_id, uid, content, to_uid, created (s), img}) and "new_msg_seen"
 * ({user_id, last_id}: the last comment on the user's posts that new_msg handed out). A post's
 * owner accepts one comment or several (not the owner's own); the reward changes only before
 * that. A comment is edited by its author and deleted by its author or the post's owner.
 * </p>
 */
public class ReportActions implements Actions {

    static final int PAGE = 10;
    static final String PAGES = "report_pages";
    static final String REMARKS = "report_remarks";
    static final String POSTS = "report_posts";
    static final String COMMENTS = "report_comments";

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

        // ReportInterface.uploadFastDiagReport: a fast check's fault codes (faults, in REPORT_UPLOAD's
        // form) and data streams (datas), kept as a check report of the connector (DiagActions.upload)
        server.on("report.fast_vehicle_upload_report", (call, store) -> {
            JSONObject row = new JSONObject(true);
            row.put("serial_no", call.require("serial_no"));
            row.put("kind", call.param("type"));
            row.put("title", "车检报告");
            row.put("time", System.currentTimeMillis() / 1000);
            return DiagActions.upload(call, store, row, call.param("faults"), call.param("datas"));
        });

        registerPosts(server);
    }

    // ---- remarks, problem reports and their comments ----

    private void registerPosts(CloudServer server) {
        server.on(ConfigActions.key("REPORT_SET_REPORT_REMARK"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String serialNo = call.require("serial_no");
            String reportId = call.require("report_id");
            checkReport(call, store, serialNo, reportId);
            JSONObject row = null;
            for (JSONObject remark : store.find(REMARKS, "report_id", reportId)) {
                if (serialNo.equals(remark.getString("serial_no")) && userId.equals(remark.getString("user_id"))) {
                    row = remark;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("user_id", userId);
                row.put("serial_no", serialNo);
                row.put("report_id", reportId);
                store.insert(REMARKS, row);
            }
            row.put("remark", call.require("remark"));
            return row.getString("remark");
        });

        server.on(ConfigActions.key("USER_DIAG2SHARE"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String serialNo = call.require("serial_no");
            String reportId = call.require("report_id");
            JSONObject report = checkReport(call, store, serialNo, reportId);
            for (JSONObject post : store.find(POSTS, "report_id", reportId)) {
                if (serialNo.equals(post.getString("sn"))) {
                    throw new Fail(1, "该报告已分享");
                }
            }
            JSONObject post = new JSONObject(true);
            post.put("id", String.valueOf(store.nextId()));
            post.put("uid", userId);
            post.put("created", String.valueOf(System.currentTimeMillis() / 1000));
            post.put("sn", serialNo);
            post.put("report_id", reportId);
            post.put("type", report.getString("type"));
            post.put("title", report.getString("title"));
            post.put("report_url", report.getString("report_url"));
            for (String field : new String[]{"car_lon", "car_lat", "addr"}) {
                post.put(field, MiscActions.text(call.param(field)));
            }
            post.put("money", money(call.param("money")));
            post.put("money_type", CarActions.empty(call.param("money_type")) ? "1" : call.param("money_type"));
            post.put("accept_id", "");
            post.put("accept_uid", "");
            store.insert(POSTS, post);
            JSONObject data = new JSONObject(true);
            data.put("post_id", post.getString("id"));
            data.put("post", post(store, post));
            return data;
        });

        server.on(ConfigActions.key("PROBLEM_REPORT_DETAIL"), (call, store) -> {
            MineActions.user(call, store);
            JSONObject post = post(store, call.require("post_id"));
            JSONArray comments = new JSONArray();
            for (JSONObject comment : store.find(COMMENTS, "post_id", post.getString("id"))) {
                comments.add(comment(store, comment));
            }
            JSONObject data = new JSONObject(true);
            data.put("post", post(store, post));
            data.put("comments", comments);
            data.put("count", comments.size());
            return data;
        });

        server.on(ConfigActions.key("EVENT_POST_COMMENT"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject post = post(store, call.require("post_id"));
            String toUid = call.param("to_uid");
            if (!CarActions.empty(toUid) && !"0".equals(toUid) && store.first("users", "user_id", toUid) == null) {
                throw new Fail(1, "用户不存在");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("id", String.valueOf(store.nextId()));
            comment.put("post_id", post.getString("id"));
            comment.put("uid", userId);
            comment.put("content", call.require("content"));
            comment.put("to_uid", CarActions.empty(toUid) ? "0" : toUid);
            comment.put("created", String.valueOf(System.currentTimeMillis() / 1000));
            comment.put("img", CarActions.empty(call.param("img")) ? new JSONArray() : JSONArray.parseArray(call.param("img")));
            store.insert(COMMENTS, comment);
            return comment(store, comment);
        });

        server.on(ConfigActions.key("EDIT_COMMENT"), (call, store) -> {
            JSONObject comment = comment(store, call.require("comment_id"));
            if (!comment.getString("uid").equals(MineActions.user(call, store).getString("user_id"))) {
                throw new Fail(1, "只能修改自己的回复");
            }
            comment.put("content", call.require("content"));
            return null;
        });

        server.on(ConfigActions.key("POST_COMMENT_DELETE"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject comment = comment(store, call.require("comment_id"));
            if (!userId.equals(comment.getString("uid")) && !userId.equals(post(store, comment.getString("post_id")).getString("uid"))) {
                throw new Fail(1, "不能删除别人的回复");
            }
            store.delete(COMMENTS, "id", comment.getString("id"));
            return null;
        });

        // the caller's comments, newest first (of one post when post_id is sent)
        server.on(ConfigActions.key("POST_COMMENT_GET_OWN"), (call, store) ->
                comments(call, store, MineActions.user(call, store).getString("user_id"), false));

        // the caller's comments that a post's owner accepted
        server.on(ConfigActions.key("POST_COMMENT_ACCEPT_OWN"), (call, store) ->
                comments(call, store, MineActions.user(call, store).getString("user_id"), true));

        server.on(ConfigActions.key("PROBLEM_REPORT_ACCEPT"), (call, store) -> {
            JSONObject post = ownPost(call, store);
            accept(store, post, call.require("comment_id").split(","), false);
            return null;
        });

        server.on(ConfigActions.key("REPORT_REPLY_MUL_ACCEPT"), (call, store) -> {
            JSONObject post = ownPost(call, store);
            accept(store, post, call.require("comment_ids").split(","), true);
            return null;
        });

        server.on(ConfigActions.key("REPORT_REWARD_CHANGE"), (call, store) -> {
            JSONObject post = ownPost(call, store);
            if (!post.getString("accept_id").isEmpty()) {
                throw new Fail(1, "已采纳回复，不能修改悬赏");
            }
            post.put("money", money(call.require("money")));
            JSONObject data = new JSONObject(true);
            data.put("flag", "1");
            data.put("money", post.getString("money"));
            return data;
        });

        server.on(ConfigActions.key("PROBLEM_REPORT_MONEY"), (call, store) -> {
            MineActions.user(call, store);
            JSONObject post = post(store, call.require("post_id"));
            JSONObject data = new JSONObject(true);
            data.put("money", post.getString("money"));
            data.put("money_type", post.getString("money_type"));
            return data;
        });

        // the comments of others on the caller's posts since the last time it asked
        server.on(ConfigActions.key("NEW_MSG"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject seen = store.first("new_msg_seen", "user_id", userId);
            if (seen == null) {
                seen = new JSONObject(true);
                seen.put("user_id", userId);
                seen.put("last_id", 0L);
                store.insert("new_msg_seen", seen);
            }
            long last = seen.getLongValue("last_id");
            JSONArray comments = new JSONArray();
            for (JSONObject post : store.find(POSTS, "uid", userId)) {
                for (JSONObject comment : store.find(COMMENTS, "post_id", post.getString("id"))) {
                    long id = comment.getLongValue("id");
                    if (id > last && !userId.equals(comment.getString("uid"))) {
                        comments.add(comment(store, comment));
                        seen.put("last_id", Math.max(seen.getLongValue("last_id"), id));
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("count", comments.size());
            data.put("comments", comments);
            return data;
        });
    }

    /**
     * A check report of a connector of the caller's car as {type, title, report_url}: one the app
     * uploaded (DiagActions), else one of the data file; code 1 when there is none.
     */
    private static JSONObject checkReport(Call call, Store store, String serialNo, String reportId) throws Fail {
        JSONObject car = CarActions.carOf(store, serialNo);
        if (!car.getString("user_id").equals(MineActions.user(call, store).getString("user_id"))) {
            throw new Fail(1, "连接器不属于你的车辆");
        }
        for (JSONObject row : store.find(DiagActions.REPORTS, "serial_no", serialNo)) {
            if (reportId.equals(row.getString("report_id"))) {
                return item(row.getString("type"), row.getString("title"), row.getLongValue("time"), row.getString("report_url"));
            }
        }
        JSONObject devices = store.data().getJSONObject("devices");
        JSONObject device = devices == null ? null : devices.getJSONObject(serialNo);
        JSONArray checks = device == null ? null : device.getJSONArray("reports");
        for (int i = 0; checks != null && i < checks.size(); i++) {
            JSONObject report = checks.getJSONObject(i);
            if (reportId.equals(report.getString("report_id"))) {
                return item("G", "车检报告", time(report.getString("time")), page(call, store, serialNo, report, false));
            }
        }
        throw new Fail(1, "报告不存在");
    }

    /** The post of that id, or code 1. */
    private static JSONObject post(Store store, String postId) throws Fail {
        JSONObject post = store.first(POSTS, "id", postId);
        if (post == null) {
            throw new Fail(1, "问题报告不存在");
        }
        return post;
    }

    /** The caller's post of post_id, or code 1. */
    private static JSONObject ownPost(Call call, Store store) throws Fail {
        JSONObject post = post(store, call.require("post_id"));
        if (!post.getString("uid").equals(MineActions.user(call, store).getString("user_id"))) {
            throw new Fail(1, "不是你的问题报告");
        }
        return post;
    }

    /** A post as PROBLEM_REPORT_DETAIL gives it: {id, uid, created, report_info {...}}. */
    private static JSONObject post(Store store, JSONObject post) {
        JSONObject info = new JSONObject(true);
        for (String field : new String[]{"sn", "report_id", "type", "title", "car_lon", "car_lat", "report_url", "addr",
                "accept_id", "accept_uid", "money"}) {
            info.put(field, MiscActions.text(post.getString(field)));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", post.getString("id"));
        answer.put("uid", post.getString("uid"));
        answer.put("created", post.getString("created"));
        answer.put("report_info", info);
        return answer;
    }

    /** The comment of that id, or code 1. */
    private static JSONObject comment(Store store, String commentId) throws Fail {
        JSONObject comment = store.first(COMMENTS, "id", commentId);
        if (comment == null) {
            throw new Fail(1, "回复不存在");
        }
        return comment;
    }

    /** A comment as the app's comment lists read it, with its author and the user it answers. */
    private static JSONObject comment(Store store, JSONObject comment) {
        JSONObject answer = new JSONObject(true);
        for (String field : new String[]{"id", "post_id", "uid", "content", "to_uid", "created"}) {
            answer.put(field, comment.getString(field));
        }
        answer.put("user", user(store, comment.getString("uid")));
        JSONObject to = user(store, comment.getString("to_uid"));
        if (to != null) {
            answer.put("to_user", to);
        }
        JSONObject extra = new JSONObject(true);
        extra.put("img", comment.getJSONArray("img"));
        answer.put("extends", extra);
        return answer;
    }

    /** A user as a comment names it, or null for no user. */
    private static JSONObject user(Store store, String userId) {
        JSONObject user = userId == null ? null : store.first("users", "user_id", userId);
        if (user == null) {
            return null;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("user_id", userId);
        answer.put("nick_name", MiscActions.text(user.getString("name")));
        answer.put("sex", MiscActions.text(user.getString("sex")));
        answer.put("signature", MiscActions.text(user.getString("signature")));
        answer.put("roles", user.getString("roles") == null ? "0" : user.getString("roles"));
        answer.put("face_url", MiscActions.text(user.getString("face_url")));
        answer.put("face_thumb", MiscActions.text(user.getString("face_url")));
        return answer;
    }

    /** The caller's comments, newest first; of post_id when sent; only accepted ones when asked. */
    private static JSONObject comments(Call call, Store store, String userId, boolean accepted) throws Fail {
        String postId = call.param("post_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : store.find(COMMENTS, "uid", userId)) {
            if (!CarActions.empty(postId) && !postId.equals(comment.getString("post_id"))) {
                continue;
            }
            if (accepted && !Arrays.asList(post(store, comment.getString("post_id")).getString("accept_id").split(","))
                    .contains(comment.getString("id"))) {
                continue;
            }
            rows.add(comment);
        }
        rows.sort(Comparator.comparingLong((JSONObject comment) -> comment.getLongValue("id")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : rows) {
            list.add(comment(store, comment));
        }
        JSONObject data = new JSONObject(true);
        data.put("comments", list);
        return data;
    }

    /** The owner accepts comments of the post (one, or several when many), once. */
    private static void accept(Store store, JSONObject post, String[] commentIds, boolean many) throws Fail {
        if (!post.getString("accept_id").isEmpty()) {
            throw new Fail(1, "已经采纳过回复");
        }
        if (!many && commentIds.length > 1) {
            throw new Fail(1, "只能采纳一条回复");
        }
        Set<String> uids = new LinkedHashSet<>();
        for (String id : commentIds) {
            JSONObject comment = comment(store, id);
            if (!post.getString("id").equals(comment.getString("post_id"))) {
                throw new Fail(1, "回复不存在");
            }
            if (post.getString("uid").equals(comment.getString("uid"))) {
                throw new Fail(1, "不能采纳自己的回复");
            }
            uids.add(comment.getString("uid"));
        }
        post.put("accept_id", String.join(",", commentIds));
        post.put("accept_uid", String.join(",", uids));
    }

    /** A reward as "0.00". */
    private static String money(String value) throws Fail {
        if (CarActions.empty(value)) {
            return "0.00";
        }
        try {
            double money = Double.parseDouble(value);
            if (money < 0) {
                throw new Fail(1, "悬赏金额错误");
            }
            return String.format(Locale.US, "%.2f", money);
        } catch (NumberFormatException e) {
            throw new Fail(1, "悬赏金额错误");
        }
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
