/*
 * Holds what the server returns after a report upload: a score, the numeric report id, the report
 * URL, a build flag and an account. Only the URL can be read back; the other fields have setters
 * alone.
 */
package com.renvenix.golo3.interfaces.car.report.model;

import java.io.Serializable;

/**
 * 上传报告的结果: 得分、报告ID、报告地址。
 */
public class UploadReportResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private int score;
	private int id;
	private String url;
	private boolean is_build;
	private String account;

	public void setScore(int score) {
		this.score = score;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIs_build(boolean is_build) {
		this.is_build = is_build;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
