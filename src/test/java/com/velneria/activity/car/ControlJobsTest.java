package com.velneria.activity.car;

import static com.velneria.activity.car.VehicleJobsTest.dialog;
import static com.velneria.activity.car.VehicleJobsTest.gone;
import static com.velneria.activity.car.VehicleJobsTest.next;
import static com.velneria.activity.car.VehicleJobsTest.passOver;
import static com.velneria.activity.car.VehicleJobsTest.press;
import static com.velneria.activity.car.VehicleJobsTest.returnResult;
import static com.velneria.activity.car.VehicleJobsTest.text;
import static com.velneria.activity.car.VehicleJobsTest.toast;
import static com.velneria.activity.car.VehicleJobsTest.type;
import static com.velneria.activity.car.VehicleJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.car.treasure.guoli.wxapi.WXPayEntryActivity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.setting.activity.ChangeControlPwdActivity;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.WiFiManagerActivity;
import com.velneria.activity.traffic.TrafficManagerActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import connector.ConnectorStandIn;
import server.CloudServer;

/**
 * Remote control and the connector's services: remote control (commands, trial, purchase,
 * control password, phone binding), reset the control password by SMS code, change the control
 * password, SIM data traffic, the connector's Wi-Fi hotspot.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    static final String SN = VehicleJobsTest.SN;
    /** The phone's IMEI: the connector is controlled from this phone. */
    static final String IMEI = "868888000000001";
    /** A golo 4G connector of the data file that is set on the box itself (old mode). */
    static final String SN_4G = "979990002460";

    CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId(IMEI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        VehicleJobsTest.takeDown();
        TestApp.logout();
        server.stop();
    }

    /** Logs in; the car tab then shows the user's current car. */
    static ActivityController<GoloMainActivity> start(String mobile) throws Exception {
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleJobsTest.login(main, mobile);
        passOver(main);
        TestApp.tab(main.get(), 0).performClick();
        TestApp.idle();
        return main;
    }

    /** The remote control item of the car tab's menu, tapped once the car list has come (the title shows a car). */
    static VehicleControlActivity openControl(final ActivityController<GoloMainActivity> main) throws Exception {
        TestApp.waitFor(() -> {
            android.widget.TextView car = (android.widget.TextView) main.get().findViewById(R.id.car_num);
            return car != null && car.getText().length() > 0 && !main.get().getString(R.string.no_cars).equals(car.getText().toString());
        });
        passOver(main);
        final ViewGroup menu = (ViewGroup) main.get().findViewById(R.id.top_one_layout);
        menu.getChildAt(3).performClick();
        TestApp.idle();
        return next(main.get(), VehicleControlActivity.class);
    }

    static String latestCode(CloudServer server, String mobile) {
        List<JSONObject> codes = server.store().find("codes", "mobile", mobile);
        return codes.get(codes.size() - 1).getString("code");
    }

    static boolean visible(android.app.Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The first use of remote control from the car tab: the phone is bound to the car, a
     * control password is set (the reset screen); a control is bought: WeChat pay is not there, the
     * order stays unpaid and the control closed, until this test pays it; then a command goes to
     * the car (a second tap at once is refused); the trial opens the other controls. The next time
     * the control password is asked for; a wrong one is refused.
     */
    @Test
    public void remoteControl() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000201", "secret1");
        TestApp.addCar(server, user, "粤B00201", SN);
        ActivityController<GoloMainActivity> main = start("13800000201");

        final VehicleControlActivity control = openControl(main);
        // the phone is bound to the car's control, then no control password is set yet
        MaterialDialog prompt = saying("为了您的车辆控制安全，请先设置控制密码");
        assertEquals(IMEI, server.store().first("control", "serial_no", SN).getString("mobile_code"));
        press(prompt, DialogAction.POSITIVE);
        Intent opened = shadowOf(control).peekNextStartedActivity();
        VehicleControlResetPswActivity reset = next(control, VehicleControlResetPswActivity.class);
        assertEquals("13800000201", text(reset, R.id.phone));
        reset.findViewById(R.id.send_code).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.store().find("codes", "mobile", "13800000201").isEmpty();
            }
        });
        type(reset, R.id.code, latestCode(server, "13800000201"));
        type(reset, R.id.psw, "123456");
        ShadowToast.reset();
        reset.findViewById(R.id.complete).performClick();
        waitToast("设置新密码成功");
        returnResult(control, opened, reset);
        assertEquals(MD5Util.MD5("123456"), user.getString("control_password"));

        // the service: 10 yuan a year, a free trial of 7 days
        press(dialog(), DialogAction.POSITIVE); // the disclaimer
        assertTrue(visible(control, R.id.layout_probation));
        assertTrue(visible(control, R.id.vehicle_button3));
        assertFalse(visible(control, R.id.vehicle_button1));
        control.findViewById(R.id.vehicle_button3).performClick();
        MaterialDialog buy = dialog();
        assertEquals(control.getString(R.string.vehicle_control_buy_hint, "10.00"), buy.getContentView().getText().toString());
        ShadowToast.reset();
        press(buy, DialogAction.POSITIVE);
        waitToast(control.getString(R.string.install_weixierr));
        JSONObject order = server.store().first("orders", "serial_no", SN);
        assertEquals("g13", order.getString("goods_id"));
        assertFalse(order.getBooleanValue("paid"));
        // unpaid, finding the car stays closed
        assertTrue(visible(control, R.id.vehicle_button3));
        assertFalse(visible(control, R.id.vehicle_button1));

        // this test alone pays the order, as WeChat would, and WeChat's result screen reports it
        order.put("paid", true);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errorcode", 0)).setup();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return visible(control, R.id.vehicle_button1);
            }
        });
        assertEquals("支付成功", toast());
        TextView findCar = (TextView) control.findViewById(R.id.vehicle_button1);
        assertEquals(control.getString(R.string.vehicle_find_car), findCar.getText().toString());
        ShadowToast.reset();
        findCar.performClick();
        waitToast(control.getString(R.string.vehicle_control_ex_suc));
        JSONObject command = server.store().first("control_commands", "serial_no", SN);
        assertNotNull(command);
        assertTrue(command.getString("content").length() > 8);
        findCar.performClick();
        assertEquals(control.getString(R.string.click_too_fast), toast());
        assertEquals(1, server.store().find("control_commands", "serial_no", SN).size());
        // the doors are not bought: closed until the trial starts
        control.findViewById(R.id.vehicle_car_door).performClick();
        assertTrue(visible(control, R.id.vehicle_button3));
        assertFalse(visible(control, R.id.vehicle_button1));

        // the trial: the screen reloads, the doors open
        control.findViewById(R.id.txt_probation).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !visible(control, R.id.vehicle_button3);
            }
        });
        assertFalse(visible(control, R.id.layout_probation));
        assertTrue(((TextView) control.findViewById(R.id.txt_probation_day)).getText().toString().contains("7"));
        assertEquals("关门", text(control, R.id.vehicle_button1));
        assertEquals("开门", text(control, R.id.vehicle_button2));
        control.finish();
        gone(control);

        // next time: the control password
        final VehicleControlActivity again = openControl(main);
        MaterialDialog password = passwordDialog();
        password.getInputEditText().setText("654321");
        ShadowToast.reset();
        press(password, DialogAction.POSITIVE);
        waitToast("控制密码验证失败");
        assertTrue(password.isShowing());
        password.getInputEditText().setText("123456");
        press(password, DialogAction.POSITIVE);
        final MaterialDialog asked = password;
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !asked.isShowing();
            }
        });
        assertTrue(visible(again, R.id.vehicle_button1));
    }

    /** A user whose control password is already set (as the reset screen leaves it). */
    JSONObject userWithPassword(String mobile, String password) {
        JSONObject user = TestApp.addUser(server, mobile, "secret1");
        user.put("control_password", MD5Util.MD5(password));
        return user;
    }

    /** Opens remote control for a phone already bound; returns when the password is asked for. */
    static MaterialDialog passwordDialog() throws Exception {
        return titled("控制密码验证");
    }

    /** Waits for the dialog whose text ends with this. */
    static MaterialDialog saying(final String end) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && ((MaterialDialog) d).getContentView().getText().toString().endsWith(end);
            }
        });
        return dialog();
    }

    /** Waits for the dialog with this title. */
    static MaterialDialog titled(final String title) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing()
                        && title.equals(((MaterialDialog) d).getTitleView().getText().toString());
            }
        });
        return dialog();
    }

    /**
     * The "forgot password" of the control password dialog: a new control password is set
     * with an SMS code; a short code, a short password and a wrong code are refused. Then the new
     * password is the one asked for, twice over.
     */
    @Test
    public void resetControlPassword() throws Exception {
        JSONObject user = userWithPassword("13800000202", "111111");
        TestApp.addCar(server, user, "粤B00202", SN);
        ActivityController<GoloMainActivity> main = start("13800000202");

        VehicleControlActivity control = openControl(main);
        MaterialDialog password = passwordDialog();
        press(password, DialogAction.NEUTRAL);
        Intent opened = shadowOf(control).peekNextStartedActivity();
        VehicleControlResetPswActivity reset = next(control, VehicleControlResetPswActivity.class);
        reset.findViewById(R.id.send_code).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.store().find("codes", "mobile", "13800000202").isEmpty();
            }
        });
        String code = latestCode(server, "13800000202");
        type(reset, R.id.code, "12");
        type(reset, R.id.psw, "222222");
        reset.findViewById(R.id.complete).performClick();
        assertEquals("验证码输入错误", toast());
        type(reset, R.id.code, code);
        type(reset, R.id.psw, "222");
        reset.findViewById(R.id.complete).performClick();
        assertEquals("请输入6位数字密码", toast());
        type(reset, R.id.code, code.equals("000000") ? "000001" : "000000");
        type(reset, R.id.psw, "222222");
        ShadowToast.reset();
        reset.findViewById(R.id.complete).performClick();
        waitToast("新密码设置失败");
        assertEquals(MD5Util.MD5("111111"), user.getString("control_password"));
        type(reset, R.id.code, code);
        ShadowToast.reset();
        reset.findViewById(R.id.complete).performClick();
        waitToast("设置新密码成功");
        assertEquals(MD5Util.MD5("222222"), user.getString("control_password"));
        returnResult(control, opened, reset);
        assertFalse(password.isShowing());
        control.finish();
        gone(control);

        // the old password no longer opens remote control, the new one does
        for (String tried : new String[]{"111111", "222222"}) {
            final VehicleControlActivity again = openControl(main);
            password = passwordDialog();
            password.getInputEditText().setText(tried);
            ShadowToast.reset();
            press(password, DialogAction.POSITIVE);
            if (tried.equals("111111")) {
                waitToast("控制密码验证失败");
                assertTrue(password.isShowing());
            } else {
                titled("免责声明");
                assertFalse(password.isShowing());
            }
            again.finish();
            gone(again);
        }
    }

    /**
     * The control password row of the settings opens the change screen: a short or
     * unconfirmed new password and a wrong old one are refused; the password is changed twice.
     */
    @Test
    public void changeControlPassword() throws Exception {
        JSONObject user = userWithPassword("13800000203", "111111");
        ActivityController<GoloMainActivity> main = start("13800000203");
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.soft_setting));
        MineSoftwareSettingActivity settings = next(main.get(), MineSoftwareSettingActivity.class);

        for (String[] change : new String[][]{{"111111", "222222"}, {"222222", "333333"}}) {
            VehicleJobsTest.tapRow(settings.findViewById(R.id.control_pwd));
            ChangeControlPwdActivity screen = next(settings, ChangeControlPwdActivity.class);
            if (change[0].equals("111111")) {
                type(screen, R.id.old_pwd, "111111");
                type(screen, R.id.new_pwd, "222");
                type(screen, R.id.sure_pwd, "222");
                screen.findViewById(R.id.submit).performClick();
                assertEquals("密码必须设置6位数字", toast());
                type(screen, R.id.new_pwd, "222222");
                type(screen, R.id.sure_pwd, "222223");
                screen.findViewById(R.id.submit).performClick();
                assertEquals("两次输入的密码不一致", toast());
                type(screen, R.id.old_pwd, "999999");
                type(screen, R.id.sure_pwd, "222222");
                ShadowToast.reset();
                screen.findViewById(R.id.submit).performClick();
                waitToast("原密码错误");
                assertFalse(screen.isFinishing());
                assertEquals(MD5Util.MD5("111111"), user.getString("control_password"));
            }
            type(screen, R.id.old_pwd, change[0]);
            type(screen, R.id.new_pwd, change[1]);
            type(screen, R.id.sure_pwd, change[1]);
            ShadowToast.reset();
            screen.findViewById(R.id.submit).performClick();
            waitToast("修改成功");
            gone(screen);
            assertEquals(MD5Util.MD5(change[1]), user.getString("control_password"));
        }
    }

    /**
     * The remote control's gates: a car controlled from another phone is taken over with the SMS code sent to
     * the account (a wrong code is refused); an account without a mobile is asked to bind one; a
     * connector without remote control shows what supports it.
     */
    @Test
    public void remoteControlGates() throws Exception {
        JSONObject user = userWithPassword("13800000204", "111111");
        TestApp.addCar(server, user, "粤B00204", SN);
        TestApp.addCar(server, user, "粤B00205", VehicleJobsTest.SN2);
        JSONObject bound = new JSONObject(true);
        bound.put("serial_no", SN);
        bound.put("mobile_code", "868888000009999");
        server.store().insert("control", bound);
        ActivityController<GoloMainActivity> main = start("13800000204");

        VehicleControlActivity control = openControl(main);
        // the code is sent to the account's mobile
        MaterialDialog confirm = saying("13800000204");
        String code = latestCode(server, "13800000204");
        confirm.getInputEditText().setText(code.equals("000000") ? "000001" : "000000");
        ShadowToast.reset();
        press(confirm, DialogAction.POSITIVE);
        waitToast("验证失败");
        assertEquals("868888000009999", bound.getString("mobile_code"));
        confirm.getInputEditText().setText(code);
        press(confirm, DialogAction.POSITIVE);
        passwordDialog();
        assertFalse(confirm.isShowing());
        assertEquals(IMEI, bound.getString("mobile_code"));
        control.finish();
        gone(control);

        // the second car's connector has no remote control
        switchCar(main, "粤B00205");
        final VehicleControlActivity other = openControl(main);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return other.findViewById(R.id.support_link) != null;
            }
        });
        other.finish();
        gone(other);

        // the account's mobile is unbound (elsewhere): remote control asks to bind one first
        user.remove("mobile");
        switchCar(main, "粤B00204");
        final VehicleControlActivity unbound = openControl(main);
        MaterialDialog bind = saying("此功能需要绑定手机才可以使用");
        press(bind, DialogAction.NEGATIVE);
        assertTrue(unbound.isFinishing());
    }

    /** Picks the current car in the car tab's title. */
    static void switchCar(ActivityController<GoloMainActivity> main, String plate) {
        TestApp.tab(main.get(), 0).performClick();
        TestApp.idle();
        VehicleJobsTest.switchCar(main.get(), plate);
    }

    /** The SIM plan screen for the current car. Nothing in the app opens it (see the report). */
    static TrafficManagerActivity openTraffic() {
        ActivityController<TrafficManagerActivity> controller = Robolectric.buildActivity(TrafficManagerActivity.class).setup();
        VehicleJobsTest.SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    static String waitText(final android.app.Activity screen, final int id) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, id).length() > 0;
            }
        });
        return text(screen, id);
    }

    /**
     * The SIM traffic row of the me tab opens the recharge page of the connector's SIM card;
     * the plan of each of three connectors shows as its kind: country-wide, province and country,
     * unlimited. A car without a connector has no SIM card to show.
     */
    @Test
    public void simTraffic() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000207", "secret1");
        TestApp.addCar(server, user, "粤B00207", SN);
        TestApp.addCar(server, user, "粤B00208", VehicleJobsTest.SN2);
        TestApp.addCar(server, user, "粤B00209", "979990001357");
        TestApp.addCar(server, user, "粤B00210", "");
        // a connector the cloud knows no SIM card of
        TestApp.addCar(server, user, "粤B00213", "967790003333");
        ActivityController<GoloMainActivity> main = start("13800000207");
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.traffic_manager));
        final GoloMainActivity screen = main.get();
        final Intent[] page = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                page[0] = shadowOf(screen).getNextStartedActivity();
                return page[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        assertTrue(page[0].getDataString().endsWith("&iccid=89860012345678901234"));

        TrafficManagerActivity traffic = openTraffic();
        assertEquals("612.50MB", waitText(traffic, R.id.traffic1));
        assertEquals(traffic.getString(R.string.mobile_flow_sim_name), text(traffic, R.id.traffic_name));
        assertEquals("2025-12-31", text(traffic, R.id.end_date1));
        assertFalse(visible(traffic, R.id.type2));

        switchCar(main, "粤B00208");
        traffic = openTraffic();
        assertEquals("1.00GB", waitText(traffic, R.id.traffic1));
        assertEquals(traffic.getString(R.string.unicom_flow_sim_name), text(traffic, R.id.traffic_name));
        assertTrue(visible(traffic, R.id.type2));
        assertEquals("2.00GB", text(traffic, R.id.traffic2));

        switchCar(main, "粤B00209");
        traffic = openTraffic();
        assertEquals("99.00元/年", waitText(traffic, R.id.traffic1));
        assertEquals("车联网不限流量包", text(traffic, R.id.traffic_name));
        assertEquals(traffic.getString(R.string.package_price), text(traffic, R.id.traffic1_title));

        // no connector, no SIM card: the row offers the explanation page instead
        switchCar(main, "粤B00210");
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.traffic_manager));
        MaterialDialog fail = saying(main.get().getString(R.string.get_sim_card_fail));
        press(fail, DialogAction.NEGATIVE);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // the cloud has no SIM card for the connector: the same offer
        switchCar(main, "粤B00213");
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.traffic_manager));
        fail = saying(main.get().getString(R.string.get_sim_card_fail));
        assertTrue(fail.isShowing());
    }

    /**
     * The connector Wi-Fi row of the me tab: the hotspot is switched off and on, its name
     * and password are set (a short name is refused) and reset. A connector that cannot be set
     * through the cloud shows the old mode.
     */
    @Test
    public void connectorWifi() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000208", "secret1");
        TestApp.addCar(server, user, "粤B00211", SN);
        TestApp.addCar(server, user, "粤B00212", VehicleJobsTest.SN2);
        TestApp.addCar(server, user, "粤B00214", SN_4G);
        ActivityController<GoloMainActivity> main = start("13800000208");
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.wifi_setting));
        final WifiSettingActivity wifi = next(main.get(), WifiSettingActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return wifi.toggleButton != null && wifi.toggleButton.isChecked();
            }
        });
        assertTrue(visible(wifi, R.id.reset_wifi_name_and_password));
        ViewGroup rows = (ViewGroup) wifi.findViewById(R.id.items);
        assertTrue(VehicleJobsTest.rowText(rows, 0).contains(SN));

        ShadowToast.reset();
        VehicleJobsTest.tapRow(VehicleJobsTest.row(rows, 1));
        waitToast(wifi.getString(R.string.wifi_hot_closed));
        assertFalse(wifi.toggleButton.isChecked());
        final JSONObject hotspot = server.store().first("wifi", "serial_no", SN);
        assertEquals(0, hotspot.getIntValue("status"));
        ShadowToast.reset();
        VehicleJobsTest.tapRow(VehicleJobsTest.row(rows, 1));
        waitToast(wifi.getString(R.string.wifi_hot_opened));
        assertEquals(1, hotspot.getIntValue("status"));

        wifi.findViewById(R.id.setting_wifi_name_and_password).performClick();
        final WiFiManagerActivity manager = next(wifi, WiFiManagerActivity.class);
        assertEquals("golo_1234", waitText(manager, R.id.et_wifi_name));
        assertEquals("12345678", text(manager, R.id.et_wifi_pwd));
        type(manager, R.id.et_wifi_name, "mycar");
        manager.findViewById(R.id.txt_set).performClick();
        assertEquals(manager.getString(R.string.wifi_name_digit_limit), toast());
        type(manager, R.id.et_wifi_name, "mycar_wifi");
        type(manager, R.id.et_wifi_pwd, "pass12345");
        ShadowToast.reset();
        manager.findViewById(R.id.txt_set).performClick();
        waitToast(manager.getString(R.string.setting_success));
        gone(manager);
        assertEquals("mycar_wifi", hotspot.getString("name"));
        assertEquals("pass12345", hotspot.getString("password"));

        wifi.findViewById(R.id.reset_wifi_name_and_password).performClick();
        ShadowToast.reset();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(wifi.getString(R.string.reset_wifi_successful));
        assertEquals("golo_1234", hotspot.getString("name"));
        wifi.finish();
        gone(wifi);

        // the second connector is set on the box itself (old mode): its serial only
        switchCar(main, "粤B00212");
        TestApp.tab(main.get(), 3).performClick();
        passOver(main);
        VehicleJobsTest.tapRow(main.get().findViewById(R.id.wifi_setting));
        final WifiSettingActivity old = next(main.get(), WifiSettingActivity.class);
        final ViewGroup oldRows = (ViewGroup) old.findViewById(R.id.items);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return oldRows.getChildCount() > 0;
            }
        });
        assertTrue(VehicleJobsTest.rowText(oldRows, 0).contains(VehicleJobsTest.SN2));
        assertNull(old.toggleButton);
        assertFalse(visible(old, R.id.reset_wifi_name_and_password));
        old.finish();
        gone(old);

        // a golo 4G box in the old mode is asked itself, through its Wi-Fi API
        String carFile = Files.createTempFile("golo4g", ".json").toString();
        Files.write(Paths.get(carFile), new String(Files.readAllBytes(Paths.get("stubs/connector/car.json")),
                StandardCharsets.UTF_8).replace(SN, SN_4G).getBytes(StandardCharsets.UTF_8));
        ConnectorStandIn box = new ConnectorStandIn(carFile);
        box.start(0, 18092, 0);
        try {
            switchCar(main, "粤B00214");
            TestApp.tab(main.get(), 3).performClick();
            passOver(main);
            VehicleJobsTest.tapRow(main.get().findViewById(R.id.wifi_setting));
            final WifiSettingActivity golo4g = next(main.get(), WifiSettingActivity.class);
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ((ViewGroup) golo4g.findViewById(R.id.items)).getChildCount() > 0;
                }
            });
            golo4g.findViewById(R.id.setting_wifi_name_and_password).performClick();
            WiFiManagerActivity boxForm = next(golo4g, WiFiManagerActivity.class);
            assertEquals("golo_1234", waitText(boxForm, R.id.et_wifi_name));
            assertEquals("12345678", text(boxForm, R.id.et_wifi_pwd));
        } finally {
            box.stop();
        }
    }
}
