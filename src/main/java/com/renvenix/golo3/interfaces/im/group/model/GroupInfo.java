/*
 * Holds one group's data for display: identity, name and description, counts kept as text, face
 * and QR code, member and image lists, activity and message lists, and tag fields. Every getter
 * and setter stores or returns the given value or list reference unchanged, with one exception:
 * getGroup_level trims the stored level text when it is read. Nothing is validated, so any field,
 * lists included, stays null until it is set.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfo {
	private String group_id;
	private String user_id;
	private String group_name;
	private String group_des;
	/**
	 * Counts such as this one, activity_num and message_num are kept as text, so callers must
	 * parse them; nothing here checks that they are numeric.
	 */
	private String  member_number;
	private String user_face;
	private String activity_num;
	/**
	 * Each map holds one activity as string keys and values. The list is stored and returned as
	 * the same reference, not a copy.
	 */
	private ArrayList<HashMap<String, String>> activities;
	private String car_number;
	private String update_time;
	private String create_time;
	private String signatrue;
	private String sex;
	private String nick_name;
	private String group_classify;
	private String avatar_thumb;
	private String qr_code;
	/**
	 * Holds UserInfo entries, while des_image and car_share hold UserFace entries. All three lists
	 * are shared by reference with whoever set them.
	 */
	private ArrayList<UserInfo> member_image;
	private ArrayList<UserFace> des_image;
	/**
	 * Capitalised unlike the other fields; setRoles can assign it without "this." because its
	 * parameter name differs in case.
	 */
	private String Roles;
	private String is_member;
	private String is_apply;
	private ArrayList<UserFace> car_share;
	private String group_level;
	private String group_place;
	private String group_tag;
	/**
	 * Typed as List rather than ArrayList, unlike activities, so any List implementation can be
	 * stored here.
	 */
	private List<Map<String, String>> messages;
	private String message_num;
	private String type;
	private String honor;
	private String tag_speed;
	
	private String tag_mileage;
	private String time_tag;
	private String time_range_tag;
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRoles() {
		return Roles;
	}
	public void setRoles(String roles) {
		Roles = roles;
	}
	public String getIs_member() {
		return is_member;
	}
	public void setIs_member(String is_member) {
		this.is_member = is_member;
	}
	public String getIs_apply() {
		return is_apply;
	}
	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}
	/**
	 * Returns the live list, so adding to or removing from it changes this object's members as
	 * well.
	 */
	public ArrayList<UserInfo> getMember_image() {
		return member_image;
	}
	public void setMember_image(ArrayList<UserInfo> member_image) {
		this.member_image = member_image;
	}
	public ArrayList<UserFace> getDes_image() {
		return des_image;
	}
	public void setDes_image(ArrayList<UserFace> des_image) {
		this.des_image = des_image;
	}
	public ArrayList<UserFace> getCar_share() {
		return car_share;
	}
	public void setCar_share(ArrayList<UserFace> car_share) {
		this.car_share = car_share;
	}
	
	
	/**
	 * Reading has a side effect: the trimmed text replaces the stored field, so the suffix cannot
	 * be read back later. The cut falls at the first "(", not only a trailing one. For example,
	 * "Lv5(Pro)" becomes "Lv5", "A(b)c" becomes "A", and "(x)" becomes an empty string. Null, or
	 * text without "(", is returned as stored.
	 */
	public String getGroup_level() {
		// Strip any trailing "(...)" suffix from the level text
		if(group_level != null && group_level.contains("("))
			group_level=group_level.substring(0, group_level.indexOf("("));
		
		return group_level;
	}
	public void setGroup_level(String group_level) {
		this.group_level = group_level;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getGroup_place() {
		return group_place;
	}
	public void setGroup_place(String group_place) {
		this.group_place = group_place;
	}
	public String getGroup_tag() {
		return group_tag;
	}
	public void setGroup_tag(String group_tag) {
		this.group_tag = group_tag;
	}
	
	public String getAvatar_thumb() {
		return avatar_thumb;
	}
	public void setAvatar_thumb(String avatar_thumb) {
		this.avatar_thumb = avatar_thumb;
	}
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}
	public String getQr_code() {
		return qr_code;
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
	public String getSignatrue() {
		return signatrue;
	}
	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}
	public String getGroup_des() {
		return group_des;
	}
	public void setGroup_des(String group_des) {
		this.group_des = group_des;
	}
	public String getMember_number() {
		return member_number;
	}
	public void setMember_number(String member_number) {
		this.member_number = member_number;
	}
	public String getUser_face() {
		return user_face;
	}
	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}
	/**
	 * Its backing field is declared further down, next to the honor accessors. Java allows a
	 * method to use a field declared later in the class body.
	 */
	public String getAvatar_drive() {
		return avatar_drive;
	}
	public void setAvatar_drive(String avatar_drive) {
		this.avatar_drive = avatar_drive;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCar_number() {
		return car_number;
	}
	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public ArrayList<HashMap<String, String>> getActivities() {
		return activities;
	}
	public void setActivities(ArrayList<HashMap<String, String>> activities) {
		this.activities = activities;
	}
	public String getActivity_num() {
		return activity_num;
	}
	public void setActivity_num(String activity_num) {
		this.activity_num = activity_num;
	}
	public String getGroup_classify() {
		return group_classify;
	}
	public void setGroup_classify(String group_classify) {
		this.group_classify = group_classify;
	}
	
	public List<Map<String, String>> getMessages() {
		return messages;
	}
	public void setMessages(List<Map<String, String>> messages) {
		this.messages = messages;
	}
	public String getMessage_num() {
		return message_num;
	}
	public void setMessage_num(String message_num) {
		this.message_num = message_num;
	}
	public void setHonor(String honor) {
		this.honor = honor;
		
	}
	public String getHonor() {
		return honor;
	}
	/**
	 * Backing field for getAvatar_drive and setAvatar_drive above.
	 */
	private String avatar_drive;
	public String getTag_mileage() {
		return tag_mileage;
	}
	public void setTag_mileage(String tag_mileage) {
		this.tag_mileage = tag_mileage;
	}
	public String getTag_speed() {
		return tag_speed;
	}
	public void setTag_speed(String tag_speed) {
		this.tag_speed = tag_speed;
	}
	
	
	public String getTime_tag() {
		return time_tag;
	}
	public void setTime_tag(String time_tag) {
		this.time_tag = time_tag;
	}
	public String getTime_range_tag() {
		return time_range_tag;
	}
	public void setTime_range_tag(String time_range_tag) {
		this.time_range_tag = time_range_tag;
	}
	

}
