/*
 * Keeps the signed-in user's car list in memory and mirrors it, with the index of the current car,
 * in the default SharedPreferences under "carInfos" and "curIndex". Each public request goes out
 * through GoloInterface, or CarConfigInterface for the connector version. Its callback updates the
 * list, calls saveLocal, and then notifies observers through the PropertyObservable fireEvent with
 * one of the int event ids below; most events carry the result code as a string. queryCarArchive
 * reports the cached list first and then refreshes it from the server. The brand list is cached in
 * memory and under "car_brand", and it is parsed and sorted on a pool thread. Serial-number
 * prefixes decide the connector type, and saveSNToMessage copies the serial numbers into static
 * MessageContent fields.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.CarConfigInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆档案
 */
public class VehicleLogic extends PropertyObservable {
	/**
	 * Event ids passed as the first fireEvent argument, so observers can tell which request
	 * finished; the values are not contiguous.
	 */
	public static final int QUERY_CAR_ARCHIVE = 4;
	public static final int QUERY_BRAND = 6;
	public static final int CREATE_CAR = 7;
	public static final int DELETE_CAR = 9;
	public static final int GET_MODEL = 16;
	public static final int SET_DEFAULT_CAR = 49;
	public static final int GET_CONFID_DOWAN_MODE = 50;
	public static final int PRODUCT_REGIST_PRODUCT = 51;
	public static final int CONNECTOR_INFO = 52;
	public static final int CHANGE_CONNECTOR = 53;
	public static final int CONNECTOR_INFO_APK = 54;
	public static final int GET_CAR_PLATE = 55;
	public static final int GET_SOFT_CONFIG = 56;
	public static final int UNREGISTER_GOLO_BOX = 38;
	public static final int UPDATE_CURRENT_CAR = 39;
	public static final int UPDATE_CAR_INFO = 41;
	public static final int UPDATE_CAR_CONFIG = 48;

	public static final int CAR_SHARED_WHEELPATH = 1;
	public static final int CAR_SHARED_RECORD = 2;
	public static final int CAR_SHARED_REPORT = 3;
	public static final int CAR_SHARED_FAULT = 4;
	public static final int CAR_SHARED_GUARD = 5;
	public static final int CAR_SHARED_DRIVED = 6;

	public static final int CAR_ALL = 555;
	public static final int CAR_MINE = 556;
	public static final int CAR_HAS_SN = 557;

	/**
	 * Values returned by getGoloType: -1 for an empty serial, 1, 4 and 5 for prefix matches, 2 and
	 * 3 otherwise. GOLO_TYPE_X is never returned there; isCurrentCarGoloX checks its own prefix
	 * instead.
	 */
	public static final int GOLO_TYPE_NO = -1;
	public static final int GOLO_TYPE_1S = 5;
	public static final int GOLO_TYPE_2 = 2;
	public static final int GOLO_TYPE_3_4 = 3;
	public static final int GOLO_TYPE_X = 6;
	public static final int GOLO_ANDROID_TYPE_1 = 1;
	public static final int GOLO_IOS_TYPE_1 = 4;

	/**
	 * The live list that getcarCordList hands out. queryCarArchive replaces it with the parsed
	 * cache and later clears and refills it from the server, so callers that hold the old
	 * reference after the cache parse see a stale list.
	 */
	private List<CarCord> carCordList = new ArrayList<CarCord>();
	/**
	 * Brand cache; it stays null until parseCarBrand finishes, and it is assigned from a pool
	 * thread.
	 */
	private List<CarSeries> carSeries;

	/**
	 * Position in carCordList, where -1 means no current car. getCurrentCarCord reads the value
	 * saved in preferences, not this field, so a change takes effect only after saveLocal commits
	 * it.
	 */
	private int currentIndex = -1;

	private GoloInterface goloInterface;
	private CarConfigInterface carConfigInterface;

	/**
	 * ApplicationConfig.context must already be set, because both interfaces are built from it
	 * here.
	 */
	public VehicleLogic() {
		goloInterface = new GoloInterface(ApplicationConfig.context);
		carConfigInterface = new CarConfigInterface(ApplicationConfig.context);
	}

	public List<CarCord> getcarCordList() {
		return carCordList;
	}

	public boolean isHasCar() {
		return getcarCordList() != null && getcarCordList().size() > 0;
	}

