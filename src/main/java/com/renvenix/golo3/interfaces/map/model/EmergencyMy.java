/*
 * Holds one emergency record as a flat serializable bean: content with pictures, voice and
 * coordinates, the user and car behind it, money and price values, status codes, grab users,
 * configuration, appraisal scores, complaint data and payment tips. Each instance field has a
 * plain getter and setter that store and return values as given, with no checks and no values
 * derived from others. Many numbers and times are kept as text, so callers convert them; nested
 * objects and lists stay null until set.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import java.io.Serializable;
import java.util.List;

public class EmergencyMy implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int that reads 0 when never set; nothing here ties it to any list size.
	 */
	private int total;
	/**
	 * A list of lists of strings; the getter returns the stored outer list itself, so edits
	 * through it change this object.
	 */
	private List<List<String>> pictures;
	/**
	 * Text here, while EmergencyInputParams keeps voiceLong as an int, so moving a value between
	 * them needs conversion.
	 */
	private String voiceLong;
	private String voice;
	/**
	 * A long, while create_time is a String; each is stored separately and neither is filled from
	 * the other.
	 */
	private long time;
	private String id;
	private String user_id;
	private String nick_name;
	private String sex;
	private String set_face_time;
	private String reg_zone;
	/**
	 * The getter and setter keep this spelling, getMoblie and setMoblie, so renaming the field
	 * means renaming them and their callers too.
	 */
	private String moblie;
	private String money;
	private String content;
	/**
	 * A nested EmergencyMyCarInfo with brand and series; null until set, so read it with a null
	 * check.
	 */
	private EmergencyMyCarInfo car_info;
	private String car_logo;
	private String addr;
	/**
	 * One of three status values with end_status and emergency_status; each is set on its own and
	 * none is computed from another.
	 */
	private int status;
	/**
	 * A count kept as text, so callers parse it before any arithmetic.
	 */
	private String grab_num;
	/**
	 * An int flag, while is_complaint is a boolean, so the two are tested in different ways.
	 */
	private int is_grab;
	private String faceUrl;
	private String rolse;
	private String dis;
	/**
	 * Stored beside the configuration list; setting one leaves the other unchanged.
	 */
	private String confString;
	/**
	 * A list of EmyConfiguration items, each with its own float price and em_price text.
	 */
	private List<EmyConfiguration> configuration;
	/**
	 * A Receiver object stored as given; null until set.
	 */
	private Receiver receiver;
	/**
	 * A NewSetAppraise from the appraise package, stored as given and null until set.
	 */
	private NewSetAppraise reviews;
	/**
	 * lon and lat default to 0.0 when unset, which is itself a valid coordinate.
	 */
	private double lon;
	private double lat;
	private String can_rob;
	private String tag;
	private String orderId;
	private int end_status;
	private String emergency_status;
	/**
	 * price, money and the tip fields are all kept as text, so any sum or comparison needs parsing
	 * first.
	 */
	private String price;
	private String grab_gay;
	private String history_data;
	private String currency;
	/**
	 * A list of EmergencyUserInfo entries; the getter returns the stored list itself, and it is
	 * null until set.
	 */
	private List<EmergencyUserInfo> grabUsers;
	private String cancel_reason;
	private String server_pic;
	private String info;
	/**
	 * total_star and the three appraise scores are ints, while star is a float; none is computed
	 * from the others here.
	 */
	private int total_star;
	private int appraise_attitude;
	private int appraise_skill;
	private int appraise_serve;
	private String cash_pay_tip;
	private String hongbao_tip;
	private String complaints_cause;
	/**
	 * A primitive boolean, so an unset value reads false rather than null.
	 */
	private boolean is_complaint;
	private String sign;
	private float star;
	private String code2d;
	private String need_pay_tip;
	/**
	 * total_pay_cash is text too and is not summed from any other field here.
	 */
	private String total_pay_cash;
	private String create_time;
	/**
	 * car_id is a String stored apart from car_info, so the two are set separately.
	 */
	private String car_id;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<List<String>> getPictures() {
		return pictures;
	}

	public void setPictures(List<List<String>> pictures) {
		this.pictures = pictures;
	}

	public String getVoiceLong() {
		return voiceLong;
	}

	public void setVoiceLong(String voiceLong) {
		this.voiceLong = voiceLong;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSet_face_time() {
		return set_face_time;
	}

	public void setSet_face_time(String set_face_time) {
		this.set_face_time = set_face_time;
	}

	public String getReg_zone() {
		return reg_zone;
	}

	public void setReg_zone(String reg_zone) {
		this.reg_zone = reg_zone;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public EmergencyMyCarInfo getCar_info() {
		return car_info;
	}

	public void setCar_info(EmergencyMyCarInfo car_info) {
		this.car_info = car_info;
	}

	public String getCar_logo() {
		return car_logo;
	}

	public void setCar_logo(String car_logo) {
		this.car_logo = car_logo;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGrab_num() {
		return grab_num;
	}

	public void setGrab_num(String grab_num) {
		this.grab_num = grab_num;
	}

	public int getIs_grab() {
		return is_grab;
	}

	public void setIs_grab(int is_grab) {
		this.is_grab = is_grab;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getRolse() {
		return rolse;
	}

	public void setRolse(String rolse) {
		this.rolse = rolse;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getConfString() {
		return confString;
	}

	public void setConfString(String confString) {
		this.confString = confString;
	}

	public List<EmyConfiguration> getConfiguration() {
		return configuration;
	}

	public void setConfiguration(List<EmyConfiguration> configuration) {
		this.configuration = configuration;
	}

	public Receiver getReceiver() {
		return receiver;
	}

	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	public NewSetAppraise getReviews() {
		return reviews;
	}

	public void setReviews(NewSetAppraise reviews) {
		this.reviews = reviews;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getCan_rob() {
		return can_rob;
	}

	public void setCan_rob(String can_rob) {
		this.can_rob = can_rob;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getEnd_status() {
		return end_status;
	}

	public void setEnd_status(int end_status) {
		this.end_status = end_status;
	}

	public String getEmergency_status() {
		return emergency_status;
	}

	public void setEmergency_status(String emergency_status) {
		this.emergency_status = emergency_status;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGrab_gay() {
		return grab_gay;
	}

	public void setGrab_gay(String grab_gay) {
		this.grab_gay = grab_gay;
	}

	public String getHistory_data() {
		return history_data;
	}

	public void setHistory_data(String history_data) {
		this.history_data = history_data;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<EmergencyUserInfo> getGrabUsers() {
		return grabUsers;
	}

	public void setGrabUsers(List<EmergencyUserInfo> grabUsers) {
		this.grabUsers = grabUsers;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public String getServer_pic() {
		return server_pic;
	}

	public void setServer_pic(String server_pic) {
		this.server_pic = server_pic;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getTotal_star() {
		return total_star;
	}

	public void setTotal_star(int total_star) {
		this.total_star = total_star;
	}

	public int getAppraise_attitude() {
		return appraise_attitude;
	}

	public void setAppraise_attitude(int appraise_attitude) {
		this.appraise_attitude = appraise_attitude;
	}

	public int getAppraise_skill() {
		return appraise_skill;
	}

	public void setAppraise_skill(int appraise_skill) {
		this.appraise_skill = appraise_skill;
	}

	public int getAppraise_serve() {
		return appraise_serve;
	}

	public void setAppraise_serve(int appraise_serve) {
		this.appraise_serve = appraise_serve;
	}

	public String getCash_pay_tip() {
		return cash_pay_tip;
	}

	public void setCash_pay_tip(String cash_pay_tip) {
		this.cash_pay_tip = cash_pay_tip;
	}

	public String getHongbao_tip() {
		return hongbao_tip;
	}

	public void setHongbao_tip(String hongbao_tip) {
		this.hongbao_tip = hongbao_tip;
	}

	public String getComplaints_cause() {
		return complaints_cause;
	}

	public void setComplaints_cause(String complaints_cause) {
		this.complaints_cause = complaints_cause;
	}

	public boolean getIs_complaint() {
		return is_complaint;
	}

	public void setIs_complaint(boolean is_complaint) {
		this.is_complaint = is_complaint;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getCode2d() {
		return code2d;
	}

	public void setCode2d(String code2d) {
		this.code2d = code2d;
	}

	public String getNeed_pay_tip() {
		return need_pay_tip;
	}

	public void setNeed_pay_tip(String need_pay_tip) {
		this.need_pay_tip = need_pay_tip;
	}

	public String getTotal_pay_cash() {
		return total_pay_cash;
	}

	public void setTotal_pay_cash(String total_pay_cash) {
		this.total_pay_cash = total_pay_cash;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
}
