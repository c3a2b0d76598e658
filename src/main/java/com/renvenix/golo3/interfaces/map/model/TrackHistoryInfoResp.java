package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the current trip's track: data {trip_id, trip_status, stime, etime, gps_model,
 * mileage, start_oil, points: [{lat, lon, time, speed}]}. decode fills a TrackHistoryInfo only when
 * the code is 0.
 */
public class TrackHistoryInfoResp extends JSONMsg {

	private TrackHistoryInfo trackHistoryInfo;

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		if (getCode() == 0 && getJsonObject() != null) {
			trackHistoryInfo = parseTrack(getJsonObject());
		}
		return getCode();
	}

	/**
	 * 解析一段行程轨迹
	 */
	static TrackHistoryInfo parseTrack(JSONObject data) {
		TrackHistoryInfo info = new TrackHistoryInfo();
		info.setTripid(data.optString("trip_id"));
		info.setTripstatus(data.optString("trip_status"));
		info.setStime(data.optString("stime"));
		info.setEtime(data.optString("etime"));
		info.setGpsModel(data.optString("gps_model"));
		info.setMileagevalue(data.optString("mileage"));
		info.setStartOil(data.optString("start_oil"));
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		JSONArray array = data.optJSONArray("points");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject point = array.optJSONObject(i);
				if (point != null && point.has("lat") && point.has("lon")) {
					LcLatlng latlng = new LcLatlng(point.optDouble("lat"), point.optDouble("lon"));
					latlng.setTime(point.optInt("time"));
					latlng.setCarSpeedValue(point.optString("speed"));
					points.add(latlng);
				}
			}
		}
		info.setLatlng(points);
		return info;
	}

	public TrackHistoryInfo getTrackHistoryInfos() {
		return trackHistoryInfo;
	}
}