	/**
	 * All car keys ("carInfos", "curIndex", "car_brand") live in the app-wide default preferences.
	 */
	private SharedPreferences getLoginInfoPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
	}

	/**
	 * 清空本地车辆缓存
	 */
	public void cleanLocal() {
		SharedPreferences sharedPreferences = getLoginInfoPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// The car list and the stored current index are removed.
		editor.remove("carInfos");
		editor.remove("curIndex");
		editor.commit();
		// The memory is reset as well, so getCurrentCarCord then finds index -1 and an empty list
		// and returns null.
		carCordList.clear();
		currentIndex = -1;
	}

	/**
	 * Serializes the whole list to JSON together with the index and commits synchronously. Every
	 * mutating callback calls it, so the cache matches memory after each change.
	 */
	private void saveLocal() {
		SharedPreferences sharedPreferences = getLoginInfoPreferences();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("carInfos", FastJsonTools.toJSONString(carCordList));
		editor.putInt("curIndex", currentIndex);
		editor.commit();
	}

	private String getLocalCarCords() {
		// Returns "" when nothing has been cached yet; queryCarArchive skips parsing in that case.
		String carCords = getLoginInfoPreferences().getString("carInfos", "");
		return carCords;
	}

	private int getCurCarCordIndex() {
		int index = getLoginInfoPreferences().getInt("curIndex", -1);
		return index;
	}

	/**
	 * 车列表
	 */
	public void queryCarArchive() {
		// The cached list is published with code "0" before the network call. On success observers
		// therefore receive two QUERY_CAR_ARCHIVE events, one from the cache and one from the
		// server.
		String carInfos = getLocalCarCords();
		if (!StringUtils.isEmpty(carInfos))
			carCordList = FastJsonTools.parseArray(carInfos, CarCord.class);
		// Serial numbers are pushed to MessageContent from the cached list straight away, before
		// the server answers.
		saveSNToMessage();
		fireEvent(QUERY_CAR_ARCHIVE, String.valueOf(0));
		L.d(VehicleLogic.class.getSimpleName(), "queryCarArchive",
		        "get my cars data");
		String url = InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST;
		Map<String, String> params = new HashMap<String, String>();
		goloInterface.getServer(url, params,
		        new HttpResponseEntityCallBack<List<CarCord>>() {

			        @Override
			        public void onResponse(int code, String msg,
			                List<CarCord> result) {
				        // The server returns the list of cars
				        synchronized (VehicleLogic.class) {
					        // On a failure or a null result the cached list is kept untouched, but
					        // the event below still fires with the error code.
					        if (code == 0 && result != null) {
						        carCordList.clear();
						        if (!result.isEmpty()) {
							        int defaultIndex = -1;
							        int size = result.size();
							        for (int i = 0; i < size; i++) {
								        CarCord carCord = result.get(i);
								        // Only cars whose belong is "0" are kept; every other car
								        // in the response is dropped.
								        if (carCord.getBelong().equals("0")) {
									        carCordList.add(carCord);
									        if (TextUtils.equals(
									                carCord.getIs_default(), "1")) {
										        // defaultIndex counts positions in the filtered
										        // list, not in result. For result [A belong "1", B
										        // belong "0" and default], the list is [B] and
										        // defaultIndex is 0.
										        defaultIndex = carCordList.size() - 1;
									        }
								        }
							        }
							        // The saved index wins while it is still in range; otherwise
							        // the default car is used, then 0. For example, a saved 3 with
							        // two owned cars and no default gives 0. With an empty
							        // response the index is left as it was, and the empty list is
							        // saved.
							        currentIndex = getCurCarCordIndex();
							        if (currentIndex < 0
							                || currentIndex >= carCordList
							                        .size()) {
								        // 获取默认车型
								        if (defaultIndex < 0
								                || defaultIndex >= carCordList
								                        .size()) {
									        currentIndex = 0;
								        } else {
									        currentIndex = defaultIndex;
								        }
							        }
						        }
						        saveLocal();
						        saveSNToMessage();
					        }
					        // Fired while the class lock is still held, so observers run inside
					        // the synchronized block.
					        fireEvent(QUERY_CAR_ARCHIVE, String.valueOf(code));

				        }
			        }
		        });
	}

	/**
	 * The caller's CarCord receives the server-assigned mine_car_id and logo_url and is appended
	 * locally. There is no reload from the server.
	 */
	public void createCar(Map<String, String> params, final CarCord carCord) {
		String url = InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO;

		goloInterface.postServer(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        // If carCord is null nothing is added, but CREATE_CAR still fires with the
				        // code.
				        if (code == 0 && carCord != null) {
					        carCord.setMine_car_id(jsonObject
					                .optString("mine_car_id"));
					        carCord.setLogo_url(jsonObject.optString("logo_url"));
					        carCordList.add(carCord);
					        // 新建的车设为当前车
					        setCurrentCar(carCord, true);
				        }
				        fireEvent(CREATE_CAR, String.valueOf(code), carCord);
			        }
		        });
	}

	/**
	 * Three-level lookup: memory, then the preference cache, then the server. A memory hit fires
	 * QUERY_BRAND synchronously on the calling thread; the other two paths fire later from a
	 * worker thread.
	 */
	public void getCarBrandList(Map<String, String> params) {
		if (carSeries != null && !carSeries.isEmpty()) {
			fireEvent(QUERY_BRAND, String.valueOf(0), "", carSeries);
		} else if (getLoginInfoPreferences().contains("car_brand")) {
			String carbrand = getLoginInfoPreferences()
			        .getString("car_brand", "");
			if (!StringUtils.isEmpty(carbrand)) {
				parseCarBrand(carbrand);
				return;
			}
			// The key exists but holds an empty string, so the list is fetched again.
			getServerAndParse(params);
		} else
			getServerAndParse(params);
	}

	/**
	 * Runs on a pool thread. Each brand's sortKey is the first letter of its upper-cased pinyin
	 * name, and the list is sorted by CarSeries's own ordering.
	 */
	void parseCarBrand(final String jsonArray) {
		ThreadPoolManager.getInstance(VehicleLogic.class.getSimpleName())
		        .startTaskThread(new Runnable() {

			        @Override
			        public void run() {
				        List<CarSeries> carSerieses = FastJsonTools.parseArray(
				                jsonArray, CarSeries.class);
				        for (CarSeries carSeries : carSerieses) {
					        String pinyin = StringUtils.getPingYin(
					                carSeries.carSeriesName)
					                .toUpperCase();
					        // These two readings are rewritten so their sortKey becomes 'C'
					        // instead of 'Z'; only the first character is used.
					        if (pinyin.equals("ZHANGAN")) {
						        pinyin = "CHANGAN";
					        }
					        if (pinyin.equals("ZHANGCHENG")) {
						        pinyin = "CHANGCHENG";
					        }
					        carSeries.sortKey = pinyin.charAt(0);
				        }
				        Collections.sort(carSerieses);
				        // Storing the result lets later getCarBrandList calls take the memory
				        // branch.
				        carSeries = carSerieses;
				        fireEvent(QUERY_BRAND, String.valueOf(0), "",
				                carSerieses);
			        }
		        });
	}

	private void getServerAndParse(Map<String, String> params) {
		String url = InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES;
		goloInterface.getServerJsonArray(url, params,
		        new HttpResponseEntityCallBack<JSONArray>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONArray jsonArray) {
				        // An empty or null array with code 0 is reported as -9996, the same code
				        // getCarModel uses for empty data.
				        if (code == 0) {
					        if (jsonArray != null && jsonArray.length() > 0) {
						        // Parse in the background
						        parseCarBrand(jsonArray.toString());
						        // Cache car brand data
						        getLoginInfoPreferences().edit()
						                .putString("car_brand",
						                        jsonArray.toString())
						                .commit();
					        } else {
						        fireEvent(QUERY_BRAND, String.valueOf(-9996),
						                msg);
					        }
				        } else {
					        fireEvent(QUERY_BRAND, String.valueOf(code), msg);
				        }
			        }
		        });
	}

	/**
	 * mine_car_id is always sent. Every other field is sent only when it is non-null, so empty
	 * strings are sent but nulls are left out.
	 */
	public void updateCar(final CarCord carcord) {
		String url = InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR;

		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", carcord.getMine_car_id());

		if (carcord.getMine_car_name() != null)
			params.put("mine_car_name", carcord.getMine_car_name());

		if (carcord.getMine_car_plate_num() != null)
			params.put("mine_car_plate_num", carcord.getMine_car_plate_num());

		if (carcord.getCar_series_id() != null)
			params.put("car_series_id", carcord.getCar_series_id());

		if (carcord.getAuto_code() != null)
			params.put("auto_code", carcord.getAuto_code());

		if (carcord.getCar_series_name() != null)
			params.put("car_series_name", carcord.getCar_series_name());

		if (carcord.getCar_sub_type_id() != null)
			params.put("car_sub_type_id", carcord.getCar_sub_type_id());

		if (carcord.getCar_sub_type_name() != null)
			params.put("car_sub_type_name", carcord.getCar_sub_type_name());

		if (carcord.getCar_type_id() != null)
			params.put("car_type_id", carcord.getCar_type_id());

		if (carcord.getCar_brand_vin() != null)
			params.put("car_brand_vin", carcord.getCar_brand_vin());

		if (carcord.getCar_producing_year() != null)
			params.put("car_producing_year", carcord.getCar_producing_year());

		if (carcord.getCar_displacement() != null)
			params.put("car_displacement", carcord.getCar_displacement());

		if (carcord.getCar_gearbox_type() != null)
			params.put("car_gearbox_type", carcord.getCar_gearbox_type());

		if (carcord.getCar_engine_num() != null)
			params.put("car_engine_num", carcord.getCar_engine_num());

		if (carcord.getSerial_no() != null)
			params.put("serial_no", carcord.getSerial_no());

		if (carcord.getMaintain_date() != null)
			params.put("maintain_date", carcord.getMaintain_date());

		if (carcord.getMine_car_image_url() != null)
			params.put("mine_car_image_url", carcord.getMine_car_image_url());

		if (carcord.getInsurance_date() != null)
			params.put("insurance_date", carcord.getInsurance_date());

		if (carcord.getYear_examinate_date() != null)
			params.put("year_examinate_date", carcord.getYear_examinate_date());

		if (carcord.getDrive_license_date() != null)
			params.put("drive_license_date", carcord.getDrive_license_date());

		if (carcord.getLast_mileage() != null)
			params.put("last_mileage", carcord.getLast_mileage());

		if (carcord.getCurrent_mileage() != null)
			params.put("current_mileage", carcord.getCurrent_mileage());

		if (carcord.getMileage_interval() != null)
			params.put("mileage_interval", carcord.getMileage_interval());

		if (carcord.getBuy_time() != null)
			params.put("buy_time", carcord.getBuy_time());

		if (carcord.getBuy_amount() != null)
			params.put("buy_amount", carcord.getBuy_amount());

		if (carcord.getInsurance_id() != null)
			params.put("insurance_id", carcord.getInsurance_id());

		if (carcord.getBuy_unit() != null)
			params.put("buy_unit", carcord.getBuy_unit());

		if (carcord.getBuy_unit_phone() != null)
			params.put("buy_unit_phone", carcord.getBuy_unit_phone());

		goloInterface.postServer(url, params,
		        new HttpResponseEntityCallBack<String>() {

			        @Override
			        public void onResponse(int code, String msg, String s) {
				        // The matching entry, found with CarCord.equals, is swapped for the passed
				        // object at the same position. If nothing matches, the list is unchanged
				        // but is still saved, and the event still fires.
				        if (code == 0 && carCordList != null) {
					        int curIndex = -1;
					        int size = carCordList.size();
					        for (int i = 0; i < size; i++) {
						        if (carCordList.get(i).equals(carcord)) {
							        curIndex = i;
							        break;
						        }
					        }
					        if (curIndex != -1) {
						        carCordList.remove(curIndex);
						        carCordList.add(curIndex, carcord);
					        }
					        saveLocal();
				        }
				        fireEvent(UPDATE_CAR_INFO, String.valueOf(code), carcord);
			        }
		        });
	}

	/**
	 * A blank VIN is sent as an empty new_brand_vin. Only the result code reaches observers, and
	 * the local list is not changed.
	 */
	public void updateCarConfig(String mineCarId, String newVinCode,
	        String serialNo) {

		String url = "mine_car.change_car_vin";
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", mineCarId);
		if (!StringUtils.isEmpty(newVinCode))
			params.put("new_brand_vin", newVinCode);
		else
			params.put("new_brand_vin", "");
		params.put("serial_no", serialNo);

		goloInterface.postServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        fireEvent(UPDATE_CAR_CONFIG, String.valueOf(code));
			        }
		        });
	}

	/**
	 * params also acts as a flag: the presence of the key "is_delete" selects UNREGISTER_GOLO_BOX,
	 * and its absence selects DELETE_CAR.
	 */
	public void deleteCarArchive(final Map<String, String> params) {
		String url = InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR;

		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        String is_delete = "";
				        int eventId;
				        // The event id depends only on the key, but the path below depends on its
				        // value. With "is_delete" = "" the car is removed from the list, yet the
				        // event is UNREGISTER_GOLO_BOX.
				        if (params.containsKey("is_delete")) {
					        is_delete = (String) params.get("is_delete");
					        eventId = UNREGISTER_GOLO_BOX;
				        } else
					        eventId = DELETE_CAR;

				        if (code == 0) {
					        // Pending problem-report counts for that car id are cleared before the
					        // list changes.
					        String carId = (String) params.get("mine_car_id");
					        Singlton.getInstance(ProblemReportPushMsg.class)
					                .clearMsgCount4CarId(carId);
					        if (StringUtils.isEmpty(is_delete)) {
						        synchronized (VehicleLogic.class) {
							        for (int i = 0; i < getcarCordList().size(); i++) {
								        CarCord carCord = getcarCordList()
								                .get(i);

								        if (carCord.getMine_car_id().equals(
								                carId)) {
									        // 选中相邻的车，再移除被删掉的车
									        CarCord neighbour = null;
									        // A neighbour is chosen before the removal. For
									        // [A,B,C], deleting B (i=1) picks C, and after removal
									        // C sits at index 1; deleting C (i=2) picks B; a
									        // single car gives null, which sets the index to -1.
									        if (carCordList.size() <= 1) {
										        neighbour = null;
									        } else if (carCordList.size() > 1
									                && i == 0) {
										        neighbour = carCordList
										                .get(i + 1);
									        } else if (carCordList.size() > 1
									                && carCordList.size() == i + 1) {
										        neighbour = carCordList
										                .get(i - 1);
									        } else if (carCordList.size() > 1
									                && carCordList.size() > i + 1) {
										        neighbour = carCordList
										                .get(i + 1);
									        }
									        carCordList.remove(i);
									        // the neighbour's index is taken after the removal
									        setCurrentCar(neighbour);
								        }
							        }
						        }
					        } else {
						        // The unbind path works on the current car, not on the mine_car_id
						        // in params. It deletes the download folder for that car's serial
						        // and blanks the serial and public-account fields with "".
						        CarCord currentCarCord = getCurrentCarCord();

						        Utils.deleteFolder(getDownloadPath(currentCarCord
						                .getSerial_no()));

						        currentCarCord.setSerial_no("");
						        currentCarCord.setOld_serial_no("");

						        if (!StringUtils.isEmpty(currentCarCord
						                .getPub_id())) {
							        currentCarCord.setPub_contact_phone("");
							        currentCarCord.setPub_id("");
							        currentCarCord.setPub_name("");
							        currentCarCord.setPub_signature("");
							        currentCarCord.setPub_url("");
						        }
						        // Refresh the Message content
						        saveSNToMessage();
						        saveLocal();
					        }
				        }
				        // Both paths report msg; the list is saved only on code 0.
				        fireEvent(eventId, String.valueOf(code), msg);
			        }
		        });
	}

	/**
	 * Static, so it works without an instance. A null serialNo becomes the text "null" as the last
	 * path segment, through String.format.
	 */
	public static String getDownloadPath(String serialNo) {
		return String.format("%s/renvenix/golo3/%s", getBaseDirectory(),
		        serialNo);
	}

	/**
	 * When storage is not mounted and ApplicationConfig.context is null,
	 * Environment.getDataDirectory is the last fallback.
	 */
	private static String getBaseDirectory() {

		// External storage is used when it is mounted, otherwise the app's files directory. The result is
		// "<base>/renvenix/golo3/<serialNo>".
		return Environment.getExternalStorageState().equals(
		        Environment.MEDIA_MOUNTED) ? Environment
		        .getExternalStorageDirectory().getAbsolutePath() : ApplicationConfig.context != null
		        ? ApplicationConfig.context.getFilesDir().getAbsolutePath() : Environment
		        .getDataDirectory().getAbsolutePath();
	}

	/**
	 * A successful but empty model list is reported as -9996 with no list; only a non-empty list
	 * is passed to observers.
	 */
	public void getCarModel(Map<String, String> params) {
		String url = InterfaceConfig.MINE_CAR_QUERY_MARKET_CAR_TYPE;

		goloInterface.getServer(url, params,
		        new HttpResponseEntityCallBack<List<CarModel>>() {

			        @Override
			        public void onResponse(int code, String msg,
			                List<CarModel> result) {
				        if (code == 0) {
					        if (!result.isEmpty()) {
						        fireEvent(GET_MODEL, String.valueOf(code), msg,
						                result);
					        } else {
						        fireEvent(GET_MODEL, String.valueOf(-9996), msg);
					        }
				        } else {
					        fireEvent(GET_MODEL, String.valueOf(code), msg);
				        }
			        }
		        });
	}

	/**
	 * Returns null, not an empty array, for null or empty input, so callers must check for null.
	 * Entries follow the input order.
	 */
	public String[] getCarModelNames(List<CarModel> carModels) {
		String[] result = null;
		if (carModels != null && !carModels.isEmpty()) {
			int size = carModels.size();
			result = new String[size];
			for (int i = 0; i < size; i++) {
				result[i] = carModels.get(i).carType;
			}
		}
		return result;
	}

	/**
	 * The plate is compared ignoring case against every car in the list.
	 */
	public boolean hasCurPlateNum(String plateNum) {
		List<CarCord> carCordList = getcarCordList();
		if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord carCord : carCordList) {
				if (carCord.getMine_car_plate_num().equalsIgnoreCase(plateNum)) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * 设为默认车型
	 */
	public void setDefaultCar(final Map<String, String> params) {

		// Only the is_default flags in memory change here; saveLocal is not called, so the cached
		// JSON keeps the old flags until the next save.
		String url = InterfaceConfig.SET_DEFAULT_CEHICLE;

		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {

				        if (code == 0) {
					        final List<CarCord> listCarCord = getcarCordList();
					        if (!listCarCord.isEmpty()) {
						        final String carId = (String) params
						                .get("mine_car_id");
						        // 去除默认车辆的默认标志
						        for (CarCord carCord : listCarCord) {
							        // Stops at the first default found, so at most one car loses
							        // its flag.
							        if ("1".equals(carCord.getIs_default())) {
								        carCord.setIs_default("0");
								        break;
							        }
						        }
						        // 把当前车辆设置为默认
						        for (CarCord carCord : listCarCord) {
							        if (carId.equals(carCord.getMine_car_id())) {
								        carCord.setIs_default("1");
								        break;
							        }
						        }
					        }
				        }
				        fireEvent(SET_DEFAULT_CAR, String.valueOf(code), msg);
			        }
		        });
	}

	/**
	 * 激活ITEM盒子
	 */
	public void activateConnector(final Map<String, String> params) {
		// On success the serial_no from params is written to the current car and saved; the event
		// carries that car.
		String url = "product.regist_product_afterConfig";

		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        CarCord carCord = getCurrentCarCord();
				        if (code == 0) {
					        carCord.setSerial_no(params.get("serial_no"));
					        saveLocal();
				        }
				        fireEvent(PRODUCT_REGIST_PRODUCT, String.valueOf(code),
				                msg, carCord);
			        }
		        });
	}

	/**
	 * 通知APK下载配置文件
	 */
	public void notiAPKdownConfigFile(final String sn) {
		// The info payload is a fixed JSON string. The callback ignores the answer, so no event is
		// fired.
		String url = InterfaceConfig.CAR_CONTROL_SERVICE_NEW_CONFIG;
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", sn);
		params.put("info", "{\"41\":\"1\"}");

		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
			        }
		        });

	}

	/**
	 * 获取下载配置模式
	 */
	public void getExamineMode(String serial_no) {
		// examine_mode stays null when the key is missing or empty. A failure reports the Integer
		// 0 in its place, not a string.
		String url = InterfaceConfig.GET_EXAMINE_MODE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject result) {
				        if (code == 0) {
					        String examine_mode = null;
					        if (result.has("examine_mode")
					                && !StringUtils.isEmpty(result
					                        .optString("examine_mode"))) {
						        examine_mode = result.optString("examine_mode");
					        }
					        fireEvent(GET_CONFID_DOWAN_MODE, String.valueOf(code),
					                examine_mode);
				        } else {
					        fireEvent(GET_CONFID_DOWAN_MODE,
					                String.valueOf(code), 0);
				        }

			        }
		        });
	}

	/**
	 * 获取当前车型
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CarCord getCurrentCarCord() {
		// Reads the saved index, not currentIndex. If that index is out of range, the first car
		// with is_default "1" and belong "0" is used, without saving it. For a saved 5 with two
		// cars where car 1 is the owned default, car 1 is returned; with no match the result is
		// null.
		int curIndex = getCurCarCordIndex();
		if ((curIndex < 0 || curIndex >= carCordList.size())
		        && carCordList != null && !carCordList.isEmpty()) {
			int size = carCordList.size();
			for (int i = 0; i < size; i++) {
				CarCord carCord = carCordList.get(i);
				if ("1".equals(carCord.getIs_default())
				        && "0".equals(carCord.getBelong())) {
					curIndex = i;
					break;
				}
			}
		}
		return curIndex >= 0 && curIndex < carCordList.size() ? carCordList
		        .get(curIndex) : null;
	}

	/**
	 * 设置(当前车型)选中车
	 */
	public void setCurrentCar(CarCord carCord, boolean... args) {
		// The car is found with equals. If it is not in the list, currentIndex keeps its old
		// value; null clears it to -1. The index is saved in every case, and UPDATE_CURRENT_CAR
		// fires with no code.
		if (carCord != null) {
			int size = carCordList.size();
			for (int i = 0; i < size; i++) {
				if (carCord.equals(carCordList.get(i))) {
					currentIndex = i;
					break;
				}
			}
		} else
			currentIndex = -1;
		saveLocal();
		fireEvent(UPDATE_CURRENT_CAR);
	}

	/**
	 * Save the serial numbers of the cars to the MessageContent
	 */
	private void saveSNToMessage() {
		// Every entry keeps a trailing comma. For serial "A" with belong "0" and "B" with belong
		// "1", carSnList becomes "A,B," and carSnOwnList becomes "A,"; cars without a serial are
		// skipped.
		StringBuilder carSb = new StringBuilder();
		StringBuilder carOwnSb = new StringBuilder();
		for (CarCord carcord : carCordList) {
			String sn = carcord.getSerial_no();

			if (!CommonUtils.isEmpty(sn)) {
				carSb.append(sn).append(",");

				if (TextUtils.equals("0", carcord.getBelong())) {
					carOwnSb.append(sn).append(",");
				}
			}
		}
		MessageContent.carSnList = carSb.toString();
		MessageContent.carSnOwnList = carOwnSb.toString();
	}

	/**
	 * 根据序列号判断golo类型
	 */
	public static int getGoloType(String serial_no) {
		// The serial is parsed before any prefix test, so a non-empty serial must be all digits or
		// a NumberFormatException is thrown.
		int goloType = GOLO_TYPE_NO;
		if (!CommonUtils.isEmpty(serial_no)) {
			long sn = Long.parseLong(serial_no);
			if (serial_no.startsWith("96689")) {
				goloType = GOLO_IOS_TYPE_1;
			} else if (serial_no.startsWith("96749")) {
				goloType = GOLO_ANDROID_TYPE_1;
			} else if (serial_no.startsWith("97129")) {
				goloType = GOLO_TYPE_1S;
			} else if (serial_no.startsWith("96629")
			        && (sn < 966290000501L || sn > 966290000560L)) {
				goloType = GOLO_TYPE_2;
			} else {
				goloType = GOLO_TYPE_3_4;
			}
		}
		return goloType;
	}
	
	/**
	 * True only for a non-empty serial starting with "97999".
	 */
	public static boolean isGolo4G (String serial_no) {
		boolean goloType = false;
		if (!CommonUtils.isEmpty(serial_no)) {
			goloType = serial_no.startsWith("97999");
		}
		return goloType;
	}

	public boolean isCurrentCarGolo1OrGolo1s() {
		CarCord currentCar = getCurrentCarCord();
		return currentCar != null ? isGolo1OrGolo1s(currentCar.getSerial_no())
		        : false;
	}

	/**
	 * The "97229" prefix is checked directly, because getGoloType classifies such serials as
	 * GOLO_TYPE_3_4.
	 */
	public boolean isCurrentCarGoloX() {
		CarCord currentCar = getCurrentCarCord();
		return currentCar != null
		        && !CommonUtils.isEmpty(currentCar.getSerial_no())
		        && currentCar.getSerial_no().startsWith("97229");
	}

	/**
	 * True for types 4, 1 and 5; an empty serial gives -1 and so false.
	 */
	public boolean isGolo1OrGolo1s(String serial_no) {
		int goloType = getGoloType(serial_no);
		return goloType == GOLO_IOS_TYPE_1 || goloType == GOLO_ANDROID_TYPE_1
		        || goloType == GOLO_TYPE_1S;
	}

	/**
	 * 转成 x,x,x 格式字符串
	 */
	public String getSns(String sn) {
		// Joins the serials of all cars except sn, skipping blanks; a null sn keeps them all. For
		// serials X, Y and Z with sn = "Y", the result is "X,Z" after the trailing comma is
		// trimmed.
		List<CarCord> carCords = getcarCordList();
		String sns = "";
		if (carCords == null || carCords.isEmpty() || carCords.size() == 0)
			return sns;
		for (int i = 0; i < carCords.size(); i++) {
			CarCord carCord = carCords.get(i);
			if (sn != null) {
				if (!StringUtils.isEmpty(carCord.getSerial_no())
				        && !carCord.getSerial_no().equals(sn)) {
					sns += carCord.getSerial_no() + ",";
				}
			} else {
				if (!StringUtils.isEmpty(carCord.getSerial_no())) {
					sns += carCord.getSerial_no() + ",";
				}
			}
		}
		if (sns != null) {
			if (sns.endsWith(","))
				sns = sns.substring(0, sns.length() - 1);
		}
		return sns;
	}

	/**
	 * 获取连接器sn/plateNumber map列表
	 */
	public HashMap getSnMap() {
		HashMap<String, String> maps = new HashMap<String, String>();

		List<CarCord> carCords = getcarCordList();

		// Because the list is never null here, this reduces to a size check. Two cars with the
		// same serial map to the plate of the later one.
		if ((carCords != null || !carCords.isEmpty()) && carCords.size() != 0) {
			for (int i = 0; i < carCords.size(); i++) {
				CarCord carCord = carCords.get(i);

				if (!StringUtils.isEmpty(carCord.getSerial_no())) {
					maps.put(carCord.getSerial_no(),
					        carCord.getMine_car_plate_num());
				}
			}
		}
		return maps;
	}

	/**
	 * 获取默认车辆
	 */
	public CarCord getDefault() {
		// Returns the first car flagged "1", or null when none is.
		if (carCordList != null) {

			for (CarCord car : carCordList) {
				if (car.getIs_default().equals("1")) {
					return car;
				}
			}
		}

		return null;
	}

	/**
	 * VINs are compared ignoring case, and cars with an empty VIN are skipped.
	 */
	public boolean hasSameVin(String carVin) {
		boolean isSame = false;
		List<CarCord> carCords = getcarCordList();
		if (carCords != null && !carCords.isEmpty()) {
			for (CarCord car : carCords) {
				if (!StringUtils.isEmpty(car.getCar_brand_vin())
				        && car.getCar_brand_vin().equalsIgnoreCase(carVin)) {
					isSame = true;
					break;
				}
			}
		}
		return isSame;
	}

	/**
	 * Exact, case-sensitive match; the first car with that serial wins.
	 */
	public CarCord getCarCord4SerialNo(String serial_no) {
		if (StringUtils.isEmpty(serial_no))
			return null;
		else if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord car : carCordList) {
				String tempSerial = car.getSerial_no();
				if (!StringUtils.isEmpty(tempSerial)
				        && tempSerial.equals(serial_no)) {
					return car;
				}
			}
		}
		return null;
	}

	/**
	 * 获取连接器ase apk config 下载信息
	 */
	public void getConnectorApkInfo(Map<String, String> params) {
		// Observers get the response as JSON text, or "" when the body is null.
		String url = InterfaceConfig.QUERY_SERIAL_NO_APK;

		goloInterface.getServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        String result = "";
				        if (jsonObject != null) {
					        result = jsonObject.toString();
				        }
				        fireEvent(CONNECTOR_INFO_APK, String.valueOf(code),
				                result);
			        }
		        });
	}

	/**
	 * 获取连接器CATS最新版本
	 */
	public void getConnectorInfo(Map<String, String> params) {

		// Goes through carConfigInterface, unlike the other requests, and passes the
		// ConnectorVersion through unchanged.
		String url = InterfaceConfig.QUERY_SERIAL_NO_MAX_VERSION;
		carConfigInterface.getServer(url, params,
		        new HttpResponseEntityCallBack<ConnectorVersion>() {

			        @Override
			        public void onResponse(int code, String msg,
			                ConnectorVersion result) {
				        fireEvent(CONNECTOR_INFO, String.valueOf(code), result);
			        }
		        });

	}

	/**
	 * 替换连接器
	 */
	public void replaceConnector(final Map<String, String> params) {

		String url = InterfaceConfig.MINE_CAR_CHANGE_CAR_SERIAL;
		goloInterface.postServerJson(url, params,
		        new HttpResponseEntityCallBack<JSONObject>() {

			        @Override
			        public void onResponse(int code, String msg,
			                JSONObject jsonObject) {
				        // Counts are cleared for the mine_car_id in params, and the folder for the
				        // serial_no in params is deleted, but the fields cleared below belong to
				        // the current car.
				        if (code == 0) {
					        Singlton.getInstance(ProblemReportPushMsg.class)
					                .clearMsgCount4CarId(
					                        params.get("mine_car_id")
					                                .toString());
					        final String serialNo = params.get("serial_no");
					        Utils.deleteFolder(getDownloadPath(serialNo));

					        CarCord currentCarCord = getCurrentCarCord();

					        // Here the fields are set to null, including company_name, while the
					        // unbind path in deleteCarArchive sets them to "" and keeps
					        // company_name.
					        currentCarCord.setSerial_no(null);
					        currentCarCord.setOld_serial_no(null);

					        if (!StringUtils.isEmpty(currentCarCord.getPub_id())) {
						        currentCarCord.setPub_id(null);
						        currentCarCord.setPub_name(null);
						        currentCarCord.setPub_contact_phone(null);
						        currentCarCord.setPub_signature(null);
						        currentCarCord.setPub_url(null);
						        currentCarCord.setCompany_name(null);
					        }
					        saveLocal();
				        }
				        fireEvent(CHANGE_CONNECTOR, String.valueOf(code), msg);
			        }
		        });
	}

	/**
	 * 获取车辆软件版本号
	 */
	public void getCarConfigVersion(String sn, String autoCode,
	        String language) {

		// autoCode is URL-encoded before it goes into params, and the token is added. If encoding
		// throws, the exception is swallowed, no request is sent and no event fires.
		try {
			Map<String, String> params = new ArrayMap<String, String>();
			params.put("serial_no", sn);
			params.put("soft_name", URLEncoder.encode(autoCode, "UTF-8"));
			params.put("display_lan", language);
			params.put("token", ApplicationConfig.getToken());
			String url = InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE;
			goloInterface.getServerJson(url, params,
			        new HttpResponseEntityCallBack<JSONObject>() {

				        @Override
				        public void onResponse(int code, String msg,
				                JSONObject jsonObject) {
					        fireEvent(GET_SOFT_CONFIG, String.valueOf(code), msg);
				        }
			        });
		} catch (UnsupportedEncodingException e) {
		}

	}

	/**
	 * 从assets读取车牌省份列表
	 */
	@SuppressLint("NewApi")
	public void getCarPlate(final Context context) {
		// Reads car_plate.properties from assets on a pool thread. Each key is an area name, and
		// its value is a comma-separated list of plates. singleArea is the first character of the
		// first plate, and sortKey is the first pinyin letter of the area.
		ThreadPoolManager.getInstance(VehicleLogic.class.getSimpleName())
		        .startTaskThread(new Runnable() {

			        @Override
			        public void run() {

				        Properties prop;
				        try {
					        prop = new Properties();
					        InputStream inputStream = context.getAssets().open(
					                "car_plate.properties");
					        BufferedReader bf = new BufferedReader(
					                new InputStreamReader(inputStream, "UTF-8"));
					        prop.load(bf);
					        inputStream.close();
					        Enumeration<Object> enumerations = prop.keys();
					        List<CarPlate> list = new ArrayList<CarPlate>();
					        while (enumerations.hasMoreElements()) {
						        Object object = enumerations.nextElement();
						        CarPlate carPlate = new CarPlate();
						        carPlate.area = object.toString();
						        carPlate.sortKey = StringUtils
						                .getPingYin(carPlate.area).toUpperCase()
						                .charAt(0);
						        carPlate.plates = new ArrayList<String>();
						        String[] plateArray = prop.getProperty(
						                object.toString()).split(",");
						        for (String plate : plateArray) {
							        carPlate.plates.add(plate);
						        }
						        carPlate.singleArea = carPlate.plates.get(0)
						                .substring(0, 1);
						        list.add(carPlate);
						        // The list is re-sorted after each insert; Properties keys come
						        // back in no set order, so the final order comes from CarPlate's
						        // own ordering.
						        Collections.sort(list);
					        }
					        fireEvent(GET_CAR_PLATE, String.valueOf(0), list);
				        } catch (Exception e) {
					        // Any failure, such as a missing asset or an empty area name, is
					        // reported as -9997 with no list.
					        fireEvent(GET_CAR_PLATE, String.valueOf(-9997));
				        }
			        }
		        });
	}

}
