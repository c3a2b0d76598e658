/*
 * Bean for one user's profile, mostly strings plus collections for car logos, drive tags,
 * emergency entries, the photo album and two group lists. Each accessor stores or returns the
 * reference it is given. The lists, the map and the array are therefore shared with the caller,
 * and any field left unset stays null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * A user's profile as FRIEND_DETAIL answers it: names, region, driving, cars, groups, honors.
 */
public class FriendInfo {
	private String user_id;
	private String user_name;
	private String nick_name;
	private String memoname;
	private String sex;
	private String signature;
	private String mobile;
	/**
	 * Age is a string, like driving_age, so any arithmetic first needs a parse that can fail on
	 * non-numeric text.
	 */
	private String age;
	private String profession;
	private String country;
	private String province;
	private String city;
	private String hobby;
	private String driving_age;
	/**
	 * A list of logo strings kept apart from the single carLogo field. Nothing here keeps the two
	 * in step.
	 */
	private ArrayList<String> carsLogoUrl;
	/**
	 * A map from string to string. Nothing here defines or checks its keys, and it is null, not
	 * empty, when unset.
	 */
	private Map<String, String> drive_tag;
	private String carLogo;
	private String drive_car_name;
	/**
	 * The array is handed out by reference from getEmergency, so writing into it changes this
	 * object's state.
	 */
	private String[] emergency;
	private String face_ver;
	/**
	 * A single string, separate from the HonorEntity and HonorListEntity models. No code here
	 * links them.
	 */
	private String honor;
	/**
	 * Login and registration times are both kept as unparsed strings, so ordering them compares
	 * text.
	 */
	private String logintime;
	private String often_apper;
	/**
	 * Photo entries as UserFace objects, kept in the order they were set.
	 */
	private ArrayList<UserFace> photo_album;
	private String reg_zone;
	private String register_time;
	private String role;
	/**
	 * activitygroup and cargroup are separate GroupInfo lists. Nothing here removes duplicates
	 * between them, so one group can appear in both.
	 */
	private ArrayList<GroupInfo> activitygroup;
	private ArrayList<GroupInfo> cargroup;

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

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMemoname() {
		return memoname;
	}

	public void setMemoname(String memoname) {
		this.memoname = memoname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getDriving_age() {
		return driving_age;
	}

	public void setDriving_age(String driving_age) {
		this.driving_age = driving_age;
	}

	public ArrayList<String> getCarsLogoUrl() {
		return carsLogoUrl;
	}

	public void setCarsLogoUrl(ArrayList<String> carsLogoUrl) {
		this.carsLogoUrl = carsLogoUrl;
	}

	public Map<String, String> getDrive_tag() {
		return drive_tag;
	}

	public void setDrive_tag(Map<String, String> drive_tag) {
		this.drive_tag = drive_tag;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public String getDrive_car_name() {
		return drive_car_name;
	}

	public void setDrive_car_name(String drive_car_name) {
		this.drive_car_name = drive_car_name;
	}

	public String[] getEmergency() {
		return emergency;
	}

	public void setEmergency(String[] emergency) {
		this.emergency = emergency;
	}

	public String getFace_ver() {
		return face_ver;
	}

	public void setFace_ver(String face_ver) {
		this.face_ver = face_ver;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getOften_apper() {
		return often_apper;
	}

	public void setOften_apper(String often_apper) {
		this.often_apper = often_apper;
	}

	public ArrayList<UserFace> getPhoto_album() {
		return photo_album;
	}

	public void setPhoto_album(ArrayList<UserFace> photo_album) {
		this.photo_album = photo_album;
	}

	public String getReg_zone() {
		return reg_zone;
	}

	public void setReg_zone(String reg_zone) {
		this.reg_zone = reg_zone;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public ArrayList<GroupInfo> getActivitygroup() {
		return activitygroup;
	}

	public void setActivitygroup(ArrayList<GroupInfo> activitygroup) {
		this.activitygroup = activitygroup;
	}

	public ArrayList<GroupInfo> getCargroup() {
		return cargroup;
	}

	public void setCargroup(ArrayList<GroupInfo> cargroup) {
		this.cargroup = cargroup;
	}
}
