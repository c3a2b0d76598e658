// Stand-in for the app's cloud (see CloudServer): calls with no screen of their own in the app's
// main flows: the VIN lookup (vehicle model and maintenance items by VIN), recommended
// technicians, the warnings of a seller's clients, the trip ranking, the shopping cart, a seller's
// client groups and the service categories.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All answers come from the data file: "vins" {VIN: {models [{CJ, CX, XSMC, NK, ...}],
 * maintenance [{byxmdm, bydz, remake, every_km}]}} (the vehicle database the cloud looks VINs up
 * in), "technicians" {tech_id: {name, mobile, city, car_name, is_auth, latitude, longitude}} and
 * "seller_warnings" {serial_no: [{id, type, type_name, content, created, addr}]} (the warnings the
 * cars reported), joined with the cars kept by CarActions (a car bound to a shop has its pub_id),
 * "service_categories" [{id, name, child [{id, name}], distance_item [{distance, name}]}] and
 * "mall_categories" [{id, name, is_show}].
 */
public class MiscActions implements Actions {

    /** Within this many km of a service interval, an item is due. */
    static final int DUE_WINDOW_KM = 1000;

    @Override
    public void register(CloudServer server) {
        registerVin(server);
        registerTechnicians(server);
        registerRanking(server);
        registerCart(server);
        registerClientGroups(server);

        // service categories (BUSINESS_SERVICE_TYPE) and golo mall categories, from the data file
        server.on(ConfigActions.key("BUSINESS_SERVICE_TYPE"), (call, store) -> list(store, "service_categories"));
        server.on(ConfigActions.key("GET_GOLO_MALL_CATEGORY"), (call, store) -> list(store, "mall_categories"));

        server.on(ConfigActions.key("SELLER_CLIENT_WAMING"), (call, store) -> {
            MineActions.user(call, store);
            String pubId = call.require("pub_id");
            String type = call.param("type");
            JSONObject warnings = store.data().getJSONObject("seller_warnings");
            JSONArray answer = new JSONArray();
            for (JSONObject car : store.find(CarActions.CARS, "pub_id", pubId)) {
                JSONArray list = warnings == null || CarActions.empty(car.getString("serial_no")) ? null
                        : warnings.getJSONArray(car.getString("serial_no"));
                JSONObject owner = store.first("users", "user_id", car.getString("user_id"));
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject warning = list.getJSONObject(i);
                    if (!CarActions.empty(type) && !type.equals(warning.getString("type"))) {
                        continue;
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("id", warning.getString("id"));
                    row.put("pub_id", pubId);
                    row.put("user_id", car.getString("user_id"));
                    row.put("mine_car_id", car.getString("mine_car_id"));
                    row.put("serial_no", car.getString("serial_no"));
                    row.put("type", warning.getString("type"));
                    row.put("type_name", warning.getString("type_name"));
                    row.put("content", warning.getString("content"));
                    row.put("created", warning.getString("created"));
                    row.put("addr", warning.getString("addr"));
                    row.put("car_info", text(car.getString("mine_car_plate_num")) + " " + text(car.getString("car_series_name")));
                    row.put("car_logo", text(car.getString("logo_url")));
                    if (owner != null) {
                        row.put("name", text(owner.getString("name")));
                        row.put("mobile", text(owner.getString("mobile")));
                        row.put("face", text(owner.getString("face_url")));
                        row.put("sex", text(owner.getString("sex")));
                    }
                    answer.add(row);
                }
            }
            return answer;
        });
    }

    // ---- VIN ----

