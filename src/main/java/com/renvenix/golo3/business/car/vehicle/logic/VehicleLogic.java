/*
 * Keeps the signed-in user's vehicle records in an in-memory list (carCordList) backed by a local
 * greenDAO table, and tracks one current car whose serial, id, logo and ownership are mirrored
 * into shared preferences. queryCarArchive pulls the whole list from the server, picks or
 * refreshes the current car and bulk-inserts the rows on a pool thread. queryAllCarArchiveSql and
 * getCurrentCarCord reload from the table and fall back to that pull when the table is empty and
 * no pull has succeeded. The isQuery flag blocks overlapping pulls and reloads, and
 * saveSNToMessage rewrites the serial-number strings in MessageContent from several of these
 * paths. Static helpers classify devices by serial prefix, and filters select cars by ownership
 * (belong "0") and share permissions.
 */
package com.renvenix.golo3.business.car.vehicle.logic;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.renvenix.golo3.business.BaseBusiness;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.CarArchviesDao;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.car.archives.model.UploadCarImageEntity;
import com.renvenix.golo3.interfaces.car.connector.interfaces.SocketUDP;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管理逻辑处理层
 */
public class VehicleLogic extends BaseBusiness {

	/**
	 * getGoloType returns GOLO_TYPE_NO for an empty serial and otherwise one of five of these
	 * values; GOLO_TYPE_X is not among its results.
	 */
	public static final int GOLO_TYPE_NO = -1;
	public static final int GOLO_ANDROID_TYPE_1 = 1;
	public static final int GOLO_TYPE_2 = 2;
	public static final int GOLO_TYPE_3_4 = 3;
	public static final int GOLO_IOS_TYPE_1 = 4;
	public static final int GOLO_TYPE_1S = 5;
	public static final int GOLO_TYPE_X = 6;
	public static final int DELETE_OTHER_SHARE_CAR = 37;

	public static final int BUSINESS_ERROR = 0;
	public static final int BUSINESS_SUCC = 1;
	public static final int BUSINESS_FAIL = 2;
	public static final int BUSINESS_NO_DATA = 3;

	/**
	 * Values in these groups are compared only within their own group: numbers repeat across
	 * groups, for example CAR_SHARED_WHEELPATH and GOLO_ANDROID_TYPE_1 are both 1.
	 */
	public static final int CREATE_CAR = 7;
	public static final int UPLOAD_CAR_IMAGE = 8;
	public static final int DELETE_CAR = 9;
	public static final int QUERY_BRAND = 6;
	public static final int QUERY_CAR_ARCHIVE = 4;
	public static final int QUERY_PLATE_PRE_FIX = 5;
	public static final int UNBIND_PUBLIC = 21;

	/**
	 * 更新车辆列表
	 */
	public static final int UPDATE_ALL_VIEWS = 22;
	/**
	 * 获取默认品牌
	 */
	public static final int GET_MODEL = 16;
	/**
	 * 设置 车辆为 默认车辆
	 */
	public static final int SET_DEFAULT = 19;

	/**
	 * 修改车辆信息
	 */
	public static final int UPATE_CAR = 17;
	/**
	 * 绑定（4s店绑定）
	 */
	public static final int BIND_PUBLIC = 20;
	/**
	 * 获取保险公司信息
	 */
	public static final int GET_INSURE_UNITS = 18;

	public static final int QUERY_ALARM_ITEM = 23;
	public static final int SET_ALARM = 24;
	public static final int WARNING_SET_REMIND_FRIEND = 25;

	/**
	 * Passed to updateOntherWiFi to rebuild and restart the SocketUDP listener.
	 */
	public static final int RESTART_OTHER_WIFI_LISTER = 42;

	/**
	 * 更新当前车绑定的4S店地址信息
	 */
    public static final int UPDATE_CAR_BIND_SHOP_INFO = 40;
	/**
	 * Posted by updateOntherWiFi as an Event id, with status code 1 and the given password as its
	 * result.
	 */
	public static final int UPDATE_OTHER_WIFI_IP = 41;
	/**
	 * 设置当前车
	 */
	public static final int UPDATE_CURRENT_CAR = 39;
	/**
	 * golo box 解绑
	 */
	public static final int UNREGISTER_GOLO_BOX = 38;
	/**是否有 golo box */
	public static final int CAR_HAS_SN = 557;
	/**我的车型*/
	public static final int CAR_MINE = 556;
	/**全部车型*/
	public static final int CAR_ALL = 555;
	/**
	 * 共享车型数组（不仅仅是 golo 设备）
	 */
	public static final int CAR_SHARED_WHEELPATH = 1;
	/**
	 * Each CAR_SHARED_* value is matched as text against the comma-separated share_item of a
	 * ShareData; share_item "2,5" grants CAR_SHARED_RECORD and CAR_SHARED_GUARD.
	 */
	public static final int CAR_SHARED_RECORD = 2;
	public static final int CAR_SHARED_REPORT = 3;
	public static final int CAR_SHARED_FAULT = 4;
	public static final int CAR_SHARED_GUARD = 5;
	public static final int CAR_SHARED_DRIVED = 6;

	public static final int MINE_CAR_SHARE_CAR = 34;
	/**
	 * 更新分享信息
	 */
	public static final int UPDATE_MINE_CAR_SHARE_CAR = 35;
	public static final int UPDATE_SHARE_CAR = 36;

	/**
	 * 当前的车
	 */
	private CarCord currentCarCord;
	/**
	 * 车数据库
	 */
	private CarArchviesDao carArchviesDao = null;
	/**
	 * 获取车列表
	 */
	private List<CarCord> carCordList = new ArrayList<CarCord>();
	/**
	 * These maps are filled and read only through the getters and setters below; no other method
	 * here touches them.
	 */
	private HashMap<Integer, AlarmResult> alarmResult = new HashMap<Integer, AlarmResult>();
	private HashMap<Integer, HashMap<Integer, Boolean>> alarmIsSelected = new HashMap<Integer, HashMap<Integer, Boolean>>();
	/**
	 * alarm item
	 */
	private HashMap<Integer, String> alarmItemsMap = new HashMap<Integer, String>();

	/**是否已经请求车列表数据*/
    private boolean isPullCarData = false;

    /**
     * True from the moment queryCarArchive sends its request until its response callback runs;
     * while true, both queryCarArchive and queryAllCarArchiveSql return without doing anything.
     */
    private boolean isQuery = false;

