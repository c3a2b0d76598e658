// Stand-in for the app's cloud (see CloudServer): maps and tracks. Fences the app saves are kept;
// positions, trips, footprints and nearby cars are car-side data read from the data file.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Car-side data: devices.<serial_no> of the data file holds
 * positions [{lat, lon, speed, direction, time "yyyy-MM-dd HH:mm:ss", gps_model, status (1 online),
 * trip_sn (0: no trip under way), mile (odometer km)}] in time order, the last being the latest report;
 * trips [{trip_id, start_time, end_time, mileage, fuel, departure, destination, city, bad_driving,
 * track [{lat, lon, speed, direction, time, water}], alarms [{alarm_id, date}], gps_model, avg_water,
 * oil_price}]; another owner's device also has owner {user_id, nick_name, face_url, roles}.
 * Answers:
 * <ul>
 * <li>monitor.new_record_wgs (serial_no): the latest position with sys_time_stamp (s) added.</li>
 * <li>monitor.batch_gps (sns, comma separated): {sn: latest position} for each known device.</li>
 * <li>mileage.record_wgs (sn): the trip under way: {tripid, tripstatus, stime, etime (s), gps_model,
 * mileage (odometer at its start), gps [{lat, lon}]}; no points when no trip is under way.</li>
 * <li>realtime.nearby (lon, lat, dis km): other owners' cars within dis: [{user_id, nick_name,
 * face_url, roles, sn, lat, lon, speed, gps_model, car_status}].</li>
 * <li>footprint (serial_no, start_time, end_time s): {wgc [{trip_id, gps_model, end_lat, end_lon}],
 * city_num, city} for the trips with a track that started in the range.</li>
 * <li>mileage_data and trip_get_mileage_data (mileage_ids, comma separated): the trips' details;
 * none found is code 1.</li>
 * <li>map_get_car_location (serial_no): the latest position {Latitude, Longitude}; a connector
 * without positions is code 1.</li>
 * <li>route_play (serial_no, mileage_id): {gps_list, data_list, alarm_list} of one trip.</li>
 * <li>fences: get (serial_no), save, edit (id), delete (id); a name used twice on one device is
 * code 140010.</li>
 * <li>bd2wgs.aspx, transgpsbd.aspx, transgps.aspx, gcj2bd.aspx, bd2gcj.aspx, gcj2wgs.aspx (lat, lng):
 * the coordinate conversions the app asks of a third-party service, answered as {"Lat","Lng"}.</li>
 * </ul>
 */
public class MapActions implements Actions {

    static final String FENCES = "efence";
    /** Code the app reads as "fence name already used". */
    static final int NAME_USED = 140010;

