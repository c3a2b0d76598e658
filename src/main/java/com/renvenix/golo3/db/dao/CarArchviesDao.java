/*
 * Maps CarCord objects to a table of 56 columns: the key _id, 52 text columns, two integer flags
 * and a share list kept as JSON text. bindValues writes an entity into greenDAO's prepared
 * statement at index ordinal plus one, readEntity reads it back at cursor offset plus ordinal, and
 * createTable lays out the columns, so Properties, createTable, bindValues and readEntity must
 * keep one order. An id of 0 marks an unsaved car: it is left unbound on insert, reported as no
 * key, and replaced by the row id after the insert.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSONArray;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 车档案dao: the user's cars (CarCord), one row per car.
 */
public class CarArchviesDao extends BaseDao<CarCord, Long> {

	/**
	 * Used by createTable and dropTable; changing it points at a new table and leaves the rows
	 * under the old name in existing files.
	 */
	public static final String TABLENAME = "CarCord";

	/**
	 * Ordinals follow the createTable column order.
	 */
	public static class Properties {
		/**
		 * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
		 * this entry is the key, and only its column name differs from its property name.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property mine_car_id = new Property(1, String.class, "mine_car_id", false, "mine_car_id");
		public final static Property mine_car_name = new Property(2, String.class, "mine_car_name", false, "mine_car_name");
		public final static Property mine_car_plate_num = new Property(3, String.class, "mine_car_plate_num", false, "mine_car_plate_num");
		public final static Property auto_code = new Property(4, String.class, "auto_code", false, "auto_code");
		public final static Property car_type_id = new Property(5, String.class, "car_type_id", false, "car_type_id");
		public final static Property car_brand_vin = new Property(6, String.class, "car_brand_vin", false, "car_brand_vin");
		public final static Property car_producing_year = new Property(7, String.class, "car_producing_year", false, "car_producing_year");
		public final static Property car_displacement = new Property(8, String.class, "car_displacement", false, "car_displacement");
		public final static Property car_gearbox_type = new Property(9, String.class, "car_gearbox_type", false, "car_gearbox_type");
		public final static Property car_engine_num = new Property(10, String.class, "car_engine_num", false, "car_engine_num");
		public final static Property serial_no = new Property(11, String.class, "serial_no", false, "serial_no");
		public final static Property old_serial_no = new Property(12, String.class, "old_serial_no", false, "old_serial_no");
		public final static Property mine_car_image_url = new Property(13, String.class, "mine_car_image_url", false, "mine_car_image_url");
		public final static Property logo_url = new Property(14, String.class, "logo_url", false, "logo_url");
		public final static Property maintain_date = new Property(15, String.class, "maintain_date", false, "maintain_date");
		public final static Property insurance_date = new Property(16, String.class, "insurance_date", false, "insurance_date");
		public final static Property year_examinate_date = new Property(17, String.class, "year_examinate_date", false, "year_examinate_date");
		public final static Property drive_license_date = new Property(18, String.class, "drive_license_date", false, "drive_license_date");
		public final static Property user_id = new Property(19, String.class, "user_id", false, "user_id");
		public final static Property car_series_id = new Property(20, String.class, "car_series_id", false, "car_series_id");
		public final static Property car_series_name = new Property(21, String.class, "car_series_name", false, "car_series_name");
		public final static Property car_sub_type_id = new Property(22, String.class, "car_sub_type_id", false, "car_sub_type_id");
		public final static Property car_sub_type_name = new Property(23, String.class, "car_sub_type_name", false, "car_sub_type_name");
		public final static Property last_mileage = new Property(24, String.class, "last_mileage", false, "last_mileage");
		public final static Property current_mileage = new Property(25, String.class, "current_mileage", false, "current_mileage");
		public final static Property mileage_interval = new Property(26, String.class, "mileage_interval", false, "mileage_interval");
		public final static Property car_oil_tank_volume = new Property(27, String.class, "car_oil_tank_volume", false, "car_oil_tank_volume");
		public final static Property is_default = new Property(28, String.class, "is_default", false, "is_default");
		public final static Property buy_time = new Property(29, String.class, "buy_time", false, "buy_time");
		public final static Property buy_amount = new Property(30, String.class, "buy_amount", false, "buy_amount");
		public final static Property buy_unit = new Property(31, String.class, "buy_unit", false, "buy_unit");
		public final static Property buy_unit_phone = new Property(32, String.class, "buy_unit_phone", false, "buy_unit_phone");
		public final static Property insurance_id = new Property(33, String.class, "insurance_id", false, "insurance_id");
		public final static Property belong = new Property(34, String.class, "belong", false, "belong");
		public final static Property sharer_id = new Property(35, String.class, "sharer_id", false, "sharer_id");
		public final static Property sharer_data = new Property(36, String.class, "sharer_data", false, "sharer_data");
		public final static Property golo_eye = new Property(37, String.class, "golo_eye", false, "golo_eye");
		public final static Property fen = new Property(38, String.class, "fen", false, "fen");
		public final static Property pub_id = new Property(39, String.class, "pub_id", false, "pub_id");
		public final static Property pub_name = new Property(40, String.class, "pub_name", false, "pub_name");
		public final static Property pub_signature = new Property(41, String.class, "pub_signature", false, "pub_signature");
		public final static Property pub_url = new Property(42, String.class, "pub_url", false, "pub_url");
		public final static Property pub_address = new Property(43, String.class, "pub_address", false, "pub_address");
		public final static Property pub_lon = new Property(44, String.class, "pub_lon", false, "pub_lon");
		public final static Property pub_lat = new Property(45, String.class, "pub_lat", false, "pub_lat");
		public final static Property pub_contact_phone = new Property(46, String.class, "pub_contact_phone", false, "pub_contact_phone");
		public final static Property company_name = new Property(47, String.class, "company_name", false, "company_name");
		public final static Property belong_company = new Property(48, String.class, "belong_company", false, "belong_company");
		public final static Property year_end_time = new Property(49, String.class, "year_end_time", false, "year_end_time");
		public final static Property baoxianExpire = new Property(50, String.class, "baoxianExpire", false, "baoxianExpire");
		public final static Property driveLicenceExpire = new Property(51, String.class, "driveLicenceExpire", false, "driveLicenceExpire");
		public final static Property clientBirthday = new Property(52, String.class, "clientBirthday", false, "clientBirthday");
		/**
		 * Declared as int, so the column is INTEGER and bindValues always binds it; an unset value
		 * is stored as 0, never as NULL.
		 */
		public final static Property is_change = new Property(53, int.class, "is_change", false, "is_change");
		public final static Property pub_is_close = new Property(54, int.class, "pub_is_close", false, "pub_is_close");
		/**
		 * Text column holding the ShareData list as a JSON array; bindValues and readEntity do the
		 * conversion.
		 */
		public final static Property shareDataList = new Property(55, String.class, "shareDataList", false, "shareDataList");
	}

