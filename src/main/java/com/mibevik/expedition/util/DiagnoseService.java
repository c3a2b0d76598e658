/*
 * Runs a vehicle diagnosis session as an Android service, copying the start intent's address,
 * connection type, mode and paths into fields that are mostly static and shared with other
 * classes. For a normal session it passes a mode command byte array to native code, then connects
 * over Bluetooth RFCOMM or WiFi on a background thread. On success a SetModeThread resends the
 * diagnosis mode every 500 ms, while a 10-second timeout on its own HandlerThread reports a
 * set-mode failure. When the start-diagnosis broadcast arrives, mHandler ends that loop and the
 * timeout, and loadSo starts the native diagnosis entry point after a 2-second delay. With a
 * non-zero DownloadBinUpgrade, a successful Bluetooth connection leads to a bin download upgrade,
 * and onDestroy stops the loop, timer, receiver and shared chat service.
 */
package com.mibevik.expedition.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagMode;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.ndk.CarDiag;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.mibevik.expedition.ndk.LoadlibSo;
import com.mibevik.expedition.ndk.StdJni;
import com.mibevik.util.Common;
import com.mibevik.util.MySharedPreferences;

import java.util.TimerTask;

public class DiagnoseService extends Service
{
    private String TAG = getClass().getSimpleName();
    /**
     * Sent when the start-diagnosis broadcast arrives; mHandler then shows a success toast, ends
     * the mode resend loop and the timeout, and calls loadSo.
     */
    public static final int MSG_DIAG_BT_CONNECTED = 1002;// 处理BT连接成功
    
    /**
     * Posted from the connect threads when the socket does not open or the adapter is not enabled;
     * mHandler shows a toast and calls onBTConnectFail.
     */
    public static final int MSG_BT_CONNECT_FAIL = 1003;//处理BT连接失败
    
    /**
     * Posted after a successful Bluetooth connection when DownloadBinUpgrade is non-zero; mHandler
     * then runs the bin download upgrade with binPath.
     */
    public static final int MSG_UPGRADE_DOWNLOADBIN = 1004;//升级BIN 下载模式
    
    /**
     * Assigned in onCreate, so it refers to the most recently created instance; the download
     * upgrade and the timer task read it.
     */
    public static Context context;
    
    /**
     * Passed to onDiagnoseFail when startLocalDaig receives a null intent.
     */
    public static final int ERROR_CODE_INIT_FAIL = 1010; // 初始化失败
    
    public static final int ERROR_CODE_COMMAND_FAIL = 1011; // 模式设置失败
    
    /**
     * Passed to onDiagnoseFail when the 10-second set-mode timer fires before the start-diagnosis
     * broadcast cancels it.
     */
    public static final int ERROR_CODE_SET_MODE_FAIL = 1012; // 模式设置超时
    
    public static final int ERROR_CODE_FAST_DIAG = 1013; // 快速体检失败
    
    /**
     * Reset to 0 at each Bluetooth connect attempt and on an ACL disconnect broadcast, and set to
     * 10 when the chat service reports state 3 or 1001.
     */
    private int connectTimes = 0;
    
    public static int resetConnectTimes = 0;
    
    public static int car_config_id = 0;
    
    /**
     * Loop flag of SetModeThread; volatile so the resend thread sees the false written on the main
     * thread by mHandler or onDestroy and stops after its current 500 ms sleep.
     */
    public static volatile boolean SET_MODE_START = false;
    
    public static boolean FAST_DIAG_SRART = false;
    
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    
    public static final int MESSAGE_RESET_BLUETOOTH = 101;
    
    public static final int MESSAGE_CONNECT_BLUETOOTH = 102;
    
    public static final int MESSAGE_CLOSE_PROSSGER = 103;
    
    public static final int MESSAGE_CONNECT_WAITTING = 116;
    
    public static final String CONFIG_VAL = "config_value";
    
    private BluetoothAdapter mBluetoothAdapter = null;
    
    /**
     * Connect target for RFCOMM, and also the source of the per-device preferences file name.
     */
    private String BTAddress = "";
    
    /**
     * Changed only when the intent has the ThirdPartyWiFiIp extra; because the field is static, an
     * earlier value stays in place otherwise.
     */
    public static String thridIpAddress = "";
    
    public static boolean golo1s_diagcomp = false;
    
