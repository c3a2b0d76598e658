// Stand-in for the app's cloud (see CloudServer): the user's cars and their connectors, the
// vehicle configuration files, alarm and SMS alarm settings, remote control, the connector's
// Wi-Fi hotspot and SIM data plan, the manual check of a car and whether a technician serves a
// connector's car.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Kept from what the app sends: "cars" (one row per car: the fields the app saved, mine_car_id,
 * user_id, serial_no of the activated connector, is_default, belong "0", is_change), "car_alarms"
 * ({mine_car_id, item_id, value}), "sms_alarms" ({mine_car_id, item_id, show}), "sms_contacts"
 * ({serial_no, item_id, contacts}), "config_state" ({serial_no, configured auto code, downloaded
 * versionDetailIds}), "control" ({serial_no, trial start, bound phone, last validate code}),
 * "control_commands", "device_commands", "orders", "inspection_results" ({id, mine_car_id,
 * user_id, item_ids, description, image_urls, created}: a manual check of the items of
 * "maintain_items") and the users' control password (in their "users" row). SMS codes are read from the "codes" table ({mobile, code}); the code that confirms
 * a new controlling phone is put there.
 * <p>
 * Car-side data from the data file: "car_series" (the brand list), "car_models" {detailId:
 * [{carType}]}, "connectors" {serial_no: {password, version, examine_mode, apk, support_list,
 * wifi {status, name, password}, sim {...}, iccid, control_items [...]}}, "configs" {soft name:
 * {isMustVin, search_id, car_types, condition {conditionId, values}, version {versionDetailId,
 * versionNo, uploadTime}, files {path: text}}}, "alarm_types" [{typeName, updateTypeId, by_type_only, items
 * [{item_id, remark, on_value}]}], "sms_alarm_items" [{item_id, remark, contacts}],
 * "control_probation_day", "maintain_items" [{type_name, sublist [{id, item_name, mileage}]}] (the
 * items of a manual check). A technician serves a connector's car when the car is bound to a
 * shop (its pub_id) that the technician works at (FriendActions.worksAt).
 * </p>
 */
public class CarActions implements Actions {

    static final String CARS = "cars";
    /** Code the app reads as "this plate number is already used". */
    static final int PLATE_USED = -1;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(CloudServer server) {
        registerCars(server);
        registerConnector(server);
        registerConfig(server);
        registerAlarms(server);
        registerControl(server);
        registerDevice(server);
        registerCheck(server);
    }

    // ---- cars: list, brands and models, add, update, default, delete ----

    private void registerCars(CloudServer server) {
        server.on(ConfigActions.key("MINE_CAR_GET_CAR_INFO_LIST"), (call, store) -> {
            JSONArray cars = new JSONArray();
            for (JSONObject car : store.find(CARS, "user_id", MineActions.user(call, store).getString("user_id"))) {
                cars.add(carInfo(store, car));
            }
            return cars;
        });

        server.on(ConfigActions.key("MINE_CAR_QUERY_X431_CAR_SERIES"), (call, store) -> {
            JSONArray series = store.data().getJSONArray("car_series");
            return series == null ? new JSONArray() : series;
        });

        server.on(ConfigActions.key("MINE_CAR_QUERY_MARKET_CAR_TYPE"), (call, store) -> {
            JSONObject models = store.data().getJSONObject("car_models");
            JSONArray list = models == null ? null : models.getJSONArray(call.require("detailId"));
            return list == null ? new JSONArray() : list;
        });

        server.on(ConfigActions.key("MINE_CAR_SAVE_MINE_CAR_INFO"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String plate = call.require("mine_car_plate_num").toUpperCase(Locale.US);
            List<JSONObject> mine = store.find(CARS, "user_id", userId);
            for (JSONObject car : mine) {
                if (plate.equalsIgnoreCase(car.getString("mine_car_plate_num"))) {
                    throw new Fail(PLATE_USED, "该车牌号码已经存在");
                }
            }
            JSONObject car = new JSONObject(true);
            car.put("mine_car_id", String.valueOf(store.nextId()));
            car.put("user_id", userId);
            for (String field : CAR_FIELDS) {
                String value = call.param(field);
                if (value != null) {
                    car.put(field, value);
                }
            }
            car.put("mine_car_plate_num", plate);
            car.put("logo_url", logoUrl(store, car.getString("car_series_id")));
            car.put("is_default", mine.isEmpty() ? "1" : "0");
            car.put("belong", "0");
            car.put("is_change", 0);
            car.put("serial_no", "");
            store.insert(CARS, car);
            JSONObject data = new JSONObject(true);
            data.put("mine_car_id", car.getString("mine_car_id"));
            data.put("logo_url", car.getString("logo_url"));
            return data;
        });

        server.on(ConfigActions.key("MINE_CAR_UPDATE_MINE_CAR"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            String plate = call.param("mine_car_plate_num");
            if (plate != null) {
                for (JSONObject other : store.find(CARS, "user_id", car.getString("user_id"))) {
                    if (other != car && plate.equalsIgnoreCase(other.getString("mine_car_plate_num"))) {
                        throw new Fail(PLATE_USED, "该车牌号码已经存在");
                    }
                }
            }
            for (String field : CAR_FIELDS) {
                String value = call.param(field);
                if (value != null) {
                    car.put(field, value);
                }
            }
            return null;
        });

        server.on(ConfigActions.key("SET_DEFAULT_CEHICLE"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            for (JSONObject other : store.find(CARS, "user_id", car.getString("user_id"))) {
                other.put("is_default", other == car ? "1" : "0");
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_REMOVE_MINE_CAR"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            if ("1".equals(call.param("is_delete"))) {
                // only the connector is taken off the car
                if (empty(car.getString("serial_no"))) {
                    throw new Fail(1, "车辆没有连接器");
                }
                car.put("serial_no", "");
                car.remove("pub_id");
            } else {
                store.delete(CARS, "mine_car_id", car.getString("mine_car_id"));
                if ("1".equals(car.getString("is_default"))) {
                    List<JSONObject> left = store.find(CARS, "user_id", car.getString("user_id"));
                    if (!left.isEmpty()) {
                        left.get(0).put("is_default", "1");
                    }
                }
            }
            return new JSONObject();
        });

        server.on("mine_car.change_car_vin", (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            if (car.getIntValue("is_change") == 1) {
                throw new Fail(1, "车辆配置只能修改一次");
            }
            String vin = call.param("new_brand_vin");
            if (vin == null || vin.length() != 17) {
                throw new Fail(1, "VIN码为17位");
            }
            car.put("car_brand_vin", vin.toUpperCase(Locale.US));
            car.put("is_change", 1);
            return new JSONObject();
        });
    }

