/*
 * Holds a serial number, a Wi-Fi name and a Wi-Fi password as plain strings, with getters and
 * setters and no checks.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class WiFiThirdPartyEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serial_no;
	private String wifi_name;
	/**
	 * Kept as plain text, so serializing the object writes it out along with the other fields.
	 */
	private String wifi_password;

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getWifi_name() {
		return wifi_name;
	}

	public void setWifi_name(String wifi_name) {
		this.wifi_name = wifi_name;
	}

	public String getWifi_password() {
		return wifi_password;
	}

	public void setWifi_password(String wifi_password) {
		this.wifi_password = wifi_password;
	}
}
