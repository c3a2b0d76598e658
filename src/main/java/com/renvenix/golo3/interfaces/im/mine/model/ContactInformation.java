/*
 * Serializable holder of nine strings: addresses, account handles, two binding flags and roles.
 * They are read and written through plain accessors with no validation or defaults.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * 用户联系方式 (绑定的邮箱、手机等)
 */
public class ContactInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;
	private String mobile;
	private String qq;
	private String weibo;
	private String facebook;
	private String twitter;
	/**
	 * Kept as a raw string, like is_bind_mobile. Nothing here interprets it, so callers compare
	 * the raw value.
	 */
	private String is_bind_email;
	/** "1": 已绑定手机 */
	private String is_bind_mobile;
	/**
	 * Held as one string, and nothing in this class splits it into several roles.
	 */
	private String roles;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getIs_bind_email() {
		return is_bind_email;
	}

	public void setIs_bind_email(String is_bind_email) {
		this.is_bind_email = is_bind_email;
	}

	public String getIs_bind_mobile() {
		return is_bind_mobile;
	}

	public void setIs_bind_mobile(String is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