	/**
	 * 体验者，假车数据
	 */
	private CarCord experienceCurrentCarCord;
	private List<CarCord> experienceCarCordList = new ArrayList<CarCord>();
	/**
	 * Appended to a column name to form the parameterized tail "=? " of the delete statement built
	 * in deleteCarArchiveSql.
	 */
	public static String QUERY_WHERE_ARG = "=? ";
	/**
	 * Every server request in this class goes through goloInterface; sp receives the current car's
	 * fields in setCarSharePrefreence.
	 */
	private GoloInterface goloInterface;
	private SharePreferenceUtils sp;

	/**
	 * ApplicationConfig.context is read here at construction, once, to build the network
	 * interface.
	 */
	public VehicleLogic() {
		super();
		goloInterface = new GoloInterface(ApplicationConfig.context);
		 sp = new SharePreferenceUtils();
	}

	/**
	 * 判断 car 数据库是否为空
	 * @return 为空就返回true
	 */
	private boolean isNullCarArchviesDao() {

		// The DAO is fetched lazily and retried on every call while null, so a session opened
		// later is picked up; once set it stays cached for the life of this object.
		if (carArchviesDao == null) {
			DaoMaster master = DaoMaster.getInstance();
			if (master != null && master.getSession() != null) {
				carArchviesDao = master.getSession().getCarArchviesDao();
			}
		}
		return carArchviesDao == null;

	}


	/**
	 * Set true by a successful queryCarArchive response; while true, an empty table no longer
	 * triggers another server pull from queryAllCarArchiveSql or getCurrentCarCord.
	 */
	public void setIsPullCarData(boolean isPullCarData) {
		this.isPullCarData = isPullCarData;
	}

	public boolean getIsPullCarData(){
		return isPullCarData;
	}

	/**
	 * 得到车list
	 * @return
	 */
	public List<CarCord> getcarCordList() {

		// An empty list triggers a synchronous reload from the table, which may also start a
		// server pull. The live list is returned, not a copy. If the field was set to null and the
		// table yields no rows, null is returned.
		if (carCordList == null || carCordList.size() <= 0) {
			queryAllCarArchiveSql();

		}
		return carCordList;
	}

	/**
	 * 设置车列表
	 * @param carCordList
	 */
	public void setcarCordList(List<CarCord> carCordList) {
		// Replaces the reference; a later successful queryCarArchive response clears and refills
		// whatever list is set here.
		this.carCordList = carCordList;
	}

	/**
	 * 是否有车
	 * @return
	 */
	public boolean isHasCar() {
		// The first getcarCordList call may reload from the database, so the second call sees the
		// refreshed list.
		return getcarCordList() != null && getcarCordList().size() > 0;
	}

	/**
	 * or 运算, 找车信息不完整的车辆
	 *
	 * @param carCord
	 * @return true: 不完整
	 */
	public static boolean isCarIncompleteInfo(CarCord carCord) {
		// True when any one of type id, displacement or gearbox type is empty; carCord must not be
		// null.
		return CommonUtils.isEmpty(carCord.getCar_type_id())
				|| CommonUtils.isEmpty(carCord.getCar_displacement())
				|| CommonUtils.isEmpty(carCord.getCar_gearbox_type());
	}

	public HashMap<Integer, AlarmResult> getAlarmResult() {
		return alarmResult;
	}

	public void setAlarmResult(HashMap<Integer, AlarmResult> alarmResult) {
		this.alarmResult = alarmResult;
	}

	public HashMap<Integer, HashMap<Integer, Boolean>> getAlarmIsSelected() {
		return alarmIsSelected;
	}

	public void setAlarmIsSelected(HashMap<Integer, HashMap<Integer, Boolean>> alarmIsSelected) {
		this.alarmIsSelected = alarmIsSelected;
	}

	public HashMap<Integer, String> getalarmItemsMap() {
		return alarmItemsMap;
	}

	public void setalarmItemsMap(HashMap<Integer, String> alarmItemsMap) {
		this.alarmItemsMap = alarmItemsMap;
	}

	/**
	 * 重新获取 车和分享信息
	 */
	public void updateShare(){
		// Without a user id no request is sent.
		if(!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
			queryCarArchive();
		}
	}


	/**
	 * 更新其他 WiFi 的 IP, 或重启 UDP 监听
	 *
	 * @param type
	 *            UPDATE_OTHER_WIFI_IP 或 RESTART_OTHER_WIFI_LISTER
	 */
	public void updateOntherWiFi(int type, String pwd) {

		// UPDATE_OTHER_WIFI_IP with an empty password does nothing, and any type other than the
		// two handled here is ignored.
		if (type == UPDATE_OTHER_WIFI_IP && !CommonUtils.isEmpty(pwd)) {
			Event<String> durationEvent = new Event<>("", UPDATE_OTHER_WIFI_IP);
			durationEvent.setStatusCode(1);
			durationEvent.setResult(pwd);
			postEvent(durationEvent);
		} else if (type == RESTART_OTHER_WIFI_LISTER) {
			// destory is called on the current singleton before the instance is fetched again,
			// configured with the system WifiManager and run on a new plain thread.
			Singlton.getInstance(SocketUDP.class).destory();
			SocketUDP udp = Singlton.getInstance(SocketUDP.class);
			udp.setSocketUDP((WifiManager) ApplicationConfig.context.getSystemService(Context.WIFI_SERVICE));
			new Thread(udp).start();
		}
	}


