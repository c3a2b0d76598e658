package com.renvenix.golo3.interfaces.im.group.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shared item of a car group (a trip, an alarm, a report...), or a car helper message shown the
 * same way: its time and its content JSON (alarm_msg, car_no, remark, report_type, item_id...).
 */
public class CarGroupShareEntity {
	private String id;
	private long create_time;
	private String content;
	private transient JSONObject contentJson;

	/** The share's id on the server. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		this.contentJson = null;
	}

	/** A value of the content; null when it has none. */
	public String getLittleHelpJsonValue(String key) {
		if (contentJson == null) {
			try {
				contentJson = new JSONObject(content != null ? content : "{}");
			} catch (JSONException e) {
				contentJson = new JSONObject();
			}
		}
		return contentJson.isNull(key) ? null : contentJson.optString(key, null);
	}

	public String getReport_type() {
		return getLittleHelpJsonValue("report_type");
	}

	/** The message of the item. */
	public String getRemind() {
		return getLittleHelpJsonValue("alarm_msg");
	}

	public String getCarNo() {
		return getLittleHelpJsonValue("car_no");
	}

	public String getAlarmRemark() {
		return getLittleHelpJsonValue("remark");
	}
}
