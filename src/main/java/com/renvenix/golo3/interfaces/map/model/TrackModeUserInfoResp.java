package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Response of the positions of the users followed: data [{user_id, user_name, sn, lat, lon,
 * trip_id, start_time, share_type, share_state}]. A user without both coordinates gets no point.
 */
public class TrackModeUserInfoResp extends JSONMsg {

	/** the serial numbers and user ids asked for, comma separated (may be null) */
	private final String gsns;
	private final String guids;
	private ArrayList<TrackModeUserInfo> userInfos;

	public TrackModeUserInfoResp(String gsns, String guids) {
		this.gsns = gsns;
		this.guids = guids;
	}

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		JSONArray array = getJsonArray();
		if (getCode() == 0 && array != null) {
			userInfos = new ArrayList<TrackModeUserInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject user = array.optJSONObject(i);
				if (user == null) {
					continue;
				}
				TrackModeUserInfo info = new TrackModeUserInfo();
				info.setUserId(user.optString("user_id"));
				info.setUsername(user.optString("user_name"));
				info.setSn(user.optString("sn"));
				info.setTripId(user.optString("trip_id"));
				info.setStartTime(user.optString("start_time"));
				info.setShareTrackType(user.optString("share_type"));
				info.setShareState(user.optString("share_state"));
				if (user.has("lat") && user.has("lon")) {
					info.setUserPoint(new LcLatlng(user.optDouble("lat"), user.optDouble("lon")));
				}
				userInfos.add(info);
			}
		}
		return getCode();
	}

	public ArrayList<TrackModeUserInfo> getTrackModeUserInfos() {
		return userInfos;
	}
}