	/**
	 * The session-less form leaves the DAO without a DaoSession; DaoSession itself uses the
	 * two-argument constructor.
	 */
	public CarArchviesDao(DaoConfig config) {
		super(config);
	}

	public CarArchviesDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With IF NOT EXISTS an existing table is kept as it is, even if its columns no longer
		// match; onCreate passes false because a new file has no tables.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns must stay in ordinal order, because the statement and the cursor are both read
		// by position. INTEGER PRIMARY KEY makes _id the SQLite rowid, so an unbound _id gets the
		// next row id. Changes here reach existing files only when DaoMaster's SCHEMA_VERSION is
		// raised.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY,"
				+ Properties.mine_car_id.columnName + " TEXT,"
				+ Properties.mine_car_name.columnName + " TEXT,"
				+ Properties.mine_car_plate_num.columnName + " TEXT,"
				+ Properties.auto_code.columnName + " TEXT,"
				+ Properties.car_type_id.columnName + " TEXT,"
				+ Properties.car_brand_vin.columnName + " TEXT,"
				+ Properties.car_producing_year.columnName + " TEXT,"
				+ Properties.car_displacement.columnName + " TEXT,"
				+ Properties.car_gearbox_type.columnName + " TEXT,"
				+ Properties.car_engine_num.columnName + " TEXT,"
				+ Properties.serial_no.columnName + " TEXT,"
				+ Properties.old_serial_no.columnName + " TEXT,"
				+ Properties.mine_car_image_url.columnName + " TEXT,"
				+ Properties.logo_url.columnName + " TEXT,"
				+ Properties.maintain_date.columnName + " TEXT,"
				+ Properties.insurance_date.columnName + " TEXT,"
				+ Properties.year_examinate_date.columnName + " TEXT,"
				+ Properties.drive_license_date.columnName + " TEXT,"
				+ Properties.user_id.columnName + " TEXT,"
				+ Properties.car_series_id.columnName + " TEXT,"
				+ Properties.car_series_name.columnName + " TEXT,"
				+ Properties.car_sub_type_id.columnName + " TEXT,"
				+ Properties.car_sub_type_name.columnName + " TEXT,"
				+ Properties.last_mileage.columnName + " TEXT,"
				+ Properties.current_mileage.columnName + " TEXT,"
				+ Properties.mileage_interval.columnName + " TEXT,"
				+ Properties.car_oil_tank_volume.columnName + " TEXT,"
				+ Properties.is_default.columnName + " TEXT,"
				+ Properties.buy_time.columnName + " TEXT,"
				+ Properties.buy_amount.columnName + " TEXT,"
				+ Properties.buy_unit.columnName + " TEXT,"
				+ Properties.buy_unit_phone.columnName + " TEXT,"
				+ Properties.insurance_id.columnName + " TEXT,"
				+ Properties.belong.columnName + " TEXT,"
				+ Properties.sharer_id.columnName + " TEXT,"
				+ Properties.sharer_data.columnName + " TEXT,"
				+ Properties.golo_eye.columnName + " TEXT,"
				+ Properties.fen.columnName + " TEXT,"
				+ Properties.pub_id.columnName + " TEXT,"
				+ Properties.pub_name.columnName + " TEXT,"
				+ Properties.pub_signature.columnName + " TEXT,"
				+ Properties.pub_url.columnName + " TEXT,"
				+ Properties.pub_address.columnName + " TEXT,"
				+ Properties.pub_lon.columnName + " TEXT,"
				+ Properties.pub_lat.columnName + " TEXT,"
				+ Properties.pub_contact_phone.columnName + " TEXT,"
				+ Properties.company_name.columnName + " TEXT,"
				+ Properties.belong_company.columnName + " TEXT,"
				+ Properties.year_end_time.columnName + " TEXT,"
				+ Properties.baoxianExpire.columnName + " TEXT,"
				+ Properties.driveLicenceExpire.columnName + " TEXT,"
				+ Properties.clientBirthday.columnName + " TEXT,"
				+ Properties.is_change.columnName + " INTEGER,"
				+ Properties.pub_is_close.columnName + " INTEGER,"
				+ Properties.shareDataList.columnName + " TEXT"
				+ ");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Without IF EXISTS, dropping a missing table throws; onUpgrade passes true.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, CarCord entity) {
		// greenDAO reuses the statement across entities; clearing it first makes every field
		// skipped below NULL instead of the previous entity's value.
		stmt.clearBindings();
		// 0 marks an unsaved car: its id is left NULL, so SQLite assigns a new row id on insert.
		long id = entity.getId();
		if (id != 0) {
			// The hard-coded index 1 is the id's ordinal 0 plus one.
			stmt.bindLong(1, id);
		}
		String mine_car_id = entity.getMine_car_id();
		if (mine_car_id != null) {
			// SQLite binds from 1 while ordinals start at 0, so mine_car_id, with ordinal 1, binds
			// at 2. A null field stays NULL, while an empty string is bound as text and reads back
			// as an empty string, not as null.
			stmt.bindString(Properties.mine_car_id.ordinal + 1, mine_car_id);
		}

