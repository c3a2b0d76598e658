/*
 * Carries eight String properties of one order record, each behind a plain getter and setter with
 * no checks, so any field left unset reads as null.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class EmergencyOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	/**
	 * createdTime and serviceTime stay as the received text; no date parsing, and no ordering
	 * check between the two, is done here.
	 */
	private String createdTime;
	private String img;
	private String voices;
	/**
	 * img and imgs are separate Strings set independently; imgs is a single String, so any
	 * splitting into several entries is left to the reader.
	 */
	private String imgs;
	private String reportName;
	private String serviceTime;
	private String label;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getVoices() {
		return voices;
	}

	public void setVoices(String voices) {
		this.voices = voices;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
