// Stand-in for the app's cloud (see CloudServer): trips and their statistics, read from the data file.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Trips are what the car's connector recorded: devices.<serial_no>.trips of the data file, each
 * {trip_id, start_time, end_time ("yyyy-MM-dd HH:mm:ss"), mileage (km), fuel (L), departure,
 * destination, city, bad_driving {name: count}}. The actions group and sum them by day or month:
 * trip.get_month_recodrdetail (days of a time range, or of the latest month when none is given),
 * trip.get_month_statistics_data (type 1 totals, type 0 sections of one month), map.route_month
 * (per day of one month) and map.route_six (per month of the six months up to the latest trip).
 */
public class TripActions implements Actions {

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("TRIP_GET_MONTH_RECODRDETAIL"), (call, store) -> {
            List<JSONObject> trips = trips(store, call.require("serial_no"));
            long from;
            long to;
            if (call.param("start_time") != null && call.param("end_time") != null) {
                from = Long.parseLong(call.param("start_time"));
                to = Long.parseLong(call.param("end_time"));
            } else {
                String month = latestMonth(trips);
                if (month == null) {
                    return new JSONArray();
                }
                from = monthStart(month);
                to = monthEnd(month);
            }
            Map<String, List<JSONObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JSONObject trip : trips) {
                long start = seconds(trip.getString("start_time"));
                if (start >= from && start <= to) {
                    days.computeIfAbsent(trip.getString("start_time").substring(0, 10), k -> new ArrayList<>()).add(trip);
                }
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> day : days.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("date", day.getKey());
                row.put("trip_count", String.valueOf(day.getValue().size()));
                row.put("mileage_count", round(sum(day.getValue(), "mileage")));
                row.put("oil_count", round(sum(day.getValue(), "fuel")));
                row.put("time_total", (int) driveSeconds(day.getValue()));
                JSONArray detail = new JSONArray();
                for (JSONObject trip : day.getValue()) {
                    JSONObject bean = new JSONObject(true);
                    bean.put("OTripRecordUID", trip.getString("trip_id"));
                    bean.put("departure", trip.getString("departure"));
                    bean.put("destination", trip.getString("destination"));
                    bean.put("start_time", String.valueOf(seconds(trip.getString("start_time"))));
                    bean.put("end_time", String.valueOf(seconds(trip.getString("end_time"))));
                    bean.put("drivetime", (int) driveSeconds(trip));
                    bean.put("mileage", trip.getDoubleValue("mileage"));
                    bean.put("oil", trip.getDoubleValue("fuel"));
                    bean.put("mileage_date", day.getKey());
                    detail.add(bean);
                }
                row.put("detail", detail);
                answer.add(row);
            }
            return answer;
        });

        server.on(ConfigActions.key("TRIP_GET_MONTH_STATISTICS_DATA"), (call, store) -> {
            String month = call.require("date");
            List<JSONObject> trips = new ArrayList<>();
            for (JSONObject trip : trips(store, call.require("serial_no"))) {
                if (trip.getString("start_time").startsWith(month)) {
                    trips.add(trip);
                }
            }
            JSONObject answer = new JSONObject(true);
            if (trips.isEmpty()) {
                return answer;
            }
            double mileage = sum(trips, "mileage");
            double fuel = sum(trips, "fuel");
            double seconds = driveSeconds(trips);
            Map<String, Integer> bad = new LinkedHashMap<>();
            for (JSONObject trip : trips) {
                JSONObject b = trip.getJSONObject("bad_driving");
                if (b != null) {
                    for (String name : b.keySet()) {
                        bad.merge(name, b.getIntValue(name), Integer::sum);
                    }
                }
            }
            if ("1".equals(call.param("type"))) {
                int badTotal = 0;
                for (int n : bad.values()) {
                    badTotal += n;
                }
                answer.put("trip_count", String.valueOf(trips.size()));
                answer.put("mileage_count", round(mileage));
                answer.put("time_total", String.valueOf(Math.round(seconds / 60)));
                answer.put("oil_count", round(fuel));
                answer.put("speed_avg", round(seconds > 0 ? mileage / (seconds / 3600) : 0));
                answer.put("crusing_rang", cities(trips).size() + "个城市");
                answer.put("oil_avg", round(mileage > 0 ? fuel / mileage * 100 : 0));
                answer.put("bad_total", String.valueOf(badTotal));
                return answer;
            }
            Map<String, List<JSONObject>> days = new TreeMap<>();
            for (JSONObject trip : trips) {
                days.computeIfAbsent(trip.getString("start_time").substring(0, 10), k -> new ArrayList<>()).add(trip);
            }
            double dayMileageMax = 0;
            double dayTimeMax = 0;
            double goodMileage = 0;
            double daySeconds = 0;
            double nightSeconds = 0;
            double maxSpeed = 0;
            double minSpeed = Double.MAX_VALUE;
            double maxOil = 0;
            double minOil = Double.MAX_VALUE;
            for (List<JSONObject> day : days.values()) {
                dayMileageMax = Math.max(dayMileageMax, sum(day, "mileage"));
                dayTimeMax = Math.max(dayTimeMax, driveSeconds(day));
            }
            for (JSONObject trip : trips) {
                double m = trip.getDoubleValue("mileage");
                double s = driveSeconds(trip);
                JSONObject b = trip.getJSONObject("bad_driving");
                if (b == null || b.isEmpty()) {
                    goodMileage += m;
                }
                int hour = Integer.parseInt(trip.getString("start_time").substring(11, 13));
                if (hour >= 6 && hour < 18) {
                    daySeconds += s;
                } else {
                    nightSeconds += s;
                }
                if (s > 0) {
                    maxSpeed = Math.max(maxSpeed, m / (s / 3600));
                    minSpeed = Math.min(minSpeed, m / (s / 3600));
                }
                if (m > 0) {
                    maxOil = Math.max(maxOil, trip.getDoubleValue("fuel") / m * 100);
                    minOil = Math.min(minOil, trip.getDoubleValue("fuel") / m * 100);
                }
            }
            JSONObject mileageSection = new JSONObject(true);
            mileageSection.put("mileage_max", round(dayMileageMax));
            mileageSection.put("mileage_avg", round(mileage / days.size()));
            mileageSection.put("red_packet_mileage_percent", round(mileage > 0 ? goodMileage / mileage * 100 : 0));
            answer.put("mileage", mileageSection);
            JSONObject timeSection = new JSONObject(true);
            timeSection.put("time_total", String.valueOf(Math.round(seconds / 60)));
            timeSection.put("time_max", String.valueOf(Math.round(dayTimeMax / 60)));
            timeSection.put("time_avg", String.valueOf(Math.round(seconds / 60 / days.size())));
            timeSection.put("time_day", String.valueOf(Math.round(daySeconds / 60)));
            timeSection.put("time_night", String.valueOf(Math.round(nightSeconds / 60)));
            answer.put("time", timeSection);
            JSONObject speedSection = new JSONObject(true);
            speedSection.put("max_speed_avg", round(maxSpeed));
            speedSection.put("min_speed_avg", round(minSpeed == Double.MAX_VALUE ? 0 : minSpeed));
            answer.put("speed", speedSection);
            JSONObject trackSection = new JSONObject(true);
            List<String> cities = cities(trips);
            trackSection.put("ordinary_city", cities.isEmpty() ? "--" : cities.get(cities.size() - 1));
            answer.put("track", trackSection);
            JSONObject oilSection = new JSONObject(true);
            oilSection.put("oil_total", round(fuel));
            oilSection.put("max_oil_avg", round(maxOil));
            oilSection.put("min_oil_avg", round(minOil == Double.MAX_VALUE ? 0 : minOil));
            answer.put("oil", oilSection);
            JSONObject behovior = new JSONObject(true);
            JSONArray badArr = new JSONArray();
            for (Map.Entry<String, Integer> e : bad.entrySet()) {
                JSONObject one = new JSONObject(true);
                one.put(e.getKey(), e.getValue());
                badArr.add(one);
            }
            behovior.put("bad_driving_arr", badArr);
            answer.put("behovior", behovior);
            return answer;
        });

        server.on(ConfigActions.key("MAP_ROUTE_MONTH"), (call, store) -> {
            String month = call.require("month");
            Map<String, List<JSONObject>> days = new TreeMap<>();
            for (JSONObject trip : trips(store, call.require("sn"))) {
                if (trip.getString("start_time").startsWith(month)) {
                    days.computeIfAbsent(trip.getString("start_time").substring(0, 10), k -> new ArrayList<>()).add(trip);
                }
            }
            return totals(days);
        });

        server.on(ConfigActions.key("MAP_ROUTE_SIX"), (call, store) -> {
            List<JSONObject> trips = trips(store, call.require("sn"));
            String last = latestMonth(trips);
            Map<String, List<JSONObject>> months = new TreeMap<>();
            if (last != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(parse(last, "yyyy-MM"));
                for (int i = 0; i < 6; i++) {
                    months.put(new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime()), new ArrayList<>());
                    c.add(Calendar.MONTH, -1);
                }
                for (JSONObject trip : trips) {
                    List<JSONObject> list = months.get(trip.getString("start_time").substring(0, 7));
                    if (list != null) {
                        list.add(trip);
                    }
                }
            }
            return totals(months);
        });
    }

    /** One row per key: {date, trip_count, mileage_count, oil_count, time_total (s)}. */
    private static JSONArray totals(Map<String, List<JSONObject>> groups) {
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("date", group.getKey());
            row.put("trip_count", String.valueOf(group.getValue().size()));
            row.put("mileage_count", sum(group.getValue(), "mileage"));
            row.put("oil_count", sum(group.getValue(), "fuel"));
            row.put("time_total", driveSeconds(group.getValue()));
            answer.add(row);
        }
        return answer;
    }

    /** The trips the data file holds for this connector (none for an unknown one). */
    static List<JSONObject> trips(Store store, String serialNo) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject devices = store.data().getJSONObject("devices");
        JSONObject device = devices == null ? null : devices.getJSONObject(serialNo);
        JSONArray trips = device == null ? null : device.getJSONArray("trips");
        if (trips != null) {
            for (int i = 0; i < trips.size(); i++) {
                list.add(trips.getJSONObject(i));
            }
        }
        return list;
    }

    private static String latestMonth(List<JSONObject> trips) {
        String last = null;
        for (JSONObject trip : trips) {
            String month = trip.getString("start_time").substring(0, 7);
            if (last == null || month.compareTo(last) > 0) {
                last = month;
            }
        }
        return last;
    }

    private static List<String> cities(List<JSONObject> trips) {
        List<String> cities = new ArrayList<>();
        for (JSONObject trip : trips) {
            String city = trip.getString("city");
            if (city != null && !cities.contains(city)) {
                cities.add(city);
            }
        }
        return cities;
    }

    private static double sum(List<JSONObject> trips, String field) {
        double total = 0;
        for (JSONObject trip : trips) {
            total += trip.getDoubleValue(field);
        }
        return Math.round(total * 100) / 100.0;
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

    private static String round(double value) {
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    private static long seconds(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
    }

    private static long monthStart(String month) {
        return parse(month, "yyyy-MM").getTime() / 1000;
    }

    private static long monthEnd(String month) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(month, "yyyy-MM"));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() / 1000 - 1;
    }

    private static Date parse(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + text, e);
        }
    }
}
