/*
 * Converts metric data-stream values to imperial in place for three item types. Each path extracts
 * a number and a unit, then convert() picks a formula by exact unit text. Only when both are found
 * does it write back the value, rounded half-up to the given decimals, and the unit label from
 * UNITS.
 */
package com.mibevik.util;

import com.renvenix.golo3.helper.service.DataStreamModel;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.entity.SptVwDataStreamIdItem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 公制转英制: 只转换数值类数据流, 单位不在换算表中的保持原样。
 */
public class MeasureConversion {
	/**
	 * Each row pairs a metric unit with its imperial label; a row has effect only if convert() has
	 * a matching branch.
	 */
	private static final String[][] UNITS = {
			// 公制单位, 英制单位
			{ "km/h", "mph" }, { "km", "mile" }, { "℃", "℉" }, { "°C", "°F" }, { "kPa", "psi" },
			{ "L/100km", "mpg" }, { "L/h", "gal/h" }, { "L", "gal" }, { "g/s", "lb/min" }, { "m", "ft" } };

	/** 换算后的值, 单位不在表中返回 null */
	private static Double convert(String unit, double value) {
		if (unit.equals("km/h") || unit.equals("km")) {
			return value * 0.621371;
		} else if (unit.equals("℃") || unit.equals("°C")) {
			return value * 1.8 + 32;
		} else if (unit.equals("kPa")) {
			return value * 0.145038;
		} else if (unit.equals("L/100km")) {
			// Consumption is inverted, not scaled: 8 L/100km gives 235.215/8 = 29.40 mpg with 2
			// decimals, and zero stays 0 to avoid dividing by zero.
			return value == 0 ? 0 : 235.215 / value;
		} else if (unit.equals("L/h") || unit.equals("L")) {
			return value * 0.264172;
		} else if (unit.equals("g/s")) {
			return value * 0.132277;
		} else if (unit.equals("m")) {
			return value * 3.28084;
		}
		return null;
	}

	private static String imperialUnit(String unit) {
		for (String[] u : UNITS) {
			if (u[0].equals(unit)) {
				return u[1];
			}
		}
		return unit;
	}

	private static String format(double value, int decimals) {
		return new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * A null or non-numeric value gives null, because the exception from trim is caught too, so
	 * such items stay untouched.
	 */
	private static Double parse(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** 数据流项: 值在 streamStr, 单位在 streamState */
	public static void convertMetricToImperial(ArrayList<SptExDataStreamIdItem> list, int decimals) {
		for (SptExDataStreamIdItem item : list) {
			// The unit is trimmed before lookup, so " km/h" matches; for example, 100 km/h with 1
			// decimal becomes "62.1" mph.
			String unit = item.getStreamState() == null ? "" : item.getStreamState().trim();
			Double value = parse(item.getStreamStr());
			Double converted = value == null ? null : convert(unit, value);
			if (converted != null) {
				item.setStreamStr(format(converted, decimals));
				item.setStreamState(imperialUnit(unit));
			}
		}
	}

	public static void convertMetricToImperialVM(ArrayList<SptVwDataStreamIdItem> list, int decimals) {
		for (SptVwDataStreamIdItem item : list) {
			String unit = item.getStreamUnitIdContent() == null ? "" : item.getStreamUnitIdContent().trim();
			Double value = parse(item.getStreamStr());
			Double converted = value == null ? null : convert(unit, value);
			if (converted != null) {
				item.setStreamStr(format(converted, decimals));
				item.setStreamUnitIdContent(imperialUnit(unit));
			}
		}
	}

	/** 报告数据流: 值为数值加单位, 例如 "86℃" */
	public static void convertMetricToImperialDatastream(ArrayList<DataStreamModel> list, int decimals) {
		for (int i = 0; i < list.size(); i++) {
			DataStreamModel model = list.get(i);
			String text = model.getValue() == null ? "" : model.getValue().trim();
			int split = 0;
			// Leading sign, digit and dot characters form the number, and the rest forms the unit:
			// "86℃" splits into 86 and "℃", giving "186.8℉" with 1 decimal.
			while (split < text.length() && "+-.0123456789".indexOf(text.charAt(split)) >= 0) {
				split++;
			}
			Double value = parse(text.substring(0, split));
			String unit = text.substring(split).trim();
			Double converted = value == null ? null : convert(unit, value);
			if (converted != null) {
				// The list entry is replaced with a new model rather than changed.
				list.set(i, new DataStreamModel(model.getId(), model.getName(),
						format(converted, decimals) + imperialUnit(unit)));
			}
		}
	}
}
