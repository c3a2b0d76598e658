/*
 * Serializable record of one car in a user's car archive: a local database key, the server's car
 * id and many string fields for plate, model, dates, mileage, purchase, sharing and the bound
 * repair shop, plus a share data list. Values are kept as given, with no parsing or checks.
 * Equality and hashing go only by mine_car_id, so two copies of one car match in lists, sets and
 * maps, and belong alone decides isEdit4Serial.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆档案
 */
public class CarCord implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized records readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 本地数据库主键 */
	private long id;
	/** 车辆ID */
	private String mine_car_id;
	/**
	 * Held apart from the plate number; nothing here fills one from the other.
	 */
	private String mine_car_name;
	/** 车牌号 */
	private String mine_car_plate_num;
	/** 车系软件编码 (如 SC0333) */
	private String auto_code;
	/** 车型 */
	private String car_type_id;
	/** VIN码 */
	private String car_brand_vin;
	/**
	 * Producing year and displacement are strings; parse them before any numeric use.
	 */
	private String car_producing_year;
	private String car_displacement;
	/** 变速箱 0手动 1自动 */
	private String car_gearbox_type;
	/**
	 * Stored as given with no format check.
	 */
	private String car_engine_num;
	/** 连接器序列号 */
	private String serial_no;
	/**
	 * Kept beside serial_no; no code here keeps the two in step, so callers set both.
	 */
	private String old_serial_no;
	private String mine_car_image_url;
	private String logo_url;
	/**
	 * These date fields are plain strings, not parsed or compared here; their format is whatever
	 * the source supplied.
	 */
	private String maintain_date;
	private String insurance_date;
	private String year_examinate_date;
	private String drive_license_date;
	/**
	 * The owner id of this record; it plays no part in equals or hashCode.
	 */
	private String user_id;
	/**
	 * Series and sub type each come as an id and name pair set separately, so updating an id
	 * without its name leaves them out of step.
	 */
	private String car_series_id;
	private String car_series_name;
	private String car_sub_type_id;
	private String car_sub_type_name;
	/**
	 * Mileage values are strings; nothing here computes current from last plus interval, so a
	 * caller doing that must parse each, e.g. "1000" and "5000" give 6000 only as numbers.
	 */
	private String last_mileage;
	private String current_mileage;
	private String mileage_interval;
	private String car_oil_tank_volume;
	/** "1" 默认车辆 */
	private String is_default;
	/**
	 * Purchase data, all strings, stored without checks.
	 */
	private String buy_time;
	private String buy_amount;
	private String buy_unit;
	private String buy_unit_phone;
	/**
	 * Stored as given; no link to any insurance record is checked here.
	 */
	private String insurance_id;
	/** "0" 自己的车, "1" 好友分享的车 */
	private String belong;
	/**
	 * Only belong, not sharer_id or sharer_data, is read by isEdit4Serial.
	 */
	private String sharer_id;
	private String sharer_data;
	private String golo_eye;
	private String fen;
	/** 绑定的维修店 */
	private String pub_id;
	/**
	 * Shop fields are strings set one by one, so a changed pub_id does not clear the old name,
	 * address or phone.
	 */
	private String pub_name;
	private String pub_signature;
	private String pub_url;
	private String pub_address;
	/**
	 * pub_lon and pub_lat are strings; convert them before any map or distance math.
	 */
	private String pub_lon;
	private String pub_lat;
	private String pub_contact_phone;
	/**
	 * Two company fields kept separately; neither is derived from the pub fields.
	 */
	private String company_name;
	private String belong_company;
	/**
	 * These expiry and birthday values are strings with no parsing here.
	 */
	private String year_end_time;
	private String baoxianExpire;
	private String driveLicenceExpire;
	private String clientBirthday;
	/** 1: 配置已修改过, 不能再修改 */
	private int is_change;
	/**
	 * An int that is 0 until set, so an absent value reads as 0.
	 */
	private int pub_is_close;
	/**
	 * Null until set; the setter keeps the caller's list and the getter returns that same list, so
	 * edits on either side show in this record.
	 */
	private List<ShareData> shareDataList;

	/**
	 * The local key is 0 until set and is separate from mine_car_id; equals and hashCode ignore
	 * it.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMine_car_id() {
		return mine_car_id;
	}

	/**
	 * Changing the id changes equals and hashCode, so don't call this while the record is in a
	 * HashSet or is a HashMap key, or lookups miss it.
	 */
	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}

	public String getMine_car_name() {
		return mine_car_name;
	}

	public void setMine_car_name(String mine_car_name) {
		this.mine_car_name = mine_car_name;
	}

	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	public String getAuto_code() {
		return auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public String getCar_type_id() {
		return car_type_id;
	}

	public void setCar_type_id(String car_type_id) {
		this.car_type_id = car_type_id;
	}

	public String getCar_brand_vin() {
		return car_brand_vin;
	}

	public void setCar_brand_vin(String car_brand_vin) {
		this.car_brand_vin = car_brand_vin;
	}

	public String getCar_producing_year() {
		return car_producing_year;
	}

	public void setCar_producing_year(String car_producing_year) {
		this.car_producing_year = car_producing_year;
	}

	public String getCar_displacement() {
		return car_displacement;
	}

	public void setCar_displacement(String car_displacement) {
		this.car_displacement = car_displacement;
	}

	public String getCar_gearbox_type() {
		return car_gearbox_type;
	}

	public void setCar_gearbox_type(String car_gearbox_type) {
		this.car_gearbox_type = car_gearbox_type;
	}

	public String getCar_engine_num() {
		return car_engine_num;
	}

	public void setCar_engine_num(String car_engine_num) {
		this.car_engine_num = car_engine_num;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getOld_serial_no() {
		return old_serial_no;
	}

	public void setOld_serial_no(String old_serial_no) {
		this.old_serial_no = old_serial_no;
	}

	public String getMine_car_image_url() {
		return mine_car_image_url;
	}

	public void setMine_car_image_url(String mine_car_image_url) {
		this.mine_car_image_url = mine_car_image_url;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getMaintain_date() {
		return maintain_date;
	}

	public void setMaintain_date(String maintain_date) {
		this.maintain_date = maintain_date;
	}

	public String getInsurance_date() {
		return insurance_date;
	}

	public void setInsurance_date(String insurance_date) {
		this.insurance_date = insurance_date;
	}

	public String getYear_examinate_date() {
		return year_examinate_date;
	}

	public void setYear_examinate_date(String year_examinate_date) {
		this.year_examinate_date = year_examinate_date;
	}

	public String getDrive_license_date() {
		return drive_license_date;
	}

	public void setDrive_license_date(String drive_license_date) {
		this.drive_license_date = drive_license_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCar_series_id() {
		return car_series_id;
	}

	public void setCar_series_id(String car_series_id) {
		this.car_series_id = car_series_id;
	}

	public String getCar_series_name() {
		return car_series_name;
	}

	public void setCar_series_name(String car_series_name) {
		this.car_series_name = car_series_name;
	}

	public String getCar_sub_type_id() {
		return car_sub_type_id;
	}

	public void setCar_sub_type_id(String car_sub_type_id) {
		this.car_sub_type_id = car_sub_type_id;
	}

	public String getCar_sub_type_name() {
		return car_sub_type_name;
	}

	public void setCar_sub_type_name(String car_sub_type_name) {
		this.car_sub_type_name = car_sub_type_name;
	}

	public String getLast_mileage() {
		return last_mileage;
	}

	public void setLast_mileage(String last_mileage) {
		this.last_mileage = last_mileage;
	}

	public String getCurrent_mileage() {
		return current_mileage;
	}

	public void setCurrent_mileage(String current_mileage) {
		this.current_mileage = current_mileage;
	}

	public String getMileage_interval() {
		return mileage_interval;
	}

	public void setMileage_interval(String mileage_interval) {
		this.mileage_interval = mileage_interval;
	}

	public String getCar_oil_tank_volume() {
		return car_oil_tank_volume;
	}

	public void setCar_oil_tank_volume(String car_oil_tank_volume) {
		this.car_oil_tank_volume = car_oil_tank_volume;
	}

	/**
	 * Compare with "1" as a string; null or any other text means not the default car.
	 */
	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(String buy_time) {
		this.buy_time = buy_time;
	}

	public String getBuy_amount() {
		return buy_amount;
	}

	public void setBuy_amount(String buy_amount) {
		this.buy_amount = buy_amount;
	}

	public String getBuy_unit() {
		return buy_unit;
	}

	public void setBuy_unit(String buy_unit) {
		this.buy_unit = buy_unit;
	}

	public String getBuy_unit_phone() {
		return buy_unit_phone;
	}

	public void setBuy_unit_phone(String buy_unit_phone) {
		this.buy_unit_phone = buy_unit_phone;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public String getBelong() {
		return belong;
	}

	/**
	 * Changing belong changes what isEdit4Serial returns.
	 */
	public void setBelong(String belong) {
		this.belong = belong;
	}

	public String getSharer_id() {
		return sharer_id;
	}

	public void setSharer_id(String sharer_id) {
		this.sharer_id = sharer_id;
	}

	public String getSharer_data() {
		return sharer_data;
	}

	public void setSharer_data(String sharer_data) {
		this.sharer_data = sharer_data;
	}

	public String getGolo_eye() {
		return golo_eye;
	}

	public void setGolo_eye(String golo_eye) {
		this.golo_eye = golo_eye;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getPub_id() {
		return pub_id;
	}

	public void setPub_id(String pub_id) {
		this.pub_id = pub_id;
	}

	public String getPub_name() {
		return pub_name;
	}

	public void setPub_name(String pub_name) {
		this.pub_name = pub_name;
	}

	public String getPub_signature() {
		return pub_signature;
	}

	public void setPub_signature(String pub_signature) {
		this.pub_signature = pub_signature;
	}

	public String getPub_url() {
		return pub_url;
	}

	public void setPub_url(String pub_url) {
		this.pub_url = pub_url;
	}

	public String getPub_address() {
		return pub_address;
	}

	public void setPub_address(String pub_address) {
		this.pub_address = pub_address;
	}

	public String getPub_lon() {
		return pub_lon;
	}

	public void setPub_lon(String pub_lon) {
		this.pub_lon = pub_lon;
	}

	public String getPub_lat() {
		return pub_lat;
	}

	public void setPub_lat(String pub_lat) {
		this.pub_lat = pub_lat;
	}

	public String getPub_contact_phone() {
		return pub_contact_phone;
	}

	public void setPub_contact_phone(String pub_contact_phone) {
		this.pub_contact_phone = pub_contact_phone;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getBelong_company() {
		return belong_company;
	}

	public void setBelong_company(String belong_company) {
		this.belong_company = belong_company;
	}

	public String getYear_end_time() {
		return year_end_time;
	}

	public void setYear_end_time(String year_end_time) {
		this.year_end_time = year_end_time;
	}

	public String getBaoxianExpire() {
		return baoxianExpire;
	}

	public void setBaoxianExpire(String baoxianExpire) {
		this.baoxianExpire = baoxianExpire;
	}

	public String getDriveLicenceExpire() {
		return driveLicenceExpire;
	}

	public void setDriveLicenceExpire(String driveLicenceExpire) {
		this.driveLicenceExpire = driveLicenceExpire;
	}

	public String getClientBirthday() {
		return clientBirthday;
	}

	public void setClientBirthday(String clientBirthday) {
		this.clientBirthday = clientBirthday;
	}

	public int getIs_change() {
		return is_change;
	}

	/**
	 * Nothing here blocks edits when is_change is 1; callers must check it before changing the
	 * configuration.
	 */
	public void setIs_change(int is_change) {
		this.is_change = is_change;
	}

	public int getPub_is_close() {
		return pub_is_close;
	}

	public void setPub_is_close(int pub_is_close) {
		this.pub_is_close = pub_is_close;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<ShareData> getShareDataList() {
		return shareDataList;
	}

	public void setShareDataList(List<ShareData> shareDataList) {
		this.shareDataList = shareDataList;
	}

	/**
	 * 自己的车才能修改车牌、设默认和删除; 好友分享给我的车 (belong "1") 不能。
	 */
	public boolean isEdit4Serial() {
		// Any value other than "1", including null or "0", counts as editable; e.g. belong null
		// gives true.
		return !"1".equals(belong);
	}

	/**
	 * 同一辆车 (同一个 mine_car_id) 的两份记录相等, 例如经 Intent 传过来的副本与列表里的那一份。
	 */
	@Override
	public boolean equals(Object o) {
		// The same-reference check lets a record with a null id still equal itself, which the null
		// check below would otherwise reject.
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) is false; a null mine_car_id makes the
		// record unequal to every other object, even another record with a null id.
		if (!(o instanceof CarCord) || mine_car_id == null) {
			return false;
		}
		// Only mine_car_id is compared: records with id "42" but different plates are equal.
		return mine_car_id.equals(((CarCord) o).mine_car_id);
	}

	@Override
	public int hashCode() {
		// With a null id the identity hash matches equals, which then only accepts the same
		// object; with id "42" every copy hashes to "42".hashCode().
		return mine_car_id == null ? System.identityHashCode(this) : mine_car_id.hashCode();
	}
}
