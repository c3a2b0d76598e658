/*
 * Carries the report attached to a help post: device serial, report id, type, title and URL, the
 * car's and the technician's coordinates, the address, the accepted comments and their author, and
 * the reward. Every value except the reply count is a string kept as given, and the class offers
 * setters only.
 */
package com.renvenix.golo3.interfaces.car.report.model;

import java.io.Serializable;

/**
 * 求助帖附带的报告信息。
 */
public class PostReportInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sn; // 设备序列号
	private String report_id; // 报告ID
	private String type; // 报告类型
	private String title; // 报告名称
	/**
	 * Coordinates stay strings, so nothing here parses or range-checks them; empty or malformed
	 * text is stored as is.
	 */
	private String car_lon; // 车辆经度
	private String car_lat; // 车辆纬度
	private String tech_lon; // 技师经度
	private String tech_lat; // 技师纬度
	private String report_url; // 报告地址
	private String addr; // 地址
	/**
	 * Several accepted comments arrive as one string such as "12,15" and are stored unsplit, so
	 * splitting is left to whoever reads the field.
	 */
	private String accept_id; // 采纳的评论ID, 逗号分隔
	private String accept_uid; // 被采纳者ID
	/**
	 * The reward stays a string, so no decimal or currency handling happens here.
	 */
	private String money; // 悬赏金额
	private int reportReplyCount; // 回复数

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCar_lon(String car_lon) {
		this.car_lon = car_lon;
	}

	public void setCar_lat(String car_lat) {
		this.car_lat = car_lat;
	}

	public void setTech_lon(String tech_lon) {
		this.tech_lon = tech_lon;
	}

	public void setTech_lat(String tech_lat) {
		this.tech_lat = tech_lat;
	}

	public void setReport_url(String report_url) {
		this.report_url = report_url;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAccept_id(String accept_id) {
		this.accept_id = accept_id;
	}

	public void setAccept_uid(String accept_uid) {
		this.accept_uid = accept_uid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setReportReplyCount(int reportReplyCount) {
		this.reportReplyCount = reportReplyCount;
	}
}
