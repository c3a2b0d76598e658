// Stand-in for the app's cloud (see CloudServer): the older car-archive calls (CarArchivesInterface):
// emergency contacts, traffic violations, the connector's known Wi-Fi networks, sharing a car with
// friends and the reminders a friend receives about a car.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Kept from what the app sends: "emergency_contacts" ({id, mine_car_id, user_id, person_name, phone,
 * tel, serial_no, create_time}), "illegal_records" (the violations the user saved for a car),
 * "device_wifi" ({serial_no, wifi_name, wifi_password}: networks the connector may join),
 * "car_shares" ({mine_car_id, serial_no, owner_id, sharer_id, share_item, share_fence}) and
 * "remind_friends" ({car_id, serial_no, user_id, friend_id, setting [{typeId, items [{itemId}]}]}).
 * From the data file: "illegal_cities" {key: {province, province_code, citys [{city_name, city_code,
 * abbr, engine, engineno, classa, classno, regist, registno}]}} (the cities a violation query covers,
 * and which car fields each needs), "violations" [{car_num_city, car_num, city_code, records
 * [...]}] (what the traffic authorities hold about a plate) and "remind_friend_items" [{typeId,
 * typeName, items [{itemId, itemName}]}]. Car pictures are kept as files (Store.putFile).
 */
public class ArchiveActions implements Actions {

    static final String CONTACTS = "emergency_contacts";
    static final String ILLEGAL = "illegal_records";
    static final String WIFI = "device_wifi";
    static final String SHARES = "car_shares";
    static final String REMIND = "remind_friends";

    /** The fields of a violation record, as sent and as listed. */
    static final String[] VIOLATION_FIELDS = {"city", "violation_date", "violation_area", "violation_number",
            "violation_code", "violation_action", "violation_money", "violation_score", "violation_handle",
            "violation_agency", "car_num_city", "car_num", "vin", "engine_no"};

    @Override
    public void register(CloudServer server) {
        registerContacts(server);
        registerViolations(server);
        registerWifi(server);
        registerShares(server);
        registerRemindFriends(server);

        // a picture of a car: kept as a file; its path and full URL are answered
        server.on(ConfigActions.key("MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE"), (call, store) -> {
            MineActions.user(call, store);
            Call.Upload picture = call.files.get("mine_car_image_url");
            if (picture == null) {
                throw new Fail(1, "no picture");
            }
            String path = store.putFile(picture);
            JSONObject data = new JSONObject(true);
            data.put("image_url", path);
            data.put("full_image_url", call.baseUrl + path);
            return data;
        });
    }

    // ---- emergency contacts ----

