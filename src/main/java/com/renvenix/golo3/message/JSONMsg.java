/*
 * Parses the server's JSON envelope into a code, a message and the data, keeping the data as text
 * and, through decode, also as a parsed object or array; stateCode is only stored and read back.
 */
package com.renvenix.golo3.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的json信封：{"code":..,"msg":..,"debug_msg":..,"data":..}
 */
public class JSONMsg {

	/** 未解码时为-1 */
	private int code = -1;
	private String msg;
	/** data的文本，没有时为"" */
	private String data = "";
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private int stateCode;

	/**
	 * 解析信封：code、msg，data为对象时放入jsonObject，为数组时放入jsonArray，其文本放入data
	 */
	public int decode(JSONObject json) throws JSONException {
		// decodeString runs first, so code, msg and the data text are set even when data is
		// neither an object nor an array.
		decodeString(json);
		Object value = json.opt("data");
		if (value instanceof JSONObject) {
			jsonObject = (JSONObject) value;
		} else if (value instanceof JSONArray) {
			jsonArray = (JSONArray) value;
		}
		return code;
	}

	/**
	 * 只解析code、msg和data的文本
	 */
	public int decodeString(JSONObject json) throws JSONException {
		if (json == null) {
			throw new JSONException("json is null");
		}
		// A missing or non-numeric code keeps the previous value, so a fresh instance reports -1.
		code = json.optInt("code", code);
		msg = json.isNull("msg") ? null : json.optString("msg");
		// An absent or empty msg falls back to debug_msg when that key holds a non-null value.
		if ((msg == null || msg.length() == 0) && !json.isNull("debug_msg")) {
			msg = json.optString("debug_msg");
		}
		// A missing or JSON-null data becomes ""; an object or array becomes its JSON text.
		data = json.isNull("data") ? "" : json.opt("data").toString();
		return code;
	}

	/**
	 * 取json中key对应的值，没有或为null时返回null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getMappedValue(JSONObject json, String key) {
		// isNull is true for an absent key as well as a JSON null, so both give null.
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		return (T) json.opt(key);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}
}
