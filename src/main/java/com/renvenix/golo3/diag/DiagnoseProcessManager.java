/*
 * Runs a pre-diagnosis checklist for the user's vehicle in a dialog and, once it passes, hands off
 * to a diagnosis screen, service or chat. startDiag first requires a car record with a serial
 * number, then shows the checklist and moves through its rows by calling updateDiagProcess, whose
 * result states start the next check: config file, Bluetooth or network, connector link, and in
 * some modes vehicle status and hongbao balance. Checks that need a reply leave their row in the
 * checking state and resume from callbacks: onEvent for handler events 101 to 104,
 * onMessageReceive for the balance, the Wi-Fi settings callbacks and the ObdApiManage callbacks.
 * The OK button's label, retry or continue, comes from the shared enabled flags and decides what a
 * tap does. builder and release manage one shared instance.
 */
package com.renvenix.golo3.diag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.http.SignUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.GoloWifiSettings;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.NetConnectUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.utils.GoloUrlUtils;

import java.util.HashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

import org.json.JSONObject;

/**
 * Listens to several sources at once: handler events through onEvent, order events through
 * onMessageReceive, prompt buttons through onSumit, row taps through onClick, Wi-Fi query results
 * through onSuccess and onConnectStatus, and the config download broadcast through onCallback.
 * Every one of them feeds updateDiagProcess, so they all share the view fields and enabled flags
 * declared below.
 */
