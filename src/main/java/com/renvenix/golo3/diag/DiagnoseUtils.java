/*
 * Static helpers for the diagnosis flow: mode and report-type constants, lookup of vehicle and OBD
 * configuration files per serial number, path and file-name building, flags kept in preferences,
 * and small UI helpers. The file-query methods map the path returned by VehicleConfigTools onto
 * the VEHICLE_CONFIG_FILE_* codes. They treat certain sentinel strings returned in place of a path
 * as special cases, not as files. Preference reads and writes go through
 * ApplicationConfig.context, which must be set before those calls.
 */
package com.renvenix.golo3.diag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseUtils {
    /**
     * Mode codes 0 to 7 select a diagnosis flow; they are separate from the report-type strings
     * below, whose values do not line up with them (fast mode is 0 but the fast report is "7").
     */
    public static final int DIAG_MODE_FAST = 0; // 快速诊断

    public static final int DIAG_MODE_REMOTE_DIAG = 1; // 远程诊断

    public static final int DIAG_MODE_ONEKEY_CLEAR = 2; // 一键清码

    public static final int DIAG_MODE_LOCAL_DIAG = 3; // 本地诊断

    public static final int DIAG_MODE_REMOTE_DIAG_NOT_INCHAT = 4; // 远程诊断(不进入聊天)

    public static final int DIAG_MODE_ALL = 5;

    public static final int DIAG_MODE_FAST_CLEAR = 6; // 快速清码

    public static final int DIAG_MODE_ALL_CLEAR = 7;

    // 车检
    public static final String DIAG_RREPORT_INSPECTION = "1";

    // 本地诊断
    public static final String DIAG_RREPORT_LOCAL_DIAG = "2";

    // 快速诊断
    public static final String DIAG_RREPORT_FAST = "7";

    // 快速清码
    public static final String DIAG_RREPORT_FAST_CLEAR = "3";

    // 无序列号车检
    public static final String DIAG_RREPORT_INSPECTION_NO_SN = "4";

    public static final String DIAG_RREPORT_ALL_CLEAR = "8";

    public static int LOCAL_DIAG = 0;

    public static int LOCAL_OBD_READ_FAULT = 11;

    public static int LOCAL_OBD_CLEAR_FAULT = 12;

    public static int LOCAL_OBD_READ_STREAM = 13;

    public static final String MASTER_PACKGE_NAME = "com.renvenix.golomasterdiag";

    public static final String X431FRAME_US = "com.renvenix.golomasterdiag.diag";

    public static final String X431FRAME = MASTER_PACKGE_NAME; // x431Frame

    public static final String EASYDIAG = "com.renvenix.golomasterdiag.us";

    //单个sn诊断配置文件根目录(带"/")
    public static final String CONFIG_FILE_ROOT_DIR = Environment.getExternalStorageDirectory() + "/renvenix/golo3/";

    public static String DPU_VERSION_FILE_NAMA = "dpu_version_file";

    public static boolean isRemoteTalk = false;
    
    public static String MINIDIAG_UPDATE_FILENAME = "minidiag_update_filename";

    public static String MINIDIAG_UPDATE_KEY = "minidiag_update_key";

    public static String REVIEW_REMOTE_REPORT = "review_remote_report";

    public static String REVIEW_REMOTE_REPORT_REVIEW_ID = "review_remote_report_review_id";

    public static String REVIEW_REMOTE_REPORT_IS_REVIEW = "review_remote_report_is_review";

    public static String REMOTE_DIAG_MASTER = "remote_diag_master";

    public static String REMOTE_DIAG_MASTER_ID = "remote_diag_master_id";

    /**
     * Also a sentinel: when VehicleConfigTools returns exactly this string instead of a path,
     * queryVehicleModelConfigFile reports VEHICLE_CONFIG_FILE_NO_MODEL.
     */
    public static final String VEHICLE_CONFIG_FILE_TYPE = "vehicle_config_file_type";

    /**
     * Result codes of the query methods: 0 file present, 1 no path recorded, 2 path recorded but
     * file missing, 3 no model.
     */
    public static final int VEHICLE_CONFIG_FILE_EXIST = 0;

    public static final int VEHICLE_CONFIG_FILE_NO = 1;

    public static final int VEHICLE_CONFIG_FILE_REDOWNLOAD = 2;

    public static final int VEHICLE_CONFIG_FILE_NO_MODEL = 3;

    /**
     * 检查车型配置文件
     * @return
     */
    public static int queryVehicleModelConfigFile(String serial_no){
        // A null or empty path (per CommonUtils.isEmpty) leaves the result at
        // VEHICLE_CONFIG_FILE_NO.
        int ret = VEHICLE_CONFIG_FILE_NO;

        String config_file_path = VehicleConfigTools.getConfigFilePath(serial_no);
        if(!CommonUtils.isEmpty(config_file_path)){
            // The sentinel is checked before any file access so it is never treated as a path.
            if(VEHICLE_CONFIG_FILE_TYPE.equals(config_file_path)){
                ret = VEHICLE_CONFIG_FILE_NO_MODEL;
            } else {
                File mFile = new File(config_file_path);
                if (mFile.exists()) {
                    ret = VEHICLE_CONFIG_FILE_EXIST;
                }else{
                    ret = VEHICLE_CONFIG_FILE_REDOWNLOAD;
                }
            }
        }

        return ret;
    }

    /**
     * 检查车型配置文件
     * @return
     */
    public static int queryVehicleConfigFile(String serial_no){
        int ret = VEHICLE_CONFIG_FILE_NO;

        String config_file_path = VehicleConfigTools.getConfigFilePath(serial_no);
        if(!CommonUtils.isEmpty(config_file_path)){
            // A different sentinel from the one in queryVehicleModelConfigFile; here the answer
            // comes from the serial number's OBD file, so this method returns 0, 1 or 2 but never
            // 3.
            if("vehicle_config_file_no_exits_model".equals(config_file_path)){
                ret = queryVehicleOBDFile(serial_no);
            }else {
                File mFile = new File(config_file_path);
                if (mFile.exists()) {
                    ret = VEHICLE_CONFIG_FILE_EXIST;
                }else{
                    ret = VEHICLE_CONFIG_FILE_REDOWNLOAD;
                }
            }
        }

        return ret;
    }

    /**
     * 获取车型配置文件路径
     * @return
     */
    public static String queryVehicleConfigFilePath(String serial_no){
        // Mirrors queryVehicleConfigFile: the sentinel is replaced by the OBD path, while empty or
        // ordinary paths are returned unchanged, so callers may still get null or an empty string.
        String config_file_path = VehicleConfigTools.getConfigFilePath(serial_no);
        if(!CommonUtils.isEmpty(config_file_path)){
            if("vehicle_config_file_no_exits_model".equals(config_file_path)){
                config_file_path = VehicleConfigTools.getOBDFilePath(serial_no);
            }
        }

        return config_file_path;
    }

    /**
     * 检查OBD配置文件
     * @return 0、文件存在 1、无文件路径 2、文件不存在，需重新下载
     */
    public static int queryVehicleOBDFile(String serial_no) {
        int ret = VEHICLE_CONFIG_FILE_NO;

        String config_file_path = VehicleConfigTools.getOBDFilePath(serial_no);
        if(!CommonUtils.isEmpty(config_file_path)){
            File mFile = new File(config_file_path);
            if (mFile.exists()) {
                ret = VEHICLE_CONFIG_FILE_EXIST;
            }else{
                ret = VEHICLE_CONFIG_FILE_REDOWNLOAD;
            }
        }

        return ret;
    }

    /**
     * 获取车型配置文件地址
     *
     * @return 车型配置文件路径
     */
    public static String getConfigFilePath(String sn, String car_name, String version) {
        // Example: sn "123", car_name "CAR_A", version "10.1" gives root +
        // "123/CR_VII/VEHICLES/CAR_A/V10.1"; the version is passed without its leading "V".
        String filePre = CONFIG_FILE_ROOT_DIR;
        return filePre + sn + "/" + "CR_VII/VEHICLES/"
                + car_name + "/V" + version;
    }

    /**
     * 获取文件名字
     *
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        String filename = null;
        if (!CommonUtils.isEmpty(url)) {
            // Example: "dir/sub/pkg.zip" gives "pkg.zip"; with no slash lastIndexOf is -1, so the
            // whole string is returned, and a trailing slash gives "".
            filename = url.substring(url.lastIndexOf("/") + 1); // 获取文件名
        }

        return filename;
    }

    public static boolean isExistFile(String path) {
        boolean isExist = false;

        // A null or empty path returns false without touching the file system.
        if (!CommonUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                isExist = true;
            }
        }

        return isExist;
    }

    public static void setReViewRemoteReport(boolean isReview) {
        // The review flag and the review ID share the REVIEW_REMOTE_REPORT preference file under
        // separate keys.
        PreferenceHelper.write(ApplicationConfig.context, REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW, isReview);
    }

    public static boolean isReViewRemoteReport() {
        boolean isReViewReport = PreferenceHelper.readBoolean(ApplicationConfig.context, REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW);

        return isReViewReport;
    }

    public static void setRemoteReportReViewId(String review_id) {
        PreferenceHelper.write(ApplicationConfig.context, REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID, review_id);
    }

    public static String getRemoteReportReViewId() {
        // Returns "" when no ID has been stored.
        String review_id = PreferenceHelper.readString(ApplicationConfig.context, REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID, "");

        return review_id;
    }

    public static boolean getMasterFlag() {
        // Reads true when the flag has never been written.
        boolean flag = PreferenceHelper.readBoolean(ApplicationConfig.context, REMOTE_DIAG_MASTER, REMOTE_DIAG_MASTER_ID, true);

        return flag;
    }

    public static void setMasterFlag(boolean flag) {
        PreferenceHelper.write(ApplicationConfig.context, REMOTE_DIAG_MASTER, REMOTE_DIAG_MASTER_ID, flag);
    }

    /**
     * 根据用户id获取serialno
     *
     * @param mContext
     * @param mTechID
     * @return array[0] = serialNo，array[1] = time
     */
    public static String[] getSerialNoByUserId(Context mContext, String mTechID) {
        // Each tech ID key in the private "diagnose_data" preferences holds a JSON object with
        // "serialNo" and "time" strings.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("diagnose_data", Context.MODE_PRIVATE);
        String str = mSharedPreferences.getString(mTechID, "");
        if (!StringUtils.isEmpty(str)) {
            try {
                // A missing key returns null directly; malformed JSON or a missing field throws
                // JSONException, which is caught, and null is returned too, so callers must check
                // for null.
                JSONObject jsonObject = new JSONObject(str);
                String serialNo = jsonObject.getString("serialNo");
                String time = jsonObject.getString("time");
                return new String[]{serialNo, time};
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
     * 没有适配器激活提示对话框
     */
    public static void showActiveDevice(final Context context) {
        // Only submit acts, opening the activation activity by class name inside this app's
        // package; cancel and close do nothing.
        SuggestedDialog curSuggestedDialog = new SuggestedDialog(context, 0, new SuggestedDialog.DialogListener() {
            @Override
            public void onSumit(int dialogType) {
                Intent intent = new Intent();
                intent.setClassName(ApplicationConfig.packageName, "com.velneria.activity.car.ConnectorActivateActivity");
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClose() {
            }
        });
        // The title and buttons are applied after show(), on the dialog already on screen.
        if (curSuggestedDialog != null && !curSuggestedDialog.isShowing()) {
            curSuggestedDialog.show();
        }
        curSuggestedDialog.setClose();
        curSuggestedDialog.setTitle(R.string.technician_no_devices);
        curSuggestedDialog.setCancelButton(R.string.buy_now);
        // The submit button, the one wired to the activation screen, carries the activate label.
        curSuggestedDialog.setSubmitButton(R.string.activated_immediately, 1);
    }

    /**
     * base 软件包ID获得车系名字
     * @param  softPackageId   软件包ID
     * */
    public static String getCarNameByPackageId(Context context, String softPackageId) {
        // Starts as the package ID, so any failure in the lookup below returns the ID itself.
        String carNameString = softPackageId;
        try {
            Class<R.string> cls = R.string.class;
            // Reflection finds the R.string field whose name equals the package ID, and
            // getInt(null) reads its static resource ID; a missing field or null ID throws and is
            // caught.
            Field field = cls.getDeclaredField(carNameString);
            int strResId = field.getInt(null);
            carNameString = (String) context.getResources().getText(strResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the lookup, so "EOBD2" in any letter case always yields "EOBD", even when a
        // matching string resource exists.
        if ("EOBD2".equalsIgnoreCase(softPackageId)) {
            carNameString = "EOBD";
        }

        return carNameString;
    }
}
