/*
 * Turns a country code into a language number by upper-casing it and comparing it with a fixed
 * list; several countries share one language.
 */
package com.mibevik.util;

/**
 * 系统国家代码转诊断库的语言编号。
 */
public class AndroidToLan {
	public static final int LAN_EN = 1;
	public static final int LAN_CN = 2;
	public static final int LAN_HK = 3;
	public static final int LAN_JP = 4;
	public static final int LAN_DE = 5;
	public static final int LAN_FR = 6;
	public static final int LAN_ES = 7;
	public static final int LAN_RU = 8;

	/**
	 * For example "hk", "TW" and "mo" all give LAN_HK, and "at" gives LAN_DE; null or any unlisted
	 * code such as "US" gives LAN_EN.
	 */
	public static int languages(String country) {
		if (country == null) {
			return LAN_EN;
		}
		String c = country.toUpperCase();
		if (c.equals("CN")) {
			return LAN_CN;
		} else if (c.equals("TW") || c.equals("HK") || c.equals("MO")) {
			return LAN_HK;
		} else if (c.equals("JP")) {
			return LAN_JP;
		} else if (c.equals("DE") || c.equals("AT")) {
			return LAN_DE;
		} else if (c.equals("FR")) {
			return LAN_FR;
		} else if (c.equals("ES") || c.equals("MX")) {
			return LAN_ES;
		} else if (c.equals("RU")) {
			return LAN_RU;
		}
		return LAN_EN;
	}
}
