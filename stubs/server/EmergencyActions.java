// Stand-in for the app's cloud (see CloudServer): roadside emergency help (EmergencyInterface): the
// kinds of help on offer, asking for help and sending the request further, technicians grabbing a
// request, the asker accepting one of them and confirming the service, quotes, complaints, a
// raised reward, cancelling, the shops and technicians nearby and each user's help settings.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Kept from what the app sends: "emergencies" ({id, emergency_id, user_id, nick_name, mobile, type,
 * money, dis, lat, lon, addr, content, extend (the app's extends object as text), created (s),
 * status, cancel_reason, receiver_id, order_id, complain_text, is_complain}), "emergency_grabs"
 * ({id, emergency_id, receiver_id, name, mobile, lat, lon, created, status}: a technician offering
 * help) and "emergency_settings" ({user_id, is_accept, a..i}: what a user changed).
 * Status of a request: 0 waiting for help, 1 a technician accepted (the order), 2 the asker
 * confirmed the service, 3 cancelled; of a grab: 0 waiting, 1 accepted, 2 another was accepted.
 * From the data file: "emergency_configuration" [{id, name, price}] (the kinds of help),
 * "technicians" (see MiscActions; a user whose mobile is a technician's is that technician, at
 * the technician's position), "shops" (see MineActions), "emergency_speed" (km/h, for the time a
 * quote gives) and "emergency_settings" {is_accept, items [{flag, name, des, value}]} (the
 * settings a user starts with).
 */
public class EmergencyActions implements Actions {

    static final String EMERGENCIES = "emergencies";
    static final String GRABS = "emergency_grabs";
    static final String SETTINGS = "emergency_settings";
    static final int WAITING = 0;
    static final int ACCEPTED = 1;
    static final int DONE = 2;
    static final int CANCELLED = 3;
    /** A grab whose request accepted another technician. */
    static final int PASSED = 2;

    @Override
    public void register(CloudServer server) {
        registerRequests(server);
        registerGrabs(server);
        registerDetails(server);
        registerNearby(server);
        registerSettings(server);
    }

    // ---- asking for help ----