    /** The fields of a car the app sends when it saves or updates one. */
    static final String[] CAR_FIELDS = {"mine_car_name", "mine_car_plate_num", "car_series_id", "car_series_name",
            "car_sub_type_id", "car_sub_type_name", "auto_code", "car_type_id", "car_brand_vin", "car_producing_year",
            "car_displacement", "car_gearbox_type", "car_engine_num", "maintain_date", "mine_car_image_url",
            "insurance_date", "year_examinate_date", "drive_license_date", "last_mileage", "current_mileage",
            "mileage_interval", "buy_time", "buy_amount", "insurance_id", "buy_unit", "buy_unit_phone"};

    /** A car as the car list gives it: every field the app reads, "" when not set. */
    private static JSONObject carInfo(Store store, JSONObject car) {
        JSONObject info = new JSONObject(true);
        info.put("mine_car_id", car.getString("mine_car_id"));
        info.put("user_id", car.getString("user_id"));
        for (String field : CAR_FIELDS) {
            String value = car.getString(field);
            info.put(field, value == null ? "" : value);
        }
        info.put("serial_no", car.getString("serial_no"));
        info.put("logo_url", car.getString("logo_url"));
        info.put("is_default", car.getString("is_default"));
        info.put("belong", car.getString("belong"));
        info.put("is_change", car.getIntValue("is_change"));
        info.put("sharer_id", "");
        info.put("sharer_data", "");
        info.put("old_serial_no", "");
        info.put("golo_eye", "");
        info.put("tank_capacity", "");
        if (!empty(car.getString("pub_id"))) {
            info.put("pub_id", car.getString("pub_id"));
        }
        return info;
    }

    /** The logo of a brand, from the brand list (a sub type takes its brand's logo). */
    private static String logoUrl(Store store, String seriesId) {
        JSONArray series = store.data().getJSONArray("car_series");
        if (series != null && seriesId != null) {
            for (int i = 0; i < series.size(); i++) {
                JSONObject s = series.getJSONObject(i);
                if (seriesId.equals(s.getString("carSeriesId"))) {
                    return s.getString("logoUrl") == null ? "" : s.getString("logoUrl");
                }
            }
        }
        return "";
    }

