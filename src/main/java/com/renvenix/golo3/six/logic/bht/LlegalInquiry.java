package com.renvenix.golo3.six.logic.bht;

/**
 * 违章查询: the web page where the traffic violations of a car are looked up.
 */
public class LlegalInquiry {
	private static final String REQUEST_URL = "https://m.cx580.com/";

	public static String getRequestUrl() {
		return REQUEST_URL;
	}
}