		String mine_car_name = entity.getMine_car_name();
		if (mine_car_name != null) {
			stmt.bindString(Properties.mine_car_name.ordinal + 1, mine_car_name);
		}

		String mine_car_plate_num = entity.getMine_car_plate_num();
		if (mine_car_plate_num != null) {
			stmt.bindString(Properties.mine_car_plate_num.ordinal + 1, mine_car_plate_num);
		}

		String auto_code = entity.getAuto_code();
		if (auto_code != null) {
			stmt.bindString(Properties.auto_code.ordinal + 1, auto_code);
		}

		String car_type_id = entity.getCar_type_id();
		if (car_type_id != null) {
			stmt.bindString(Properties.car_type_id.ordinal + 1, car_type_id);
		}

		String car_brand_vin = entity.getCar_brand_vin();
		if (car_brand_vin != null) {
			stmt.bindString(Properties.car_brand_vin.ordinal + 1, car_brand_vin);
		}

		String car_producing_year = entity.getCar_producing_year();
		if (car_producing_year != null) {
			stmt.bindString(Properties.car_producing_year.ordinal + 1, car_producing_year);
		}

		String car_displacement = entity.getCar_displacement();
		if (car_displacement != null) {
			stmt.bindString(Properties.car_displacement.ordinal + 1, car_displacement);
		}