    /** The caller's car, or code 1. */
    static JSONObject myCar(Call call, Store store, String mineCarId) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        JSONObject car = store.first(CARS, "mine_car_id", mineCarId);
        if (car == null || !userId.equals(car.getString("user_id"))) {
            throw new Fail(1, "车辆不存在");
        }
        return car;
    }

    /** The car the connector is activated on, or code 1. */
    static JSONObject carOf(Store store, String serialNo) throws Fail {
        JSONObject car = serialNo == null || serialNo.isEmpty() ? null : store.first(CARS, "serial_no", serialNo);
        if (car == null) {
            throw new Fail(1, "连接器未激活");
        }
        return car;
    }

    // ---- connector: activation, version, replace ----

    private void registerConnector(CloudServer server) {
        server.on("product.regist_product_afterConfig", (call, store) -> {
            String serialNo = call.require("serial_no");
            JSONObject connector = connector(store, serialNo);
            if (connector == null) {
                throw new Fail(658, "连接器不存在");
            }
            if (!connector.getString("password").equals(call.require("password"))) {
                throw new Fail(655, "密码错误");
            }
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            JSONObject activated = store.first(CARS, "serial_no", serialNo);
            if (activated != null) {
                if (activated.getString("user_id").equals(car.getString("user_id"))) {
                    throw new Fail(651, "该连接器已激活");
                }
                throw new Fail(659, "该连接器已被其他用户激活");
            }
            car.put("serial_no", serialNo);
            car.put("reg_time", now());
            return new JSONObject();
        });

        server.on(ConfigActions.key("CAR_CONTROL_SERVICE_NEW_CONFIG"), (call, store) -> {
            deviceCommand(call, store, "new_config");
            return new JSONObject();
        });

        server.on(ConfigActions.key("QUERY_SERIAL_NO_MAX_VERSION"), (call, store) -> {
            String serialNo = call.require("serialNo");
            JSONObject car = carOf(store, serialNo);
            JSONObject connector = connector(store, serialNo);
            JSONObject data = new JSONObject(true);
            data.put("serialNo", serialNo);
            data.put("versionNo", connector == null ? "" : connector.getString("version"));
            data.put("regTime", car.getString("reg_time"));
            return data;
        });

        server.on(ConfigActions.key("QUERY_SERIAL_NO_APK"), (call, store) -> {
            JSONObject connector = connector(store, call.require("serial_no"));
            JSONObject apk = connector == null ? null : connector.getJSONObject("apk");
            return apk == null ? new JSONObject() : apk;
        });

        server.on(ConfigActions.key("MINE_CAR_CHANGE_CAR_SERIAL"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            if (!call.require("serial_no").equals(car.getString("serial_no"))) {
                throw new Fail(1, "连接器不属于这辆车");
            }
            car.put("serial_no", "");
            car.remove("pub_id");
            return new JSONObject();
        });
    }

    /** The connector's data, or null when the data file has no such connector. */
    static JSONObject connector(Store store, String serialNo) {
        JSONObject connectors = store.data().getJSONObject("connectors");
        return connectors == null || serialNo == null ? null : connectors.getJSONObject(serialNo);
    }

    // ---- vehicle configuration files ----

    private void registerConfig(CloudServer server) {
        server.on(ConfigActions.key("GET_EXAMINE_MODE"), (call, store) -> {
            JSONObject connector = connector(store, call.require("serial_no"));
            JSONObject data = new JSONObject(true);
            data.put("examine_mode", connector == null || connector.getString("examine_mode") == null
                    ? "1" : connector.getString("examine_mode"));
            return data;
        });

        server.on(ConfigActions.key("PRODUCT_CHECK_PRODUCT_UPDATE"), (call, store) -> {
            String serialNo = call.require("serial_no");
            JSONObject config = config(store, decode(call.require("soft_name")));
            if (config == null) {
                throw new Fail(1, "没有这个车型的软件");
            }
            int latest = config.getJSONObject("version").getIntValue("versionDetailId");
            if (configState(store, serialNo).getJSONArray("downloaded").contains(latest)) {
                throw new Fail(1, "已是最新版本");
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO"), (call, store) -> {
            JSONObject state = configState(store, call.require("serial_no"));
            String softName = state.getString("configured");
            if (softName == null) {
                throw new Fail(1, "车辆尚未配置");
            }
            return ini(config(store, softName), softName);
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO"), (call, store) -> {
            String softName = decode(call.require("soft_name"));
            JSONObject config = config(store, softName);
            if (config == null) {
                throw new Fail(405, "没有这个软件");
            }
            return ini(config, softName);
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO"), (call, store) -> {
            JSONObject config = config(store, decode(call.require("car_brand")));
            JSONObject data = new JSONObject(true);
            data.put("isMustVin", config == null ? 0 : config.getIntValue("isMustVin"));
            return data;
        });

        // VehicleConfigInterface.checkVinIsMust: whether the brand (auto code) of the brand list
        // asks for the VIN
        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO_NEW"), (call, store) -> {
            String autoCode = decode(call.require("car_brand"));
            JSONObject series = null;
            for (JSONObject s : series(store)) {
                if (autoCode.equals(s.getString("autoCode"))) {
                    series = s;
                    break;
                }
            }
            if (series == null) {
                throw new Fail(1, "车型不存在");
            }
            JSONObject config = config(store, autoCode);
            JSONObject data = new JSONObject(true);
            data.put("car_brand", autoCode);
            data.put("car_series_name", series.getString("carSeriesName"));
            data.put("isMustVin", config == null ? 0 : config.getIntValue("isMustVin"));
            return data;
        });

        // the configuration id (its versionDetailId) of the software of a series' brand
        server.on(ConfigActions.key("MINE_CAR_QUERY_CAR_SERIES_CONFIG"), (call, store) -> {
            String seriesId = call.require("car_series_id");
            for (JSONObject s : series(store)) {
                if (seriesId.equals(s.getString("carSeriesId"))) {
                    JSONObject config = config(store, s.getString("autoCode"));
                    if (config == null) {
                        throw new Fail(1, "该车系没有配置");
                    }
                    return config.getJSONObject("version").getIntValue("versionDetailId");
                }
            }
            throw new Fail(1, "车系不存在");
        });

        server.on("one_key_diag.begin_one_key_diag_calc_new", (call, store) -> {
            String serialNo = call.require("serial_no");
            carOf(store, serialNo);
            String autoCode = decode(call.require("auto_id"));
            JSONObject config = config(store, autoCode);
            JSONObject state = configState(store, serialNo);
            state.remove("configured");
            JSONObject diag = new JSONObject(true);
            if (config == null) {
                diag.put("endFlag", 2);
            } else {
                String carType = decode(call.param("car_type"));
                JSONArray types = config.getJSONArray("car_types");
                JSONObject condition = config.getJSONObject("condition");
                if (types != null && types.contains(carType)) {
                    state.put("configured", autoCode);
                    diag.put("endFlag", 0);
                } else if (condition != null) {
                    state.put("pending", autoCode);
                    diag.put("endFlag", 1);
                    diag.put("conditionId", condition.getString("conditionId"));
                    diag.put("value", String.join(",", condition.getJSONArray("values").toJavaList(String.class)));
                } else {
                    diag.put("endFlag", 2);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("oneKeyDiag", diag);
            return data;
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_ONE_KEY_DIAG_CALC"), (call, store) -> {
            String conditionId = call.require("condition_id");
            String value = decode(call.require("selected_value"));
            JSONObject diag = new JSONObject(true);
            diag.put("endFlag", 2);
            for (JSONObject state : store.find("config_state", null, null)) {
                String pending = state.getString("pending");
                JSONObject config = pending == null ? null : config(store, pending);
                JSONObject condition = config == null ? null : config.getJSONObject("condition");
                if (condition != null && conditionId.equals(condition.getString("conditionId"))) {
                    state.remove("pending");
                    if (condition.getJSONArray("values").contains(value)) {
                        state.put("configured", pending);
                        diag.put("endFlag", 0);
                    }
                    break;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("oneKeyDiag", diag);
            return data;
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO"), (call, store) -> {
            String softName = configState(store, call.require("serial_no")).getString("configured");
            JSONObject config = softName == null ? null : config(store, softName);
            if (config == null) {
                throw new Fail(606, "定制版本不存在");
            }
            return config.getJSONObject("version");
        });

        server.on(ConfigActions.key("ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID"), (call, store) -> {
            JSONObject config = config(store, decode(call.require("soft_name")));
            if (config == null) {
                throw new Fail(405, "版本不存在");
            }
            return config.getJSONObject("version");
        });

        server.on(ConfigActions.key("DIAGSOFT_DOWNLOAD"), (call, store) -> {
            String serialNo = call.require("productSerialNo");
            int detailId = Integer.parseInt(call.require("versionDetailId"));
            JSONObject configs = store.data().getJSONObject("configs");
            if (configs != null) {
                for (String softName : configs.keySet()) {
                    JSONObject config = configs.getJSONObject(softName);
                    if (config.getJSONObject("version").getIntValue("versionDetailId") == detailId) {
                        configState(store, serialNo).getJSONArray("downloaded").add(detailId);
                        return zip(softName, config);
                    }
                }
            }
            throw new Fail(1, "版本不存在");
        });
    }

    /** The brands of the brand list and their sub types. */
    private static List<JSONObject> series(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray brands = store.data().getJSONArray("car_series");
        for (int i = 0; brands != null && i < brands.size(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            list.add(brand);
            JSONArray subs = brand.getJSONArray("subList");
            for (int j = 0; subs != null && j < subs.size(); j++) {
                list.add(subs.getJSONObject(j));
            }
        }
        return list;
    }

    /** The configuration (software) of a soft name (a car's auto code, or EOBD2), or null. */
    static JSONObject config(Store store, String softName) {
        JSONObject configs = store.data().getJSONObject("configs");
        return configs == null || softName == null ? null : configs.getJSONObject(softName);
    }

    /** The configuration state of a connector, made on first use. */
    private static JSONObject configState(Store store, String serialNo) {
        JSONObject state = store.first("config_state", "serial_no", serialNo);
        if (state == null) {
            state = new JSONObject(true);
            state.put("serial_no", serialNo);
            state.put("downloaded", new JSONArray());
            store.insert("config_state", state);
        }
        return state;
    }

    /** The dpusys.ini text of a configuration. */
    private static String ini(JSONObject config, String softName) {
        return "SEARCH_ID=" + config.getString("search_id") + "\nCAR_NAME=" + softName;
    }

    /** The software package: its files under CR_VII/VEHICLES/<soft name>/V<version>/. */
    private static byte[] zip(String softName, JSONObject config) throws Fail {
        String dir = "CR_VII/VEHICLES/" + softName + "/V" + config.getJSONObject("version").getString("versionNo") + "/";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONObject files = config.getJSONObject("files");
            if (files != null) {
                for (String name : files.keySet()) {
                    zip.putNextEntry(new ZipEntry(dir + name));
                    zip.write(files.getString(name).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new Fail(1, e.toString());
        }
        return bytes.toByteArray();
    }

    // ---- alarm settings and SMS alarms ----

    private void registerAlarms(CloudServer server) {
        server.on(ConfigActions.key("WARNING_GET_ITEMS"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            // a typeId (the car helper's trip reminders ask for "6") gets that type only; without
            // one, the types not marked by_type_only
            String typeId = call.param("typeId");
            JSONArray types = new JSONArray();
            JSONArray setItemIds = new JSONArray();
            JSONArray defined = store.data().getJSONArray("alarm_types");
            for (int i = 0; defined != null && i < defined.size(); i++) {
                JSONObject def = defined.getJSONObject(i);
                if (empty(typeId) ? def.getBooleanValue("by_type_only") : !typeId.equals(def.getString("updateTypeId"))) {
                    continue;
                }
                JSONObject type = new JSONObject(true);
                type.put("typeName", def.getString("typeName"));
                type.put("updateTypeId", def.getString("updateTypeId"));
                JSONArray items = new JSONArray();
                JSONArray defItems = def.getJSONArray("items");
                for (int j = 0; j < defItems.size(); j++) {
                    JSONObject defItem = defItems.getJSONObject(j);
                    JSONObject item = new JSONObject(true);
                    item.put("item_id", defItem.getIntValue("item_id"));
                    item.put("remark", defItem.getString("remark"));
                    item.put("value", alarm(store, car, defItem.getIntValue("item_id")).getString("value"));
                    if (!"0".equals(item.getString("value"))) {
                        setItemIds.add(defItem.getIntValue("item_id"));
                    }
                    items.add(item);
                }
                type.put("items", items);
                types.add(type);
            }
            JSONObject data = new JSONObject(true);
            data.put("types", types);
            data.put("set_item_ids", setItemIds);
            return data;
        });

        // the car's alarm items of a type
        server.on(ConfigActions.key("WARNING_SETWARNING"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            JSONObject def = alarmType(store, call.require("typeId"));
            List<String> on = new ArrayList<>();
            for (String id : call.params.getOrDefault("item_ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    on.add(id.trim());
                }
            }
            JSONArray defItems = def.getJSONArray("items");
            for (int j = 0; j < defItems.size(); j++) {
                JSONObject defItem = defItems.getJSONObject(j);
                JSONObject alarm = alarm(store, car, defItem.getIntValue("item_id"));
                boolean wasOn = !"0".equals(alarm.getString("value"));
                if (!on.contains(defItem.getString("item_id"))) {
                    alarm.put("value", "0");
                } else if (!wasOn) {
                    alarm.put("value", defItem.getString("on_value"));
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("WARNING_PARAM_SET"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            alarm(store, car, Integer.parseInt(call.require("item_id"))).put("value", call.require("param"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("SMS_WARNING_GETSMS"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            JSONArray normal = new JSONArray();
            JSONArray defined = store.data().getJSONArray("sms_alarm_items");
            for (int i = 0; defined != null && i < defined.size(); i++) {
                JSONObject def = defined.getJSONObject(i);
                int itemId = def.getIntValue("item_id");
                JSONObject item = new JSONObject(true);
                item.put("item_id", itemId);
                item.put("remark", def.getString("remark"));
                item.put("show", smsAlarm(store, car, itemId).getIntValue("show"));
                if (def.getIntValue("contacts") > 0) {
                    item.put("emergency_contact", smsContacts(store, car.getString("serial_no"), itemId).getJSONArray("contacts"));
                }
                normal.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("normal", normal);
            return data;
        });

        server.on(ConfigActions.key("SMS_WARNING_SETSMS"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("mine_car_id"));
            JSONArray on = JSON.parseObject(call.require("sms_data")).getJSONArray("normal");
            JSONArray defined = store.data().getJSONArray("sms_alarm_items");
            for (int i = 0; defined != null && i < defined.size(); i++) {
                int itemId = defined.getJSONObject(i).getIntValue("item_id");
                smsAlarm(store, car, itemId).put("show", on.contains(itemId) ? 1 : 0);
            }
            return null;
        });

        server.on(ConfigActions.key("UPDATE_EMERGENCY_CONTACT"), (call, store) -> {
            String mobile = call.require("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(1, "手机号码格式不正确");
            }
            JSONArray contacts = smsContacts(store, carOf(store, call.require("serial_no")).getString("serial_no"),
                    Integer.parseInt(call.require("item_id"))).getJSONArray("contacts");
            if (contacts.contains(mobile)) {
                throw new Fail(1, "该联系人已存在");
            }
            String old = call.param("old_mobile");
            int index = old == null || old.isEmpty() ? -1 : contacts.indexOf(old);
            if (index >= 0) {
                contacts.set(index, mobile);
            } else {
                index = contacts.indexOf("");
                if (index >= 0) {
                    contacts.set(index, mobile);
                } else {
                    contacts.add(mobile);
                }
            }
            return null;
        });
    }

    /** The alarm type of the data file with this updateTypeId, or code 1. */
    private static JSONObject alarmType(Store store, String updateTypeId) throws Fail {
        JSONArray defined = store.data().getJSONArray("alarm_types");
        for (int i = 0; defined != null && i < defined.size(); i++) {
            if (updateTypeId.equals(defined.getJSONObject(i).getString("updateTypeId"))) {
                return defined.getJSONObject(i);
            }
        }
        throw new Fail(1, "没有这个报警类型");
    }

    /** A car's setting of one alarm item (value "0": off), made on first use. */
    private static JSONObject alarm(Store store, JSONObject car, int itemId) {
        for (JSONObject row : store.find("car_alarms", "mine_car_id", car.getString("mine_car_id"))) {
            if (row.getIntValue("item_id") == itemId) {
                return row;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("mine_car_id", car.getString("mine_car_id"));
        row.put("item_id", itemId);
        row.put("value", "0");
        return store.insert("car_alarms", row);
    }

    /** A car's SMS alarm switch of one item (show 0: off), made on first use. */
    private static JSONObject smsAlarm(Store store, JSONObject car, int itemId) {
        for (JSONObject row : store.find("sms_alarms", "mine_car_id", car.getString("mine_car_id"))) {
            if (row.getIntValue("item_id") == itemId) {
                return row;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("mine_car_id", car.getString("mine_car_id"));
        row.put("item_id", itemId);
        row.put("show", 0);
        return store.insert("sms_alarms", row);
    }

    /** The emergency contacts of a connector's SMS alarm item, made on first use (empty slots ""). */
    private static JSONObject smsContacts(Store store, String serialNo, int itemId) {
        for (JSONObject row : store.find("sms_contacts", "serial_no", serialNo)) {
            if (row.getIntValue("item_id") == itemId) {
                return row;
            }
        }
        int slots = 0;
        JSONArray defined = store.data().getJSONArray("sms_alarm_items");
        for (int i = 0; defined != null && i < defined.size(); i++) {
            if (defined.getJSONObject(i).getIntValue("item_id") == itemId) {
                slots = defined.getJSONObject(i).getIntValue("contacts");
            }
        }
        JSONArray contacts = new JSONArray();
        for (int i = 0; i < slots; i++) {
            contacts.add("");
        }
        JSONObject row = new JSONObject(true);
        row.put("serial_no", serialNo);
        row.put("item_id", itemId);
        row.put("contacts", contacts);
        return store.insert("sms_contacts", row);
    }

    // ---- remote control: support, trial, purchase, phone binding, control password, commands ----

    private void registerControl(CloudServer server) {
        server.on(ConfigActions.key("CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS"), (call, store) -> {
            String serialNo = call.require("serial_no");
            carOf(store, serialNo);
            JSONObject connector = connector(store, serialNo);
            JSONArray groups = connector == null ? null : connector.getJSONArray("control_items");
            if (groups == null || groups.isEmpty()) {
                throw new Fail(1000401, "车辆不支持远程控制");
            }
            JSONObject control = control(store, serialNo);
            JSONArray items = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                JSONObject group = (JSONObject) groups.getJSONObject(i).clone();
                group.put("is_buy", paid(store, serialNo, group.getString("goods_id")) ? 1 : 0);
                items.add(group);
            }
            int days = probationDays(store);
            Long start = control.getLong("trial_start");
            JSONObject data = new JSONObject(true);
            if (start == null) {
                data.put("is_probational", 0);
                data.put("probation_day", days);
            } else {
                long left = days - (System.currentTimeMillis() - start) / 86400000L;
                data.put("is_probational", left > 0 ? 1 : 0);
                data.put("probation_day", left > 0 ? (int) left : 0);
            }
            data.put("control_items", items);
            return data;
        });

        server.on(ConfigActions.key("CAR_CONTROL_PROBATION_CAR_CONTROL"), (call, store) -> {
            String serialNo = call.require("serial_no");
            carOf(store, serialNo);
            JSONObject control = control(store, serialNo);
            if (control.getLong("trial_start") != null) {
                throw new Fail(1, "已经试用过");
            }
            control.put("trial_start", System.currentTimeMillis());
            return new JSONObject();
        });

        // the e-mail bound through USER_SET_BASE and the contacts set through USER_SET_EXT (MineActions),
        // of the caller or of the user named by target_id
        server.on(ConfigActions.key("USER_GET_CONTACT"), (call, store) -> {
            String target = call.param("target_id");
            JSONObject user = target == null ? MineActions.user(call, store) : store.first("users", "user_id", target);
            if (user == null) {
                throw new Fail(1, "用户不存在");
            }
            String mobile = user.getString("mobile");
            JSONObject data = new JSONObject(true);
            data.put("u_mobile", mobile == null ? "" : mobile);
            data.put("mobile", mobile == null ? "" : mobile);
            data.put("is_bind_mobile", empty(mobile) ? "0" : "1");
            String email = user.getString("email");
            data.put("u_email", email == null ? "" : email);
            data.put("is_bind_email", empty(email) ? "0" : "1");
            for (String field : new String[]{"qq", "weibo", "facebook", "twitter"}) {
                data.put(field, user.getString(field) == null ? "" : user.getString(field));
            }
            return data;
        });

        server.on(ConfigActions.key("CAR_CONTROL_VALIDATE_MOBILE_BINDING"), (call, store) -> {
            JSONObject control = control(store, call.require("serial_no"));
            String mobileCode = call.require("mobile_code");
            String bound = control.getString("mobile_code");
            if (bound == null) {
                control.put("mobile_code", mobileCode);
                return "1";
            }
            if (bound.equals(mobileCode)) {
                return "1";
            }
            // "2": another phone controls this car; the user confirms with the SMS code sent to
            // the account's mobile (CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE)
            String mobile = MineActions.user(call, store).getString("mobile");
            if (!empty(mobile)) {
                JSONObject code = new JSONObject(true);
                code.put("mobile", mobile);
                code.put("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
                store.insert("codes", code);
            }
            return "2";
        });

        server.on(ConfigActions.key("CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            checkCode(store, user.getString("mobile"), call.require("code"));
            control(store, call.require("serial_no")).put("mobile_code", call.require("mobile_code"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("UBIND_IS_PAYWORD"), (call, store) ->
                empty(MineActions.user(call, store).getString("control_password")) ? "0" : "1");

        server.on(ConfigActions.key("PAY_CHECK"), (call, store) -> {
            String stored = MineActions.user(call, store).getString("control_password");
            if (stored == null || !stored.equalsIgnoreCase(call.require("password"))) {
                throw new Fail(1, "控制密码错误");
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("UBIND_FIND_PAYWORD"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            checkCode(store, user.getString("mobile"), call.require("code"));
            user.put("control_password", call.require("password"));
            return "1";
        });

        server.on(ConfigActions.key("UBIND_SET_PAYWORD"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            String stored = user.getString("control_password");
            // the app sends the old password as MD5(MD5(password) + user_id + "123")
            if (stored == null || !md5(stored.toLowerCase(Locale.US) + user.getString("user_id") + "123")
                    .equalsIgnoreCase(call.require("old_password"))) {
                throw new Fail(1, "原密码错误");
            }
            user.put("control_password", call.require("password"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("CAR_CONTROL_GET_VALIDATE_CODE"), (call, store) -> {
            String serialNo = call.require("serial_no");
            carOf(store, serialNo);
            JSONObject control = control(store, serialNo);
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            long timestamp = System.currentTimeMillis() / 1000;
            control.put("validate_code", code);
            JSONObject data = new JSONObject(true);
            data.put("validate_code", code);
            data.put("timestamp", String.valueOf(timestamp));
            return data;
        });

        server.on(ConfigActions.key("CAR_CONTROL_SEND_CAR_CONTROL_COMMAND"), (call, store) -> {
            String serialNo = call.require("serial_no");
            JSONObject car = carOf(store, serialNo);
            JSONObject control = control(store, serialNo);
            String code = control.getString("validate_code");
            if (code == null || !code.equals(call.require("validate_code"))) {
                throw new Fail(1, "验证码错误");
            }
            control.remove("validate_code");
            JSONObject row = new JSONObject(true);
            row.put("id", store.nextId());
            row.put("serial_no", serialNo);
            row.put("mine_car_id", car.getString("mine_car_id"));
            row.put("type", call.param("id"));
            row.put("content", call.require("content"));
            row.put("time", now());
            store.insert("control_commands", row);
            return new JSONObject();
        });

        server.on(ConfigActions.key("ORDER_CREATE"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            JSONArray cart = JSON.parseArray(call.require("cart"));
            // goods of the user's shopping cart are ordered by BusinessActions
            JSONObject bought = BusinessActions.cartOrder(call, store, cart);
            if (bought != null) {
                return bought;
            }
            JSONObject ext = JSON.parseObject(call.require("ext"));
            String serialNo = ext.getString("sn");
            String goodsId = cart.getJSONObject(0).getString("id");
            JSONObject group = controlGroup(store, serialNo, goodsId);
            if (paid(store, serialNo, goodsId)) {
                throw new Fail(1, "已经购买");
            }
            JSONObject order = new JSONObject(true);
            order.put("id", String.valueOf(store.nextId()));
            order.put("user_id", user.getString("user_id"));
            order.put("serial_no", serialNo);
            order.put("goods_id", goodsId);
            order.put("title", group.getString("group_name"));
            order.put("amount", group.getString("price"));
            order.put("created", now());
            order.put("paid", false);
            store.insert("orders", order);
            JSONObject data = new JSONObject(true);
            data.put("order_id", order.getString("id"));
            return data;
        });

        server.on(ConfigActions.key("ORDER_PREPARE_PAY"), (call, store) -> {
            JSONObject order = store.first("orders", "id", call.require("id"));
            if (order == null || !call.userId().equals(order.getString("user_id"))) {
                throw new Fail(1, "订单不存在");
            }
            // what WeChat pay needs to pay this order; the order is paid only when the payment
            // service says so, which never happens here
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "wx_app_id");
            pay.put("partnerid", "partner");
            pay.put("prepayid", "prepay" + order.getString("id"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", md5(order.getString("id") + order.getString("amount")));
            JSONObject data = new JSONObject(true);
            data.put("pay_param", pay);
            return data;
        });
    }

    /** The remote control state of a connector, made on first use. */
    private static JSONObject control(Store store, String serialNo) {
        JSONObject control = store.first("control", "serial_no", serialNo);
        if (control == null) {
            control = new JSONObject(true);
            control.put("serial_no", serialNo);
            store.insert("control", control);
        }
        return control;
    }

    private static int probationDays(Store store) {
        Integer days = store.data().getInteger("control_probation_day");
        return days == null ? 7 : days;
    }

    /** The control group of a connector sold as goods_id, or code 1. */
    private static JSONObject controlGroup(Store store, String serialNo, String goodsId) throws Fail {
        JSONObject connector = connector(store, serialNo);
        JSONArray groups = connector == null ? null : connector.getJSONArray("control_items");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            if (goodsId.equals(groups.getJSONObject(i).getString("goods_id"))) {
                return groups.getJSONObject(i);
            }
        }
        throw new Fail(1, "商品不存在");
    }

    /** Whether a paid order bought this control group for the connector. */
    private static boolean paid(Store store, String serialNo, String goodsId) {
        for (JSONObject order : store.find("orders", "serial_no", serialNo)) {
            if (goodsId != null && goodsId.equals(order.getString("goods_id")) && order.getBooleanValue("paid")) {
                return true;
            }
        }
        return false;
    }

    /** An SMS code sent to the mobile, or code 1. */
    private static void checkCode(Store store, String mobile, String code) throws Fail {
        if (mobile != null) {
            for (JSONObject row : store.find("codes", "mobile", mobile)) {
                if (code.equals(row.getString("code"))) {
                    return;
                }
            }
        }
        throw new Fail(1, "验证码错误");
    }

    // ---- the connector's Wi-Fi hotspot, its commands and its SIM card ----

    private void registerDevice(CloudServer server) {
        server.on(ConfigActions.key("DEVICE_SUPPORT"), (call, store) -> {
            JSONObject connector = connector(store, call.require("serial_no"));
            JSONObject data = new JSONObject(true);
            data.put("support_list", connector == null || connector.getString("support_list") == null
                    ? "[]" : connector.getString("support_list"));
            return data;
        });

        server.on(ConfigActions.key("WIFI_STATE"), (call, store) -> {
            JSONObject wifi = wifi(store, call.require("serial_no"));
            JSONObject data = new JSONObject(true);
            data.put("wifi_status", wifi.getIntValue("status"));
            data.put("wifi_name", wifi.getString("name"));
            data.put("wifi_password", wifi.getString("password"));
            return data;
        });

        server.on(ConfigActions.key("GOLO_DEVICE_CONFIG"), (call, store) -> {
            String serialNo = call.require("serial_no");
            carOf(store, serialNo);
            if ("45".equals(call.param("type"))) {
                JSONObject content = JSON.parseObject(call.require("content"));
                JSONObject wifi = wifi(store, serialNo);
                switch (content.getString("type")) {
                    case "1":
                        wifi.put("status", Integer.parseInt(content.getString("state")));
                        break;
                    case "3":
                        String name = content.getString("name");
                        String password = content.getString("password");
                        if (name == null || name.length() < 8 || name.length() > 16
                                || password == null || password.length() < 8 || password.length() > 16) {
                            throw new Fail(1, "WiFi名称和密码为8到16位");
                        }
                        wifi.put("name", name);
                        wifi.put("password", password);
                        break;
                    case "2":
                        JSONObject initial = connector(store, serialNo) == null ? null : connector(store, serialNo).getJSONObject("wifi");
                        wifi.put("name", initial == null ? serialNo : initial.getString("name"));
                        wifi.put("password", initial == null ? "" : initial.getString("password"));
                        break;
                    default:
                        throw new Fail(1, "unknown wifi command");
                }
            }
            deviceCommand(call, store, call.param("type"));
            DiagActions.deviceCommand(call, store);
            return new JSONObject();
        });

        server.on(ConfigActions.key("GET_SIM_CARD"), (call, store) -> {
            JSONObject connector = connector(store, call.require("serial_no"));
            if (connector == null || connector.getString("iccid") == null) {
                throw new Fail(1, "没有SIM卡");
            }
            JSONObject data = new JSONObject(true);
            data.put("iccid", connector.getString("iccid"));
            return data;
        });

        server.on(ConfigActions.key("SIM_CARD_GET_TRAFFIC"), (call, store) -> {
            JSONObject connector = connector(store, call.require("serial_no"));
            JSONObject sim = connector == null ? null : connector.getJSONObject("sim");
            if (sim == null) {
                throw new Fail(1, "暂无流量信息");
            }
            return sim;
        });
    }

    /** The hotspot of a connector as last set, made from the data file on first use. */
    private static JSONObject wifi(Store store, String serialNo) throws Fail {
        JSONObject wifi = store.first("wifi", "serial_no", serialNo);
        if (wifi == null) {
            JSONObject connector = connector(store, serialNo);
            JSONObject initial = connector == null ? null : connector.getJSONObject("wifi");
            if (initial == null) {
                throw new Fail(1, "连接器不支持WiFi");
            }
            wifi = (JSONObject) initial.clone();
            wifi.put("serial_no", serialNo);
            store.insert("wifi", wifi);
        }
        return wifi;
    }

    /** Keeps a command sent to a connector. */
    private static void deviceCommand(Call call, Store store, String type) {
        JSONObject row = new JSONObject(true);
        row.put("id", store.nextId());
        row.put("serial_no", call.param("serial_no"));
        row.put("type", type);
        row.put("content", call.param("content") != null ? call.param("content") : call.param("info"));
        row.put("time", now());
        store.insert("device_commands", row);
    }

    // ---- the manual check of a car, the technicians of a connector's shop ----

    private void registerCheck(CloudServer server) {
        server.on(ConfigActions.key("MANEUAL_CHECK_SERVICE_GET_TYPE_ITEM"), (call, store) -> {
            JSONArray items = store.data().getJSONArray("maintain_items");
            return items == null ? new JSONArray() : items;
        });

        server.on(ConfigActions.key("MANEUAL_CHECK_SERVICE_SAVE_RESULT"), (call, store) -> {
            JSONObject car = myCar(call, store, call.require("car_id"));
            String itemIds = call.require("item_ids");
            JSONArray types = store.data().getJSONArray("maintain_items");
            for (String itemId : itemIds.split(",")) {
                boolean known = false;
                for (int i = 0; types != null && i < types.size(); i++) {
                    JSONArray sublist = types.getJSONObject(i).getJSONArray("sublist");
                    for (int j = 0; sublist != null && j < sublist.size(); j++) {
                        known |= itemId.equals(sublist.getJSONObject(j).getString("id"));
                    }
                }
                if (!known) {
                    throw new Fail(1, "检查项目不存在");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(store.nextId()));
            row.put("mine_car_id", car.getString("mine_car_id"));
            row.put("user_id", car.getString("user_id"));
            row.put("item_ids", itemIds);
            // the app URL-encodes these two before sending them
            row.put("description", decode(call.param("description")));
            row.put("image_urls", decode(call.param("image_urls")));
            row.put("created", now());
            store.insert("inspection_results", row);
            return row.getString("id");
        });

        server.on(ConfigActions.key("SHOP_COMMER_SERVICE_JUNGLE_BIND"), (call, store) -> {
            JSONObject car = carOf(store, call.require("serial_no"));
            String techId = call.require("tech_id");
            JSONObject techs = store.data().getJSONObject("technicians");
            if (techs == null || !techs.containsKey(techId)) {
                throw new Fail(1, "技师不存在");
            }
            String pubId = car.getString("pub_id");
            JSONObject data = new JSONObject(true);
            data.put("is_bind", !empty(pubId) && FriendActions.worksAt(store, pubId, techId) ? "1" : "0");
            return data;
        });
    }

    // ---- helpers ----

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The app URL-encodes some values (soft names, car types) before sending them. */
    private static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