    private void registerContacts(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_QUERY_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(CONTACTS, "mine_car_id", car.getString("mine_car_id"))) {
                list.add(row);
            }
            return list;
        });

        server.on(ConfigActions.key("MINE_CAR_SAVE_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String name = call.require("person_name");
            String phone = call.param("phone");
            String tel = call.param("tel");
            if (CarActions.empty(phone) && CarActions.empty(tel)) {
                throw new Fail(1, "请输入联系电话");
            }
            if (!CarActions.empty(phone) && !phone.matches("1\\d{10}")) {
                throw new Fail(1, "手机号码格式不正确");
            }
            JSONObject row;
            String id = call.param("id");
            if (!CarActions.empty(id)) {
                row = ownRow(store, CONTACTS, id, car);
            } else {
                row = new JSONObject(true);
                row.put("id", String.valueOf(store.nextId()));
                row.put("mine_car_id", car.getString("mine_car_id"));
                row.put("user_id", car.getString("user_id"));
                row.put("create_time", now());
                store.insert(CONTACTS, row);
            }
            row.put("person_name", name);
            row.put("phone", phone == null ? "" : phone);
            row.put("tel", tel == null ? "" : tel);
            row.put("serial_no", call.param("serial_no") == null ? car.getString("serial_no") : call.param("serial_no"));
            row.put("add_time", now());
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            ownRow(store, CONTACTS, call.require("id"), car);
            store.delete(CONTACTS, "id", call.require("id"));
            return new JSONObject();
        });
    }

    // ---- violations ----

    private void registerViolations(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_QUERY_ILLEAGE_RECORD_CITY"), (call, store) -> {
            JSONObject cities = store.data().getJSONObject("illegal_cities");
            return cities == null ? new JSONObject() : cities;
        });

        // the authorities' records of a plate, in the city asked for (all cities when none)
        server.on(ConfigActions.key("MINE_CAR_QUERY_ILLEAGE_RECORD"), (call, store) -> {
            MineActions.user(call, store);
            String plateCity = call.param("car_num_city");
            String plate = call.param("car_num");
            if (CarActions.empty(plateCity) || CarActions.empty(plate)) {
                throw new Fail(1, "请输入车牌号");
            }
            plate = plate.toUpperCase(Locale.US);
            String cityCode = call.param("city_code");
            JSONObject city = CarActions.empty(cityCode) ? null : city(store, cityCode);
            if (!CarActions.empty(cityCode) && city == null) {
                throw new Fail(1, "该城市暂不支持违章查询");
            }
            if (city != null) {
                needed(call, city, "engine", "engineno", "engine_no", "发动机号");
                needed(call, city, "classa", "classno", "vin", "车架号");
            }
            JSONArray answer = new JSONArray();
            JSONArray all = store.data().getJSONArray("violations");
            for (int i = 0; all != null && i < all.size(); i++) {
                JSONObject entry = all.getJSONObject(i);
                if (!plateCity.equals(entry.getString("car_num_city")) || !plate.equalsIgnoreCase(entry.getString("car_num"))) {
                    continue;
                }
                if (city != null && !cityCode.equals(entry.getString("city_code"))) {
                    continue;
                }
                JSONArray records = entry.getJSONArray("records");
                for (int j = 0; records != null && j < records.size(); j++) {
                    JSONObject record = (JSONObject) records.getJSONObject(j).clone();
                    record.put("car_num_city", plateCity);
                    record.put("car_num", plate);
                    if (call.param("mine_car_id") != null) {
                        record.put("mine_car_id", call.param("mine_car_id"));
                    }
                    answer.add(record);
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("MINE_CAR_SAVE_ILLEAGE_RECORD"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            call.require("violation_date");
            JSONObject row;
            String id = call.param("id");
            if (!CarActions.empty(id)) {
                row = ownRow(store, ILLEGAL, id, car);
            } else {
                row = new JSONObject(true);
                row.put("id", String.valueOf(store.nextId()));
                row.put("mine_car_id", car.getString("mine_car_id"));
                row.put("user_id", car.getString("user_id"));
                row.put("type", "1");
                store.insert(ILLEGAL, row);
            }
            for (String field : VIOLATION_FIELDS) {
                String value = call.param(field);
                if (value != null) {
                    row.put(field, value);
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_QUERY_GOLO_ILLEAGE_RECORD"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(ILLEGAL, "mine_car_id", car.getString("mine_car_id"))) {
                list.add(row);
            }
            return list;
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_GOLO_ILLEGAL_RECORD"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            ownRow(store, ILLEGAL, call.require("id"), car);
            store.delete(ILLEGAL, "id", call.require("id"));
            return new JSONObject();
        });
    }

    /** A city of the violation list by its code, or null. */
    private static JSONObject city(Store store, String cityCode) {
        JSONObject provinces = store.data().getJSONObject("illegal_cities");
        if (provinces == null) {
            return null;
        }
        for (String key : provinces.keySet()) {
            JSONArray citys = provinces.getJSONObject(key).getJSONArray("citys");
            for (int i = 0; citys != null && i < citys.size(); i++) {
                if (cityCode.equals(citys.getJSONObject(i).getString("city_code"))) {
                    return citys.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /**
     * A city with flag "1" needs the car field: all of it when the count field is "0", otherwise
     * at least that many characters (its last ones).
     */
    private static void needed(Call call, JSONObject city, String flag, String count, String param, String name)
            throws Fail {
        if (!"1".equals(city.getString(flag))) {
            return;
        }
        String value = call.param(param);
        int chars = city.getString(count) == null ? 0 : Integer.parseInt(city.getString(count));
        if (CarActions.empty(value) || value.length() < chars) {
            throw new Fail(1, chars > 0 ? "请输入" + name + "后" + chars + "位" : "请输入" + name);
        }
    }

    // ---- the connector's Wi-Fi networks ----

    private void registerWifi(CloudServer server) {
        server.on(ConfigActions.key("DEVICE_WIFI_SERVICE_GET_DEVICE_WIFI"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(WIFI, "serial_no", serialNo)) {
                list.add(row);
            }
            return list;
        });

        server.on(ConfigActions.key("DEVICE_WIFI_SERVICE_ADD_UPDATE_DEVICE_WIFI"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            String name = call.require("wifi_name");
            String password = call.param("wifi_password");
            if (password != null && !password.isEmpty() && password.length() < 8) {
                throw new Fail(1, "WiFi密码至少8位");
            }
            JSONObject row = null;
            for (JSONObject known : store.find(WIFI, "serial_no", serialNo)) {
                if (name.equals(known.getString("wifi_name"))) {
                    row = known;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("serial_no", serialNo);
                row.put("wifi_name", name);
                store.insert(WIFI, row);
            }
            row.put("wifi_password", password == null ? "" : password);
            return new JSONObject();
        });

        server.on(ConfigActions.key("DEVICE_WIFI_SERVICE_DELETE_DEVICE_WIFI"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            String name = call.require("wifi_name");
            boolean found = false;
            for (JSONObject known : store.find(WIFI, "serial_no", serialNo)) {
                found |= name.equals(known.getString("wifi_name"));
            }
            if (!found) {
                throw new Fail(1, "WiFi不存在");
            }
            List<JSONObject> rows = store.find(WIFI, "serial_no", serialNo);
            store.delete(WIFI, "serial_no", serialNo);
            for (JSONObject row : rows) {
                if (!name.equals(row.getString("wifi_name"))) {
                    store.insert(WIFI, row);
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("DEVICE_WIFI_SERVICE_DELETE_ALL_DEVICE_WIFI"), (call, store) -> {
            store.delete(WIFI, "serial_no", connectorOfUser(call, store));
            return new JSONObject();
        });
    }

    /** The serial_no sent, which must be a connector activated on one of the caller's cars. */
    private static String connectorOfUser(Call call, Store store) throws Fail {
        String serialNo = call.require("serial_no");
        JSONObject car = CarActions.carOf(store, serialNo);
        if (!MineActions.user(call, store).getString("user_id").equals(car.getString("user_id"))) {
            throw new Fail(1, "连接器不属于你的车辆");
        }
        return serialNo;
    }

    // ---- sharing a car with friends ----

    private void registerShares(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_SHARE_CAR"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String sharer = call.require("sharer_id");
            if (sharer.equals(car.getString("user_id"))) {
                throw new Fail(1, "不能分享给自己");
            }
            if (store.first("users", "user_id", sharer) == null) {
                throw new Fail(1, "用户不存在");
            }
            JSONObject row = share(store, car.getString("mine_car_id"), sharer);
            if (row == null) {
                row = new JSONObject(true);
                row.put("mine_car_id", car.getString("mine_car_id"));
                row.put("owner_id", car.getString("user_id"));
                row.put("sharer_id", sharer);
                row.put("created", now());
                store.insert(SHARES, row);
            }
            row.put("serial_no", call.param("serial_no") == null ? car.getString("serial_no") : call.param("serial_no"));
            row.put("share_item", call.param("share_item") == null ? "" : call.param("share_item"));
            row.put("share_fence", call.param("share_fence") == null ? "" : call.param("share_fence"));
            return new JSONObject();
        });

        // the owner stops sharing with a friend
        server.on(ConfigActions.key("MINE_CAR_UNDO_SHARE_CAR"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            removeShare(store, share(store, car.getString("mine_car_id"), call.require("sharer_id")));
            return new JSONObject();
        });

        // a friend gives back a car shared with him
        server.on(ConfigActions.key("MINE_CAR_UNDO_OTHER_SHARE_CAR"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject row = share(store, call.require("mine_car_id"), userId);
            if (row != null && !call.require("owner_id").equals(row.getString("owner_id"))) {
                row = null;
            }
            removeShare(store, row);
            return new JSONObject();
        });
    }

    private static JSONObject share(Store store, String mineCarId, String sharerId) {
        for (JSONObject row : store.find(SHARES, "mine_car_id", mineCarId)) {
            if (sharerId.equals(row.getString("sharer_id"))) {
                return row;
            }
        }
        return null;
    }

    private static void removeShare(Store store, JSONObject share) throws Fail {
        if (share == null) {
            throw new Fail(1, "没有分享这辆车");
        }
        List<JSONObject> rows = store.find(SHARES, "mine_car_id", share.getString("mine_car_id"));
        store.delete(SHARES, "mine_car_id", share.getString("mine_car_id"));
        for (JSONObject row : rows) {
            if (row != share) {
                store.insert(SHARES, row);
            }
        }
    }

    // ---- reminders a friend receives about a car ----

    private void registerRemindFriends(CloudServer server) {
        server.on(ConfigActions.key("WARNING_GET_REMIND_FRIEND_DEFINE"), (call, store) -> {
            JSONArray items = store.data().getJSONArray("remind_friend_items");
            return items == null ? new JSONArray() : items;
        });

        server.on(ConfigActions.key("WARNING_SET_REMIND_FRIEND"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String carId = call.require("car_id");
            String friendId = call.require("friend_id");
            if (store.first("users", "user_id", friendId) == null) {
                throw new Fail(1, "好友不存在");
            }
            JSONArray setting = setting(store, call.require("setting"));
            JSONObject row = remind(store, userId, carId, friendId);
            if (row == null) {
                row = new JSONObject(true);
                row.put("user_id", userId);
                row.put("car_id", carId);
                row.put("friend_id", friendId);
                store.insert(REMIND, row);
            }
            row.put("serial_no", call.param("serial_no"));
            row.put("setting", setting);
            return new JSONObject();
        });

        server.on(ConfigActions.key("WARNING_GET_REMIND_FRIEND_SETTING"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String carId = call.require("car_id");
            JSONArray answer = new JSONArray();
            for (JSONObject row : store.find(REMIND, "car_id", carId)) {
                if (userId.equals(row.getString("user_id"))) {
                    JSONObject friend = new JSONObject(true);
                    friend.put("friendId", row.getString("friend_id"));
                    friend.put("setting", row.getJSONArray("setting"));
                    answer.add(friend);
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("WARNING_DELETE_REMIND_FRIEND"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String carId = call.require("car_id");
            JSONObject gone = remind(store, userId, carId, call.require("friend_id"));
            if (gone == null) {
                throw new Fail(1, "没有设置该好友的提醒");
            }
            List<JSONObject> rows = store.find(REMIND, "car_id", carId);
            store.delete(REMIND, "car_id", carId);
            for (JSONObject row : rows) {
                if (row != gone) {
                    store.insert(REMIND, row);
                }
            }
            return new JSONObject();
        });
    }

    private static JSONObject remind(Store store, String userId, String carId, String friendId) {
        for (JSONObject row : store.find(REMIND, "car_id", carId)) {
            if (userId.equals(row.getString("user_id")) && friendId.equals(row.getString("friend_id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The setting the app sends: [{typeId, items [{itemId}]}], URL-encoded by the app before the form
     * encoding; the item names are filled in from the definitions of the data file. A type or item
     * that is not defined is code 1.
     */
    private static JSONArray setting(Store store, String raw) throws Fail {
        String text = raw;
        if (text.startsWith("%")) {
            try {
                text = URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Fail(1, "setting格式错误");
            }
        }
        JSONArray setting;
        try {
            setting = JSON.parseArray(text);
        } catch (RuntimeException e) {
            throw new Fail(1, "setting格式错误");
        }
        JSONArray defined = store.data().getJSONArray("remind_friend_items");
        for (int i = 0; i < setting.size(); i++) {
            JSONObject type = setting.getJSONObject(i);
            JSONObject definition = null;
            for (int j = 0; defined != null && j < defined.size(); j++) {
                if (type.getIntValue("typeId") == defined.getJSONObject(j).getIntValue("typeId")) {
                    definition = defined.getJSONObject(j);
                }
            }
            if (definition == null) {
                throw new Fail(1, "提醒类型不存在");
            }
            JSONArray items = type.getJSONArray("items");
            for (int k = 0; items != null && k < items.size(); k++) {
                JSONObject item = items.getJSONObject(k);
                String name = null;
                JSONArray known = definition.getJSONArray("items");
                for (int m = 0; known != null && m < known.size(); m++) {
                    if (item.getIntValue("itemId") == known.getJSONObject(m).getIntValue("itemId")) {
                        name = known.getJSONObject(m).getString("itemName");
                    }
                }
                if (name == null) {
                    throw new Fail(1, "提醒项不存在");
                }
                item.put("itemName", name);
            }
        }
        return setting;
    }

    // ---- helpers ----

    /** The row with that id, which must belong to the car, or code 1. */
    private static JSONObject ownRow(Store store, String table, String id, JSONObject car) throws Fail {
        JSONObject row = store.first(table, "id", id);
        if (row == null || !car.getString("mine_car_id").equals(row.getString("mine_car_id"))) {
            throw new Fail(1, "记录不存在");
        }
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