		String car_gearbox_type = entity.getCar_gearbox_type();
		if (car_gearbox_type != null) {
			stmt.bindString(Properties.car_gearbox_type.ordinal + 1, car_gearbox_type);
		}

		String car_engine_num = entity.getCar_engine_num();
		if (car_engine_num != null) {
			stmt.bindString(Properties.car_engine_num.ordinal + 1, car_engine_num);
		}

		String serial_no = entity.getSerial_no();
		if (serial_no != null) {
			// serial_no and old_serial_no are independent columns (binding at 12 and 13), and each
			// is written only when its own getter returns non-null.
			stmt.bindString(Properties.serial_no.ordinal + 1, serial_no);
		}

		String old_serial_no = entity.getOld_serial_no();
		if (old_serial_no != null) {
			stmt.bindString(Properties.old_serial_no.ordinal + 1, old_serial_no);
		}

		String mine_car_image_url = entity.getMine_car_image_url();
		if (mine_car_image_url != null) {
			stmt.bindString(Properties.mine_car_image_url.ordinal + 1, mine_car_image_url);
		}

		String logo_url = entity.getLogo_url();
		if (logo_url != null) {
			stmt.bindString(Properties.logo_url.ordinal + 1, logo_url);
		}

		String maintain_date = entity.getMaintain_date();
		if (maintain_date != null) {
			// Dates are kept as text in whatever format the entity holds, so ordering them in SQL
			// works only if that format sorts as a string.
			stmt.bindString(Properties.maintain_date.ordinal + 1, maintain_date);
		}

		String insurance_date = entity.getInsurance_date();
		if (insurance_date != null) {
			stmt.bindString(Properties.insurance_date.ordinal + 1, insurance_date);
		}

		String year_examinate_date = entity.getYear_examinate_date();
		if (year_examinate_date != null) {
			stmt.bindString(Properties.year_examinate_date.ordinal + 1, year_examinate_date);
		}

		String drive_license_date = entity.getDrive_license_date();
		if (drive_license_date != null) {
			stmt.bindString(Properties.drive_license_date.ordinal + 1, drive_license_date);
		}

		String user_id = entity.getUser_id();
		if (user_id != null) {
			// user_id has ordinal 19, so it binds at 20, and readEntity reads it at offset plus
			// 19.
			stmt.bindString(Properties.user_id.ordinal + 1, user_id);
		}

		String car_series_id = entity.getCar_series_id();
		if (car_series_id != null) {
			stmt.bindString(Properties.car_series_id.ordinal + 1, car_series_id);
		}

		String car_series_name = entity.getCar_series_name();
		if (car_series_name != null) {
			stmt.bindString(Properties.car_series_name.ordinal + 1, car_series_name);
		}

		String car_sub_type_id = entity.getCar_sub_type_id();
		if (car_sub_type_id != null) {
			stmt.bindString(Properties.car_sub_type_id.ordinal + 1, car_sub_type_id);
		}

		String car_sub_type_name = entity.getCar_sub_type_name();
		if (car_sub_type_name != null) {
			stmt.bindString(Properties.car_sub_type_name.ordinal + 1, car_sub_type_name);
		}

		String last_mileage = entity.getLast_mileage();
		if (last_mileage != null) {
			// Mileage values are text, so SQL comparisons on them compare strings: "900" sorts
			// after "1000".
			stmt.bindString(Properties.last_mileage.ordinal + 1, last_mileage);
		}

		String current_mileage = entity.getCurrent_mileage();
		if (current_mileage != null) {
			stmt.bindString(Properties.current_mileage.ordinal + 1, current_mileage);
		}

		String mileage_interval = entity.getMileage_interval();
		if (mileage_interval != null) {
			stmt.bindString(Properties.mileage_interval.ordinal + 1, mileage_interval);
		}

		String car_oil_tank_volume = entity.getCar_oil_tank_volume();
		if (car_oil_tank_volume != null) {
			stmt.bindString(Properties.car_oil_tank_volume.ordinal + 1, car_oil_tank_volume);
		}

		String is_default = entity.getIs_default();
		if (is_default != null) {
			// is_default is text like the others, so the entity's string is stored without
			// conversion to a number or a flag.
			stmt.bindString(Properties.is_default.ordinal + 1, is_default);
		}

		String buy_time = entity.getBuy_time();
		if (buy_time != null) {
			stmt.bindString(Properties.buy_time.ordinal + 1, buy_time);
		}