    private void registerRequests(CloudServer server) {
        server.on(ConfigActions.key("EMERGENCY_CONFIGURATION"), (call, store) -> {
            JSONArray list = store.data().getJSONArray("emergency_configuration");
            return list == null ? new JSONArray() : list;
        });

        // the kinds of help in the newer form (help_name), for the type of help asked for
        server.on(ConfigActions.key("HELP_SERVICE_GET_LIST"), (call, store) -> {
            String type = call.require("type");
            JSONArray kinds = new JSONArray();
            for (JSONObject kind : configuration(store)) {
                JSONObject item = new JSONObject(true);
                item.put("id", kind.getString("id"));
                item.put("help_name", kind.getString("name"));
                item.put("price", kind.getString("price"));
                item.put("type", type);
                kinds.add(item);
            }
            return kinds;
        });

        server.on(ConfigActions.key("EMERGENCY_UPLOAD"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(call.require("lat"));
                lon = Double.parseDouble(call.require("lon"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "位置无效");
            }
            double dis = call.param("dis") == null ? 0 : Double.parseDouble(call.param("dis"));
            JSONObject extend = call.param("extends") == null ? new JSONObject() : JSON.parseObject(call.param("extends"));
            JSONArray configuration = extend.getJSONArray("configuration");
            for (int i = 0; configuration != null && i < configuration.size(); i++) {
                // the older flow puts each help kind as its JSON text
                Object item = configuration.get(i);
                if (item instanceof String && ((String) item).trim().startsWith("{")) {
                    configuration.set(i, JSON.parseObject((String) item));
                }
            }
            JSONObject row = newRequest(call, store, user, lat, lon, dis, extend);
            JSONObject data = new JSONObject(true);
            data.put("id", row.getString("id"));
            data.put("count", helpers(store, lat, lon, dis));
            return data;
        });

        // the newer flow: the position is in extends.addr {address, lat, lon}; sent to all (dis 0)
        // until EMERGENCY_SEND names a distance
        server.on(ConfigActions.key("EMERGENCY_PUT"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            JSONObject extend = call.param("extends") == null ? new JSONObject() : JSON.parseObject(call.param("extends"));
            JSONObject addr = extend.getJSONObject("addr");
            if (addr == null || addr.get("lat") == null || addr.get("lon") == null) {
                throw new Fail(1, "位置无效");
            }
            double lat = addr.getDoubleValue("lat");
            double lon = addr.getDoubleValue("lon");
            JSONObject row = newRequest(call, store, user, lat, lon, 0, extend);
            row.put("addr", MiscActions.text(addr.getString("address")));
            JSONObject data = new JSONObject(true);
            data.put("id", row.getString("id"));
            data.put("count", helpers(store, lat, lon, 0));
            return data;
        });

        // sends a waiting request to the technicians within stage km
        server.on(ConfigActions.key("EMERGENCY_SEND"), (call, store) -> {
            JSONObject row = waiting(own(call, store, call.require("id")));
            double dis;
            try {
                dis = Double.parseDouble(call.require("stage"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "距离无效");
            }
            row.put("dis", dis);
            JSONObject data = new JSONObject(true);
            data.put("count", helpers(store, row.getDoubleValue("lat"), row.getDoubleValue("lon"), dis));
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_INCREASE_REWARD"), (call, store) -> {
            JSONObject row = waiting(own(call, store, call.require("id")));
            BigDecimal added;
            try {
                added = new BigDecimal(call.require("money"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "请输入正确的金额");
            }
            if (added.signum() <= 0) {
                throw new Fail(1, "请输入正确的金额");
            }
            row.put("money", new BigDecimal(row.getString("money")).add(added).stripTrailingZeros().toPlainString());
            JSONObject data = new JSONObject(true);
            data.put("id", row.getString("id"));
            data.put("money", row.getString("money"));
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_MY"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONArray my = new JSONArray();
            for (JSONObject row : store.find(EMERGENCIES, "user_id", userId)) {
                my.add(0, listed(store, row, userId));
            }
            JSONObject data = new JSONObject(true);
            data.put("my", my);
            return data;
        });

        // what reaches the caller: others' waiting requests (a technician's: those whose distance
        // covers the technician), newest first, a page (from 1) of size, with the total
        server.on(ConfigActions.key("EMERGENCY_EMERGENCY_NEWS"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            String userId = user.getString("user_id");
            JSONObject tech = technician(store, user);
            List<JSONObject> news = new ArrayList<>();
            for (JSONObject row : store.find(EMERGENCIES, "status", String.valueOf(WAITING))) {
                double dis = row.getDoubleValue("dis");
                if (!userId.equals(row.getString("user_id")) && (tech == null || dis <= 0
                        || distance(row, tech.getDoubleValue("lat"), tech.getDoubleValue("lon")) <= dis)) {
                    news.add(0, row);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : page(call, news)) {
                list.add(listed(store, row, userId));
            }
            JSONObject data = new JSONObject(true);
            data.put("total", news.size());
            data.put("list", list);
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_CANCEL_EMERGENCY"), (call, store) -> {
            cancel(own(call, store, call.require("emergency_id")), call.param("cancel_reason"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("EMERGENCY_CANCEL_SEND_EMERGENCY"), (call, store) -> {
            cancel(own(call, store, call.require("id")), null);
            return new JSONObject();
        });

        // the asker confirms that the accepted technician (uid) served
        server.on(ConfigActions.key("EMERGENCY_SERVICE_CONFIRM"), (call, store) -> {
            JSONObject row = own(call, store, call.require("id"));
            if (row.getIntValue("status") != ACCEPTED) {
                throw new Fail(1, "订单不存在");
            }
            if (!call.require("uid").equals(row.getString("receiver_id"))) {
                throw new Fail(1, "服务技师不正确");
            }
            row.put("status", DONE);
            JSONObject data = new JSONObject(true);
            data.put("order_id", row.getString("order_id"));
            return data;
        });

        // either side of an order complains about the other
        server.on(ConfigActions.key("EMERGENCY_COMPLAIN"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject row = store.first(EMERGENCIES, "id", call.require("id"));
            String other = row == null ? null : userId.equals(row.getString("user_id")) ? row.getString("receiver_id")
                    : userId.equals(row.getString("receiver_id")) ? row.getString("user_id") : null;
            if (other == null) {
                throw new Fail(1, "订单不存在");
            }
            if (!other.equals(call.param("to_complain_uid"))) {
                throw new Fail(1, "投诉对象不正确");
            }
            row.put("complain_text", call.require("complain_content"));
            row.put("is_complain", "1");
            return new JSONObject();
        });

        // a quote: the help kind's price, the distance and the time to drive it
        server.on(ConfigActions.key("EMERGENCY_ESTIMATE"), (call, store) -> {
            MineActions.user(call, store);
            JSONObject kind = null;
            for (JSONObject item : configuration(store)) {
                if (item.getString("id").equals(call.require("type"))) {
                    kind = item;
                }
            }
            if (kind == null) {
                throw new Fail(1, "服务类型不存在");
            }
            double km;
            try {
                km = MapActions.distanceKm(Double.parseDouble(call.require("start_lat")), Double.parseDouble(call.require("start_lon")),
                        Double.parseDouble(call.require("end_lat")), Double.parseDouble(call.require("end_lon")));
            } catch (NumberFormatException e) {
                throw new Fail(1, "位置无效");
            }
            JSONObject data = new JSONObject(true);
            data.put("user_id", call.require("uid"));
            data.put("price", kind.getString("price"));
            data.put("dis", km(km));
            data.put("time", String.valueOf((long) Math.ceil(km * 60 / store.data().getDoubleValue("emergency_speed"))));
            return data;
        });

        // the latest insurance record kept of the caller's car (MaintainActions)
        server.on(ConfigActions.key("MINE_CAR_QUERY_LATEST_MINE_CAR_INSURANCE"), (call, store) -> {
            String carId = CarActions.myCar(call, store, call.require("mine_car_id")).getString("mine_car_id");
            JSONObject latest = null;
            for (JSONObject row : store.find(MaintainActions.INSURANCES, "mine_car_id", carId)) {
                if (latest == null || row.getString("insurance_date").compareTo(latest.getString("insurance_date")) >= 0) {
                    latest = row;
                }
            }
            JSONArray list = new JSONArray();
            if (latest != null) {
                list.add(latest);
            }
            return list;
        });
    }

    // ---- technicians grabbing a request, the asker accepting one ----

    private void registerGrabs(CloudServer server) {
        server.on(ConfigActions.key("EMERGENCY_RECEIVER_EMERGENCY"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            JSONObject tech = technician(store, user);
            if (tech == null) {
                throw new Fail(1, "您不是技师");
            }
            JSONObject row = waiting(emergency(store, call.require("id")));
            for (JSONObject grab : store.find(GRABS, "emergency_id", row.getString("id"))) {
                if (grab.getString("receiver_id").equals(user.getString("user_id"))) {
                    throw new Fail(1, "您已抢单");
                }
            }
            // where the technician is: the position sent ({lon, lat} text), else the data file's
            JSONObject position = null;
            try {
                position = call.param("position") == null ? null : JSON.parseObject(call.param("position"));
            } catch (JSONException e) {
                throw new Fail(1, "位置无效");
            }
            JSONObject grab = new JSONObject(true);
            grab.put("id", String.valueOf(store.nextId()));
            grab.put("emergency_id", row.getString("id"));
            grab.put("receiver_id", user.getString("user_id"));
            grab.put("name", tech.getString("name"));
            grab.put("mobile", tech.getString("mobile"));
            grab.put("lat", position == null ? tech.getDoubleValue("lat") : position.getDoubleValue("lat"));
            grab.put("lon", position == null ? tech.getDoubleValue("lon") : position.getDoubleValue("lon"));
            grab.put("created", System.currentTimeMillis() / 1000);
            grab.put("status", WAITING);
            store.insert(GRABS, grab);
            JSONObject data = new JSONObject(true);
            data.put("user_id", row.getString("user_id"));
            data.put("moblie", row.getString("mobile"));
            JSONObject at = new JSONObject(true);
            at.put("lon", row.getDoubleValue("lon"));
            at.put("lat", row.getDoubleValue("lat"));
            data.put("position", at);
            data.put("status", row.getIntValue("status"));
            return data;
        });

        // how many technicians grabbed the caller's request
        server.on(ConfigActions.key("EMERGENCY_FIND_RESULT"), (call, store) -> {
            JSONObject row = own(call, store, call.require("id"));
            JSONObject data = new JSONObject(true);
            data.put("result", String.valueOf(store.find(GRABS, "emergency_id", row.getString("id")).size()));
            return data;
        });

        // the technicians who grabbed each of the caller's requests
        server.on(ConfigActions.key("GRAB_USER_LIST"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (String id : call.require("emergency_ids").split(",")) {
                JSONObject row = own(call, store, id.trim());
                JSONObject kind = kind(row);
                JSONArray users = new JSONArray();
                for (JSONObject grab : store.find(GRABS, "emergency_id", row.getString("id"))) {
                    JSONObject receiver = userOf(store, grab.getString("receiver_id"));
                    JSONObject info = new JSONObject(true);
                    info.put("emergency_id", row.getString("id"));
                    info.put("receiver_id", grab.getString("receiver_id"));
                    info.put("user_name", grab.getString("name"));
                    info.put("mobile", grab.getString("mobile"));
                    info.put("sex", MiscActions.text(receiver.getString("sex")));
                    info.put("signature", MiscActions.text(receiver.getString("signature")));
                    info.put("user_face", MiscActions.text(receiver.getString("face_url")));
                    info.put("roles", roles(receiver));
                    info.put("grab_count", String.valueOf(store.find(GRABS, "receiver_id", grab.getString("receiver_id")).size()));
                    info.put("dis", km(distance(row, grab.getDoubleValue("lat"), grab.getDoubleValue("lon"))));
                    info.put("grab_status", grab.getString("status"));
                    info.put("created", grab.getString("created"));
                    info.put("money", row.getString("money"));
                    if (grab.getIntValue("status") == ACCEPTED) {
                        info.put("order_id", row.getString("order_id"));
                    }
                    users.add(info);
                }
                JSONObject item = new JSONObject(true);
                item.put("emergency_id", row.getString("id"));
                item.put("money", row.getString("money"));
                item.put("status", row.getString("status"));
                item.put("type_name", MiscActions.text(kind.getString("help_name")));
                item.put("list", users);
                list.add(item);
            }
            return list;
        });

        server.on(ConfigActions.key("ACCEPT_GRAB"), (call, store) -> {
            JSONObject row = waiting(own(call, store, call.require("emergency_id")));
            String receiverId = call.require("receiver_id");
            List<JSONObject> grabs = store.find(GRABS, "emergency_id", row.getString("id"));
            if (grabs.stream().noneMatch(grab -> receiverId.equals(grab.getString("receiver_id")))) {
                throw new Fail(1, "该技师未抢单");
            }
            for (JSONObject grab : grabs) {
                grab.put("status", receiverId.equals(grab.getString("receiver_id")) ? ACCEPTED : PASSED);
            }
            row.put("status", ACCEPTED);
            row.put("receiver_id", receiverId);
            row.put("order_id", String.valueOf(store.nextId()));
            JSONObject data = new JSONObject(true);
            data.put("order_id", row.getString("order_id"));
            return data;
        });

        // the caller's grabs, newest first (the newer list: a page from 1 of size)
        server.on(ConfigActions.key("MY_GRAB_LIST"), (call, store) -> myGrabs(call, store, false));
        server.on(ConfigActions.key("MY_GRAB_LIST_NEW"), (call, store) -> myGrabs(call, store, true));

        // of the requests named, those that accepted the caller's grab
        server.on(ConfigActions.key("EMERGENCY_ACCEPT_MESSAGES"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONArray list = new JSONArray();
            for (String id : call.require("emergency_ids").split(",")) {
                JSONObject row = store.first(EMERGENCIES, "id", id.trim());
                if (row == null || !userId.equals(row.getString("receiver_id"))) {
                    continue;
                }
                JSONObject sender = userOf(store, row.getString("user_id"));
                JSONObject info = new JSONObject(true);
                info.put("emergency_id", row.getString("id"));
                info.put("send_id", row.getString("user_id"));
                info.put("user_name", row.getString("nick_name"));
                info.put("mobile", row.getString("mobile"));
                info.put("sex", MiscActions.text(sender.getString("sex")));
                info.put("user_face", MiscActions.text(sender.getString("face_url")));
                info.put("order_id", row.getString("order_id"));
                info.put("money", row.getString("money"));
                info.put("type_name", MiscActions.text(kind(row).getString("help_name")));
                info.put("grab_status", String.valueOf(ACCEPTED));
                info.put("addr", MiscActions.text(row.getString("addr")));
                info.put("created", row.getString("created"));
                list.add(info);
            }
            return list;
        });

        // the requests a technician accepted (distance from lat/lon sent, else the technician's)
        server.on(ConfigActions.key("TECH_CLIENT_LIST"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            double[] at = position(call, technician(store, user));
            List<JSONObject> rows = store.find(EMERGENCIES, "receiver_id", user.getString("user_id"));
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("created")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject row : page(call, rows)) {
                JSONObject item = client(store, row, at);
                item.put("emergency_status", row.getString("status"));
                list.add(item);
            }
            return list;
        });

        // others' waiting requests nearest first, within dis km when sent
        server.on(ConfigActions.key("EMERGENCY_SERVICE_NEARBY_LIST"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            double[] at = position(call, null);
            String dis = call.param("dis");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.find(EMERGENCIES, "status", String.valueOf(WAITING))) {
                if (!userId.equals(row.getString("user_id"))
                        && (CarActions.empty(dis) || distance(row, at[0], at[1]) <= Double.parseDouble(dis))) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingDouble(row -> distance(row, at[0], at[1])));
            JSONArray list = new JSONArray();
            for (JSONObject row : page(call, rows)) {
                list.add(client(store, row, at));
            }
            return list;
        });

        // others' waiting requests whose kind, text, place or asker holds the keyword
        server.on(ConfigActions.key("EMERGENY_SEARCH_REAULT"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String keyword = call.require("keyword");
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(EMERGENCIES, "status", String.valueOf(WAITING))) {
                String text = MiscActions.text(kind(row).getString("help_name")) + "|" + row.getString("content") + "|"
                        + MiscActions.text(row.getString("addr")) + "|" + row.getString("nick_name");
                if (!userId.equals(row.getString("user_id")) && text.contains(keyword)) {
                    list.add(0, item(store, row, null));
                }
            }
            return list;
        });
    }

    private static JSONArray myGrabs(Call call, Store store, boolean paged) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        List<JSONObject> grabs = store.find(GRABS, "receiver_id", userId);
        java.util.Collections.reverse(grabs);
        JSONArray list = new JSONArray();
        for (JSONObject grab : paged ? page(call, grabs) : grabs) {
            list.add(item(store, store.first(EMERGENCIES, "id", grab.getString("emergency_id")), grab));
        }
        return list;
    }

    // ---- details ----

    private void registerDetails(CloudServer server) {
        // a request as a technician sees it (distance from lat/lon when sent)
        server.on(ConfigActions.key("TECH_EMERGENCY_DETAIL"), (call, store) -> {
            MineActions.user(call, store);
            JSONObject row = emergency(store, call.require("int_emergency_id"));
            JSONObject sender = userOf(store, row.getString("user_id"));
            JSONObject kind = kind(row);
            JSONObject data = new JSONObject(true);
            data.put("id", row.getString("id"));
            data.put("uid", row.getString("user_id"));
            data.put("user_name", row.getString("nick_name"));
            data.put("sex", MiscActions.text(sender.getString("sex")));
            data.put("face", MiscActions.text(sender.getString("face_url")));
            data.put("mobile", row.getString("mobile"));
            data.put("type_name", MiscActions.text(kind.getString("help_name")));
            data.put("type_pic", MiscActions.text(kind.getString("pic")));
            data.put("type_des", MiscActions.text(kind.getString("info")));
            data.put("price", MiscActions.text(kind.getString("price")));
            data.put("money", row.getString("money"));
            data.put("content", row.getString("content"));
            data.put("address", MiscActions.text(row.getString("addr")));
            data.put("lat", row.getString("lat"));
            data.put("lon", row.getString("lon"));
            if (call.param("lat") != null && call.param("lon") != null) {
                data.put("distance", km(distance(row, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lon")))));
            }
            data.put("created", row.getString("created"));
            data.put("status", row.getString("status"));
            data.put("cancel_reason", MiscActions.text(row.getString("cancel_reason")));
            data.put("order_id", MiscActions.text(row.getString("order_id")));
            data.put("complain_text", MiscActions.text(row.getString("complain_text")));
            data.put("is_complain", row.getString("is_complain") == null ? "0" : row.getString("is_complain"));
            data.put("extend", row.getString("extend"));
            putCar(store, row, data);
            return data;
        });

        // the caller's latest request
        server.on(ConfigActions.key("EMERGENCY_GRAB_INFO"), (call, store) -> {
            List<JSONObject> mine = store.find(EMERGENCIES, "user_id", MineActions.user(call, store).getString("user_id"));
            if (mine.isEmpty()) {
                throw new Fail(1, "求助不存在");
            }
            return detail(store, mine.get(mine.size() - 1));
        });

        // an order (an accepted request) of the caller, as asker or as technician
        server.on(ConfigActions.key("EMERGENCY_ORDER_DETAIL"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject row = store.first(EMERGENCIES, "id", call.require("emergency_id"));
            if (row == null || row.getString("receiver_id") == null
                    || !(userId.equals(row.getString("user_id")) || userId.equals(row.getString("receiver_id")))) {
                throw new Fail(1, "订单不存在");
            }
            return detail(store, row);
        });
    }

    /** A request with its accepted technician (the fields are empty before one is accepted). */
    private static JSONObject detail(Store store, JSONObject row) {
        JSONObject kind = kind(row);
        String receiverId = row.getString("receiver_id");
        JSONObject grab = null;
        for (JSONObject g : store.find(GRABS, "emergency_id", row.getString("id"))) {
            if (g.getString("receiver_id").equals(receiverId)) {
                grab = g;
            }
        }
        JSONObject receiver = receiverId == null ? new JSONObject() : userOf(store, receiverId);
        JSONObject data = new JSONObject(true);
        data.put("emergency_id", row.getString("id"));
        data.put("item_help_name", MiscActions.text(kind.getString("help_name")));
        data.put("item_price", MiscActions.text(kind.getString("price")));
        data.put("item_info", MiscActions.text(kind.getString("info")));
        data.put("item_img", MiscActions.text(kind.getString("pic")));
        data.put("img", MiscActions.text(kind.getString("pic")));
        data.put("content", row.getString("content"));
        JSONArray voice = JSON.parseObject(row.getString("extend")).getJSONArray("voice");
        data.put("voice", voice == null ? new JSONArray() : voice);
        data.put("address", MiscActions.text(row.getString("addr")));
        if (!CarActions.empty(row.getString("addr"))) {
            JSONObject address = new JSONObject(true);
            address.put("address", row.getString("addr"));
            data.put("r_address", address);
        }
        data.put("tip", row.getString("money"));
        data.put("need_pay_tip", row.getString("money"));
        data.put("hongbao", "");
        BigDecimal price = CarActions.empty(kind.getString("price")) ? BigDecimal.ZERO : new BigDecimal(kind.getString("price"));
        data.put("amount", price.add(new BigDecimal(row.getString("money"))).stripTrailingZeros().toPlainString());
        data.put("status", row.getString("status"));
        data.put("time", row.getString("created"));
        data.put("cancel_reason", MiscActions.text(row.getString("cancel_reason")));
        data.put("complain_text", MiscActions.text(row.getString("complain_text")));
        data.put("is_complain", row.getString("is_complain") == null ? "0" : row.getString("is_complain"));
        data.put("order_id", MiscActions.text(row.getString("order_id")));
        data.put("user_id", MiscActions.text(receiverId));
        data.put("receiver_id", MiscActions.text(receiverId));
        data.put("nick_name", grab == null ? "" : grab.getString("name"));
        data.put("mobile", grab == null ? "" : grab.getString("mobile"));
        data.put("signature", MiscActions.text(receiver.getString("signature")));
        JSONObject face = new JSONObject(true);
        face.put("thumb", MiscActions.text(receiver.getString("face_url")));
        data.put("face", face);
        data.put("roles", receiverId == null ? "" : roles(receiver));
        // the technician's confirmed services
        int served = 0;
        for (JSONObject other : receiverId == null ? new ArrayList<JSONObject>() : store.find(EMERGENCIES, "receiver_id", receiverId)) {
            served += other.getIntValue("status") == DONE ? 1 : 0;
        }
        data.put("total", served);
        for (String score : new String[]{"star", "appraise_total", "appraise_serve", "appraise_skill", "appraise_attitude"}) {
            data.put(score, "");
        }
        if (grab != null) {
            JSONObject position = new JSONObject(true);
            position.put("lat", grab.getString("lat"));
            position.put("lon", grab.getString("lon"));
            data.put("receiver_position", position);
            data.put("distance", km(distance(row, grab.getDoubleValue("lat"), grab.getDoubleValue("lon"))));
        }
        putCar(store, row, data);
        return data;
    }

    // ---- shops and technicians nearby ----

    private void registerNearby(CloudServer server) {
        // shops (businesses) and technicians (techs), nearest first
        server.on(ConfigActions.key("NEARBY_BUSINESSES_TECHS_NEO"), (call, store) -> {
            double[] at = position(call, null);
            JSONArray businesses = new JSONArray();
            JSONArray techs = new JSONArray();
            for (JSONObject place : nearby(store, at)) {
                JSONObject item = new JSONObject(true);
                item.put("user_id", place.getString("user_id"));
                item.put("name", place.getString("name"));
                item.put("face", place.getString("face"));
                item.put("dis", place.getString("dis"));
                item.put("lat", place.getString("lat"));
                item.put("lon", place.getString("lon"));
                (place.getBooleanValue("shop") ? businesses : techs).add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("businesses", section("business", businesses));
            data.put("techs", section("techs", techs));
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_NEARBY_PUBS_TECHS_LIST"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject place : nearby(store, position(call, null))) {
                place.remove("shop");
                list.add(place);
            }
            return list;
        });
    }

    /** The shops and technicians of the data file, nearest to at first, with dis in km. */
    private static List<JSONObject> nearby(Store store, double[] at) {
        List<JSONObject> places = new ArrayList<>();
        JSONArray shops = store.data().getJSONArray("shops");
        for (int i = 0; shops != null && i < shops.size(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            places.add(place(shop.getString("public_id"), shop.getString("pub_name"), shop.getString("company_face"),
                    shop.getString("contact_phone"), shop.getString("address"), shop.getString("signature"), shop, at));
            places.get(places.size() - 1).put("shop", true);
        }
        JSONObject techs = store.data().getJSONObject("technicians");
        for (String id : techs == null ? new java.util.HashSet<String>() : techs.keySet()) {
            JSONObject tech = techs.getJSONObject(id);
            places.add(place(id, tech.getString("name"), "", tech.getString("mobile"), tech.getString("city"), "", tech, at));
        }
        places.sort(Comparator.comparingDouble(place -> place.getDoubleValue("dis")));
        return places;
    }

    private static JSONObject place(String id, String name, String face, String mobile, String address, String signature,
                                    JSONObject from, double[] at) {
        JSONObject place = new JSONObject(true);
        place.put("user_id", id);
        place.put("name", name);
        place.put("face", MiscActions.text(face));
        place.put("mobile", MiscActions.text(mobile));
        place.put("address", MiscActions.text(address));
        place.put("signature", MiscActions.text(signature));
        place.put("sex", "0");
        place.put("lat", from.getString("latitude"));
        place.put("lon", from.getString("longitude"));
        place.put("dis", km(MapActions.distanceKm(at[0], at[1], from.getDoubleValue("latitude"), from.getDoubleValue("longitude"))));
        return place;
    }

    private static JSONObject section(String key, JSONArray items) {
        JSONObject section = new JSONObject(true);
        section.put("count", items.size());
        section.put(key, items);
        return section;
    }

    // ---- settings ----

    private void registerSettings(CloudServer server) {
        // the data file's settings with what the user changed; is_empty once the user saved some
        server.on(ConfigActions.key("EMERGENY_SSETTING_LIST"), (call, store) -> {
            JSONObject kept = store.first(SETTINGS, "user_id", MineActions.user(call, store).getString("user_id"));
            JSONObject defaults = settings(store);
            JSONObject data = new JSONObject(true);
            data.put("is_accept", kept != null && kept.get("is_accept") != null ? kept.getString("is_accept") : defaults.getString("is_accept"));
            JSONArray items = defaults.getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String flag = item.getString("flag");
                data.put(flag, kept != null && kept.get(flag) != null ? kept.getString(flag) : item.getString("value"));
                data.put(flag + "_name", item.getString("name"));
                data.put(flag + "_des", item.getString("des"));
            }
            if (kept != null) {
                data.put("is_empty", "0");
            }
            return data;
        });

        // keeps is_accept and each flag of the data file's settings that is sent, "1" or "0"
        server.on(ConfigActions.key("SETTING_EMERGENY"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            List<String> names = new ArrayList<>();
            names.add("is_accept");
            JSONArray items = settings(store).getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                names.add(items.getJSONObject(i).getString("flag"));
            }
            JSONObject changed = new JSONObject(true);
            for (String name : names) {
                String value = call.param(name);
                if (value != null) {
                    if (!value.equals("0") && !value.equals("1")) {
                        throw new Fail(1, "设置无效");
                    }
                    changed.put(name, value);
                }
            }
            if (changed.isEmpty()) {
                throw new Fail(1, "设置无效");
            }
            JSONObject kept = store.first(SETTINGS, "user_id", userId);
            if (kept == null) {
                kept = new JSONObject(true);
                kept.put("user_id", userId);
                store.insert(SETTINGS, kept);
            }
            kept.putAll(changed);
            return new JSONObject();
        });
    }

    private static JSONObject settings(Store store) {
        JSONObject settings = store.data().getJSONObject("emergency_settings");
        return settings == null ? new JSONObject() : settings;
    }

    // ---- shared ----

    private static JSONObject newRequest(Call call, Store store, JSONObject user, double lat, double lon, double dis,
                                         JSONObject extend) throws Fail {
        String mobile = call.param("mobile");
        if (CarActions.empty(mobile) || !mobile.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        JSONObject row = new JSONObject(true);
        String id = String.valueOf(store.nextId());
        row.put("id", id);
        row.put("emergency_id", id);
        row.put("user_id", user.getString("user_id"));
        row.put("nick_name", user.getString("name") == null ? "" : user.getString("name"));
        row.put("mobile", mobile);
        row.put("type", call.param("type"));
        row.put("money", CarActions.empty(call.param("money")) ? "0" : call.param("money"));
        row.put("dis", dis);
        row.put("lat", lat);
        row.put("lon", lon);
        row.put("content", call.param("content") == null ? "" : call.param("content"));
        row.put("extend", extend.toJSONString());
        row.put("created", System.currentTimeMillis() / 1000);
        row.put("status", WAITING);
        return store.insert(EMERGENCIES, row);
    }

    private static void cancel(JSONObject row, String reason) throws Fail {
        if (row.getIntValue("status") == CANCELLED) {
            throw new Fail(1, "求助已取消");
        }
        row.put("status", CANCELLED);
        row.put("cancel_reason", reason == null ? "" : reason);
    }

    /** Any request, or code 1. */
    private static JSONObject emergency(Store store, String id) throws Fail {
        JSONObject row = store.first(EMERGENCIES, "id", id);
        if (row == null) {
            throw new Fail(1, "求助不存在");
        }
        return row;
    }

    /** The caller's request, or code 1. */
    private static JSONObject own(Call call, Store store, String id) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        JSONObject row = store.first(EMERGENCIES, "id", id);
        if (row == null || !userId.equals(row.getString("user_id"))) {
            throw new Fail(1, "求助不存在");
        }
        return row;
    }

    /** The request if it still waits for help, or code 1. */
    private static JSONObject waiting(JSONObject row) throws Fail {
        if (row.getIntValue("status") != WAITING) {
            throw new Fail(1, "求助已结束");
        }
        return row;
    }

    /** The technician of the data file with the user's mobile {name, mobile, lat, lon}, or null. */
    private static JSONObject technician(Store store, JSONObject user) {
        JSONObject techs = store.data().getJSONObject("technicians");
        for (String id : techs == null ? new java.util.HashSet<String>() : techs.keySet()) {
            JSONObject tech = techs.getJSONObject(id);
            if (tech.getString("mobile").equals(user.getString("mobile"))) {
                JSONObject found = new JSONObject(true);
                found.put("name", tech.getString("name"));
                found.put("mobile", tech.getString("mobile"));
                found.put("lat", tech.getDoubleValue("latitude"));
                found.put("lon", tech.getDoubleValue("longitude"));
                return found;
            }
        }
        return null;
    }

    private static JSONObject userOf(Store store, String userId) {
        JSONObject user = store.first("users", "user_id", userId);
        return user == null ? new JSONObject() : user;
    }

    private static String roles(JSONObject user) {
        return user.getString("roles") == null ? "0" : user.getString("roles");
    }

    private static List<JSONObject> configuration(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = store.data().getJSONArray("emergency_configuration");
        for (int i = 0; all != null && i < all.size(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    /** The kind of help asked for: the first of extends.configuration {id, help_name, price...}. */
    private static JSONObject kind(JSONObject row) {
        JSONArray configuration = JSON.parseObject(row.getString("extend")).getJSONArray("configuration");
        Object first = configuration == null || configuration.isEmpty() ? null : configuration.get(0);
        return first instanceof JSONObject ? (JSONObject) first : new JSONObject();
    }

    /** car_logo and car_info {car_brand, car_series} of the car the request names (extends.car_id). */
    private static void putCar(Store store, JSONObject row, JSONObject into) {
        String carId = JSON.parseObject(row.getString("extend")).getString("car_id");
        JSONObject car = carId == null ? null : store.first(CarActions.CARS, "mine_car_id", carId);
        into.put("car_logo", car == null ? "" : MiscActions.text(car.getString("logo_url")));
        if (car != null) {
            JSONObject info = new JSONObject(true);
            info.put("car_brand", MiscActions.text(car.getString("car_series_name")));
            info.put("car_series", MiscActions.text(car.getString("car_sub_type_name")));
            into.put("car_info", info);
        }
    }

    /** A request in the history form (EMERGENCY_MY, news) as the caller sees it. */
    private static JSONObject listed(Store store, JSONObject row, String userId) {
        JSONObject item = new JSONObject(true);
        item.putAll(row);
        List<JSONObject> grabs = store.find(GRABS, "emergency_id", row.getString("id"));
        boolean grabbed = grabs.stream().anyMatch(grab -> userId.equals(grab.getString("receiver_id")));
        item.put("grab_count", String.valueOf(grabs.size()));
        item.put("is_grabed", grabbed ? 1 : 0);
        item.put("can_rob", row.getIntValue("status") == WAITING && !grabbed ? "1" : "0");
        item.put("user_face", MiscActions.text(userOf(store, row.getString("user_id")).getString("face_url")));
        for (JSONObject grab : grabs) {
            if (grab.getString("receiver_id").equals(row.getString("receiver_id"))) {
                JSONObject receiver = new JSONObject(true);
                receiver.put("id", grab.getString("receiver_id"));
                receiver.put("name", grab.getString("name"));
                receiver.put("mobile", grab.getString("mobile"));
                receiver.put("roles", roles(userOf(store, grab.getString("receiver_id"))));
                item.put("receiver", receiver);
            }
        }
        return item;
    }

    /** A request in the grab-list form; with the caller's grab (its status and distance) if any. */
    private static JSONObject item(Store store, JSONObject row, JSONObject grab) {
        JSONObject sender = userOf(store, row.getString("user_id"));
        JSONObject kind = kind(row);
        JSONObject item = new JSONObject(true);
        item.put("emergency_id", row.getString("id"));
        item.put("send_id", row.getString("user_id"));
        item.put("user_name", row.getString("nick_name"));
        item.put("sex", MiscActions.text(sender.getString("sex")));
        item.put("mobile", row.getString("mobile"));
        item.put("user_face", MiscActions.text(sender.getString("face_url")));
        item.put("rolse", roles(sender));
        item.put("type_name", MiscActions.text(kind.getString("help_name")));
        item.put("price", MiscActions.text(kind.getString("price")));
        item.put("money", row.getString("money"));
        item.put("address", MiscActions.text(row.getString("addr")));
        item.put("emergency_status", row.getString("status"));
        item.put("status", grab == null ? row.getString("status") : grab.getString("status"));
        item.put("created", grab == null ? row.getString("created") : grab.getString("created"));
        if (grab != null) {
            item.put("distance", km(distance(row, grab.getDoubleValue("lat"), grab.getDoubleValue("lon"))));
            if (grab.getIntValue("status") == ACCEPTED) {
                item.put("order_id", row.getString("order_id"));
            }
        }
        for (JSONObject other : store.find(GRABS, "emergency_id", row.getString("id"))) {
            if (other.getIntValue("status") == ACCEPTED) {
                item.put("receiver_user_name", other.getString("name"));
            }
        }
        JSONArray voice = JSON.parseObject(row.getString("extend")).getJSONArray("voice");
        if (voice != null) {
            JSONObject extend = new JSONObject(true);
            extend.put("voice", voice);
            item.put("extends", extend);
        }
        putCar(store, row, item);
        return item;
    }

    /** A request in the client-list form, with its distance from at. */
    private static JSONObject client(Store store, JSONObject row, double[] at) {
        JSONObject sender = userOf(store, row.getString("user_id"));
        JSONObject kind = kind(row);
        JSONObject item = new JSONObject(true);
        item.put("emergency_id", row.getString("id"));
        item.put("send_id", row.getString("user_id"));
        item.put("user_name", row.getString("nick_name"));
        item.put("sex", MiscActions.text(sender.getString("sex")));
        item.put("user_face", MiscActions.text(sender.getString("face_url")));
        item.put("type_name", MiscActions.text(kind.getString("help_name")));
        item.put("price", MiscActions.text(kind.getString("price")));
        item.put("money", row.getString("money"));
        item.put("address", MiscActions.text(row.getString("addr")));
        item.put("lat", row.getString("lat"));
        item.put("lon", row.getString("lon"));
        item.put("distance", at == null ? "" : km(distance(row, at[0], at[1])));
        item.put("created", row.getString("created"));
        putCar(store, row, item);
        return item;
    }

    /** lat and lon sent, else the technician's position (tech may be null: then they are required). */
    private static double[] position(Call call, JSONObject tech) throws Fail {
        if (tech != null && (call.param("lat") == null || call.param("lon") == null)) {
            return new double[]{tech.getDoubleValue("lat"), tech.getDoubleValue("lon")};
        }
        try {
            return new double[]{Double.parseDouble(call.require("lat")), Double.parseDouble(call.require("lon"))};
        } catch (NumberFormatException e) {
            throw new Fail(1, "位置无效");
        }
    }

    /** A page (from 1) of size when both are sent, else all. */
    private static List<JSONObject> page(Call call, List<JSONObject> rows) {
        if (CarActions.empty(call.param("page")) || CarActions.empty(call.param("size"))) {
            return rows;
        }
        int size = Integer.parseInt(call.param("size"));
        int first = (Integer.parseInt(call.param("page")) - 1) * size;
        return rows.subList(Math.min(Math.max(first, 0), rows.size()), Math.min(Math.max(first, 0) + size, rows.size()));
    }

    private static double distance(JSONObject row, double lat, double lon) {
        return MapActions.distanceKm(row.getDoubleValue("lat"), row.getDoubleValue("lon"), lat, lon);
    }

    private static String km(double km) {
        return String.format(Locale.US, "%.2f", km);
    }

    /** How many technicians of the data file are within dis km (all when dis is 0). */
    private static int helpers(Store store, double lat, double lon, double dis) {
        JSONObject techs = store.data().getJSONObject("technicians");
        int count = 0;
        for (String id : techs == null ? new java.util.HashSet<String>() : techs.keySet()) {
            JSONObject tech = techs.getJSONObject(id);
            if (dis <= 0 || MapActions.distanceKm(lat, lon, tech.getDoubleValue("latitude"), tech.getDoubleValue("longitude")) <= dis) {
                count++;
            }
        }
        return count;
    }
}
