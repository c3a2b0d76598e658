package com.mibevik.expedition.util.parser;

import android.content.Context;

import java.util.Locale;

/**
 * OBD数据流(服务01 PID)的原始值换算。值为4字节 A B C D, 例如转速 PID 0C 为 (A*256+B)/4。
 * 不认识的PID按无符号整数显示。
 */
public class DataStreamValueParser {

	public static String parserDsValue(Context context, byte[] id, byte[] val) {
		int pid = id == null || id.length == 0 ? -1 : id[id.length - 1] & 0xFF;
		int a = byteAt(val, 0), b = byteAt(val, 1), c = byteAt(val, 2), d = byteAt(val, 3);
		switch (pid) {
		case 0x04: // 计算负荷值 %
		case 0x11: // 节气门位置 %
		case 0x2F: // 燃油液位 %
		case 0x2C: // EGR指令 %
			return format(a * 100.0 / 255);
		case 0x05: // 冷却液温度 ℃
		case 0x0F: // 进气温度 ℃
		case 0x46: // 环境温度 ℃
		case 0x5C: // 机油温度 ℃
			return String.valueOf(a - 40);
		case 0x06: // 短期燃油修正 %
		case 0x07: // 长期燃油修正 %
			return format((a - 128) * 100.0 / 128);
		case 0x0A: // 燃油压力 kPa
			return String.valueOf(a * 3);
		case 0x0B: // 进气歧管压力 kPa
		case 0x0D: // 车速 km/h
		case 0x33: // 大气压力 kPa
			return String.valueOf(a);
		case 0x0C: // 发动机转速 rpm
			return format((a * 256 + b) / 4.0);
		case 0x0E: // 点火提前角 °
			return format(a / 2.0 - 64);
		case 0x10: // 空气流量 g/s
			return format((a * 256 + b) / 100.0);
		case 0x1F: // 启动后运行时间 s
		case 0x21: // 故障灯亮后行驶距离 km
		case 0x31: // 清码后行驶距离 km
			return String.valueOf(a * 256 + b);
		case 0x42: // 控制模块电压 V
			return format((a * 256 + b) / 1000.0);
		case 0x5E: // 燃油消耗率 L/h
			return format((a * 256 + b) / 20.0);
		default:
			return String.valueOf(((long) a << 24) | (b << 16) | (c << 8) | d);
		}
	}

	private static int byteAt(byte[] val, int i) {
		return val != null && i < val.length ? val[i] & 0xFF : 0;
	}

	private static String format(double v) {
		if (v == Math.rint(v)) {
			return String.valueOf((long) v);
		}
		return String.format(Locale.US, "%.2f", v);
	}
}