		String buy_amount = entity.getBuy_amount();
		if (buy_amount != null) {
			stmt.bindString(Properties.buy_amount.ordinal + 1, buy_amount);
		}

		String buy_unit = entity.getBuy_unit();
		if (buy_unit != null) {
			stmt.bindString(Properties.buy_unit.ordinal + 1, buy_unit);
		}

		String buy_unit_phone = entity.getBuy_unit_phone();
		if (buy_unit_phone != null) {
			stmt.bindString(Properties.buy_unit_phone.ordinal + 1, buy_unit_phone);
		}

		String insurance_id = entity.getInsurance_id();
		if (insurance_id != null) {
			stmt.bindString(Properties.insurance_id.ordinal + 1, insurance_id);
		}

		String belong = entity.getBelong();
		if (belong != null) {
			stmt.bindString(Properties.belong.ordinal + 1, belong);
		}

		String sharer_id = entity.getSharer_id();
		if (sharer_id != null) {
			stmt.bindString(Properties.sharer_id.ordinal + 1, sharer_id);
		}

		String sharer_data = entity.getSharer_data();
		if (sharer_data != null) {
			// sharer_data is plain text, separate from the JSON list bound at the end.
			stmt.bindString(Properties.sharer_data.ordinal + 1, sharer_data);
		}

		String golo_eye = entity.getGolo_eye();
		if (golo_eye != null) {
			stmt.bindString(Properties.golo_eye.ordinal + 1, golo_eye);
		}

		String fen = entity.getFen();
		if (fen != null) {
			stmt.bindString(Properties.fen.ordinal + 1, fen);
		}

		String pub_id = entity.getPub_id();
		if (pub_id != null) {
			stmt.bindString(Properties.pub_id.ordinal + 1, pub_id);
		}

		String pub_name = entity.getPub_name();
		if (pub_name != null) {
			stmt.bindString(Properties.pub_name.ordinal + 1, pub_name);
		}

		String pub_signature = entity.getPub_signature();
		if (pub_signature != null) {
			stmt.bindString(Properties.pub_signature.ordinal + 1, pub_signature);
		}

		String pub_url = entity.getPub_url();
		if (pub_url != null) {
			stmt.bindString(Properties.pub_url.ordinal + 1, pub_url);
		}

		String pub_address = entity.getPub_address();
		if (pub_address != null) {
			stmt.bindString(Properties.pub_address.ordinal + 1, pub_address);
		}

		String pub_lon = entity.getPub_lon();
		if (pub_lon != null) {
			// Coordinates are stored as text as well, so readers must parse them back into
			// numbers.
			stmt.bindString(Properties.pub_lon.ordinal + 1, pub_lon);
		}

		String pub_lat = entity.getPub_lat();
		if (pub_lat != null) {
			stmt.bindString(Properties.pub_lat.ordinal + 1, pub_lat);
		}

		String pub_contact_phone = entity.getPub_contact_phone();
		if (pub_contact_phone != null) {
			stmt.bindString(Properties.pub_contact_phone.ordinal + 1, pub_contact_phone);
		}

		String company_name = entity.getCompany_name();
		if (company_name != null) {
			stmt.bindString(Properties.company_name.ordinal + 1, company_name);
		}

		String belong_company = entity.getBelong_company();
		if (belong_company != null) {
			stmt.bindString(Properties.belong_company.ordinal + 1, belong_company);
		}

		String year_end_time = entity.getYear_end_time();
		if (year_end_time != null) {
			stmt.bindString(Properties.year_end_time.ordinal + 1, year_end_time);
		}

		String baoxianExpire = entity.getBaoxianExpire();
		if (baoxianExpire != null) {
			stmt.bindString(Properties.baoxianExpire.ordinal + 1, baoxianExpire);
		}

		String driveLicenceExpire = entity.getDriveLicenceExpire();
		if (driveLicenceExpire != null) {
			stmt.bindString(Properties.driveLicenceExpire.ordinal + 1, driveLicenceExpire);
		}

		String clientBirthday = entity.getClientBirthday();
		if (clientBirthday != null) {
			// clientBirthday, ordinal 52, is the last text column; the next two columns bind
			// without a null check.
			stmt.bindString(Properties.clientBirthday.ordinal + 1, clientBirthday);
		}

		// is_change has ordinal 53 and binds at 54; pub_is_close follows at 55.
		stmt.bindLong(Properties.is_change.ordinal + 1, entity.getIs_change());

