/*
 * Downloads a vehicle's diagnostic configuration files and records the results for each device
 * serial number. prepareDynamicConfig asks for the car brand. beginDynamicConfig then asks the
 * server to configure the car and, depending on the answer, opens a follow-up screen or fetches
 * the car's success version or its failed version, falling back to the EOBD2 version when the
 * car's own version is missing. When LICENSE is on, each unzipped archive has its folder path,
 * version info and a generated dpusys.ini recorded, and a car-specific file chains into an EOBD2
 * download whose end sends the configfile_download_finish broadcast. The steps are joined only
 * through response callbacks, and they share state only through preference keys of the form
 * prefix_serialNo.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.VehicleDynamicConfigFollowingActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.ConfigedINIFileInfoResult;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.mibevik.expedition.ndk.MakeLicense;
import com.velneria.utils.FileDownloadCallbackImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VehicleConfigTools {

    /**
     * Key prefixes for the vehicle_config_preferences store. Each prefix is joined to a serial
     * number as prefix_serialNo, so every serial gets its own keys; for serial ABC123 the path key
     * is config_file_path_ABC123.
     */
    private static final String VEHICLE_CONFIG_PREFERENCES = "vehicle_config_preferences";
    private static final String IS_MODEL_CONFIG_EXIST_AT_SERVER = "is_model_config_exist_at_server";
    private static final String IS_VEHICLE_CONFIG_SUCCESS = "is_vehicle_config_success";
    private static final String CONFIG_FILE_PATH = "config_file_path";
    private static final String LOCATE_CONFIG_FILE_INFO = "locate_config_file_info";
    private static final String OBD_FILE_PATH = "obd_file_path";
    private static final String LOCATE_CONFIG_INI_INFO = "locate_config_ini_info";

    /**
     * Plays two roles: the soft name of the generic OBD version and, in a standalone request, the
     * auto code. The branches below tell the roles apart by comparing soft_name and auto_code with
     * this value.
     */
    public static final String EOBD2 = "EOBD2";

    /** OBD独立版本文件位置 **/
    public static final String OBD_VEHICLE_FILE_PATH = "obd_vehicle_file_path";

    /**
     * 服务器 此车系不存在这个车型的款式
     */
    public static final String VEHICLE_CONFIG_FILE_NO_EXITS_MODEL = "vehicle_config_file_no_exits_model";
    /**
     * 服务器上定制版本不存在
     */
    private static final int CONFIG_SUCCESS_FILE_NO_EXIST = 606;
    /**
     * 服务器上成功，失败，OBD版本均不存在
     */
    private static final int CONFIG_FAIL_FILE_NO_EXIST = 405;

    /**
     * Static and public, so one value is shared by every call in the process; prepareDynamicConfig
     * and downloadSingleOBDFilePath write it.
     */
    public static boolean isSingleEOBD = false;

    /**
     * 准备动态配置
     * 
     * @param manager
     * @param currCar
     */
    public static void prepareDynamicConfig(final VehicleConfigInterface manager, final CarCord currCar) {
        // The shared flag is cleared when this flow begins.
        isSingleEOBD = false;
        // The brand answer only decides whether a default VIN is filled in. The default is set on
        // the same currCar object that is passed to beginDynamicConfig afterwards.
        manager.getCarBrandList(currCar.getSerial_no(), currCar.getAuto_code(), Utils.getRequestLanguage(),
                new HttpResponseEntityCallBack<CarBrand>() {

                    @Override
                    public void onResponse(int requestId, int rspCode, int status, String rspMsg, CarBrand t) {
                        // The default VIN is applied only on a successful answer that requires a
                        // VIN. beginDynamicConfig runs whatever the answer was, unless the car has
                        // no auto code.
                        if (requestId == 4 && status == 0) {
                            // VIN为必输时，若CAR_BRAND_VIN没有值就给个默认值
                            if (t.getIsMustVin() == 1) {
                                // A VIN counts as missing when it is null, blank after trimming,
                                // or the literal text "null"; in each of these cases the
                                // 17-character default replaces it.
                                String vinCode = currCar.getCar_brand_vin();
                                if (vinCode == null || vinCode.trim().equals("") || vinCode.trim().equals("null"))
                                    currCar.setCar_brand_vin("12345678901234567");
                            }
                        }
                        if (currCar.getAuto_code() == null) {
                            // The flow ends on this branch and no later callback would close the
                            // progress dialog, so it is dismissed here.
                            GoloProgressDialog.dismissProgressDialog(manager.context);
                            return;
                        }
                        beginDynamicConfig(manager, currCar);
                    }
                });
    }

    /**
     * 开始动态配置
     * 
     * @param manager
     * @param currCar
     */
    public static void beginDynamicConfig(final VehicleConfigInterface manager, final CarCord currCar) {
        // The answer splits three ways. endFlag 0 records success and fetches the success version,
        // and endFlag 1 hands off to a follow-up screen. Any other endFlag, a non-zero status or a
        // failed request records failure and fetches the car's failed version.
        manager.beginDynamicConfig(currCar, new HttpResponseEntityCallBack<OneKeyDiagData>() {

            @Override
            public void onResponse(int requestId, int rspCode, int status, String rspMsg, OneKeyDiagData t) {
                // 4： 服务器正常响应
                if (requestId == 4) {
                    if (status == 0) {
                        OneKeyDiag diagData = t.getOneKeyDiag();
                        // 0-结束，1-后续需继续读码操作
                        if (diagData.getEndFlag() == 0) {// 配置成功
                            // The success state is stored before the download so that
                            // followingDynamicConfigRespone, called later for the same serial,
                            // takes the success path again.
                            saveConfigSuccessState(currCar.getSerial_no(), true);

                            downloadConfigSuccessFile(manager, currCar.getSerial_no(), currCar.getAuto_code());
                        } else if (diagData.getEndFlag() == 1) {
                            // No download starts on this branch, so the dialog is closed before
                            // the follow-up screen opens.
                            GoloProgressDialog.dismissProgressDialog(manager.context);
                            // 接下来还需要读码
                            Intent intent = new Intent(manager.context, VehicleDynamicConfigFollowingActivity.class);
                            // manager.context must be an Activity here, because it is cast to
                            // start the screen for a result; any other Context type would throw
                            // ClassCastException.
                            intent.putExtra("conditionId", diagData.getConditionId());
                            intent.putExtra("value", diagData.getValue());
                            ((Activity) manager.context).startActivityForResult(intent, 0);
                        } else {
                            // 配置失败
                            saveConfigSuccessState(currCar.getSerial_no(), false);
                            // Passing the auto code as both soft_name and auto_code makes
                            // downloadConfigFailedOrOBDFile request the car's own failed version
                            // first and fall back to EOBD2 only if that version is absent.
                            downloadConfigFailedOrOBDFile(manager, currCar.getSerial_no(), currCar.getAuto_code(),
                                    currCar.getAuto_code());
                        }
                    } else {// 配置失败
                        saveConfigSuccessState(currCar.getSerial_no(), false);
                        downloadConfigFailedOrOBDFile(manager, currCar.getSerial_no(), currCar.getAuto_code(),
                                currCar.getAuto_code());
                    }
                } else {// 配置失败
                    // A failed request is handled the same way as a failed configuration: failure
                    // is stored and the failed-version path is tried.
                    GoloLog.v("getConfigDetailVersion", "网络请求失败！");
                    saveConfigSuccessState(currCar.getSerial_no(), false);
                    downloadConfigFailedOrOBDFile(manager, currCar.getSerial_no(), currCar.getAuto_code(),
                            currCar.getAuto_code());
                }
            }
        });
    }

    /**
     * 动态配置后续请求
     * 
     * @param manager
     * @param serialNo
     * @param autoCode
     */
    public static void followingDynamicConfigRespone(final VehicleConfigInterface manager, String serialNo, String autoCode) {
        // Relies on the state that beginDynamicConfig saved for this serial; both branches then
        // follow the same chains as the first pass.
        if (getConfigSuccessState(serialNo)) {// 请求配置成功的版本
            downloadConfigSuccessFile(manager, serialNo, autoCode);
        } else {// 请求配置失败或者OBD的版本
            downloadConfigFailedOrOBDFile(manager, serialNo, autoCode, autoCode);
        }
    }

    /**
     * 下载 定制版本文件
     * 
     * @param manager
     * @param serial_no
     * @param auto_code
     */
    public static void downloadConfigSuccessFile(final VehicleConfigInterface manager, final String serial_no,
            final String auto_code) {
        // The version detail id, version number and upload time from the answer feed
        // downloadConfigFile. A 606 status, any other non-zero status and a failed request are all
        // handled the same way: the model file is marked missing and the flow falls straight to
        // the EOBD2 version.
        manager.getConfigSuccessVersionId(serial_no, Utils.getRequestLanguage(),
                new HttpResponseEntityCallBack<ConfigDetailVersionData>() {
                    @Override
                    public void onResponse(int requestId, int rspCode, int status, String rspMsg, ConfigDetailVersionData t) {
                        // 4： 服务器正常响应
                        if (requestId == 4) {
                            if (status == 0) {
                                // status为0，配置相应的文件信息
                                saveModelConfigExistState(serial_no, true);// 服务器上有模型配置文件
                                // The INI text request runs beside the download. Its answer is
                                // stored under the serial, and the unzip step later reads whatever
                                // INI text is stored at that moment.
                                getConfigedSuccessINIInfo(manager, serial_no);
                                // versionDetailId becomes a string by concatenation. auto_code is
                                // passed as both soft name and auto code, so the unzip step treats
                                // the result as a car-specific file and chains on to EOBD2.
                                downloadConfigFile(manager, serial_no, t.getVersionDetailId() + "", auto_code,
                                        t.getVersionNo(), t.getUploadTime(), auto_code);
                            } else if (status == CONFIG_SUCCESS_FILE_NO_EXIST) {
                                // The stored config path becomes the marker constant instead of a
                                // folder. The model-exists flag is cleared so that the later EOBD2
                                // step writes its own version info and dpusys.ini.
                                saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                                saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                                // 下载失败或OBD文件
                                downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                            } else {
                                saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                                saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                                // 下载失败或OBD文件
                                downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                            }
                        } else {
                            GoloLog.v("getConfigDetailVersion", "网络请求失败！");
                            saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                            saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                            // 下载失败或OBD文件
                            downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                        }
                    }
                });
    }

    /**
     * 下载 失败或者OBD版本文件
     * 
     * @param manager
     * @param serial_no
     * @param soft_name
     * @param auto_code
     */
    public static void downloadConfigFailedOrOBDFile(final VehicleConfigInterface manager, final String serial_no,
            final String soft_name, final String auto_code) {
        // Serves two roles, told apart by soft_name: the car's failed version (soft_name equals
        // auto_code) and the EOBD2 version (soft_name is EOBD2). A missing or failed car version
        // recurses once with EOBD2, while a failed EOBD2 request ends with a toast, so the
        // recursion goes at most one level deep.
        manager.getConfigDetailVersionId(serial_no, soft_name, Utils.getRequestLanguage(),
                new HttpResponseEntityCallBack<ConfigDetailVersionData>() {
                    @Override
                    public void onResponse(int requestId, int rspCode, int status, String rspMsg, ConfigDetailVersionData t) {
                        // 4： 服务器正常响应
                        if (requestId == 4) {
                            if (status == 0) {
                                // status为0，配置相应的文件信息
                                if (soft_name.equals(auto_code)) {// 表示车型的配置文件
                                    saveModelConfigExistState(serial_no, true);// 服务器上有模型配置文件
                                    getConfigedFailOrOBDINIInfo(manager, serial_no, auto_code);
                                } else {
                                    // For a car's EOBD2 follow-up, the EOBD2 INI text is fetched
                                    // only when no car model file exists. This keeps it from
                                    // replacing the INI text stored for the car's own file.
                                    if (!getModelConfigExistState(serial_no))
                                        getConfigedFailOrOBDINIInfo(manager, serial_no, EOBD2);
                                }

                                try {
                                    // Applies only to a car's EOBD2 follow-up, not to a standalone
                                    // request: any existing zip with the name this download uses
                                    // is deleted first. For example, version 1.02 and language EN
                                    // give EOBD2_V1_02_EN, so the file is <download
                                    // path>/EN/zip/EOBD2_V1_02_EN.zip.
                                    if (!auto_code.equals(EOBD2) && soft_name.equals(EOBD2)) {
                                        String version = t.getVersionNo().replace(".", "_");
                                        String zipname = "EOBD2_V" + version + "_" + Utils.getRequestLanguage();
                                        String zippath = String.format("%s/%s/zip/%s.zip",
                                                ConnectorManagerInterface.getDownloadPath(serial_no),
                                                Utils.getRequestLanguage(), zipname);
                                        File file = new File(zippath);
                                        if (file.exists())
                                            file.delete();
                                    }

                                } catch (Exception e) {
                                    // Any error while building the path or deleting the file is
                                    // only printed, and the download below still goes ahead.
                                    e.printStackTrace();
                                }

                                downloadConfigFile(manager, serial_no, t.getVersionDetailId() + "", soft_name,
                                        t.getVersionNo(), t.getUploadTime(), auto_code);
                            } else if (status == CONFIG_FAIL_FILE_NO_EXIST && !soft_name.equals(EOBD2)) {
                                saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                                saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                                // 下载失败或OBD文件
                                downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                            } else {// 失败或者OBD版本都不存在或者下载OBD失败
                                if (!soft_name.equals(EOBD2)) {
                                    saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                                    saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                                    // 下载失败或OBD文件
                                    downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                                } else {
                                    // The EOBD2 request is the last fallback, so its failure ends
                                    // the flow: the dialog is closed and no broadcast is sent.
                                    GoloProgressDialog.dismissProgressDialog(manager.context);
                                    Toast.makeText(manager.context, R.string.config_download_failed, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        } else {
                            // A failed request follows the same rules as a bad status: a car
                            // version retries once with EOBD2, and EOBD2 stops with a toast.
                            GoloLog.v("getConfigDetailVersion", "网络请求失败！");
                            if (!soft_name.equals(EOBD2)) {
                                saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                                saveModelConfigExistState(serial_no, false);// 服务器上无模型配置文件
                                // 下载失败或OBD文件
                                downloadConfigFailedOrOBDFile(manager, serial_no, EOBD2, auto_code);
                            } else {
                                GoloProgressDialog.dismissProgressDialog(manager.context);
                                Toast.makeText(manager.context, R.string.config_download_failed, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

    }

    /**
     * 下载配置文件
     * 
     * @param manager
     * @param serialNo
     * @param versionDetailID
     * @param soft_name
     */
    private static void downloadConfigFile(final VehicleConfigInterface manager, final String serialNo,
            final String versionDetailID, final String soft_name, final String version, final String uploadTime,
            final String auto_code) {
        // The unzip listener does all the bookkeeping once the archive is unpacked; zipFilePath
        // and targetFilePath come from that step.
        manager.downloadConfigFile(versionDetailID, serialNo, soft_name, Utils.getRequestLanguage(),
                new FileDownloadCallbackImpl(manager.context, soft_name, auto_code, serialNo),
                new FileTool.UnZipFileListener() {

                    @Override
                    public void onUnZipFileFinish(String zipFilePath, String targetFilePath) {
                        Log.e("downloadConfigFile", "解压完成！");
                        // 更新相应的文件路径
                        String configFilePath = String.format("%s/CR_VII/VEHICLES/%s/V%s", targetFilePath, soft_name, version);
                        /******************** 验证文件 ************************/
                        MakeLicense mLicense = new MakeLicense();
                        String versionsPaths = String.format("%s/LICENSE.DAT", configFilePath);
                        // With LICENSE off, the whole unzip target is deleted and nothing else
                        // happens: no path is saved, no EOBD2 chain starts and no broadcast is
                        // sent.
                        if (!ApplicationConfig.isLICENSE) {
                            Utils.deleteFolder(targetFilePath);// 未启用LICENSE时删除文件
                        } else {
                            mLicense.autoMakeLicense(zipFilePath, versionsPaths);
                            // A car-specific file stores its folder as the config path and writes
                            // dpusys.ini from the stored INI text. It records version,uploadTime,
                            // such as 1.02,<upload time>, and only then starts the EOBD2 download,
                            // so the broadcast waits for the EOBD2 step.
                            if (!soft_name.equals(EOBD2)) {
                                saveConfigFilePath(serialNo, configFilePath);
                                saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serialNo));// 生成dpusys.ini
                                saveLocateConfigFileInfo(serialNo, String.format("%s,%s", version, uploadTime));// 存储对应的数据信息
                                                                                                                 // 用于是否更新判断
                                /** 下载配置失败或OBD的文件 **/
                                downloadConfigFailedOrOBDFile(manager, serialNo, EOBD2, auto_code);
                            } else {
                                // A standalone request passes EOBD2 as auto_code, so the path is
                                // routed by this call's own auto_code, not by the shared
                                // isSingleEOBD flag. The standalone path goes to its own preference
                                // file, not to the vehicle config preferences.
                                if (auto_code.equals(EOBD2)) // 表示是独立OBD版本
                                    saveSingleOBDFilePath(serialNo, configFilePath);
                                else {
                                    // Inside the vehicle store, the EOBD2 folder is kept under its
                                    // own key, separate from the car's config path.
                                    saveOBDFilePath(serialNo, configFilePath);
                                    // When no car model file exists, the EOBD2 version becomes the
                                    // locally recorded version and gets its own dpusys.ini. When a
                                    // model file exists, only the EOBD2 path is stored.
                                    if (!getModelConfigExistState(serialNo)) {// 服务器不存在此车型模型文件
                                        saveLocateConfigFileInfo(serialNo, String.format("%s,%s", version, uploadTime));
                                        saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serialNo));// 生成dpusys.ini
                                    }
                                }

                                // Sent from the EOBD2 branch and from nowhere else, for both
                                // standalone and follow-up downloads, so it marks the end of the
                                // whole chain.
                                manager.context.sendBroadcast(new Intent("configfile_download_finish"));
                            }
                        }
                    }
                });
    }

    /**
     * 生成Dpusys.ini文件
     */
    private static void saveDpusysIni(String configFilePath, String iniFileContent) {
        // Creates the folder if needed, then replaces any existing dpusys.ini in it with
        // iniFileContent; the old file is deleted rather than added to.
        File file = new File(configFilePath);
        if (!file.exists())
            file.mkdirs();
        FileWriter fwriter = null;
        try {
            String strFile = file.getAbsolutePath() + "/dpusys.ini";
            File f = new File(strFile);
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            fwriter = new FileWriter(strFile);
            fwriter.write(iniFileContent);

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The writer is flushed and closed in finally, so it is closed whether or not the
            // write threw; a failure at this point is only printed.
            if (fwriter != null) {
                try {
                    fwriter.flush();
                    fwriter.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取配置成功的版本中dpusys.ini文件内容
     * 
     * @param manager
     * @param serialNo
     */
    public static void getConfigedSuccessINIInfo(final VehicleConfigInterface manager, final String serialNo) {
        manager.getConfigedSuccessINIInfo(serialNo, Utils.getRequestLanguage(),
                new HttpResponseEntityCallBack<ConfigedINIFileInfoResult>() {

                    @Override
                    public void onResponse(int requestState, int cmdId, int status, String msg,
                            ConfigedINIFileInfoResult result) {
                        // Only a successful answer replaces the stored INI text. On failure, the
                        // previous text for this serial is kept and used by the next dpusys.ini
                        // write.
                        if (requestState == 4 && status == 0) {
                            saveLocateConfigedINIInfo(serialNo, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取配置失败或者OBD版本中dpusys.ini文件内容
     * 
     * @param manager
     * @param serialNo
     * @param softName
     */
    public static void getConfigedFailOrOBDINIInfo(final VehicleConfigInterface manager, final String serialNo,
            String softName) {
        manager.getConfigFailOrOBDINIInfo(serialNo, softName, Utils.getRequestLanguage(),
                new HttpResponseEntityCallBack<ConfigedINIFileInfoResult>() {

                    @Override
                    public void onResponse(int requestState, int cmdId, int status, String msg,
                            ConfigedINIFileInfoResult result) {
                        // Follows the same rule as the success INI request. Both requests write
                        // the same key, so whichever answer arrives last is kept.
                        if (requestState == 4 && status == 0) {
                            saveLocateConfigedINIInfo(serialNo, result.getData());
                        }
                    }
                });
    }

    /**
     * 获取本地对应的配置文件dpusys.ini文件信息
     * 
     * @param serialNo
     * @return
     */
    public static String getLocateConfigedINIInfo(String serialNo) {
        // Returns the INI text stored by the two INI requests; saveDpusysIni writes it into the
        // file unchanged.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serialNo));
    }

    /**
     * 保存本地对应的配置文件dpusys.ini文件信息
     * 
     * @param serialNo
     * @param locateConfigedINIInfo
     */
    public static void saveLocateConfigedINIInfo(String serialNo, String locateConfigedINIInfo) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serialNo), locateConfigedINIInfo);
    }

    /**
     * 获取本地对应的配置文件相应的信息，用于判断下载的版本是否有更新
     * 
     * @param serialNo
     * @return
     */
    public static String getLocateConfigFileInfo(String serialNo) {
        // Holds version,uploadTime, for example 1.02,<upload time>. The unzip step writes it for a
        // car file or, when no model file exists, for EOBD2.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serialNo));
    }

    /**
     * 保存本地对应的配置文件相应的信息，用于判断下载的版本是否有更新
     * 
     * @param serialNo
     * @param locateConfigFileInfo
     */
    public static void saveLocateConfigFileInfo(String serialNo, String locateConfigFileInfo) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serialNo), locateConfigFileInfo);
    }

    /**
     * 获取服务器是否存在车系内对应车型的模型配置文件
     * 
     * @param serialNo
     * @return
     */
    public static boolean getModelConfigExistState(String serialNo) {
        // Written true when a car-specific version answer succeeds and false when that version is
        // missing or the request fails. The EOBD2 steps read it to decide whether EOBD2 becomes
        // the main local config.
        return PreferenceHelper.readBoolean(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serialNo));
    }

    /**
     * 保存服务器是否存在车系内对应车型的模型配置文件
     * 
     * @param serialNo
     * @param exist
     */
    public static void saveModelConfigExistState(String serialNo, boolean exist) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serialNo), exist);
    }

    /**
     * 获取配置是否成功
     * 
     * @param serialNo
     * @return
     */
    public static boolean getConfigSuccessState(String serialNo) {
        // Written only by beginDynamicConfig and read by followingDynamicConfigRespone to choose
        // the download path.
        return PreferenceHelper.readBoolean(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_VEHICLE_CONFIG_SUCCESS, serialNo));
    }

    /**
     * 保存配置是否成功
     * 
     * @param serialNo
     * @param success
     */
    public static void saveConfigSuccessState(String serialNo, boolean success) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_VEHICLE_CONFIG_SUCCESS, serialNo), success);
    }

    /**
     * 获取配置文件路径
     * 
     * @param serialNo
     * @return
     */
    public static String getConfigFilePath(String serialNo) {
        // Holds either the car config folder saved after unzip or the
        // VEHICLE_CONFIG_FILE_NO_EXITS_MODEL marker, which is written when no car version could be
        // used.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", CONFIG_FILE_PATH, serialNo));
    }

    /**
     * 保存配置文件路径
     * 
     * @param serialNo
     * @param path
     */
    public static void saveConfigFilePath(String serialNo, String path) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", CONFIG_FILE_PATH, serialNo), path);
    }

    /**
     * 获取OBD文件的时候
     * 
     * @param serialNo
     * @return
     */
    public static String getOBDFilePath(String serialNo) {
        // Holds the EOBD2 folder from a car's follow-up download; a standalone download is stored
        // elsewhere and read with readSingleOBDFilePath.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", OBD_FILE_PATH, serialNo));
    }

    /**
     * 保存OBD文件的时候
     * 
     * @param serialNo
     * @param path
     */
    public static void saveOBDFilePath(String serialNo, String path) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", OBD_FILE_PATH, serialNo), path);
    }

    /**
     * 保存OBD文件的时候
     * 
     * @param serialNo
     * @param path
     */
    public static void saveSingleOBDFilePath(String serialNo, String path) {
        // Uses OBD_VEHICLE_FILE_PATH as the preference file name together with the same
        // obd_file_path_serialNo key, so this entry is kept apart from the car's OBD path in the
        // vehicle store.
        PreferenceHelper.write(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH, String.format("%s_%s", OBD_FILE_PATH,
                serialNo), path);
    }

    /**
     * 获取OBD文件的时候
     * @param serialNo
     * @return
     */
    public static String readSingleOBDFilePath(String serialNo) {
        return PreferenceHelper.readString(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH, String.format("%s_%s",
                OBD_FILE_PATH, serialNo));
    }

    /**
     * 下载独立OBD版本文件，并存储起来
     * 
     * @param context
     * @param serialNo
     */
    public static void downloadSingleOBDFilePath(Context context, String serialNo) {
        // The shared flag is set when this standalone request begins.
        isSingleEOBD = true;
        // Builds a fresh interface from the given context, whose context later serves the dialog,
        // the toast and the broadcast. EOBD2 is passed as both soft name and auto code, which the
        // unzip step uses to store the result with saveSingleOBDFilePath.
        VehicleConfigTools.downloadConfigFailedOrOBDFile(
                new VehicleConfigInterface(context, true), serialNo,
                EOBD2, EOBD2);
    }
}
