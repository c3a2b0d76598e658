/*
 * Serializable comment record with rating strings for total, attitude, serve and skill, text
 * content, appraise and user ids, user name, a thumb string, a list of ImgThumbBean and a list of
 * EventCommentInfo. Accessors store and return the references unchanged, so mutating a list
 * obtained from getImgBeans or getCommentList changes this object.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String total;
	/**
	 * Ratings are strings; averaging or comparing them requires parsing each first.
	 */
	private String attitude;
	private String serve;
	private String skill;
	private String content;
	private String appraise_id;
	private String user_id;
	private String user_name;
	private String imgThumb;
	/**
	 * ArrayList is itself Serializable, but each element must be too or writing throws
	 * NotSerializableException.
	 */
	private ArrayList<ImgThumbBean> imgBeans;
	/**
	 * Declared only as List, so serialization works only if the list instance actually assigned is
	 * Serializable.
	 */
	private List<EventCommentInfo> commentList;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAttitude() {
		return attitude;
	}

	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}

	public String getServe() {
		return serve;
	}

	public void setServe(String serve) {
		this.serve = serve;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getImgThumb() {
		return imgThumb;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public ArrayList<ImgThumbBean> getImgBeans() {
		return imgBeans;
	}

	public void setImgBeans(ArrayList<ImgThumbBean> imgBeans) {
		this.imgBeans = imgBeans;
	}

	public List<EventCommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<EventCommentInfo> commentList) {
		this.commentList = commentList;
	}
}