	/**
	 * 查询创建车档 信息 将车保持 保存在 数据库中
	 */
	public void queryCarArchive() {
		// Only a call made while isQuery is false sends the request. Because queryAllCarArchiveSql
		// also does nothing while isQuery is true, setting it here also blocks database
		// reloads through that method until the response arrives.
		if(!isQuery) {
			isQuery = true;
			GoloLog.e("ynb", "queryCarArchive start======"+System.currentTimeMillis());
			goloInterface.getServerJsonArray(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
				
				@Override
				public void onResponse(int code, String netMessage, JSONArray result) {
					// Cleared before the code is checked, so a failed response still allows the
					// next call to send a new request.
					isQuery = false;
					// A non-zero code leaves the cached list and isPullCarData unchanged.
					if(code == 0){
						setIsPullCarData(true);
						// The cache is cleared on every success, so an empty server result leaves
						// an empty list while the table keeps its rows.
						carCordList.clear();
						int default_index =-1;
						if(result != null && result.length()>0){
							List<CarCord> temp_carCordList = FastJsonTools.parseArray(result.toString(), CarCord.class);
							if(temp_carCordList != null && !temp_carCordList.isEmpty()){
								// With a known current car, every parsed car is added and the one
								// with the same id is passed to updateAndSetCurrentCar. Otherwise
								// the own default car is chosen: default_index is overwritten on
								// each match, so the last one wins; for [A own default, B, C own
								// default] it ends at 2.
								if(currentCarCord!= null && !CommonUtils.isEmpty(currentCarCord.getMine_car_id())) {
									for (int i = 0, size = temp_carCordList.size(); i < size; i++) {
										CarCord temp_car = temp_carCordList.get(i);
										carCordList.add(temp_car);
										if (currentCarCord != null && TextUtils.equals(temp_car.getMine_car_id(), currentCarCord.getMine_car_id())) {
											updateAndSetCurrentCar(temp_car);
										}
									}
								}else{
									for (int i = 0, size = temp_carCordList.size(); i < size; i++) {
										CarCord temp_car = temp_carCordList.get(i);
										carCordList.add(temp_car);
										// getBelong() must be non-null for any car whose
										// is_default is "1", or this throws NullPointerException.
										if(TextUtils.equals(temp_car.getIs_default(),"1") && temp_car.getBelong().equals("0")){
											default_index = i;
										}
									}
									if(default_index >-1){
										updateAndSetCurrentCar(carCordList.get(default_index));
									}else{
										// With no own default car, the first car goes to
										// updateCarArchiveCache, which only calls setCurrentCar
										// when the current car already has that car's id.
										updateCarArchiveCache(carCordList.get(0));
									}
								}
								// The parsed rows are inserted on a pool thread; this callback
								// does not remove rows already in the table.
								addCarArchiveSql(temp_carCordList);
							}
						}
						
					}
				}
			});
	
		}
	}
	
	/**
	 * 查询单个车辆信息
	 * @param mine_car_id
	 * @param serial_no
	 */
	public void queryCarArchiveSingle(String mine_car_id, String serial_no){
		// Null arguments are left out of the request, so both filters are optional.
		HashMap<String, String> params = new HashMap<String, String>();
		if(mine_car_id != null) {
			params.put("mine_car_id", mine_car_id);
		}
		
		if(serial_no != null) {
			params.put("serial_no", serial_no);
		}
		
		goloInterface.getServerJsonArray(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String netMessage, JSONArray result) {
						if(code == 0){
							if(result != null && result.length()>0){
								List<CarCord> temp_carCordList = FastJsonTools.parseArray(result.toString(), CarCord.class);
								for (int j = 0,size = temp_carCordList.size(); j < size; j++) {
									// currentCarCord must be non-null here. A returned car with
									// the current car's id becomes the current car and also
									// replaces the cached entry at the same index, keeping list
									// order.
									if (temp_carCordList.get(j).getMine_car_id().equals(currentCarCord.getMine_car_id())){
										setCurrentCar(temp_carCordList.get(j));//获取当前车的数据信息最新的。
										//查询到对应返回的车辆记录，就对应更新车辆的缓存数据；
										for (int i = 0; i < carCordList.size(); i++) {
											if (carCordList.get(i).getMine_car_id().equals(temp_carCordList.get(j).getMine_car_id())) {
												carCordList.set(i, temp_carCordList.get(j));// 把最新的 车辆档案信息，更新缓存
											}
										}
									}
								}
							}
							// Runs on every code 0, matched or not, writing the current car back
							// to the cache, the serial strings and the table.
							updateCarCarArchiveSql(currentCarCord);
						}
					}
				});
	}

	/**
	 * 将 车辆的分享信息转为对象
	 * @param json
	 * @return
	 */
	public List<ShareData> convertCarShareData(String json){
		// Returns null for empty input. If parsing fails partway, the entries read before the bad
		// element are kept; "[{...},5]" yields a one-element list. Each field is cast to String
		// from JSONMsg.getMappedValue.
		List<ShareData> list = null;
		if (!CommonUtils.isEmpty(json)) {
			list  = new ArrayList<>();
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ShareData shareData = new ShareData();
					shareData.setSharer_id((String) JSONMsg.getMappedValue(jsonObject, "sharer_id"));
					shareData.setShare_item((String) JSONMsg.getMappedValue(jsonObject, "share_item"));
					shareData.setShare_fence((String) JSONMsg.getMappedValue(jsonObject, "share_fence"));
					list.add(shareData);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 创建 车 档
	 */
	public void createCarArchive(final CarCord carCord) {
		// Only non-null fields are sent. On code 0 the server's mine_car_id and logo_url
		// (optString gives "" when absent) are written into the passed object, which is then
		// appended to the list and inserted into the table.
		HashMap<String, String> params = new HashMap<String, String>();

		if (carCord.getMine_car_name() != null) {
			params.put("mine_car_name", carCord.getMine_car_name());
		}
		if (carCord.getMine_car_plate_num() != null) {
			params.put("mine_car_plate_num", carCord.getMine_car_plate_num());
		}
		if (carCord.getCar_series_id() != null) {
			params.put("car_series_id", carCord.getCar_series_id());
		}
		if (carCord.getAuto_code() != null) {
			params.put("auto_code", carCord.getAuto_code());
		}
		if (carCord.getCar_series_name() != null) {
			params.put("car_series_name", carCord.getCar_series_name());
		}
		if (carCord.getCar_sub_type_id() != null) {
			params.put("car_sub_type_id", carCord.getCar_sub_type_id());
		}
		if (carCord.getCar_sub_type_name() != null) {
			params.put("car_sub_type_name", carCord.getCar_sub_type_name());
		}
		if (carCord.getCar_type_id() != null) {
			params.put("car_type_id", carCord.getCar_type_id());
		}
		if (carCord.getCar_brand_vin() != null) {
			params.put("car_brand_vin", carCord.getCar_brand_vin());
		}
		if (carCord.getCar_producing_year() != null) {
			params.put("car_producing_year", carCord.getCar_producing_year());
		}
		if (carCord.getCar_displacement() != null) {
			params.put("car_displacement", carCord.getCar_displacement());
		}
		if (carCord.getCar_gearbox_type() != null) {
			params.put("car_gearbox_type", carCord.getCar_gearbox_type());
		}
		if (carCord.getCar_engine_num() != null) {
			params.put("car_engine_num", carCord.getCar_engine_num());
		}
		if (carCord.getSerial_no() != null) {
			params.put("serial_no", carCord.getSerial_no());
		}
		if (carCord.getBuy_time() != null) {
			params.put("buy_time", carCord.getBuy_time());
		}
		if (carCord.getBuy_amount() != null) {
			params.put("buy_amount", carCord.getBuy_amount());
		}
		
		goloInterface.postServerJson(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String netMessage, JSONObject result) {
				if (code == 0) {
					carCord.setMine_car_id(result.optString("mine_car_id"));
					carCord.setLogo_url(result.optString("logo_url"));
					addOneCarArchiveSql(carCord);
				}
			}
		});
	}

	/**
	 * 获取车系列表
	 */
	public void getCarSeriesList(String lan_id_or_name, String is_abroad) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lan_id_or_name", lan_id_or_name);
		params.put("is_abroad", is_abroad);
		goloInterface.getServerJsonArray(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

			@Override
			public void onResponse(int code, String netMessage, JSONArray result) {
				if (code == 0) {
					if (result != null && result.length() > 0) {
						FastJsonTools.parseArray(result.toString(), CarSeries.class);
					}
				}
			}
		});
	}

	/**
	 * 更新车档信息
	 */
	public void updateCarArchive(CarCord carcord) {
		// mine_car_id is always put, even when null; the other fields only when non-null. The
		// response is not used, and the local list and table are left unchanged;
		// updateCarCarArchiveSql is the method that updates those.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", carcord.getMine_car_id());
		if (carcord.getMine_car_name() != null) {
			params.put("mine_car_name", carcord.getMine_car_name());
		}
		if (carcord.getMine_car_plate_num() != null) {
			params.put("mine_car_plate_num", carcord.getMine_car_plate_num());
		}
		if (carcord.getCar_series_id() != null) {
			params.put("car_series_id", carcord.getCar_series_id());
		}
		if (carcord.getAuto_code() != null) {
			params.put("auto_code", carcord.getAuto_code());
		}
		if (carcord.getCar_series_name() != null) {
			params.put("car_series_name", carcord.getCar_series_name());
		}
		if (carcord.getCar_sub_type_id() != null) {
			params.put("car_sub_type_id", carcord.getCar_sub_type_id());
		}
		if (carcord.getCar_sub_type_name() != null) {
			params.put("car_sub_type_name", carcord.getCar_sub_type_name());
		}
		if (carcord.getCar_type_id() != null) {
			params.put("car_type_id", carcord.getCar_type_id());
		}
		if (carcord.getCar_brand_vin() != null) {
			params.put("car_brand_vin", carcord.getCar_brand_vin());
		}
		if (carcord.getCar_producing_year() != null) {
			params.put("car_producing_year", carcord.getCar_producing_year());
		}
		if (carcord.getCar_displacement() != null) {
			params.put("car_displacement", carcord.getCar_displacement());
		}
		if (carcord.getCar_gearbox_type() != null) {
			params.put("car_gearbox_type", carcord.getCar_gearbox_type());
		}
		if (carcord.getCar_engine_num() != null) {
			params.put("car_engine_num", carcord.getCar_engine_num());
		}
		if (carcord.getSerial_no() != null) {
			params.put("serial_no", carcord.getSerial_no());
		}
		if (carcord.getMaintain_date() != null) {
			params.put("maintain_date", carcord.getMaintain_date());
		}
		if (carcord.getMine_car_image_url() != null) {
			params.put("mine_car_image_url", carcord.getMine_car_image_url());
		}
		if (carcord.getInsurance_date() != null) {
			params.put("insurance_date", carcord.getInsurance_date());
		}
		if (carcord.getYear_examinate_date() != null) {
			params.put("year_examinate_date", carcord.getYear_examinate_date());
		}
		if (carcord.getDrive_license_date() != null) {
			params.put("drive_license_date", carcord.getDrive_license_date());
		}
		if (carcord.getLast_mileage() != null) {
			params.put("last_mileage", carcord.getLast_mileage());
		}
		if (carcord.getCurrent_mileage() != null) {
			params.put("current_mileage", carcord.getCurrent_mileage());
		}
		if (carcord.getMileage_interval() != null) {
			params.put("mileage_interval", carcord.getMileage_interval());
		}
		if (carcord.getBuy_time() != null) {
			params.put("buy_time", carcord.getBuy_time());
		}
		if (carcord.getBuy_amount() != null) {
			params.put("buy_amount", carcord.getBuy_amount());
		}
		if (carcord.getInsurance_id() != null) {
			params.put("insurance_id", carcord.getInsurance_id());
		}
		if (carcord.getBuy_unit() != null) {
			params.put("buy_unit", carcord.getBuy_unit());
		}
		if (carcord.getBuy_unit_phone() != null) {
			params.put("buy_unit_phone", carcord.getBuy_unit_phone());
		}
		
		goloInterface.postServerJson(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String netMessage, JSONObject result) {
			}
		});
	}

	/**
	 * 上传图像
	 */
	public void uploadCarImage(String file_path) {
		// The file is sent under the part name mine_car_image_url with no other parameters.
		Map<String, File> fileHashMap = new HashMap<String, File>();
		fileHashMap.put("mine_car_image_url", new File(file_path));
		goloInterface.postFileServerJson(InterfaceConfig.MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE, null, fileHashMap,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String netMessage, JSONObject result) {
						if (code == 0) {
							UploadCarImageEntity fromJson = FastJsonTools.parseObject(result.toString(), UploadCarImageEntity.class);
						}
					}
				});
	}

	/**
	 * 删除车辆档案
	 */
	public void deleteCarArchive(final String mine_car_id) {
		// On code 0, problem-report counts for the car are cleared. If the deleted car is the
		// current one, the next car becomes current, or the previous one when it was last, or null
		// when it was the only car. For [A,B,C], deleting current B makes C current, and deleting
		// current C makes B current. setCurrentCar(null) only nulls the field; preferences and
		// events are left as they were.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mine_car_id);
		goloInterface.getServerJson(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String netMessage, JSONObject result) {
				if (code == 0) {
					Singlton.getInstance(ProblemReportPushMsg.class).clearMsgCount4CarId(mine_car_id);

					// Locks on the class, the same lock queryAllCarArchiveSql holds while it swaps
					// in the database list, so the two do not interleave.
					synchronized (VehicleLogic.class) {
						for (int i = 0; i < carCordList.size(); i++) {
							CarCord carCord = carCordList.get(i);
							if (carCord.getMine_car_id().equals(mine_car_id)) {
								if (currentCarCord == null || !TextUtils.equals(mine_car_id, currentCarCord.getMine_car_id())) {
									// 删除的不是当前车，当前车保持不变
								} else if (carCordList.size() <= 0) {
									setCurrentCar(null);
								} else if (carCordList.size() == 1) {
									setCurrentCar(null);
								} else if (carCordList.size() > 1 && i == 0) {
									setCurrentCar(carCordList.get(1 + i));
								} else if (carCordList.size() > 1 && carCordList.size() == (1 + i)) {
									setCurrentCar(carCordList.get(i - 1));
								} else if (carCordList.size() > 1 && carCordList.size() > (1 + i)) {
									setCurrentCar(carCordList.get(i + 1));
								}
								
								carCordList.remove(i);
								deleteCarArchiveSql(mine_car_id);
							}
						}
					}
				}
			}

		});
	}

	/**
	 * 删除车辆档案
	 */
	public void deleteCarArchive(final String mine_car_id, String is_delete) {

		// is_delete is sent only when non-empty. The list and table are not changed here, and
		// saveSNToMessage runs after every response, failed or not, using the current list.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mine_car_id);
		if (!CommonUtils.isEmpty(is_delete)) {
			params.put("is_delete", is_delete);
		}

		goloInterface.getServerJson(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String netMessage, JSONObject result) {
				if (code == 0) {
					Singlton.getInstance(ProblemReportPushMsg.class).clearMsgCount4CarId(mine_car_id);
				}

				saveSNToMessage();
			}

		});
	}

	public void deleteShareCar(String mine_car_id, String owner_id, String serial_no) {
	}

	/**
	 * 查询保险公司列表
	 */
	public void getInsuredUnits() {
	}

	/**
	 * 获取车系型号
	 */
	public void getCarModel(String lan_id_or_name, String detailId) {
	}

	/*
	 * 设置默认车
	 */
	public void setDefaultCar(String mine_car_id) {
		// The response is not used; the local default flags are not changed by this call.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mine_car_id);
		goloInterface.getServerJson(InterfaceConfig.SET_DEFAULT_CEHICLE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String netMessage, JSONObject result) {
			}
		});
	}

	/**
	 * 绑定4s店
	 *
	 * @param serial_no
	 * @param pub_id
	 * @param item_ids
	 */
	public void ShopBind(final String serial_no, String pub_id, String item_ids) {
	}

	/**
	 * 解除绑定4S店
	 *
	 */
	public void unbindMaintenanceEnterprise(final String serial_no) {
	}

	/*****************************************************************************/

	/**
	 * 更新car　当前车
	 * @param carCord
	 */
	public void updateShopBindInfo(CarCord carCord){

		// Requires both an id and a serial number. The cached entry is then replaced and, when it
		// is the current car, re-set as current.
		if(carCord != null && !StringUtils.isEmpty(carCord.getMine_car_id()) && !StringUtils.isEmpty(carCord.getSerial_no())){
			updateCarArchiveCache(carCord);
		}
	}

	/**
	 * 从数据库读取车档到缓存, 数据库没有则从服务器获取
	 */
	public void queryAllCarArchiveSql() {
		// Rows with sharer_data get a parsed share list. The field is then pointed at the freshly
		// loaded list, so callers holding the old list keep stale data. An empty table with no
		// successful pull starts queryCarArchive.
		if(!isQuery) {
			GoloLog.d("ynb", "=====queryAllCarArchiveSql=====");
			if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
				if (isNullCarArchviesDao()) {
					GoloLog.e("golo", "user do not login.", null);
					return;
				}
				synchronized (VehicleLogic.class) {
					List<CarCord> list = carArchviesDao.loadAll();
					if (list != null && !list.isEmpty()) {
						for (CarCord carCord : list) {
							if (!CommonUtils.isEmpty(carCord.getSharer_data())) {
								List<ShareData> shareDatas = convertCarShareData(carCord.getSharer_data());
								carCord.setShareDataList(shareDatas);
							}
						}
						carCordList = list;
						saveSNToMessage();
					} else if (!isPullCarData) {
						queryCarArchive();
					}
				}
			}
		}
	}

	/**
	 * 根据id 获得车档
	 * @param mine_car_id
	 * @return
	 */
	public CarCord queryCarArchiveSql(String mine_car_id) {
		// Returns null without a user id, without a DAO, or when no row has that id (unique()
		// gives null for no match).
		CarCord carCord = null;
		if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
			if (isNullCarArchviesDao()) {
				GoloLog.e("golo", "user do not login.", null);
				return null;
			}

			QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
			qb.where(CarArchviesDao.Properties.mine_car_id.eq(mine_car_id));
			carCord = qb.unique();
			if(carCord != null && !CommonUtils.isEmpty(carCord.getSharer_data())){
				carCord.setShareDataList(convertCarShareData(carCord.getSharer_data()));
			}
		}
		return carCord;
	}

	/**
	 * 从缓存中查询某车档
	 * @param mine_car_id
	 * @return
	 */
	public CarCord queryCarArchiveCache(String mine_car_id){
		// First cached entry with that id; mine_car_id must be non-null when the list is
		// non-empty, since equals is called on it.
		CarCord carCord = null;
		if(carCordList != null && carCordList.size()>0) {
			for (int i = 0; i < carCordList.size(); i++) {
				if (mine_car_id.equals(carCordList.get(i).getMine_car_id())){
					carCord = carCordList.get(i);
					break;
				}
			}
		}

		return carCord;
	}


	/**
	 * 查询这辆车是否是自己的
	 * @param serial_no
	 * @return
	 */
	public boolean queryIsSelfCar(String serial_no){
		// Only the first table row with the serial is checked, and only belong "0" counts as the
		// user's own car. A null serial, no user id or no DAO gives false.
		CarCord carCord = null;
		if(serial_no != null) {
			if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
				if (isNullCarArchviesDao()) {
					GoloLog.e("golo", "user do not login.", null);
					return  false;
				}

				QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
				qb.where(CarArchviesDao.Properties.serial_no.eq(serial_no));
				List<CarCord> list = qb.list();
				if (list != null && !list.isEmpty()) {
					carCord = list.get(0);
				}
			}
			if(carCord != null){
				String belong = carCord.getBelong();
				if("0".equals(belong)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取当前的车, 优先取自己的默认车,
	 * 否则取第一个车为当前车, 如果没有车 返回  null
	 *
	 * @return
	 */
	@TargetApi(11)
	public CarCord getCurrentCarCord() {
		// The cached current car is returned as is. When it is null it is picked from the list, or
		// from the table when the list is empty, preferring the user's own default car (is_default
		// "1", belong "0") and otherwise the first car.
		if (!CommonUtils.isEmpty(ApplicationConfig.getUserId()) ) {
			if (currentCarCord == null) {
				if (carCordList != null && !carCordList.isEmpty() && carCordList.size() > 0) {
					int s = carCordList.size();
					// The first car is the fallback; the loop below replaces it with the first own
					// default car. This branch does not write preferences, unlike the database
					// branch.
					currentCarCord = carCordList.get(0);
					List<ShareData> shareDatas = convertCarShareData(currentCarCord.getSharer_data());
					currentCarCord.setShareDataList(shareDatas);
					for (int i = 0; i < s; i++) {
						CarCord carcord1 = carCordList.get(i);
						if("1".equals(carcord1.getIs_default()) && "0".equals(carcord1.getBelong())) {
							carcord1.setShareDataList(convertCarShareData(carcord1.getSharer_data()));
							currentCarCord = carcord1;
							break;
						}
					}
				}else {
					if (isNullCarArchviesDao()) {
						GoloLog.e("golo", "user do not login.  addCarArchiveSql fail", null);
						return currentCarCord;
					}
					// If the database cannot be opened the exception is printed and the still-null
					// current car is returned.
					try{
						List<CarCord> list = carArchviesDao.loadAll();
						if (list != null && list.size() > 0) {
							for (int i = 0,s = list.size(); i < s; i++) {
								CarCord carCord = list.get(i);
								List<ShareData> shareDatas = convertCarShareData(carCord.getSharer_data());
								carCord.setShareDataList(shareDatas);
								if("1".equals(carCord.getIs_default()) && "0".equals(carCord.getBelong())){
									currentCarCord = carCord;
									setCarSharePrefreence(carCord);
									break;
								}
							}
							// No own default car among the rows, so the first row becomes current
							// and is saved to preferences.
							if(currentCarCord == null){
								currentCarCord = list.get(0);
								setCarSharePrefreence(currentCarCord);
							}
						} else if (!isPullCarData) {
							queryCarArchive();
						}
					}catch (SQLiteCantOpenDatabaseException e){
						e.printStackTrace();
					}
				}
			}
		}
		return currentCarCord;
	}

	private void updateAndSetCurrentCar(CarCord value) {
		if (value != null && !StringUtils.isEmpty(value.getSerial_no()) && value.getBelong().equals("0")) {
		}
	}

	/**
	 *  介绍:设置 当前车
	 */
	public void setCurrentCar(CarCord value,boolean... args) {


		// A null value only nulls the field. args[0] true also writes the car to the table through
		// updateCarCarArchiveSql, which reaches setCurrentCar again without flags, so fireEvent(1)
		// and UPDATE_CURRENT_CAR run twice for that call. args[1] true adds an
		// UPDATE_CAR_BIND_SHOP_INFO event.
		currentCarCord = value;
		if (currentCarCord != null) {
			setCarSharePrefreence(currentCarCord);

			if(args != null && args.length > 0 && args[0]) {
				updateCarCarArchiveSql(currentCarCord);
			}

			Singlton.getInstance(ProblemReportPushMsg.class).fireEvent(1);

			if(args != null && args.length > 1 && args[1]) {
				Event<String> bindShopEvent = new Event<>("", UPDATE_CAR_BIND_SHOP_INFO);
				postEvent(bindShopEvent);
			}

			Event<String> durationEvent = new Event<>("", UPDATE_CURRENT_CAR);
			postEvent(durationEvent);
		}
	}

	public void setCarSharePrefreence(CarCord value){
		// Null clears serial, id and logo to "" and resets belong to "0".
		if(value == null){
			sp.setSerialNo("");
			sp.setMineCarId("");
			sp.setCarLogoUrl("");
			sp.setIsBelong("0");
		}else{
			sp.setSerialNo(value.getSerial_no());
			sp.setMineCarId(value.getMine_car_id());
			sp.setCarLogoUrl(value.getLogo_url());
			sp.setIsBelong(value.getBelong());

		}
	}

	/************************************** 以下为体验者假车数据 *****************************************/

	/**
	 * 		体验者当前测试车档
	 * @return
	 */
	public CarCord getExperienceCurrentCarCord() {
		return experienceCurrentCarCord;
	}

	/**
	 * 		体验者测试车档
	 * @return
	 */
	public List<CarCord> getExperienceCarCordList() {
		// Lazily seeded with the experience current car when the list is empty and that car
		// exists.
		if(experienceCarCordList == null){
			experienceCarCordList = new ArrayList<CarCord>();
		}
		if(experienceCarCordList.size() == 0 && getExperienceCurrentCarCord() != null){
			experienceCarCordList.add(getExperienceCurrentCarCord());
		}
		return experienceCarCordList;
	}

	/****************************************************************************/

	// 添加
	public void addCarArchiveSql(final List<CarCord> list) {
		// The DAO is checked on the caller's thread, while the transactional insert runs on the
		// class-named pool thread; exceptions are printed, and carCordList is not touched.
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. addCarArchiveSql fail", null);
			return;
		}
		ThreadPoolManager.getInstance(VehicleLogic.class.getName()).startTaskThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (list != null && !list.isEmpty()) {
						carArchviesDao.insertInTx(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void addOneCarArchiveSql(CarCord carCord) {
		// The car is appended to the list before the DAO check, so the list grows even when the
		// insert is skipped; the insert runs on the caller's thread.
		carCordList.add(carCord);
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. addOneCarArchiveSql fail", null);
			return;
		}
		try {
			carArchviesDao.insert(carCord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除
	 * @param mine_car_id
	 */
	public void deleteCarArchiveSql(String mine_car_id) {
		// Builds "delete from CarCord where <column>=? " with the id bound as the single argument.
		String sql = "delete from CarCord where " + CarArchviesDao.Properties.mine_car_id.columnName + QUERY_WHERE_ARG;
		String[] ids = { mine_car_id };
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. deleteCarArchiveSql fail", null);
			return;
		}

		carArchviesDao.delete(sql, ids);
	}
	
	/**
	 * 删除所有
	 */
	public void deleteAllCarArchiveSql() {
		// Only the table is emptied; carCordList and the current car are kept.
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. deleteAllCarArchiveSql fail", null);
			return;
		}
		carArchviesDao.deleteAll();
	}

	/**
	 * 与数据库中的车档 mine_car_id 相同才更新 车档
	 * @param carCordvalue
	 */
	public void updateCarCarArchiveSql(final CarCord carCordvalue) {
		// The cache and serial strings are updated synchronously before the table write starts on
		// a pool thread, so readers of the list see the change first.
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. updateCarCarArchiveSql fail", null);
			return;
		}

		//缓存更新
		updateCarArchiveCache(carCordvalue);

		saveSNToMessage();
		
		ThreadPoolManager.getInstance(VehicleLogic.class.getName()).startTaskThread(new Runnable() {

			@Override
			public void run() {
				QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
				qb.where(CarArchviesDao.Properties.mine_car_id.eq(carCordvalue.getMine_car_id()));
				List<CarCord> list = qb.list();
					for (CarCord carcord : list ) {
						// The row's database id is copied onto the passed object, which is then
						// written in the row's place, so the caller's object ends up carrying that
						// id.
						long id = carcord.getId(); // 更新必须带 id　否则报错
						carcord = carCordvalue;
						carcord.setId(id);
						carArchviesDao.update(carcord);
					}
			}
		});
	}

	/**
	 * The first list entry with the same id is replaced at the same index, keeping order; entries
	 * must have non-null ids. If the current car has that id, setCurrentCar refreshes preferences
	 * and posts events.
	 */
	private void updateCarArchiveCache(CarCord proCarCordvalue){

		if(proCarCordvalue != null && !StringUtils.isEmpty(proCarCordvalue.getMine_car_id())) {
			if (carCordList != null && carCordList.size() > 0) {
				int serial_no_index = -1;
				for (int i = 0; i < carCordList.size(); i++) {
					CarCord carcord = carCordList.get(i);
					if (carcord.getMine_car_id().equals(proCarCordvalue.getMine_car_id())) {
						serial_no_index = i;
						break;
					}
				}
				if (serial_no_index >= 0) {
					carCordList.remove(serial_no_index);
					carCordList.add(serial_no_index, proCarCordvalue);
				}
			}

			if (currentCarCord != null
					&& currentCarCord.getMine_car_id().equals(proCarCordvalue.getMine_car_id())) {
				setCurrentCar(proCarCordvalue);
			}
		}

	}

	/**
	 * 更新默认车
	 *
	 * @param carCordvalue
	 */
	public void updateCarDefaultSql(final CarCord carCordvalue) {
		// Unlike updateCarCarArchiveSql, this updates on the caller's thread and matches only rows
		// with that id whose is_default is 1 and belong is 0.
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. updateCarDefaultSql fail", null);
			return;
		}
		updateCarArchiveCache(carCordvalue);
		QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
		qb.where(CarArchviesDao.Properties.mine_car_id.eq(carCordvalue.getMine_car_id()), CarArchviesDao.Properties.is_default.eq(1),CarArchviesDao.Properties.belong.eq(0));
		List<CarCord> list = qb.list();
		for (CarCord carcord : list) {
			long id = carcord.getId(); // 更新必须带 id　否则报错
			carcord = carCordvalue;
			carcord.setId(id);
			carArchviesDao.update(carcord);
		}
	}

	/**
	 * 获取提醒配置信息
	 * 
	 * @param mine_car_id
	 * @param serial_no
	 * @param language
	 */
	public void queryReminderInfo(String mine_car_id, String serial_no, String language, String typeId, int position){
	}

	/**
	 * 保存提醒配置信息
	 * 
	 * @param mine_car_id
	 * @param serial_no
	 * @param item_ids
	 * @param typeId
	 */
	public void updateReminderInfo(String mine_car_id, String serial_no, String item_ids, String typeId) {
	}


	/**
	 * 提醒好友
	 * @param car_id 车id
	 * @param serial_no
	 * @param friend_id
	 * @param setting
	 */
	public void SettingRemindFriend(long car_id, String serial_no, int friend_id, String setting) {
	}


	/**
	 * 好友车档绑定
	 *
	 * @param mine_car_id
	 * @param sharer_id
	 * @param serial_no
	 * @param share_item
	 *            分享功能项
	 * @param share_fence
	 */
	public void bindCarToFriends(String mine_car_id, String sharer_id, String serial_no, String share_item,
								 String share_fence) {
	}

	/**
	 * 获取车档分享类型的车
	 *
	 * @return
	 */
	public List<CarCord> queryCarBySharedType(int goloType, int... sharedTypes) {
		// A car passes the share test when it is not shared in (belong not "1"), when any
		// requested type is CAR_ALL or CAR_MINE, or when the user's first matching ShareData lists
		// a requested type. It is then kept by device type: CAR_HAS_SN needs any serial, CAR_MINE
		// takes every passing car, and other values must equal getGoloType. Example: goloType
		// GOLO_TYPE_2, CAR_SHARED_GUARD, a shared-in car with share_item "1,5" and serial
		// 966290000600 is included. No sharedTypes returns an empty list.
		List<CarCord> cars = new ArrayList<>();
		for (int i = 0; i < carCordList.size(); i++) {
			String str = carCordList.get(i).getSerial_no();
			boolean isShared = false;
			List<ShareData> shareDatas = carCordList.get(i).getShareDataList();
			for (int j = 0; j < sharedTypes.length; j++) {
				if(!TextUtils.equals("1",((carCordList.get(i).getBelong())))||CAR_ALL == sharedTypes[j]||CAR_MINE == sharedTypes[j]){
					isShared = true;
				}else {
					if (shareDatas != null && shareDatas.size() > 0) {
						// 只取第一个与当前用户匹配的分享记录
						for (ShareData shareData : shareDatas) {
							if (TextUtils.equals(shareData.getSharer_id(), ApplicationConfig.getUserId())) {
								if (!CommonUtils.isEmpty(shareData.getShare_item())) {
									String content = shareData.getShare_item();
									isShared = isSharedCar(content, sharedTypes[j]);
								}
								break;
							}
						}
					}
				}
				if (isShared) break;
			}

			if (CAR_HAS_SN == goloType) {
				if(!CommonUtils.isEmpty(str) && isShared)
					cars.add(carCordList.get(i));
			}else
			if (getGoloType(str) == goloType || CAR_MINE == goloType){
				if (isShared)
				cars.add(carCordList.get(i));
			}
		}
		return cars;
	}

	/**
	 * Splits on commas and compares each token as exact text, with no trimming: "1, 5" does not
	 * match 5 because the token is " 5".
	 */
	private boolean isSharedCar(String content, int sharedType) {
		boolean isShared = false;
		if (content != null) {
			String[] list = content.split(",");
			for (String item : list) {
				try {
					if (TextUtils.equals(item, sharedType + "")) {
						isShared = true;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isShared;
	}

	/**
	 * 获取我的车档 权限不算
	 *
	 * @return
	 */
	public List<CarCord> getMyCar(int... goloTypes) {
		// Own cars (belong "0") whose device type is among goloTypes. No arguments gives an empty
		// list; cars with an empty serial map to GOLO_TYPE_NO.
		List<CarCord> myCarList = new ArrayList<>();
		for (CarCord car : carCordList) {
			if (TextUtils.equals("0", car.getBelong())) {
				int goloType = getGoloType(car.getSerial_no());
				for (int i = 0; i < goloTypes.length; i++) {
					if (goloType == goloTypes[i]) {
						myCarList.add(car);
						break;
					}
				}
			}
		}
		return myCarList;
	}

	/**
	 * 我的车
	 *
	 * @param car
	 */
	public boolean isMyCar(CarCord car) {
		// Null gives false; only belong "0" counts as the user's own car.
		boolean isMyCar = false;

		if (car != null)
			isMyCar = TextUtils.equals(car.getBelong(), "0");
		return isMyCar;
	}

	/**
	 * 别人分享给我的车是否包含指定的分享类型
	 *
	 * @param car
	 * @param sharedType
	 * @return
	 */
	public boolean isCarSharedType(CarCord car, int... sharedType) {
		// Only cars shared in (belong "1") can return true; the first ShareData whose sharer_id
		// equals the user id decides, and any one listed type is enough.
		boolean isShared = false;
		if (car != null) {

			List<ShareData> shareDatas = car.getShareDataList();
			if(TextUtils.equals("1",car.getBelong())){
				for (int i = 0; i < sharedType.length; i++) {
					if (shareDatas != null && shareDatas.size() > 0) {
						// 只取第一个与当前用户匹配的分享记录
						for (ShareData shareData : shareDatas) {
							if (TextUtils.equals(shareData.getSharer_id(), ApplicationConfig.getUserId())) {
								if (!CommonUtils.isEmpty(shareData.getShare_item())) {
									String content = shareData.getShare_item();
									isShared = isSharedCar(content, sharedType[i]);
								}
								break;
							}
						}
					}
					if (isShared) break;
				}
			}
		}
		return isShared;
	}


	/**
	 * 根据 serial_no 获取车
	 *
	 * @param serial_no
	 * @return
	 */
	public CarCord queryCarBySerialNo(String serial_no) {
		// A non-empty cache is searched exclusively, so a miss there returns null without checking
		// the table. The table is read only when the cache is empty and a user id is present.
		CarCord carCord = null;
		if(!CommonUtils.isEmpty(serial_no)) {
			if (carCordList != null && !carCordList.isEmpty()) {
				for (CarCord car : carCordList) {
					if (TextUtils.equals(serial_no, car.getSerial_no())) {
						carCord = car;
						break;
					}
				}
			}else if(!CommonUtils.isEmpty(ApplicationConfig.getUserId())){
				if (isNullCarArchviesDao()) {
					GoloLog.e("golo", "user do not login. updateCarDefaultSql fail", null);
					return null;
				}
				QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
				qb.where(CarArchviesDao.Properties.serial_no.eq(serial_no));
				List<CarCord> list = qb.list();
				if(list != null && !list.isEmpty()){
					carCord = list.get(0);
				}
			}
		}
		return carCord;
	}


	private void saveSNToMessage() {
		// Builds comma-terminated serial lists from the cache; cars with empty serials are
		// skipped. Own serial 111 and shared serial 222 give carSnList "111,222," and carSnOwnList
		// "111,".
		StringBuilder SNList = new StringBuilder();
		StringBuilder SNOwnList = new StringBuilder();
		for (CarCord car : carCordList) {
			String str = car.getSerial_no();
			if (!CommonUtils.isEmpty(str)) {
				SNList.append(str).append(",");
				if (TextUtils.equals("0", car.getBelong())) {
					SNOwnList.append(str).append(",");
				}
			}
		}
		MessageContent.carSnList = SNList.toString();
		MessageContent.carSnOwnList = SNOwnList.toString();
	}

	/**
	 * 根据 serial_no 获取 golo 类型
	 *
	 * @param serial_no
	 * @return
	 */
	public static int getGoloType(String serial_no) {
		// serial_no must be all digits, or Long.parseLong throws NumberFormatException. Prefixes
		// are tested in order. A 96629 serial from 966290000501 to 966290000560 inclusive falls
		// through to GOLO_TYPE_3_4, as does any other prefix; 966290000600 gives GOLO_TYPE_2.
		int goloType = GOLO_TYPE_NO;
		if(!CommonUtils.isEmpty(serial_no)) {
			long sn = Long.parseLong(serial_no);
			if (serial_no.startsWith("96689")) {
				goloType = GOLO_IOS_TYPE_1;
			} else if (serial_no.startsWith("96749")) {
				goloType = GOLO_ANDROID_TYPE_1;
			} else if (serial_no.startsWith("97129")) {
				goloType = GOLO_TYPE_1S;
			} else if (serial_no.startsWith("96629") && (sn < 966290000501L || sn > 966290000560L)) {
				goloType = GOLO_TYPE_2;
			} else{
				goloType = GOLO_TYPE_3_4;
			}
		}
		return goloType;
	}
	/**
	 * 是否是 XYC 设备
	 * @param serial_no
	 * @return
	 */
	public static boolean isGoloXYC(String serial_no) {
		// Only the prefix is checked; an empty serial gives false.
		boolean goloType = false;
		if(!CommonUtils.isEmpty(serial_no)) {
			goloType = serial_no.startsWith("9722991");
		}
		return goloType;
	}

	/**
	 * golo 4G
	 * @param serial_no
	 * @return
	 */
	public static boolean isGolo4G(String serial_no){
		boolean goloType = false;
		if(!CommonUtils.isEmpty(serial_no)) {
			goloType = serial_no.startsWith("97999");
		}
		return goloType;
	}

	/**
	 * 当前车是否是golo1/1S
	 *
	 * @return
	 */
	public boolean isCurrentCarGolo1OrGolo1s() {
		// getCurrentCarCord may load the current car from the list or table as a side effect.
		CarCord currentCar = getCurrentCarCord();
		boolean isSomeonesCar = false;
		if (currentCar != null) {
			isSomeonesCar = isGolo1OrGolo1s(currentCar.getSerial_no());
		}
		return isSomeonesCar;
	}

	public boolean isCurrentCarGoloX() {
		CarCord currentCar = getCurrentCarCord();
		boolean isSomeonesCar = false;
		if (currentCar != null) {
			// Tested by prefix directly; getGoloType gives these serials GOLO_TYPE_3_4, not
			// GOLO_TYPE_X.
			isSomeonesCar = (!CommonUtils.isEmpty(currentCar.getSerial_no()) && currentCar.getSerial_no().startsWith("97229"));
		}
		return isSomeonesCar;
	}


	/**
	 * True for the three types returned for the 96689, 96749 and 97129 prefixes; the serial must
	 * parse as a number.
	 */
	public boolean isGolo1OrGolo1s(String serial_no) {
		boolean is = false;
		int goloType = getGoloType(serial_no);
		is = goloType == GOLO_IOS_TYPE_1
				|| goloType == GOLO_ANDROID_TYPE_1
				|| goloType == GOLO_TYPE_1S;
		return is;
	}

}
