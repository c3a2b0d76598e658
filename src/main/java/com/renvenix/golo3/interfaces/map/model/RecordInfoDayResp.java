package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.utils.FastJsonTools;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of MILEAGE_DATA: data is an array of trips (RecordInfo).
 */
public class RecordInfoDayResp extends JSONMsg {

	private ArrayList<RecordInfo> recordInfos;

	@Override
	public int decode(JSONObject json) throws JSONException {
		super.decode(json);
		if (getJsonArray() != null) {
			List<RecordInfo> list = FastJsonTools.parseArray(getJsonArray().toString(), RecordInfo.class);
			if (list != null) {
				recordInfos = new ArrayList<RecordInfo>(list);
			}
		}
		return getCode();
	}

	/** Null when the reply had no data array. */
	public ArrayList<RecordInfo> getRecordInfos() {
		return recordInfos;
	}
}
