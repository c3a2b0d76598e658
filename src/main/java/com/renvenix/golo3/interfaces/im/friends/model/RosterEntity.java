/*
 * Holds one contact as the message screens use it: a local row id, the contact's id and type, and
 * its user id, names, face URLs, roles, sex, contact details, signature, a rename and a notify
 * flag. The two-argument constructor sets only id and type and leaves the rest null, except
 * notify. notify starts as "1", so a new contact announces new messages until it is set to "0".
 */
package com.renvenix.golo3.interfaces.im.friends.model;

/**
 * A contact as the message screens show it: a user (or a public account) under its id, with its
 * name, face and roles (MessageContent.ROSTER_*).
 */
public class RosterEntity {
	/**
	 * A boxed Long, so it can be null, and it stays null until setRowId is called.
	 */
	private Long rowId;
	private String id;
	private String type;
	private String user_id;
	private String nick_name;
	private String face_url;
	private String roster_roles;
	private String sex;
	private String user_name;
	private String mobile;
	private String email;
	private String signature;
	private String face_large;
	private String face_drive;
	private String rename;
	/** "0" mutes the contact's new messages; any other value announces them. */
	private String notify = "1";

	/**
	 * Leaves every field null except notify, which starts at "1".
	 */
	public RosterEntity() {
	}

	public RosterEntity(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public Long getRowId() {
		return rowId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getRoster_roles() {
		return roster_roles;
	}

	public void setRoster_roles(String roster_roles) {
		this.roster_roles = roster_roles;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getFace_large() {
		return face_large;
	}

	public void setFace_large(String face_large) {
		this.face_large = face_large;
	}

	public String getFace_drive() {
		return face_drive;
	}

	public void setFace_drive(String face_drive) {
		this.face_drive = face_drive;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	public String getNotify() {
		return notify;
	}

	/**
	 * Nothing here checks the value, so null or text other than "0" and "1" is stored as given.
	 */
	public void setNotify(String notify) {
		this.notify = notify;
	}
}
