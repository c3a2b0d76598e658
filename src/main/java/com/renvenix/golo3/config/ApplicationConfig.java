/*
 * Holds process-wide app settings in static fields, filled at startup by setAppInfo from a Context
 * and a Properties set. setAppInfo must run first. It stores the Context, Resources, package name,
 * a Handler and the version name, copies every property into a private string map, and lifts a few
 * flags such as app id, debug and log into fields. Most getters look up that map and return a
 * fixed default, usually an empty string, when the key is missing or setAppInfo has not run.
 * Login, city, shop and experience state are plain static fields that other code sets and reads.
 */
package com.renvenix.golo3.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * APPLICATION配置信息
 */
public class ApplicationConfig {
	/** 根目錄 */
	public static final String ROOT = "/renvenix/golo3/";
	/** 语音 */
	public static final String VOICE = "/voice";
	/** 图片 */
	public static final String PICTURE = "/picture";
	/** 缩略图 */
	public static final String THUMB = "/thumb";
	/** 文件 */
	public static final String FILE = "/file";
	/** 头像 */
	public static final String HEAD = "/head";
	/** 视频 */
	public static final String VIDEO = "/video";
	/** 是否是测试模式 */
	public static boolean isTest = false;
	/** 本应用程序的上下文 */
	public static Context context;
	/**
	 * 应用程序包名
	 */
	public static String packageName;
	/**
	 * Null until setAppInfo assigns context.getResources().
	 */
	public static Resources resouce;

	/**
	 * Created by setAppInfo with the no-argument Handler constructor, so it is bound to the Looper
	 * of the thread that calls setAppInfo. On a thread without a Looper that constructor throws.
	 */
	public static Handler handler;

	/** App 动态配置信息key=value */
	private static HashMap<String, String> configMap;
	/** 正式接口地址 */
	public static final String OFFICIAL_PATH = "http://base.api.vendor.example";
	/** 预发布地址 */
	public static final String PRE_RELEASE_PATH = "http://golo.pre.diag.example/dev";
	/** 测试自动更新地址 */
	public static final String TEST_PATH = "http://golo.test.diag.example:8008/dev";
	/** 开发自动更新接口 */
	public static final String DEV_PATH = "http://192.168.85.212:8081/dev";
	/**
	 * 加密，解密
	 * */
	public static final String DES_ENCODE = "ENCODE";
	public static final String DES_DECODE = "DECODE";
	public static final String DES_KEY = "DES_KEY_PLACEHOLDER";
	/** 判断是否是软件日志发开模式,默认为true */
	public static boolean switchable = true;
	/** 判断输出日志模式,默认为false */
	public static boolean log = false;

	/** 深圳的头像地址path */
	public static String BASE_FILE_URL_SHENGZHEN = "";
	/** 美国的头像地址path */
	public static String BASE_FILE_URL_USA = "";

	/** 用户id */
	private static String userId = "";
	/** 用户tokenID */
	private static String token = "";

	/** 卖家版登录用户id */
	public static String login_uid = "";
	
	/** 卖家版门店id */
	public static String shop_id = "";
	// 当前接口地址
	public static String cur_path = OFFICIAL_PATH;

	/** 卖家版appid */
	public static String SELLER_APP_ID = "721";
	/** 车主版助手appid */
	public static String TECHNICIAN_APP_ID = "141";
	/** 车主助手智能版 */
	public static String IMAINTENANCE_APP_ID = "1471";
	/** GOLO版appid */
	public static String GOLO_APP_ID = "121";
	/** App的Appid：121为golo版 */
	public static String APP_ID = "";

	/** APP的版本号(versionName) */
	public static String APP_VERSION = "";

	/** X431Golo 车机版的应用ID */
	public static String X431_Golo_Diag_APP_ID = "151";
	/** MiniDiag 版的应用ID */
	public static String MINIDIAG_APP_ID = "2014042900000007";

	/** 测试版序列号（ApplicationConfig.switchable == true时）一级经销商 */
	public static String testSeriano = "967790206178";

	/** 测试版序列号（ApplicationConfig.switchable == true时）经验版用户 */
	public static String experienceSeriano = "967790118611";

	/** 软件下载文件保存目录 */
	public static final String SD_CARD_PATH = Environment
			.getExternalStorageDirectory().getPath(); // 获得外部储存路径
	/** 是否有更新，1为更新，0为不更新。默认 自动更新 */
	public static String PRIVATEBETAUPDATE = "1";

