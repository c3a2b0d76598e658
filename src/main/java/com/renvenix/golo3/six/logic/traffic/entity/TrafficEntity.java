package com.renvenix.golo3.six.logic.traffic.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 连接器SIM卡的流量套餐。流量的单位是 MB。
 */
public class TrafficEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** SIM卡渠道 (运营商), 值为 SIM_TYPE 的 type */
	public enum SIM_TYPE {
		/** 移动 */
		TYPE1(1),
		/** 电信 */
		TYPE2(2),
		/** 联通 */
		TYPE3(3),
		/** 联通 */
		TYPE31(31),
		/** 定向流量 */
		TYPE33(33),
		/** 套餐卡 (不限流量或定向流量), 应答为 TrafficEntity34 */
		TYPE34(34);

		private final int type;

		SIM_TYPE(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/** SIM卡渠道 */
	public int chanel;
	/** 剩余总流量 */
	public String all_remaining_flow;
	/** 剩余全国流量 */
	public String flow_over;
	/** 剩余省内流量, 没有省内流量时为 null */
	public String province_over;
	/** 流量到期日 */
	public String flow_end_date;

	public String getShowAllRemainingFlow() {
		return showFlow(all_remaining_flow);
	}

	public String getShowFlowOver() {
		return showFlow(flow_over);
	}

	/** 没有省内流量时为 null */
	public String getShowProvinceOver() {
		return province_over == null ? null : showFlow(province_over);
	}

	public String getFlowEndDate() {
		return flow_end_date == null ? "" : flow_end_date;
	}

	/**
	 * 流量 (MB) 的显示文字: 不足 1024MB 显示 MB, 否则显示 GB, 保留两位小数。例如 "512" 为 "512.00MB",
	 * "2048" 为 "2.00GB"; 不是数字时原样显示。
	 */
	protected static String showFlow(String mb) {
		if (mb == null || mb.length() == 0) {
			return "";
		}
		try {
			double value = Double.parseDouble(mb);
			if (Math.abs(value) < 1024) {
				return String.format(Locale.US, "%.2fMB", value);
			}
			return String.format(Locale.US, "%.2fGB", value / 1024);
		} catch (NumberFormatException e) {
			return mb;
		}
	}
}