    public int diagTypeFastOrAll = 100;
    
    /**
     * Directory of the diagnosis files; loadSo passes it to the native layer with a trailing
     * slash.
     */
    public  static String filePath = "";
    
    public  static String SerialNokey = "";
    
    /**
     * 101 selects the WiFi connection and any other value selects Bluetooth; a missing extra gives
     * 0 and therefore Bluetooth.
     */
    public static int diagConnectType = 100;
    
    public static SharedPreferences spDiagConfig;
    
    /**
     * Values of the mode extra; startLocalDaig builds a different mode command for each of these
     * five values.
     */
    public static final int DIAG_MODE_FAST = 0;
    
    public static final int DIAG_MODE_ALL = 5;
    
    public static final int DIAG_MODE_ONEKEY_CLEAR = 2;
    
    public static final int DIAG_MODE_FAST_CLEAR = 6;
    
    public static final int DIAG_MODE_ALL_CLEAR = 7;
    
    public static int mDiagMode = DIAG_MODE_FAST;
    
    /**
     * Passed to DiagMode.getModeArray to build the command in full-vehicle mode.
     */
    public static int mAllType;
    
    public static String obdfilePath = "";
    
    /**
     * 0 runs a normal diagnosis; any other value skips mode setup and, after a Bluetooth
     * connection, starts the bin download.
     */
    public int DownloadBinUpgrade = 0;
    