	/** 是否有内测版，1为有内测版，0为没有内测版。默认 为内测版 */
	public static String PRIVATEBETA = "1";
	/** 注册时 是否赠送优惠卷 */
	public static String REGIST_GIVE_COUPON = "0";

	/** 判断该应用是否验证过序列号，默认否 */
	public static boolean isLICENSE = false;

	/** 体验/测试版判断.("1":是)。默认为否 .在线版 */
	private static String EXPERIENCE = "0";

	/** 是否是Experience 的版本 */
	private static boolean isEXPERIENCE = false;

	/** 是否是封闭模式，默认否 */
	public static boolean isCLOSED_MODEL = false;

	// 用户是否登录
	public static boolean isloginUser = false;
	// 在车机诊断页面的时候不进行后台轮询处理
	public static boolean isDrivingShow = false;
	// 是否在首页
	public static boolean isCarMainShow = false;
	// 是否记录DTC日志
	public static String isOpenMsgLog = "0";

	/** 用户设置的所在地 */
	private static String currentCity = "";

	/** 用户设置的所在地 code */
	private static String currentCityCode = "";

	/** 定位的所在城市 */
	private static String currentLocationCity = "";

	/** 定位的所在城市 code */
	private static String currentLocationCityCode = "";

	/** 是否是华颜OBD定制 */
	public static boolean Huayan = false;

	/** 卖家版车机版反向调用专业版客户端 */
	public static String pro_app_package = null;

	/** 卖家专业版 */
	public static String SELLER_PRO_APP_ID = "3421";
	
	/**是否是旗舰店 */
	private static boolean isSellerFlagShop = false;
	
	public static boolean isSellerFlagShop() {
		return isSellerFlagShop;
	}

	public static void setSellerFlagShop(boolean isSellerFlagShop) {
		ApplicationConfig.isSellerFlagShop = isSellerFlagShop;
	}

	/**
	 * 设置是否从专业版启动
	 * */
	public static void setLaunchFromPro(boolean launch_from_pro) {
		// Only true changes SELLER_APP_ID, to "3421". Passing false later does not put back "721",
		// so the switch lasts for the rest of the process even though the stored flag says false.
		if (launch_from_pro) {
			ApplicationConfig.SELLER_APP_ID = SELLER_PRO_APP_ID;
		}
		// The flag is persisted under file "launch_from_pro_file", so isLaunch_from_pro can read
		// it back in a later process. SELLER_APP_ID itself is not persisted and starts again at
		// "721".
		PreferenceHelper.write(context, "launch_from_pro_file", "launch_from_pro",
				launch_from_pro);
	}

	/*** 是否是从专业版启动 **/
	public static boolean isLaunch_from_pro() {
		// Before setAppInfo has stored a context this returns false without touching preferences,
		// whatever was saved earlier.
		if (context != null) {
			return PreferenceHelper.readBoolean(context, "launch_from_pro_file",
					"launch_from_pro");
		}
		return false;
	}

	/**
	 * 设置基础信息保存
	 * 
	 * @param userId
	 * @param token
	 */
	public static void initLoginUserBaseInfo(String userId, String token) {
		// Stored exactly as given, null included. getUserId and getUserToken return these values
		// unchanged, and they stay "" until this is called.
		ApplicationConfig.userId = userId;
		ApplicationConfig.token = token;
	}

