// Stand-in for the app's cloud (see CloudServer): the diagnosis area (check reports, connector
// status, remote-diagnosis requests, connector firmware).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Kept from what the app sends: "reports" (one row per uploaded check report: report_id,
 * serial_no, user_id, car_id, kind (the app's report type), type "G", title, time in seconds,
 * fault_codes, data_flow, score, report_url of its page, which is kept as a served file) and
 * "remote_requests" ({user_id, tech_id, serial_no, time}) and "connector_versions" ({serial_no,
 * version, user_id}: a connector's firmware version reported after an upgrade).
 * <p>
 * From the data file: "devices" {serial_no: {reports [{report_id, time, score, fault_count}]}} (the
 * car's earlier reports), "connectors" {serial_no: {car_status}}, "hongbao_types" {type: price},
 * "firmware" {soft name: {versionDetailId, versionNo, uploadTime, file, content}} (the connector's
 * download-mode firmware, sent as a zip holding that file), "devices" {serial_no: {faults [{id,
 * code, description, status}], data_streams}} (what the car reports when the cloud runs a check)
 * and "technicians" {tech_id: {name, mobile}}.
 * </p>
 * <p>
 * The cloud reports to the app through the little-help room (LITTLE_HELP "10000") of the XMPP
 * stand-in: JSON messages {item_id "120", notice_type, serial_no, text ...}. A device command
 * (GOLO_DEVICE_CONFIG, handed on by CarActions) of type 42 runs on the car: content 1 a check
 * (progress notices "14", then the report notice "3" with report_type "G"), 3 a fault-code clear
 * (progress notices "14", the last one with the result; the car's fault codes are then gone), 0
 * cancels. Type 40 answers a technician's remote-diagnosis request (see remoteRequest): content 1
 * accepts (the session then reports code 4 start, its steps and code 8 end, then the report notice
 * "3" with report_type "R"), 0 refuses, 2 ends it.
 * </p>
 * <p>
 * When the app asks where a car is (MapActions calls carSeen), the cloud has the car's data in
 * view: the little-help room tells the car's owner of its latest finished trip (item 33), of each
 * alarm item past the threshold the owner set (the item's id; data file "alarm_streams" {item_id:
 * {id of the value in the car's "live_status", name, unit, above (true: an alarm above the
 * threshold, false: below)}}) and of each fence with leaving alarms that the car's latest
 * position is outside (item 32). "helper_pushes" ({serial_no, what}) keeps what was told, so each
 * is told once.
 * </p>
 */
public class DiagActions implements Actions {

    static final String REPORTS = "reports";

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("REPORT_UPLOAD"), (call, store) -> {
            JSONObject row = new JSONObject(true);
            row.put("serial_no", call.require("serial_no"));
            row.put("car_id", call.param("car_id"));
            row.put("kind", call.param("type"));
            row.put("title", call.param("theme"));
            row.put("time", seconds(call.param("examination_time")));
            row.put("check_id", call.param("check_id"));
            return upload(call, store, row, call.param("fault_codes"), call.param("data_flow"));
        });

        server.on(ConfigActions.key("LAST_REPORT"), (call, store) -> {
            String serialNo = call.require("serial_no");
            JSONObject last = null;
            for (JSONObject row : store.find(REPORTS, "serial_no", serialNo)) {
                if (last == null || row.getLongValue("time") >= last.getLongValue("time")) {
                    last = row;
                }
            }
            if (last == null) {
                JSONObject device = device(store, serialNo);
                JSONArray earlier = device == null ? null : device.getJSONArray("reports");
                if (earlier != null) {
                    for (int i = 0; i < earlier.size(); i++) {
                        JSONObject r = earlier.getJSONObject(i);
                        long time = seconds(r.getString("time"));
                        if (last == null || time >= last.getLongValue("time")) {
                            last = new JSONObject(true);
                            last.put("report_id", r.getString("report_id"));
                            last.put("serial_no", serialNo);
                            last.put("type", "G");
                            last.put("title", "车检报告");
                            last.put("time", time);
                            last.put("score", r.getIntValue("score"));
                            last.put("fault_count", r.getIntValue("fault_count"));
                        }
                    }
                }
                if (last != null) {
                    last.put("report_url", call.baseUrl + page(store, last));
                }
            }
            if (last == null) {
                throw new Fail(1, "还没有体检报告");
            }
            JSONObject item = new JSONObject(true);
            item.put("type", last.getString("type"));
            item.put("title", last.getString("title"));
            item.put("time", last.getLongValue("time"));
            item.put("report_url", last.getString("report_url"));
            return item;
        });

        server.on(ConfigActions.key("GET_DEVICE_STATUS"), (call, store) -> {
            JSONObject connector = CarActions.connector(store, call.require("sn"));
            if (connector == null || connector.get("car_status") == null) {
                throw new Fail(1, "车盒不在线");
            }
            JSONObject data = new JSONObject(true);
            data.put("car_status", connector.getIntValue("car_status"));
            return data;
        });

        // the price of the red-packet type asked for: [{type, value}], empty for an unknown type
        server.on(ConfigActions.key("GOLO_CAR_GET_HONGBAO_TYPE"), (call, store) -> {
            JSONObject types = store.data().getJSONObject("hongbao_types");
            String type = call.require("type");
            JSONArray data = new JSONArray();
            if (types != null && types.containsKey(type)) {
                JSONObject price = new JSONObject(true);
                price.put("type", type);
                price.put("value", types.getString(type));
                data.add(price);
            }
            return data;
        });

        server.on(ConfigActions.key("REMOTE_DIAGNOSTICS_SEND_REMOTE_DIAGNOSTICS"), (call, store) -> {
            String serialNo = call.require("serial_no");
            CarActions.carOf(store, serialNo);
            JSONObject row = new JSONObject(true);
            row.put("id", store.nextId());
            row.put("user_id", call.param("user_id") != null ? call.param("user_id") : call.userId());
            row.put("tech_id", call.require("technician_id"));
            row.put("serial_no", serialNo);
            row.put("time", System.currentTimeMillis() / 1000);
            store.insert("remote_requests", row);
            return null;
        });

        server.on(ConfigActions.key("GET_PUBLIC_MAX_VERSION"), (call, store) -> {
            call.require("serial_no");
            JSONObject firmware = firmware(store, call.require("public_soft_name"));
            JSONObject data = new JSONObject(true);
            data.put("versionDetailId", firmware.getIntValue("versionDetailId"));
            data.put("versionNo", firmware.getString("versionNo"));
            data.put("uploadTime", firmware.getString("uploadTime"));
            return data;
        });

        server.on(ConfigActions.key("DOWNLOAD_BIN_DOWN"), (call, store) -> {
            String versionDetailId = call.require("versionDetailId");
            JSONObject all = store.data().getJSONObject("firmware");
            if (all != null) {
                for (String name : all.keySet()) {
                    JSONObject firmware = all.getJSONObject(name);
                    if (versionDetailId.equals(firmware.getString("versionDetailId"))) {
                        return zip(firmware.getString("file"), firmware.getString("content"));
                    }
                }
            }
            throw new Fail(1, "没有这个版本的固件");
        });

        // ConnectorTool.uploadDownloadBINVersion after a firmware upgrade: the connector's new
        // version (serialNo, versionNo; cc the user), kept in "connector_versions"
        server.on(ConfigActions.key("VERIFY_UPDATE_SERIAL_NO_VERSION"), (call, store) -> {
            String serialNo = call.require("serialNo");
            String versionNo = call.require("versionNo");
            store.delete("connector_versions", "serial_no", serialNo);
            JSONObject row = new JSONObject(true);
            row.put("serial_no", serialNo);
            row.put("version", versionNo);
            row.put("user_id", call.param("cc"));
            store.insert("connector_versions", row);
            return new JSONObject();
        });

        // VehicleConfigInterface.getVinByserious: the VIN of the car whose connector is serial_no
        server.on("device.get_vin_by_devicesn", (call, store) -> {
            JSONObject data = new JSONObject(true);
            data.put("VinCode", CarActions.carOf(store, call.require("serial_no")).getString("car_brand_vin"));
            return data;
        });
    }

    /**
     * Keeps an uploaded check report (row: serial_no, kind, title, time...) in REPORTS with its
     * fault codes, data streams, score and page; answers {score, id, url, is_build}.
     */
    static JSONObject upload(Call call, Store store, JSONObject row, String faults, String streams) {
        int faultCount = countFaults(faults);
        long id = store.nextId();
        row.put("report_id", String.valueOf(id));
        row.put("user_id", call.userId());
        row.put("type", "G");
        row.put("fault_codes", faults);
        row.put("data_flow", streams);
        row.put("fault_count", faultCount);
        row.put("score", Math.max(0, 100 - 10 * faultCount));
        row.put("report_url", call.baseUrl + page(store, row));
        store.insert(REPORTS, row);
        JSONObject data = new JSONObject(true);
        data.put("score", row.getIntValue("score"));
        data.put("id", id);
        data.put("url", row.getString("report_url"));
        data.put("is_build", false);
        return data;
    }

    private static JSONObject device(Store store, String serialNo) {
        JSONObject devices = store.data().getJSONObject("devices");
        return devices == null ? null : devices.getJSONObject(serialNo);
    }

    private static JSONObject firmware(Store store, String softName) throws Fail {
        JSONObject all = store.data().getJSONObject("firmware");
        JSONObject firmware = all == null ? null : all.getJSONObject(softName);
        if (firmware == null) {
            throw new Fail(1, "没有可用的固件");
        }
        return firmware;
    }

    /** Fault codes sent as {"syss":[{"faults":[...]}|{"content":[{"faults":[...]}]}]}. */
    static int countFaults(String faultCodes) {
        if (faultCodes == null || faultCodes.isEmpty()) {
            return 0;
        }
        try {
            Object parsed = com.alibaba.fastjson.JSON.parse(faultCodes);
            return parsed instanceof JSONObject ? count(((JSONObject) parsed).getJSONArray("syss")) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int count(JSONArray systems) {
        int n = 0;
        if (systems == null) {
            return 0;
        }
        for (int i = 0; i < systems.size(); i++) {
            JSONObject sys = systems.getJSONObject(i);
            JSONArray faults = sys.getJSONArray("faults");
            n += faults == null ? 0 : faults.size();
            n += count(sys.getJSONArray("content"));
        }
        return n;
    }

    private static long seconds(String time) {
        if (time == null || time.isEmpty()) {
            return System.currentTimeMillis() / 1000;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    /** The report's page, kept as a served file; returns its path. */
    private static String page(Store store, JSONObject report) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(report.getString("title"))).append("</title></head><body>");
        html.append("<h1>").append(escape(report.getString("title"))).append("</h1>");
        html.append("<p>score ").append(report.getIntValue("score")).append(", faults ")
                .append(report.getIntValue("fault_count")).append("</p>");
        if (report.getString("fault_codes") != null) {
            html.append("<pre id=\"faults\">").append(escape(report.getString("fault_codes"))).append("</pre>");
        }
        if (report.getString("data_flow") != null) {
            html.append("<pre id=\"streams\">").append(escape(report.getString("data_flow"))).append("</pre>");
        }
        html.append("</body></html>");
        return store.putFile(new Call.Upload("report_" + report.getString("report_id") + ".html",
                "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] zip(String fileName, String content) throws Fail {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry(fileName));
            zip.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new Fail(1, "zip: " + e.getMessage());
        }
    }

    // ---- commands the cloud runs on the car, and its pushes ----

    /** The little-help room's account on the XMPP stand-in. */
    static final String LITTLE_HELP = "10000";

    /** Delay between two pushes of a running command (ms). */
    static final long STEP = 200;

    /** Delay between two steps of a technician's remote session (ms): a person works slower. */
    static final long TECH_STEP = 1000;

    /** Called by CarActions for each GOLO_DEVICE_CONFIG command, after it was recorded. */
    static void deviceCommand(Call call, Store store) throws Fail {
        String serialNo = call.param("serial_no");
        String type = call.param("type");
        String content = call.param("content");
        String userId = call.userId();
        if ("42".equals(type)) {
            if ("1".equals(content)) {
                running(store, serialNo, true);
                check(store, serialNo, userId, call.baseUrl);
            } else if ("3".equals(content)) {
                running(store, serialNo, true);
                clear(store, serialNo, userId);
            } else if ("0".equals(content)) {
                running(store, serialNo, false);
            }
        } else if ("40".equals(type)) {
            JSONObject session = store.first("remote_sessions", "serial_no", serialNo);
            if (session == null || session.getBooleanValue("ended")) {
                throw new Fail(1, "没有远程诊断请求");
            }
            if ("1".equals(content)) {
                session.put("accepted", true);
                remoteSession(store, session, userId, call.baseUrl);
            } else {
                session.put("ended", true);
            }
        }
    }

    /**
     * A technician asks to diagnose the car of serial_no remotely: the owner gets the request
     * (notice "2" with the technician, notice "15"). Returns the session row.
     */
    public static JSONObject remoteRequest(Store store, String serialNo, String techId) throws Fail {
        JSONObject car = CarActions.carOf(store, serialNo);
        JSONObject techs = store.data().getJSONObject("technicians");
        JSONObject tech = techs == null ? null : techs.getJSONObject(techId);
        if (tech == null) {
            throw new Fail(1, "no technician " + techId);
        }
        store.delete("remote_sessions", "serial_no", serialNo);
        JSONObject session = new JSONObject(true);
        session.put("serial_no", serialNo);
        session.put("tech_id", techId);
        session.put("user_id", car.getString("user_id"));
        store.insert("remote_sessions", session);
        JSONObject user = new JSONObject(true);
        user.put("code", 0);
        user.put("id", techId);
        user.put("name", tech.getString("name"));
        user.put("mobile", tech.getString("mobile"));
        JSONObject confirm = new JSONObject(true);
        confirm.put("code", 5);
        confirm.put("msg", tech.getString("name") + "请求远程诊断");
        List<JSONObject> pushes = new ArrayList<>();
        pushes.add(notice(serialNo, "2", user.toJSONString()));
        pushes.add(notice(serialNo, "15", confirm.toJSONString()));
        send(store, car.getString("user_id"), pushes, null);
        return session;
    }

    /**
     * The car's data is in the cloud's view: the little-help room tells the car's owner what is
     * new (see the class comment), each message {item_id, serial_no, plate_num, item_remark, text}
     * with text starting with the label of its row (行程提醒, 报警提醒, 电子围栏).
     */
    static void carSeen(Store store, String serialNo) {
        JSONObject car = serialNo == null || serialNo.isEmpty() ? null : store.first(CarActions.CARS, "serial_no", serialNo);
        if (car == null) {
            return;
        }
        String plate = car.getString("mine_car_plate_num");
        List<JSONObject> pushes = new ArrayList<>();
        JSONObject trip = null;
        for (JSONObject t : TripActions.trips(store, serialNo)) {
            if (trip == null || seconds(t.getString("end_time")) > seconds(trip.getString("end_time"))) {
                trip = t;
            }
        }
        if (trip != null && firstTime(store, serialNo, "trip " + trip.getString("trip_id"))) {
            long minutes = (seconds(trip.getString("end_time")) - seconds(trip.getString("start_time"))) / 60;
            JSONObject n = helper(serialNo, "33", plate, null, "行程提醒 " + trip.getString("departure") + "到"
                    + trip.getString("destination") + "，行驶" + trip.getString("mileage") + "公里，用时" + minutes + "分钟");
            n.put("mileage_id", trip.getString("trip_id"));
            pushes.add(n);
        }
        JSONObject device = device(store, serialNo);
        JSONArray status = device == null ? null : device.getJSONArray("live_status");
        JSONObject streams = store.data().getJSONObject("alarm_streams");
        for (JSONObject alarm : store.find("car_alarms", "mine_car_id", car.getString("mine_car_id"))) {
            String itemId = alarm.getString("item_id");
            String threshold = alarm.getString("value");
            JSONObject stream = streams == null ? null : streams.getJSONObject(itemId);
            String value = stream == null ? null : statusValue(status, stream.getString("id"));
            if (value == null || "0".equals(threshold)) {
                continue;
            }
            boolean above = stream.getBooleanValue("above");
            double difference = Double.parseDouble(value) - Double.parseDouble(threshold);
            if ((above ? difference > 0 : difference < 0) && firstTime(store, serialNo, "alarm " + itemId + " " + threshold)) {
                String unit = stream.getString("unit");
                pushes.add(helper(serialNo, itemId, plate, alarmRemark(store, itemId), "报警提醒 " + stream.getString("name")
                        + value + unit + "，" + (above ? "高于" : "低于") + "设定的" + threshold + unit));
            }
        }
        JSONArray positions = device == null ? null : device.getJSONArray("positions");
        if (positions != null && !positions.isEmpty()) {
            JSONObject at = positions.getJSONObject(positions.size() - 1);
            double lat = at.getDoubleValue("lat");
            double lon = at.getDoubleValue("lon");
            for (JSONObject fence : store.find(MapActions.FENCES, "serial_no", serialNo)) {
                boolean outside = lat < fence.getDoubleValue("min_latitude") || lat > fence.getDoubleValue("max_latitude")
                        || lon < fence.getDoubleValue("min_longitude") || lon > fence.getDoubleValue("max_longitude");
                if ((fence.getIntValue("if_on") & 2) != 0 && outside
                        && firstTime(store, serialNo, "fence " + fence.getString("bounds_id"))) {
                    pushes.add(helper(serialNo, "32", plate, fence.getString("name"),
                            "电子围栏 " + plate + "已驶出" + fence.getString("name")));
                }
            }
        }
        if (!pushes.isEmpty()) {
            send(store, car.getString("user_id"), pushes, null);
        }
    }

    /** The value of a data stream in the car's last status, or null. */
    private static String statusValue(JSONArray status, String id) {
        for (int i = 0; status != null && i < status.size(); i++) {
            if (id.equals(status.getJSONObject(i).getString("id"))) {
                return status.getJSONObject(i).getString("value");
            }
        }
        return null;
    }

    /** The name of an alarm item in the data file's "alarm_types", or null. */
    private static String alarmRemark(Store store, String itemId) {
        JSONArray types = store.data().getJSONArray("alarm_types");
        for (int i = 0; types != null && i < types.size(); i++) {
            JSONArray items = types.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.size(); j++) {
                if (itemId.equals(items.getJSONObject(j).getString("item_id"))) {
                    return items.getJSONObject(j).getString("remark");
                }
            }
        }
        return null;
    }

    /** True the first time the car's owner is told this (and keeps that it was). */
    private static boolean firstTime(Store store, String serialNo, String what) {
        synchronized (store) {
            for (JSONObject told : store.find("helper_pushes", "serial_no", serialNo)) {
                if (what.equals(told.getString("what"))) {
                    return false;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("serial_no", serialNo);
            row.put("what", what);
            store.insert("helper_pushes", row);
            return true;
        }
    }

    private static JSONObject helper(String serialNo, String itemId, String plate, String remark, String text) {
        JSONObject n = new JSONObject(true);
        n.put("item_id", itemId);
        n.put("serial_no", serialNo);
        n.put("plate_num", plate);
        if (remark != null) {
            n.put("item_remark", remark);
        }
        n.put("text", text);
        return n;
    }

    private static void running(Store store, String serialNo, boolean run) {
        store.delete("device_runs", "serial_no", serialNo);
        JSONObject row = new JSONObject(true);
        row.put("serial_no", serialNo);
        row.put("running", run);
        store.insert("device_runs", row);
    }

    private static boolean isRunning(Store store, String serialNo) {
        JSONObject row = store.first("device_runs", "serial_no", serialNo);
        return row != null && row.getBooleanValue("running");
    }

    /** The car's fault codes as the cloud last read them (from the data file at first). */
    private static JSONArray faults(Store store, String serialNo) {
        JSONObject state = store.first("device_faults", "serial_no", serialNo);
        if (state == null) {
            JSONObject device = device(store, serialNo);
            JSONArray initial = device == null ? null : device.getJSONArray("faults");
            state = new JSONObject(true);
            state.put("serial_no", serialNo);
            state.put("faults", initial == null ? new JSONArray() : (JSONArray) initial.clone());
            store.insert("device_faults", state);
        }
        return state.getJSONArray("faults");
    }

    private static void check(Store store, String serialNo, String userId, String baseUrl) {
        JSONArray faults = faults(store, serialNo);
        JSONObject device = device(store, serialNo);
        JSONArray streams = device == null ? null : device.getJSONArray("data_streams");
        List<JSONObject> pushes = new ArrayList<>();
        pushes.add(notice(serialNo, "14", progress(20, "正在连接车辆", null)));
        pushes.add(notice(serialNo, "14", progress(60, "正在读取故障码", null)));
        pushes.add(notice(serialNo, "14", progress(90, "正在读取数据流", null)));
        JSONObject row = new JSONObject(true);
        row.put("report_id", String.valueOf(store.nextId()));
        row.put("serial_no", serialNo);
        row.put("user_id", userId);
        row.put("kind", "1");
        row.put("type", "G");
        row.put("title", "车检报告");
        row.put("time", System.currentTimeMillis() / 1000);
        JSONObject sys = new JSONObject(true);
        sys.put("sys", "OBD");
        sys.put("faults", faults);
        JSONObject codes = new JSONObject(true);
        codes.put("syss", new JSONArray().fluentAdd(sys));
        row.put("fault_codes", codes.toJSONString());
        row.put("data_flow", streams == null ? "[]" : streams.toJSONString());
        row.put("fault_count", faults.size());
        row.put("score", Math.max(0, 100 - 10 * faults.size()));
        row.put("report_url", baseUrl + page(store, row));
        JSONObject report = notice(serialNo, "3", "体检完成，发现" + faults.size() + "个故障码");
        report.put("report_type", "G");
        report.put("report_url", row.getString("report_url"));
        pushes.add(report);
        send(store, userId, pushes, () -> store.insert(REPORTS, row));
    }

    private static void clear(Store store, String serialNo, String userId) {
        JSONArray faults = faults(store, serialNo);
        int n = faults.size();
        List<JSONObject> pushes = new ArrayList<>();
        pushes.add(notice(serialNo, "14", progress(30, "正在连接车辆", null)));
        pushes.add(notice(serialNo, "14", progress(70, "正在清除故障码", null)));
        pushes.add(notice(serialNo, "14", progress(100, "清码完成", "已清除" + n + "个故障码")));
        send(store, userId, pushes, faults::clear);
    }

    private static void remoteSession(Store store, JSONObject session, String userId, String baseUrl) {
        String serialNo = session.getString("serial_no");
        JSONArray faults = faults(store, serialNo);
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> pushes = new ArrayList<>();
        pushes.add(step(serialNo, 4, "技师开始远程诊断", now));
        pushes.add(step(serialNo, 6, "读取故障码：" + faults.size() + "个", now + 1));
        pushes.add(step(serialNo, 8, "远程诊断结束", now + 2));
        JSONObject row = new JSONObject(true);
        row.put("report_id", String.valueOf(store.nextId()));
        row.put("serial_no", serialNo);
        row.put("user_id", userId);
        row.put("type", "R");
        row.put("title", "远程诊断报告");
        row.put("time", now + 2);
        row.put("fault_count", faults.size());
        row.put("score", Math.max(0, 100 - 10 * faults.size()));
        row.put("fault_codes", faults.toJSONString());
        row.put("report_url", baseUrl + page(store, row));
        JSONObject report = notice(serialNo, "3", "远程诊断报告已生成");
        report.put("report_type", "R");
        report.put("report_url", row.getString("report_url"));
        pushes.add(report);
        send(store, userId, pushes, TECH_STEP, () -> {
            session.put("ended", true);
            store.insert(REPORTS, row);
        });
    }

    private static JSONObject step(String serialNo, int code, String msg, long time) {
        JSONObject text = new JSONObject(true);
        text.put("code", code);
        text.put("msg", msg);
        JSONObject n = notice(serialNo, "2", text.toJSONString());
        n.put("time", time);
        return n;
    }

    private static String progress(int progress, String content, String result) {
        JSONObject text = new JSONObject(true);
        text.put("progress", progress);
        text.put("content", content);
        if (result != null) {
            text.put("result", result);
        }
        return text.toJSONString();
    }

    private static JSONObject notice(String serialNo, String noticeType, String text) {
        JSONObject n = new JSONObject(true);
        n.put("item_id", "120");
        n.put("notice_type", noticeType);
        n.put("serial_no", serialNo);
        n.put("text", text);
        return n;
    }

    /**
     * Sends the pushes one after another on a background thread (a running check or clear stops
     * when cancelled), then runs done.
     */
    private static void send(Store store, String userId, List<JSONObject> pushes, Runnable done) {
        send(store, userId, pushes, STEP, done);
    }

    private static void send(Store store, String userId, List<JSONObject> pushes, long step, Runnable done) {
        Thread t = new Thread(() -> {
            for (JSONObject push : pushes) {
                try {
                    Thread.sleep(step);
                } catch (InterruptedException e) {
                    return;
                }
                String serialNo = push.getString("serial_no");
                if ("14".equals(push.getString("notice_type")) && !isRunning(store, serialNo)) {
                    return;
                }
                Xmpp.send(store, userId, push.toJSONString());
            }
            if (done != null) {
                done.run();
            }
        }, "cloud-push");
        t.setDaemon(true);
        t.start();
    }

    /** The messages the cloud delivered: {user_id, from, body, time (s)}. */
    static final String SENT = "sent_messages";

    /** The little-help account on the XMPP stand-in (data file "xmpp" {ip, port, domain}). */
    static final class Xmpp {
        private static XMPPConnection connection;

        static synchronized void send(Store store, String userId, String body) {
            JSONObject xmpp = XmppAccounts.server(store);
            if (xmpp == null || userId == null) {
                return;
            }
            try {
                if (connection == null || !connection.isConnected()) {
                    String password = register(xmpp.getString("domain"));
                    ConnectionConfiguration config = new ConnectionConfiguration(xmpp.getString("ip"),
                            xmpp.getIntValue("port"), xmpp.getString("domain"));
                    config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                    XMPPConnection c = new XMPPConnection(config);
                    c.connect();
                    c.login(LITTLE_HELP, password, "cloud");
                    connection = c;
                }
                Message message = new Message(userId + "@" + xmpp.getString("domain"), Message.Type.chat);
                message.setBody(body);
                connection.sendPacket(message);
                // kept: the user's message history that the cloud backs up (MessageActions, MSG_BACKUP_GET)
                JSONObject sent = new JSONObject(true);
                sent.put("user_id", userId);
                sent.put("from", LITTLE_HELP);
                sent.put("body", body);
                sent.put("time", System.currentTimeMillis() / 1000);
                store.insert(SENT, sent);
            } catch (XMPPException | IOException | InterruptedException e) {
                System.err.println("little-help push failed: " + e);
                connection = null;
            }
        }

        /**
         * Makes the account with prosodyctl (system property xmpp.config, by default the config
         * stubs/xmpp/start.sh writes) and returns its password.
         */
        private static String register(String domain) throws IOException, InterruptedException {
            String password = "cloud-" + LITTLE_HELP;
            String config = System.getProperty("xmpp.config", "/tmp/golo-xmpp/prosody.cfg.lua");
            Process p = new ProcessBuilder("prosodyctl", "--config", config, "register", LITTLE_HELP, domain, password)
                    .redirectErrorStream(true).start();
            p.getInputStream().close();
            p.waitFor();
            return password;
        }
    }
}
