package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.utils.FastJsonTools;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of GET_ROUTE_SINGLE_DRIVE: data is the driving score of a trip (RecordDriverList).
 */
public class RecordDriverListResp extends JSONMsg {

	private RecordDriverList recordDriverList;

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		if (getJsonObject() != null) {
			recordDriverList = FastJsonTools.parseObject(getJsonObject().toString(), RecordDriverList.class);
		}
		return getCode();
	}

	/** Null when the reply had no data object. */
	public RecordDriverList getRecordDriverList() {
		return recordDriverList;
	}
}
