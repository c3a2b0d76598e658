package com.velneria.activity.car;

import static com.velneria.TestApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.mibevik.expedition.util.DiagnoseService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.velneria.GoloApplication;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.remote.control.RemoteControlActivity;
import com.velneria.activity.remote.control.RemoteControlHistoryActivity;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.activity.report.ReportWebViewActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import connector.ConnectorStandIn;
import server.CloudServer;
import server.DiagActions;

/**
 * Diagnosis: basic detection, one-key fault-code clearing, technician
 * remote diagnosis, and the diagnosis service that reads the car through the connector.
 * <p>
 * The cloud runs a check, a clear or a remote session on the car and reports to the app through
 * the car helper's chat messages (XMPP server stand-in), so each test runs the message service
 * the login starts. Connectors of stubs/server/data.json: {@link #SN_CLOUD} (checks in the cloud,
 * examine mode 2), {@link #SN_LOCAL} (checks over the phone's Wi-Fi link to the box, examine mode
 * 1; fault codes and data streams of stubs/connector/car.json), {@link #SN_CHECK_ONLY} (a 4G box
 * that cannot clear fault codes).
 * </p>
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobsTest {

    static final String SN_CLOUD = "967790002468";
    static final String SN_LOCAL = "967790001234";
    static final String SN_CHECK_ONLY = "979990001357";

    CloudServer server;
    ConnectorStandIn box;
    GoloMessageService messages;
    final List<DiagnoseService> services = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.destroyAll();
        for (DiagnoseService service : services) {
            // the check screens are gone: the system stops their diagnosis service
            service.onDestroy();
        }
        if (messages != null) {
            // the chat session ends as at logout (disconnects from the chat server, clears the caches)
            messages.exit();
            MessageMainFragment.isCreate = false;
        }
        if (box != null) {
            box.stop();
        }
        server.stop();
    }

    // ---- how a user works the screens ----

    ActivityController<GoloMainActivity> loginWithCars(String mobile, String... platesAndSerials) throws Exception {
        JSONObject user = TestApp.addUser(server, mobile, "secret1");
        for (int i = 0; i < platesAndSerials.length; i += 2) {
            TestApp.addCar(server, user, platesAndSerials[i], platesAndSerials[i + 1]);
        }
        final ActivityController<GoloMainActivity> main = TestApp.keep(TestApp.startMain());
        TestApp.login(main, mobile, "secret1");
        messages = TestApp.startMessageService();
        waitCar(main.get(), platesAndSerials[0]);
        return main;
    }

    static void waitCar(final GoloMainActivity main, final String plate) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return plate.equals(text(main.findViewById(R.id.car_num)));
            }
        });
    }

    /** The item at column of row (0..2) of the car tab's menu. */
    static View menu(GoloMainActivity main, int row, int column) {
        int[] rows = {R.id.top_one_layout, R.id.top_two_layout, R.id.top_three_layout};
        return ((ViewGroup) main.findViewById(rows[row])).getChildAt(column);
    }

    /** Picks the car at position in the title's car list. */
    static void pickCar(GoloMainActivity main, int position) {
        ((View) main.findViewById(R.id.car_num).getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        TestApp.idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for a showing MaterialDialog whose title or content holds text. */
    static MaterialDialog waitDialog(final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing() && shown(d.getWindow().getDecorView()).contains(text);
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        TestApp.idle();
    }

    static void waitToast(final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * The screen of that class the app opens next (waiting for it), created and shown; screens
     * opened before it (adverts of the main screen) are passed over.
     */
    static <T extends Activity> T waitNext(Activity from, Class<T> cls) throws Exception {
        return opened(from, cls).get();
    }

    static <T extends Activity> ActivityController<T> opened(final Activity from, final Class<T> cls) throws Exception {
        TestApp.destroyFinished();
        final Intent[] found = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (cls.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return TestApp.keep(Robolectric.buildActivity(cls, found[0]).setup());
    }

    /** The diagnosis service the app started last, running (Android starts it). */
    DiagnoseService diagnoseService() {
        DiagnoseService service = TestApp.startedService(DiagnoseService.class);
        assertNotNull("the diagnosis service was not started", service);
        services.add(service);
        return service;
    }

    /** The car's box on this machine, reached over the phone's Wi-Fi (app_six.properties ports). */
    void connectBox() throws Exception {
        box = new ConnectorStandIn("stubs/connector/car.json");
        box.start(ApplicationConfig.appInfo.connector_port, 18092, ApplicationConfig.appInfo.connector_udp_port);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The check list the app shows before a check over the phone's link to the box, once the cloud
     * answered the configuration file's check and the box answered.
     */
    static Dialog waitPreCheck() throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return goloChecked(d) && !text(d.findViewById(R.id.diag_process_config_file_check_value)).equals(d.getContext().getString(R.string.golo_checking))
                        && text(d.findViewById(R.id.diag_process_connect_golo_check_value)).isEmpty();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    // ---- the jobs ----

    /**
     * A check run by the cloud (progress, result, its report, which then is the car's last
     * report), and on the second car the check list before a check over the phone's link to the box.
     */
    @Test
    public void basicDetection() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000021", "粤B24680", SN_CLOUD, "粤B12340", SN_LOCAL);

        TestApp.tap(menu(main.get(), 0, 0));
        BasicDetectionActivity basic = waitNext(main.get(), BasicDetectionActivity.class);
        assertTrue(shown(basic.getWindow().getDecorView()).contains("粤B24680|"));
        // no check was made yet: the last-report link says so
        waitFor("last_report", 1);
        TestApp.tap(basic.findViewById(R.id.check_last_report));
        assertEquals("没有检测到上一次的检测报告", ShadowToast.getTextOfLatestToast());

        TestApp.tap(basic.findViewById(R.id.diag));
        press(waitDialog(basic.getString(R.string.diag_process_vehicle_fire_confirm)), DialogAction.POSITIVE);
        InspectionProcessActicity check = waitNext(basic, InspectionProcessActicity.class);
        MaterialDialog done = waitDialog(check.getString(R.string.diag_complete));
        // the cloud's progress reached the screen
        assertEquals("90%", text(check.findViewById(R.id.progress)));
        assertEquals("正在读取数据流", text(check.findViewById(R.id.car_inspection_process_tip)));
        List<JSONObject> reports = server.store().find("reports", "serial_no", SN_CLOUD);
        assertEquals(1, reports.size());
        press(done, DialogAction.POSITIVE);
        Intent report = shadowOf(check).getNextStartedActivity();
        assertEquals(ReportWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(reports.get(0).getString("report_url"), reportUrl(report));
        assertTrue(check.isFinishing());
        assertTrue(basic.isFinishing());

        // the report just made is the car's last report now
        TestApp.tap(menu(main.get(), 0, 0));
        basic = waitNext(main.get(), BasicDetectionActivity.class);
        waitFor("last_report", 2);
        TestApp.tap(basic.findViewById(R.id.check_last_report));
        report = shadowOf(basic).getNextStartedActivity();
        assertEquals(ReportWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(reports.get(0).getString("report_url"), reportUrl(report));
        basic.finish();

        // the second car's box is checked over the phone's Wi-Fi: the app lists what it checked
        connectBox();
        pickCar(main.get(), 1);
        waitCar(main.get(), "粤B12340");
        TestApp.tap(menu(main.get(), 0, 0));
        basic = waitNext(main.get(), BasicDetectionActivity.class);
        TestApp.tap(basic.findViewById(R.id.diag));
        Dialog preCheck = waitPreCheck();
        assertEquals(basic.getString(R.string.diag_process_connect_golo), text(preCheck.findViewById(R.id.diag_process_connect_golo_check_label)));
        assertEquals(basic.getString(R.string.diag_process_network), text(preCheck.findViewById(R.id.diag_process_network_check_label)));
        // the car was never configured, so the check cannot go on: the button only retries
        assertEquals(basic.getString(R.string.checked_config_file_fail), text(preCheck.findViewById(R.id.diag_process_config_file_check_value)));
        assertEquals(basic.getString(R.string.retry), text(preCheck.findViewById(R.id.diag_process_btn_ok)));
        assertEquals(1, server.store().find("reports", null, null).size());
    }

    /**
     * The cloud clears the car's fault codes (progress, the result); a second clear finds
     * none left; a box that cannot clear fault codes gets no clear button.
     */
    @Test
    public void oneKeyClearCode() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000022", "粤B12340", SN_LOCAL, "粤B13570", SN_CHECK_ONLY);

        for (String result : new String[]{"已清除2个故障码", "已清除0个故障码"}) {
            TestApp.tap(menu(main.get(), 0, 1));
            OneKeyClearCodeActivity clear = waitNext(main.get(), OneKeyClearCodeActivity.class);
            waitFor("device_support", 1);
            assertEquals(clear.getString(R.string.immediately_clear_code), text(clear.findViewById(R.id.diag)));
            TestApp.tap(clear.findViewById(R.id.diag));
            press(waitDialog(clear.getString(R.string.diag_process_vehicle_fire_confirm)), DialogAction.POSITIVE);
            OneKeyCLearCodeProgressActivity progress = waitNext(clear, OneKeyCLearCodeProgressActivity.class);
            MaterialDialog done = waitDialog(result);
            assertEquals("100%", text(progress.findViewById(R.id.progress)));
            assertEquals("清码完成", text(progress.findViewById(R.id.car_inspection_process_tip)));
            press(done, DialogAction.POSITIVE);
            assertTrue(progress.isFinishing());
            assertTrue(clear.isFinishing());
        }
        assertTrue(server.store().first("device_faults", "serial_no", SN_LOCAL).getJSONArray("faults").isEmpty());

        // the 4G box of the second car only checks: its screen says clearing is not supported
        pickCar(main.get(), 1);
        waitCar(main.get(), "粤B13570");
        TestApp.tap(menu(main.get(), 0, 1));
        OneKeyClearCodeActivity clear = waitNext(main.get(), OneKeyClearCodeActivity.class);
        final View page = clear.getWindow().getDecorView();
        final String noSupport = clear.getString(R.string.no_support_one_key_clear_code);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(page).contains(noSupport);
            }
        });
    }

    /**
     * The diagnosis service (DiagnoseService) reads the car through its box: set mode, the
     * diagnosis library's requests, fault codes and data streams parsed by the app, the report
     * uploaded. With the box switched off the service cannot reach it and the screen offers a new
     * try.
     * <p>
     * The check screen is opened as the check list's continue button opens it: that button
     * needs the car's configuration file on the phone, which the licence gate (off here) keeps
     * from being saved.
     * </p>
     */
    @Test
    public void diagnosisServiceReadsTheCar() throws Exception {
        connectBox();
        ActivityController<GoloMainActivity> main = loginWithCars("13800000031", "粤B12340", SN_LOCAL);
        TestApp.tap(menu(main.get(), 0, 0));
        BasicDetectionActivity basic = waitNext(main.get(), BasicDetectionActivity.class);
        TestApp.tap(basic.findViewById(R.id.diag));
        TestApp.tap(waitPreCheck().findViewById(R.id.diag_process_btn_cancel));
        // the box is switched off before the check starts
        box.stop();

        Intent start = new Intent(basic, InspectionProcessActicity.class);
        start.putExtra(InspectionProcessActicity.START_DIAG, true);
        basic.startActivity(start);
        final InspectionProcessActicity check = waitNext(basic, InspectionProcessActicity.class);
        DiagnoseService service = diagnoseService();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.suggested_submit) != null;
            }
        });
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(check.getString(R.string.vehicle_inspection_exception), text(again.findViewById(R.id.suggested_title)));
        assertEquals(check.getString(R.string.diag_device_bt_connect_fail), text(check.findViewById(R.id.car_inspection_process_text)));
        // the screen stopped the service
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        services.remove(service);
        service.onDestroy();

        connectBox();
        TestApp.tap(again.findViewById(R.id.suggested_submit));
        diagnoseService();
        waitDialog(check.getString(R.string.diag_complete));
        assertEquals("100%", text(check.findViewById(R.id.progress)));
        assertEquals(check.getString(R.string.upload_report_success), text(check.findViewById(R.id.car_inspection_process_tip)));
        JSONObject report = server.store().first("reports", "serial_no", SN_LOCAL);
        // the car's four fault codes in three systems, and its data streams with their units
        assertEquals(4, report.getIntValue("fault_count"));
        for (String code : new String[]{"P0301", "P0420", "P0171", "C0035"}) {
            assertTrue(code, report.getString("fault_codes").contains("\"" + code + "\""));
        }
        assertTrue(report.getString("fault_codes").contains("检测到1缸失火"));
        assertTrue(report.getString("data_flow").contains("780rpm"));
        assertTrue(report.getString("data_flow").contains("14.2V"));
        assertEquals("1", report.getString("kind"));
    }

    /**
     * A running diagnosis service that gets a second start (the check started again) keeps one
     * receiver for the box's mode answer, and none once it is destroyed.
     */
    @Test
    public void diagnosisServiceStartedTwiceLeavesNoReceiver() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DiagnoseService.class);
        start.putExtra("SerialNokey", SN_LOCAL);
        start.putExtra("BluetoothDeviceAddress", "");
        start.putExtra("diagConnectType", 101);
        start.putExtra("mode", DiagnoseService.DIAG_MODE_FAST);
        start.putExtra("DownloadBinUpgrade", 0);
        ServiceController<DiagnoseService> service = Robolectric.buildService(DiagnoseService.class, start).create().startCommand(0, 1);
        service.startCommand(0, 2);
        Intent modeSet = new Intent("com.renvenix.minidiag.diagnose_service_start_diag");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(modeSet).size());
        service.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(modeSet).isEmpty());
    }

    /** The no-device dialog's activate button opens the connector activation screen. */
    @Test
    public void noDeviceDialogOpensActivation() throws Exception {
        Activity screen = TestApp.keep(Robolectric.buildActivity(Activity.class).setup()).get();
        com.renvenix.golo3.diag.DiagnoseUtils.showActiveDevice(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.technician_no_devices), text(dialog.findViewById(R.id.suggested_title)));
        TestApp.tap(dialog.findViewById(R.id.suggested_submit));
        assertEquals(ConnectorActivateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A technician asks to diagnose the car remotely: refused once, then accepted; the
     * session's steps and its report; the session in the history.
     */
    @Test
    public void remoteDiagnosis() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000056", "粤B24680", SN_CLOUD);
        // the history screen (no screen of the tree opens it): no session yet
        ActivityController<RemoteControlHistoryActivity> historyScreen = TestApp.keep(Robolectric.buildActivity(
                RemoteControlHistoryActivity.class, new Intent(main.get(), RemoteControlHistoryActivity.class)).setup());
        final RemoteControlHistoryActivity history = historyScreen.get();
        TestApp.idle();
        RecyclerView sessions = list(history);
        assertTrue(sessions.getAdapter() == null || sessions.getAdapter().getItemCount() == 0);

        DiagActions.remoteRequest(server.store(), SN_CLOUD, "20001");
        MaterialDialog ask = waitDialog("张技师");
        assertTrue(shown(ask.getWindow().getDecorView()).contains("13800020001"));
        press(ask, DialogAction.NEGATIVE);
        waitToast(history.getString(R.string.no_receive_remote_control));

        DiagActions.remoteRequest(server.store(), SN_CLOUD, "20001");
        MaterialDialog again = waitDialog("张技师");
        // the user reads the request a moment (the technician's confirmation arrives meanwhile)
        final long asked = System.currentTimeMillis();
        TestApp.waitFor(() -> System.currentTimeMillis() - asked > 1000);
        press(again, DialogAction.POSITIVE);
        ActivityController<RemoteControlActivity> sessionScreen = opened(history, RemoteControlActivity.class);
        final RemoteControlActivity session = sessionScreen.get();
        assertEquals("张技师", text(session.findViewById(R.id.nick_name)));
        // the session's steps as the technician works, then its report
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(session) != null && list(session).getChildCount() == 3;
            }
        });
        String steps = shown(session.getWindow().getDecorView());
        assertTrue(steps, steps.contains("技师开始远程诊断|"));
        assertTrue(steps, steps.contains("读取故障码：0个|"));
        assertTrue(steps, steps.contains("远程诊断结束|"));
        assertTrue(steps, steps.contains(session.getString(R.string.serviced) + "|"));
        MaterialDialog report = waitDialog("远程诊断报告已生成");
        press(report, DialogAction.POSITIVE);
        Intent page = shadowOf(session).getNextStartedActivity();
        assertEquals(ReportWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.store().first("reports", "serial_no", SN_CLOUD).getString("report_url"), reportUrl(page));
        // the user leaves the session screen; the next request is asked on the screen beneath
        session.finish();
        TestApp.destroyFinished();
        DiagActions.remoteRequest(server.store(), SN_CLOUD, "20002");
        ask = waitDialog("李技师");
        assertSame(history, ((ContextWrapper) ask.getContext()).getBaseContext());
        press(ask, DialogAction.NEGATIVE);
        waitToast(history.getString(R.string.no_receive_remote_control));

        // back in the history: the session, ended
        historyScreen.pause().resume();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView l = list(history);
                return l.getAdapter() != null && l.getAdapter().getItemCount() == 1 && l.getChildCount() == 1;
            }
        });
        assertTrue(shown(list(history).getChildAt(0)).contains("张技师"));
        TestApp.tap(list(history).getChildAt(0));
        final RemoteControlActivity ended = waitNext(history, RemoteControlActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(ended.getWindow().getDecorView()).contains(ended.getString(R.string.serviced) + "|");
            }
        });
    }

    /**
     * The basic detection's Bluetooth box and the connector firmware upgrade: a golo1 box is picked from the
     * phone's Bluetooth devices (DeviceListActivity); on the check screen the diagnosis service
     * reads the box's firmware version over Bluetooth (the engine is off, so no check runs), the
     * app downloads the newer firmware from the cloud and the running diagnosis service flashes it
     * (DownloadBinUpgradeUtil). The Bluetooth radio is the test's: it carries the app's Bluetooth
     * socket to the box's diagnosis socket. (The progress dialog, UpgradeDownloadBINReceiver, is
     * registered only on an Activity context, which Robolectric does not hand to receivers.)
     */
    @Test
    public void bluetoothBoxFirmwareUpgrade() throws Exception {
        String carFile = java.nio.file.Files.createTempFile("golo1", ".json").toString();
        java.nio.file.Files.write(java.nio.file.Paths.get(carFile), new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/connector/car.json")), "UTF-8").replace(SN_LOCAL, SN_GOLO1)
                .replace("\"ignition\": true", "\"ignition\": false").getBytes("UTF-8"));
        box = new ConnectorStandIn(carFile);
        int diagPort = box.start(0, 0, 0)[0];
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice golo = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(golo).setName("golo" + SN_GOLO1);
        shadowOf(golo).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singleton(golo)));
        Radio radio = new Radio(diagPort);

        ActivityController<GoloMainActivity> main = loginWithCars("13800000071", "粤B11110", SN_GOLO1);
        TestApp.tap(menu(main.get(), 0, 0));
        BasicDetectionActivity basic = waitNext(main.get(), BasicDetectionActivity.class);
        TestApp.tap(basic.findViewById(R.id.diag));
        Dialog preCheck = waitPreCheck2();
        assertEquals(basic.getString(R.string.mobile_no_connect_golo_connector), text(preCheck.findViewById(R.id.diag_process_connect_golo_check_label)));
        // the box is picked from the phone's Bluetooth devices
        TestApp.tap(preCheck.findViewById(R.id.diag_process_connect_golo_check_value));
        com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity devices =
                waitNext(basic, com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity.class);
        ListView found = (ListView) devices.findViewById(R.id.bluetooth_device_list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals(devices.getString(R.string.bluetoothconnect_get_bt_address_success), ShadowToast.getTextOfLatestToast());
        assertTrue(devices.isFinishing());
        TestApp.tap(preCheck.findViewById(R.id.diag_process_btn_ok));
        preCheck = waitPreCheck2();
        assertEquals(basic.getString(R.string.diag_process_connect_golo), text(preCheck.findViewById(R.id.diag_process_connect_golo_check_label)));
        TestApp.tap(preCheck.findViewById(R.id.diag_process_btn_cancel));

        Intent start = new Intent(basic, InspectionProcessActicity.class);
        start.putExtra(InspectionProcessActicity.START_DIAG, true);
        basic.startActivity(start);
        waitNext(basic, InspectionProcessActicity.class);
        DiagnoseService service = diagnoseService();
        radio.carry();
        // the box's version is older than the cloud's firmware: it is downloaded and flashed
        final Intent[] upgrade = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                    if (intent.getIntExtra("DownloadBinUpgrade", 0) == 1) {
                        upgrade[0] = intent;
                    }
                }
                return upgrade[0] != null;
            }
        });
        java.io.File bin = new java.io.File(upgrade[0].getStringExtra("downloadbin_path"));
        assertEquals("DPU_V1.01.000.bin", bin.getName());
        assertEquals("DPU download-mode firmware V1.01.000 for golo connectors",
                new String(java.nio.file.Files.readAllBytes(bin.toPath()), "UTF-8"));
        // the running service takes the new start and flashes the box
        radio.reconnect();
        service.onStartCommand(upgrade[0], 0, 2);
        radio.carry();
        // (the transfer takes its time: the app waits 5 s for the box's boot mode and 3 s after it)
        waitUpTo(40, new Callable<Boolean>() {
            public Boolean call() {
                return "V1.01.000".equals(box.car().getString("dpu_version"));
            }
        });
        // (its name, its content, its MD5: 2401, 2403, 2404)
        String sent = box.received().toString();
        assertTrue(sent, sent.contains("2401" + hex("DPU_V1.01.000.bin")));
        assertTrue(sent, sent.contains(hex("DPU download-mode firmware")));
    }

    static void waitUpTo(int seconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            TestApp.idle();
            Thread.sleep(20);
        }
    }

    static String hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes("UTF-8")) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static final String SN_GOLO1 = "967490001111";

    /** The check list before a check, once the box's row is no longer being checked. */
    static Dialog waitPreCheck2() throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return goloChecked(d);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Whether the check list shows the connector check's answer: its label gets an icon once the
     * check starts (the layout's label, 已连接车盒, is shown before any check), its value reads
     * 检测中… until the check answers.
     */
    static boolean goloChecked(Dialog d) {
        TextView label = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.diag_process_connect_golo_check_label);
        return label != null && label.getCompoundDrawables()[0] != null
                && !text(d.findViewById(R.id.diag_process_connect_golo_check_value)).equals(d.getContext().getString(R.string.golo_checking));
    }

    /**
     * The phone's Bluetooth radio: carries the bytes of the app's Bluetooth socket (Robolectric's
     * piped streams) to the box's diagnosis socket on this machine and back.
     */
    static class Radio {
        final int port;
        Object carried;

        Radio(int port) {
            this.port = port;
        }

        /** A new connection gets a new socket (Robolectric keeps one socket for every device). */
        void reconnect() throws Exception {
            java.lang.reflect.Field cached = org.robolectric.shadows.ShadowBluetoothDevice.class.getDeclaredField("bluetoothSocket");
            cached.setAccessible(true);
            cached.set(null, null);
        }

        /** Waits for the app's newest Bluetooth socket and carries it. */
        void carry() throws Exception {
            final java.lang.reflect.Field field = com.mibevik.expedition.BluetoothChat.BluetoothChatService.class.getDeclaredField("btSocket");
            field.setAccessible(true);
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    Object socket = com.mibevik.entity.Constant.mChatService == null ? null
                            : field.get(com.mibevik.entity.Constant.mChatService);
                    return socket != null && socket != carried;
                }
            });
            android.bluetooth.BluetoothSocket socket = (android.bluetooth.BluetoothSocket) field.get(com.mibevik.entity.Constant.mChatService);
            carried = socket;
            final java.net.Socket link = new java.net.Socket("127.0.0.1", port);
            final java.io.InputStream fromApp = shadowOf(socket).getOutputStreamSink();
            final java.io.OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
            pump(fromApp, link.getOutputStream());
            pump(link.getInputStream(), toApp);
        }

        static void pump(final java.io.InputStream in, final java.io.OutputStream out) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    byte[] buffer = new byte[4096];
                    try {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            out.flush();
                        }
                    } catch (java.io.IOException e) {
                        // the link closed
                    }
                }
            }, "radio");
            t.setDaemon(true);
            t.start();
        }
    }

    static RecyclerView list(Activity activity) {
        return findRecycler(activity.getWindow().getDecorView());
    }

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String reportUrl(Intent intent) {
        return ((ReportItem) intent.getExtras().get(BaseWithWebViewActivity.OBJ)).report_url;
    }

    void waitFor(final String action, final int count) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.count(action) >= count;
            }
        });
        Thread.sleep(200);
        TestApp.idle();
    }
}
