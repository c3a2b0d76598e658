/*
 * Serializable result of one car examination, with a time, url, score and conclusion as strings
 * and counts and flags as ints, read and written through plain accessors.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class ExaminationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String examination_time;
	private String url;
	/**
	 * score is a string while the counts below are ints, so numeric use of the score needs
	 * parsing.
	 */
	private String score;
	private String conclusion;
	private String car_plate_num;
	/**
	 * Spelled car_mine_id, not mine_car_id as in CarCord, so code matching the two must use each
	 * class's own accessor.
	 */
	private String car_mine_id;
	/**
	 * An int id, while CostRecordEntity and IlleageRecord use string ids.
	 */
	private int id;
	private String hongbao;
	/**
	 * Int fields start at 0, so an unset count or flag reads as 0, the same as a real zero.
	 */
	private int faultCount;
	private int type;
	private int power;
	private int safe;
	private int body;
	private int car_fault;
	private int abnormal_dataStream_num;
	/**
	 * clearFlag is a plain int; nothing here limits it to particular values.
	 */
	private int clearFlag;

	public String getExamination_time() {
		return examination_time;
	}

	public void setExamination_time(String examination_time) {
		this.examination_time = examination_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public String getCar_plate_num() {
		return car_plate_num;
	}

	public void setCar_plate_num(String car_plate_num) {
		this.car_plate_num = car_plate_num;
	}

	public String getCar_mine_id() {
		return car_mine_id;
	}

	public void setCar_mine_id(String car_mine_id) {
		this.car_mine_id = car_mine_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHongbao() {
		return hongbao;
	}

	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}

	public int getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(int faultCount) {
		this.faultCount = faultCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getSafe() {
		return safe;
	}

	public void setSafe(int safe) {
		this.safe = safe;
	}

	public int getBody() {
		return body;
	}

	public void setBody(int body) {
		this.body = body;
	}

	public int getCar_fault() {
		return car_fault;
	}

	public void setCar_fault(int car_fault) {
		this.car_fault = car_fault;
	}

	public int getAbnormal_dataStream_num() {
		return abnormal_dataStream_num;
	}

	public void setAbnormal_dataStream_num(int abnormal_dataStream_num) {
		this.abnormal_dataStream_num = abnormal_dataStream_num;
	}

	public int getClearFlag() {
		return clearFlag;
	}

	public void setClearFlag(int clearFlag) {
		this.clearFlag = clearFlag;
	}
}
