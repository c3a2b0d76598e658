package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.renvenix.golo3.R;
import com.velneria.TestApp;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.car.CarHudActivity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.map.EfenceListActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.CloudServer;

/**
 * Car tab: car home (map preview, dashboard toggle, menu gated by login and by the current car's
 * connector), landscape dashboard, HUD, find my car, electronic dog, rescue call.
 */
@RunWith(RobolectricTestRunner.class)
public class CarHomeJobsTest {

    /** Devices of stubs/server/data.json: the user's connector. */
    static final String SN = "967790001234";

    private CloudServer server;
    /** The screens opened, newest first. */
    private final java.util.List<ActivityController<? extends android.app.Activity>> screens =
            new java.util.ArrayList<ActivityController<? extends android.app.Activity>>();

    /** A screen the user leaves (back) when the test ends, so that its polling stops. */
    <T extends android.app.Activity> ActivityController<T> opened(ActivityController<T> screen) {
        screens.add(0, screen);
        return screen;
    }

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // the user allows the phone-state permission the login screen asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends android.app.Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        TestApp.logout();
        server.stop();
    }

    static NewCarFragment carTab(GoloMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCarFragment && f.isAdded()) {
                return (NewCarFragment) f;
            }
        }
        throw new AssertionError("no car tab");
    }

    /** The menu item at column of row (0..2) of the car tab. */
    static View menu(NewCarFragment car, int row, int column) {
        android.widget.LinearLayout[] rows = {car.sixCarBodyHeadBinding.topOneLayout,
                car.sixCarBodyHeadBinding.topTwoLayout, car.sixCarBodyHeadBinding.topThreeLayout};
        return rows[row].getChildAt(column);
    }

    static String dialogText(Dialog dialog) {
        TextView content = (TextView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_content);
        return content.getText().toString();
    }

    /** Picks the car at position in the title's car list (the switch-car window). */
    static void pickCar(GoloMainActivity main, int position) {
        ((View) main.findViewById(R.id.car_num).getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        TestApp.idle();
    }

    /** The marker of a serial number on a map. */
    static Marker markerOf(com.baidu.mapapi.map.BaiduMap map, String sn) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && sn.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        return null;
    }


    /** The start-up advert the main screen may have opened is closed. */
    static void drainStarted(GoloMainActivity main) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Logs in a user whose only car has an activated connector; waits for the car on the car tab. */
    private ActivityController<GoloMainActivity> loginWithCar(ActivityController<GoloMainActivity> main, String mobile) throws Exception {
        JSONObject user = TestApp.addUser(server, mobile, "secret1");
        TestApp.addCar(server, user, "粤B33333", SN);
        return loginWithCar(main, user, "粤B33333");
    }

    /** Logs the user in and waits for the current car's plate in the title. */
    private ActivityController<GoloMainActivity> loginWithCar(ActivityController<GoloMainActivity> main, JSONObject user,
                                                            final String plate) throws Exception {
        if (main == null) {
            main = opened(TestApp.startMain());
        }
        TestApp.login(main, user.getString("mobile"), "secret1");
        final ActivityController<GoloMainActivity> m = main;
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return plate.equals(((TextView) m.get().findViewById(R.id.car_num)).getText().toString());
            }
        });
        drainStarted(main.get());
        return main;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's text view shows the text. */
    static void waitText(final android.app.Activity a, final int id, final String text) throws Exception {
        try {
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text.equals(text(a, id));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " but shows " + text(a, id));
        }
    }

    @Test
    public void landscapeDashboard() throws Exception {
        // the right front window reads 0, the right rear one 1
        com.alibaba.fastjson.JSONArray status = server.store().data().getJSONObject("devices").getJSONObject(SN).getJSONArray("live_status");
        status.add(new JSONObject().fluentPut("id", "000001B8").fluentPut("value", "0"));
        status.add(new JSONObject().fluentPut("id", "000001C8").fluentPut("value", "1"));
        ActivityController<GoloMainActivity> main = loginWithCar(null, "13800000027");
        NewCarFragment car = carTab(main.get());
        car.sixCarBodyHeadBinding.switchType.performClick();
        car.sixCarBodyHeadBinding.dashboardBg.performClick();
        final NewCarLandscapeActivity landscape = TestApp.next(main.get(), NewCarLandscapeActivity.class);
        // the car's live data: speed, engine speed, total and trip mileage, temperatures, voltage
        waitText(landscape, R.id.new_car_main_tvcarspeed, "38");
        assertEquals("1850", text(landscape, R.id.new_car_main_tvmonenginespeed));
        assertEquals("12357 km", text(landscape, R.id.new_car_main_tvtotalmileage));
        // this trip: odometer now 12347.4 less 12345.2 at its start; 07:58 to 08:12
        assertEquals("2.2", text(landscape, R.id.the_travel_mileage));
        assertEquals("0", text(landscape, R.id.monaddtimehour));
        assertEquals("14", text(landscape, R.id.monaddtimemin));
        assertEquals("88℃", text(landscape, R.id.water_temperature_tv));
        assertEquals("13.9V", text(landscape, R.id.voltage_tv));
        assertEquals("东", text(landscape, R.id.direction));
        assertEquals(View.INVISIBLE, landscape.findViewById(R.id.new_car_main_right_window).getVisibility());
        landscape.findViewById(R.id.hud).performClick();
        CarHudActivity hud = TestApp.next(landscape, CarHudActivity.class);
        assertEquals(SN, hud.getIntent().getStringExtra("sn"));
    }

    @Test
    public void hudFromTheMenu() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000028", "secret1");
        TestApp.addCar(server, user, "粤B11111", "");
        TestApp.addCar(server, user, "粤B33333", SN);
        final ActivityController<GoloMainActivity> main = loginWithCar(null, user, "粤B11111");
        // the current car has no connector: the HUD asks for one
        menu(carTab(main.get()), 1, 3).performClick();
        assertEquals(main.get().getString(R.string.index_add_car_tishi), dialogText(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        pickCar(main.get(), 1);
        menu(carTab(main.get()), 1, 3).performClick();
        final CarHudActivity hud = TestApp.next(main.get(), CarHudActivity.class);
        // speed, engine speed, voltage, water temperature, this trip's mileage and time
        waitText(hud, R.id.new_car_main_tvcarspeed, "38");
        assertEquals("1850", text(hud, R.id.new_car_main_tvmonenginespeed));
        assertEquals("13.9", text(hud, R.id.voltage_tv));
        assertEquals("88", text(hud, R.id.water_temperature_tv));
        assertEquals("2.2", text(hud, R.id.the_travel_mileage));
        assertEquals("14", text(hud, R.id.monaddtimemin));
        hud.findViewById(R.id.hud_power).performClick();
        assertTrue(hud.isFinishing());
    }

    /** The HUD on a phone whose locale writes decimals with a comma: this trip's mileage still shows. */
    @Test
    public void hudUnderACommaLocale() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCar(null, "13800000035");
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            menu(carTab(main.get()), 1, 3).performClick();
            CarHudActivity hud = TestApp.next(main.get(), CarHudActivity.class);
            waitText(hud, R.id.new_car_main_tvcarspeed, "38");
            assertEquals("2.2", text(hud, R.id.the_travel_mileage));
            hud.findViewById(R.id.hud_power).performClick();
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void findMyCar() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCar(null, "13800000030");
        final NewCarFragment car = carTab(main.get());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return markerOf(car.getMap(), SN) != null;
            }
        });
        // no map app on the phone
        menu(car, 1, 1).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "寻车导航失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        // a map app that navigates to geo: points
        android.content.ComponentName maps = new android.content.ComponentName("com.example.maps", "com.example.maps.Navigate");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(main.get().getPackageManager());
        pm.addActivityIfNotPresent(maps);
        android.content.IntentFilter geo = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        geo.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);
        menu(car, 1, 1).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main.get()).peekNextStartedActivity() != null;
            }
        });
        android.content.Intent navi = shadowOf(main.get()).getNextStartedActivity();
        Marker target = markerOf(car.getMap(), SN);
        assertEquals(android.content.Intent.ACTION_VIEW, navi.getAction());
        assertEquals("geo:" + target.getPosition().latitude + "," + target.getPosition().longitude
                + "?q=" + target.getPosition().latitude + "," + target.getPosition().longitude + "&saddr=22.54,114.06", navi.getDataString());
    }

    @Test
    public void electronicDog() throws Exception {
        ActivityController<GoloMainActivity> main = opened(TestApp.startMain());
        // not gated: it opens logged out too
        drainStarted(main.get());
        menu(carTab(main.get()), 1, 2).performClick();
        org.robolectric.Robolectric.buildActivity(com.velneria.activity.amap.AmapNaviActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().pause().stop().destroy();
        loginWithCar(main, "13800000031");
        menu(carTab(main.get()), 1, 2).performClick();
        org.robolectric.android.controller.ActivityController<com.velneria.activity.amap.AmapNaviActivity> dog =
                org.robolectric.Robolectric.buildActivity(com.velneria.activity.amap.AmapNaviActivity.class,
                        shadowOf(main.get()).getNextStartedActivity()).setup();
        TestApp.idle();
        com.amap.api.navi.AMapNavi navi = com.amap.api.navi.AMapNavi.getInstance(dog.get());
        // cruise mode watching for cameras and special road sections
        assertEquals(com.amap.api.navi.enums.AimLessMode.CAMERA_AND_SPECIALROAD_DETECTED, navi.getAimlessMode());
        navi.speak("前方200米有测速摄像头");
        navi.speak("前方进入隧道");
        TestApp.idle();
        dog.pause().stop().destroy();
        assertEquals(-1, navi.getAimlessMode());
        assertTrue(navi.getListeners().isEmpty());
    }

    @Test
    public void rescueCall() throws Exception {
        ActivityController<GoloMainActivity> main = opened(TestApp.startMain());
        drainStarted(main.get());
        NewCarFragment car = carTab(main.get());
        // the shop item does nothing; the rescue item dials the service line, logged out too
        menu(car, 2, 3).performClick();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        menu(car, 2, 1).performClick();
        android.content.Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008006868", dial.getDataString());
        loginWithCar(main, "13800000032");
        menu(carTab(main.get()), 2, 1).performClick();
        assertEquals("tel:4008006868", shadowOf(main.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void carHomeMapDashboardAndGatedMenu() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000011", "secret1");
        TestApp.addCar(server, user, "粤B11111", "");
        TestApp.addCar(server, user, "粤B22222", SN);
        final ActivityController<GoloMainActivity> main = opened(TestApp.startMain());

        // logged out: the fence item asks for a login first
        menu(carTab(main.get()), 0, 2).performClick();
        TestApp.next(main.get(), LoginRegisterActivity.class);

        TestApp.login(main, "13800000011", "secret1");
        drainStarted(main.get());
        final NewCarFragment car = carTab(main.get());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B11111".equals(((TextView) main.get().findViewById(R.id.car_num)).getText().toString());
            }
        });
        // the default car has no connector: no dashboard switch, the fence item asks to activate one
        assertEquals(View.GONE, car.sixCarBodyHeadBinding.switchType.getVisibility());
        menu(car, 0, 2).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.get().getString(R.string.index_add_car_tishi), dialogText(prompt));
        ((com.afollestad.materialdialogs.MaterialDialog) prompt).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        com.velneria.activity.car.ConnectorActivateActivity activate =
                TestApp.next(main.get(), com.velneria.activity.car.ConnectorActivateActivity.class);
        assertEquals("粤B11111", ((com.renvenix.golo3.interfaces.car.archives.model.CarCord)
                activate.getIntent().getSerializableExtra("car_cord")).getMine_car_plate_num());
        activate.finish();

        // the map preview shows the car with a connector where the server has it
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return markerOf(car.getMap(), SN) != null;
            }
        });
        // (its last report, 22.54731,114.06521 WGS-84, drawn in the map's BD-09)
        assertEquals(22.5503, markerOf(car.getMap(), SN).getPosition().latitude, 0.0005);
        assertEquals(114.0769, markerOf(car.getMap(), SN).getPosition().longitude, 0.0005);

        // switch to the car with a connector: the switch shows, the dashboard streams its data
        pickCar(main.get(), 1);
        assertEquals(View.VISIBLE, car.sixCarBodyHeadBinding.switchType.getVisibility());
        car.sixCarBodyHeadBinding.switchType.performClick();
        assertEquals(View.VISIBLE, car.sixCarBodyHeadBinding.dashboardBg.getVisibility());
        final TextView total = (TextView) car.sixCarBodyHeadBinding.dashboardBg.findViewById(R.id.new_car_main_tvtotalmileage);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total.getText().toString().equals("12357 km");
            }
        });
        car.sixCarBodyHeadBinding.switchType.performClick();
        assertEquals(View.GONE, car.sixCarBodyHeadBinding.dashboardBg.getVisibility());

        // with a connector the fence item opens the fence list of that connector
        menu(car, 0, 2).performClick();
        EfenceListActivity fences = TestApp.next(main.get(), EfenceListActivity.class);
        assertEquals(SN, fences.getIntent().getStringExtra("sn"));
    }

    // ---- rules the dashboard rests on ----

    /** What the dashboard logic handed its screen: status codes, the trip's start mileage, the data. */
    static final class Dashboard implements com.renvenix.golo3.business.map.logic.IRealTimeTrackCallBack.HasSerialSnTrackCallback,
            com.renvenix.golo3.business.map.logic.ITrackCallBack {
        volatile Integer history;
        volatile String startMileage;
        volatile Integer data;
        volatile com.renvenix.golo3.interfaces.map.model.TrackStatusInfo status;

        public void getHistoryTrack(int code, String startTime, String endTime,
                                    com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo info) {
            history = code;
            startMileage = info == null ? null : info.getMileagevalue();
        }

        public void getRealTimeGpsData(int code, int tripStatus, String startTime, String endTime,
                                       com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo info) {
        }

        public void getRealTimeGFData(int code, int tripStatus, String startTime, String endTime,
                                      com.renvenix.golo3.interfaces.map.model.TrackStatusInfo info) {
            data = code;
            status = info;
        }
    }

    @Test
    public void dashboardRules() throws Exception {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final com.renvenix.golo3.business.map.logic.TrackDashboardLogic logic =
                com.renvenix.golo3.business.map.logic.TrackDashboardLogic.getInstance(screen);

        // a connector that reports: the trip under way, its data, the average use over its trips
        final Dashboard reporting = new Dashboard();
        logic.startRealTimeTrack(SN);
        logic.hasSerialSnDrive(reporting);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reporting.data != null && "8.4".equals(logic.getAvageOilValue());
            }
        });
        assertEquals(100001, reporting.history.intValue());
        assertEquals("12345.2", reporting.startMileage);
        assertEquals(100005, reporting.data.intValue());
        assertEquals("38", reporting.status.getMoncarspeed());
        logic.stopCarTrack();
        TestApp.idle();

        // an activated connector the cloud has nothing from yet: no trip, no data, no average
        final Dashboard silent = new Dashboard();
        logic.startRealTimeTrack("967790002468");
        logic.hasSerialSnDrive(silent);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return silent.data != null;
            }
        });
        assertEquals(100001, silent.history.intValue());
        assertEquals("", silent.startMileage);
        assertEquals(100006, silent.data.intValue());
        assertEquals(null, silent.status);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(logic.getAvageOilValue());
            }
        });
        assertEquals("", logic.getTotalMilageFromServer());
        logic.stopCarTrack();
        TestApp.idle();

        // the older track logic asks for the same history: a success with the trip's points
        final Dashboard own = new Dashboard();
        com.renvenix.golo3.business.map.logic.TrackLogic track = new com.renvenix.golo3.business.map.logic.TrackLogic();
        track.initTrack(screen, null, 0);
        track.setMyCallBack(own);
        track.getHistoryTrackData(SN);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return own.history != null;
            }
        });
        assertEquals(100001, own.history.intValue());
        assertEquals("12345.2", own.startMileage);
    }

    /**
     * The car tab's position timer (NewCarFragment) runs on the app's handler and stops itself once
     * the car list has come: the car list's event, posted to the same handler meanwhile, still
     * reaches the car title.
     */
    @Test
    public void stoppedTimerKeepsTheCarListEvent() throws Exception {
        final boolean[] ticked = {false};
        final Object[] received = {null};
        com.renvenix.golo3.six.utils.TimerTaskUtils.startTimer("car-list", 1000L, () -> ticked[0] = true,
                com.renvenix.golo3.six.config.ApplicationConfig.handler);
        TestApp.waitFor(() -> ticked[0]);
        com.renvenix.golo3.six.logic.vehicle.VehicleLogic vehicles =
                com.renvenix.golo3.tools.Singlton.getInstance(com.renvenix.golo3.six.logic.vehicle.VehicleLogic.class);
        vehicles.addListener1((sender, id, args) -> received[0] = args[0], 4);
        vehicles.fireEvent(4, "0");
        com.renvenix.golo3.six.utils.TimerTaskUtils.stopTimer("car-list");
        TestApp.idle();
        assertEquals("0", received[0]);
    }
}
