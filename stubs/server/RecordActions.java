// Stand-in for the app's cloud (see CloudServer): trip records (RecordIntefaces): finding trips by
// time or remark, a trip's data streams, driving score and fuel use, its track, hiding or deleting
// it, its remark and sharing it to a group, the trip reports, the group's trip ranking and chart,
// the footprint cities of a year, the latest trip, the owner of a connector and the user's location.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Trips are those of the data file (see TripActions / MapActions); times the app sends are seconds
 * unless said otherwise. Kept from what the app sends: "trip_remarks" ({trip_id, remark}),
 * "trip_shares" ({gid, trip_id, user_id}), a hidden trip's "hide" "1" (the data file's trip, in
 * memory; hide "0" deletes the trip) and the user's "lon"/"lat" (the "users" row). Groups are the
 * data file's "groups" (members by mobile); a member's trips are those of the connectors of the
 * member's cars ("cars" of CarActions).
 * <ul>
 * <li>get_keywords_mile_data (remark, sn): ids of the trips whose remark holds the words.</li>
 * <li>gps_info_get_mileage (start_time, end_time, serial_no): [{OTripRecordUID, start_time,
 * end_time, is_hide}] of the trips started in the range.</li>
 * <li>get_route_single_df (serial_no, s_time, e_time, data_id) and get_route_single_df_new
 * (serial_no, e_time, data_id): samples [{t (s), v}] of the trips' tracks (0000030B speed,
 * 00000305 water temperature); the new form gives at most PAGE samples after e_time as {item,
 * finished}.</li>
 * <li>get_route_single_drive (serial_no, s_time, e_time): {trip_count, bad_driving, bad_total,
 * score (100 less 5 per bad driving event)} of the trips in the range.</li>
 * <li>get_route_single_oil (serial_no, s_time): {whole_oil_avg, oil_avg, lately_trips}: L/100 km of
 * all trips, of the last 30 up to s_time, and each of those 30 oldest first.</li>
 * <li>gps_info_get_hisitory_position_record (queryDate yyyy-MM-dd, startTime, endTime HH:mm:ss,
 * serial_no): [{Latitude, Longitude, time}] of the track points.</li>
 * <li>get_trip_report_time/mile/speed/scope/oil/behavior (serial_no, date) and
 * get_footprint_statistics (serial_no, time): one report of the trips whose start begins with the
 * date (yyyy-MM, yyyy...); no trip is code 1.</li>
 * <li>car_group_trip_rank (gid, type, since_time, page, size), car_group_trip_rank_month (month):
 * the members ranked by type 1 driving time (min), 2 average speed, else mileage:
 * {page_count, info [{user_id, nick_name, face_thumb, car_logo, car_num, rank, data}]}.</li>
 * <li>group_trip_chart (gid, month): [{day, time (s), trip (km), speed}] of the members' trips.</li>
 * <li>map_foot_city_year (serial_no, time yyyy): {"00".."11": cities of each month}.</li>
 * <li>last_trip_data (sn, else the user's default car): {start_time, end_time, avg_water}.</li>
 * </ul>
 */
public class RecordActions implements Actions {

    static final String REMARKS = "trip_remarks";
    static final String SHARES = "trip_shares";
    /** Samples per answer of get_route_single_df_new. */
    static final int PAGE = 100;
    private static final String[] REPORTS = {ConfigActions.key("GET_TRIP_REPORT_TIME"), ConfigActions.key("GET_TRIP_REPORT_MILE"),
            ConfigActions.key("GET_TRIP_REPORT_SPEED"), ConfigActions.key("GET_TRIP_REPORT_SCOPE"),
            ConfigActions.key("GET_TRIP_REPORT_OIL"), ConfigActions.key("GET_TRIP_REPORT_BEHAVIOR"),
            ConfigActions.key("GET_FOOTPRINT_STATISTICS")};

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("GET_KEYWORDS_MILE_DATA"), (call, store) -> {
            String words = call.require("remark");
            JSONArray ids = new JSONArray();
            for (JSONObject trip : TripActions.trips(store, call.require("sn"))) {
                JSONObject remark = store.first(REMARKS, "trip_id", trip.getString("trip_id"));
                if (remark != null && remark.getString("remark").contains(words)) {
                    ids.add(trip.getString("trip_id"));
                }
            }
            return ids;
        });

        server.on(ConfigActions.key("TRIP_REMARK_ADD"), (call, store) -> {
            String id = call.require("m_id");
            String remark = call.param("remark") == null ? "" : call.param("remark");
            if (findTrip(store, id) == null) {
                throw new Fail(1, "行程不存在");
            }
            store.delete(REMARKS, "trip_id", id);
            JSONObject row = new JSONObject(true);
            row.put("trip_id", id);
            row.put("remark", remark);
            store.insert(REMARKS, row);
            return remark;
        });

        server.on(ConfigActions.key("GPS_INFO_GET_MILEAGE"), (call, store) -> {
            long from = Long.parseLong(call.require("start_time"));
            long to = Long.parseLong(call.require("end_time"));
            JSONArray answer = new JSONArray();
            for (JSONObject trip : sorted(TripActions.trips(store, call.require("serial_no")))) {
                long start = seconds(trip.getString("start_time"));
                if (start >= from && start <= to) {
                    JSONObject row = new JSONObject(true);
                    row.put("OTripRecordUID", trip.getString("trip_id"));
                    row.put("start_time", start);
                    row.put("end_time", seconds(trip.getString("end_time")));
                    row.put("is_hide", "1".equals(trip.getString("hide")) ? "1" : "0");
                    answer.add(row);
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("GET_ROUTE_SINGLE_DF"), (call, store) ->
                samples(store, call.require("serial_no"), call.param("s_time"), call.param("e_time"), call.param("data_id")));

        server.on(ConfigActions.key("GET_ROUTE_SINGLE_DF_NEW"), (call, store) -> {
            JSONArray all = samples(store, call.require("serial_no"), null, null, call.require("data_id"));
            long after = CarActions.empty(call.param("e_time")) ? Long.MIN_VALUE : Long.parseLong(call.param("e_time"));
            JSONArray items = new JSONArray();
            int left = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getLongValue("t") > after) {
                    if (items.size() < PAGE) {
                        items.add(all.get(i));
                    } else {
                        left++;
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("item", items);
            answer.put("finished", left == 0 ? 1 : 0);
            return answer;
        });

        server.on(ConfigActions.key("GET_ROUTE_SINGLE_DRIVE"), (call, store) -> {
            List<JSONObject> trips = inRange(store, call.require("serial_no"), call.param("s_time"), call.param("e_time"));
            if (trips.isEmpty()) {
                throw new Fail(1, "行程不存在");
            }
            Map<String, Integer> bad = badDriving(trips);
            int total = 0;
            for (int n : bad.values()) {
                total += n;
            }
            JSONObject answer = new JSONObject(true);
            answer.put("trip_count", trips.size());
            answer.put("bad_driving", new JSONObject(new LinkedHashMap<String, Object>(bad)));
            answer.put("bad_total", total);
            answer.put("score", Math.max(0, 100 - 5 * total));
            return answer;
        });

        server.on(ConfigActions.key("GET_ROUTE_SINGLE_OIL"), (call, store) -> {
            List<JSONObject> all = sorted(TripActions.trips(store, call.require("serial_no")));
            if (all.isEmpty()) {
                throw new Fail(1, "行程不存在");
            }
            List<JSONObject> upTo = new ArrayList<>();
            for (JSONObject trip : all) {
                if (CarActions.empty(call.param("s_time"))
                        || seconds(trip.getString("start_time")) <= Long.parseLong(call.param("s_time"))) {
                    upTo.add(trip);
                }
            }
            List<JSONObject> last = upTo.subList(Math.max(0, upTo.size() - 30), upTo.size());
            JSONArray lately = new JSONArray();
            for (JSONObject trip : last) {
                lately.add(per100(sum(trip, "fuel"), sum(trip, "mileage")));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("whole_oil_avg", per100(sum(all, "fuel"), sum(all, "mileage")));
            answer.put("oil_avg", per100(sum(last, "fuel"), sum(last, "mileage")));
            answer.put("lately_trips", lately);
            return answer;
        });

        server.on(ConfigActions.key("GPS_INFO_GET_HISITORY_POSITION_RECORD"), (call, store) -> {
            String day = call.require("queryDate");
            String from = CarActions.empty(call.param("startTime")) ? "00:00:00" : call.param("startTime");
            String to = CarActions.empty(call.param("endTime")) ? "23:59:59" : call.param("endTime");
            JSONArray answer = new JSONArray();
            for (JSONObject trip : sorted(TripActions.trips(store, call.require("serial_no")))) {
                for (JSONObject p : track(trip)) {
                    String time = p.getString("time");
                    if (time.startsWith(day) && time.substring(11).compareTo(from) >= 0 && time.substring(11).compareTo(to) <= 0) {
                        JSONObject row = new JSONObject(true);
                        row.put("Latitude", p.getDoubleValue("lat"));
                        row.put("Longitude", p.getDoubleValue("lon"));
                        row.put("time", time);
                        answer.add(row);
                    }
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("MAP_DELETE_ROUTE"), (call, store) -> {
            String sn = call.require("serial_no");
            String id = call.require("mileage_id");
            JSONObject trip = null;
            for (JSONObject t : TripActions.trips(store, sn)) {
                if (id.equals(t.getString("trip_id"))) {
                    trip = t;
                }
            }
            if (trip == null) {
                throw new Fail(1, "行程不存在");
            }
            synchronized (store) {
                if ("0".equals(call.require("hide"))) {
                    store.data().getJSONObject("devices").getJSONObject(sn).getJSONArray("trips").remove(trip);
                } else {
                    trip.put("hide", "1");
                }
            }
            return null;
        });

        server.on(ConfigActions.key("SHARE_TRIP_TO_GROUP"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            String gid = call.require("gid");
            String tripId = call.require("trip_id");
            if (!MessageActions.groupDef(store, gid).getJSONArray("members").contains(user.getString("mobile"))) {
                throw new Fail(1, "不是群成员");
            }
            if (findTrip(store, tripId) == null) {
                throw new Fail(1, "行程不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("gid", gid);
            row.put("trip_id", tripId);
            row.put("user_id", user.getString("user_id"));
            store.insert(SHARES, row);
            return null;
        });

        server.on(ConfigActions.key("UPDATA_LOCATION"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            double lon = Double.parseDouble(call.require("lon"));
            double lat = Double.parseDouble(call.require("lat"));
            synchronized (store) {
                user.put("lon", lon);
                user.put("lat", lat);
            }
            return null;
        });

        server.on(ConfigActions.key("GET_USER_INFO_SERINO"), (call, store) -> {
            JSONObject car = CarActions.carOf(store, call.require("sn"));
            JSONObject user = store.first("users", "user_id", car.getString("user_id"));
            JSONObject answer = new JSONObject(true);
            answer.put("user_id", car.getString("user_id"));
            answer.put("nick_name", user == null || user.getString("name") == null ? "" : user.getString("name"));
            answer.put("user_name", user == null || user.getString("uname") == null ? "" : user.getString("uname"));
            return answer;
        });

        for (int i = 0; i < REPORTS.length; i++) {
            final int type = i;
            server.on(REPORTS[i], (call, store) -> {
                String period = call.require(type == 6 ? "time" : "date");
                List<JSONObject> trips = new ArrayList<>();
                for (JSONObject trip : TripActions.trips(store, call.require("serial_no"))) {
                    if (trip.getString("start_time").startsWith(period)) {
                        trips.add(trip);
                    }
                }
                if (trips.isEmpty()) {
                    throw new Fail(1, "没有行程");
                }
                return report(type, period, trips);
            });
        }

        server.on(ConfigActions.key("CAR_GROUP_TRIP_RANK"), (call, store) -> rank(call, store, false));
        server.on(ConfigActions.key("CAR_GROUP_TRIP_RANK_MONTH"), (call, store) -> rank(call, store, true));

        server.on(ConfigActions.key("GROUP_TRIP_CHART"), (call, store) -> {
            String month = call.require("month");
            Map<String, List<JSONObject>> days = new TreeMap<>();
            for (JSONObject member : MessageActions.members(store, MessageActions.groupDef(store, call.require("gid")))) {
                for (JSONObject trip : memberTrips(store, member)) {
                    if (trip.getString("start_time").startsWith(month)) {
                        days.computeIfAbsent(trip.getString("start_time").substring(0, 10), k -> new ArrayList<>()).add(trip);
                    }
                }
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> day : days.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("day", day.getKey());
                row.put("time", driveSeconds(day.getValue()));
                row.put("trip", round(sum(day.getValue(), "mileage")));
                row.put("speed", speed(day.getValue()));
                answer.add(row);
            }
            return answer;
        });

        server.on(ConfigActions.key("MAP_FOOT_CITY_YEAR"), (call, store) -> {
            String year = call.require("time");
            List<JSONObject> trips = TripActions.trips(store, call.require("serial_no"));
            JSONObject answer = new JSONObject(true);
            for (int m = 0; m < 12; m++) {
                String month = String.format(Locale.US, "%s-%02d", year, m + 1);
                Set<String> cities = new LinkedHashSet<>();
                for (JSONObject trip : trips) {
                    if (trip.getString("start_time").startsWith(month) && trip.getString("city") != null) {
                        cities.add(trip.getString("city"));
                    }
                }
                answer.put(String.format(Locale.US, "%02d", m), cities.size());
            }
            return answer;
        });

        server.on(ConfigActions.key("lAST_TRIP_DATA"), (call, store) -> {
            String sn = call.param("sn");
            if (CarActions.empty(sn)) {
                String userId = MineActions.user(call, store).getString("user_id");
                for (JSONObject car : store.find(CarActions.CARS, "user_id", userId)) {
                    if ("1".equals(car.getString("is_default"))) {
                        sn = car.getString("serial_no");
                    }
                }
            }
            List<JSONObject> trips = sorted(TripActions.trips(store, sn));
            if (trips.isEmpty()) {
                return null;
            }
            JSONObject last = trips.get(trips.size() - 1);
            JSONObject answer = new JSONObject(true);
            answer.put("start_time", last.getString("start_time"));
            answer.put("end_time", last.getString("end_time"));
            answer.put("avg_water", last.containsKey("avg_water") ? last.getString("avg_water") : "");
            answer.put("avg_voltage", last.containsKey("avg_voltage") ? last.getString("avg_voltage") : "");
            return answer;
        });
    }

    /** One trip report: 0 time, 1 mileage, 2 speed, 3 scope, 4 fuel, 5 behaviour, 6 footprint. */
    private static JSONObject report(int type, String period, List<JSONObject> trips) {
        JSONObject r = new JSONObject(true);
        r.put("date", period);
        r.put("trip_count", trips.size());
        double mileage = sum(trips, "mileage");
        double fuel = sum(trips, "fuel");
        Map<String, List<JSONObject>> days = new TreeMap<>();
        for (JSONObject trip : trips) {
            days.computeIfAbsent(trip.getString("start_time").substring(0, 10), k -> new ArrayList<>()).add(trip);
        }
        switch (type) {
            case 0:
                double night = 0;
                double dayMax = 0;
                for (JSONObject trip : trips) {
                    int hour = Integer.parseInt(trip.getString("start_time").substring(11, 13));
                    if (hour < 6 || hour >= 18) {
                        night += driveSeconds(trip);
                    }
                }
                for (List<JSONObject> day : days.values()) {
                    dayMax = Math.max(dayMax, driveSeconds(day));
                }
                r.put("time_total", Math.round(driveSeconds(trips) / 60));
                r.put("time_max", Math.round(dayMax / 60));
                r.put("time_avg", Math.round(driveSeconds(trips) / 60 / days.size()));
                r.put("time_night", Math.round(night / 60));
                r.put("time_day", Math.round((driveSeconds(trips) - night) / 60));
                break;
            case 1:
                double max = 0;
                for (List<JSONObject> day : days.values()) {
                    max = Math.max(max, sum(day, "mileage"));
                }
                r.put("mileage_total", round(mileage));
                r.put("mileage_max", round(max));
                r.put("mileage_avg", round(mileage / days.size()));
                break;
            case 2:
                double fast = 0;
                double slow = Double.MAX_VALUE;
                for (JSONObject trip : trips) {
                    fast = Math.max(fast, speed(trip));
                    slow = Math.min(slow, speed(trip));
                }
                r.put("speed_avg", speed(trips));
                r.put("max_speed_avg", fast);
                r.put("min_speed_avg", slow);
                break;
            case 4:
                double most = 0;
                double least = Double.MAX_VALUE;
                for (JSONObject trip : trips) {
                    most = Math.max(most, per100(sum(trip, "fuel"), sum(trip, "mileage")));
                    least = Math.min(least, per100(sum(trip, "fuel"), sum(trip, "mileage")));
                }
                r.put("oil_total", round(fuel));
                r.put("oil_avg", per100(fuel, mileage));
                r.put("max_oil_avg", most);
                r.put("min_oil_avg", least);
                break;
            case 5:
                Map<String, Integer> bad = badDriving(trips);
                int total = 0;
                for (int n : bad.values()) {
                    total += n;
                }
                r.put("bad_total", total);
                r.put("bad_driving", new JSONObject(new LinkedHashMap<String, Object>(bad)));
                break;
            default:
                // 3 scope and 6 footprint: the cities, each with its trips and mileage
                Map<String, List<JSONObject>> byCity = new LinkedHashMap<>();
                for (JSONObject trip : sorted(trips)) {
                    byCity.computeIfAbsent(trip.getString("city"), k -> new ArrayList<>()).add(trip);
                }
                JSONArray cities = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> city : byCity.entrySet()) {
                    JSONObject c = new JSONObject(true);
                    c.put("city", city.getKey());
                    c.put("trip_count", city.getValue().size());
                    c.put("mileage", round(sum(city.getValue(), "mileage")));
                    cities.add(c);
                }
                r.put("city_num", byCity.size());
                r.put("mileage_total", round(mileage));
                r.put("cities", cities);
                break;
        }
        return r;
    }

    /** The group's members ranked by what their trips of the period add up to, one page. */
    private static JSONObject rank(Call call, Store store, boolean byMonth) throws Fail {
        JSONObject group = MessageActions.groupDef(store, call.require("gid"));
        String month = byMonth ? call.require("month") : null;
        long since = byMonth || CarActions.empty(call.param("since_time")) ? 0 : Long.parseLong(call.param("since_time"));
        String type = call.param("type");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : MessageActions.members(store, group)) {
            List<JSONObject> trips = new ArrayList<>();
            for (JSONObject trip : memberTrips(store, member)) {
                if (byMonth ? trip.getString("start_time").startsWith(month) : seconds(trip.getString("start_time")) >= since) {
                    trips.add(trip);
                }
            }
            double data = "1".equals(type) ? Math.round(driveSeconds(trips) / 60) : "2".equals(type) ? speed(trips) : round(sum(trips, "mileage"));
            List<JSONObject> cars = store.find(CarActions.CARS, "user_id", member.getString("user_id"));
            JSONObject row = new JSONObject(true);
            row.put("user_id", member.getString("user_id"));
            row.put("nick_name", member.getString("name") == null ? "" : member.getString("name"));
            row.put("face_thumb", member.getString("face_url") == null ? "" : member.getString("face_url"));
            row.put("car_logo", cars.isEmpty() ? "" : cars.get(0).getString("logo_url"));
            row.put("car_num", cars.isEmpty() ? "" : cars.get(0).getString("mine_car_plate_num"));
            row.put("data", String.format(Locale.US, "%.2f", data));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getDoubleValue("data")).reversed());
        int size = CarActions.empty(call.param("size")) ? 20 : Integer.parseInt(call.param("size"));
        int page = CarActions.empty(call.param("page")) ? 1 : Integer.parseInt(call.param("page"));
        JSONArray info = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
            info.add(rows.get(i));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("page_count", (rows.size() + size - 1) / size);
        answer.put("info", info);
        return answer;
    }

    // ---- trips ----

    /** Track samples [{t, v}] of one data stream of the trips in the range, in time order. */
    private static JSONArray samples(Store store, String sn, String from, String to, String dataId) throws Fail {
        String field = "0000030B".equalsIgnoreCase(dataId) ? "speed" : "00000305".equalsIgnoreCase(dataId) ? "water" : null;
        if (field == null) {
            throw new Fail(1, "不支持的数据流");
        }
        JSONArray answer = new JSONArray();
        for (JSONObject trip : inRange(store, sn, from, to)) {
            for (JSONObject p : track(trip)) {
                if (p.containsKey(field)) {
                    JSONObject s = new JSONObject(true);
                    s.put("t", seconds(p.getString("time")));
                    s.put("v", p.getIntValue(field));
                    answer.add(s);
                }
            }
        }
        return answer;
    }

    /** The trips of the connector started within [from, to] (s; an empty bound is open), in time order. */
    private static List<JSONObject> inRange(Store store, String sn, String from, String to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject trip : sorted(TripActions.trips(store, sn))) {
            long start = seconds(trip.getString("start_time"));
            if ((CarActions.empty(from) || start >= Long.parseLong(from)) && (CarActions.empty(to) || start <= Long.parseLong(to))) {
                list.add(trip);
            }
        }
        return list;
    }

    private static List<JSONObject> sorted(List<JSONObject> trips) {
        List<JSONObject> list = new ArrayList<>(trips);
        list.sort(Comparator.comparing((JSONObject t) -> t.getString("start_time")));
        return list;
    }

    private static List<JSONObject> track(JSONObject trip) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray track = trip.getJSONArray("track");
        for (int i = 0; track != null && i < track.size(); i++) {
            list.add(track.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject findTrip(Store store, String tripId) {
        JSONObject devices = store.data().getJSONObject("devices");
        for (String sn : devices == null ? new ArrayList<String>() : devices.keySet()) {
            for (JSONObject trip : TripActions.trips(store, sn)) {
                if (tripId.equals(trip.getString("trip_id"))) {
                    return trip;
                }
            }
        }
        return null;
    }

    private static Map<String, Integer> badDriving(List<JSONObject> trips) {
        Map<String, Integer> bad = new LinkedHashMap<>();
        for (JSONObject trip : trips) {
            JSONObject b = trip.getJSONObject("bad_driving");
            for (String name : b == null ? new ArrayList<String>() : b.keySet()) {
                bad.merge(name, b.getIntValue(name), Integer::sum);
            }
        }
        return bad;
    }

    // ---- groups ----

    static List<JSONObject> memberTrips(Store store, JSONObject user) {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject car : store.find(CarActions.CARS, "user_id", user.getString("user_id"))) {
            if (!CarActions.empty(car.getString("serial_no"))) {
                trips.addAll(TripActions.trips(store, car.getString("serial_no")));
            }
        }
        return trips;
    }

    // ---- sums ----

    private static double sum(JSONObject trip, String field) {
        return trip.getDoubleValue(field);
    }

    private static double sum(List<JSONObject> trips, String field) {
        double total = 0;
        for (JSONObject trip : trips) {
            total += trip.getDoubleValue(field);
        }
        return total;
    }

    private static double driveSeconds(JSONObject trip) {
        return seconds(trip.getString("end_time")) - seconds(trip.getString("start_time"));
    }

    private static double driveSeconds(List<JSONObject> trips) {
        double total = 0;
        for (JSONObject trip : trips) {
            total += driveSeconds(trip);
        }
        return total;
    }

    /** Average km/h of the trips. */
    private static double speed(List<JSONObject> trips) {
        double s = driveSeconds(trips);
        return round(s > 0 ? sum(trips, "mileage") / (s / 3600) : 0);
    }

    private static double speed(JSONObject trip) {
        List<JSONObject> one = new ArrayList<>();
        one.add(trip);
        return speed(one);
    }

    /** L/100 km. */
    private static double per100(double fuel, double mileage) {
        return round(mileage > 0 ? fuel / mileage * 100 : 0);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + time, e);
        }
    }
}
