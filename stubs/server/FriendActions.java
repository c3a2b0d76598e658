// Stand-in for the app's cloud (see CloudServer): a friend's memo name, the remark a seller keeps on
// a client, a user's honours (the months a user led a group's mileage ranking), the state of a
// client's car, and two calls of the registration: the country list and a technician joining a
// seller's shop.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Kept from what the app sends: "friend_names" ({user_id, target_id, name}), "client_remarks"
 * ({seller_id (GroupActions.pubId), serial_no, note}: the client is a car bound to the seller) and
 * "shop_techs" ({pub_id, tech_id}). From the data file: "areas" {countries [{ncode, display}]},
 * "shop_technicians" {pub_id: [tech_id]} (the technicians of "technicians" that work at a shop of
 * "shops"), "groups" (see MessageActions), the trips of "devices" (TripActions) and a connector's
 * "car_status" ("connectors") and last position ("devices" positions).
 * <p>
 * car_rank.get_honor_rank (target_id, else the caller): for each group of the user and each month
 * of its members' trips, the members with mileage that month are ranked by it as the group trip
 * ranking does (RecordActions); a place among the first three is an honour {name, level (the
 * place), value (km), date (yyyy-MM)}, newest first, with count {count_1, count_2, count_3}.
 * </p>
 */
public class FriendActions implements Actions {

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("FRIEND_RENAME"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String targetId = call.require("target_id");
            if (targetId.equals(userId) || store.first("users", "user_id", targetId) == null) {
                throw new Fail(1, "用户不存在");
            }
            JSONObject row = null;
            for (JSONObject name : store.find("friend_names", "target_id", targetId)) {
                if (userId.equals(name.getString("user_id"))) {
                    row = name;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("user_id", userId);
                row.put("target_id", targetId);
                store.insert("friend_names", row);
            }
            row.put("name", MiscActions.text(call.param("name")));
            return null;
        });