    public String binPath = "";
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        ErrorLogUtils.log("DiagnoseService", "onCreate", "pre");
        // Stored statically before being handed on, so code that reads DiagnoseService.context
        // sees this instance.
        context = this;
        CToJava.setContext(context);
        DiagnoseServiceUtil.getInstance(this);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Each start, including a redelivered one, reruns the full setup; with
        // START_REDELIVER_INTENT the last intent is delivered again if the process is killed, so
        // the session reconnects with the same extras.
        startLocalDaig(intent);
        // Ask the system to redeliver the intent if the service is killed.
        return START_REDELIVER_INTENT;
    }
    
    private void startLocalDaig(Intent intent)
    {
        ErrorLogUtils.log("DiagnoseService", "startLocalDaig", "pre");
        // With no intent there is nothing to connect to: the failure is shown, reported with
        // ERROR_CODE_INIT_FAIL, and no receiver or connection is set up.
        if (intent == null)
        {
            ErrorLogUtils.log("DiagnoseService", "已经进入diag service:  intent = null", "pre");
            Toast.makeText(this,
                    R.string.diag_service_start_fail,
                    Toast.LENGTH_LONG).show();
            
            DiagnoseServiceUtil.getInstance(this).onDiagnoseFail(
                    ERROR_CODE_INIT_FAIL);
            try
            {
                // Blocks the calling main thread for 100 ms after reporting the failure.
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Set before any socket exists, so other code sees the chat service as connecting from
            // this point on.
            BluetoothChatService.isConnect = true;
            // Missing unit extra gives 0.
            Constant.unit = intent.getIntExtra("unit", 0);
            ErrorLogUtils.log("DiagnoseService",
                    "已经进入diag service:  intent.etExtras = "
                            + (intent.getExtras() == null),
                    "pre");
            // Read from the extras bundle; the diagnosis path needs it non-null because the
            // address is then passed through replace.
            BTAddress = intent.getExtras().getString("BluetoothDeviceAddress");
            SerialNokey = intent.getStringExtra("SerialNokey");
            diagConnectType = intent.getIntExtra("diagConnectType", 0);
            // A missing mode extra falls back to quick diagnosis.
            mDiagMode = intent.getExtras().getInt("mode", DIAG_MODE_FAST);
            mAllType = intent.getIntExtra("allType", 0);
            if (intent.hasExtra("userId"))
            {
                // The user id is persisted under CCKey in the app preferences, not in the
                // per-device diag_config file.
                MySharedPreferences.setString(
                        getApplicationContext(),
                        "CCKey",
                        intent.getExtras().getString("userId"));
            }
            if (intent.getExtras().containsKey("ThirdPartyWiFiIp"))
            {
                thridIpAddress = intent.getStringExtra("ThirdPartyWiFiIp");
            }
            ErrorLogUtils.log("DiagnoseService", SerialNokey, "start");
            
            DownloadBinUpgrade = intent.getIntExtra("DownloadBinUpgrade", 0); // 下载bin
            if (DownloadBinUpgrade == 0)
            {
                filePath = intent.getStringExtra("file_path");
                // Absent obd_filepath becomes an empty string rather than null.
                obdfilePath = intent.getExtras().containsKey("obd_filepath")
                        ? intent.getStringExtra("obd_filepath")
                        : "";
                car_config_id = intent.getIntExtra("car_config_id", 0);
                ErrorLogUtils.log("DiagnoseService",
                        "已经进入diag service  car_config_id:" + car_config_id,
                        "ing");
                diagTypeFastOrAll = intent.getIntExtra("diagTypeFastOrAll", 0);
                // For example an address AA:BB:CC:DD:EE:FF becomes AA.BB.CC.DD.EE.FF, giving one
                // preferences file per device; mode 0 is MODE_PRIVATE.
                String name = BTAddress.replace(":", ".");
                spDiagConfig = this
                        .getSharedPreferences("com.mibevik.expedition.diag_config." + name, 0);
                ErrorLogUtils.log(
                        "DiagnoseService",
                        "已经进入diag service  path:"
                                + (filePath == null ? "null" : filePath),
                        "ing");
                // Registered before connecting so the start-diagnosis broadcast cannot arrive
                // before a receiver exists; the download path never registers it.
                registerBoradcastReceiver();
                // Get the local Bluetooth adapter
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                
                // If the adapter is null, then Bluetooth is not supported
                if (mBluetoothAdapter == null)
                {
                    Toast.makeText(this,
                            getResources().getString(R.string.main_blue_null),
                            Toast.LENGTH_LONG).show();
                    // Returns without connecting; the receiver just registered stays until
                    // onDestroy.
                    return;
                }
                // 设置模式命令
                ErrorLogUtils.log("DiagnoseService", "set mode start", "ing");
                byte[] mode = null;
                if (mDiagMode == DIAG_MODE_FAST)
                {
                    ErrorLogUtils.log("DiagnoseService", "######快速体检", "ing");
                    mode = new byte[] {
                            42, 3, 0
                    };
                }
                else if (mDiagMode == DIAG_MODE_ALL)
                {
                    ErrorLogUtils.log("DiagnoseService", "######全车体检", "ing");
                    // Unlike the other modes, the full-vehicle command comes from DiagMode and
                    // depends on mAllType.
                    mode = DiagMode.getModeArray(mAllType);
                }
                else if (mDiagMode == DIAG_MODE_ONEKEY_CLEAR)
                {
                    ErrorLogUtils.log("DiagnoseService", "######一键清码", "ing");
                    mode = new byte[] {
                            42, 8, 7, 1,
                            2, 3, 4, 5, 8, 11
                    };
                }
                else if (mDiagMode == DIAG_MODE_FAST_CLEAR)
                {
                    ErrorLogUtils.log("DiagnoseService", "######快速清码", "ing");
                    mode = new byte[] {
                            42, 9
                    };
                }
                else if (mDiagMode == DIAG_MODE_ALL_CLEAR)
                {
                    ErrorLogUtils.log("DiagnoseService", "######全车清码", "ing");
                    mode = new byte[] {
                            42,
                            9, -1
                    };
                }
                ErrorLogUtils.log("DiagnoseService",
                        "mode=====" + ByteHexHelper.bytesToHexString(mode),
                        "ing");
                // The native libraries must be loaded before the JNI call below, otherwise the
                // native method cannot be linked.
                LoadlibSo.loadLibsNotDemoRemote();
                // Hands the chosen mode command and its length to native code before any
                // connection is made.
                CarDiag.setDiagModeJNI(mode, mode.length);
            }
            else
            {
                // The download path reads only the bin path and does not touch spDiagConfig, the
                // receiver or the native mode.
                binPath = intent.getStringExtra("downloadbin_path");
                // Get the local Bluetooth adapter
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // If the adapter is null, then Bluetooth is not supported
                if (mBluetoothAdapter == null)
                {
                    Toast.makeText(this,
                            getResources().getString(R.string.main_blue_null),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
            
            // 判断是否4G设备
            boolean isGolo4G = intent.getBooleanExtra("ISGOLO4GTYPE", false);
            // Common.isMobile becomes 0 for a 4G device and 1 otherwise, including when the extra
            // is missing.
            if (isGolo4G)
            {
                Common.isMobile = 0;
            }
            else
            {
                Common.isMobile = 1;
            }
            EricLogUtil.e("##### isGolo4G = " + isGolo4G
                    + " Common.isMobile = " + Common.isMobile);
            
            // 判断当前连接方式，蓝牙连接或Wifi连接
            EricLogUtil.i("DiagnoseService ---------------> 已经进入diag service  7  connecttype:"
                    + diagConnectType);
            // isWIFI is set before connectWifi so the chat service already knows the transport
            // when it opens the socket.
            if (diagConnectType == 101)
            {
                BluetoothChatService.isWIFI = true;
                connectWifi();
            }
            else
            {
                connectBluetoothAddress();
            }
        }
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Started service only; binding returns no interface.
        return null;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ErrorLogUtils.log(TAG, "onDestroy", "ing");
        // Clearing the flag and the timer first stops the resend loop and keeps a pending timeout
        // from reporting after destruction.
        SET_MODE_START = false;
        quitTimerOut();
        // The receiver is only registered in diagnose mode
        if (receiver != null)
        {
            // Guarded because the receiver is registered only on the diagnosis path.
            unregisterReceiver(receiver);
        }
        if (Constant.mChatService != null)
        {
            // golo1s_diagcomp is set to true before the shared chat service is stopped.
            golo1s_diagcomp = true;
            Constant.mChatService.stop();
        }
    }
    
    public mBroadcastReceiver receiver;
    
    public IntentFilter myIntentFilter;
    
    /**
     * Any earlier receiver is unregistered first, so repeated starts do not leave several
     * registrations delivering the same broadcast.
     */
    public void registerBoradcastReceiver()
    {
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
        receiver = new mBroadcastReceiver();
        myIntentFilter = new IntentFilter();
        // Only this action is added to the filter.
        myIntentFilter.addAction("com.renvenix.minidiag.diagnose_service_start_diag");
        registerReceiver(receiver, myIntentFilter);
    }
    
    private class mBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            ErrorLogUtils.log(TAG,
                    "MainActivity intent.getAction() :" + intent.getAction(),
                    "ing");
            // Branches on the action string; a disconnect resets connectTimes and a connect
            // creates the chat service if none exists.
            if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED"))
            {// 蓝牙断开连接
                connectTimes = 0;
            }
            else if (intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED"))
            {
                if (Constant.mChatService == null)
                {
                    setupChat();
                }
                
            }
            else if (intent.getAction().equals("com.renvenix.minidiag.diagnose_service_start_diag"))
            {// 进入诊断页面，启动远程
                // Hands off to mHandler so the toast, flag change and library load run on the
                // handler's thread.
                mHandler.sendEmptyMessage(MSG_DIAG_BT_CONNECTED);
            }
        }// end onReceive
    }
    
    /**
     * Stores the chat service statically in Constant so other classes share the same connection;
     * it posts its state messages to mHandler.
     */
    private void setupChat()
    {
        // Initialize the BluetoothChatService to perform bluetooth connections
        Constant.mChatService = new BluetoothChatService(this, mHandler);
    }
    
    /**
     * Created with the no-argument constructor during service construction, so it is bound to the
     * main looper and messages posted from the connect threads run on the main thread, where
     * toasts can be shown.
     */
    final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_STATE_CHANGE: // 状态改变
                    switch (msg.arg1)
                    {
                        case 1:
                            Intent intent = new Intent("STATE_LISTEN");
                            sendBroadcast(intent);
                            break;
                        case 3: // 连接成功
                            // A connected state sets connectTimes to 10.
                            connectTimes = 10;
                            EricLogUtil.i("DiagnoseService -----------> type:"
                                    + DiagnoseUtil.CURR_DIAG);
                            break;
                        case 1001: // 已经配对
                            connectTimes = 10;
                            EricLogUtil.i("DiagnoseService -----------> type 222:"
                                    + DiagnoseUtil.CURR_DIAG);
                            break;
                        default:
                            break;
                    }
                    break;
                case MSG_DIAG_BT_CONNECTED: // BT连接成功
                    EricLogUtil.i("DiagnoseService -----------> type 4444:"
                            + DiagnoseUtil.CURR_DIAG);
                    
                    if (diagConnectType == 101)
                    {
                        Toast.makeText(
                                DiagnoseService.this,
                                getString(R.string.diag_service_wifi_connect_success),
                                Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(
                                DiagnoseService.this,
                                getString(R.string.diag_service_bt_connect_success)
                                        + BTAddress,
                                Toast.LENGTH_LONG).show();
                    }
                    // The resend loop and timeout end before loadSo, so no further mode commands
                    // go out once diagnosis starts.
                    SET_MODE_START = false;
                    quitTimerOut();
                    loadSo(); // 加载检测库，准备检测
                    break;
                case MSG_BT_CONNECT_FAIL: // 连接失败，退出界面
                    Toast.makeText(
                            DiagnoseService.this,
                            R.string.diag_service_bt_connect_fail,
                            Toast.LENGTH_SHORT).show();
                    DiagnoseServiceUtil.getInstance(DiagnoseService.this)
                            .onBTConnectFail();
                    break;
                
                case MSG_UPGRADE_DOWNLOADBIN:// 下载模式升级bin
                    // Uses the shared chat service connection that the Bluetooth thread just
                    // opened.
                    new DownloadBinUpgradeUtil(context, Constant.mChatService).onUpgradeDownloadBin(binPath);
                    break;
                default:
                    break;
            }
        }
    };
    
    private void connectBluetoothAddress()
    {
        // Reset on the calling thread before the worker starts.
        connectTimes = 0;
        
        // Enabling the adapter and opening the RFCOMM socket block, so they run off the main
        // thread.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    if (mBluetoothAdapter != null
                            && !mBluetoothAdapter.isEnabled())
                    {
                        ErrorLogUtils.log(TAG,
                                "已经进入diag service   开始启动蓝牙 ",
                                "ing");
                        // Waits a fixed 4.5 s for the adapter to turn on; if it is still off
                        // afterwards, the check below reports a connect failure.
                        mBluetoothAdapter.enable();
                        Thread.sleep(4500);
                    }
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                    ErrorLogUtils.log(TAG,
                            "已经进入diag service   蓝牙打开失败  ",
                            "ing");
                }
                
                // Created lazily here if the ACL receiver has not already created it.
                if (Constant.mChatService == null)
                {
                    setupChat();
                }
                // All three conditions must hold; otherwise MSG_BT_CONNECT_FAIL is posted without
                // an attempt.
                if (Constant.mChatService != null
                        && mBluetoothAdapter != null
                        && mBluetoothAdapter.isEnabled())
                {
                    ErrorLogUtils.log(TAG,
                            "connectBluetoothAddress -----> connectRfcommSocket start",
                            "ing");
                    boolean connect = Constant.mChatService.connectRfcommSocket(
                            DiagnoseService.this,
                            BTAddress);
                    ErrorLogUtils.log(TAG,
                            "connectBluetoothAddress -----> connectRfcommSocket end "
                                    + connect,
                            "ing");
                    if (connect)
                    { // 连接成功
                        if (DownloadBinUpgrade == 0)
                        {
                            // The flag must be true before the thread starts, or its while loop
                            // would exit at once.
                            SET_MODE_START = true;
                            new SetModeThread().start(); // 模式设置
                            
                            // 启动设置模式的超时计时
                            startTimerOut();
                            
                        }
                        else
                        {// 进入下载模式
                            try
                            {
                                // Pauses 1 s after connecting before the download upgrade is
                                // posted.
                                Thread.sleep(1000);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            EricLogUtil.i("DiagnoseService ---------------> 已经进入downloadbin  upgrade:"+binPath);
                            mHandler.sendEmptyMessage(MSG_UPGRADE_DOWNLOADBIN);
                            
                        }
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
                        
                    }
                }// end if
                else
                {
                    mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
                }
                
            }// end run
        }.start();
    }
    
    private void connectWifi()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike the Bluetooth path, WiFi needs no adapter, only the shared chat service.
                if (Constant.mChatService == null)
                {
                    ErrorLogUtils.log(TAG, "connectWifi -----> 1", "ing");
                    setupChat();
                }
                if (Constant.mChatService != null)
                {
                    
                    ErrorLogUtils.log(TAG,
                            "connectWifi -----> connectWIFISocket start",
                            "ing");
                    // Blocks this worker thread until the WiFi socket attempt returns.
                    boolean connect = Constant.mChatService.connectWIFISocket();
                    ErrorLogUtils.log(TAG,
                            "connectWifi -----> connectWIFISocket end"
                                    + connect,
                            "ing");
                    if (connect)
                    {// 连接成功
                        // The WiFi path always enters mode setup, whatever DownloadBinUpgrade
                        // holds.
                        SET_MODE_START = true;
                        new SetModeThread().start(); // 模式设置
                        // 启动设置模式的超时计时
                        startTimerOut();
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
                    }
                }// end if
            }
        }).start();
    }
    
    TimerTask timerTask = new TimerTask()
    {
        @Override
        public void run()
        {
            if (!FAST_DIAG_SRART)
            {
                DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(
                        DiagnoseService.ERROR_CODE_SET_MODE_FAIL);
            }
        }
    };
    
    HandlerThread handlerThread = null;
    
    TimerOutHandler timerOutHandler = null;
    
    /**
     * Quits any earlier timer first, so at most one timeout is pending; message 0 is delivered on
     * the new thread after 10000 ms.
     */
    private void startTimerOut()
    {
        quitTimerOut();
        handlerThread = new HandlerThread("start_timer_out");
        handlerThread.start();
        timerOutHandler = new TimerOutHandler(handlerThread.getLooper());
        timerOutHandler.sendEmptyMessageDelayed(0, 10000);
    }
    
    private void quitTimerOut()
    {
        if (handlerThread != null)
        {
            // Quitting the looper discards the pending delayed message, so a cancelled timer never
            // reports a failure.
            handlerThread.quit();
            handlerThread = null;
            timerOutHandler = null;
        }
    }
    
    /**
     * Runs on the start_timer_out HandlerThread, so the failure report is made off the main
     * thread.
     */
    class TimerOutHandler extends Handler
    {
        public TimerOutHandler(Looper looper)
        {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Only message 0 is sent, by startTimerOut, and it reports
                // ERROR_CODE_SET_MODE_FAIL.
                case 0:
                    ErrorLogUtils.log(TAG,
                            "------------> set mode  timer out  <-----------",
                            "ing");
                    DiagnoseServiceUtil.getInstance(DiagnoseService.this)
                            .onDiagnoseFail(
                                    DiagnoseService.ERROR_CODE_SET_MODE_FAIL);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 加载检测库
     */
    public void loadSo() throws UnsatisfiedLinkError
    {
        EricLogUtil.v("DiagnoseService ----> Load so new  sdPaths--->"
                + filePath);
        // filePath gets a trailing slash, so a directory like /sdcard/diag becomes /sdcard/diag/.
        StdJni mStdJni = new StdJni();
        mStdJni.setCallbackEnv(filePath + "/");
        // 启动线程
        new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Waits 2 s before the native diagnosis starts; an interrupt only logs
                            // and proceeds.
                            Thread.sleep(2000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        EricLogUtil.d("DiagnoseService ---------> 开始检测");
                        // 通过检测库，进入检测
                        DynamicDepot jni = new DynamicDepot();
                        // Runs on this worker thread, so the main thread is not blocked while the
                        // native diagnosis runs.
                        jni.DiagnoseMain();
                    }
                }).start();
    }
    
    // 循环发送设置模式命令
    private class SetModeThread extends Thread
    {
        /**
         * Counts sends for logging only.
         */
        volatile int count;
        
        public SetModeThread()
        {
            super();
        }
        
        @Override
        public void run()
        {
            EricLogUtil.i("DiagnoseService ----------> start  set mode  thread_ID:"
                    + this.getId());
            // Repeats until SET_MODE_START is cleared by the start broadcast or onDestroy; the
            // timeout alone does not clear it.
            while (SET_MODE_START)
            {
                // Each pass sends the diagnosis mode through DataStreamUtil over the current
                // connection.
                DataStreamUtil.getInstance(DiagnoseService.this).sendData(
                        DataStreamUtil.MODE_DIAG);
                count++;
                EricLogUtil.i("DiagnoseService ----------> start  set mode  count:"
                        + count);
                try
                {
                    // At 500 ms per pass, about 20 sends go out within the 10-second timeout
                    // window.
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }// end SetModeThread
    
}// end class
