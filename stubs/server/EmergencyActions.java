// Stand-in for the app's cloud (see CloudServer): roadside emergency help (EmergencyInterface): the
// kinds of help on offer, asking for help, the user's own requests and cancelling one.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Kept from what the app sends: "emergencies" ({id, emergency_id, user_id, nick_name, mobile, type,
 * money, dis, lat, lon, content, extend (the app's extends object), created (s), status, cancel_reason}).
 * Status: 0 waiting for help, 3 cancelled. From the data file: "emergency_configuration" [{id, name,
 * price}] (the kinds of help) and "technicians" (see MiscActions): a request reaches the technicians
 * within its distance, whose number is the answer's count.
 */
public class EmergencyActions implements Actions {

    static final String EMERGENCIES = "emergencies";
    static final int WAITING = 0;
    static final int CANCELLED = 3;

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("EMERGENCY_CONFIGURATION"), (call, store) -> {
            JSONArray list = store.data().getJSONArray("emergency_configuration");
            return list == null ? new JSONArray() : list;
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
            String mobile = call.param("mobile");
            if (CarActions.empty(mobile) || !mobile.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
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
            JSONObject row = new JSONObject(true);
            String id = String.valueOf(store.nextId());
            row.put("id", id);
            row.put("emergency_id", id);
            row.put("user_id", user.getString("user_id"));
            row.put("nick_name", user.getString("name") == null ? "" : user.getString("name"));
            row.put("mobile", mobile);
            row.put("type", call.param("type"));
            row.put("money", call.param("money") == null ? "0" : call.param("money"));
            row.put("dis", dis);
            row.put("lat", lat);
            row.put("lon", lon);
            row.put("content", call.param("content") == null ? "" : call.param("content"));
            row.put("extend", extend.toJSONString());
            row.put("created", System.currentTimeMillis() / 1000);
            row.put("status", WAITING);
            store.insert(EMERGENCIES, row);
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            data.put("count", helpers(store, lat, lon, dis));
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_MY"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONArray my = new JSONArray();
            for (JSONObject row : store.find(EMERGENCIES, "user_id", userId)) {
                my.add(0, row);
            }
            JSONObject data = new JSONObject(true);
            data.put("my", my);
            return data;
        });

        server.on(ConfigActions.key("EMERGENCY_CANCEL_EMERGENCY"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject row = store.first(EMERGENCIES, "id", call.require("emergency_id"));
            if (row == null || !userId.equals(row.getString("user_id"))) {
                throw new Fail(1, "求助不存在");
            }
            if (row.getIntValue("status") == CANCELLED) {
                throw new Fail(1, "求助已取消");
            }
            row.put("status", CANCELLED);
            row.put("cancel_reason", call.param("cancel_reason") == null ? "" : call.param("cancel_reason"));
            return new JSONObject();
        });
    }

    /** How many technicians of the data file are within dis km (all when dis is 0). */
    private static int helpers(Store store, double lat, double lon, double dis) {
        JSONObject techs = store.data().getJSONObject("technicians");
        int count = 0;
        for (String id : techs == null ? new java.util.HashSet<String>() : techs.keySet()) {
            JSONObject tech = techs.getJSONObject(id);
            double r = 6371.0;
            double dLat = Math.toRadians(tech.getDoubleValue("latitude") - lat);
            double dLon = Math.toRadians(tech.getDoubleValue("longitude") - lon);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(tech.getDoubleValue("latitude"))) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            if (dis <= 0 || 2 * r * Math.asin(Math.sqrt(a)) <= dis) {
                count++;
            }
        }
        return count;
    }
}