    @Override
    public void register(CloudServer server) {
        // the car's data reaches the stand-in's view here: the car helper tells what is new (DiagActions)
        server.on(ConfigActions.key("GET_MONITOR_NEW_RECORD_WGS"), (call, store) -> {
            DiagActions.carSeen(store, call.require("serial_no"));
            JSONObject latest = latest(store, call.require("serial_no"));
            if (latest == null) {
                throw new Fail(1, "no position");
            }
            return latest;
        });

        server.on(ConfigActions.key("GET_MONITOR_BATCH_GPS"), (call, store) -> {
            JSONObject answer = new JSONObject(true);
            for (String sn : call.require("sns").split(",")) {
                DiagActions.carSeen(store, sn.trim());
                JSONObject latest = latest(store, sn.trim());
                if (latest != null) {
                    answer.put(sn.trim(), latest);
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("GET_MILEAGE_RECORD_WGS"), (call, store) -> {
            List<JSONObject> positions = positions(store, call.require("sn"));
            JSONObject answer = new JSONObject(true);
            JSONArray gps = new JSONArray();
            if (!positions.isEmpty()) {
                JSONObject last = positions.get(positions.size() - 1);
                int tripSn = last.getIntValue("trip_sn");
                List<JSONObject> trip = new ArrayList<>();
                for (JSONObject p : positions) {
                    if (tripSn > 0 && p.getIntValue("trip_sn") == tripSn) {
                        trip.add(p);
                    }
                }
                answer.put("tripid", String.valueOf(tripSn));
                answer.put("tripstatus", tripSn > 0 ? "1" : "0");
                if (!trip.isEmpty()) {
                    JSONObject first = trip.get(0);
                    answer.put("stime", String.valueOf(seconds(first.getString("time"))));
                    answer.put("etime", String.valueOf(seconds(last.getString("time"))));
                    answer.put("gps_model", first.getString("gps_model"));
                    answer.put("mileage", first.getDoubleValue("mile"));
                    for (JSONObject p : trip) {
                        gps.add(point(p.getDoubleValue("lat"), p.getDoubleValue("lon")));
                    }
                }
            }
            answer.put("gps", gps);
            return answer;
        });

        server.on(ConfigActions.key("REALTIME_GET_NEARBYCAR_DRIVER"), (call, store) -> {
            double lat = Double.parseDouble(call.require("lat"));
            double lon = Double.parseDouble(call.require("lon"));
            double dis = Double.parseDouble(call.require("dis"));
            JSONArray answer = new JSONArray();
            JSONObject devices = devices(store);
            for (String sn : devices.keySet()) {
                JSONObject owner = devices.getJSONObject(sn).getJSONObject("owner");
                JSONObject latest = latest(store, sn);
                if (owner == null || latest == null
                        || distanceKm(lat, lon, latest.getDoubleValue("lat"), latest.getDoubleValue("lon")) > dis) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.putAll(owner);
                row.put("sn", sn);
                row.put("lat", latest.getDoubleValue("lat"));
                row.put("lon", latest.getDoubleValue("lon"));
                row.put("speed", latest.getString("speed"));
                row.put("gps_model", latest.getIntValue("gps_model"));
                row.put("car_status", String.valueOf(latest.getIntValue("status")));
                answer.add(row);
            }
            return answer;
        });

        server.on(ConfigActions.key("FOOTPRINT_NEW"), (call, store) -> {
            long from = Long.parseLong(call.require("start_time"));
            long to = Long.parseLong(call.require("end_time"));
            JSONArray wgc = new JSONArray();
            Set<String> cities = new LinkedHashSet<>();
            String city = null;
            for (JSONObject trip : TripActions.trips(store, call.require("serial_no"))) {
                long start = seconds(trip.getString("start_time"));
                JSONArray track = trip.getJSONArray("track");
                if (start < from || start > to || track == null || track.isEmpty()) {
                    continue;
                }
                JSONObject end = track.getJSONObject(track.size() - 1);
                JSONObject row = new JSONObject(true);
                row.put("trip_id", trip.getString("trip_id"));
                row.put("gps_model", trip.getString("gps_model"));
                row.put("end_lat", end.getString("lat"));
                row.put("end_lon", end.getString("lon"));
                wgc.add(row);
                if (trip.getString("city") != null) {
                    cities.add(trip.getString("city"));
                    city = trip.getString("city");
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("wgc", wgc);
            answer.put("city_num", String.valueOf(cities.size()));
            if (city != null) {
                answer.put("city", city);
            }
            return answer;
        });

        server.on(ConfigActions.key("MILEAGE_DATA"), MapActions::mileageData);
        server.on(ConfigActions.key("TRIP_GET_MILEAGE_DATA"), MapActions::mileageData);

        server.on(ConfigActions.key("GET_ROUTE_BLACK_PLAY"), (call, store) -> {
            String tripId = call.require("mileage_id");
            JSONObject trip = null;
            for (JSONObject t : TripActions.trips(store, call.require("serial_no"))) {
                if (tripId.equals(t.getString("trip_id"))) {
                    trip = t;
                }
            }
            if (trip == null) {
                throw new Fail(1, "行程不存在");
            }
            JSONArray gpsList = new JSONArray();
            JSONArray dataList = new JSONArray();
            JSONArray track = trip.getJSONArray("track");
            for (int i = 0; track != null && i < track.size(); i++) {
                JSONObject p = track.getJSONObject(i);
                String time = String.valueOf(seconds(p.getString("time")));
                JSONObject gps = new JSONObject(true);
                gps.put("lat", p.getDoubleValue("lat"));
                gps.put("lon", p.getDoubleValue("lon"));
                gps.put("time", time);
                gps.put("gps_model", trip.getString("gps_model"));
                gps.put("direction", p.getDoubleValue("direction"));
                gpsList.add(gps);
                JSONObject data = new JSONObject(true);
                data.put("0000030B", valueAt(p.getString("speed"), time));
                if (p.containsKey("water")) {
                    data.put("00000305", valueAt(p.getString("water"), time));
                }
                dataList.add(data);
            }
            JSONArray alarmList = new JSONArray();
            JSONArray alarms = trip.getJSONArray("alarms");
            for (int i = 0; alarms != null && i < alarms.size(); i++) {
                alarmList.add(alarms.getJSONObject(i));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("gps_list", gpsList);
            answer.put("data_list", dataList);
            answer.put("alarm_list", alarmList);
            return answer;
        });

        server.on(ConfigActions.key("MAP_GET_CAR_LOCATION"), (call, store) -> {
            JSONObject latest = latest(store, call.require("serial_no"));
            if (latest == null) {
                throw new Fail(1, "没有车辆位置");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("Latitude", latest.getString("lat"));
            answer.put("Longitude", latest.getString("lon"));
            return answer;
        });

        registerFences(server);
        registerCoordinates(server);
    }

    // ---- fences ----

    private void registerFences(CloudServer server) {
        server.on(ConfigActions.key("GET_EFNCE_INFO"), (call, store) -> {
            JSONArray answer = new JSONArray();
            answer.addAll(store.find(FENCES, "serial_no", call.require("serial_no")));
            return answer;
        });

        server.on(ConfigActions.key("SAVE_EFENCE"), (call, store) -> {
            String sn = call.require("serial_no");
            String name = call.require("name");
            if (nameUsed(store, sn, name, null)) {
                throw new Fail(NAME_USED, "围栏名重复");
            }
            JSONObject fence = new JSONObject(true);
            fence.put("bounds_id", String.valueOf(store.nextId()));
            fence.put("serial_no", sn);
            fence.put("name", name);
            fence.put("desc", "");
            fence.put("if_on", Integer.parseInt(call.param("if_on") == null ? "0" : call.param("if_on")));
            fence.put("if_sms", call.param("if_sms") == null ? "0" : call.param("if_sms"));
            setBounds(fence, call, true);
            store.insert(FENCES, fence);
            JSONObject answer = new JSONObject(true);
            answer.put("bounds_id", fence.getString("bounds_id"));
            return answer;
        });

        server.on(ConfigActions.key("EDITE_EFENCE"), (call, store) -> {
            JSONObject fence = store.first(FENCES, "bounds_id", call.require("id"));
            if (fence == null) {
                throw new Fail(1, "围栏不存在");
            }
            String name = call.param("name");
            if (name != null) {
                if (name.isEmpty()) {
                    throw new Fail(1, "missing name");
                }
                if (nameUsed(store, fence.getString("serial_no"), name, fence.getString("bounds_id"))) {
                    throw new Fail(NAME_USED, "围栏名重复");
                }
            }
            synchronized (store) {
                if (name != null) {
                    fence.put("name", name);
                }
                if (call.param("if_on") != null) {
                    fence.put("if_on", Integer.parseInt(call.param("if_on")));
                }
                if (call.param("if_sms") != null) {
                    fence.put("if_sms", call.param("if_sms"));
                }
                setBounds(fence, call, false);
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("DELETE_EFENCE"), (call, store) -> {
            if (store.delete(FENCES, "bounds_id", call.require("id")) == 0) {
                throw new Fail(1, "围栏不存在");
            }
            return new JSONObject();
        });
    }

    private static boolean nameUsed(Store store, String sn, String name, String exceptId) {
        for (JSONObject other : store.find(FENCES, "serial_no", sn)) {
            if (name.equals(other.getString("name")) && !other.getString("bounds_id").equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the four bounds from the call (all required when required) and sets the centre. */
    private static void setBounds(JSONObject fence, Call call, boolean required) throws Fail {
        String[] keys = {"min_latitude", "min_longitude", "max_latitude", "max_longitude"};
        if (!required && call.param(keys[0]) == null) {
            return;
        }
        for (String key : keys) {
            fence.put(key, String.valueOf(Double.parseDouble(call.require(key))));
        }
        fence.put("center_latitude", String.valueOf((fence.getDoubleValue("min_latitude") + fence.getDoubleValue("max_latitude")) / 2));
        fence.put("center_longitude", String.valueOf((fence.getDoubleValue("min_longitude") + fence.getDoubleValue("max_longitude")) / 2));
    }

    // ---- coordinate conversion (third-party service the app calls directly) ----

    private void registerCoordinates(CloudServer server) {
        conversion(server, "bd2wgs.aspx", p -> gcjToWgs(bdToGcj(p)));
        conversion(server, "transgpsbd.aspx", p -> gcjToBd(wgsToGcj(p)));
        conversion(server, "transgps.aspx", MapActions::wgsToGcj);
        conversion(server, "gcj2bd.aspx", MapActions::gcjToBd);
        conversion(server, "bd2gcj.aspx", MapActions::bdToGcj);
        conversion(server, "gcj2wgs.aspx", MapActions::gcjToWgs);
    }

    private interface Conversion {
        double[] convert(double[] latLng);
    }

    private static void conversion(CloudServer server, String path, Conversion conversion) {
        server.on(path, (call, store) -> {
            double[] out = conversion.convert(new double[]{Double.parseDouble(call.require("lat")),
                    Double.parseDouble(call.require("lng"))});
            JSONObject answer = new JSONObject(true);
            answer.put("Lat", out[0]);
            answer.put("Lng", out[1]);
            return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        });
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    static double[] wgsToGcj(double[] p) {
        double lat = p[0];
        double lng = p[1];
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** Inverse of wgsToGcj by a few fixed-point steps. */
    static double[] gcjToWgs(double[] p) {
        double[] wgs = {p[0], p[1]};
        for (int i = 0; i < 5; i++) {
            double[] g = wgsToGcj(wgs);
            wgs[0] -= g[0] - p[0];
            wgs[1] -= g[1] - p[1];
        }
        return wgs;
    }

    static double[] gcjToBd(double[] p) {
        double x = p[1];
        double y = p[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    static double[] bdToGcj(double[] p) {
        double x = p[1] - 0.0065;
        double y = p[0] - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    // ---- data file ----

    static JSONObject devices(Store store) {
        JSONObject devices = store.data().getJSONObject("devices");
        return devices == null ? new JSONObject() : devices;
    }

    static List<JSONObject> positions(Store store, String sn) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject device = devices(store).getJSONObject(sn);
        JSONArray positions = device == null ? null : device.getJSONArray("positions");
        for (int i = 0; positions != null && i < positions.size(); i++) {
            list.add(positions.getJSONObject(i));
        }
        return list;
    }

    /** The latest position of the device with its report time in seconds, or null. */
    static JSONObject latest(Store store, String sn) {
        List<JSONObject> positions = positions(store, sn);
        if (positions.isEmpty()) {
            return null;
        }
        JSONObject latest = new JSONObject(true);
        latest.putAll(positions.get(positions.size() - 1));
        latest.put("sys_time_stamp", seconds(latest.getString("time")));
        return latest;
    }

    private static JSONObject findTrip(Store store, String tripId) {
        for (String sn : devices(store).keySet()) {
            for (JSONObject trip : TripActions.trips(store, sn)) {
                if (tripId.equals(trip.getString("trip_id"))) {
                    return trip;
                }
            }
        }
        return null;
    }

    /** The details of the trips named by mileage_ids; none found is code 1. */
    private static JSONArray mileageData(Call call, Store store) throws Fail {
        JSONArray answer = new JSONArray();
        for (String id : call.require("mileage_ids").split(",")) {
            JSONObject trip = findTrip(store, id.trim());
            if (trip != null) {
                answer.add(tripDetail(trip));
            }
        }
        if (answer.isEmpty()) {
            throw new Fail(1, "行程不存在");
        }
        return answer;
    }

    /**
     * One trip's details. The id, mileage and fuel go under two names: MapTrackLogic reads
     * OTripRecordUID, mileage and oil; the readers that parse the rows into RecordInfo by its
     * field names read tripId, mileResult and oilResult.
     */
    private static JSONObject tripDetail(JSONObject trip) {
        long start = seconds(trip.getString("start_time"));
        long end = seconds(trip.getString("end_time"));
        JSONObject row = new JSONObject(true);
        row.put("OTripRecordUID", trip.getString("trip_id"));
        row.put("mileage_date", trip.getString("start_time").substring(0, 10));
        row.put("start_time", start);
        row.put("end_time", end);
        row.put("drivetime", end - start);
        row.put("mileage", trip.getDoubleValue("mileage"));
        row.put("oil", trip.getDoubleValue("fuel"));
        row.put("tripId", trip.getString("trip_id"));
        row.put("mileResult", trip.getDoubleValue("mileage"));
        row.put("oilResult", trip.getDoubleValue("fuel"));
        row.put("departure", trip.getString("departure"));
        row.put("destination", trip.getString("destination"));
        // the app reads it as a number: a trip without water-temperature samples averages 0
        row.put("avg_water", trip.containsKey("avg_water") ? trip.getString("avg_water") : "0");
        if (trip.containsKey("oil_price")) {
            row.put("oil_price", trip.getDoubleValue("oil_price"));
        }
        JSONObject bad = trip.getJSONObject("bad_driving");
        if (bad != null) {
            row.put("overspeed", bad.getIntValue("超速"));
            row.put("vary_speed", bad.getIntValue("急加速") + bad.getIntValue("急刹车"));
        }
        JSONArray track = trip.getJSONArray("track");
        if (track != null && !track.isEmpty()) {
            JSONObject first = track.getJSONObject(0);
            JSONObject last = track.getJSONObject(track.size() - 1);
            row.put("start_coor", point(first.getDoubleValue("lat"), first.getDoubleValue("lon")));
            row.put("stop_coor", point(last.getDoubleValue("lat"), last.getDoubleValue("lon")));
        }
        return row;
    }

    static JSONObject point(double lat, double lon) {
        JSONObject point = new JSONObject(true);
        point.put("lat", lat);
        point.put("lon", lon);
        return point;
    }

    private static JSONObject valueAt(String value, String time) {
        JSONObject v = new JSONObject(true);
        v.put("value", value);
        v.put("time", time);
        return v;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + time, e);
        }
    }
}
