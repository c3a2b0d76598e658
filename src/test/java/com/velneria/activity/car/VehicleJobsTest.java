package com.velneria.activity.car;

import static com.velneria.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Vehicles: switch the current vehicle, add a vehicle, activate a connector, vehicle info
 * (default, delete), change the plate, configuration file, connector management, alarm
 * settings, SMS alarms and emergency contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /** Connectors of stubs/server/data.json. */
    static final String SN = "967790001234";
    static final String SN2 = "967790002468";

    CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // the phone's storage card is in: the app keeps its downloads there, a folder of this test
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        takeDown();
        TestApp.logout();
        server.stop();
    }

    // ---- how a user works the screens ----

    /**
     * Taps a list row as a user does, a moment after the previous tap anywhere: the rows drop a tap
     * that comes within half a second of the last click (Utils.isTooWorryClick, on the wall clock).
     */
    static void tapRow(final View row) throws Exception {
        pause();
        row.performClick();
        TestApp.idle();
    }

    /** The row at index of a BaseViewUtils list (rows carry their index as tag). */
    static View row(ViewGroup items, int index) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (Integer.valueOf(index).equals(child.getTag())) {
                return child;
            }
        }
        throw new AssertionError("no row " + index);
    }

    /** The text a BaseViewUtils row shows as its content. */
    static String rowText(ViewGroup items, int index) {
        StringBuilder text = new StringBuilder();
        collectText(row(items, index), text);
        return text.toString();
    }

    static void collectText(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        TestApp.idle();
    }

    /** Picks an item of the latest list dialog. */
    static void choose(String item) {
        MaterialDialog dialog = dialog();
        List<CharSequence> items = dialog.getItems();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (item.equals(items.get(i).toString())) {
                index = i;
            }
        }
        assertTrue(item + " not in " + items, index >= 0);
        TestApp.idle();
        RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestApp.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();

    /** The screen that the last tap on {@code from} opened, created and shown (as TestApp.next). */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /** A screen that finished goes away as Android takes it down (onDestroy). */
    static void gone(Activity screen) {
        assertTrue("screen did not close", screen.isFinishing());
        ActivityController<? extends Activity> controller = SCREENS.remove(screen);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestApp.idle();
    }

    /** Takes down the screens a test left (as Android does when the app goes away). */
    static void takeDown() {
        for (ActivityController<? extends Activity> controller : SCREENS.values()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already down
            }
        }
        SCREENS.clear();
    }

    /** Hands the result the child screen finished with back to the screen that opened it. */
    static void returnResult(Activity parent, Intent opened, Activity child) {
        assertTrue("screen did not close", child.isFinishing());
        gone(child);
        shadowOf(parent).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestApp.idle();
    }

    /** Picks an entry of an expandable picker (brand or plate region): a group, or a child of it. */
    static void pick(ExpandableListView list, String group, String child) {
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View groupView = adapter.getGroupView(g, false, null, list);
            if (!collect(groupView).contains(group + "|")) {
                continue;
            }
            if (child == null) {
                list.performItemClick(groupView, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return;
            }
            list.expandGroup(g);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View childView = adapter.getChildView(g, c, false, null, list);
                if (collect(childView).contains(child + "|")) {
                    list.performItemClick(childView, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    return;
                }
            }
        }
        throw new AssertionError("no " + group + "/" + child);
    }

    static String collect(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    static void waitToast(final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    // ---- the jobs ----

    /** Screens the main screen opened on its own (the advert) are passed over. */
    static void passOver(ActivityController<GoloMainActivity> main) {
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // passed over
        }
    }

    /** Logs in a moment after the last tap (the login button drops a tap within half a second of another). */
    static void login(ActivityController<GoloMainActivity> main, String mobile) throws Exception {
        passOver(main);
        pause();
        TestApp.login(main, mobile, "secret1");
    }

    /** Half a second of the user's time (the wall clock the app's tap filter reads). */
    static void pause() throws Exception {
        final long start = System.currentTimeMillis();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() - start > 550;
            }
        });
    }

    /** Opens the me tab. */
    static void meTab(ActivityController<GoloMainActivity> main) {
        passOver(main);
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
    }

    /**
     * A user with no car adds two through the add screen and its plate-region, brand and
     * model pickers: a brand with sub brands and one without; a plate already used and a short VIN
     * are refused.
     */
    @Test
    public void addVehicles() throws Exception {
        TestApp.addUser(server, "13800000101", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        login(main, "13800000101");
        meTab(main);
        // the "my cars" row: no car yet, the prompt offers to add one
        tapRow(main.get().findViewById(R.id.cars_info));
        press(dialog(), DialogAction.POSITIVE);
        VehicleAddActivity add = next(main.get(), VehicleAddActivity.class);
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals(add.getString(R.string.please_select_car_region), toast());

        fillCar(add, "广东", "粤B", "a1234", "大众", "一汽-大众", "速腾", "自动", "1.6", "L", "LFV2A21K8C4000001");
        ShadowToast.reset();
        add.findViewById(R.id.btn_add_car).performClick();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(add.getString(R.string.car_create_suc));
        // a new car goes on to its connector's activation
        ConnectorActivateActivity activate = next(add, ConnectorActivateActivity.class);
        gone(add);
        assertEquals("粤BA1234", text(activate, R.id.txt_brand));
        activate.finish();
        gone(activate);

        // now the row opens the car's info, whose "+" adds another
        tapRow(main.get().findViewById(R.id.cars_info));

        VehicleInfoActivity info = next(main.get(), VehicleInfoActivity.class);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤BA1234"));
        info.getRightMenuView(0).performClick();
        add = next(info, VehicleAddActivity.class);
        fillCar(add, "广东", "粤B", "a1234", "丰田", null, "凯美瑞", "手动", "2", "T", "JTDBR32E720000002");
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals(add.getString(R.string.car_the_same), toast());
        type(add, R.id.et_car_palte, "c5678");
        type(add, R.id.et_vin, "JTDBR32E72000000");
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals("VIN 不能少于17位", toast());
        type(add, R.id.et_vin, "JTDBR32E720000002");
        ShadowToast.reset();
        add.findViewById(R.id.btn_add_car).performClick();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(add.getString(R.string.car_create_suc));
        activate = next(add, ConnectorActivateActivity.class);
        gone(add);
        activate.finish();
        gone(activate);
        // the info screen follows the new car, which is now the current one
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤BC5678"));

        List<JSONObject> cars = server.store().find("cars", null, null);
        assertEquals(2, cars.size());
        JSONObject vw = cars.get(0);
        assertEquals("粤BA1234", vw.getString("mine_car_plate_num"));
        assertEquals("1", vw.getString("car_series_id"));
        assertEquals("大众", vw.getString("car_series_name"));
        assertEquals("11", vw.getString("car_sub_type_id"));
        assertEquals("一汽-大众", vw.getString("car_sub_type_name"));
        assertEquals("VW", vw.getString("auto_code"));
        assertEquals("速腾", vw.getString("car_type_id"));
        assertEquals("2015", vw.getString("car_producing_year"));
        assertEquals("1", vw.getString("car_gearbox_type"));
        assertEquals("1.6L", vw.getString("car_displacement"));
        assertEquals("LFV2A21K8C4000001", vw.getString("car_brand_vin"));
        JSONObject toyota = cars.get(1);
        assertEquals("粤BC5678", toyota.getString("mine_car_plate_num"));
        assertEquals("2", toyota.getString("car_series_id"));
        assertNull(toyota.getString("car_sub_type_id"));
        assertEquals("TOYOTA", toyota.getString("auto_code"));
        assertEquals("0", toyota.getString("car_gearbox_type"));
        assertEquals("2.0T", toyota.getString("car_displacement"));
    }

    /** The title of a screen with the car window (WithCarWindow): the current car's plate. */
    static TextView carTitle(Activity screen) {
        return (TextView) screen.findViewById(R.id.car_num);
    }

    /** Taps the car window in the title and picks the car with that plate from its list. */
    static void switchCar(Activity screen, String plate) {
        ((View) carTitle(screen).getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (plate.equals(((CarCord) list.getAdapter().getItem(i)).getMine_car_plate_num())) {
                list.performItemClick(null, i, i);
                TestApp.idle();
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no car " + plate);
    }

    /** Logs in and opens the info screen of the current car from the me tab. */
    VehicleInfoActivity openInfo(ActivityController<GoloMainActivity> main, String mobile) throws Exception {
        login(main, mobile);
        meTab(main);
        tapRow(main.get().findViewById(R.id.cars_info));
        return next(main.get(), VehicleInfoActivity.class);
    }

    /**
     * The car window in the title of the car tab and of the info screen lists the user's
     * cars; the one picked becomes the current car everywhere.
     */
    @Test
    public void switchCurrentVehicle() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000102", "secret1");
        TestApp.addCar(server, user, "粤B10001", "");
        TestApp.addCar(server, user, "粤B10002", "");
        TestApp.addCar(server, user, "粤B10003", SN);
        final ActivityController<GoloMainActivity> main = TestApp.startMain();
        login(main, "13800000102");
        TestApp.tab(main.get(), 0).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B10001".equals(carTitle(main.get()).getText().toString());
            }
        });
        switchCar(main.get(), "粤B10003");
        assertEquals("粤B10003", carTitle(main.get()).getText().toString());

        meTab(main);
        tapRow(main.get().findViewById(R.id.cars_info));
        VehicleInfoActivity info = next(main.get(), VehicleInfoActivity.class);
        assertEquals("粤B10003", carTitle(info).getText().toString());
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(SN));
        switchCar(info, "粤B10002");
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤B10002"));
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(info.getString(R.string.activated_immediately)));
        info.finish();
        main.pause().resume();
        TestApp.tab(main.get(), 0).performClick();
        TestApp.idle();
        assertEquals("粤B10002", carTitle(main.get()).getText().toString());
    }

    /**
     * Each of two cars gets its connector from the info screen's connector row: a serial
     * of the wrong form, a wrong password, an unknown serial, one already active on this car or on
     * another user's car are refused with their own message.
     */
    @Test
    public void activateConnectors() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000103", "secret1");
        TestApp.addCar(server, user, "粤B20001", "");
        TestApp.addCar(server, user, "粤B20002", "");
        JSONObject other = TestApp.addUser(server, "13800000199", "secret1");
        TestApp.addCar(server, other, "粤B29999", "979990001357");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000103");

        ConnectorActivateActivity activate = openActivation(info);
        assertEquals("粤B20001", text(activate, R.id.txt_brand));
        activateWith(activate, "96779000123", "12345678");
        assertEquals(activate.getString(R.string.connector_serialNo_input_error_hint), toast());
        activateWith(activate, SN, "87654321");
        waitToast(activate.getString(R.string.password_error));
        activateWith(activate, "967790009999", "12345678");
        waitToast(activate.getString(R.string.connector_no_exist));
        activateWith(activate, "979990001357", "13571357");
        waitToast(activate.getString(R.string.connector_already_activated_by_other));
        activateWith(activate, SN, "12345678");
        waitToast(activate.getString(R.string.activate_success));
        returnResult(info, opened, activate);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(SN));

        switchCar(info, "粤B20002");
        activate = openActivation(info);
        assertEquals("粤B20002", text(activate, R.id.txt_brand));
        activateWith(activate, SN, "12345678");
        waitToast(activate.getString(R.string.connector_already_actiivated));
        activateWith(activate, SN2, "24682468");
        waitToast(activate.getString(R.string.activate_success));
        returnResult(info, opened, activate);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(SN2));

        assertEquals(SN, server.store().first("cars", "mine_car_plate_num", "粤B20001").getString("serial_no"));
        assertEquals(SN2, server.store().first("cars", "mine_car_plate_num", "粤B20002").getString("serial_no"));
        // each activation tells the connector to fetch its configuration
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.store().find("device_commands", "type", "new_config").size() == 2;
            }
        });
    }

    /**
     * The info screens of four cars: one is made the default, then all are deleted in turn
     * (a cancelled delete keeps the car); the screen moves to the neighbouring car, the next one
     * or for the last of the list the one before, and closes when no car is left.
     */
    @Test
    public void vehicleInfoDefaultAndDelete() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000104", "secret1");
        TestApp.addCar(server, user, "粤B40001", SN);
        TestApp.addCar(server, user, "粤B40002", "");
        TestApp.addCar(server, user, "粤B40003", "");
        TestApp.addCar(server, user, "粤B40004", "");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000104");
        View setDefault = info.findViewById(R.id.txt_default_car);
        View delete = info.findViewById(R.id.txt_delete_car);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤B40001"));
        assertEquals(View.GONE, setDefault.getVisibility());

        switchCar(info, "粤B40002");
        assertEquals(View.VISIBLE, setDefault.getVisibility());
        ShadowToast.reset();
        setDefault.performClick();
        waitToast(info.getString(R.string.car_set_suc));
        assertEquals(View.GONE, setDefault.getVisibility());
        assertEquals("1", server.store().first("cars", "mine_car_plate_num", "粤B40002").getString("is_default"));
        assertEquals("0", server.store().first("cars", "mine_car_plate_num", "粤B40001").getString("is_default"));

        // a car inside the list: the next one follows
        deleteCar(info);
        assertEquals("粤B40003", carTitle(info).getText().toString());
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤B40003"));
        // the first car: the next one follows too
        switchCar(info, "粤B40001");
        deleteCar(info);
        assertEquals("粤B40003", carTitle(info).getText().toString());
        // a delete the user cancels keeps the car
        delete.performClick();
        press(dialog(), DialogAction.NEGATIVE);
        assertEquals(2, server.store().find("cars", "user_id", user.getString("user_id")).size());
        // the last car of the list: the one before follows
        switchCar(info, "粤B40004");
        deleteCar(info);
        assertEquals("粤B40003", carTitle(info).getText().toString());
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤B40003"));
        // with the only car gone the screen closes
        deleteCar(info);
        assertTrue(info.isFinishing());
        assertTrue(server.store().find("cars", "user_id", user.getString("user_id")).isEmpty());
    }

    static void deleteCar(VehicleInfoActivity info) throws Exception {
        ShadowToast.reset();
        info.findViewById(R.id.txt_delete_car).performClick();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(info.getString(R.string.car_del_suc));
    }

    /**
     * The plate row of the info screen opens the plate editor; a missing region or number
     * and a plate another car has are refused; the plates of two cars are changed.
     */
    @Test
    public void changePlates() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000105", "secret1");
        TestApp.addCar(server, user, "粤B50001", "");
        TestApp.addCar(server, user, "粤B50002", SN);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000105");

        VehicleModifyCarNumActivity modify = openPlateEditor(info);
        modify.findViewById(R.id.btn_add_car).performClick();
        assertEquals(modify.getString(R.string.please_select_car_region), toast());
        pickRegion(modify, "广东", "粤B");
        modify.findViewById(R.id.btn_add_car).performClick();
        assertEquals(modify.getString(R.string.car_pl_plate), toast());
        type(modify, R.id.et_car_palte, "50002");
        modify.findViewById(R.id.btn_add_car).performClick();
        assertEquals(modify.getString(R.string.car_the_same), toast());
        type(modify, R.id.et_car_palte, "5a003");
        ShadowToast.reset();
        modify.findViewById(R.id.btn_add_car).performClick();
        waitToast("修改成功");
        gone(modify);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 0).contains("粤B5A003"));
        assertEquals("粤B5A003", carTitle(info).getText().toString());

        switchCar(info, "粤B50002");
        modify = openPlateEditor(info);
        pickRegion(modify, "广东", "粤S");
        type(modify, R.id.et_car_palte, "50004");
        ShadowToast.reset();
        modify.findViewById(R.id.btn_add_car).performClick();
        waitToast("修改成功");
        gone(modify);
        assertEquals("粤S50004", carTitle(info).getText().toString());

        String userId = user.getString("user_id");
        List<JSONObject> cars = server.store().find("cars", "user_id", userId);
        assertEquals("粤B5A003", cars.get(0).getString("mine_car_plate_num"));
        assertEquals("粤S50004", cars.get(1).getString("mine_car_plate_num"));
        // the rest of the car stays as it was
        assertEquals(SN, cars.get(1).getString("serial_no"));
    }

    VehicleModifyCarNumActivity openPlateEditor(VehicleInfoActivity info) throws Exception {
        tapRow(row(info.vehicleInfoLayoutBinding.items, 0));
        return next(info, VehicleModifyCarNumActivity.class);
    }

    /** The region prefix of a plate, from the region picker. */
    static void pickRegion(Activity screen, String region, String prefix) throws Exception {
        screen.findViewById(R.id.txt_car_plate).performClick();
        Intent opened = shadowOf(screen).peekNextStartedActivity();
        final CarPlateActivity plates = next(screen, CarPlateActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return plates.binding.expandlistview.getExpandableListAdapter() != null;
            }
        });
        pick(plates.binding.expandlistview, region, prefix);
        returnResult(screen, opened, plates);
        assertEquals(prefix, text(screen, R.id.txt_car_plate));
    }

    /**
     * The connector row of a car with a connector opens the connector screen: its serial
     * and activation date; the connector of one car is deleted (after a cancelled try), that of
     * another is replaced, which leads to activating one again.
     */
    @Test
    public void manageConnectors() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000106", "secret1");
        TestApp.addCar(server, user, "粤B60001", SN).put("reg_time", "2024-03-05 10:20:30");
        TestApp.addCar(server, user, "粤B60002", SN2).put("reg_time", "2024-04-01 08:00:00");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000106");

        tapRow(row(info.vehicleInfoLayoutBinding.items, 8));
        Intent opened = shadowOf(info).peekNextStartedActivity();
        final ConnectorManagerActivity connector = next(info, ConnectorManagerActivity.class);
        final ViewGroup rows = (ViewGroup) connector.findViewById(R.id.items);
        assertTrue(rowText(rows, 0).contains(SN));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowText(rows, 1).contains("2024-03-05 10:20:30");
            }
        });
        connector.findViewById(R.id.delete_connector).performClick();
        press(dialog(), DialogAction.NEGATIVE);
        assertFalse(connector.isFinishing());
        ShadowToast.reset();
        connector.findViewById(R.id.delete_connector).performClick();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(connector.getString(R.string.unregister_golo_suc));
        returnResult(info, opened, connector);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(info.getString(R.string.activated_immediately)));
        assertEquals("", server.store().first("cars", "mine_car_plate_num", "粤B60001").getString("serial_no"));

        switchCar(info, "粤B60002");
        tapRow(row(info.vehicleInfoLayoutBinding.items, 8));
        opened = shadowOf(info).peekNextStartedActivity();
        ConnectorManagerActivity second = next(info, ConnectorManagerActivity.class);
        assertTrue(rowText((ViewGroup) second.findViewById(R.id.items), 0).contains(SN2));
        ShadowToast.reset();
        second.findViewById(R.id.change_connector).performClick();
        press(dialog(), DialogAction.POSITIVE);
        waitToast(second.getString(R.string.replace_connector_success));
        assertTrue(second.isFinishing());
        assertEquals("", server.store().first("cars", "mine_car_plate_num", "粤B60002").getString("serial_no"));
        returnResult(info, opened, second);
        assertTrue(rowText(info.vehicleInfoLayoutBinding.items, 8).contains(info.getString(R.string.activated_immediately)));
        // the freed connector of the first car goes on the second
        ConnectorActivateActivity activate = next(second, ConnectorActivateActivity.class);
        gone(second);
        assertEquals("粤B60002", text(activate, R.id.txt_brand));
        activateWith(activate, SN, "12345678");
        waitToast(activate.getString(R.string.activate_success));
        assertEquals(SN, server.store().first("cars", "mine_car_plate_num", "粤B60002").getString("serial_no"));
    }

    /**
     * The configuration row opens the car's configuration; the configuration file of its
     * model is looked up and downloaded (with the licence off the unpacked files are removed again,
     * as the code says); the VIN is changed once. A connector whose examine mode is 2 offers no
     * download.
     */
    @Test
    public void vehicleConfiguration() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000107", "secret1");
        JSONObject vw = TestApp.addCar(server, user, "粤B70001", SN);
        vw.put("auto_code", "VW");
        vw.put("car_type_id", "速腾");
        vw.put("car_gearbox_type", "1");
        vw.put("car_displacement", "1.4T");
        JSONObject toyota = TestApp.addCar(server, user, "粤B70002", SN2);
        toyota.put("auto_code", "TOYOTA");
        toyota.put("car_type_id", "卡罗拉");
        toyota.put("car_gearbox_type", "0");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000107");

        final CarConfigActivity config = downloadConfiguration(info);
        ViewGroup rows = (ViewGroup) config.findViewById(R.id.items);
        assertTrue(rowText(rows, 2).contains("速腾"));
        assertTrue(rowText(rows, 5).contains("自动"));
        // the server works out the configuration of the model, the app fetches and unpacks it
        waitUnpacked();
        JSONObject state = server.store().first("config_state", "serial_no", SN);
        assertEquals("VW", state.getString("configured"));
        assertTrue(state.getJSONArray("downloaded").contains(1001));
        assertFalse(new File(ConnectorManagerInterface.getDownloadPath(SN), Utils.getRequestLanguage()).exists());
        assertNull(VehicleConfigTools.getLocateConfigFileInfo(SN));

        config.findViewById(R.id.text_change_config).performClick();
        Intent opened = shadowOf(config).peekNextStartedActivity();
        VehicleConfigModifyActivity modify = next(config, VehicleConfigModifyActivity.class);
        type(modify, R.id.et_vin, "LFV2A21K8C400");
        modify.findViewById(R.id.btn_submit).performClick();
        assertEquals(modify.getString(R.string.vin_length_error), toast());
        type(modify, R.id.et_vin, "LFV2A21K8C4000777");
        ShadowToast.reset();
        modify.findViewById(R.id.btn_submit).performClick();
        waitToast(modify.getString(R.string.setting_success));
        returnResult(config, opened, modify);
        assertTrue(rowText(rows, 0).contains("LFV2A21K8C4000777"));
        assertEquals(View.GONE, config.findViewById(R.id.text_change_config).getVisibility());
        assertEquals("LFV2A21K8C4000777", vw.getString("car_brand_vin"));
        assertEquals(1, vw.getIntValue("is_change"));
        config.finish();
        gone(config);

        switchCar(info, "粤B70002");
        final int checks = server.count(InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE);
        tapRow(row(info.vehicleInfoLayoutBinding.items, 7));
        final CarConfigActivity second = next(info, CarConfigActivity.class);
        assertTrue(rowText((ViewGroup) second.findViewById(R.id.items), 2).contains("卡罗拉"));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.count(InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE) == checks + 1;
            }
        });
        TestApp.waitFor(() -> second.findViewById(R.id.text_download_config).getVisibility() == View.GONE);
    }

    /** Waits until the app reports a configuration package unpacked (its own log). */
    static void waitUnpacked() throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("downloadConfigFile")) {
                    if (item.msg.contains("解压完成")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Opens the configuration of the current car and taps its download button once offered: the
     * layout shows the download text from the start, the button acts only once the version check
     * has answered (its loading dialog closed).
     */
    CarConfigActivity downloadConfiguration(VehicleInfoActivity info) throws Exception {
        tapRow(row(info.vehicleInfoLayoutBinding.items, 7));
        final CarConfigActivity config = next(info, CarConfigActivity.class);
        final TextView download = (TextView) config.findViewById(R.id.text_download_config);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GoloProgressDialog.dialog == null
                        && config.getString(R.string.car_download_config).equals(download.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, download.getVisibility());
        ShadowLog.clear();
        download.performClick();
        return config;
    }

    /** The rows of the list screen, laid out as the screen shows them (null for a row off the list). */
    static List<View> listRows(Activity screen) {
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull("no list", list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : holder.itemView);
        }
        return rows;
    }

    /** The row of the list whose name starts with text. */
    static View listRow(Activity screen, String text) {
        for (View row : listRows(screen)) {
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.item_name);
            if (name != null && name.getText().toString().startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String rowName(Activity screen, String text) {
        return ((TextView) listRow(screen, text).findViewById(R.id.item_name)).getText().toString();
    }

    static boolean checked(Activity screen, String text) {
        return ((CompoundButton) listRow(screen, text).findViewById(R.id.check)).isChecked();
    }

    /** The value the server keeps for an alarm item of a car. */
    String alarm(JSONObject car, int itemId) {
        for (JSONObject row : server.store().find("car_alarms", "mine_car_id", car.getString("mine_car_id"))) {
            if (row.getIntValue("item_id") == itemId) {
                return row.getString("value");
            }
        }
        return null;
    }

    /** Taps an alarm row and waits until the server has the new setting and the list is reloaded. */
    void toggleAlarm(final Activity screen, final String name, final boolean on) throws Exception {
        listRow(screen, name).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return checked(screen, name) == on;
            }
        });
    }

    /**
     * The alarm settings of two cars: alarms are switched on and off; switching on the
     * water temperature and vibration alarms asks for their threshold; a threshold dialog left as
     * it was changes nothing.
     */
    @Test
    public void alarmSettings() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000108", "secret1");
        JSONObject first = TestApp.addCar(server, user, "粤B80001", SN);
        JSONObject second = TestApp.addCar(server, user, "粤B80002", SN2);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000108");

        tapRow(row(info.vehicleInfoLayoutBinding.items, 9));
        final VehicleNotifySettingActivity alarms = next(info, VehicleNotifySettingActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listRows(alarms).size() == 8;
            }
        });
        assertEquals("车辆安全", ((TextView) listRows(alarms).get(0).findViewById(R.id.item_name)).getText().toString());
        assertFalse(checked(alarms, "碰撞报警"));

        toggleAlarm(alarms, "碰撞报警", true);
        assertEquals("1", alarm(first, 1));
        // the water temperature alarm comes on with the server's threshold, 105 ℃
        toggleAlarm(alarms, "水温过高", true);
        assertEquals("105", alarm(first, 2));
        MaterialDialog water = dialog();
        assertEquals(alarms.getString(R.string.pl_set_wather_tp_th), water.getTitleView().getText().toString());
        SeekBar seek = (SeekBar) water.getCustomView().findViewById(R.id.seek_tpt);
        assertEquals(5, seek.getProgress());
        // left as it was, OK keeps the threshold (nothing is sent)
        press(water, DialogAction.POSITIVE);
        assertFalse(water.isShowing());
        // the name of a switched-on alarm opens its threshold again
        listRow(alarms, "水温过高").findViewById(R.id.item_name).performClick();
        water = dialog();
        seek = (SeekBar) water.getCustomView().findViewById(R.id.seek_tpt);
        seek.setProgress(12);
        press(water, DialogAction.POSITIVE);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowName(alarms, "水温过高").contains("112");
            }
        });
        assertEquals("112", alarm(first, 2));
        assertEquals(1, server.count(InterfaceConfig.WARNING_PARAM_SET));
        toggleAlarm(alarms, "碰撞报警", false);
        assertEquals("0", alarm(first, 1));
        assertEquals("112", alarm(first, 2));
        alarms.finish();
        gone(alarms);

        switchCar(info, "粤B80002");
        tapRow(row(info.vehicleInfoLayoutBinding.items, 9));
        final VehicleNotifySettingActivity other = next(info, VehicleNotifySettingActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listRows(other).size() == 8;
            }
        });
        // the other car's alarms are its own
        assertFalse(checked(other, "水温过高"));
        toggleAlarm(other, "震动报警", true);
        assertEquals("1.5", alarm(second, 15));
        MaterialDialog vibration = dialog();
        SeekBar sensitivity = (SeekBar) vibration.getCustomView().findViewById(R.id.seek_vibration);
        sensitivity.setProgress(99);
        press(vibration, DialogAction.POSITIVE);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowName(other, "震动报警").contains("G-sensor低");
            }
        });
        assertEquals("10", alarm(second, 15));
        assertEquals("112", alarm(first, 2));
    }

    /** The SMS alarm switches the server keeps for a car: item id to show. */
    int smsShow(JSONObject car, int itemId) {
        for (JSONObject row : server.store().find("sms_alarms", "mine_car_id", car.getString("mine_car_id"))) {
            if (row.getIntValue("item_id") == itemId) {
                return row.getIntValue("show");
            }
        }
        return 0;
    }

    void toggleSms(final Activity screen, final String name, final boolean on) throws Exception {
        listRow(screen, name).findViewById(R.id.item_layout).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return checked(screen, name) == on;
            }
        });
    }

    /**
     * The SMS alarms of two cars are switched on and off; emergency contacts are set and
     * changed; a malformed number or one already listed is refused.
     */
    @Test
    public void smsAlarmsAndContacts() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000109", "secret1");
        JSONObject first = TestApp.addCar(server, user, "粤B90001", SN);
        JSONObject second = TestApp.addCar(server, user, "粤B90002", SN2);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        VehicleInfoActivity info = openInfo(main, "13800000109");

        tapRow(row(info.vehicleInfoLayoutBinding.items, 10));
        final VehicleSmsNotifySettingActivity sms = next(info, VehicleSmsNotifySettingActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listRows(sms).size() == 3;
            }
        });
        // only the alarms with contacts show them
        assertEquals(View.GONE, listRow(sms, "非法启动").findViewById(R.id.contacts).getVisibility());
        assertEquals(View.VISIBLE, listRow(sms, "紧急求助").findViewById(R.id.contacts).getVisibility());

        toggleSms(sms, "非法启动", true);
        toggleSms(sms, "碰撞", true);
        assertEquals(1, smsShow(first, 3));
        assertEquals(1, smsShow(first, 1));
        toggleSms(sms, "非法启动", false);
        assertEquals(0, smsShow(first, 3));
        assertEquals(1, smsShow(first, 1));

        UpdateEmergencyContactActivity contact = openContact(sms, 0);
        type(contact, R.id.contact, "1390000");
        contact.findViewById(R.id.save).performClick();
        assertEquals(contact.getString(R.string.phone_format_error), toast());
        saveContact(sms, contact, "13900000001");
        contact = openContact(sms, 1);
        type(contact, R.id.contact, "13900000001");
        contact.findViewById(R.id.save).performClick();
        assertEquals(contact.getString(R.string.contact_is_exits), toast());
        saveContact(sms, contact, "13900000002");
        // a contact is changed in place
        contact = openContact(sms, 0);
        assertEquals("13900000001", text(contact, R.id.contact));
        saveContact(sms, contact, "13900000003");
        assertTrue(collect(listRow(sms, "紧急求助").findViewById(R.id.items)).contains("13900000003|"));
        assertTrue(collect(listRow(sms, "紧急求助").findViewById(R.id.items)).contains("13900000002|"));
        List<JSONObject> contacts = server.store().find("sms_contacts", "serial_no", SN);
        JSONObject help = contacts.get(0).getIntValue("item_id") == 100 ? contacts.get(0) : contacts.get(1);
        assertEquals("13900000003", help.getJSONArray("contacts").getString(0));
        assertEquals("13900000002", help.getJSONArray("contacts").getString(1));
        sms.finish();
        gone(sms);

        switchCar(info, "粤B90002");
        tapRow(row(info.vehicleInfoLayoutBinding.items, 10));
        final VehicleSmsNotifySettingActivity other = next(info, VehicleSmsNotifySettingActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listRows(other).size() == 3;
            }
        });
        assertFalse(checked(other, "碰撞"));
        toggleSms(other, "紧急求助", true);
        assertEquals(1, smsShow(second, 100));
        assertEquals(0, smsShow(second, 1));
        assertEquals(1, smsShow(first, 1));
    }

    /** Taps the contact row at position of the emergency-help alarm. */
    UpdateEmergencyContactActivity openContact(VehicleSmsNotifySettingActivity sms, int position) throws Exception {
        ViewGroup items = (ViewGroup) listRow(sms, "紧急求助").findViewById(R.id.items);
        tapRow(row(items, position));
        opened = shadowOf(sms).peekNextStartedActivity();
        return next(sms, UpdateEmergencyContactActivity.class);
    }

    void saveContact(VehicleSmsNotifySettingActivity sms, UpdateEmergencyContactActivity contact, String mobile) throws Exception {
        type(contact, R.id.contact, mobile);
        ShadowToast.reset();
        ShadowToast.reset();
        contact.findViewById(R.id.save).performClick();
        waitToast(contact.getString(R.string.save_successful));
        returnResult(sms, opened, contact);
    }

    Intent opened;

    /** Taps the connector row of a car with no connector: the activation screen opens. */
    ConnectorActivateActivity openActivation(VehicleInfoActivity info) throws Exception {
        tapRow(row(info.vehicleInfoLayoutBinding.items, 8));
        opened = shadowOf(info).peekNextStartedActivity();
        return next(info, ConnectorActivateActivity.class);
    }

    static void activateWith(ConnectorActivateActivity activate, String serialNo, String password) {
        ShadowToast.reset();
        type(activate, R.id.et_serial_no, serialNo);
        type(activate, R.id.et_serial_pwd, password);
        activate.findViewById(R.id.txtActivate).performClick();
        TestApp.idle();
    }

    /** Fills the add screen: plate region and number, brand (and sub brand), model, year, gearbox, displacement, VIN. */
    static void fillCar(VehicleAddActivity add, String region, String prefix, String plate, String brand, String subBrand,
                String model, String gearBox, String displacement, String unit, String vin) throws Exception {
        // the region prefix comes from the plate picker
        add.findViewById(R.id.txt_car_plate).performClick();
        Intent opened = shadowOf(add).peekNextStartedActivity();
        final CarPlateActivity plates = next(add, CarPlateActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return plates.binding.expandlistview.getExpandableListAdapter() != null;
            }
        });
        pick(plates.binding.expandlistview, region, prefix);
        returnResult(add, opened, plates);
        type(add, R.id.et_car_palte, plate);

        add.findViewById(R.id.brand_area).performClick();
        opened = shadowOf(add).peekNextStartedActivity();
        final CarBrandActivity brands = next(add, CarBrandActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ExpandableListView) brands.findViewById(R.id.expandlistview)).getExpandableListAdapter() != null;
            }
        });
        pick((ExpandableListView) brands.findViewById(R.id.expandlistview), brand, subBrand);
        returnResult(add, opened, brands);

        add.findViewById(R.id.model_area).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getItems() != null;
            }
        });
        choose(model);
        add.findViewById(R.id.seller_year_area).performClick();
        choose("2015");
        add.findViewById(R.id.gear_box_area).performClick();
        choose(gearBox);
        add.findViewById(R.id.car_displacemen_enter).performClick();
        choose(unit);
        type(add, R.id.txt_car_displacemen, displacement);
        type(add, R.id.et_vin, vin);
    }
}
