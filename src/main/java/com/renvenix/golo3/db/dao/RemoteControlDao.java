/*
 * Stores RemoteControl records in the "history_remote" SQLite table through the greenDAO base
 * class. Scalar fields map to columns, while info and controlInfos are serialized to JSON text
 * with fastjson on write and parsed back on read. The query helpers filter by startTime, state or
 * serial_no and return rows newest startTime first. saveOrUpdate treats startTime as a record's
 * identity, choosing between insert and update by looking for a stored row with the same
 * startTime.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSONArray;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 一键控制dao
 */

public class RemoteControlDao extends BaseDao<RemoteControl, Long> {
	
	public static final String TABLENAME = "history_remote";
	
	/**
	 * Ordinals give each column's cursor index, and plus one its bind index, so they must follow
	 * the createTable column order.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id",true, "id");
		public final static Property serial_no = new Property(1, String.class, "serial_no", false, "serial_no");
		public final static Property car_plate_num = new Property(2, String.class, "car_plate_num", false, "car_plate_num");
		public final static Property startTime = new Property(3, long.class, "startTime", false, "startTime");
		public final static Property endTime = new Property(4, long.class, "endTime", false, "endTime");
		public final static Property state = new Property(5, int.class, "state", false, "state");
		public final static Property info = new Property(6, String.class, "info", false, "info");
		public final static Property controlInfos = new Property(7, String.class, "controlInfos", false, "controlInfos");
		public final static Property report_url = new Property(8, String.class, "report_url", false, "report_url");
		  
	}

	public RemoteControlDao(DaoConfig config) {
		super(config);
	}
	
	public RemoteControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

	  /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index or UNIQUE constraint is declared, so several rows may share a startTime at the
        // database level.
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY,"
                + Properties.serial_no.columnName + " TEXT," 
                + Properties.car_plate_num.columnName + " TEXT," 
                + Properties.startTime.columnName + " INTEGER,"
                + Properties.endTime.columnName + " INTEGER,"
                + Properties.state.columnName + " INTEGER,"
                + Properties.info.columnName + " TEXT,"
                + Properties.controlInfos.columnName + " TEXT,"
                + Properties.report_url.columnName + " TEXT"  
                + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + ""+TABLENAME+"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RemoteControl entity) {
        // Clearing first means any field skipped below is written as NULL rather than a leftover
        // binding.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        String serial_no = entity.serial_no;
        if (!StringUtils.isEmpty(serial_no)) {
            stmt.bindString(Properties.serial_no.ordinal + 1, serial_no);
        }
        
        String car_plate_num = entity.car_plate_num;
        if (!StringUtils.isEmpty(car_plate_num)) {
            stmt.bindString(Properties.car_plate_num.ordinal + 1, car_plate_num);
        }
        
        // startTime, endTime and state are primitives and are always bound, so an unset value is
        // stored as 0, not NULL.
        long startTime = entity.startTime;
        stmt.bindLong(Properties.startTime.ordinal + 1, startTime);
        
        long endTime = entity.endTime;
        stmt.bindLong(Properties.endTime.ordinal + 1, endTime);
        
        int state = entity.state;
        stmt.bindLong(Properties.state.ordinal + 1, state);
        
        // info is stored as a JSON string of the ControlUser object and is bound only when
        // serialization returns non-null.
        String userInfo = FastJsonTools.toJSONString(entity.info);
        if(userInfo!=null){
        	stmt.bindString(Properties.info.ordinal + 1, userInfo);
        }
        
        List<RemoteControl.ControlInfo> controlInfos = entity.controlInfos;
        // A null or empty list leaves the column NULL. On read, readEntity then keeps the
        // constructor default for controlInfos, so an empty list is not restored as such.
        if(controlInfos!=null && !controlInfos.isEmpty()){
        	String controls = JSONArray.toJSONString(controlInfos);
        	stmt.bindString(Properties.controlInfos.ordinal + 1, controls);
        }
       
        String report_url = entity.report_url;
        if (!StringUtils.isEmpty(report_url)) {
            stmt.bindString(Properties.report_url.ordinal + 1, report_url);
        }
    } 

    /** @inheritdoc */
    @Override
    protected Long getKey(RemoteControl entity) {
        return entity!=null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected RemoteControl readEntity(Cursor cursor, int offset) {
    	// Reads each column at its Properties ordinal, the order createTable declares.
    	RemoteControl entity = new RemoteControl();
        entity.id = cursor.getLong(Properties.id.ordinal);
        entity.startTime = cursor.getLong(Properties.startTime.ordinal);
        entity.endTime = cursor.getLong(Properties.endTime.ordinal);
        entity.state = cursor.getInt(Properties.state.ordinal);
        entity.serial_no = cursor.getString(Properties.serial_no.ordinal);
        entity.car_plate_num = cursor.getString(Properties.car_plate_num.ordinal);
        String info =  cursor.getString(Properties.info.ordinal);
        if(!StringUtils.isEmpty(info)){
        	// Text that StringUtils.isEmpty rejects is not parsed, so entity.info keeps the
        	// RemoteControl constructor's value.
        	entity.info = FastJsonTools.parseObject(info, RemoteControl.ControlUser.class);
        }
        String controls = cursor.getString(Properties.controlInfos.ordinal);
        if(!StringUtils.isEmpty(controls)){
        	// Rebuilds the list from the JSON array text written by bindValues.
        	entity.controlInfos = JSONArray.parseArray(controls, RemoteControl.ControlInfo.class);
        }
        String report_url = cursor.getString(Properties.report_url.ordinal);
        if(!StringUtils.isEmpty(report_url)){
        	entity.report_url = report_url;
        }

        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, RemoteControl entity, int offset) {
        // The id honours a NULL key column, while the remaining columns are read at fixed
        // ordinals.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.startTime = cursor.getLong(Properties.startTime.ordinal);
        entity.endTime = cursor.getLong(Properties.endTime.ordinal);
        entity.state = cursor.getInt(Properties.state.ordinal);
        entity.serial_no = cursor.getString(Properties.serial_no.ordinal);
        entity.car_plate_num = cursor.getString(Properties.car_plate_num.ordinal);
        // blank supplies constructor defaults, so a NULL or empty column resets the field instead
        // of keeping the previous value in the reused entity.
        RemoteControl blank = new RemoteControl();
        String info =  cursor.getString(Properties.info.ordinal);
        if(!StringUtils.isEmpty(info)){
        	entity.info = FastJsonTools.parseObject(info, RemoteControl.ControlUser.class);
        }else{
        	entity.info = blank.info;
        }
        String controls = cursor.getString(Properties.controlInfos.ordinal);
        if(!StringUtils.isEmpty(controls)){
        	entity.controlInfos = JSONArray.parseArray(controls, RemoteControl.ControlInfo.class);
        }else{
        	entity.controlInfos = blank.controlInfos;
        }
        String report_url = cursor.getString(Properties.report_url.ordinal);
        if(!StringUtils.isEmpty(report_url)){
        	entity.report_url = report_url;
        }else{
        	entity.report_url = blank.report_url;
        }
    }
    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RemoteControl entity, long rowId) {
        // Writing the rowid back lets a later update(entity) locate the row it was inserted as.
        entity.id = rowId;
        return rowId;
    } 
    
    
    public List<RemoteControl> query(int limit, long startTime, long endTime){
    	List<RemoteControl> remoteControls;
    	if (startTime != 0 && endTime != 0) {
    		remoteControls = queryBuilder().where(Properties.startTime.lt(startTime),Properties.startTime.gt(endTime))
    				.orderDesc(Properties.startTime).limit(limit).list();
    	}else if(startTime != 0){
    		// With only startTime set, returns rows whose startTime is strictly greater, newest
    		// first, up to limit.
    		remoteControls = queryBuilder().where(Properties.startTime.gt(startTime))
    				.orderDesc(Properties.startTime).limit(limit).list();
    	}else if(endTime != 0){
    		// With only endTime set, returns rows whose startTime is strictly less than endTime,
    		// newest first, up to limit.
    		remoteControls = queryBuilder().where(Properties.startTime.lt(endTime))
    				.orderDesc(Properties.startTime).limit(limit).list();
    	}else{
    		// With both values 0, returns the newest limit rows by startTime.
    		remoteControls = queryBuilder().orderDesc(Properties.startTime).limit(limit).list();
    	}
    	return remoteControls;
    }
    
