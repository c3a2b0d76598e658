// Stand-in for the app's cloud (see CloudServer): a car's maintenance, insurance, annual inspection
// and cost (daily fees and refuels) records.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Kept from what the app sends, each row with the mine_car_id of a car of the caller (the "cars"
 * table of CarActions): "maintain_records" ({id, date yyyy-MM-dd, mileage, price, itemids, items}),
 * "maintain_settings" ({mine_car_id, item_id, mileage}: the user's interval of an item),
 * "mileage" ({serial_no, total_mileage, time}: the total mileage the user corrected),
 * "insurances", "year_checks" (also those a seller saves for a client's car), "fees" and "oils".
 * <p>
 * Reference data from the data file: "maintain_items" [{type_name, sublist [{id, item_name,
 * mileage (default interval, km)}]}] and "insurance_companies" [{company_id, company_name, phone}];
 * car-side data: the mileage ("mile") of the last position of "devices" {serial_no: {positions}}.
 * </p>
 */
public class MaintainActions implements Actions {

    static final String RECORDS = "maintain_records";
    static final String SETTINGS = "maintain_settings";
    static final String MILEAGE = "mileage";
    static final String INSURANCES = "insurances";
    static final String YEAR_CHECKS = "year_checks";
    static final String FEES = "fees";
    static final String OILS = "oils";

    @Override
    public void register(CloudServer server) {
        registerMaintenance(server);
        registerInsurance(server);
        registerInspection(server);
        registerCost(server);
    }

    // ---- maintenance ----

    private void registerMaintenance(CloudServer server) {
        server.on(ConfigActions.key("GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            List<JSONObject> records = store.find(RECORDS, "mine_car_id", carId);
            records.sort(newestFirst("date"));
            int length = number(call.require("length"));
            int first = (number(call.require("page")) - 1) * length;
            // year -> "MM-dd" -> records, in the order of the page
            Map<String, Map<String, JSONArray>> years = new LinkedHashMap<>();
            for (int i = Math.max(first, 0); i < records.size() && i < first + length; i++) {
                JSONObject record = records.get(i);
                String date = record.getString("date");
                years.computeIfAbsent(date.substring(0, 4), k -> new LinkedHashMap<>())
                        .computeIfAbsent(date.substring(5), k -> new JSONArray())
                        .add(copy(record, "id", "mileage", "items", "itemids", "price"));
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, Map<String, JSONArray>> year : years.entrySet()) {
                JSONArray days = new JSONArray();
                for (Map.Entry<String, JSONArray> day : year.getValue().entrySet()) {
                    JSONObject d = new JSONObject(true);
                    d.put("maintenance_date", day.getKey());
                    d.put("sublist", day.getValue());
                    days.add(d);
                }
                JSONObject y = new JSONObject(true);
                y.put("year", year.getKey());
                y.put("sublist", days);
                answer.add(y);
            }
            return answer;
        });

        server.on(ConfigActions.key("GOLO_CAR_SAVE_MAINTAIN_RECORD"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            String date = date(call.require("date"));
            String mileage = call.require("mileage");
            if (decimal(mileage) <= 0) {
                throw new Fail(1, "请输入正确的保养里程");
            }
            String price = call.param("price");
            if (price != null && !price.isEmpty() && decimal(price) < 0) {
                throw new Fail(1, "请输入正确的保养费用");
            }
            String itemIds = call.require("item_ids");
            List<String> names = new ArrayList<>();
            for (String itemId : itemIds.split(",")) {
                JSONObject item = item(store, itemId);
                if (item == null) {
                    throw new Fail(1, "没有这个保养项目");
                }
                names.add(item.getString("item_name"));
            }
            JSONObject record = recordToSave(call, store, RECORDS, "record_id", carId);
            record.put("date", date);
            record.put("mileage", mileage);
            record.put("price", text(call, "price"));
            record.put("itemids", itemIds);
            record.put("items", String.join(",", names));
            JSONObject data = new JSONObject(true);
            data.put("record_id", record.getString("id"));
            return data;
        });

        server.on(ConfigActions.key("GOLO_CAR_REMOVE_MAINTAIN_RECOED"), (call, store) ->
                remove(call, store, RECORDS, "record_id"));

        // the maintenance items by type, with this car's interval of each
        server.on(ConfigActions.key("GOLO_CAR_GET_MAINTAIN_LIST"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            JSONArray answer = new JSONArray();
            for (JSONObject type : catalog(store)) {
                JSONArray items = new JSONArray();
                JSONArray sublist = type.getJSONArray("sublist");
                for (int i = 0; i < sublist.size(); i++) {
                    JSONObject item = copy(sublist.getJSONObject(i), "id", "item_name", "mileage");
                    item.put("mileage", interval(store, carId, item.getString("id")));
                    items.add(item);
                }
                JSONObject t = new JSONObject(true);
                t.put("type_name", type.getString("type_name"));
                t.put("sublist", items);
                answer.add(t);
            }
            return answer;
        });

        server.on(ConfigActions.key("GOLO_CAR_SAVE_MAINTAIN_SETTING"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            String itemId = call.require("item_id");
            if (item(store, itemId) == null) {
                throw new Fail(1, "没有这个保养项目");
            }
            String mileage = call.require("mileage");
            if (decimal(mileage) <= 0) {
                throw new Fail(1, "请输入正确的值");
            }
            JSONObject setting = null;
            for (JSONObject row : store.find(SETTINGS, "mine_car_id", carId)) {
                if (itemId.equals(row.getString("item_id"))) {
                    setting = row;
                }
            }
            if (setting == null) {
                setting = new JSONObject(true);
                setting.put("mine_car_id", carId);
                setting.put("item_id", itemId);
                store.insert(SETTINGS, setting);
            }
            setting.put("mileage", mileage);
            return new JSONObject();
        });

        // per maintained item of the car with this connector: mileage at the last maintenance,
        // interval, and the distance left to the next one
        server.on(ConfigActions.key("SELLER_SHOP_MIANTIAN_LIST"), (call, store) -> {
            String serialNo = call.require("serial_no");
            JSONArray answer = new JSONArray();
            JSONObject car = store.first(CarActions.CARS, "serial_no", serialNo);
            if (car == null) {
                return answer;
            }
            List<JSONObject> records = store.find(RECORDS, "mine_car_id", car.getString("mine_car_id"));
            double current = totalMileage(store, serialNo);
            for (JSONObject record : records) {
                current = Math.max(current, decimal(record.getString("mileage")));
            }
            for (JSONObject type : catalog(store)) {
                JSONArray sublist = type.getJSONArray("sublist");
                for (int i = 0; i < sublist.size(); i++) {
                    JSONObject item = sublist.getJSONObject(i);
                    double last = -1;
                    for (JSONObject record : records) {
                        if (("," + record.getString("itemids") + ",").contains("," + item.getString("id") + ",")) {
                            last = Math.max(last, decimal(record.getString("mileage")));
                        }
                    }
                    if (last < 0) {
                        continue;
                    }
                    double interval = decimal(interval(store, car.getString("mine_car_id"), item.getString("id")));
                    JSONObject row = new JSONObject(true);
                    row.put("maintenan_name", item.getString("item_name"));
                    row.put("last_maintenan_mileage", String.valueOf(Math.round(last)));
                    row.put("maintenan_intval", String.valueOf(Math.round(interval)));
                    row.put("next_maintenan_mileage", String.valueOf(Math.round(last + interval - current)));
                    answer.add(row);
                }
            }
            return answer;
        });
    }

    /**
     * For SELLER_SHOP_GET_MILEAGE: keeps the total mileage the user sends ("mileage") for the
     * connector and returns the kept one as {total_mileage, time}, or null when the user never
     * set one.
     */
    static JSONObject mileage(Call call, Store store, String serialNo) throws Fail {
        JSONObject row = store.first(MILEAGE, "serial_no", serialNo);
        String mileage = call.param("mileage");
        if (mileage != null) {
            if (decimal(mileage) <= 0) {
                throw new Fail(1, "请输入正确的值");
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("serial_no", serialNo);
                store.insert(MILEAGE, row);
            }
            row.put("total_mileage", mileage);
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        return row == null ? null : copy(row, "total_mileage", "time");
    }

    /** The mileage the user set, else the car's from its last position, else 0. */
    private static double totalMileage(Store store, String serialNo) throws Fail {
        JSONObject set = store.first(MILEAGE, "serial_no", serialNo);
        if (set != null) {
            return decimal(set.getString("total_mileage"));
        }
        JSONObject devices = store.data().getJSONObject("devices");
        JSONObject device = devices == null ? null : devices.getJSONObject(serialNo);
        JSONArray positions = device == null ? null : device.getJSONArray("positions");
        if (positions == null || positions.isEmpty()) {
            return 0;
        }
        return decimal(positions.getJSONObject(positions.size() - 1).getString("mile"));
    }

    private static List<JSONObject> catalog(Store store) {
        List<JSONObject> types = new ArrayList<>();
        JSONArray all = store.data().getJSONArray("maintain_items");
        for (int i = 0; all != null && i < all.size(); i++) {
            types.add(all.getJSONObject(i));
        }
        return types;
    }

    private static JSONObject item(Store store, String itemId) {
        for (JSONObject type : catalog(store)) {
            JSONArray sublist = type.getJSONArray("sublist");
            for (int i = 0; i < sublist.size(); i++) {
                if (sublist.getJSONObject(i).getString("id").equals(itemId)) {
                    return sublist.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The car's interval of an item: the user's setting, else the item's default. */
    private static String interval(Store store, String carId, String itemId) {
        for (JSONObject row : store.find(SETTINGS, "mine_car_id", carId)) {
            if (itemId.equals(row.getString("item_id"))) {
                return row.getString("mileage");
            }
        }
        JSONObject item = item(store, itemId);
        return item == null ? null : item.getString("mileage");
    }

    // ---- insurance ----

    private void registerInsurance(CloudServer server) {
        server.on("mine_car.query_mine_car_insurance", (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            List<JSONObject> rows = store.find(INSURANCES, "mine_car_id", carId);
            rows.sort(newestFirst("insurance_date"));
            return new JSONArray(new ArrayList<>(rows));
        });

        server.on("mine_car.save_mine_car_insurance", (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            JSONObject company = company(store, call.require("insurance_company_id"));
            String date = date(call.require("insurance_date"));
            String money = call.param("insurance_money");
            if (money != null && !money.isEmpty() && decimal(money) < 0) {
                throw new Fail(1, "请输入正确的保险费用");
            }
            JSONObject row = recordToSave(call, store, INSURANCES, "id", carId);
            row.put("user_id", call.userId());
            row.put("insurance_company_id", company.getString("company_id"));
            row.put("insurance_company", company.getString("company_name"));
            row.put("insurance_company_phone", company.getString("phone"));
            row.put("insurance_date", date);
            row.put("insurance_money", text(call, "insurance_money"));
            row.put("insurance_no", text(call, "insurance_no"));
            row.put("insurance_type", text(call, "insurance_type"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_MINE_CAR_INSURANCE"), (call, store) ->
                remove(call, store, INSURANCES, "id"));

        server.on(ConfigActions.key("MINE_CAR_QUERY_INSURANCE_COMPANY_LIST"), (call, store) -> {
            JSONArray companies = store.data().getJSONArray("insurance_companies");
            return companies == null ? new JSONArray() : companies;
        });
    }

    private static JSONObject company(Store store, String companyId) throws Fail {
        JSONArray companies = store.data().getJSONArray("insurance_companies");
        for (int i = 0; companies != null && i < companies.size(); i++) {
            if (companyId.equals(companies.getJSONObject(i).getString("company_id"))) {
                return companies.getJSONObject(i);
            }
        }
        throw new Fail(1, "请选择投保单位");
    }

    // ---- annual inspection ----

    private void registerInspection(CloudServer server) {
        server.on("mine_car.query_mine_car_year_check_record", (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            List<JSONObject> rows = store.find(YEAR_CHECKS, "mine_car_id", carId);
            rows.sort(newestFirst("current_check_date"));
            return new JSONArray(new ArrayList<>(rows));
        });

        server.on("mine_car.save_mine_car_year_check", (call, store) -> saveYearCheck(call, store, car(call, store)));

        // ClientInterface.saveVehicleAnnualInspectionForSeller: a seller saves the annual inspection
        // of a client's car (one bound to a seller's pub_id, see GroupActions); the app sends the
        // car owner's user_id, and the record is kept as the owner's are
        server.on("mine_car.public_save_mine_car_year_check", (call, store) -> {
            JSONObject car = car(call, store);
            if (CarActions.empty(car.getString("pub_id"))) {
                throw new Fail(1, "客户不存在");
            }
            return saveYearCheck(call, store, car);
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD"), (call, store) ->
                remove(call, store, YEAR_CHECKS, "id"));
    }

    /** Saves (adds, or edits the one of id) an annual inspection of the car; answers its id. */
    private static JSONObject saveYearCheck(Call call, Store store, JSONObject car) throws Fail {
        String carId = car.getString("mine_car_id");
        String current = date(call.require("current_check_date"));
        String next = date(call.require("next_check_date"));
        if (next.compareTo(current) <= 0) {
            throw new Fail(1, "下次年检日期要晚于年检日期");
        }
        String money = call.param("check_money");
        if (money != null && !money.isEmpty() && decimal(money) < 0) {
            throw new Fail(1, "请输入正确的年检费用");
        }
        JSONObject row = recordToSave(call, store, YEAR_CHECKS, "id", carId);
        row.put("user_id", call.userId());
        row.put("current_check_date", current);
        row.put("next_check_date", next);
        row.put("check_unit", text(call, "check_unit"));
        row.put("check_money", text(call, "check_money"));
        row.put("remark", text(call, "remark"));
        JSONObject data = new JSONObject(true);
        data.put("id", row.getString("id"));
        return data;
    }

    // ---- costs: daily fees and refuels ----

    private static final String[] FEE_FIELDS = {"car_stop_fee", "car_cross_fee", "car_bridge_fee", "car_repare_fee"};

    private void registerCost(CloudServer server) {
        // one element per record, {"fee": {...}} or {"oil": {...}}, newest first
        server.on(ConfigActions.key("MINE_CAR_QUERY_MINE_CAR_FEE_OIL"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            List<JSONObject> elements = new ArrayList<>();
            for (JSONObject fee : store.find(FEES, "mine_car_id", carId)) {
                JSONObject e = new JSONObject(true);
                e.put("fee", fee);
                elements.add(e);
            }
            for (JSONObject oil : store.find(OILS, "mine_car_id", carId)) {
                JSONObject e = new JSONObject(true);
                e.put("oil", oil);
                elements.add(e);
            }
            elements.sort(Comparator.comparing(MaintainActions::costDate).reversed());
            return new JSONArray(new ArrayList<>(elements));
        });

        server.on(ConfigActions.key("MINE_CAR_SAVE_MINE_CAR_FEE"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            String date = date(call.require("date_time"));
            boolean any = false;
            for (String field : FEE_FIELDS) {
                String value = call.param(field);
                if (value != null && !value.isEmpty()) {
                    if (decimal(value) < 0) {
                        throw new Fail(1, "请输入正确的费用");
                    }
                    any = true;
                }
            }
            if (!any) {
                throw new Fail(1, "至少有一个费用不为空");
            }
            JSONObject row = recordToSave(call, store, FEES, "id", carId);
            row.put("user_id", call.userId());
            row.put("date_time", date);
            for (String field : FEE_FIELDS) {
                row.put(field, text(call, field));
            }
            row.put("remark", text(call, "remark"));
            JSONObject data = new JSONObject(true);
            data.put("mine_car_fee_id", row.getString("id"));
            return data;
        });

        server.on(ConfigActions.key("GOLO_CAR_NEW_ADD_OLI_LIST"), (call, store) -> {
            String carId = car(call, store).getString("mine_car_id");
            String date = date(call.require("date"));
            String total = call.require("total_price");
            String price = call.require("price");
            if (decimal(total) <= 0 || decimal(price) <= 0) {
                throw new Fail(1, "加油费用和油价要大于0");
            }
            JSONObject row = recordToSave(call, store, OILS, "id", carId);
            row.put("add_date", date);
            row.put("oil_price", price);
            row.put("oil_number", text(call, "oil_number"));
            row.put("total_price", total);
            row.put("remark", text(call, "remark"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("MINE_CAR_DELETE_MINE_CAR_FEE"), (call, store) ->
                remove(call, store, FEES, "id"));

        server.on(ConfigActions.key("GOLO_CAR_NEW_REMOVE_OIL_RECORD"), (call, store) ->
                remove(call, store, OILS, "oil_id"));
    }

    private static String costDate(JSONObject element) {
        JSONObject fee = element.getJSONObject("fee");
        return fee != null ? fee.getString("date_time") : element.getJSONObject("oil").getString("add_date");
    }

    // ---- helpers ----

    /** The caller's car named by mine_car_id. */
    private static JSONObject car(Call call, Store store) throws Fail {
        JSONObject car = store.first(CarActions.CARS, "mine_car_id", call.require("mine_car_id"));
        if (car == null || call.userId() == null || !call.userId().equals(car.getString("user_id"))) {
            throw new Fail(1, "车辆不存在");
        }
        return car;
    }

    /** The car's row named by the id parameter (edit), or a new row (add) when it is absent. */
    private static JSONObject recordToSave(Call call, Store store, String table, String idParam, String carId) throws Fail {
        String id = call.param(idParam);
        if (id != null && !id.isEmpty()) {
            JSONObject row = store.first(table, "id", id);
            if (row == null || !carId.equals(row.getString("mine_car_id"))) {
                throw new Fail(1, "记录不存在");
            }
            return row;
        }
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(store.nextId()));
        row.put("mine_car_id", carId);
        return store.insert(table, row);
    }

    private static JSONObject remove(Call call, Store store, String table, String idParam) throws Fail {
        String carId = car(call, store).getString("mine_car_id");
        JSONObject row = store.first(table, "id", call.require(idParam));
        if (row == null || !carId.equals(row.getString("mine_car_id"))) {
            throw new Fail(1, "记录不存在");
        }
        store.delete(table, "id", row.getString("id"));
        return new JSONObject();
    }

    private static Comparator<JSONObject> newestFirst(String dateField) {
        Comparator<JSONObject> byDate = Comparator.comparing((JSONObject row) -> row.getString(dateField));
        return byDate.thenComparingLong(row -> row.getLongValue("id")).reversed();
    }

    /** A date sent as yyyy-MM-dd (a time after it is dropped). */
    private static String date(String value) throws Fail {
        String date = value.trim().split(" ")[0];
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            format.parse(date);
        } catch (java.text.ParseException e) {
            throw new Fail(1, "日期格式不正确");
        }
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(1, "日期格式不正确");
        }
        return date;
    }

    private static double decimal(String value) throws Fail {
        try {
            return Double.parseDouble(value.replace(",", "").replace("￥", "").trim());
        } catch (RuntimeException e) {
            throw new Fail(1, "请输入正确的值");
        }
    }

    private static int number(String value) throws Fail {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的值");
        }
    }

    /** The parameter, "" when it is absent. */
    private static String text(Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value;
    }

    private static JSONObject copy(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String field : fields) {
            to.put(field, from.get(field));
        }
        return to;
    }
}
