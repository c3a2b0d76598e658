/*
 * Two static converters turn diagnosis results into JSON text; each returns an empty string for
 * null input and also when building throws.
 */
package com.renvenix.golo3.car.vehicle.callback;

import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.helper.service.FaultSysBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 诊断结果转成上传报告用的JSON文本。
 */
public class DiagReportUtils {

	/**
	 * 数据流: [{"id","name","value"}], 没有数据流时为空串。
	 */
	public static String streamToJson(ArrayList<DataStreamModel> streams) {
		// An empty list gives "[]", not the empty string.
		if (streams == null) {
			return "";
		}
		try {
			JSONArray array = new JSONArray();
			for (DataStreamModel model : streams) {
				JSONObject json = new JSONObject();
				json.put("id", model.getId());
				json.put("name", model.getName());
				json.put("value", model.getValue());
				array.put(json);
			}
			return array.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 故障码: {"syss":[{"sys","faults":[{"id","code","fault_description","status","clean_status"}]}]},
	 * 没有故障码系统时为空串。
	 */
	public static String faultToJson(FaultListBean faultList) {
		if (faultList == null || faultList.getSyss() == null) {
			return "";
		}
		try {
			JSONArray syss = new JSONArray();
			// Each system becomes one object with its name and its faults; one system with two
			// faults gives one entry whose faults array has two elements.
			for (FaultSysBean sysBean : faultList.getSyss()) {
				JSONArray faults = new JSONArray();
				// A null fault list throws here and ends in the empty string.
				for (FaultBean bean : sysBean.getFault_list()) {
					JSONObject fault = new JSONObject();
					fault.put("id", bean.getId());
					fault.put("code", bean.getCode());
					fault.put("fault_description", bean.getFault_description());
					// Keys differ from the bean names: fault_status is written as status and
					// clean_fault_status as clean_status. A null field is left out, since put with
					// a null value removes the key.
					fault.put("status", bean.getFault_status());
					fault.put("clean_status", bean.getClean_fault_status());
					faults.put(fault);
				}
				JSONObject sys = new JSONObject();
				sys.put("sys", sysBean.getSys());
				sys.put("faults", faults);
				syss.put(sys);
			}
			JSONObject json = new JSONObject();
			json.put("syss", syss);
			return json.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
