// Stand-in for the app's cloud (see CloudServer): the older car-archive calls (CarArchivesInterface):
// emergency contacts, traffic violations, the connector's known Wi-Fi networks, sharing a car with
// friends and the reminders a friend receives about a car, the users reminded of a car's alarms,
// a car's details and plate prefixes, the last check report, fuel and cost lists and the monthly cost
// report, the alarm items bound to a shop and the emergency-service notification settings.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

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
 * <p>
 * Also kept: "reminded_users" ({id, serial_no, share_type, bounds_id, user_id, owner_id}: the users
 * told of a connector's alarms, share_type 4 those of a fence), "shop_binds" ({serial_no, pub_id,
 * item_ids}: the alarm items a shop receives of a car) and "emergency_service_settings" ({user_id,
 * car_id, serial_no, notify, group, friend}). Read from other areas: the cars, the records and costs
 * of MaintainActions, the check reports of DiagActions and their pages of ReportActions, the fences
 * of MapActions. From the data file: "vins" (the tank volume QYXRJ of the car's model), "devices"
 * (positions' mileage, earlier check reports, fault codes), "connectors" (version, wifi),
 * "alarm_types", "shops" and "illegal_cities" (the plate prefixes of each province's cities).
 * </p>
 */
public class ArchiveActions implements Actions {

    /**
     * Names of the Store tables whose rows this class writes and reads. Tables of other areas are
     * reached through their own constants, such as MapActions.FENCES and MaintainActions.OILS.
     */
    static final String CONTACTS = "emergency_contacts";
    static final String ILLEGAL = "illegal_records";
    static final String WIFI = "device_wifi";
    static final String SHARES = "car_shares";
    static final String REMIND = "remind_friends";
    static final String REMINDED = "reminded_users";
    static final String SHOP_BINDS = "shop_binds";
    static final String EMERGENCY_SETTINGS = "emergency_service_settings";

    /** The columns of the monthly cost report. */
    static final String[] REPORT_COLUMNS = {"oil", "road_bridge", "stop_car", "maintenance", "year_check", "insurance",
            "traffic_violation_cost", "repare_money"};

    /** The fields of a violation record, as sent and as listed. */
    static final String[] VIOLATION_FIELDS = {"city", "violation_date", "violation_area", "violation_number",
            "violation_code", "violation_action", "violation_money", "violation_score", "violation_handle",
            "violation_agency", "car_num_city", "car_num", "vin", "engine_no"};

    /**
     * Each register* method adds the handlers of one group of actions. The picture upload is the
     * one action registered inline below.
     */
    @Override
    public void register(CloudServer server) {
        registerContacts(server);
        registerViolations(server);
        registerWifi(server);
        registerShares(server);
        registerRemindFriends(server);
        registerRemindedUsers(server);
        registerCarDetail(server);
        registerExamination(server);
        registerCosts(server);
        registerShopBind(server);
        registerEmergencySettings(server);

        // a picture of a car: kept as a file; its path and full URL are answered
        server.on(ConfigActions.key("MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE"), (call, store) -> {
            // The caller's user row is fetched before anything is stored, but its value is not
            // used in this handler.
            MineActions.user(call, store);
            // The picture must arrive as the multipart part named mine_car_image_url. A request
            // without that part ends in code 1 before any file is written.
            Call.Upload picture = call.files.get("mine_car_image_url");
            if (picture == null) {
                throw new Fail(1, "no picture");
            }
            String path = store.putFile(picture);
            // Passing true to fastjson's JSONObject keeps keys in insertion order, so the answer
            // lists image_url before full_image_url. Every JSONObject(true) below is used for the
            // same reason.
            JSONObject data = new JSONObject(true);
            data.put("image_url", path);
            // The full URL is the stored path prefixed with call.baseUrl, so the two answer fields
            // differ only by that prefix.
            data.put("full_image_url", call.baseUrl + path);
            return data;
        });
    }

    // ---- emergency contacts ----

    private void registerContacts(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_QUERY_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            // The car is resolved from mine_car_id through CarActions.myCar. The contacts are then
            // matched on the mine_car_id held in the car row, not on the raw parameter.
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(CONTACTS, "mine_car_id", car.getString("mine_car_id"))) {
                list.add(row);
            }
            return list;
        });

        // Saving both adds and edits. With an id, the existing contact of this car is edited;
        // without one, a new row is created.
        server.on(ConfigActions.key("MINE_CAR_SAVE_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String name = call.require("person_name");
            String phone = call.param("phone");
            String tel = call.param("tel");
            // At least one of phone or tel is needed. Only phone is format-checked: it must be "1"
            // followed by exactly ten digits, so an 11-digit number starting with 1 passes and a
            // shorter one is code 1. tel is kept as sent.
            if (CarActions.empty(phone) && CarActions.empty(tel)) {
                throw new Fail(1, "请输入联系电话");
            }
            if (!CarActions.empty(phone) && !phone.matches("1\\d{10}")) {
                throw new Fail(1, "手机号码格式不正确");
            }
            JSONObject row;
            String id = call.param("id");
            if (!CarActions.empty(id)) {
                // ownRow throws code 1 when the id is unknown or the row belongs to another car,
                // so a save cannot edit another car's contact.
                row = ownRow(store, CONTACTS, id, car);
            } else {
                row = new JSONObject(true);
                row.put("id", String.valueOf(store.nextId()));
                row.put("mine_car_id", car.getString("mine_car_id"));
                row.put("user_id", car.getString("user_id"));
                row.put("create_time", now());
                // The new row is inserted before its remaining fields are set. The writes below
                // then serve both the edit branch and the insert branch through the same row
                // object.
                store.insert(CONTACTS, row);
            }
            row.put("person_name", name);
            // A missing phone or tel is stored as "", and a missing serial_no falls back to the
            // car's own.
            row.put("phone", phone == null ? "" : phone);
            row.put("tel", tel == null ? "" : tel);
            row.put("serial_no", call.param("serial_no") == null ? car.getString("serial_no") : call.param("serial_no"));
            // add_time is refreshed on every save, while create_time is written only when the row
            // is created.
            row.put("add_time", now());
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_EMERGENCY_CONTACT_PERSON"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            // This call is made only for its check, which throws code 1 before the delete when the
            // id is not a contact of this car.
            ownRow(store, CONTACTS, call.require("id"), car);
            store.delete(CONTACTS, "id", call.require("id"));
            return new JSONObject();
        });
    }

    // ---- violations ----

    private void registerViolations(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_QUERY_ILLEAGE_RECORD_CITY"), (call, store) -> {
            // The data file's city list is answered as it stands, or an empty object when the file
            // has none.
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
            // The plate is upper-cased with Locale.US so the result does not depend on the device
            // locale. Entries are still compared ignoring case, but every answered record carries
            // this upper-case form.
            plate = plate.toUpperCase(Locale.US);
            String cityCode = call.param("city_code");
            // city_code is optional. When it is absent, the records of every city are answered.
            // When it is given but not in the list, the answer is code 1.
            JSONObject city = CarActions.empty(cityCode) ? null : city(store, cityCode);
            if (!CarActions.empty(cityCode) && city == null) {
                throw new Fail(1, "该城市暂不支持违章查询");
            }
            if (city != null) {
                // The chosen city decides whether engine_no and vin must be sent, and how long
                // they must be (see needed).
                needed(call, city, "engine", "engineno", "engine_no", "发动机号");
                needed(call, city, "classa", "classno", "vin", "车架号");
            }
            JSONArray answer = new JSONArray();
            JSONArray all = store.data().getJSONArray("violations");
            for (int i = 0; all != null && i < all.size(); i++) {
                JSONObject entry = all.getJSONObject(i);
                // An entry must match the plate's city prefix exactly and the plate ignoring case.
                // When a city was chosen, its city_code must match too.
                if (!plateCity.equals(entry.getString("car_num_city")) || !plate.equalsIgnoreCase(entry.getString("car_num"))) {
                    continue;
                }
                if (city != null && !cityCode.equals(entry.getString("city_code"))) {
                    continue;
                }
                JSONArray records = entry.getJSONArray("records");
                for (int j = 0; records != null && j < records.size(); j++) {
                    // Each record is copied before car_num_city, car_num and mine_car_id are
                    // added. The data file's record therefore keeps its own fields.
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
            // violation_date is required here only so it cannot be missing. Its value is written
            // through the VIOLATION_FIELDS loop below.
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
                // type "1" is set only when the row is created. An edit keeps the row's existing
                // type.
                row.put("type", "1");
                store.insert(ILLEGAL, row);
            }
            // Only fields present in the call are written. On an edit, any field that was not sent
            // keeps its previous value.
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
        // Provinces and their citys arrays are searched in turn, and the first city whose
        // city_code matches is returned. A city without a citys array is skipped.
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
        // Nothing is required unless the city's flag field is exactly "1". With engine "1" and
        // engineno "6", an engine_no of nine characters passes and one of five is code 1. A count
        // of "0" or none only requires the value to be non-empty. Only the length is checked,
        // never which characters are given.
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
            // Each Wi-Fi handler starts with connectorOfUser, so a serial_no not on one of the
            // caller's cars is code 1 before any row is read.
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
            // A null or empty password is accepted and stored as "". Any other password shorter
            // than 8 characters is code 1.
            if (password != null && !password.isEmpty() && password.length() < 8) {
                throw new Fail(1, "WiFi密码至少8位");
            }
            JSONObject row = null;
            // Networks are keyed by connector and wifi_name, so saving a known name only replaces
            // its password. The loop keeps the last matching row.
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
            // The name is looked up first, so an unknown network is code 1 and leaves the list
            // untouched.
            boolean found = false;
            for (JSONObject known : store.find(WIFI, "serial_no", serialNo)) {
                found |= name.equals(known.getString("wifi_name"));
            }
            if (!found) {
                throw new Fail(1, "WiFi不存在");
            }
            // Store.delete is called by serial_no here and so covers every network of the
            // connector. The rows are read first, and each one whose name differs is inserted
            // again, so only the named network is dropped.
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
            // Every network row of the connector is deleted. An empty list is not an error.
            store.delete(WIFI, "serial_no", connectorOfUser(call, store));
            return new JSONObject();
        });
    }

    /** The serial_no sent, which must be a connector activated on one of the caller's cars. */
    private static String connectorOfUser(Call call, Store store) throws Fail {
        // CarActions.carOf looks up the car holding this serial_no. Its user_id must equal the
        // caller's, otherwise the answer is code 1.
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
            // A car cannot be shared with its owner, and the sharer must be a row of "users". At
            // most one share row is kept per car and sharer, so sharing again only rewrites its
            // items.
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
            // serial_no falls back to the car's own. share_item and share_fence are stored as
            // sent, or "" when absent.
            row.put("serial_no", call.param("serial_no") == null ? car.getString("serial_no") : call.param("serial_no"));
            row.put("share_item", call.param("share_item") == null ? "" : call.param("share_item"));
            row.put("share_fence", call.param("share_fence") == null ? "" : call.param("share_fence"));
            return new JSONObject();
        });

        // the owner stops sharing with a friend
        server.on(ConfigActions.key("MINE_CAR_UNDO_SHARE_CAR"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            // The owner names the friend by sharer_id. When no share exists, removeShare answers
            // code 1.
            removeShare(store, share(store, car.getString("mine_car_id"), call.require("sharer_id")));
            return new JSONObject();
        });

        // a friend gives back a car shared with him
        server.on(ConfigActions.key("MINE_CAR_UNDO_OTHER_SHARE_CAR"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            // Here the caller is the sharer. The share is dropped only when owner_id also matches
            // the row's owner; otherwise it counts as not shared and the answer is code 1.
            JSONObject row = share(store, call.require("mine_car_id"), userId);
            if (row != null && !call.require("owner_id").equals(row.getString("owner_id"))) {
                row = null;
            }
            removeShare(store, row);
            return new JSONObject();
        });
    }

    /**
     * Returns the first share row of the car whose sharer_id matches, or null.
     */
    private static JSONObject share(Store store, String mineCarId, String sharerId) {
        for (JSONObject row : store.find(SHARES, "mine_car_id", mineCarId)) {
            if (sharerId.equals(row.getString("sharer_id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Deletion goes by mine_car_id, so every share of the car is read first and all rows except
     * this one are inserted again. The comparison is by reference, so share must be the very
     * object that find returned.
     */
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

        // The friend must exist, and the setting is parsed and checked before any row changes. A
        // bad setting therefore leaves the previous one in place. Rows are keyed by caller, car_id
        // and friend_id.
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
            // serial_no is stored exactly as sent and may be null. The checked setting, with its
            // item names filled in, replaces the old one.
            row.put("serial_no", call.param("serial_no"));
            row.put("setting", setting);
            return new JSONObject();
        });

        // Only the caller's rows for the car are answered, each as {friendId, setting} with
        // camel-case keys.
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
            // A friend with no reminder set is code 1 before anything is deleted. The remaining
            // rows of the car are then rebuilt by deleting on car_id and inserting every row
            // except this one, which is compared by reference.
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

    /**
     * Returns the car's reminder row for this user and friend, or null.
     */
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
        // Only text starting with "%" is URL-decoded. Text that already starts with "[" is parsed
        // as it is. A malformed escape is code 1.
        if (text.startsWith("%")) {
            try {
                text = URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Fail(1, "setting格式错误");
            }
        }
        JSONArray setting;
        try {
            // Text that fastjson cannot parse as an array is code 1.
            setting = JSON.parseArray(text);
        } catch (RuntimeException e) {
            throw new Fail(1, "setting格式错误");
        }
        JSONArray defined = store.data().getJSONArray("remind_friend_items");
        for (int i = 0; i < setting.size(); i++) {
            JSONObject type = setting.getJSONObject(i);
            JSONObject definition = null;
            for (int j = 0; defined != null && j < defined.size(); j++) {
                // typeId and itemId are compared as ints through getIntValue, so "3" and 3 match,
                // and a missing id counts as 0. When two definitions share an id, the later one is
                // used.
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
                // The item name is written into the parsed item itself, so the returned array,
                // which is the one stored, carries the names.
                item.put("itemName", name);
            }
        }
        return setting;
    }

    // ---- users reminded of a connector's alarms (a fence's: share_type 4) ----

    private void registerRemindedUsers(CloudServer server) {
        // the list of a connector (and fence) is replaced by the users named in uids
        server.on(ConfigActions.key("SHARE_ALARM_SET"), ArchiveActions::setReminded);

        server.on(ConfigActions.key("SHARE_ALARM_GET"), (call, store) -> {
            // share_type and bounds_id are filters only when sent, so without them every reminded
            // user of the connector is listed.
            String serialNo = connectorOfUser(call, store);
            JSONArray answer = new JSONArray();
            for (JSONObject row : reminded(store, serialNo, call.param("share_type"), call.param("bounds_id"))) {
                JSONObject user = new JSONObject(true);
                user.put("id", row.getString("id"));
                user.put("user_id", row.getString("user_id"));
                user.put("bounds_id", row.getString("bounds_id"));
                answer.add(user);
            }
            return answer;
        });

        server.on(ConfigActions.key("SHARE_ALARM_DEL"), ArchiveActions::deleteReminded);
    }

    /** SHARE_ALARM_SET. */
    static JSONObject setReminded(Call call, Store store) throws Fail {
        // The connector must be the caller's. A bounds_id that is given must name a fence of this
        // same connector, otherwise the answer is code 1.
        String serialNo = connectorOfUser(call, store);
        String shareType = call.require("share_type");
        // A missing bounds_id becomes "". As a filter in reminded, "" matches every fence of this
        // connector and share type.
        String boundsId = call.param("bounds_id") == null ? "" : call.param("bounds_id");
        if (!boundsId.isEmpty()) {
            JSONObject fence = store.first(MapActions.FENCES, "bounds_id", boundsId);
            if (fence == null || !serialNo.equals(fence.getString("serial_no"))) {
                throw new Fail(1, "围栏不存在");
            }
        }
        List<String> uids = new ArrayList<>();
        // Every uid is checked against "users" before any change, so one unknown user is code 1
        // and leaves the list as it was. Blanks around the commas are trimmed.
        for (String uid : call.require("uids").split(",")) {
            if (store.first("users", "user_id", uid.trim()) == null) {
                throw new Fail(1, "用户不存在");
            }
            uids.add(uid.trim());
        }
        List<String> kept = new ArrayList<>();
        // The list is made to equal uids. With rows for users 5 and 7 and uids "7, 9", the row of
        // 5 is deleted, 7 is kept and a row for 9 is inserted.
        for (JSONObject row : reminded(store, serialNo, shareType, boundsId)) {
            if (uids.contains(row.getString("user_id"))) {
                kept.add(row.getString("user_id"));
            } else {
                store.delete(REMINDED, "id", row.getString("id"));
            }
        }
        for (String uid : uids) {
            // Each inserted uid is added to kept, so a duplicate such as "9,9" inserts only one
            // row.
            if (!kept.contains(uid)) {
                JSONObject row = new JSONObject(true);
                row.put("id", String.valueOf(store.nextId()));
                row.put("serial_no", serialNo);
                row.put("share_type", shareType);
                row.put("bounds_id", boundsId);
                row.put("user_id", uid);
                // owner_id records the caller, and deleteReminded checks it before deleting.
                row.put("owner_id", call.userId());
                store.insert(REMINDED, row);
                kept.add(uid);
            }
        }
        return new JSONObject();
    }

    /** The reminded users of a connector, of a share type and a fence when these are given. */
    private static List<JSONObject> reminded(Store store, String serialNo, String shareType, String boundsId) {
        // A row is kept when it matches serial_no and, when they are non-empty, share_type and
        // bounds_id.
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.find(REMINDED, "serial_no", serialNo)) {
            if ((CarActions.empty(shareType) || shareType.equals(row.getString("share_type")))
                    && (CarActions.empty(boundsId) || boundsId.equals(row.getString("bounds_id")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Deletes the caller's reminded users named by ids; an id of no such row is code 1. */
    private static JSONObject deleteReminded(Call call, Store store) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        // All ids are checked before the first delete. In "12, 15", if 15 is unknown or owned by
        // someone else, both are kept and the answer is code 1.
        List<String> ids = Arrays.asList(call.require("ids").split(","));
        for (String id : ids) {
            JSONObject row = store.first(REMINDED, "id", id.trim());
            if (row == null || !userId.equals(row.getString("owner_id"))) {
                throw new Fail(1, "提醒人不存在");
            }
        }
        for (String id : ids) {
            store.delete(REMINDED, "id", id.trim());
        }
        return new JSONObject();
    }

    // ---- a car's details, the plate prefixes, the connector's alarm items and Wi-Fi version ----

    private void registerCarDetail(CloudServer server) {
        // the mileage the user corrected, else the last position's, else the one saved in the
        // archive; the tank volume of the car's model (by its VIN)
        server.on(ConfigActions.key("MINE_CAR_GET_CAR_DETAIL"), (call, store) -> {
            // The mileage starts as the car's current_mileage and is then overridden in turn. The
            // last position's mile replaces it, and a corrected row in MaintainActions.MILEAGE
            // replaces that, so the correction wins.
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String serialNo = car.getString("serial_no");
            String mileage = car.getString("current_mileage");
            JSONObject device = CarActions.empty(serialNo) ? null : device(store, serialNo);
            JSONArray positions = device == null ? null : device.getJSONArray("positions");
            if (positions != null && !positions.isEmpty()) {
                mileage = positions.getJSONObject(positions.size() - 1).getString("mile");
            }
            JSONObject corrected = CarActions.empty(serialNo) ? null : store.first(MaintainActions.MILEAGE, "serial_no", serialNo);
            if (corrected != null) {
                mileage = corrected.getString("total_mileage");
            }
            String tank = null;
            JSONObject vins = store.data().getJSONObject("vins");
            // The VIN is upper-cased with Locale.US to look up "vins". The tank volume is QYXRJ of
            // the first model that has one, and "" when none is found.
            JSONObject vin = vins == null || car.getString("car_brand_vin") == null ? null
                    : vins.getJSONObject(car.getString("car_brand_vin").toUpperCase(Locale.US));
            JSONArray models = vin == null ? null : vin.getJSONArray("models");
            for (int i = 0; models != null && i < models.size() && tank == null; i++) {
                tank = models.getJSONObject(i).getString("QYXRJ");
            }
            JSONObject data = new JSONObject(true);
            data.put("mine_car_id", car.getString("mine_car_id"));
            data.put("current_mileage", mileage == null ? "" : mileage);
            data.put("tank_capacity", tank == null ? "" : tank);
            return data;
        });

        // a province of the violation cities is an area, each city's plate prefix one of its prefixes
        server.on(ConfigActions.key("MINE_CAR_QUERY_CAR_PLATE_PREFIX"), (call, store) -> {
            JSONArray answer = new JSONArray();
            JSONObject provinces = store.data().getJSONObject("illegal_cities");
            // Each province of "illegal_cities" becomes one area. Each of its cities gives one
            // prefix whose prefix_id is the city_code and whose area_id is the province_code. With
            // no list, the answer is empty.
            for (String key : provinces == null ? Collections.<String>emptySet() : provinces.keySet()) {
                JSONObject province = provinces.getJSONObject(key);
                JSONArray prefixes = new JSONArray();
                JSONArray citys = province.getJSONArray("citys");
                for (int i = 0; citys != null && i < citys.size(); i++) {
                    JSONObject city = citys.getJSONObject(i);
                    JSONObject prefix = new JSONObject(true);
                    prefix.put("prefix_id", city.getString("city_code"));
                    prefix.put("area_id", province.getString("province_code"));
                    prefix.put("prefix_name", city.getString("abbr"));
                    prefix.put("present_city", city.getString("city_name"));
                    prefixes.add(prefix);
                }
                JSONObject area = new JSONObject(true);
                area.put("area_id", province.getString("province_code"));
                area.put("area_name", province.getString("province"));
                area.put("prefix_info", prefixes);
                answer.add(area);
            }
            return answer;
        });

        // "1" when the alarm item is set with a level (water temperature, vibration), not on/off
        server.on(ConfigActions.key("DEVICE_JUDGE_CONNECTOR_ALARM"), (call, store) -> {
            // This call only checks that the connector is the caller's.
            connectorOfUser(call, store);
            JSONObject item = alarmItem(store, call.require("alarm_id"));
            if (item == null) {
                throw new Fail(1, "提醒项不存在");
            }
            // An item whose on_value is "1" is switched on or off, so the answer is "0". Any other
            // item answers "1". The answer is a string, not a number.
            return "1".equals(item.getString("on_value")) ? "0" : "1";
        });

        // the version of a connector with Wi-Fi: as reported after its last upgrade, else the data file's
        server.on(ConfigActions.key("DEVICE_WIFI_SERVICE_GET_DEVICE_VERSION"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            JSONObject connector = CarActions.connector(store, serialNo);
            // A connector without a "wifi" object in the data file is code 1.
            if (connector == null || connector.getJSONObject("wifi") == null) {
                throw new Fail(1, "连接器不支持WiFi");
            }
            // A row in "connector_versions" for this serial overrides the data file's version.
            JSONObject upgraded = store.first("connector_versions", "serial_no", serialNo);
            return upgraded != null ? upgraded.getString("version") : connector.getString("version");
        });
    }

    /**
     * Returns the data file's entry under "devices" for the serial, or null.
     */
    private static JSONObject device(Store store, String serialNo) {
        JSONObject devices = store.data().getJSONObject("devices");
        return devices == null ? null : devices.getJSONObject(serialNo);
    }

    /** An item of the data file's "alarm_types" by its item_id, or null. */
    private static JSONObject alarmItem(Store store, String itemId) {
        // The trimmed item id is matched against item_id in each type's items, and the first match
        // is returned.
        JSONArray types = store.data().getJSONArray("alarm_types");
        for (int i = 0; types != null && i < types.size(); i++) {
            JSONArray items = types.getJSONObject(i).getJSONArray("items");
            for (int j = 0; items != null && j < items.size(); j++) {
                if (itemId.trim().equals(items.getJSONObject(j).getString("item_id"))) {
                    return items.getJSONObject(j);
                }
            }
        }
        return null;
    }

    // ---- the last check report of a car ----

    private void registerExamination(CloudServer server) {
        // the newest check report (or the one asked for) of the car: kept uploads and checks
        // first, then the data file's; with is_clear, whether the car's fault codes are now cleared
        server.on(ConfigActions.key("REPORT_LAST_EXAMINATION"), (call, store) -> {
            // With car_id, the car must be the caller's. Without it, the car is found through the
            // caller's connector given as serial_no. A car without a connector is code 1.
            JSONObject car = CarActions.empty(call.param("car_id")) ? CarActions.carOf(store, connectorOfUser(call, store))
                    : CarActions.myCar(call, store, call.param("car_id"));
            String serialNo = car.getString("serial_no");
            if (CarActions.empty(serialNo)) {
                throw new Fail(1, "车辆没有连接器");
            }
            String reportId = call.param("report_id");
            JSONObject found = null;
            // Only kept reports of type "G" count. Without report_id the newest by time wins, and
            // with >= a later row of equal time replaces an earlier one. With report_id the id
            // must match exactly.
            for (JSONObject report : store.find(DiagActions.REPORTS, "serial_no", serialNo)) {
                if (!"G".equals(report.getString("type"))) {
                    continue;
                }
                if (CarActions.empty(reportId) ? found == null || report.getLongValue("time") >= found.getLongValue("time")
                        : reportId.equals(report.getString("report_id"))) {
                    found = report;
                }
            }
            JSONObject device = device(store, serialNo);
            JSONArray earlier = device == null ? null : device.getJSONArray("reports");
            JSONObject fromData = null;
            // The data file's reports are scanned while nothing is found yet, or always when no id
            // was asked. Their "yyyy-MM-dd HH:mm:ss" time is turned into seconds, and the strict >
            // lets a kept report win a tie.
            for (int i = 0; earlier != null && i < earlier.size() && (found == null || CarActions.empty(reportId)); i++) {
                JSONObject report = earlier.getJSONObject(i);
                long time = seconds(report.getString("time"));
                if (CarActions.empty(reportId) ? found == null || time > found.getLongValue("time")
                        : reportId.equals(report.getString("report_id"))) {
                    fromData = report;
                    // A data-file report is rebuilt in the shape of a kept one, with its type kept
                    // as kind, so the code below reads both the same way.
                    found = new JSONObject(true);
                    found.put("report_id", report.getString("report_id"));
                    found.put("kind", report.getString("type"));
                    found.put("time", time);
                    found.put("score", report.getIntValue("score"));
                    found.put("fault_count", report.getIntValue("fault_count"));
                }
            }
            if (found == null) {
                throw new Fail(1, CarActions.empty(reportId) ? "还没有体检报告" : "报告不存在");
            }
            // fromData is set only when the result came from the data file, so only then is a page
            // made or reused for it.
            if (fromData != null && found.getString("report_url") == null) {
                found.put("report_url", reportPage(call, store, serialNo, fromData));
            }
            int faults = found.getIntValue("fault_count");
            JSONObject data = new JSONObject(true);
            // time holds seconds, so it is multiplied by 1000 for Date. SimpleDateFormat formats
            // in the JVM's default time zone.
            data.put("id", found.getLongValue("report_id"));
            data.put("examination_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(found.getLongValue("time") * 1000)));
            data.put("url", found.getString("report_url"));
            data.put("score", found.getIntValue("score"));
            data.put("fault_count", faults);
            // The conclusion depends only on the fault count: zero gives the no-fault text, and
            // any other count is put into the message.
            data.put("conclusion", faults == 0 ? "您的爱车未检测到故障，车况良好" : "检测到" + faults + "个故障码，请及时检修");
            data.put("car_num", car.getString("mine_car_plate_num"));
            data.put("car_id", car.getString("mine_car_id"));
            if (!CarActions.empty(found.getString("kind"))) {
                data.put("type", found.getString("kind"));
            }
            // With is_clear "1", the faults come from the kept "device_faults" row, else from the
            // data file. clear_flag is 1 when there are none and 0 otherwise.
            if ("1".equals(call.param("is_clear"))) {
                JSONObject current = store.first("device_faults", "serial_no", serialNo);
                JSONArray left = current != null ? current.getJSONArray("faults") : device == null ? null : device.getJSONArray("faults");
                data.put("clear_flag", left == null || left.isEmpty() ? 1 : 0);
            }
            return data;
        });
    }

    /** The page of a data-file check report as the report list serves it (ReportActions), made on first use. */
    private static String reportPage(Call call, Store store, String serialNo, JSONObject report) {
        // Page ids carry a "G" prefix. A page already made for this user, serial and report is
        // reused. Otherwise an HTML page is stored as a file and recorded, so the next call finds
        // it.
        String reportId = "G" + report.getString("report_id");
        for (JSONObject row : store.find(ReportActions.PAGES, "serial_no", serialNo)) {
            if (reportId.equals(row.getString("report_id")) && String.valueOf(call.userId()).equals(row.getString("user_id"))) {
                return row.getString("report_url");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>车检报告</title></head><body>"
                + "<h1>车检报告</h1><p>" + report.getString("time") + "</p><p>score " + report.getIntValue("score")
                + ", faults " + report.getIntValue("fault_count") + "</p></body></html>";
        String url = call.baseUrl + store.putFile(new Call.Upload("report_" + reportId + ".html",
                "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        JSONObject row = new JSONObject(true);
        row.put("user_id", call.userId());
        row.put("serial_no", serialNo);
        row.put("report_id", reportId);
        row.put("report_url", url);
        store.insert(ReportActions.PAGES, row);
        return url;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time in the default time zone into epoch seconds. Text that
     * does not parse is code 1.
     */
    private static long seconds(String time) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(1, "时间格式不正确");
        }
    }

    // ---- fuel and cost lists, the monthly cost report ----

    private void registerCosts(CloudServer server) {
        // the car's refuels of the date (a prefix: year, month or day), newest first, a page at a time
        server.on(ConfigActions.key("GOLO_CAR_NEW_GET_OLI_LIST"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String date = call.param("date");
            List<JSONObject> oils = new ArrayList<>();
            for (JSONObject oil : store.find(MaintainActions.OILS, "mine_car_id", car.getString("mine_car_id"))) {
                // date is matched as a prefix of add_date, so a year, a year-month or a full day
                // selects the refuels that fall within it.
                if (CarActions.empty(date) || oil.getString("add_date").startsWith(date)) {
                    oils.add(oil);
                }
            }
            oils.sort(newestFirst("add_date"));
            // page is 1-based. With length 10 and page 3, items 20 to 29 are answered, and page 0
            // or below starts at 0. A page past the end gives an empty array, and text that is not
            // a number is code 1.
            int length = number(call.require("length"));
            int first = Math.max((number(call.require("page")) - 1) * length, 0);
            JSONArray answer = new JSONArray();
            for (int i = first; i < oils.size() && i < first + length; i++) {
                JSONObject oil = (JSONObject) oils.get(i).clone();
                try {
                    // add_time, in milliseconds, is written to a copy of the row. DateFormat.parse
                    // reads only from the start, so a time after the date is ignored.
                    oil.put("add_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(oil.getString("add_date")).getTime());
                } catch (ParseException e) {
                    throw new Fail(1, "日期格式不正确");
                }
                answer.add(oil);
            }
            return answer;
        });

        // the car's daily-fee records (the one of id when given), newest first
        server.on(ConfigActions.key("MINE_CAR_QUERY_MINE_CAR_FEE"), (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("mine_car_id"));
            String id = call.param("id");
            List<JSONObject> fees = new ArrayList<>();
            for (JSONObject fee : store.find(MaintainActions.FEES, "mine_car_id", car.getString("mine_car_id"))) {
                if (CarActions.empty(id) || id.equals(fee.getString("id"))) {
                    fees.add(fee);
                }
            }
            // When an id is given but matches no fee of this car, the answer is code 1 rather than
            // an empty list.
            if (!CarActions.empty(id) && fees.isEmpty()) {
                throw new Fail(1, "记录不存在");
            }
            fees.sort(newestFirst("date_time"));
            // fastjson's JSONArray constructor takes a List<Object>, so the List<JSONObject> is
            // copied into a new list typed for it.
            return new JSONArray(new ArrayList<>(fees));
        });

        // per month (newest first) of the car, or of all the caller's cars: the sums of its refuels,
        // fees, maintenance, inspections, insurances and violations
        server.on(ConfigActions.key("MINE_CAR_QUERY_MINE_CAR_FEE_REPORT"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            List<JSONObject> cars = CarActions.empty(call.param("mine_car_id")) ? store.find(CarActions.CARS, "user_id", userId)
                    : Collections.singletonList(CarActions.myCar(call, store, call.param("mine_car_id")));
            // Keys are the "yyyy-MM" of each date. Under reversed string order the newest month
            // comes first.
            Map<String, double[]> months = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject car : cars) {
                String carId = car.getString("mine_car_id");
                for (JSONObject oil : store.find(MaintainActions.OILS, "mine_car_id", carId)) {
                    // The column indexes follow REPORT_COLUMNS. Crossing and bridge fees both add
                    // to road_bridge (1), and repair fees go to repare_money (7).
                    add(months, oil.getString("add_date"), 0, oil.getString("total_price"));
                }
                for (JSONObject fee : store.find(MaintainActions.FEES, "mine_car_id", carId)) {
                    add(months, fee.getString("date_time"), 1, fee.getString("car_cross_fee"));
                    add(months, fee.getString("date_time"), 1, fee.getString("car_bridge_fee"));
                    add(months, fee.getString("date_time"), 2, fee.getString("car_stop_fee"));
                    add(months, fee.getString("date_time"), 7, fee.getString("car_repare_fee"));
                }
                for (JSONObject record : store.find(MaintainActions.RECORDS, "mine_car_id", carId)) {
                    add(months, record.getString("date"), 3, record.getString("price"));
                }
                for (JSONObject check : store.find(MaintainActions.YEAR_CHECKS, "mine_car_id", carId)) {
                    add(months, check.getString("current_check_date"), 4, check.getString("check_money"));
                }
                for (JSONObject insurance : store.find(MaintainActions.INSURANCES, "mine_car_id", carId)) {
                    add(months, insurance.getString("insurance_date"), 5, insurance.getString("insurance_money"));
                }
                for (JSONObject violation : store.find(ILLEGAL, "mine_car_id", carId)) {
                    add(months, violation.getString("violation_date"), 6, violation.getString("violation_money"));
                }
            }
            String year = call.param("report_year");
            String month = call.param("report_month");
            String id = call.param("id");
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, double[]> entry : months.entrySet()) {
                String key = entry.getKey();
                // A month is skipped unless it matches every filter sent. report_month is compared
                // as a number, so "3" matches key month "03". id is the key without its dash, as
                // in yyyyMM. A report_month that is not a number is code 1.
                if ((!CarActions.empty(year) && !key.startsWith(year + "-"))
                        || (!CarActions.empty(month) && number(month) != number(key.substring(5)))
                        || (!CarActions.empty(id) && !id.equals(key.replace("-", "")))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("id", key.replace("-", ""));
                row.put("user_id", userId);
                row.put("report_year", key.substring(0, 4));
                row.put("report_month", key.substring(5));
                // total adds the eight raw sums before rounding. Columns of 12.5 and 30 give a
                // cost_count of "42.50".
                double total = 0;
                for (int i = 0; i < REPORT_COLUMNS.length; i++) {
                    row.put(REPORT_COLUMNS[i], money(entry.getValue()[i]));
                    total += entry.getValue()[i];
                }
                row.put("cost_count", money(total));
                answer.add(row);
            }
            return answer;
        });
    }

    /** Adds an amount to a column of the month ("yyyy-MM") of a date. */
    private static void add(Map<String, double[]> months, String date, int column, String amount) {
        // Dates shorter than seven characters, and empty dates or amounts, are skipped. Commas and
        // "￥" are removed before parsing, so "￥1,200.50" adds 1200.5. A month's array of eight
        // zeros is created on first use.
        if (CarActions.empty(date) || CarActions.empty(amount) || date.length() < 7) {
            return;
        }
        months.computeIfAbsent(date.substring(0, 7), k -> new double[REPORT_COLUMNS.length])[column]
                += Double.parseDouble(amount.replace(",", "").replace("￥", "").trim());
    }

    /**
     * Locale.US keeps "." as the decimal mark, with two decimals.
     */
    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * The value is trimmed before parsing. Anything that is not an int is code 1.
     */
    private static int number(String value) throws Fail {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的值");
        }
    }

    /**
     * Rows are ordered by the date string, then by numeric id, and the whole order is reversed.
     * Later dates come first, and within one date the higher id comes first. This relies on dates
     * of one fixed-width format.
     */
    private static Comparator<JSONObject> newestFirst(String dateField) {
        Comparator<JSONObject> byDate = Comparator.comparing((JSONObject row) -> row.getString(dateField));
        return byDate.thenComparingLong(row -> row.getLongValue("id")).reversed();
    }

    // ---- the alarm items a shop receives of a car ----

    private void registerShopBind(CloudServer server) {
        // the alarm items by type, value 1 for those bound to the shop
        server.on(ConfigActions.key("SHOP_BIND_SHOP_ITEMS"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            // The shop is resolved and checked first. item_ids of the bound row are split on
            // commas, and no bound row means no item is marked.
            JSONObject bound = shopBind(store, serialNo, shop(call, store, serialNo));
            List<String> itemIds = bound == null ? Collections.<String>emptyList() : Arrays.asList(bound.getString("item_ids").split(","));
            JSONArray answer = new JSONArray();
            JSONArray types = store.data().getJSONArray("alarm_types");
            for (int i = 0; types != null && i < types.size(); i++) {
                JSONArray items = new JSONArray();
                JSONArray defined = types.getJSONObject(i).getJSONArray("items");
                for (int j = 0; defined != null && j < defined.size(); j++) {
                    JSONObject item = new JSONObject(true);
                    item.put("item_id", defined.getJSONObject(j).getString("item_id"));
                    item.put("remark", defined.getJSONObject(j).getString("remark"));
                    // Every alarm item of the data file is listed, with value "1" only when its id
                    // is in the bound list.
                    item.put("value", itemIds.contains(item.getString("item_id")) ? "1" : "0");
                    items.add(item);
                }
                JSONObject type = new JSONObject(true);
                type.put("typeName", types.getJSONObject(i).getString("typeName"));
                type.put("items", items);
                answer.add(type);
            }
            return answer;
        });

        server.on(ConfigActions.key("SHOP_BIND_SHOP"), (call, store) -> {
            String serialNo = connectorOfUser(call, store);
            String pubId = shop(call, store, serialNo);
            List<String> itemIds = new ArrayList<>();
            // Every item id must exist in "alarm_types", otherwise the answer is code 1 and
            // nothing is saved. The trimmed ids replace the shop's previous list.
            for (String itemId : call.require("item_ids").split(",")) {
                if (alarmItem(store, itemId) == null) {
                    throw new Fail(1, "提醒项不存在");
                }
                itemIds.add(itemId.trim());
            }
            JSONObject row = shopBind(store, serialNo, pubId);
            if (row == null) {
                row = new JSONObject(true);
                row.put("serial_no", serialNo);
                row.put("pub_id", pubId);
                store.insert(SHOP_BINDS, row);
            }
            row.put("item_ids", String.join(",", itemIds));
            return new JSONObject();
        });
    }

    /** The shop sent (pub_id), else the one the car is bound to; it must be a shop of the data file. */
    private static String shop(Call call, Store store, String serialNo) throws Fail {
        // pub_id is taken from the call, else from the car of the connector. Empty is code 1, and
        // a shop missing from the data file's "shops" is code 1 too.
        String pubId = CarActions.empty(call.param("pub_id")) ? CarActions.carOf(store, serialNo).getString("pub_id") : call.param("pub_id");
        if (CarActions.empty(pubId)) {
            throw new Fail(1, "请先绑定维修店");
        }
        JSONArray shops = store.data().getJSONArray("shops");
        for (int i = 0; shops != null && i < shops.size(); i++) {
            if (pubId.equals(shops.getJSONObject(i).getString("pub_id"))) {
                return pubId;
            }
        }
        throw new Fail(1, "商家不存在");
    }

    /**
     * Returns the bind row of this connector and shop, or null.
     */
    private static JSONObject shopBind(Store store, String serialNo, String pubId) {
        for (JSONObject row : store.find(SHOP_BINDS, "serial_no", serialNo)) {
            if (pubId.equals(row.getString("pub_id"))) {
                return row;
            }
        }
        return null;
    }

    // ---- emergency service: whom a car's emergency is told (nearby friends, groups, friends) ----

    private void registerEmergencySettings(CloudServer server) {
        // The three settings share one row per user and car, and each pair of actions reads and
        // writes only its own field.
        emergencySetting(server, ConfigActions.key("USER_EMERGENCY_SERVICE_SET_NEARBY_FRIEND_SETTING"),
                ConfigActions.key("USER_EMERGENCY_SERVICE_GET_NEARBY_FRIEND_SETTING"), "notify");
        emergencySetting(server, ConfigActions.key("USER_EMERGENCY_SERVICE_SET_GROUP_SETTING"),
                ConfigActions.key("USER_EMERGENCY_SERVICE_GET_GROUP_SETTING"), "group");
        emergencySetting(server, ConfigActions.key("USER_EMERGENCY_SERVICE_SET_FRIEND_SETTING"),
                ConfigActions.key("USER_EMERGENCY_SERVICE_GET_FRIEND_SETTING"), "friend");
    }

    /** The set and get actions of one setting, kept per user and car; the get answers it as text. */
    private static void emergencySetting(CloudServer server, String setKey, String getKey, String field) {
        server.on(setKey, (call, store) -> {
            JSONObject car = CarActions.myCar(call, store, call.require("car_id"));
            // The value is required and stored as sent. The row is keyed by the car's user_id and
            // mine_car_id, and serial_no falls back to the car's own.
            String value = call.require(field);
            JSONObject row = emergencySettings(store, car);
            if (row == null) {
                row = new JSONObject(true);
                row.put("user_id", car.getString("user_id"));
                row.put("car_id", car.getString("mine_car_id"));
                store.insert(EMERGENCY_SETTINGS, row);
            }
            row.put("serial_no", call.param("serial_no") == null ? car.getString("serial_no") : call.param("serial_no"));
            row.put(field, value);
            return new JSONObject();
        });

        server.on(getKey, (call, store) -> {
            JSONObject row = emergencySettings(store, CarActions.myCar(call, store, call.require("car_id")));
            // A missing row or field answers "", so a get before any set is not an error.
            return row == null || row.getString(field) == null ? "" : row.getString(field);
        });
    }

    private static JSONObject emergencySettings(Store store, JSONObject car) {
        for (JSONObject row : store.find(EMERGENCY_SETTINGS, "car_id", car.getString("mine_car_id"))) {
            if (car.getString("user_id").equals(row.getString("user_id"))) {
                return row;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** The row with that id, which must belong to the car, or code 1. */
    private static JSONObject ownRow(Store store, String table, String id, JSONObject car) throws Fail {
        // Throws code 1 when no row has that id or the row's mine_car_id is not the car's.
        JSONObject row = store.first(table, "id", id);
        if (row == null || !car.getString("mine_car_id").equals(row.getString("mine_car_id"))) {
            throw new Fail(1, "记录不存在");
        }
        return row;
    }

    static String now() {
        // The local time in the JVM's default time zone, as "yyyy-MM-dd HH:mm:ss".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