    public RemoteControl getSingleEntity(long startTime){
    	 	// Returns the first row whose startTime equals the argument exactly.
    	 	List<RemoteControl> remoteControls = queryBuilder().where(Properties.startTime.eq(startTime)).list();
	    	return  remoteControls.get(0);
    }
    
    public void saveOrUpdate(RemoteControl entity){
    	if (entity == null) {
			return ;
		}
    	// An existing row is detected by an equal startTime. If none exists, insert assigns a new
    	// id.
    	List<RemoteControl> remoteControl = queryBuilder().where(Properties.startTime.eq(entity.startTime)).list();
    	if(remoteControl == null || remoteControl.isEmpty()){
    		insert(entity);
    	}else {
			RemoteControl seaRemoteControl = remoteControl.get(0);
			if (seaRemoteControl != null) {
				// update is keyed by entity.id, not by the found row's id, so the entity passed in
				// must already carry the stored row's id for the change to land on it.
				update(entity);
			}
		}
    }
    
    public List<RemoteControl> queryServicingEntities(){
    	// Returns every row whose state column equals 2, with no limit or ordering.
    	return queryBuilder().where(Properties.state.eq(2)).list();
    }
    
    public RemoteControl getEntityBySerialNo(String serial_no){
    	// An empty serial_no returns null without querying. Otherwise the row with the latest
    	// startTime for that serial is returned, or null if there is none.
    	if (!StringUtils.isEmpty(serial_no) ) {
			List<RemoteControl> remoteControls = queryBuilder()
					.where(Properties.serial_no.eq(serial_no)).orderDesc(Properties.startTime)
					.list();
			if(remoteControls!=null && !remoteControls.isEmpty()){
				return remoteControls.get(0);
			}
		}
    	
    	return null;
    }
}
