/*
 * Gathers what one emergency request carries: image paths, a voice file and its length, a location
 * as LcLatlng with address text, int dis and type values, report name and URL, car id, mobile,
 * money and message text. Plain getters and setters store and return each value as given, with no
 * checks.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

public class EmergencyInputParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter hands back the stored list itself, so changes made through it show here; null
	 * until set.
	 */
	private List<String> imgList;
	private String voiceFile;
	/**
	 * An int here, while EmergencyMy keeps voiceLong as a String.
	 */
	private int voiceLong;
	private String confTag;
	private String addr;
	/**
	 * An int here, while EmergencyInfo and EmergencyMy keep dis as a String, so values moving
	 * between them need conversion.
	 */
	private int dis;
	private int type;
	private LcLatlng result;
	private String reportName;
	private String reportUrl;
	private String carId;
	private String mobile;
	private String money;
	private String msg_txt;

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getVoiceFile() {
		return voiceFile;
	}

	public void setVoiceFile(String voiceFile) {
		this.voiceFile = voiceFile;
	}

	public int getVoiceLong() {
		return voiceLong;
	}

	public void setVoiceLong(int voiceLong) {
		this.voiceLong = voiceLong;
	}

	public String getConfTag() {
		return confTag;
	}

	public void setConfTag(String confTag) {
		this.confTag = confTag;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public int getDis() {
		return dis;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LcLatlng getResult() {
		return result;
	}

	public void setResult(LcLatlng result) {
		this.result = result;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMsg_txt() {
		return msg_txt;
	}

	public void setMsg_txt(String msg_txt) {
		this.msg_txt = msg_txt;
	}
}
