/*
 * Holds one review entry: user ids, a nickname, an int star_level, reply text, nested image lists,
 * public_id and public_name, and an int time value. Each field sits behind a plain getter and
 * setter with no checks, so unset Strings and lists read as null and unset ints read as 0.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appraise_id;
	private String user_id;
	private String face_ver;
	private String reg_zone;
	private String nick_name;
	/**
	 * Any int is accepted, so an out-of-range rating is stored unchanged; it reads 0 until set.
	 */
	private int star_level;
	private String reply_msg;
	/**
	 * A list of lists of Strings; the setter keeps the caller's list itself, so later changes made
	 * by the caller show through getImage.
	 */
	private List<List<String>> image;
	private String public_id;
	private String public_name;
	/**
	 * An int, so it holds values only up to 2147483647; no unit or conversion is applied here.
	 */
	private int evaluate_time;

	public String getAppraise_id() {
		return appraise_id;
	}

	public void setAppraise_id(String appraise_id) {
		this.appraise_id = appraise_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFace_ver() {
		return face_ver;
	}

	public void setFace_ver(String face_ver) {
		this.face_ver = face_ver;
	}

	public String getReg_zone() {
		return reg_zone;
	}

	public void setReg_zone(String reg_zone) {
		this.reg_zone = reg_zone;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getStar_level() {
		return star_level;
	}

	public void setStar_level(int star_level) {
		this.star_level = star_level;
	}

	public String getReply_msg() {
		return reply_msg;
	}

	public void setReply_msg(String reply_msg) {
		this.reply_msg = reply_msg;
	}

	public List<List<String>> getImage() {
		return image;
	}

	public void setImage(List<List<String>> image) {
		this.image = image;
	}

	public String getPublic_id() {
		return public_id;
	}

	public void setPublic_id(String public_id) {
		this.public_id = public_id;
	}

	public String getPublic_name() {
		return public_name;
	}

	public void setPublic_name(String public_name) {
		this.public_name = public_name;
	}

	public int getEvaluate_time() {
		return evaluate_time;
	}

	public void setEvaluate_time(int evaluate_time) {
		this.evaluate_time = evaluate_time;
	}
}
