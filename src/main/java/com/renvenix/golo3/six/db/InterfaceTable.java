/*
 * Caches request URLs by action key in a SQLite table. Every method goes through getDatabase,
 * which keeps one static helper and reopens it when the application context changes. Lookups
 * return the value stored for a key, insertArray writes a batch in one transaction, and
 * deleteTable empties the table.
 */
package com.renvenix.golo3.six.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

import org.json.JSONObject;

/**
 * 接口地址表：action -> 请求url。由ConfigLogic在config_urls返回后整体重写，查询时按key取value。
 */
public class InterfaceTable {

	public static final String DB_NAME = "golo_six.db";
	public static final String TABLE_NAME = "interface_table";
	public static final String KEY = "key";
	public static final String VALUE = "value";

	private static DBHelper helper;
	private static Context helperContext;

	public InterfaceTable() {
	}

	/**
	 * Synchronized so two threads can't both build a helper; the database version comes from the
	 * app info, or 1 when none is set.
	 */
	private static synchronized SQLiteDatabase getDatabase() {
		Context context = ApplicationConfig.context.getApplicationContext();
		// 应用上下文变了（进程内重新setAppInfo）时重新打开
		if (helper == null || helperContext != context) {
			if (helper != null) {
				helper.close();
			}
			// Raising db_version makes SQLiteOpenHelper call onUpgrade, which drops the table and
			// builds it again empty.
			int version = ApplicationConfig.appInfo != null ? ApplicationConfig.appInfo.db_version : 1;
			helper = new DBHelper(context, version);
			helperContext = context;
		}
		return helper.getWritableDatabase();
	}

	/**
	 * 根据key查询url，没有时返回null
	 */
	public String searchValue4Key(String key) {
		if (key == null) {
			return null;
		}
		// The key is the primary key, so at most one row matches.
		Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{VALUE}, KEY + "=?", new String[]{key}, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 插入一组{key,value}，相同的key以后插入的为准
	 */
	public void insertArray(List<JSONObject> list) {
		if (list == null) {
			return;
		}
		SQLiteDatabase db = getDatabase();
		// One transaction makes the batch all-or-nothing and avoids a separate commit for every
		// row.
		db.beginTransaction();
		try {
			for (JSONObject obj : list) {
				// Entries whose key is missing or JSON null are skipped; a null value is stored as
				// SQL NULL, which searchValue4Key returns as null.
				if (obj == null || obj.isNull(KEY)) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put(KEY, obj.optString(KEY));
				values.put(VALUE, obj.isNull(VALUE) ? null : obj.optString(VALUE));
				// CONFLICT_REPLACE deletes the old row for a repeated key, so the last entry for
				// that key in the list wins.
				db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			// If a row throws before this line, endTransaction rolls back the whole batch.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 清空表
	 */
	public void deleteTable() {
		getDatabase().delete(TABLE_NAME, null, null);
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context, int version) {
			super(context, DB_NAME, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Making key the primary key is what lets the replace-on-conflict in insertArray work.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + KEY + " TEXT PRIMARY KEY," + VALUE + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 表中只是服务器地址的缓存，升级时重建，下次请求重新获取
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