	/**
	 * 设置userid，注意：此接口主要用于股东，经销商等多门店情况下使用。
	 */
	public static void initLoginUserIdForSeller(String login_uid) {
		// Writes the same public field that getSellerLoginUid reads, so a direct write to
		// login_uid has the same effect.
		ApplicationConfig.login_uid = login_uid;
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public static String getUserId() {
		return userId;
	}

	/**
	 * 获取卖家版用户id
	 * 
	 * @return
	 */
	public static String getSellerLoginUid() {
		return login_uid;
	}

	/**
	 * 获取用户tokenID
	 * 
	 * @return
	 */
	public static String getUserToken() {
		return token;
	}

	/**
	 * 判断配置列表中是否有对应的key
	 * 
	 * @param key
	 * @return
	 */
	private static boolean hasKey(String key) {
		// Guards every map lookup below. A null or empty key, or a configMap not yet built by
		// setAppInfo, gives false, so each getter falls back to its default instead of throwing. A
		// key present with an empty value still counts as present.
		return !TextUtils.isEmpty(key) && null != configMap
				&& configMap.containsKey(key);
	}

	/** 冲突的处理的activity */
	public static String getConflict_class_name() {
		// Same pattern as every string getter here: return the configured value when the key
		// exists, otherwise "". Callers get "" both when the key is missing and when it is set to
		// an empty value.
		if (hasKey("conflict_activity")) {
			return configMap.get("conflict_activity");
		}
		return "";
	}

	/** 需要用户自己输入油量的activity */
	public static String getInput_Oil_Volume_class_name() {
		if (hasKey("input_oil_volume_activity")) {
			return configMap.get("input_oil_volume_activity");
		}
		return "";
	}

	/** 抢红包activity */
	public static String getRedPackageMain_class_name() {
		if (hasKey("red_package_activity")) {
			return configMap.get("red_package_activity");
		}
		return "";
	}

	/**
	 * 获取(发起投诉)的Activity中的类
	 * 
	 * @return
	 */
	public static String getComplaints_Class_Name() {
		if (hasKey("complaints_class_name")) {
			return configMap.get("complaints_class_name");
		}
		return "";
	}

	/**
	 * 获取抢单的Activity中的类
	 * 
	 * @return
	 */
	public static String getGrab_Class_Name() {
		if (hasKey("emergency_grab_class_name")) {
			return configMap.get("emergency_grab_class_name");
		}
		return "";
	}

	/**
	 * 紧急救援-已取消ACTIVITY
	 */
	public static String getEmergencyCancel_Class_Name() {
		if (hasKey("emergency_cancel_class_name")) {
			return configMap.get("emergency_cancel_class_name");
		}
		return "";
	}

	/**
	 * 紧急救援-等待救援的ACTIVITY
	 */
	public static String getEmergency_Wait_Class_name() {
		if (hasKey("emergency_wait_class_name")) {
			return configMap.get("emergency_wait_class_name");
		}
		return "";
	}

	/**
	 * 获取(紧急救援)的Activity中的类
	 * 
	 * @return
	 */
	public static String getEmergency_Class_Name() {
		if (hasKey("emergency_class_name")) {
			return configMap.get("emergency_class_name");
		}
		return "";
	}

	/**
	 * 获取温故知新搜索页面
	 */
	public static String getJocationsearch_class_name() {
		if (hasKey("locationsearch_class_name")) {
			return configMap.get("locationsearch_class_name");
		}
		return "";
	}

	/**
	 * 获取MessageService结果
	 */
	public static String getMessageService_class_name() {
		if (hasKey("message_service_main")) {
			return configMap.get("message_service_main");
		}
		return "";
	}

	/**
	 * 消息的Main_class_name
	 * 
	 * @return
	 */
	public static String getMessageMain_class_name() {
		if (hasKey("message_main")) {
			return configMap.get("message_main");
		}
		return "";
	}

	/**
	 * 藏宝盒
	 * 
	 * @return
	 */
	public static String getTreasurebox() {
		if (hasKey("treasurebox")) {
			return configMap.get("treasurebox");
		}
		return "";
	}

	/**
	 * 地图页面的Main_class_name
	 * 
	 * @return
	 */
	public static String getLocationMain_class_name() {
		if (hasKey("location_main")) {
			return configMap.get("location_main");
		}
		return "";
	}

	/**
	 * 首页Main_class_name
	 * 
	 * @return
	 */
	public static String getMain_class_name() {
		if (hasKey("main_class_name")) {
			return configMap.get("main_class_name");
		}
		return "";
	}

	/**
	 * 首页Main_class_name(旗舰店)
	 * 
	 * @return
	 */
	public static String getSellerFlagShopMainClass() {
		if (hasKey("seller_flag_shop_main_class_name")) {
			return configMap.get("seller_flag_shop_main_class_name");
		}
		return "";
	}

	/**
	 * 分店的Main_class_name
	 * 
	 * @return
	 */
	public static String getSellerBranchShopMainClass() {
		if (hasKey("main_class_name")) {
			return configMap.get("main_class_name");
		}
		return "";
	}
	
	
	/**
	 * 红包环，免费绑定的Main_class_name
	 * 
	 * @return
	 */
	public static String getRegister_device_class_name() {
		if (hasKey("register_device")) {
			return configMap.get("register_device");
		}
		return "";
	}
	
	/**
	 * 获取MessageService的处理结果
	 */
	public static int getMessage_index() {
		if (hasKey("message_index")) {
			// The stored text must be a decimal integer: for example "3" gives 3, while "x" makes
			// Integer.parseInt throw NumberFormatException. A missing key gives 2.
			return Integer.parseInt(configMap.get("message_index"));
		}
		return 2;
	}

	/**
	 * 配置原材料地址
	 */
	public static String getTechnician_material() {
		if (hasKey("find_main_material")) {
			return configMap.get("find_main_material");
		}
		return "";
	}

	/**
	 * 车主版-我-个人信息
	 */
	public static String getTechnician_Self_Info() {
		if (hasKey("technician_self_info")) {
			return configMap.get("technician_self_info");
		}
		return "";
	}

	/**
	 * 车主版-我-举报
	 */
	public static String getTechnician_Report() {
		if (hasKey("technician_report")) {
			return configMap.get("technician_report");
		}
		return "";
	}

	/**
	 * 车主版-我-技师资格认证申请
	 */
	public static String getTechnician_Certification_Apply() {
		if (hasKey("technician_certification_apply")) {
			return configMap.get("technician_certification_apply");
		}
		return "";
	}

	/**
	 * 车主版-车生活-GOLO车圈-邀请车友加入
	 */
	public static String getIntiveCarGroupFriends() {
		if (hasKey("intive_car_group_friends")) {
			return configMap.get("intive_car_group_friends");
		}
		return "";
	}

	/** 车主版-我的车库-商铺编辑ACTIVITY */
	public static String getIntentShopEdit() {
		if (hasKey("intent_shop_edit")) {
			return configMap.get("intent_shop_edit");
		}
		return "";
	}

	/** 车主版-我-车主币账户页面 */
	public static String getIntentAccount() {
		if (hasKey("intent_AccountActivity")) {
			return configMap.get("intent_AccountActivity");
		}
		return "";
	}

	/**
	 * 车主版 查询排名
	 * */
	public static String getTechnician_Export_Ranking() {
		if (hasKey("technician_export_ranking")) {
			return configMap.get("technician_export_ranking");
		}
		return "";
	}

	/**
	 * 车主版 发帖
	 * */
	public static String getTechnician_Form_Posts() {
		if (hasKey("technician_form_posts")) {
			return configMap.get("technician_form_posts");
		}
		return "";
	}

	public static String getTechnician_FormDetail_Posts() {
		if (hasKey("technician_formdetail_posts")) {
			return configMap.get("technician_formdetail_posts");
		}
		return "";
	}

	/** 车主版订单详情 */
	public static String getTechnicianOrderDetail() {
		if (hasKey("technician_order_detail")) {
			return configMap.get("technician_order_detail");
		}
		return "";

	}

	/** 车主版客户管理 */
	public static String getTechnicianClientManage() {
		if (hasKey("technician_client_manage")) {
			return configMap.get("technician_client_manage");
		}
		return "";

	}

	/** 车主版--车生活--赛手大讲堂 --引导页面 */
	public static String getGuide() {
		if (hasKey("guide")) {
			return configMap.get("guide");
		}
		return "";

	}

	/** 车生活帖子详情 */
	public static String getForumPostsDetails() {
		if (hasKey("forum_posts_details")) {
			return configMap.get("forum_posts_details");
		}
		return "";

	}

	/**
	 * 车生活紧急救援
	 */


	public static String getTechnicianEmergencyMap() {
		if (hasKey("technician_emergency_map")) {
			return configMap.get("technician_emergency_map");
		}
		return "";
	}

	/**
	 * 车主版车辆诊断界面
	 */

	public static String getTechnician_diagnosis() {
		if (hasKey("technician_diagnosis")) {
			return configMap.get("technician_diagnosis");
		}
		return "";
	}
	
	/**
	 * 车主故障报告
	 */
	
	public static String getTechnicianProblemReport() {
		if(hasKey("technician_problem_report")) {
			return configMap.get("technician_problem_report");
		}
		return "";
	}
	

	/**
	 * GOLO消息的排除活动ids
	 * */
	public static String[] getGoloMessageHeplerIds() {
		if (hasKey("golo_message_hepler_ids")) {
			// Splits the raw value on commas, so "5,9" gives {"5","9"}, and trailing empty parts
			// are dropped. Unlike the other list getters, a missing key returns null, so callers
			// must check for null.
			return configMap.get("golo_message_hepler_ids").split(",");
		}
		return null;
	}

	/**
	 * GOLO版车友帮帮忙界面的忙
	 * **/
	public static String getGoloTechnicianFastHelp() {
		if (hasKey("technician_fast_help")) {
			return configMap.get("technician_fast_help");
		}
		return "";
	}

	/**
	 * 获得车主版案例列表
	 */
	public static String getTechnicianCaseList() {
		if (hasKey("technician_case_list")) {
			return configMap.get("technician_case_list");
		}
		return "";
	}

	/**
	 * 获得车主版技师案例详情
	 */
	public static String getTechnicianCaseDetails() {
		if (hasKey("technician_case_details")) {
			return configMap.get("technician_case_details");
		}
		return "";
	}

	/**
	 * 获得车主版技师收藏信息
	 */
	public static String getTechnicianCollect() {
		if (hasKey("collect_activity")) {
			return configMap.get("collect_activity");
		}
		return "";
	}

	/**
	 * 获得车主版技师银行账号信息
	 */
	public static String getBankAccountManager() {
		if (hasKey("intent_bank_account_mamager")) {
			return configMap.get("intent_bank_account_mamager");
		}
		return "";
	}

	/**
	 * 获取数据库版本号
	 */
	public static int getDBVersion() {
		if (hasKey("database_version")) {
			// Same parsing rule as getMessage_index: non-numeric text throws
			// NumberFormatException, and a missing key gives 108.
			return Integer.parseInt(configMap.get("database_version"));
		}
		return 108;

	}

	/** 用户藏宝盒 .url */
	public static String getTreasurebox_url() {
		if (hasKey("treasurebox_url")) {
			return configMap.get("treasurebox_url");
		}
		return "";
	}

	/** 用户藏宝盒帮助 */
	public static String getTreasureboxHelp_url() {
		if (hasKey("treasurebox_help_url")) {
			return configMap.get("treasurebox_help_url");
		}
		return "";
	}

	/**
	 * 我的设备_车主版
	 */
	public static String getMyDeviceManager() {
		if (hasKey("tech_Device_manager")) {
			return configMap.get("tech_Device_manager");
		}
		return "";
	}

	/**
	 * 卖家版-车生活 车况预警
	 */

	public static String getWarning_class_name() {
		if (hasKey("seller_car_warning_class_name")) {
			return configMap.get("seller_car_warning_class_name");
		}
		return "";
	}

	/**
	 * 卖家版-车生活 问题件
	 */

	public static String getProblemCar_class_name() {
		if (hasKey("seller_problem_car_class_name")) {
			return configMap.get("seller_problem_car_class_name");
		}
		return "";
	}

	/**
	 * 卖家版-电子保养
	 */

	public static String getDiagnosis_class_name() {
		if (hasKey("seller_diagnosis_class_name")) {
			return configMap.get("seller_diagnosis_class_name");
		}
		return "";
	}

	/**
	 * 卖家版-订单
	 */

	public static String getOrder_class_name() {
		if (hasKey("seller_order_list_class_name")) {
			return configMap.get("seller_order_list_class_name");
		}
		return "";
	}

	/**
	 * 卖家版-救援
	 */

	public static String getSellerEmergency_class_name() {
		if (hasKey("seller_emergency_class_name")) {
			return configMap.get("seller_emergency_class_name");
		}
		return "";
	}

	/**
	 * 卖家版-我
	 */

	public static String getPublisher_class_name() {
		if (hasKey("seller_publisher_class_name")) {
			return configMap.get("seller_publisher_class_name");
		}
		return "";
	}

	/**
	 * 设置APPid和APP load参数
	 * 
	 * @param context
	 * @param properties
	 * @throws NullPointerException
	 */
	public static void setAppInfo(Context context, Properties properties)
			throws NullPointerException {
		// Checked before any field is written, so a null context leaves all earlier state
		// untouched.
		if (context == null) {
			throw new NullPointerException("context is not null");
		}
		// Every later read of context in this class, such as preferences and isGeneralFactory,
		// uses this stored reference.
		ApplicationConfig.context = context;
		resouce = context.getResources();
		packageName = context.getPackageName();
		handler = new Handler();

		// 取上线版本号
		try {
			// On NameNotFoundException the trace is printed and APP_VERSION keeps its earlier
			// value, which is "" on a first call.
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName,
					0);
			APP_VERSION = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// This check runs after context, resouce, packageName and handler are already set. A call
		// with null or empty properties therefore throws but leaves those fields updated, while
		// configMap keeps its previous contents.
		if (properties == null || properties.isEmpty()) {
			throw new NullPointerException("config info is not null");
		}
		// Each call replaces the whole map, so keys from an earlier call do not survive.
		configMap = new HashMap<String, String>(properties.size());

		Set<Map.Entry<Object, Object>> set = properties.entrySet();
		for (Map.Entry<Object, Object> entry : set) {
			// Keys and values are stored through toString. A Properties entry cannot hold null, so
			// neither call can meet null here.
			configMap.put(entry.getKey().toString(), entry.getValue().toString());
		}

		// Appid
		if (properties.containsKey("app_id")) {
			// When "app_id" is absent, APP_ID keeps its previous value, "" on a first call. The
			// getTingyunAppkey and getYouMengAppkey branches then match no id and return "".
			APP_ID = properties.getProperty("app_id");
		}
		Log.v("NBSAgent", "APP_ID:" + APP_ID);
		// 设置开发模式
		if (properties.containsKey("debug")) {
			// Only the exact text "1" gives true; "0", "true" or anything else gives false.
			// Without the key, switchable keeps its default true.
			switchable = properties.getProperty("debug").equals("1");
		}
		// 设置log模式
		if (properties.containsKey("log")) {
			// Same rule as debug, but an absent key keeps the default false.
			log = properties.getProperty("log").equals("1");
		}

		// 本地升级
		if (properties.containsKey("private_beta_update")) {
			// These string flags are copied raw with no check, so any text can replace the "1" or
			// "0" defaults.
			PRIVATEBETAUPDATE = properties.getProperty("private_beta_update");
		}
		// 是否有内测版
		if (properties.containsKey("private_beta")) {
			PRIVATEBETA = properties.getProperty("private_beta");
		}

		// 注册是否赠送优惠卷
		if (properties.containsKey("regist_give_coupon")) {
			REGIST_GIVE_COUPON = properties.getProperty("regist_give_coupon");
		}
		// 体验/测试版判断
		if (properties.containsKey("experience")) {
			// Stored raw. getEXPERIENCE and isEXPERIENCE compare it against exactly "1".
			EXPERIENCE = properties.getProperty("experience");
		}
		// 是否记录Dtc日志
		if (properties.containsKey("msg_log")) {
			// Kept as the raw string, unlike debug and log, which become booleans.
			isOpenMsgLog = properties.getProperty("msg_log");
		}

		// 后台获取头像地址
		ThreadPoolManager.getInstance(ApplicationConfig.class.getName())
				.startTaskThread(new Runnable() {

					@Override
					public void run() {
						// Runs on a pool thread, so setAppInfo returns before these fields change.
						// Code that reads BASE_FILE_URL_SHENGZHEN or BASE_FILE_URL_USA right after
						// startup may still see "".
						String ret = new ConfigLogic()
								.getInterfaceNoThread(InterfaceConfig.AVATAR_PATH_SHENGZHENG);
						// Each field takes whatever getInterfaceNoThread returns, and the second
						// fetch starts only after the first one completes.
						BASE_FILE_URL_SHENGZHEN = ret;
						ret = new ConfigLogic()
								.getInterfaceNoThread(InterfaceConfig.AVATAR_PATH_USA);
						BASE_FILE_URL_USA = ret;
					}
				});

	}

	/**
	 * 获取判断该应用是体验/测试版(true:是)。默认为否 .在线版
	 * 
	 * @return EXPERIENCE
	 */
	public static boolean getEXPERIENCE() {
		// True only for the exact value "1" taken from the "experience" property. It does not look
		// at the flag set by setIsEXPERIENCE.
		return "1".equals(EXPERIENCE);
	}

	/**
	 * 是否是体验版
	 * 
	 * @return true:是 false:否
	 */
	public static boolean isEXPERIENCE() {
		// Both conditions must hold. With EXPERIENCE "1" and setIsEXPERIENCE(true) this returns
		// true; with EXPERIENCE "0" it returns false even after setIsEXPERIENCE(true).
		if ("1".equals(EXPERIENCE)) {
			return isEXPERIENCE;
		}
		return false;
	}

	/**
	 * 记录是否是激活的Experience版
	 * 
	 * @param isEXPERIENCE
	 */
	public static void setIsEXPERIENCE(boolean isEXPERIENCE) {
		// Only read through isEXPERIENCE, which ignores this value unless EXPERIENCE is "1".
		ApplicationConfig.isEXPERIENCE = isEXPERIENCE;
	}

	/**
	 * 设置当前所在地
	 * 
	 * @param currentCity
	 */
	public static void setCurrentCity(String currentCity) {
		// The user-chosen city is kept apart from the located city held in currentLocationCity.
		// Neither setter updates the other.
		ApplicationConfig.currentCity = currentCity;
	}

	/**
	 * 获取当前所在地
	 * 
	 * @return currentCity
	 */
	public static String getCurrentCity() {
		return currentCity;
	}

	/**
	 * 设置当前所在地的code
	 * 
	 * @param currentCityCode
	 */
	public static void setCurrentCityCode(String currentCityCode) {
		ApplicationConfig.currentCityCode = currentCityCode;
	}

	/**
	 * 获取当前所在地的code
	 * 
	 * @return currentCityCode
	 */
	public static String getCurrentCityCode() {
		return currentCityCode;
	}

	/**
	 * 设置当前地址的code
	 * 
	 * @param currentLocationCityCode
	 */
	public static void setCurrentLocationCityCode(String currentLocationCityCode) {
		ApplicationConfig.currentLocationCityCode = currentLocationCityCode;
	}

	/**
	 * 获取当前地址的code
	 * 
	 * @return currentLocationCityCode
	 */
	public static String getCurrentLocationCityCode() {
		return currentLocationCityCode;
	}

	/**
	 * 设置定位的所在城市
	 * 
	 * @param currentLocationCity
	 */
	public static void setCurrentLocationCity(String currentLocationCity) {
		ApplicationConfig.currentLocationCity = currentLocationCity;
	}

	/**
	 * 获取定位的所在城市
	 * 
	 * @return currentLocationCity
	 */
	public static String getCurrentLocationCity() {
		return currentLocationCity;
	}

	/**
	 * 汽车技术报告表
	 * 
	 * @return
	 */
	public static String getTechReport_Class_Name() {
		if (hasKey("techreport_class_name")) {
			return configMap.get("techreport_class_name");
		}
		return "";
	}

	/**
	 * 买家版VIN码查询
	 * 
	 * @return
	 */
	public static String getTechVinQuery_Class_Name() {
		if (hasKey("technician_vin_query_name")) {
			return configMap.get("technician_vin_query_name");
		}
		return "";
	}

	/**
	 * 当前请求的服务器路径
	 * 
	 * @return 1:正式地址; 2:测试地址 ;3:其他地址
	 */
	public static int getCurrentPath() {
		// Matches by string equality against the path constants. PRE_RELEASE_PATH and DEV_PATH
		// both give 3, like any other value. cur_path is public and writable, and setting it to
		// null makes this call throw NullPointerException.
		if (cur_path.equals(OFFICIAL_PATH)) {
			return 1;
		} else if (cur_path.equals(TEST_PATH)) {
			return 2;
		} else {
			return 3;
		}
	}

	/***
	 * 车主版
	 *********************/
	/**
	 * 车主版 卖家显示 技师管理
	 * 
	 * @return
	 */
	public static String getSeller_techManag_Class_Name() {
		if (hasKey("seller_tech_manage")) {
			return configMap.get("seller_tech_manage");
		}
		return "";
	}

	/**
	 * 我-技师管理 接工单 ，派工单 界面
	 * 
	 * @return
	 */
	public static String getTech_OrderManager_Class_Name() {
		if (hasKey("tech_order_managetr")) {
			return configMap.get("tech_order_managetr");
		}
		return "";
	}
	/**
	 * test_sn   主要用来VI码的。
	 * @return
	 */
	public static String getTestSn(){
		if(hasKey("test_sn")){
			return configMap.get("test_sn");
		}
		return "";
	}

	/**
	 * 智能版--我--商铺--礼品卡管理
	 * 
	 * @return
	 */
	public static String get_GiftCardManagetr_Class_Name() {
		if (hasKey("tech_giftcard_manager")) {
			return configMap.get("tech_giftcard_manager");
		}
		return "";
	}

	/**
	 * 卖家版启动专业版处理类
	 * */
	public static String getLaunch_From_Pro_Class_Name() {
		if (hasKey("pro_main_name")) {
			return configMap.get("pro_main_name");
		}
		return "";
	}

	/**
	 * 车主助手故障字典
	 */
	public static String getCar_Dictionary_Search() {
		if (hasKey("car_dictionary_search")) {
			return configMap.get("car_dictionary_search");
		}
		return "";
	}

	/**车主助手Dtc查询*/
	public static String getFault_Code_Search() {
		if (hasKey("fault_Code_search")) {
			return configMap.get("fault_Code_search");
		}
		return "";
	}

	/**我的设备*/
	public static String getDeviceCarList() {
		if (hasKey("device_car_list")) {
			return configMap.get("device_car_list");
		}
		return "";
	}
	
	/***
	 * 专家咨询，车生活界面
	 * @return
	 */
	public static String getExpertInquiry() {
		if (hasKey("expert_inquiry")) {
			return configMap.get("expert_inquiry");
		}
		return "";
	}
	
	/**设置当前门店id*/
	public static void setSellerShopId(String shopId) {
		// Writes the public shop_id field, so getSellerShopId also returns values assigned to
		// shop_id directly.
		shop_id = shopId;
	}
	
	/**获取当前的门店id*/
	public static String getSellerShopId() {
		return shop_id;
	}
	
	/**
	 * 是否是通用版本
	 * */
	public static boolean isGeneralFactory() {
		// Uses the context stored by setAppInfo and falls back to false when nothing was saved
		// under "isGeneralFactory".
		return SharedPreference.getInstance().getBoolean(context, "isGeneralFactory",
				false);
	}
	
	/**
	 * Picks the key for the current APP_ID and returns "" when no id matches or the key is
	 * missing. The pro id "3421" always gets seller_pro_tingyun_appkey, even after
	 * setLaunchFromPro(true).
	 */
	public static String getTingyunAppkey(){
		// Branches are tried in order and each tests APP_ID against the current id fields. Because
		// SELLER_APP_ID can change at run time, the branch taken depends on earlier
		// setLaunchFromPro calls. When the matching key is absent the code falls through to "".
		if(APP_ID.equals(TECHNICIAN_APP_ID)){
			if(hasKey("tech_tingyun_appkey")){
				return configMap.get("tech_tingyun_appkey");
			}
		}else if(APP_ID.equals(GOLO_APP_ID)){
			if(hasKey("golo_tingyun_appkey")){
				return configMap.get("golo_tingyun_appkey");
			}
		}else if(APP_ID.equals(SELLER_APP_ID) && !APP_ID.equals(SELLER_PRO_APP_ID)){
			if(hasKey("seller_tingyun_appkey")){
				return configMap.get("seller_tingyun_appkey");
			}
		}else if(APP_ID.equals(SELLER_PRO_APP_ID)){
			if(hasKey("seller_pro_tingyun_appkey")){
				return configMap.get("seller_pro_tingyun_appkey");
			}
		}
		return "";
	}
	
	/**
	 * Uses the same APP_ID matching as getTingyunAppkey but has no separate pro branch. After
	 * setLaunchFromPro(true), an APP_ID of "3421" matches SELLER_APP_ID and gets
	 * seller_youmeng_appkey, while "721" matches nothing and gets "".
	 */
	public static String getYouMengAppkey(){
		if(APP_ID.equals(TECHNICIAN_APP_ID)){
			if(hasKey("tech_youmeng_appkey")){
				return configMap.get("tech_youmeng_appkey");
			}
		}else if(APP_ID.equals(GOLO_APP_ID)){
			if(hasKey("golo_youmeng_appkey")){
				return configMap.get("golo_youmeng_appkey");
			}
		}else if(APP_ID.equals(SELLER_APP_ID)){
			if(hasKey("seller_youmeng_appkey")){
				return configMap.get("seller_youmeng_appkey");
			}
		}
		return "";
	}

	/**抽奖页面的share地址*/
	public final static String CHOUJIANG_PATH = "https://lottery.vendor.example?action=game_wheel_service.wheel_activity";
	/**有赞商城的地址*/
	public final static String YOU_ZAN_PATH = "http://h5.koudaitong.com/v2/showcase/homepage?kdt_id=YOUR_KDT_ID";
	public final static String COUPON_RULE_PATH = "http://h5.diag.example/rule.html";

}
