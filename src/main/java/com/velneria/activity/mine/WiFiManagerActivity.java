/*
 * Shows and edits the Wi-Fi name and password of the device whose serial number arrives in the
 * intent, using one of three back ends chosen at creation. With isSupport set, DeviceLogic reads
 * and writes the values and its replies arrive in onMessageReceive under codes 5 and 4. Otherwise,
 * devices VehicleLogic reports as 4G go through ObdApiManage with a login, serial check and read
 * chain, while others use GoloWifiSettings, whose name read triggers a password read and whose
 * results come back through onSuccess and onConnectStatus. The flags isConnected, isConnectedWiFi
 * and getSucccess are shared by those callbacks and updatePsw: they decide whether a tap
 * re-queries or sends, and whether reconnect dialogs appear. Returning from system Wi-Fi settings
 * restarts the query, and destroying the activity or cancelling a loading dialog stops the active
 * local back end.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityGoloWifiBinding;
import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.GoloWifiSettings;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.ConnectorTool;
import com.velneria.utils.InputKey;

import java.util.Map;

public class WiFiManagerActivity extends BaseWithLoadingViewActivity implements SettingsCallBack {
    ActivityGoloWifiBinding binding;
    private GoloWifiSettings wifiSettingTask;
    private DeviceLogic deviceLogic;
    private ObdApiManage obdWifiManage;
    VehicleLogic vehicleLogic;
    private String serialNo;
    private String wifiName;
    private String wifiPassword;
    /**
     * Together with settingWifiPassword this is the baseline updatePsw compares against; a send
     * happens only when the typed name or password differs from it.
     */
    private String settingWifiName;//从golo设备获取的WiFi名称
    private String settingWifiPassword;//从golo设备获取的WiFi密码
    /**
     * Stays false when the "belong" extra is absent, and updatePsw then refuses every change with
     * a toast.
     */
    private boolean belong;
    /**
     * Set by any onSuccess or by connect status 0, cleared by statuses other than 0 and 1000;
     * while false and nothing was read, a tap on the set button re-queries instead of sending.
     */
    private boolean isConnected;
    private boolean isSupport;
    /**
     * Cleared before each GoloWifiSettings request and set on each onSuccess; connect status 1000
     * shows the reconnect dialog only while it is false.
     */
    private boolean isConnectedWiFi = false;
    /**
     * Becomes true after the password read (command 4) or a successful set (command 10), which
     * silences the reconnect dialog for statuses other than 0 and 1000.
     */
    private boolean getSucccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is handed to initView together with the back icon and title, so the
        // binding must exist before initView runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_golo_wifi, null, false);
        initView(R.drawable.six_back, R.string.golo_wifi, binding.getRoot());
        Intent intent = getIntent();
        if (intent.hasExtra("serialNo")) {
            serialNo = intent.getStringExtra("serialNo");
        }
        if (intent.hasExtra("belong")) {
            belong = intent.getBooleanExtra("belong", true);
        }
        // Chooses the server path through DeviceLogic; when false, one of the two local device
        // paths is used.
        isSupport = intent.getBooleanExtra("isSupport", false);
        binding.txtSn.setText(serialNo);
        binding.txtSet.setOnClickListener(this);
        // Both fields accept only characters listed in InputKey.validChars.
        binding.etWifiName.setKeyListener(new InputKey(InputKey.validChars));
        binding.etWifiPwd.setKeyListener(new InputKey(InputKey.validChars));
        if (isSupport) {
            deviceLogic = new DeviceLogic(this);
            // Registers for message codes 4 and 5, the only codes onMessageReceive acts on.
            deviceLogic.addListener1(this, 4, 5);
            showProgressDialog(getString(com.chad.library.R.string.loading));
            Map<String, String> params = new ArrayMap<>();
            params.put("serial_no", serialNo);
            deviceLogic.getWifiState(params);
        } else {
            // Must be set before initWIFIData, which calls isCurrentCarGoloX on it.
            vehicleLogic = Singlton.getInstance(VehicleLogic.class);
            initWIFIData();
            if (VehicleLogic.isGolo4G(serialNo)) {
                obdWifiManage = new ObdApiManage(context);
            } else {
                // This activity is registered as the SettingsCallBack, so results land in
                // onSuccess and onConnectStatus.
                wifiSettingTask = new GoloWifiSettings(this, 10000);
                if (!StringUtils.isEmpty(serialNo)) {
                    // Loads the SSID ConnectorTool saved earlier for this serial number.
                    wifiName = ConnectorTool.getWiFiSSID(serialNo);
                }
            }
            request();
        }
    }

    /**
     * Called from onCreate and again after the user returns from system Wi-Fi settings; 4G devices
     * go through ObdApiManage, the rest through a background GoloWifiSettings query.
     */
    private void request() {
        if (VehicleLogic.isGolo4G(serialNo))
            QueryWiFiSSID();
        else
            startTaskThread();
    }

    /**
     * 初始化WIFI状态数据
     */
    private void initWIFIData() {
        // 4G fields start empty so that only values read back from the device appear.
        if (VehicleLogic.isGolo4G(serialNo)) {
            binding.etWifiName.setText("");
            binding.etWifiPwd.setText("");
        }
        // For the current GoloX car the name cannot be edited, only the password.
        if (vehicleLogic.isCurrentCarGoloX()) {
            binding.etWifiName.setEnabled(false);
        } else {
            binding.etWifiName.setEnabled(true);
        }
        if (!VehicleLogic.isGolo4G(serialNo) && wifiName != null
                && !wifiName.equals("")) {
            binding.etWifiName.setText(wifiName);
        }
    }

    private void startTaskThread() {
        // Dialog type 1 tells cannelDialog to stop GoloWifiSettings and its threads.
        showProgressDialog(getString(R.string.string_loading), 1);
        // The pool is keyed by the class name, the same key stop and cannelDialog use to cancel
        // these tasks.
        ThreadPoolManager.getInstance(getClass().getName()).startTaskThread(new Runnable() {
            public void run() {
                if (!Thread.currentThread().isInterrupted()) {
                    // Cleared so that a status 1000 arriving before any success shows the
                    // reconnect dialog.
                    isConnectedWiFi = false;
                    wifiSettingTask.queryWiFiSSID(serialNo);
                }
            }
        });
    }

    /**
     * Type 1 comes from startTaskThread and type 2 from QueryWiFiSSID; each stops its own back end
     * and closes the screen, while other types only reach the superclass.
     */
    @Override
    public void cannelDialog(int type) {
        super.cannelDialog(type);
        if (type == 1) {
            wifiSettingTask.stop();
            ThreadPoolManager.getInstance(getClass().getName()).cancelTaskThreads(getClass().getName(), true);
            finishActivity();
        } else if (type == 2) {
            obdWifiManage.logout();
            finishActivity();
        }
    }

    private void QueryWiFiSSID() {
        if (VehicleLogic.isGolo4G(serialNo)) {
            // Dialog type 2 makes cancelling log out of ObdApiManage.
            showProgressDialog(getString(R.string.string_loading), 2);
            // Login, serial status and Wi-Fi read run as a chain where each step starts only on
            // code 0; any non-zero code shows the reconnect dialog.
            obdWifiManage.login("admin", "admin", new ObdApiInterface() {
                @Override
                public void OnResult(int code) {
                    if (code != 0) {
                        dismissProgressDialog();
                        showDialog(getString(R.string.reconnect_wifi_hint));
                    } else {
                        obdWifiManage.getSNStatus(new ObdGetWifiStatusInterface() {
                            @Override
                            public void OnResult(int code, String name, String sn) {
                                dismissProgressDialog();
                                // The first 12 characters of the reported serial must equal
                                // serialNo; for example serialNo "ABCDEFGHIJKL" matches a reported
                                // "ABCDEFGHIJKL0001", and a mismatch shows the reconnect dialog.
                                if (code != 0) {
                                    showDialog(getString(R.string.reconnect_wifi_hint));
                                } else if (serialNo.equals(sn.substring(0, 12)))
                                    obdWifiManage.getWIFIStatus(new ObdGetWifiStatusInterface() {
                                        @Override
                                        public void OnResult(int code, String ssid, String pwd) {
                                            dismissProgressDialog();
                                            if (code != 0) {
                                                showDialog(getString(R.string.reconnect_wifi_hint));
                                            } else {
                                                binding.etWifiName.setText(ssid);
                                                binding.etWifiPwd.setText(pwd);
                                                // Kept as the baseline so an unchanged tap sends
                                                // nothing.
                                                settingWifiName = ssid;
                                                settingWifiPassword = pwd;
                                            }
                                        }
                                    });
                                else
                                    showDialog(getString(R.string.reconnect_wifi_hint));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.txt_set) {
            updatePsw();
        }
    }

    /**
     * 修改wifi密码
     */
    private void updatePsw() {
        // The ownership check comes first, so nothing else happens for non-owners.
        if (!belong) {
            showToast(R.string.no_authority_modify);
        } else {
            // Server path: name and password must each be 8 to 16 characters inclusive; for
            // example a 7-character name is rejected and a 16-character one accepted.
            if (isSupport) {
                wifiName = binding.etWifiName.getText().toString();
                wifiPassword = binding.etWifiPwd.getText().toString();
                int wifiNameLength = wifiName.length();
                if (wifiNameLength < 8 || wifiNameLength > 16) {
                    showToast(R.string.wifi_name_digit_limit);
                    return;
                }
                int wifiPswLength = wifiPassword.length();
                if (wifiPswLength < 8 || wifiPswLength > 16) {
                    showToast(R.string.wifi_pwd_digit_limit);
                    return;
                }
                showProgressDialog(getString(com.chad.library.R.string.loading));
                deviceLogic.updateWifi(serialNo, wifiName, wifiPassword);
            } else if (!VehicleLogic.isGolo4G(serialNo) && !isConnected && !getSucccess) {
                isConnectedWiFi = false;
                wifiSettingTask.queryWiFiSSID(serialNo);
            } else {
                wifiName = binding.etWifiName.getText().toString();
                wifiPassword = binding.etWifiPwd.getText().toString();
                // The name length limit applies only to non-4G devices; the password limit below
                // applies to both local paths.
                if (!VehicleLogic.isGolo4G(serialNo)) {
                    int wifiNameLength = wifiName.length();
                    if (wifiNameLength < 8 || wifiNameLength > 16) {
                        showToast(R.string.wifi_name_digit_limit);
                        return;
                    }
                }
                int wifiPswLength = wifiPassword.length();
                if (wifiPswLength < 8 || wifiPswLength > 16) {
                    showToast(R.string.wifi_pwd_digit_limit);
                    return;
                }
                if (!VehicleLogic.isGolo4G(serialNo)) {
                    // When both values equal the ones last read or set, nothing is sent and no
                    // message is shown.
                    if (StringUtils.isEmpty(wifiName) || StringUtils.isEmpty(wifiPassword)) {
                        showToast(R.string.input_null_remind);
                        return;
                    } else if (!wifiName.equals(settingWifiName) || !wifiPassword.equals(settingWifiPassword)) {
                        // Flags are cleared so reconnect dialogs can appear while the set is
                        // pending; its result returns as command 10 in onSuccess.
                        getSucccess = false;
                        isConnectedWiFi = false;
                        wifiSettingTask.setWiFiSSIDAndPassword(serialNo, wifiName, wifiPassword);
                        showProgressDialog(getString(R.string.string_sending));
                    }
                } else {
                    if (StringUtils.isEmpty(wifiName) || StringUtils.isEmpty(wifiPassword)) {
                        showToast(R.string.input_null_remind);
                    } else if (!wifiName.equals(settingWifiName) || !wifiPassword.equals(settingWifiPassword)) {
                        showProgressDialog(getString(R.string.string_sending));
                        // The 4G result is reported only by a toast; the stored baseline values
                        // are left unchanged.
                        obdWifiManage.setWIFI(wifiName, wifiPassword, new ObdApiInterface() {
                            @Override
                            public void OnResult(int code) {
                                dismissProgressDialog();
                                if (code != 0) {//设置失败
                                    showToast(R.string.car_set_fail);
                                } else {//设置成功
                                    showToast(R.string.setting_success);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Only DeviceLogic messages are handled: arg[0] parsed as an integer is the status, 0 meaning
     * success; code 5 carries the name in arg[3] and password in arg[4], and code 4 carries an
     * error text in arg[1].
     */
    @Override
    public void onMessageReceive(Object sender, int what, Object... arg) {
        super.onMessageReceive(sender, what, arg);

        if (sender instanceof DeviceLogic) {
            switch (what) {
                case 5:
                    dismissProgressDialog();
                    if (Integer.parseInt(arg[0].toString()) == 0) {
                        binding.etWifiName.setText(arg[3].toString());
                        // Moves the cursor to the end of the loaded name.
                        binding.etWifiName.setSelection(binding.etWifiName.getText().length());
                        binding.etWifiPwd.setText(arg[4].toString());
                    }
                    break;
                case 4:
                    dismissProgressDialog();
                    if (Integer.parseInt(arg[0].toString()) == 0) {
                        // After a successful update the screen closes and the toast is shown.
                        finishActivity();
                        showToast(R.string.setting_success);
                    } else {
                        showToast(arg[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Command 8 delivers the name and starts the password query, command 4 delivers the password,
     * and command 10 confirms a set, so a normal read runs 8 then 4.
     */
    @Override
    public void onSuccess(GoloWiFiBean result) {
        L.e("liubo", "WIFI   onSuccess  方法   GoloWiFiBean=" + (result == null ? "null" : result.toString()));
        dismissProgressDialog();
        // Any success counts as a working connection to the device.
        isConnected = true;
        isConnectedWiFi = true;
        switch (result.getCmdCode()) {
            case 4://获取密码 success
                settingWifiPassword = result.getValue();
                if (!StringUtils.isEmpty(settingWifiPassword)) {//获取wifi密码
                    binding.etWifiPwd.setText(settingWifiPassword);
                }
                getSucccess = true;
                break;
            case 8://获取wifi名称
                settingWifiName = result.getValue();
                if (!StringUtils.isEmpty(settingWifiName)) {
                    binding.etWifiName.setText(settingWifiName);
                    ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);
                }
                // Cleared again because a new request starts here.
                isConnectedWiFi = false;
                wifiSettingTask.queryWiFiPassword(serialNo);
                break;
            case 10:
                showToast(R.string.setting_success);
                // Copies the values sent by updatePsw into the baseline, so repeating the same
                // input sends nothing.
                settingWifiName = wifiName;
                settingWifiPassword = wifiPassword;
                binding.etWifiName.setText(settingWifiName);
                binding.etWifiPwd.setText(settingWifiPassword);
                // Saved so a later onCreate can load this name through ConnectorTool.getWiFiSSID.
                ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);
                showDialog(getString(R.string.setting_wifi_success_hint));
                getSucccess = true;
                break;
        }
    }

    /**
     * Status 0 marks the device connected, 1000 shows the dialog only when no success arrived
     * since the last request, and any other status marks it disconnected and shows the dialog
     * unless a read or set succeeded.
     */
    @Override
    public void onConnectStatus(int statusCode, String msg) {
        L.e("liubo", "WIFI   onConnectStatus  方法   statusCode=" + statusCode + " msg=" + msg);
        dismissProgressDialog();
        if (statusCode == 0) {//代表 wifi 正常连接
            isConnected = true;
        } else if (statusCode == 1000) {
            if (!isConnectedWiFi)
                showDialog(getString(R.string.reconnect_wifi_hint));//"没有连接到指定的WIFI，请先连接指定的WIFI!"
        } else {
            isConnected = false;
            if (!getSucccess)//如果密码名称设置成功，不会再出现 非1000 提醒
                showDialog(getString(R.string.reconnect_wifi_hint));//"没有连接到指定的WIFI，请先连接指定的WIFI!"
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch: the negative button closes the
     * screen, and the positive one opens system Wi-Fi settings with request code 1000.
     */
    private void showDialog(final String name) {
        new MaterialDialog.Builder(this).content(name)
                .negativeText(R.string.Cancel).positiveText(R.string.immediately_connect)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishActivity();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 1000);
                dialog.dismiss();
            }
        }).cancelable(false).canceledOnTouchOutside(false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for request 1000 re-runs request, so the device is queried again after
        // the user changes networks.
        if (requestCode == 1000)//跳转系统Wifi设置回来
            request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever local back end onCreate created.
        stop();
    }

    /**
     * Only the local paths hold connections, so the server path needs nothing here; non-4G stops
     * GoloWifiSettings and its threads, 4G logs out of ObdApiManage.
     */
    void stop() {
        if (!isSupport) {
            if (!VehicleLogic.isGolo4G(serialNo)) {
                wifiSettingTask.stop();
                ThreadPoolManager.getInstance(getClass().getName()).cancelTaskThreads(getClass().getName(), true);
            } else {
                obdWifiManage.logout();
            }
        }
    }

}