    private void registerVin(CloudServer server) {
        server.on(ConfigActions.key("REPAIR_CASE_GET_INFO_BY_VIN"), (call, store) -> vin(call, store).getJSONArray("models"));

        // the items due at the mileage sent (gls, km)
        server.on(ConfigActions.key("REPAIR_CASE_GET_INFO_PTINFO"), (call, store) -> {
            JSONObject vin = vin(call, store);
            long gls;
            try {
                gls = Long.parseLong(call.require("gls").trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "请输入正确的行驶里程");
            }
            if (gls <= 0) {
                throw new Fail(1, "请输入正确的行驶里程");
            }
            JSONArray due = new JSONArray();
            JSONArray items = vin.getJSONArray("maintenance");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                long every = item.getLongValue("every_km");
                long next = (gls + every - 1) / every * every;
                if (next - gls <= DUE_WINDOW_KM) {
                    JSONObject row = new JSONObject(true);
                    row.put("byxmdm", item.getString("byxmdm"));
                    row.put("bydz", item.getString("bydz"));
                    row.put("remake", item.getString("remake"));
                    due.add(row);
                }
            }
            return due;
        });
    }

    private static JSONObject vin(Call call, Store store) throws Fail {
        MineActions.user(call, store);
        String vin = call.require("vin").trim().toUpperCase(Locale.US);
        if (vin.length() != 17) {
            throw new Fail(1, "VIN码为17位");
        }
        JSONObject vins = store.data().getJSONObject("vins");
        JSONObject found = vins == null ? null : vins.getJSONObject(vin);
        if (found == null) {
            throw new Fail(1, "未查询到该VIN码的车辆信息");
        }
        return found;
    }

    // ---- trip ranking ----

    /**
     * GET_RANK_DATA (type, data_type, rank_date, sn): the cars ranked by what they drove in the
     * period rank_date names ("yyyy-MM-dd" a day, "yyyy-MM" a month, "yyyy" a year): fuel (L) for
     * data_type 2, otherwise mileage (km); a car is its owner (the data file's owner, or the user
     * whose car holds the connector). The caller's own car (sn) is marked is_master "1".
     */
    private void registerRanking(CloudServer server) {
        server.on(ConfigActions.key("GET_RANK_DATA"), (call, store) -> {
            MineActions.user(call, store);
            String period = call.require("rank_date");
            String field = "2".equals(call.param("data_type")) ? "fuel" : "mileage";
            String sn = call.param("sn");
            JSONObject devices = store.data().getJSONObject("devices");
            List<JSONObject> rows = new ArrayList<>();
            for (String serialNo : devices == null ? new ArrayList<String>() : devices.keySet()) {
                JSONObject device = devices.getJSONObject(serialNo);
                JSONObject owner = device.getJSONObject("owner");
                JSONObject car = store.first(CarActions.CARS, "serial_no", serialNo);
                if (owner == null && car != null) {
                    JSONObject user = store.first("users", "user_id", car.getString("user_id"));
                    owner = new JSONObject(true);
                    owner.put("user_id", car.getString("user_id"));
                    owner.put("nick_name", user == null ? "" : text(user.getString("name")));
                    owner.put("face_url", user == null ? "" : text(user.getString("face_url")));
                    owner.put("roles", user == null ? "" : text(user.getString("roles")));
                }
                if (owner == null) {
                    continue;
                }
                double total = 0;
                JSONArray trips = device.getJSONArray("trips");
                for (int i = 0; trips != null && i < trips.size(); i++) {
                    JSONObject trip = trips.getJSONObject(i);
                    if (text(trip.getString("start_time")).startsWith(period)) {
                        total += trip.getDoubleValue(field);
                    }
                }
                if (total <= 0) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("data", String.format(Locale.US, "%.2f", total));
                row.put("user_id", owner.getString("user_id"));
                row.put("nick_name", text(owner.getString("nick_name")));
                row.put("thumb", text(owner.getString("face_url")));
                row.put("roles", text(owner.getString("roles")));
                row.put("car_pic", car == null ? "" : text(car.getString("logo_url")));
                row.put("auto_code", car == null ? "" : text(car.getString("auto_code")));
                row.put("sn", serialNo);
                row.put("is_master", serialNo.equals(sn) ? "1" : "0");
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare(b.getDoubleValue("data"), a.getDoubleValue("data")));
            JSONArray answer = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", String.valueOf(i + 1));
                answer.add(rows.get(i));
            }
            return answer;
        });
    }

    // ---- shopping cart ----

    /**
     * Kept: "carts" ({user_id, goods_id, count}). SHOPPING_CART_EDIT (goods_json [{goods_id, count}])
     * sets each count (0 takes it out); SHOPPING_CART_GET gives {shops [{shop_id, shop_name, items
     * [{product_id, name, count, img, price, market_price, type}]}]}. The goods come from the data
     * file's "goods" [{goods_id, name, price, market_price, img, type, shop_id, shop_name}].
     */
    private void registerCart(CloudServer server) {
        server.on(ConfigActions.key("SHOPPING_CART_EDIT"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONArray goods;
            try {
                goods = com.alibaba.fastjson.JSON.parseArray(call.require("goods_json"));
            } catch (RuntimeException e) {
                throw new Fail(1, "goods_json格式错误");
            }
            for (int i = 0; i < goods.size(); i++) {
                String goodsId = goods.getJSONObject(i).getString("goods_id");
                int count = goods.getJSONObject(i).getIntValue("count");
                if (goodsOf(store, goodsId) == null) {
                    throw new Fail(1, "商品不存在");
                }
                if (count < 0) {
                    throw new Fail(1, "商品数量不正确");
                }
                JSONObject row = null;
                for (JSONObject line : store.find("carts", "user_id", userId)) {
                    if (goodsId.equals(line.getString("goods_id"))) {
                        row = line;
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("user_id", userId);
                    row.put("goods_id", goodsId);
                    store.insert("carts", row);
                }
                row.put("count", count);
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("SHOPPING_CART_GET"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONArray shops = new JSONArray();
            for (JSONObject line : store.find("carts", "user_id", userId)) {
                if (line.getIntValue("count") <= 0) {
                    continue;
                }
                JSONObject goods = goodsOf(store, line.getString("goods_id"));
                JSONObject shop = null;
                for (int i = 0; i < shops.size(); i++) {
                    if (goods.getString("shop_id").equals(shops.getJSONObject(i).getString("shop_id"))) {
                        shop = shops.getJSONObject(i);
                    }
                }
                if (shop == null) {
                    shop = new JSONObject(true);
                    shop.put("shop_id", goods.getString("shop_id"));
                    shop.put("shop_name", goods.getString("shop_name"));
                    shop.put("items", new JSONArray());
                    shops.add(shop);
                }
                JSONObject item = new JSONObject(true);
                item.put("product_id", goods.getString("goods_id"));
                item.put("name", goods.getString("name"));
                item.put("count", String.valueOf(line.getIntValue("count")));
                item.put("img", text(goods.getString("img")));
                item.put("price", goods.getString("price"));
                item.put("market_price", text(goods.getString("market_price")));
                item.put("type", text(goods.getString("type")));
                shop.getJSONArray("items").add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("shops", shops);
            return data;
        });
    }

    private static JSONObject goodsOf(Store store, String goodsId) {
        JSONArray all = store.data().getJSONArray("goods");
        for (int i = 0; all != null && goodsId != null && i < all.size(); i++) {
            if (goodsId.equals(all.getJSONObject(i).getString("goods_id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- a seller's client and fan groups ----

    /**
     * Kept: "client_groups" ({group_id, group_name, group_type, user_id}). CLIENT_INDEX and
     * FANS_INDEX list the caller's groups as [{group_id, group_name}]: of the group_type sent, else
     * fan groups (type 2) for FANS_INDEX and the other groups for CLIENT_INDEX.
     */
    private void registerClientGroups(CloudServer server) {
        server.on(ConfigActions.key("NEW_GROUP"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String type = call.require("group_type");
            String name = call.require("name").trim();
            if (name.isEmpty()) {
                throw new Fail(1, "请输入分组名称");
            }
            for (JSONObject group : store.find("client_groups", "user_id", userId)) {
                if (type.equals(group.getString("group_type")) && name.equals(group.getString("group_name"))) {
                    throw new Fail(1, "分组名称已存在");
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("group_id", String.valueOf(store.nextId()));
            group.put("group_name", name);
            group.put("group_type", type);
            group.put("user_id", userId);
            store.insert("client_groups", group);
            JSONObject data = new JSONObject(true);
            data.put("group_id", group.getString("group_id"));
            return data;
        });

        server.on(ConfigActions.key("EDITE_GROUP"), (call, store) -> {
            JSONObject group = ownGroup(call, store, "group_id");
            String name = call.require("name").trim();
            if (name.isEmpty()) {
                throw new Fail(1, "请输入分组名称");
            }
            group.put("group_name", name);
            return new JSONObject();
        });

        server.on(ConfigActions.key("DEL_GROUP"), (call, store) -> {
            // ClientInterface.delGroup sends the group's id as del_gid
            store.delete("client_groups", "group_id", ownGroup(call, store, "del_gid").getString("group_id"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("CLIENT_INDEX"), (call, store) -> groups(call, store, false));
        server.on(ConfigActions.key("FANS_INDEX"), (call, store) -> groups(call, store, true));
    }

    private static JSONObject ownGroup(Call call, Store store, String idParam) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        JSONObject group = store.first("client_groups", "group_id", call.require(idParam));
        if (group == null || !userId.equals(group.getString("user_id"))) {
            throw new Fail(1, "分组不存在");
        }
        return group;
    }

    private static JSONArray groups(Call call, Store store, boolean fans) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        String type = call.param("group_type");
        JSONArray answer = new JSONArray();
        for (JSONObject group : store.find("client_groups", "user_id", userId)) {
            String groupType = group.getString("group_type");
            boolean wanted = !CarActions.empty(type) ? type.equals(groupType) : fans == "2".equals(groupType);
            if (wanted) {
                JSONObject row = new JSONObject(true);
                row.put("group_id", group.getString("group_id"));
                row.put("group_name", group.getString("group_name"));
                answer.add(row);
            }
        }
        return answer;
    }

    private static JSONArray list(Store store, String key) {
        JSONArray list = store.data().getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    // ---- technicians ----

    private void registerTechnicians(CloudServer server) {
        // nearest first, a page (offset from 1) of length
        server.on(ConfigActions.key("RECOMMEND_TECHNICIAN"), (call, store) -> {
            MineActions.user(call, store);
            double lon = Double.parseDouble(call.require("lon"));
            double lat = Double.parseDouble(call.require("lat"));
            List<JSONObject> techs = new ArrayList<>();
            JSONObject all = store.data().getJSONObject("technicians");
            for (String id : all == null ? new ArrayList<String>() : all.keySet()) {
                JSONObject tech = technician(id, all.getJSONObject(id));
                tech.put("dis", String.format(Locale.US, "%.2f", distance(tech, lon, lat)));
                techs.add(tech);
            }
            techs.sort((a, b) -> Double.compare(distance(a, lon, lat), distance(b, lon, lat)));
            // the home list (getIndexTechnician) sends no paging: the first page of all
            int length = call.param("length") == null ? techs.size() : Integer.parseInt(call.require("length"));
            int first = call.param("offset") == null ? 0 : (Integer.parseInt(call.require("offset")) - 1) * length;
            JSONArray page = new JSONArray();
            for (int i = Math.max(first, 0); i < techs.size() && i < first + length; i++) {
                page.add(techs.get(i));
            }
            return page;
        });

        server.on(ConfigActions.key("TECH_DETAIL"), (call, store) -> {
            MineActions.user(call, store);
            String id = call.param("tech_id") != null ? call.param("tech_id") : call.require("user_id");
            JSONObject all = store.data().getJSONObject("technicians");
            if (all == null || all.getJSONObject(id) == null) {
                throw new Fail(1, "技师不存在");
            }
            return technician(id, all.getJSONObject(id));
        });
    }

    private static JSONObject technician(String id, JSONObject data) {
        JSONObject tech = new JSONObject(true);
        tech.put("user_id", id);
        tech.put("nick_name", data.getString("name"));
        tech.put("mobile", data.getString("mobile"));
        tech.put("city", text(data.getString("city")));
        tech.put("car_name", text(data.getString("car_name")));
        tech.put("is_auth", data.getIntValue("is_auth"));
        tech.put("lat", data.getDoubleValue("latitude"));
        tech.put("lon", data.getDoubleValue("longitude"));
        return tech;
    }

    /** Great-circle distance in km. */
    private static double distance(JSONObject tech, double lon, double lat) {
        return MapActions.distanceKm(lat, lon, tech.getDoubleValue("lat"), tech.getDoubleValue("lon"));
    }

    static String text(String s) {
        return s == null ? "" : s;
    }
}
