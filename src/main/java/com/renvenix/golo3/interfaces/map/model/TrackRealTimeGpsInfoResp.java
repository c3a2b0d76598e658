package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response holding the car's latest GPS record {lat, lon, gps_model, time, sys_time_stamp (seconds),
 * direction, status, trip_sn, idle_rate, sudden_up, sudden_down} at the top of data: the record
 * alone (gpsOnly), or the record together with the data stream ("ds", read by TrackStatusInfoResp).
 */
public class TrackRealTimeGpsInfoResp extends JSONMsg {

	private final boolean gpsOnly;
	private TrackRealTimeGpsInfo gpsInfo;

	public TrackRealTimeGpsInfoResp(boolean gpsOnly) {
		this.gpsOnly = gpsOnly;
	}

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		JSONObject data = getJsonObject();
		if (getCode() == 0 && data != null) {
			JSONObject gps = data;
			if (gps.has("lat") && gps.has("lon")) {
				gpsInfo = new TrackRealTimeGpsInfo();
				gpsInfo.setGpslat(gps.optString("lat"));
				gpsInfo.setGpslon(gps.optString("lon"));
				gpsInfo.setGpsModel(gps.optString("gps_model"));
				gpsInfo.setGpstime(gps.optString("time"));
				gpsInfo.setSystime(gps.optString("sys_time_stamp"));
				gpsInfo.setDirection(gps.optString("direction"));
				gpsInfo.setStatus(gps.optString("status"));
				gpsInfo.setTripsn(gps.optString("trip_sn"));
				gpsInfo.setIdlerate(gps.optString("idle_rate"));
				gpsInfo.setSuddenUpCount(gps.optString("sudden_up"));
				gpsInfo.setSuddenDownCount(gps.optString("sudden_down"));
			}
		}
		return getCode();
	}

	public TrackRealTimeGpsInfo getTrackRealTimeGpsInfos() {
		return gpsInfo;
	}
}
