package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of a shared trip's track, in the form of TrackHistoryInfoResp. The trip asked for names
 * the result when the server sends no trip id.
 */
public class TrackShareHistoryInfoResp extends JSONMsg {

	private final String tripsn;
	private TrackHistoryInfo trackHistoryInfo;

	public TrackShareHistoryInfoResp(String tripsn) {
		this.tripsn = tripsn;
	}

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		if (getCode() == 0 && getJsonObject() != null) {
			trackHistoryInfo = TrackHistoryInfoResp.parseTrack(getJsonObject());
			if (StringUtils.isEmpty(trackHistoryInfo.getTripid())) {
				trackHistoryInfo.setTripid(tripsn);
			}
		}
		return getCode();
	}

	public TrackHistoryInfo getTrackShareHistoryInfos() {
		return trackHistoryInfo;
	}
}