		stmt.bindLong(Properties.pub_is_close.ordinal + 1, entity.getPub_is_close());

		List<ShareData> shareDataList = entity.getShareDataList();
		if (shareDataList != null) {
			// fastjson writes the list as a JSON array, so an empty list is stored as []; a null
			// list leaves the column NULL.
			stmt.bindString(Properties.shareDataList.ordinal + 1, JSONArray.toJSONString(shareDataList));
		}
	}

	/** @inheritdoc */
	@Override
	protected Long getKey(CarCord entity) {
		// A null key tells greenDAO the entity has no row yet. A null entity and an id of 0 both
		// give null, and any other id is returned boxed.
		return entity != null && entity.getId() != 0 ? entity.getId() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returns true: CarCord instances are written into after creation, as the three-argument
		// readEntity and updateKeyAfterInsert do.
		return true;
	}

	/** @inheritdoc */
	@Override
	protected CarCord readEntity(Cursor cursor, int offset) {
		// Starts from CarCord's defaults and fills the object through the overload below, so both
		// read paths share one column mapping.
		CarCord entity = new CarCord();
		readEntity(cursor, entity, offset);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, CarCord entity, int offset) {
		// offset is the cursor index of this entity's first column, so offset plus n reads ordinal
		// n. A NULL _id becomes 0, the same unsaved marker that bindValues and getKey use.
		entity.setId(cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0));
		// Text columns map NULL to null, so refreshing an existing entity also clears any field
		// whose column is NULL.
		entity.setMine_car_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setMine_car_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setMine_car_plate_num(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAuto_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCar_type_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCar_brand_vin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setCar_producing_year(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setCar_displacement(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCar_gearbox_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setCar_engine_num(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSerial_no(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setOld_serial_no(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setMine_car_image_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setLogo_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setMaintain_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setInsurance_date(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setYear_examinate_date(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setDrive_license_date(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setUser_id(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setCar_series_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		entity.setCar_series_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setCar_sub_type_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setCar_sub_type_name(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		entity.setLast_mileage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
		entity.setCurrent_mileage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setMileage_interval(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setCar_oil_tank_volume(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setIs_default(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
		entity.setBuy_time(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
		entity.setBuy_amount(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
		entity.setBuy_unit(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
		entity.setBuy_unit_phone(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
		entity.setInsurance_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
		entity.setBelong(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
		entity.setSharer_id(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
		entity.setSharer_data(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
		entity.setGolo_eye(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
		entity.setFen(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
		entity.setPub_id(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
		entity.setPub_name(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
		entity.setPub_signature(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
		entity.setPub_url(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
		entity.setPub_address(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
		entity.setPub_lon(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
		entity.setPub_lat(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
		entity.setPub_contact_phone(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
		entity.setCompany_name(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
		entity.setBelong_company(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
		entity.setYear_end_time(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
		entity.setBaoxianExpire(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
		entity.setDriveLicenceExpire(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
		entity.setClientBirthday(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
		// There is no isNull check here: a NULL reads as 0 through Android's SQLite cursor, which
		// matches the 0 that bindValues stores for an unset int.
		entity.setIs_change(cursor.getInt(offset + 53));
		entity.setPub_is_close(cursor.getInt(offset + 54));
		// Read as text first, so the JSON decoding below is skipped for a NULL column.
		String shareDataList = cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55);
		// The list is set only when the text passes the StringUtils.isEmpty check. Otherwise the
		// entity keeps the list it already had, which for a new entity is CarCord's default.
		if (!StringUtils.isEmpty(shareDataList)) {
			// Text that is not a JSON array of ShareData makes parseArray throw, so the whole load
			// fails; [] gives an empty list.
			entity.setShareDataList(JSONArray.parseArray(shareDataList, ShareData.class));
		}
	}

	/** @inheritdoc */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// Unlike readEntity, a NULL _id here gives null rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(CarCord entity, long rowId) {
		// Stores the new row id on the entity so that getKey no longer returns null; the first
		// insert into an empty table gives row id 1.
		entity.setId(rowId);
		return rowId;
	}

	/** Runs a delete statement whose values are bound to its ? placeholders. */
	public void delete(String sql, String[] args) {
		// execSQL binds args to the ? placeholders in order and returns no row count. It runs on
		// this DAO's database, which DaoMaster.release closes, so it fails after a logout.
		getDatabase().execSQL(sql, args);
	}
}