        server.on(ConfigActions.key("MODIFY_CLIENT_REMARK"), (call, store) -> {
            String sellerId = GroupActions.pubId(MineActions.user(call, store));
            String serialNo = call.require("serial_no");
            boolean client = false;
            for (JSONObject car : store.find(CarActions.CARS, "serial_no", serialNo)) {
                client |= sellerId.equals(car.getString("pub_id"));
            }
            if (!client) {
                throw new Fail(1, "该客户未绑定");
            }
            JSONObject row = null;
            for (JSONObject remark : store.find("client_remarks", "serial_no", serialNo)) {
                if (sellerId.equals(remark.getString("seller_id"))) {
                    row = remark;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("seller_id", sellerId);
                row.put("serial_no", serialNo);
                store.insert("client_remarks", row);
            }
            row.put("note", MiscActions.text(call.param("note")));
            return null;
        });

        server.on(ConfigActions.key("CAR_RANK_GET_HONOR_RANK"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            JSONObject target = CarActions.empty(call.param("target_id")) ? me : store.first("users", "user_id", call.param("target_id"));
            if (target == null) {
                throw new Fail(1, "用户不存在");
            }
            int[] counts = new int[3];
            List<JSONObject> honours = new ArrayList<>();
            for (JSONObject group : MessageActions.groups(store)) {
                List<JSONObject> members = MessageActions.members(store, group);
                if (!members.contains(target)) {
                    continue;
                }
                // month -> user_id -> km
                Map<String, Map<String, Double>> months = new TreeMap<>();
                for (JSONObject member : members) {
                    for (JSONObject trip : RecordActions.memberTrips(store, member)) {
                        months.computeIfAbsent(trip.getString("start_time").substring(0, 7), k -> new TreeMap<>())
                                .merge(member.getString("user_id"), trip.getDoubleValue("mileage"), Double::sum);
                    }
                }
                for (Map.Entry<String, Map<String, Double>> month : months.entrySet()) {
                    List<Map.Entry<String, Double>> ranked = new ArrayList<>(month.getValue().entrySet());
                    ranked.sort(Map.Entry.<String, Double>comparingByValue().reversed());
                    for (int place = 1; place <= ranked.size() && place <= 3; place++) {
                        Map.Entry<String, Double> row = ranked.get(place - 1);
                        if (row.getKey().equals(target.getString("user_id")) && row.getValue() > 0) {
                            counts[place - 1]++;
                            JSONObject honour = new JSONObject(true);
                            honour.put("name", group.getString("name") + " " + month.getKey() + " 里程第" + place + "名");
                            honour.put("level", String.valueOf(place));
                            honour.put("value", String.format(Locale.US, "%.2f", row.getValue()));
                            honour.put("date", month.getKey());
                            honours.add(honour);
                        }
                    }
                }
            }
            honours.sort(Comparator.comparing((JSONObject honour) -> honour.getString("date")).reversed());
            JSONObject count = new JSONObject(true);
            for (int i = 0; i < 3; i++) {
                count.put("count_" + (i + 1), counts[i]);
            }
            JSONObject data = new JSONObject(true);
            data.put("count", count);
            data.put("data", new JSONArray(new ArrayList<Object>(honours)));
            return data;
        });

        // the state (car_status) and last speed of the connector of the customer's default car
        server.on(ConfigActions.key("DEVICE_CAR_STATUS"), (call, store) -> {
            MineActions.user(call, store);
            String serialNo = null;
            for (JSONObject car : store.find(CarActions.CARS, "user_id", call.require("customer_id"))) {
                if (!CarActions.empty(car.getString("serial_no")) && (serialNo == null || "1".equals(car.getString("is_default")))) {
                    serialNo = car.getString("serial_no");
                }
            }
            JSONObject connector = CarActions.connector(store, serialNo);
            if (connector == null || connector.get("car_status") == null) {
                throw new Fail(1, "车盒不在线");
            }
            JSONObject data = new JSONObject(true);
            data.put("status", connector.getString("car_status"));
            JSONObject devices = store.data().getJSONObject("devices");
            JSONObject device = devices == null ? null : devices.getJSONObject(serialNo);
            JSONArray positions = device == null ? null : device.getJSONArray("positions");
            if (positions != null && !positions.isEmpty()) {
                data.put("speed", positions.getJSONObject(positions.size() - 1).getString("speed"));
            }
            return data;
        });

        server.on(ConfigActions.key("AREA_GET_COUNTRY_LIST"), (call, store) -> {
            JSONObject areas = store.data().getJSONObject("areas");
            JSONArray countries = areas == null ? null : areas.getJSONArray("countries");
            return countries == null ? new JSONArray() : countries;
        });

        // a technician joins a seller's shop
        server.on(ConfigActions.key("SELLER_BIND_TECH"), (call, store) -> {
            String pubId = call.require("pub_id");
            String techId = call.require("tech_id");
            boolean shop = false;
            JSONArray shops = store.data().getJSONArray("shops");
            for (int i = 0; shops != null && i < shops.size(); i++) {
                shop |= pubId.equals(shops.getJSONObject(i).getString("pub_id"));
            }
            if (!shop) {
                throw new Fail(1, "商家不存在");
            }
            JSONObject techs = store.data().getJSONObject("technicians");
            if ((techs == null || !techs.containsKey(techId)) && store.first("users", "user_id", techId) == null) {
                throw new Fail(1, "技师不存在");
            }
            if (worksAt(store, pubId, techId)) {
                throw new Fail(1, "技师已绑定该商家");
            }
            JSONObject row = new JSONObject(true);
            row.put("pub_id", pubId);
            row.put("tech_id", techId);
            store.insert("shop_techs", row);
            return new JSONObject();
        });
    }

    /** Whether the technician works at the shop: the data file says so or the shop bound it. */
    static boolean worksAt(Store store, String pubId, String techId) {
        JSONObject shops = store.data().getJSONObject("shop_technicians");
        JSONArray techs = shops == null ? null : shops.getJSONArray(pubId);
        if (techs != null && techs.contains(techId)) {
            return true;
        }
        for (JSONObject row : store.find("shop_techs", "pub_id", pubId)) {
            if (techId.equals(row.getString("tech_id"))) {
                return true;
            }
        }
        return false;
    }
}
