/*
 * Turns a track reply into a TrackHistoryInfo. decode lets the base message read the code and
 * data, then parseTrack copies the text fields and collects the points.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the current trip's track: data {tripid, tripstatus, stime, etime (seconds), gps_model,
 * mileage, start_oil, gps: [{lat, lon}]}. decode fills a TrackHistoryInfo only when the code is 0.
 */
public class TrackHistoryInfoResp extends JSONMsg {

	private TrackHistoryInfo trackHistoryInfo;

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		// A nonzero code or a missing data object leaves trackHistoryInfo null.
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
		// optString gives an empty string for an absent key, so these fields are never null after
		// parsing.
		info.setTripid(data.optString("tripid"));
		info.setTripstatus(data.optString("tripstatus"));
		info.setStime(data.optString("stime"));
		info.setEtime(data.optString("etime"));
		info.setGpsModel(data.optString("gps_model"));
		info.setMileagevalue(data.optString("mileage"));
		info.setStartOil(data.optString("start_oil"));
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		JSONArray array = data.optJSONArray("gps");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject point = array.optJSONObject(i);
				// A point lacking lat or lon is skipped, so gps [{lat:1,lon:2},{lat:3}] yields one
				// point; a non-numeric value gives NaN.
				if (point != null && point.has("lat") && point.has("lon")) {
					points.add(new LcLatlng(point.optDouble("lat"), point.optDouble("lon")));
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
