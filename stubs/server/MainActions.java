// Stand-in for the app's cloud (see CloudServer): the main screen's adverts and the car tab's live
// dashboard (data stream, position, thresholds, average fuel use, total mileage).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * All from the data file: "adverts" [{type (1 start-up full screen, 2 pop-up), title, image_url,
 * adv_url}] (paths on this server), and per device of "devices": "live_status" [{id, value, ...}]
 * (the car's last status as the connector reported it), "thresholds" {data-stream id: limit},
 * "positions" (the last one is where the car is) and "trips" (mileage and fuel give the average
 * use). Cars are found through the "cars" table of CarActions (mine_car_id to serial_no).
 */
public class MainActions implements Actions {

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("GET_ADVERT"), (call, store) -> {
            JSONArray answer = new JSONArray();
            JSONArray adverts = store.data().getJSONArray("adverts");
            if (adverts != null) {
                for (int i = 0; i < adverts.size(); i++) {
                    JSONObject advert = new JSONObject(true);
                    advert.putAll(adverts.getJSONObject(i));
                    advert.put("image_url", call.baseUrl + advert.getString("image_url"));
                    advert.put("adv_url", call.baseUrl + advert.getString("adv_url"));
                    answer.add(advert);
                }
            }
            return answer;
        });

        // the status with the latest position (six stack, "serial_no")
        server.on(ConfigActions.key("DATASTREAM_GETDSANDGPS"), (call, store) -> {
            JSONObject device = device(store, call.require("serial_no"));
            JSONObject answer = latest(device);
            answer.put("ds", liveStatus(device));
            return answer;
        });

        // the status alone (legacy stack, "serial_no")
        server.on(ConfigActions.key("DATASTREAM_GETDFDATALISTT"), (call, store) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("ds", liveStatus(device(store, call.require("serial_no"))));
            return answer;
        });

        // litres per 100 km over the device's trips
        server.on(ConfigActions.key("GET_CAR_AVERAGE_OIL_INFO"), (call, store) -> {
            JSONArray trips = device(store, call.require("sn")).getJSONArray("trips");
            double km = 0;
            double litres = 0;
            if (trips != null) {
                for (int i = 0; i < trips.size(); i++) {
                    km += trips.getJSONObject(i).getDoubleValue("mileage");
                    litres += trips.getJSONObject(i).getDoubleValue("fuel");
                }
            }
            if (km <= 0) {
                throw new Fail(1, "no trips");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("avg_oil", String.format(Locale.US, "%.1f", litres * 100 / km));
            return answer;
        });

        server.on(ConfigActions.key("DATASTREAM_GET_DATA_STREAM_THRESHOLD"), (call, store) -> {
            String carId = call.require("mine_car_id");
            JSONObject car = store.first(CarActions.CARS, "mine_car_id", carId);
            if (car == null || car.getString("serial_no") == null) {
                throw new Fail(1, "no connector on this car");
            }
            JSONObject thresholds = device(store, car.getString("serial_no")).getJSONObject("thresholds");
            return thresholds == null ? new JSONObject() : thresholds;
        });

        // the odometer of the latest position
        server.on(ConfigActions.key("SELLER_SHOP_GET_MILEAGE"), (call, store) -> {
            // the total mileage the user corrected ("mileage"), kept by MaintainActions
            JSONObject set = MaintainActions.mileage(call, store, call.require("serial_no"));
            if (set != null) {
                return set;
            }
            JSONObject latest = latest(device(store, call.require("serial_no")));
            JSONObject answer = new JSONObject(true);
            answer.put("total_mileage", latest.getString("mile"));
            answer.put("time", latest.getString("time"));
            return answer;
        });
    }

    private static JSONObject device(Store store, String sn) throws Fail {
        JSONObject devices = store.data().getJSONObject("devices");
        JSONObject device = devices == null ? null : devices.getJSONObject(sn);
        if (device == null) {
            throw new Fail(1, "unknown device " + sn);
        }
        return device;
    }

    private static JSONArray liveStatus(JSONObject device) throws Fail {
        JSONArray status = device.getJSONArray("live_status");
        if (status == null) {
            throw new Fail(1, "no data stream");
        }
        return status;
    }

    /** A copy of the last position, with its time also as seconds (sys_time_stamp). */
    private static JSONObject latest(JSONObject device) throws Fail {
        JSONArray positions = device.getJSONArray("positions");
        if (positions == null || positions.isEmpty()) {
            throw new Fail(1, "no position");
        }
        JSONObject latest = new JSONObject(true);
        latest.putAll(positions.getJSONObject(positions.size() - 1));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            latest.put("sys_time_stamp", format.parse(latest.getString("time")).getTime() / 1000);
        } catch (ParseException e) {
            throw new Fail(1, "bad position time");
        }
        return latest;
    }
}
