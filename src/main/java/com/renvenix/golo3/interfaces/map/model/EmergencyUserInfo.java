package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import java.io.Serializable;

/**
 * Describes one user tied to an emergency: ids, nick name, sex, mobile, signature, face, distance,
 * address, grab count and status, tag, creation time, money, role and car logo. Each field has a
 * plain getter and setter with no checks.
 */
public class EmergencyUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emergency_id;
	private String user_id;
	private String nick_name;
	private String sex;
	private String mobile;
	private String signature;
	/**
	 * A count kept as text, so callers parse it before arithmetic.
	 */
	private String grab_count;
	/**
	 * An int that reads 0 when never set.
	 */
	private int appraise;
	private String order_id;
	/**
	 * A UserFace from the im package, stored as given and null until set.
	 */
	private UserFace userFace;
	/**
	 * dis is text here but a double in LBSNearByUserInfo.
	 */
	private String dis;
	private String address;
	/**
	 * Text here, while EmergencyMy keeps its own grab flag is_grab as an int.
	 */
	private String grab_status;
	private String tag;
	/**
	 * A long, while EmergencyMy keeps create_time as a String, so copying between them needs
	 * conversion.
	 */
	private long created;
	/**
	 * money is kept as text, as in EmergencyMy.
	 */
	private String money;
	private String role;
	/**
	 * Camel case here, while EmergencyMy names its field car_logo; code that maps fields by name
	 * must use each spelling.
	 */
	private String carLogo;

	public String getEmergency_id() {
		return emergency_id;
	}

	public void setEmergency_id(String emergency_id) {
		this.emergency_id = emergency_id;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getGrab_count() {
		return grab_count;
	}

	public void setGrab_count(String grab_count) {
		this.grab_count = grab_count;
	}

	public int getAppraise() {
		return appraise;
	}

	public void setAppraise(int appraise) {
		this.appraise = appraise;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public UserFace getUserFace() {
		return userFace;
	}

	public void setUserFace(UserFace userFace) {
		this.userFace = userFace;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGrab_status() {
		return grab_status;
	}

	public void setGrab_status(String grab_status) {
		this.grab_status = grab_status;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}
}
