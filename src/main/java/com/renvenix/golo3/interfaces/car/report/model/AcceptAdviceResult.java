/*
 * Carries one help post read from a server reply: its id, its poster, its creation time, a ring
 * value and the attached report. It exposes setters only, so nothing in this class reads the
 * fields back.
 */
package com.renvenix.golo3.interfaces.car.report.model;

import java.io.Serializable;

/**
 * 报告求助帖。
 */
public class AcceptAdviceResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; // 帖子ID
	private String uid; // 发帖人ID
	private String created; // 发帖时间
	private String ring;
	private PostReportInfo reportInfo; // 报告信息

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setRing(String ring) {
		this.ring = ring;
	}

	public void setReportInfo(PostReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}
}
