/*
 * Maps a vehicle-series code to a manufacturer number through a case-insensitive lookup in a fixed
 * table, giving 0 for null or unknown codes.
 */
package com.mibevik.expedition.util.parser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 车系代码(配置文件路径 VEHICLES/车系/版本 中的车系)对应的OBD厂家编号,
 * 厂家自定义故障码(P1xxx)按这个编号在OBD文本库中查找。没有对应时为 0(通用)。
 */
public class FaultCarIdList {
	private static final Map<String, Integer> CAR_IDS = new HashMap<String, Integer>();

	static {
		String[] codes = { "TOYOTA", "HONDA", "NISSAN", "MAZDA", "MITSUBISHI", "GM", "FORD", "CHRYSLER",
				"VW", "AUDI", "BENZ", "BMW", "HYUNDAI", "KIA", "PEUGEOT", "CITROEN", "RENAULT", "FIAT",
				"VOLVO", "SUZUKI" };
		// Numbers follow array position from 1, so TOYOTA gets 1 and SUZUKI gets 20; reordering or
		// inserting codes shifts every later number.
		for (int i = 0; i < codes.length; i++) {
			CAR_IDS.put(codes[i], i + 1);
		}
	}

	public static int getCarId(String carCode) {
		if (carCode == null) {
			return 0;
		}
		Integer id = CAR_IDS.get(carCode.toUpperCase(Locale.US));
		return id == null ? 0 : id;
	}
}
