// Stand-in for the app's cloud (see CloudServer): tracks shared and followed (TrackInterface,
// TrackLogic): a shared trip's track and its share link, the positions of the users and cars
// followed, and the trips a phone without a connector reports. Positions are the connectors'
// positions of the data file (see MapActions); the users' own positions and the phones' reports
// are kept.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Kept: the user's "lat"/"lon" (the "users" row, as RecordActions' updata_location keeps them) and
 * "phone_trips" ({user_id, state, lat, lon, time}).
 * <ul>
 * <li>get_share_mileage_record_wgs (sn, s_time s, trip_sn): the points of that trip of the
 * connector from s_time on, as mileage.record_wgs answers: {tripid, tripstatus ("0" when the trip
 * has points to show, else "1"), stime, etime (s), gps_model, mileage, gps [{lat, lon}]}.</li>
 * <li>get_share_monitor (param, base64 of "serial_no,trip id"): {serial_no, mileage_id, url} where
 * url is this share page at the stand-in's own address; a param naming no connector with positions
 * is code 1.</li>
 * <li>get_track_user_position (lat, lon, sns, uids; "0" fills an empty list): keeps the caller's
 * position and answers [{user_id, user_name, sn, lat, lon, trip_id, start_time}] for each connector
 * with positions (its owner, latest position and trip under way) and {user_id, user_name, lat,
 * lon} for each known user, the position when one is kept.</li>
 * <li>get_cargroup_gtrack_user_position (sns): {sn: {lat, lon}} of each connector with
 * positions.</li>
 * <li>post_phone_location_trip (s state, a lat, o lon, t time): keeps the report of the logged-in
 * user (the app's "u" comes from its older config, whose user id stays empty).</li>
 * </ul>
 */
public class TrackActions implements Actions {

    static final String PHONE_TRIPS = "phone_trips";

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("GET_SHARE_MILEAGE_RECORD_WGS"), (call, store) -> {
            String tripSn = call.require("trip_sn");
            long from = Long.parseLong(call.require("s_time"));
            List<JSONObject> trip = new ArrayList<>();
            for (JSONObject p : MapActions.positions(store, call.require("sn"))) {
                if (tripSn.equals(p.getString("trip_sn")) && MapActions.seconds(p.getString("time")) >= from) {
                    trip.add(p);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("tripid", tripSn);
            answer.put("tripstatus", trip.isEmpty() ? "1" : "0");
            JSONArray gps = new JSONArray();
            if (!trip.isEmpty()) {
                JSONObject first = trip.get(0);
                answer.put("stime", String.valueOf(MapActions.seconds(first.getString("time"))));
                answer.put("etime", String.valueOf(MapActions.seconds(trip.get(trip.size() - 1).getString("time"))));
                answer.put("gps_model", first.getString("gps_model"));
                answer.put("mileage", first.getDoubleValue("mile"));
                for (JSONObject p : trip) {
                    gps.add(MapActions.point(p.getDoubleValue("lat"), p.getDoubleValue("lon")));
                }
            }
            answer.put("gps", gps);
            return answer;
        });

        server.on(ConfigActions.key("GET_SHARE_MONITOR"), (call, store) -> {
            String param = call.require("param");
            String[] shared;
            try {
                shared = new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8).split(",");
            } catch (IllegalArgumentException e) {
                shared = new String[0];
            }
            if (shared.length != 2 || MapActions.latest(store, shared[0]) == null) {
                throw new Fail(1, "分享链接无效");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("serial_no", shared[0]);
            answer.put("mileage_id", shared[1]);
            // as the app builds it: the value unencoded (this stand-in reads a '+' as it is)
            answer.put("url", call.baseUrl + "/?action=" + call.action + "&param=" + param.trim());
            return answer;
        });

        server.on(ConfigActions.key("GET_TRACK_USER_POSITION"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            double lat = Double.parseDouble(call.require("lat"));
            double lon = Double.parseDouble(call.require("lon"));
            synchronized (store) {
                me.put("lat", lat);
                me.put("lon", lon);
            }
            JSONArray answer = new JSONArray();
            for (String sn : call.require("sns").split(",")) {
                List<JSONObject> positions = MapActions.positions(store, sn.trim());
                if (positions.isEmpty()) {
                    continue;
                }
                JSONObject latest = positions.get(positions.size() - 1);
                JSONObject row = owner(store, sn.trim());
                row.put("sn", sn.trim());
                row.put("lat", latest.getDoubleValue("lat"));
                row.put("lon", latest.getDoubleValue("lon"));
                int tripSn = latest.getIntValue("trip_sn");
                if (tripSn > 0) {
                    row.put("trip_id", String.valueOf(tripSn));
                    for (JSONObject p : positions) {
                        if (p.getIntValue("trip_sn") == tripSn) {
                            row.put("start_time", String.valueOf(MapActions.seconds(p.getString("time"))));
                            break;
                        }
                    }
                }
                answer.add(row);
            }
            for (String uid : call.require("uids").split(",")) {
                JSONObject user = store.first("users", "user_id", uid.trim());
                if (user == null) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", user.getString("user_id"));
                row.put("user_name", MiscActions.text(user.getString("name")));
                if (user.containsKey("lat") && user.containsKey("lon")) {
                    row.put("lat", user.getDoubleValue("lat"));
                    row.put("lon", user.getDoubleValue("lon"));
                }
                answer.add(row);
            }
            return answer;
        });

        server.on(ConfigActions.key("GET_CARGROUP_GTRACK_USER_POSITION"), (call, store) -> {
            JSONObject answer = new JSONObject(true);
            for (String sn : call.require("sns").split(",")) {
                JSONObject latest = MapActions.latest(store, sn.trim());
                if (latest != null) {
                    answer.put(sn.trim(), MapActions.point(latest.getDoubleValue("lat"), latest.getDoubleValue("lon")));
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("POST_PHONE_LOCATION_TRIP"), (call, store) -> {
            JSONObject row = new JSONObject(true);
            row.put("user_id", MineActions.user(call, store).getString("user_id"));
            row.put("state", call.require("s"));
            row.put("lat", Double.parseDouble(call.require("a")));
            row.put("lon", Double.parseDouble(call.require("o")));
            row.put("time", call.require("t"));
            store.insert(PHONE_TRIPS, row);
            return null;
        });
    }

    /** {user_id, user_name} of the connector's owner: the user of the car it is in, else the data file's owner. */
    private static JSONObject owner(Store store, String sn) {
        JSONObject row = new JSONObject(true);
        JSONObject car = store.first(CarActions.CARS, "serial_no", sn);
        JSONObject user = car == null ? null : store.first("users", "user_id", car.getString("user_id"));
        JSONObject device = MapActions.devices(store).getJSONObject(sn);
        JSONObject owner = device == null ? null : device.getJSONObject("owner");
        if (user != null) {
            row.put("user_id", user.getString("user_id"));
            row.put("user_name", MiscActions.text(user.getString("name")));
        } else if (owner != null) {
            row.put("user_id", owner.getString("user_id"));
            row.put("user_name", MiscActions.text(owner.getString("nick_name")));
        }
        return row;
    }
}