public class DiagnoseProcessManager extends EventListener implements DialogInterface.OnCancelListener,
        SuggestedDialog.DialogListener, View.OnClickListener, ConfigFileDownloadFinishReceiver.DownloadFinishCallback,
        SettingsCallBack, PropertyListener {
    /**
     * Vehicle under check. When it is null, hasCar fills it from VehicleLogic's current car, which
     * is how onCallback's startDiag(null, mode) restarts with the current record.
     */
    private CarCord carCord;
    /**
     * Holds whichever of the add-car or activate-connector prompts is open; each show method
     * dismisses the previous one first, so only one is held.
     */
    private SuggestedDialog diagDialog;
    /**
     * Replaced by startDiag(Context, ...). startDiag and showProcessDiagDialog cast it to Activity
     * to test isFinishing, and all intents, receivers and resources go through it.
     */
    private Context context;
    /**
     * Shared handler obtained from Singlton; requests made on it answer through onEvent with
     * command codes 101 to 104.
     */
    private DiagnoseProcessHandler diagnoseProcessHandler;
    /**
     * Source of the hongbao balance; getMyRedPackSum answers through onMessageReceive with event
     * 3.
     */
    private OrderLogic orderLogic;
    /**
     * Shared instance created by builder and cleared by release.
     */
    private static DiagnoseProcessManager instance;
    /**
     * Mode chosen by the caller. In the code below, 0 skips the config file query and sends
     * check_id, 1 adds the price and hongbao checks and submits a request before entering, 4 opens
     * a chat, 2, 5, 6 and 7 open the inspection screen, and any other value only broadcasts
     * BluetoothConnected.
     */
    private int mode;
    /**
     * Key used both to request the price from the handler and to look it up in the map returned
     * with event 104.
     */
    public static final String REMOTE_TYPE = "8";

    /**
     * Row views of the checklist dialog, looked up again each time showProcessDiagDialog builds
     * it. They stay null until then, and each set*View helper does nothing while its value view is
     * null.
     */
    private TextView configFileLabelView;
    private TextView configFileValueView;
    private RelativeLayout bluetoothLayout;
    private TextView bluetoothLabelView;
    private TextView bluetoothValueView;
    private TextView networkLabelView;
    private TextView networkValueView;
    private TextView goloLabelView;
    private TextView goloValueView;
    private TextView goloLableHongbao;
    private TextView goloValueHongbao ;
    private TextView goloHongbaoTips;
    private RelativeLayout hongbaoLayout;
    private TextView vehicleFireLabelView;
    private TextView vehicleFireValueView;
    private TextView vehicleStopLabelView;
    private TextView vehicleStopValueView;
    /**
     * Set non-clickable when the dialog is built and enabled again when a chain of checks reaches
     * its last row; its text, retry or continue, selects the action in its click listener.
     */
    private Button okBtn;
    /**
     * Checklist dialog; replaced on every showProcessDiagDialog call and closed by dismissDialog
     * or cancelDiagnose.
     */
    private Dialog dialog;
    /**
     * Submit ids given to setSubmitButton and handed back to onSumit to pick the action.
     */
    private static final int DIALOG_SUBMIT_BTN_ADD_CAR = 1;
    private static final int DIALOG_SUBMIT_BTN_ACTIVE_GOLO = 2;
    /**
     * Step ids for updateDiagProcess. The hongbao row is passed as a literal 6 and the
     * vehicle-stopped row is 7, so the step numbers are not in chain order.
     */
    private static final int DIAG_SETUP_CHECK_CONFIG_FILE = 1;
    private static final int DIAG_SETUP_CHECK_BLUETOOTH_SWITCH = 2;
    private static final int DIAG_SETUP_CHECK_NETWORK_SWITCH = 3;// 网络状态
    private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING = 1;// 检查状态
    private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_OK = 2; // 通过状态
    private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED = 3;// 拒绝状态
    private static final int DIAG_SETUP_CHECK_GOLO_CONNECTED = 4;
    private static final int DIAG_SETUP_CHECK_CAR_FIRE = 5;
    private static final int DIAG_SETUP_CHECK_CAR_STOPED = 7;
    /**
     * States for a step. START shows a checking label and stops there; OK, FAIL and the two
     * config-file states also move the chain on where the step has a next one.
     */
    private static final int DIAG_SETUP_CHECK_STATE_START = 1;
    private static final int DIAG_SETUP_CHECK_STATE_OK = 2;
    private static final int DIAG_SETUP_CHECK_STATE_FAIL = 3;
    private static final int DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG = 4;
    private static final int DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD = 5;
    /**
     * Set from event 102 to the configure or redownload state; onClick reads it to choose which
     * config action a tap on the config row starts.
     */
    private int configFileStatus;
    private static final int DIALOG_SUBMIT_BTN_CONFIG_FILE_CONFIG = 3;
    private static final int DIALOG_SUBMIT_BTN_CONFIG_FILE_REDOWNLOAD = 4;
    private static final int DIALOG_SUBMIT_BTN_WIFI_SETTINGS = 5;
    /**
     * Passed to the inspection screen in modes 0 and 5 only.
     */
    private String check_id;
    /**
     * INI path found by startDiag when the file status is neither 1 nor 2; the start methods pass
     * it on as file_path or paths.
     */
    private String configFilePath;
    /**
     * Pass flags for the checklist rows, read by isReady and the OK label. Each is set true only
     * by its row's OK state; most are cleared when their row enters START, while enabledidling is
     * set false only by the stopped row's FAIL state.
     */
    private boolean hasConfigFile, enabledNetwork, enabledBluetooth, enabledGolo, enabledidling, enabledHongbao;
    /**
     * Created and registered by registerDownloadReceiver when a config action starts from the
     * dialog; unregisterDownloadReceiver drops it when the dialog's OK, cancel or back key is
     * used.
     */
    private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
    /**
     * Connector type derived from the serial number in startDiag. Type 3 hides the Bluetooth row
     * and checks the connector over Wi-Fi; types 1, 4 and 5 make the start methods pass the
     * Bluetooth address.
     */
    private int goloType;
    /**
     * Chat participants set by setChatRoom and used only when enterDiag runs in mode 4.
     */
    public String roster;
    public String speakId;
    public String speakName;
    /**
     * Stored and returned through its setter and getter only.
     */
    private int modeBefore;
    /**
     * Diagnosis type set by the four-argument startDiag and sent as allType only in mode 5.
     */
    private int mAllDiagType;


    /**
     * 远程诊断添加红包
     */
    private static final int DIALOG_SUBMIT_BIN_HONGBAO = 6;
    private static final int HONGBAO_TOTAL_SUCCESS = 0; // 通过状态
    private static final int HONGBAO_TOTAL_FAILED = 1;// 拒绝状态
    private static final int HONGBAO_REMOTE_COAST_SUCC = 2; // 通过状态
    private static final int HONGBAO_REMOTE_COAST_FAILED = 3;// 拒绝状态
    /**
     * When false, the hongbao row and tip are hidden and the balance check is skipped, so the OK
     * button is enabled straight after the connector or vehicle check.
     */
    private boolean isNeedHongbao = true;
    /**
     * Last balance parsed from event 3, compared with remoteCost.
     */
    private double redAccount = 0;
    /**
     * Price for the request; starts at 2.0, is replaced by the value returned with event 104, and
     * is set to 0 when that request or its parse fails.
     */
    private double remoteCost = 2.0;
    /**
     * True once a price has been parsed; while it is true startDiag does not request the price
     * again.
     */
    private boolean coastHongbao = false;
    /**
     * Sent with submitRemoteRequest when OK is tapped in mode 1; empty until setTech_id is called.
     */
    private String tech_id = "";


    /**
     * Wifi设置对象
     */
    private GoloWifiSettings wifiSettingTask;
    /**
     * Set true when a row's action view is tapped and false when a check starts or the dialog is
     * closed; callers read it through isRestart.
     */
    private boolean isRestart = false;
    private boolean goloRecheck = false;

    /**
     * Serial used by the Wi-Fi connector check: the old serial number when one is stored,
     * otherwise the current one. The ObdApiManage callback compares against it after
     * checkGoloState has returned.
     */
    private String sn;
    /**
     * Registers with the shared handler for events 101 to 104 and with a new OrderLogic for event
     * 3, and creates the Wi-Fi settings task with this object as its callback.
     */
    public DiagnoseProcessManager(Context context,
                                  CarCord carCord) {
        this.context = context;
        diagnoseProcessHandler = Singlton.getInstance(DiagnoseProcessHandler.class);
        diagnoseProcessHandler.addEventListener(this, new int[]{102, 101, 103, 104});
        if (orderLogic == null) {
            orderLogic = new OrderLogic(context);
        }
        orderLogic.addListener(this, new int[]{3});
        wifiSettingTask = new GoloWifiSettings(this, 10000);
    }

    public DiagnoseProcessManager(Context context) {
        this(context, null);
    }

    /**
     * Entry point of the checklist. Stops at the first missing prerequisite, showing the add-car
     * prompt when no car exists or the activate-connector prompt when it has no serial number.
     * Otherwise it opens the checklist dialog and either waits for the config INI reply (event
     * 102) or marks the config row OK at once, which runs the rest of the chain synchronously.
     */
    public void startDiag(CarCord car, int mode) {
        // Does nothing when there is no context or its activity is finishing, since the dialogs
        // need a live window.
        if (context != null && !((Activity) context).isFinishing()) {
            carCord = car;
            this.mode = mode;
            isRestart = false;
            GoloLog.d("golo", "setup 1  check has vehicle.");
            // hasCar may replace a null car with VehicleLogic's current one, so carCord is
            // non-null past this check.
            if (!hasCar()) {
                showAddCarDialog();
            } else{
                GoloLog.d("golo", "setup 2  check active connector.");
                if(CommonUtils.isEmpty(carCord.getSerial_no())){
                    showActivegoloDialog();
                }else{
                    // 判断golo类型
                    goloType = VehicleLogic.getGoloType(carCord.getSerial_no());
                    GoloLog.d("golo", "setup 3  check installed minidiag.");
                    // The dialog must exist before updateDiagProcess runs, because the row setters
                    // ignore calls while their views are null.
                    showProcessDiagDialog();
                    // 远程诊断增加红包选项
                    if (mode == 1 && coastHongbao == false) {
                        // The reply arrives as event 104 and fills the price tip; once a price has
                        // been parsed, coastHongbao stays true and the request is not repeated.
                        diagnoseProcessHandler.getGoloHongbaoType(REMOTE_TYPE);  // 获取远程诊断价格
                    }
                    // Mode 0 skips the config file query entirely and falls through to marking the
                    // row OK.
                    if(mode != 0){
                        updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE, DIAG_SETUP_CHECK_STATE_START);
                        GoloLog.d("golo", "setup 4  check Vehicle Config File exist.");
                        int fileStatus = DiagnoseUtils.queryVehicleConfigFile(carCord.getSerial_no());
                        // Status 1 or 2 makes the checklist wait for the INI details: onEvent 102
                        // then shows the configure or redownload action on the config row, and the
                        // chain goes no further from here.
                        if (fileStatus == 1 || fileStatus == 2) {
                            if(carCord!=null){
                                diagnoseProcessHandler.getConfigedINIInfo(carCord.getSerial_no());
                            }
                            return;
                        } else {
                            // 配置文件INI路径
                            configFilePath = DiagnoseUtils.queryVehicleConfigFilePath(carCord.getSerial_no());
                        }
                    }
                    // Marking the config row OK sets hasConfigFile and runs the Bluetooth or
                    // network check, the connector check and whatever follows them.
                    GoloLog.d("golo", "setup 5 check golo type." + goloType);
                    updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE, DIAG_SETUP_CHECK_STATE_OK);
                }
            }
        }
    }

    /**
     * Stores the type for startMiniDiagForService, which sends it in mode 5.
     */
    public void startDiag(Context context,CarCord car, int mode,int allDiagType) {
        mAllDiagType = allDiagType;
        startDiag(context, car, mode);
    }

    /**
     * Replaces the stored context so the dialogs attach to the caller's activity.
     */
    public void startDiag(Context context,CarCord car, int mode) {
        this.context = context;
        startDiag(car, mode);
    }

    /**
     * Leaves the checklist for the target chosen by mode. Modes 0 and 5 open the inspection screen
     * with check_id, modes 2, 6 and 7 open it without one, mode 4 opens the chat with start_remote
     * set, and any other mode, including 1, only broadcasts BluetoothConnected. Reached from the
     * OK button, or for mode 1 from a successful event 103.
     */
    private void enterDiag() {
        if (mode == 0) {
            Intent intent = new Intent(context,
                    InspectionProcessActicity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_diag", true);
            bundle.putString("check_id", check_id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mode == 2) {
            Intent intent = new Intent(context,
                    InspectionProcessActicity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_diag", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mode == 6) {
            Intent intent = new Intent(context,
                    InspectionProcessActicity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_diag", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mode == 7) {
            Intent intent = new Intent(context,
                    InspectionProcessActicity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_diag", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mode == 5) {
            Intent intent = new Intent(context,
                    InspectionProcessActicity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_diag", true);
            bundle.putString("check_id", check_id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if(mode == 4){
            // speakId, speakName and roster must have been set by setChatRoom beforehand, or the
            // chat room is built from nulls.
            Intent intent = new Intent(context, MessageActivity.class);
            ChatRoom chatRoom = new ChatRoom(speakId, speakName, MessageParameters.Type.single);
            intent.putExtra("ChatRoom", chatRoom);
            intent.putExtra("Conversation", "Conversation");
            intent.putExtra("Roles", roster);
            intent.putExtra("start_remote",true);
            context.startActivity(intent);
        } else {
            context.sendBroadcast(new Intent("BluetoothConnected"));
        }
    }

    /**
     * True when a car is available, loading VehicleLogic's current car only if none was passed in.
     */
    private boolean hasCar() {
        if (carCord == null) {
            VehicleLogic vehicleLogic = Singlton
                    .getInstance(VehicleLogic.class);
            if (vehicleLogic != null) {
                carCord = vehicleLogic.getCurrentCarCord();
            }
        }
        return carCord != null;
    }

    /**
     * Handles replies from the handler. Event 102 carries the INI details, 103 the outcome of the
     * submitted request, 101 the vehicle status and 104 the price map. 102, 101 and 104 feed the
     * checklist rows, while 103 enters diagnosis on success.
     */
    @Override
    public void onEvent(Event<?> event) {
        int cmdCode = event.getCmdCode();
        int statusCode = event.getStatusCode();
        switch (cmdCode) {
            case 102: {
                ConfigINIBean iniBean = (ConfigINIBean) event.getResult();
                if (statusCode == 0) {
                    // An INI whose car name is EOBD2 or whose search id is 0x0000 or 0 asks the
                    // user to configure the vehicle; any other INI asks for a redownload. Neither
                    // outcome sets hasConfigFile, so the OK label reads retry until the config
                    // action completes and the checklist runs again.
                    if ("EOBD2".equals(iniBean.getCar_name()) || "0x0000".equalsIgnoreCase(iniBean.getSearch_id()) || "0".equalsIgnoreCase(iniBean.getSearch_id())) {
                        configFileStatus = DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG;
                        updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE, DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG);
                    } else {
                        configFileStatus = DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD;
                        updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE, DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD);
                    }
                } else {
                    // On failure the result bean still supplies the error code, which is only
                    // logged before the row shows its failure action.
                    int errorCode = iniBean.getCode();
                    GoloLog.d("golo", "setup 3  check Vehicle Config INI fial. errorCode" + errorCode);
                    updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE, DIAG_SETUP_CHECK_STATE_FAIL);
                }
                break;
            }
            // Success enters diagnosis and stops the Wi-Fi settings task; failure only shows a
            // toast, since the OK tap has already cancelled the dialog.
            case 103:
                if (statusCode == 0) {
                    enterDiag();
                    wifiSettingTask.stop();
                } else {
                    Toast.makeText(context, "提交远程诊断记录失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (statusCode == 0) {
                    // Status 0 fails only the ignition row, 1 fails both rows, 2 passes both and 3
                    // passes ignition but fails the stopped row. Only the stopped row updates
                    // enabledidling and the OK button, so with status 0 the button keeps its
                    // earlier state. Example: status 3 sets enabledidling false and the label
                    // stays retry. A non-zero status code leaves both rows showing checking.
                    int car_status = (int) event.getResult();
                    if (car_status == 0) {
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_FAIL);
                    } else if (car_status == 1) {
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_FAIL);
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,DIAG_SETUP_CHECK_STATE_FAIL);
                    } else if (car_status == 2) {
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_OK);
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,DIAG_SETUP_CHECK_STATE_OK);
                    }else if (car_status== 3) {
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_OK);
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,DIAG_SETUP_CHECK_STATE_FAIL);
                    }
                }
                break;
            case 104:{
                if (statusCode == 0) {
                    // A price is taken only when the map has a non-empty REMOTE_TYPE entry; an
                    // unparsable entry sets the price to 0, and a missing entry keeps the previous
                    // price. Example: an entry "3.5" under "8" gives remoteCost 3.5 and
                    // coastHongbao true.
                    HashMap<String, String> maps = (HashMap<String, String>) event.getResult();
                    //成功
                    if (maps != null && maps.containsKey(REMOTE_TYPE)) {
                        try {
                            if(!StringUtils.isEmpty(maps.get(REMOTE_TYPE))){
                                remoteCost = Double.parseDouble(maps.get(REMOTE_TYPE));
                                coastHongbao=true;
                            }
                        } catch (Exception e) {
                            remoteCost = 0;
                            coastHongbao=false;
                        }
                    }
                }else{
                    // 设置花费红包为0
                    remoteCost = 0;
                    coastHongbao=false;
                }
                // The tip text is refreshed in every case, with the formatted price highlighted in
                // color; it is skipped only while the dialog has not been built.
                String getMoneyText = String.format(context.getResources().getString(R.string.diag_process_hongbao_tips),""+remoteCost);
                if (goloHongbaoTips != null) {
                    goloHongbaoTips.setText(Utils.getColorSpannBuilder(context.getResources().getColor(R.color.car_zoom_two), getMoneyText, StringUtils.getPriceWithMoneySymbol(""+remoteCost)));
                }
            }
                break;
        }
    }


    /**
     * Replaces any open prompt with a non-cancelable one whose submit id, 1, makes onSumit open
     * the add-car screen.
     */
    private void showAddCarDialog() {
        if (diagDialog != null) {
            diagDialog.dismiss();
            diagDialog = null;
        }
        diagDialog = new SuggestedDialog(context,
                this);
        diagDialog.setOnCancelListener(this);
        // Not cancelable, so the prompt closes only through its buttons.
        diagDialog.setCancelable(false);
        diagDialog.show();
        diagDialog.setCancelButton(R.string.vehicle_later_add);
        diagDialog.setSubmitButton(R.string.vehicle_immediately_add, DIALOG_SUBMIT_BTN_ADD_CAR);
        diagDialog.setTitle(R.string.vehicle_user_no_car);
    }

    /**
     * Same pattern as the add-car prompt, with submit id 2 opening the connector activation
     * screen.
     */
    private void showActivegoloDialog() {
        if (diagDialog != null) {
            diagDialog.dismiss();
            diagDialog = null;
        }
        diagDialog = new SuggestedDialog(context,
                this);
        diagDialog.setOnCancelListener(this);
        diagDialog.setCancelable(false);
        diagDialog.show();
        diagDialog.setCancelButton(R.string.connector_later_activation);
        diagDialog.setSubmitButton(R.string.connector_immediately_activation, DIALOG_SUBMIT_BTN_ACTIVE_GOLO);
        diagDialog.setTitle(R.string.connector_no_activation_messsag);
    }

    /**
     * Only logs; both prompts are created non-cancelable.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        GoloLog.d("golo", "do diagdialog onCancel");
    }

    /**
     * Runs the action tied to the submit id of the confirmed prompt. Ids 1 and 2 open the add-car
     * and activation screens, 3 and 4 start config preparation or a config redownload behind a
     * progress dialog, and 5 opens the system Wi-Fi settings.
     */
    @Override
    public void onSumit(int id) {
        switch (id) {
            case DIALOG_SUBMIT_BTN_ADD_CAR:
                context.startActivity(new Intent(context,
                        VehicleAddActivity.class));
                break;
            case DIALOG_SUBMIT_BTN_ACTIVE_GOLO:
                context.startActivity(new Intent(context,
                        ConnectorActivateActivity.class));
                break;
            case DIALOG_SUBMIT_BTN_CONFIG_FILE_CONFIG:
                GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                VehicleConfigTools.prepareDynamicConfig(new VehicleConfigInterface(context), carCord);
                break;
            case DIALOG_SUBMIT_BTN_CONFIG_FILE_REDOWNLOAD:
                GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                VehicleConfigTools.downloadConfigSuccessFile(new VehicleConfigInterface(context), carCord.getSerial_no(), carCord.getAuto_code());
                break;
            case DIALOG_SUBMIT_BTN_WIFI_SETTINGS:
                Intent wifiIntent = new Intent(
                        Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(wifiIntent);
                break;
        }
    }

    /**
     * Passes the connector row only for the exact pair of command code 4 and error code 22; any
     * other result fails it.
     */
    @Override
    public void onSuccess(GoloWiFiBean result) {
        if (result.getCmdCode() == 4 && result.getErrorCode() == 22) {
            updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED, DIAG_SETUP_CHECK_STATE_OK);
        } else {
            updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED, DIAG_SETUP_CHECK_STATE_FAIL);
        }
    }

    /**
     * Code -1 fails the connector row. Code 1000 fails it only if it has not passed already, so a
     * late status after onSuccess cannot undo an OK.
     */
    @Override
    public void onConnectStatus(int code, String status) {
        if (code == -1) {
            updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED, DIAG_SETUP_CHECK_STATE_FAIL);
        } else if (code == 1000) {
            if (!enabledGolo) {
                updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED, DIAG_SETUP_CHECK_STATE_FAIL);
            }
        }
    }

    /**
     * Starts the diagnose service component in the application package with the car's serial, the
     * stored Bluetooth address, connection type, mode, file path, unit setting and user id. Any
     * exception while building or starting is printed and the service is not started.
     */
    public void startMiniDiagForService(int diagMode) {
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(
                ApplicationConfig.packageName,
                "com.mibevik.expedition.util.DiagnoseService");
        try {
            Bundle b = new Bundle();
            b.putString("SerialNokey", carCord.getSerial_no());
            b.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);
            b.putString("WhichUseType", "0");
            // Connector types 1, 4 and 5 get connect type 100, all others 101.
            if (goloType == 1 || goloType == 4 || goloType ==5) {
                b.putInt("diagConnectType", 100);
            } else {
                b.putInt("diagConnectType", 101);
            }
            if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
                b.putBoolean("ISGOLO4GTYPE", true);
            }
            // The mode extra is set only for 0, 2, 5, 6 and 7, and mode 5 also carries allType;
            // other modes send no mode extra.
            if (mode == 0) {
                b.putInt("mode", 0);
            } else if (mode == 2) {
                b.putInt("mode", 2);
            } else if(mode == 6){
                b.putInt("mode", 6);
            } else if(mode == 7) {
                b.putInt("mode", 7);
            } else if(mode == 5) {
                b.putInt("mode", 5);
                b.putInt("allType",mAllDiagType);
            }
            b.putInt("DownloadBinUpgrade", 0);
            // Mode 0 uses the single OBD file path for the serial; every other mode uses
            // configFilePath, which startDiag sets only when the file status is neither 1 nor 2.
            if (mode == 0) {
                String epcpath = String.valueOf(VehicleConfigTools.readSingleOBDFilePath(carCord.getSerial_no()));
                b.putString("file_path", epcpath);
            } else {
                b.putString("file_path", configFilePath);
            }
            // 获取单位参数(公制英制)
            b.putInt("unit", new SharePreferenceUtils(context,
                    ApplicationConfig.getUserId()).getUnitStandards());
            b.putInt("diagType", 100);
            // A stored third-party Wi-Fi IP is sent without its first 12 characters; when none is
            // stored an empty string is sent.
            if(!CommonUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())){
                String str=SharePreferenceUtils.getInstance().getThirdPartyWiFiIp();
                b.putString("ThirdPartyWiFiIp", str.substring(12,str.length()));
            }else{
                b.putString("ThirdPartyWiFiIp", "");
            }
            // 传递userId
            b.putString("userId", ApplicationConfig.getUserId());
            intent.putExtras(b);
            intent.setComponent(componetName);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the diagnosis main activity for a local session with the config folder, user key,
     * serial, token, unit setting and diagMode as obd. Connector types 4, 1 and 5 get the
     * Bluetooth address, other types are flagged WIFI, and a 4G serial adds ISGOLO4G. Exceptions
     * are printed and no activity starts.
     */
    public void startMinidiagForLocalDiag(int diagMode) {
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(
                ApplicationConfig.packageName,
                "com.mibevik.expeditionphone.MainActivity");
        // 车辆参数信息传递
        try {
            Bundle b = new Bundle();
            // configFilePath with a slash appended; if it was never set, string concatenation
            // sends "null/".
            b.putString("paths", configFilePath + "/");
            b.putString("CCKey", ApplicationConfig.getUserId());
            b.putString("SerialNokey", carCord.getSerial_no());
            b.putString("WhichUseType", "0");
            b.putString("Token", ApplicationConfig.getToken());
            // 判断golo类型
            if(goloType == 4 || goloType == 1 || goloType == 5){
                b.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);
            } else{
                b.putBoolean("WIFI", true);
            }
            if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
                b.putBoolean("ISGOLO4G", true);
            }
            // diagMode is passed through unchanged as obd.
            b.putInt("obd", diagMode);
            b.putBoolean("LocalDiag", true);
            // 获取单位参数(公制英制)
            b.putInt("unit", new SharePreferenceUtils(context,
                    ApplicationConfig.getUserId()).getUnitStandards());
            if(!CommonUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())){
                b.putString("ThirdPartyWiFiIp", SharePreferenceUtils.getInstance().getThirdPartyWiFiIp());
            }else{
                b.putString("ThirdPartyWiFiIp", SharePreferenceUtils.getInstance().getThirdPartyWiFiIp());
            }
            // 传递userId
            b.putString("userId", ApplicationConfig.getUserId());
            intent.putExtras(b);
            intent.setComponent(componetName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 远程诊断流程
     */
    public void startMinidiagForRemoteDiag(String ip,int port) {	
        // Opens the diagnosis main activity for a session against the given ip and port. Besides
        // the extras the local path also sends, it adds a JSON string with protocol version 1 and
        // a data object holding the device serial, user id, app id, a signature from getSign,
        // language zh and the app's version name, and sets LocalDiag and demo to false.
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(
                ApplicationConfig.packageName,
                "com.mibevik.expeditionphone.MainActivity");
        // 车辆参数信息传递
        try {
            Bundle b = new Bundle();

            // Example shape of the built string:
            // {"protocolVer":1,"data":{"identity":0,"deviceSN":...,"userId":...,"appId":...,"sign":...,"lan":"zh","ver":...}};
            // JSONObject does not promise key order.
            JSONObject obj=new JSONObject();
            obj.put("protocolVer", 1);

            JSONObject data=new JSONObject();
            data.put("identity", 0);
            data.put("deviceSN",carCord.getSerial_no());
            data.put("userId", ApplicationConfig.getUserId());
            data.put("appId", ApplicationConfig.appInfo.app_id);
            // getSign signs the user id, app id, language and version under a fixed action, the
            // same values placed beside it in data.
            String  sign=getSign();
            data.put("sign", sign);
            data.put("lan", "zh");
            data.put("ver", getSoftVersion());

            obj.put("data", data);
            String jsonString=obj.toString();
            b.putString("paths", configFilePath + "/");
            b.putString("CCKey", ApplicationConfig.getUserId());
            b.putString("SerialNokey", carCord.getSerial_no());
            b.putString("WhichUseType", "0");
            b.putString("Token", ApplicationConfig.getToken());
            b.putString("ip", ip);
            b.putInt("port", port);
            b.putBoolean("demo", false);
            // 判断golo类型
            if(goloType==4||goloType==1||goloType==5){
                b.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);
            }else {
                b.putBoolean("WIFI", true);
            }
            if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
                b.putBoolean("ISGOLO4G", true);
            }

            // 获取单位参数(公制英制)
            b.putInt("unit", new SharePreferenceUtils(context,
                    ApplicationConfig.getUserId()).getUnitStandards());
            b.putString("jsonString", jsonString);
            b.putBoolean("LocalDiag", false);
            if(!CommonUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())){
                b.putString("ThirdPartyWiFiIp", SharePreferenceUtils.getInstance().getThirdPartyWiFiIp());
            }else{
                b.putString("ThirdPartyWiFiIp", SharePreferenceUtils.getInstance().getThirdPartyWiFiIp());
            }
            intent.putExtras(b);
            intent.setComponent(componetName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this app's versionName, or null if the package manager cannot find the app's own
     * package.
     */
    public String getSoftVersion() {
        PackageManager manager = context.getPackageManager();
        String serviceName = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            serviceName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return serviceName;
    }

    /**
     * Builds the parameter map for the action userinfo.get_base_info with user id, app id,
     * language zh and version, and signs it with the user's token through SignUtils.
     */
    public String getSign() {
        Map<String, String> map = new ArrayMap<>();
        map.put("action", "userinfo.get_base_info");
        map.put("user_id", ApplicationConfig.getUserId());
        map.put("app_id", ApplicationConfig.appInfo.app_id);
        map.put("lan", "zh");
        map.put("ver", getSoftVersion());
        String res = SignUtils.getSign(ApplicationConfig.getToken(), map);
        return res;
    }
   
    /**
     * Stops the same diagnose service component that startMiniDiagForService starts.
     */
    public void stopDiag() {
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(
                ApplicationConfig.packageName,
                "com.mibevik.expedition.util.DiagnoseService");
        intent.setComponent(componetName);
        context.stopService(intent);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Stores the caller's previous mode; it is only returned through getModeBefore.
     */
    public void setModeBefore(int modeBefore) {
        this.modeBefore = modeBefore;
    }
    public int getModeBefore(){
        return modeBefore;
    }

    /**
     * Builds the checklist dialog from diag_process_dialog, binds every row view, hides rows that
     * do not apply to the connector type and mode, and wires the OK, cancel, back key and hongbao
     * help actions. Any earlier dialog is dismissed first. An exception is printed and leaves the
     * views bound only as far as it got.
     */
    public void showProcessDiagDialog() {
        try {
            if (dialog != null && context != null
                    && !((Activity) context).isFinishing()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // The custom layout is set after show because AlertDialog installs its own content
            // when first shown, which would replace a layout set before.
            dialog.show();
            window.setContentView(R.layout.diag_process_dialog);
            configFileLabelView = (TextView) window
                    .findViewById(R.id.diag_process_config_file_check_label);
            configFileValueView = (TextView) window
                    .findViewById(R.id.diag_process_config_file_check_value);
            bluetoothLayout = (RelativeLayout) window
                    .findViewById(R.id.diag_process_bluetooth_check_layout);
            bluetoothLabelView = (TextView) window
                    .findViewById(R.id.diag_process_bluetooth_check_label);
            bluetoothValueView = (TextView) window
                    .findViewById(R.id.diag_process_bluetooth_check_value);
            networkLabelView = (TextView) window
                    .findViewById(R.id.diag_process_network_check_label);
            networkValueView = (TextView) window
                    .findViewById(R.id.diag_process_network_check_value);
            goloLabelView = (TextView) window
                    .findViewById(R.id.diag_process_connect_golo_check_label);
            goloValueView = (TextView) window
                    .findViewById(R.id.diag_process_connect_golo_check_value);
            goloLableHongbao = (TextView) window
                    .findViewById(R.id.diag_process_hongbao_check_label);
            goloValueHongbao = (TextView) window
                    .findViewById(R.id.diag_process_hongbao_check_value);
            hongbaoLayout = (RelativeLayout) window.findViewById(R.id.diag_hongbao_golo_check_layout);
            goloHongbaoTips = (TextView) window.findViewById(R.id.diag_process_hongbao_text_tips);
            vehicleFireLabelView = (TextView) window
                    .findViewById(R.id.diag_process_vehicle_fire_check_label);
            vehicleFireValueView = (TextView) window
                    .findViewById(R.id.diag_process_vehicle_fire_check_value);
            vehicleStopLabelView = (TextView) window
                    .findViewById(R.id.diag_process_vehicle_stop_check_label);
            vehicleStopValueView = (TextView) window
                    .findViewById(R.id.diag_process_vehicle_stop_check_value);
            okBtn = (Button) window.findViewById(R.id.diag_process_btn_ok);
            final Button cancelBtn = (Button) window
                    .findViewById(R.id.diag_process_btn_cancel);
            // Runs on the next pass of the UI message loop, leaving the button disabled until a
            // chain of checks enables it.
            okBtn.post(new Runnable() {
                @Override
                public void run() {
                    okBtn.setClickable(false);
                    okBtn.setFocusable(false);
                }
            });
            // Row value views route to onClick, which opens the matching fix; the row setters make
            // them clickable only in their failure or action states.
            configFileValueView.setOnClickListener(this);
            bluetoothValueView.setOnClickListener(this);
            networkValueView.setOnClickListener(this);
            goloValueView.setOnClickListener(this);
            // Type 3 connectors are checked over Wi-Fi, so the Bluetooth row is hidden.
            if (goloType == 3) {
                bluetoothLayout.setVisibility(View.GONE);
            }

            // Mode 1 shows the hongbao row and tip when isNeedHongbao is set, filling the tip only
            // if a price is already known; other modes hide both, and mode 0 also hides the config
            // file row.
            if (mode == 1) {
                if (isNeedHongbao){
                    hongbaoLayout.setVisibility(View.VISIBLE);
                    goloHongbaoTips.setVisibility(View.VISIBLE);
                    if(coastHongbao){
                        String getMoneyText = String.format(context.getResources().getString(R.string.diag_process_hongbao_tips),""+remoteCost);
                        goloHongbaoTips.setText(Utils.getColorSpannBuilder(context.getResources().getColor(R.color.car_zoom_two), getMoneyText, StringUtils.getPriceWithMoneySymbol(""+remoteCost)));
                    }
                } else  {
                    hongbaoLayout.setVisibility(View.GONE);
                    goloHongbaoTips.setVisibility(View.GONE);
                }
            }else{
                hongbaoLayout.setVisibility(View.GONE);
                goloHongbaoTips.setVisibility(View.GONE);
                if(mode == 0){
                    configFileLabelView.setVisibility(View.GONE);
                    configFileValueView.setVisibility(View.GONE);
                }else{
                    configFileLabelView.setVisibility(View.VISIBLE);
                    configFileValueView.setVisibility(View.VISIBLE);
                }
            }

            // The label decides the action: retry restarts the whole checklist, otherwise mode 1
            // submits a request whose event 103 reply enters diagnosis, and other modes enter at
            // once and stop the Wi-Fi task. The download receiver is unregistered in every case.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRestart = false;
                    dialog.cancel();
                    // Removing the listener keeps a second tap from repeating the action while the
                    // dialog is closing.
                    okBtn.setOnClickListener(null);
                    if (context.getResources().getString(R.string.retry).equals(okBtn.getText().toString())) {
                        startDiag(carCord, mode);
                    } else if (mode == 1) {
                        diagnoseProcessHandler.submitRemoteRequest(ApplicationConfig.getUserId(), tech_id, carCord.getSerial_no());
                    } else {
                        enterDiag();
                        if (wifiSettingTask!=null){
                            wifiSettingTask.stop();
                        }
                    }
                    unregisterDownloadReceiver();

                }
            });
            // Closing in mode 1 broadcasts cancel_remote_diag; every mode clears isRestart and
            // unregisters the download receiver.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    isRestart = false;
                    if (mode == 1) {
                        context.sendBroadcast(new Intent("cancel_remote_diag"));
                    }
                    unregisterDownloadReceiver();
                }
            });
            // Acts on back only when the key is released, so the broadcast and unregister happen
            // once per press; returning false leaves the dialog's own back handling, which cancels
            // it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mode == 1) {
                            context.sendBroadcast(new Intent("cancel_remote_diag"));
                        }
                        unregisterDownloadReceiver();
                    }
                    isRestart = false;
                    // isRestart is cleared for every key event, not only back.
                    return false;
                }
            });
            // 说明信息
            goloValueHongbao.setOnClickListener(new View.OnClickListener() {
                // Opens the help page for the hongbao row in a web view titled from
                // red_shuoming_title.
                @Override
                public void onClick(View v) {
                    String url = GoloUrlUtils.getUrl(12);
                    GoloIntentManager.startWebView(context,
                            context.getString(R.string.red_shuoming_title), url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks, then checks again under the class lock, so concurrent calls unregister the receiver
     * once; a failed unregister is printed and the reference is kept.
     */
    private void unregisterDownloadReceiver() {
        if (downloadFinishReceiver != null) {
            synchronized (DiagnoseProcessManager.class) {
                if (downloadFinishReceiver != null) {
                    try {
                        context.unregisterReceiver(downloadFinishReceiver);
                        downloadFinishReceiver = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Central step of the checklist: shows the given state on the row for check_setup and, for
     * result states, starts the next check. The chain is config file, then Bluetooth (types other
     * than 3) and network, then the connector, then in some modes vehicle status and hongbao, and
     * the last step reached sets the OK label. Steps that wait for a reply stay in START until a
     * callback calls this again with the result.
     */
    @SuppressWarnings("deprecation")
    private void updateDiagProcess(int check_setup, int state) {
        switch (check_setup) {
            case DIAG_SETUP_CHECK_CONFIG_FILE:
                // START only shows checking and clears the flag; the chain goes on when the result
                // state arrives.
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setConfigINIView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE, false);
                    hasConfigFile = false;
                    break;
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    if (configFileLabelView != null) {
                        configFileLabelView.setText(R.string.diag_process_config_file);
                    }
                    // Clears the action text and shows the pass icon; hasConfigFile becomes true
                    // only here.
                    setConfigINIView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE, false);
                    hasConfigFile = true;
                } else if (state == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG) {
                    if (configFileLabelView != null) {
                        configFileLabelView.setText(R.string.vehicle_no_config);
                    }
                    // The configure and redownload states make the value view clickable, and
                    // onClick runs the action stored in configFileStatus.
                    setConfigINIView(R.string.immediately_configuration, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                } else if (state == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD) {
                    if (configFileLabelView != null) {
                        configFileLabelView.setText(R.string.vehicle_config_file_no_download);
                    }
                    setConfigINIView(R.string.immediately_download, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    setConfigINIView(R.string.checked_config_file_fail, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                }
                // Every non-START config state moves on, failures included, so the other rows are
                // still checked while the OK label will read retry.
                if (goloType == 3) {
                    updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_START);
                    boolean isconnected = NetConnectUtil.isConnected(context);
                    if (!isconnected) {
                        updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_FAIL);
                    } else {
                        updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_OK);
                    }
                } else {
                    updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH, DIAG_SETUP_CHECK_STATE_START);
                    // Tries to switch Bluetooth on when it is off; the row passes if the adapter
                    // is already on or enable() returns true.
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    boolean bluetoothEnabled = adapter.isEnabled();
                    if (!bluetoothEnabled) {
                        bluetoothEnabled = adapter.enable();
                    }
                    if (bluetoothEnabled) {
                        updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH, DIAG_SETUP_CHECK_STATE_OK);
                    } else {
                        updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH, DIAG_SETUP_CHECK_STATE_FAIL);
                    }
                }
                break;
            // A Bluetooth result goes on to the network check and then the connector check.
            case DIAG_SETUP_CHECK_BLUETOOTH_SWITCH:
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setBluetoothView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE, false);
                    enabledBluetooth = false;
                    break;
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    if (bluetoothLabelView != null) {
                        bluetoothLabelView.setText(R.string.diag_process_bluetooth_switch);
                    }
                    setBluetoothView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE, false);
                    enabledBluetooth = true;
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    if (bluetoothLabelView != null) {
                        bluetoothLabelView.setText(R.string.bluetooth_switch_off);
                    }
                    setBluetoothView(R.string.immediately_open, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                }
                updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_START);
                boolean isconnected = NetConnectUtil.isConnected(context);
                if (!isconnected) {
                    updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_FAIL);
                } else {
                    updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH, DIAG_SETUP_CHECK_STATE_OK);
                }
                checkGoloState();
                break;
            // Network result, reached from the Bluetooth step or, for type 3, straight from the
            // config step; either way it starts the connector check.
            case DIAG_SETUP_CHECK_NETWORK_SWITCH:
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setNetworkView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE, false);
                    enabledNetwork = false;
                    break;
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    if (networkLabelView != null) {
                        networkLabelView.setText(R.string.diag_process_network);
                    }
                    setNetworkView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE, false);
                    enabledNetwork = true;
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    if (networkLabelView != null) {
                        networkLabelView.setText(R.string.network_switch_off);
                    }
                    setNetworkView(R.string.immediately_open, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                }
                checkGoloState();
                break;
            // Connector result. In mode 1 or when the serial is missing, a non-4G connector goes
            // to the hongbao check, or enables OK when hongbao is off, while a 4G connector reads
            // the vehicle status. In other modes a non-4G connector enables OK at once and a 4G
            // one reads the vehicle status first.
            case DIAG_SETUP_CHECK_GOLO_CONNECTED:
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setConnectedGoloView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE, false);
                    enabledGolo = false;
                    break;
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    if (goloLabelView != null) {
                        goloLabelView.setText(R.string.diag_process_connect_golo);
                    }
                    setConnectedGoloView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE, false);
                    enabledGolo = true;
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    if (goloLabelView != null) {
                        goloLabelView.setText(R.string.mobile_no_connect_golo_connector);
                    }
                    setConnectedGoloView(R.string.immediately_connect, R.drawable.diag_process_fail_b, View.VISIBLE, true);
                }
                // 判断是否是远程诊断
                if (mode == 1 || carCord==null || carCord.getSerial_no()==null) {
                    // carCord is null here only when no car was set; then the chain ends without
                    // enabling the OK button.
                    if (carCord != null && !VehicleLogic.isGolo4G(carCord.getSerial_no())) {
                        if (isNeedHongbao) {
                            updateDiagProcess(6, DIAG_SETUP_CHECK_STATE_START);
                            if (orderLogic != null) {
                                orderLogic.getMyRedPackSum();
                            }
                        } else{
                            if (okBtn != null) {
                                okBtn.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        okBtn.setClickable(true);
                                        okBtn.setFocusable(true);
                                    }
                                });
                                okBtn.setBackgroundResource(R.drawable.six_green_corners_selector);
                                int resid = R.string.retry;
                                // Example: config, network and connector passed on a
                                // Bluetooth-type connector with Bluetooth off gives retry; the
                                // same with Bluetooth on gives continue.
                                if (hasConfigFile == true && enabledNetwork == true && enabledGolo == true) {
                                    if (goloType == 3) {
                                        resid = R.string.continuting;
                                    } else if (enabledBluetooth) {
                                        resid = R.string.continuting;
                                    }
                                }
                                okBtn.setText(resid);
                            }
                        }
                    } else {
                        if(carCord==null){
                            return;
                        }
                        // The vehicle status reply arrives as event 101 and drives the ignition
                        // and stopped rows.
                        if (diagnoseProcessHandler != null && !CommonUtils.isEmpty(carCord.getSerial_no())) {
                            updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_START);
                            diagnoseProcessHandler.getVehicleStatus(carCord.getSerial_no());
                        }
                    }
                } else {
                    // Only a 4G connector is asked for its vehicle status; without it the OK label
                    // ignores the stopped row.
                    if (!VehicleLogic.isGolo4G(carCord.getSerial_no())) {
                        if (okBtn != null) {
                            okBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    okBtn.setClickable(true);
                                    okBtn.setFocusable(true);
                                }
                            });
                            int resid = R.string.retry;
                            if (hasConfigFile == true && enabledNetwork == true && enabledGolo == true) {
                                if (goloType == 3) {
                                    resid = R.string.continuting;
                                } else if (enabledBluetooth) {
                                    resid = R.string.continuting;
                                }
                            }
                            okBtn.setText(resid);
                        }
                    } else if (diagnoseProcessHandler != null && !CommonUtils.isEmpty(carCord.getSerial_no())) {
                        updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE, DIAG_SETUP_CHECK_STATE_START);// 预检车辆所处的状态
                        diagnoseProcessHandler.getVehicleStatus(carCord.getSerial_no());
                    }
                }
                break;
            /* 车辆点火状态 */
            case DIAG_SETUP_CHECK_CAR_FIRE:
                // The ignition row only changes its view; it sets no flag and does not move on,
                // leaving that to the stopped row.
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setVehicleFireView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE);
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    setVehicleFireView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE);
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    setVehicleFireView(R.string.empty_string, R.drawable.diag_process_fail_b, View.INVISIBLE);
                }
                break;
            /*  红包远程诊断 */
            case 6:
                // Hongbao row: START waits for the balance from onMessageReceive, and OK or FAIL
                // enables the button. The label needs enabledHongbao but not enabledidling, so in
                // mode 1 a failed stopped row does not keep the label at retry once the balance
                // passes.
                if(state==DIAG_SETUP_CHECK_STATE_START){ //红包处于检测中的状态
                    setHongbaoGoloView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE,false);
                    enabledHongbao = false;
                    break;
                } else if(state==DIAG_SETUP_CHECK_STATE_OK){ //红包检测通过状态
                    setHongbaoGoloView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE,false);
                    enabledHongbao= true;
                } else if(state==DIAG_SETUP_CHECK_STATE_FAIL){ //红包检测失败状态
                    setHongbaoGoloView(R.string.diag_process_hongbao_check_value_text, R.drawable.diag_process_fail_b, View.VISIBLE,true);
                    enabledHongbao= false;
                }
                if (okBtn!=null) {
                    okBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            okBtn.setClickable(true);
                            okBtn.setFocusable(true);
                        }
                    });
                    okBtn.setBackgroundResource(R.drawable.six_green_corners_selector);
                    int resid = R.string.retry;
                    if(hasConfigFile == true && enabledNetwork == true && enabledGolo == true && enabledHongbao == true) {
                        if (goloType == 3) {
                            resid = R.string.continuting;
                        } else if (enabledBluetooth) {
                            resid = R.string.continuting;
                        }
                    }
                    okBtn.setText(resid);
                }
                break;
            // Stopped row, the last vehicle step. Outside mode 1 it sets the OK label from the
            // config, network, connector and stopped flags; in mode 1 it hands on to the hongbao
            // check unless hongbao is off.
            case DIAG_SETUP_CHECK_CAR_STOPED:
                if (state == DIAG_SETUP_CHECK_STATE_START) {
                    setVehicleStopView(R.string.golo_checking, R.drawable.diag_process_transparent_b, View.VISIBLE);
                } else if (state == DIAG_SETUP_CHECK_STATE_OK) {
                    setVehicleStopView(R.string.empty_string, R.drawable.diag_process_ok_b, View.INVISIBLE);
                    enabledidling = true;
                } else if (state == DIAG_SETUP_CHECK_STATE_FAIL) {
                    setVehicleStopView(R.string.empty_string, R.drawable.diag_process_fail_b, View.INVISIBLE);
                    enabledidling = false;
                }
                // 根据诊断模式显示按钮状态，远程诊断先检查红包
                if (mode != 1) {
                    if (okBtn != null) {
                        okBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                okBtn.setClickable(true);
                                okBtn.setFocusable(true);
                            }
                        });
                        okBtn.setBackgroundResource(R.drawable.six_green_corners_selector);
                        int resid = R.string.retry;
                        // Example: status 2 from event 101 sets enabledidling, so with the earlier
                        // rows passed the label becomes continue.
                        if (hasConfigFile == true && enabledNetwork == true && enabledGolo == true && enabledidling == true) {
                            if (goloType == 3) {
                                resid = R.string.continuting;
                            } else if (enabledBluetooth) {
                                resid = R.string.continuting;
                            }
                        }
                        okBtn.setText(resid);
                    }
                } else {// 如果是远程，预检通过，检查红包
                    if (isNeedHongbao) {
                        updateDiagProcess(6, DIAG_SETUP_CHECK_STATE_START);
                        if (orderLogic != null) {
                            orderLogic.getMyRedPackSum();
                        }
                    } else {
                        if (okBtn != null) {
                            okBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    okBtn.setClickable(true);
                                    okBtn.setFocusable(true);
                                }
                            });
                            okBtn.setBackgroundResource(R.drawable.six_green_corners_selector);
                            int resid = R.string.retry;
                            if (hasConfigFile == true && enabledNetwork == true && enabledGolo == true && enabledidling == true) {
                                if (goloType == 3) {
                                    resid = R.string.continuting;
                                } else if (enabledBluetooth) {
                                    resid = R.string.continuting;
                                }
                            }
                            okBtn.setText(resid);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检测Golo状态，主要针对WIFI类型
     */
    private void checkGoloState() {
        // Puts the connector row in the checking state, then runs the check for the connector
        // type: type 3 over Wi-Fi, with a 4G variant that logs in to the device, and every other
        // type by matching the current Bluetooth device name against the serial.
        updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
                DIAG_SETUP_CHECK_STATE_START);
        if (goloType == 3) {
            // The old serial number takes precedence; the current one is used only when none is
            // stored.
            sn = carCord.getOld_serial_no();
            if (CommonUtils.isEmpty(sn)) {// 如果没有存老的sn，就用新的sn
                sn = carCord.getSerial_no();
            }

            if (VehicleLogic.isGolo4G(sn)) {
                // Both Wi-Fi variants fail at once when the phone is not on Wi-Fi.
                if (!NetConnectUtil.isWifiConnected(context)) {
                    updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
                            DIAG_SETUP_CHECK_STATE_FAIL);
                    return;
                }
                // Logs in with the device's fixed login, reads its SN and compares the first 12
                // characters with sn. Both callbacks report back through updateDiagProcess, and
                // the session is logged out after a failed login or after the SN reply.
                final ObdApiManage obdWifiManage = new ObdApiManage(context);
                //连接golo
                obdWifiManage.login("admin", "admin",
                        new ObdApiInterface() {
                            @Override
                            public void OnResult(int result) {
                                if (result != 0) {
                                    updateDiagProcess(
                                            DIAG_SETUP_CHECK_GOLO_CONNECTED,
                                            DIAG_SETUP_CHECK_STATE_FAIL);
                                    obdWifiManage.logout();
                                } else {
                                    // 获取当前Golo的SN编号
                                    obdWifiManage
                                            .getSNStatus(new ObdGetWifiStatusInterface() {
                                                @Override
                                                public void OnResult(
                                                        int result, String back_ssid,
                                                        String back_sn) {
                                                    // Example: when the first 12 characters of back_sn
                                                    // equal sn the row passes; any difference, or an sn
                                                    // of another length, fails it.
                                                    if (result != 0) {
                                                        updateDiagProcess(
                                                                DIAG_SETUP_CHECK_GOLO_CONNECTED,
                                                                DIAG_SETUP_CHECK_STATE_FAIL);
                                                    } else {
                                                        // 与要连接到的SN号对比
                                                        if (sn.equals(back_sn.substring(0, 12))) {
                                                            updateDiagProcess(
                                                                    DIAG_SETUP_CHECK_GOLO_CONNECTED,
                                                                    DIAG_SETUP_CHECK_STATE_OK);
                                                        } else {
                                                            updateDiagProcess(
                                                                    DIAG_SETUP_CHECK_GOLO_CONNECTED,
                                                                    DIAG_SETUP_CHECK_STATE_FAIL);
                                                        }
                                                    }
                                                    obdWifiManage.logout();
                                                }
                                            });
                                }
                            }
                        });
            } else {
                // 验证WIFI是否连接
                if (!NetConnectUtil.isWifiConnected(context)) {
                    updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
                            DIAG_SETUP_CHECK_STATE_FAIL);
                    return;
                }
                // Recreated when cancelDiagnose has destroyed the task earlier in this object's
                // life.
                if (wifiSettingTask == null) {
                    wifiSettingTask = new GoloWifiSettings(this, 10000);
                }
                // The current SSID is only logged; the check itself is the password query.
                WifiManager wifiManager = (WifiManager)
                        context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ErrorLogUtils.log("WIFI", "DiagnoseProcessManager", sn, "start");
                ErrorLogUtils.log("WIFI", "DiagnoseProcessManager",
                        "当前WIFI的SSID为：" + wifiInfo.getSSID(), "ing");
                // The result returns through onSuccess or onConnectStatus, which set the connector
                // row.
                wifiSettingTask.queryWiFiPassword(sn);
            }
        } else {
            // Passes when a Bluetooth device address is stored and its name contains the car's
            // serial number.
            if (!"".equals(BluetoothUtils.curAddress) && (BluetoothUtils.curAddressName.contains(carCord.getSerial_no()))) {
                updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
                        DIAG_SETUP_CHECK_STATE_OK);
            } else {
                updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
                        DIAG_SETUP_CHECK_STATE_FAIL);
            }
        }
    }

    /**
     * Mode 0 hides the config value; other modes set the text, visibility and clickability
     * together and put the status icon on the label's left side.
     */
    private void setConfigINIView(int textId, int drawableId, int vis,
                                  boolean clickable) {
        if (configFileValueView != null) {
            if(mode==0){
                configFileValueView.setVisibility(View.GONE);
            }else{
                configFileValueView.setText(textId);
                configFileValueView.setVisibility(vis);
                configFileValueView.setClickable(clickable);
                configFileValueView.setFocusable(clickable);
                Drawable drawable = context.getResources()
                        .getDrawable(drawableId);
                configFileLabelView.setCompoundDrawablesWithIntrinsicBounds(
                        drawable, null, null, null);
            }
        }
    }

    /**
     * Same pattern for the Bluetooth row; a null value view means the dialog has not been built,
     * and the call does nothing.
     */
    private void setBluetoothView(int textId, int drawableId, int vis,
                                  boolean clickable) {
        if (bluetoothValueView != null) {
            bluetoothValueView.setText(textId);
            bluetoothValueView.setVisibility(vis);
            bluetoothValueView.setClickable(clickable);
            bluetoothValueView.setFocusable(clickable);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            bluetoothLabelView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    /**
     * Network row, same pattern; it is clickable only in its failure state, which opens Wi-Fi
     * settings.
     */
    private void setNetworkView(int textId, int drawableId, int vis,
                                boolean clickable) {
        if (networkValueView != null) {
            networkValueView.setText(textId);
            networkValueView.setVisibility(vis);
            networkValueView.setClickable(clickable);
            networkValueView.setFocusable(clickable);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            networkLabelView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    /**
     * Connector row, same pattern; its failure action opens Wi-Fi settings for type 3 and the
     * device list otherwise.
     */
    private void setConnectedGoloView(int textId, int drawableId, int vis,
                                      boolean clickable) {
        if (goloValueView != null) {
            goloValueView.setText(textId);
            goloValueView.setVisibility(vis);
            goloValueView.setClickable(clickable);
            goloValueView.setFocusable(clickable);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            goloLabelView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    // 显示提交红包的状态
    private void setHongbaoGoloView(int textId, int drawableId, int vis,
                                    boolean clickable) {
        // Hongbao row, same pattern; in its failure state it is clickable and opens the help page
        // wired in showProcessDiagDialog.
        if (goloValueHongbao != null) {
            goloValueHongbao.setText(textId);
            goloValueHongbao.setVisibility(vis);
            goloValueHongbao.setClickable(clickable);
            goloValueHongbao.setFocusable(clickable);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            goloLableHongbao.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    /**
     * Ignition and stopped rows have no action, so these setters leave clickability untouched.
     */
    private void setVehicleFireView(int textId, int drawableId, int vis) {
        if (vehicleFireValueView != null) {
            vehicleFireValueView.setText(textId);
            vehicleFireValueView.setVisibility(vis);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            vehicleFireLabelView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    private void setVehicleStopView(int textId, int drawableId, int vis) {
        if (vehicleStopValueView != null) {
            vehicleStopValueView.setText(textId);
            vehicleStopValueView.setVisibility(vis);
            Drawable drawable = context.getResources()
                    .getDrawable(drawableId);
            vehicleStopLabelView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }

    /**
     * Opens the fix for a failed row and marks isRestart true. The config row starts configuration
     * or redownload from configFileStatus, closes the checklist and listens for the finish
     * broadcast, after which onCallback runs the checklist again.
     */
    @Override
    public void onClick(View v) {
        isRestart = true;
        switch (v.getId()) {
            case R.id.diag_process_config_file_check_value:
                if (configFileStatus == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG) {
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    VehicleConfigTools.prepareDynamicConfig(new VehicleConfigInterface(context), carCord);
                    dialog.dismiss();
                    // Only the configure path clears isRestart; the redownload path leaves it
                    // true.
                    isRestart = false;
                    registerDownloadReceiver();
                } else if (configFileStatus == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD) {
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    VehicleConfigTools.downloadConfigSuccessFile(new VehicleConfigInterface(context), carCord.getSerial_no(), carCord.getAuto_code());
                    dialog.dismiss();
                    registerDownloadReceiver();
                }
                break;
            // Bluetooth and network rows open the matching system settings screen.
            case R.id.diag_process_bluetooth_check_value:
                Intent bluetoohIntent = new Intent(
                        Settings.ACTION_BLUETOOTH_SETTINGS);
                context.startActivity(bluetoohIntent);
                break;
            case R.id.diag_process_network_check_value:
                Intent wifiIntent = new Intent(
                        Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(wifiIntent);
                break;
            case R.id.diag_process_connect_golo_check_value:
                if (goloType == 3) {
                    Intent wifiIntentGolo = new Intent(
                            Settings.ACTION_WIFI_SETTINGS);
                    context.startActivity(wifiIntentGolo);
                } else {
                    context.startActivity(new Intent(context, DeviceListActivity.class));
                }
                break;
        }
    }

    /**
     * Creates the receiver once but registers it on every call; its finish broadcast calls
     * onCallback.
     */
    private void registerDownloadReceiver() {
        if (downloadFinishReceiver == null) {
            synchronized (DiagnoseProcessManager.class) {
                if (downloadFinishReceiver == null) {
                    downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(this);
                }
            }
        }
        context.registerReceiver(downloadFinishReceiver, new IntentFilter(
                "configfile_download_finish"));
    }

    /**
     * SuggestedDialog callbacks with no work for the prompts opened here.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onClose() {
    }


    public CarCord getCarCord() {
        return carCord;
    }

    /**
     * 创建单例
     *
     * @param context
     * @return
     */
    public static DiagnoseProcessManager builder(Context context) {
        // Returns the shared instance, built on first use with the application context; returns
        // null when context is null and none exists yet.
        GoloLog.d("golo", "builder DiagnoseProcessManager before: " + instance);
        if (instance == null && context != null) {
            synchronized (DiagnoseProcessManager.class) {
                if (instance == null
                        && context.getApplicationContext() != null) {
                    instance = new DiagnoseProcessManager(
                            context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Tears down the shared instance's requests, listeners, Wi-Fi task and dialog, then clears it
     * so the next builder call makes a new one.
     */
    public static void release() {
        synchronized (DiagnoseProcessManager.class) {
            if (instance != null) {
                instance.cancelDiagnose();
                instance = null;
            }
        }
    }

    /**
     * Undoes the constructor's registrations: cancels pending handler work and stops listening,
     * closes the order request, destroys the Wi-Fi task and closes the checklist.
     */
    private void cancelDiagnose() {
        if (diagnoseProcessHandler != null) {
            instance.diagnoseProcessHandler.cancel();
            diagnoseProcessHandler.deleteEventListener(this);
            diagnoseProcessHandler = null;
        }
        if (orderLogic != null) {
            orderLogic.closeRequest();
            orderLogic.removeListener(this);
            orderLogic = null;
        }
        wifiSettingTask.destroy();
        wifiSettingTask = null;
        if (dialog != null && context != null
                && !((Activity) context).isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public int getGoloType() {
        return goloType;
    }

    /**
     * Must be called before enterDiag runs in mode 4.
     */
    public void setChatRoom(String speakId, String speakName, String roster) {
        this.speakId = speakId;
        this.speakName = speakName;
        this.roster = roster;

    }

    /**
     * Same test as the OK label without the stopped and hongbao rows. Example: a type 3 connector
     * with config, network and connector passed is ready even with Bluetooth off.
     */
    public boolean isReady() {
        boolean isOk = false;
        if (hasConfigFile && enabledNetwork && enabledGolo) {
            if (goloType == 3) {
                isOk = true;
            } else if (enabledBluetooth) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * True after a row's action was tapped and until a check starts or the dialog closes.
     */
    public boolean isRestart() {
        return isRestart;
    }

    public void setRestart(boolean isRestart) {
        this.isRestart = isRestart;
    }


    /**
     * Last static add-car prompt, kept so a second call does not stack another while it is
     * showing.
     */
    private static SuggestedDialog carsuggestedDialog;

    /**
     * Shows the static add-car prompt only when no earlier one is showing; confirming opens the
     * add-car screen.
     */
    public static void showAddCarDialog(Context context) {
        if (carsuggestedDialog == null || !carsuggestedDialog.isShowing()) {
            carsuggestedDialog = new
                    SuggestedDialog(context,
                    new SuggestedDialog.DialogListener() {
                        @Override
                        public void onSumit(int id) {
                            //Start vehicle add activity
                            context.startActivity(new Intent(context,
                                    VehicleAddActivity.class));
                        }

                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            carsuggestedDialog.show();
            carsuggestedDialog
                    .setCancelButton(R.string.vehicle_later_add);
            carsuggestedDialog.setSubmitButton(
                    R.string.vehicle_immediately_add, DIALOG_SUBMIT_BTN_ADD_CAR);
            carsuggestedDialog
                    .setTitle(R.string.vehicle_user_no_car_two);
        }
    }

    /**
     * Builds a new activate prompt on each call; confirming opens connector activation, and a
     * tipTextId of 0 or less picks the default message.
     */
    public static void showActivegoloDialog(Context context, int tipTextId) {
        SuggestedDialog suggestedDialog = new
                SuggestedDialog(context, new SuggestedDialog.DialogListener() {
            @Override
            public void onSumit(int id) {
                context.startActivity(new Intent(context,
                        ConnectorActivateActivity.class));
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onCancel() {
            }
        });
        suggestedDialog.show();
        suggestedDialog
                .setCancelButton(R.string.connector_later_activation);
        suggestedDialog.setSubmitButton(
                R.string.connector_immediately_activation, 0);
        suggestedDialog.setTitle(tipTextId > 0 ? tipTextId :
                R.string.connector_no_activation_messsag);

    }

    /**
     * Returns whether VehicleLogic has a current car, showing the add-car prompt when it has none;
     * returns false without a prompt when VehicleLogic is unavailable.
     */
    public static boolean hasCar(Context context) {
        boolean isOk = false;
        VehicleLogic vehicleLogic = Singlton
                .getInstance(VehicleLogic.class);
        if (vehicleLogic != null) {
            CarCord carCord = vehicleLogic.getCurrentCarCord();
            if (carCord == null) {
                showAddCarDialog(context);
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Returns true only when the current car exists and has a serial number; otherwise shows the
     * add-car or activate prompt and returns false.
     */
    public static boolean checkCarAndConnectorAndminidiag(Context context) {
        boolean isOk = false;
        VehicleLogic vehicleLogic = Singlton
                .getInstance(VehicleLogic.class);
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        if (carCord == null) {
            showAddCarDialog(context);
        } else if (CommonUtils.isEmpty(carCord.getSerial_no())) {
            //show
            //connector activity dialog
            showActivegoloDialog(context, 0);
        } else {
            isOk = true;
        }
        return isOk;
    }


    /**
     * 配置文件下载完成回调
     */
    @Override
    public void onCallback() {
        // Called by the download receiver once the config file arrives; reruns the checklist with
        // the current car, except in mode 0, which has no config row.
        if(mode!=0){
            startDiag(null, mode);
        }
    }

    // 关闭对话框
    public void dismissDialog(){
        // Dismisses the checklist only while it is showing; a dialog that is not showing is kept,
        // and exceptions are ignored.
        try{
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * Balance reply from OrderLogic for the hongbao row. A succ result compares the balance in
     * args[1] with remoteCost and passes when the price fits; a failed result fails the row.
     * Example: price 2.0 with balance 1.5 fails, with balance 2.0 passes.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID,
                                 Object... args) {
        switch (eventID) {
            case 3:// 红包余额
                // Replies with fewer than two arguments are ignored, leaving the row in checking.
                if (args.length > 1) {
                    if (args[0].equals("succ")) {
                        if (goloHongbaoTips != null) {
                            // The balance is compared only while the dialog is built; otherwise a
                            // succ reply changes nothing.
                            redAccount = Double.parseDouble(String.valueOf(args[1].toString()));
                            // 远程诊断费用不超过红包余额则通过
                            if (remoteCost <= redAccount) {
                                updateDiagProcess(6, DIAG_SETUP_CHECK_STATE_OK);
                            } else {
                                updateDiagProcess(6, DIAG_SETUP_CHECK_STATE_FAIL);
                            }
                        }

                    } else if (args[0].equals("failed")) {
                        updateDiagProcess(6, DIAG_SETUP_CHECK_STATE_FAIL);
                    }
                }
                break;

        }
    }

    /**
     * Used by the next mode 1 submit from the OK button.
     */
    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    /**
     * Read when the checklist is built and when the connector or stopped row finishes.
     */
    public void setIsNeedHongbao(boolean isNeeded) {
        this.isNeedHongbao = isNeeded;
    }
}
