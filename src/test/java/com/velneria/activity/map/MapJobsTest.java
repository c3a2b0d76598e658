/*
 * Drives the app's map screens end to end under Robolectric against a CloudServer started for each
 * test, logging in through TestApp and moving from screen to screen by taking each started intent
 * and building the next activity from it. Every screen built through open or opened is kept,
 * newest first, so tearDown can pause, stop and destroy it before logging out and stopping the
 * server. Helpers find overlays on a BaiduMap by type or title, tap markers with projected touch
 * events, and lay list views out at 480×800 so their rows exist. The last tests call the logic
 * classes directly, collect the events they fire in order, and write device data into the server's
 * store.
 */
package com.velneria.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.SupportMapFragment;
import com.renvenix.golo3.R;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.NewCarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Maps and tracks: live position and track, footprints and one trip, nearby owners, one trip on
 * the map with playback, electronic fences, pick/show a location, offline maps.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /** The user's connector: a device of stubs/server/data.json with positions and trips. */
    static final String SN = "967790001234";

    /**
     * Created in setUp and stopped in tearDown; tests read and change its store() data directly,
     * and those changes are what the app sees on its next request.
     */
    private CloudServer server;
    /** The screens opened, newest first. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Runs before each test, so every test starts with its own server, and the permission grant
     * comes before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        // The server has to be up before the login screen is built in loginWithCars, because that
        // screen talks to it.
        server = TestApp.startServer();
        // the user allows the phone-state permission the login screen asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Screens are shut down first, then the user is logged out, then the server stops, so no
     * screen is still polling a server that has already stopped.
     */
    @After
    public void tearDown() {
        // The list is newest first, so the screens are shut down in the reverse of the order they
        // were opened.
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens a test has already destroyed are skipped, so their lifecycle is not driven a
            // second time.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        TestApp.logout();
        server.stop();
    }

    /** Logs in a user who has a car with an activated connector and a second car without one. */
    private ActivityController<GoloMainActivity> loginWithCars(String mobile) throws Exception {
        // The user and both cars go into the server's data before the main screen is built. Only
        // the first car gets the connector SN, so tests can compare a car with a connector against
        // one without.
        JSONObject user = TestApp.addUser(server, mobile, "secret1");
        TestApp.addCar(server, user, "粤B11111", SN);
        TestApp.addCar(server, user, "粤B22222", "");
        // opened registers the main screen so tearDown shuts it down as well.
        final ActivityController<GoloMainActivity> main = opened(TestApp.startMain());
        TestApp.login(main, mobile, "secret1");
        // Login is done once the car tab shows the first car's plate, which means the car list has
        // loaded from the server.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B11111".equals(text(main.get(), R.id.car_num));
            }
        });
        // the start-up advert the main screen may have opened is closed
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /**
     * Only fragments that are attached count, so a NewCarFragment that is kept but detached is
     * skipped. With none attached, the test fails with an AssertionError.
     */
    static NewCarFragment carTab(GoloMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCarFragment && f.isAdded()) {
                return (NewCarFragment) f;
            }
        }
        throw new AssertionError("no car tab");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The activity is cast to FragmentActivity, so this only works on screens whose map fragment
     * sits under R.id.map in the support fragment manager.
     */
    static SupportMapFragment mapOf(Activity a) {
        return (SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * The overlays keep the order getOverlays gives them. type.isInstance also matches subclasses,
     * and an empty list comes back when nothing matches.
     */
    static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    /** Taps the map view where the marker is drawn. */
    static void tap(Activity a, Marker marker) {
        // The marker's map position is projected to screen pixels through the fragment's own map,
        // so the touch lands where that map draws it.
        SupportMapFragment f = mapOf(a);
        MapView view = f.getMapView();
        Point p = f.getBaiduMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // The down and up events share one start time and are 50 ms apart, at one point two pixels
        // above the projected spot, which the view takes as a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        // Idling lets the marker-click handlers queued by the tap run before the caller checks the
        // result.
        TestApp.idle();
    }

    /** Picks the car at position in the title's car list of a screen. */
    static void pickCar(Activity a, int position) {
        ((View) a.findViewById(R.id.car_num).getParent()).performClick();
        // The tap on the plate's parent opens a popup. The latest popup window is taken to be that
        // car list, so no other popup may open in between.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The item's position and id are both the list index: 0 is the first car and 1 the second,
        // in the order loginWithCars added them.
        list.performItemClick(null, position, position);
        TestApp.idle();
    }

    /**
     * Registers a minimal PackageInfo with the shadow package manager, so code that looks for an
     * installed package finds this one.
     */
    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "10.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }


    /**
     * The car keeps driving: its trips in the data file are moved forward as a whole, so that the
     * newest one ended yesterday (the file's trips are from 2024, older than any "last 30 days").
     */
    private void tripsUpToYesterday() throws Exception {
        // The same pattern is used to parse and to write back, so every time string keeps its
        // format and only the date and time move.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        // This edits the live JSON in the server's store, so the server's next answer already has
        // the moved trips.
        com.alibaba.fastjson.JSONArray trips = server.store().data().getJSONObject("devices").getJSONObject(SN).getJSONArray("trips");
        // The newest time is taken from start_time only, and end times move by the same amount.
        long newest = 0;
        for (int i = 0; i < trips.size(); i++) {
            newest = Math.max(newest, f.parse(trips.getJSONObject(i).getString("start_time")).getTime());
        }
        // The gap from the newest start to this moment less one day is cut down to whole days, so
        // the time of day stays the same. Example: a gap of 500.3 days gives a shift of 500 days,
        // and the newest trip then starts between one and two days ago.
        long shift = (System.currentTimeMillis() - 24 * 3600 * 1000L - newest) / (24 * 3600 * 1000L) * (24 * 3600 * 1000L);
        for (int i = 0; i < trips.size(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            for (String key : new String[]{"start_time", "end_time"}) {
                trip.put(key, f.format(new java.util.Date(f.parse(trip.getString(key)).getTime() + shift)));
            }
            com.alibaba.fastjson.JSONArray track = trip.getJSONArray("track");
            // Trips without a track array are left with their times only; the null check skips
            // them.
            for (int j = 0; track != null && j < track.size(); j++) {
                JSONObject p = track.getJSONObject(j);
                p.put("time", f.format(new java.util.Date(f.parse(p.getString("time")).getTime() + shift)));
            }
        }
    }

    /**
     * Returns the first marker with that exact title, or null when no marker has it.
     */
    static Marker titled(BaiduMap map, String title) {
        for (Marker m : overlays(map, Marker.class)) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Only markers with a title are counted, so untitled ones such as the car's own marker are
     * left out.
     */
    static int titledMarkers(BaiduMap map) {
        int n = 0;
        for (Marker m : overlays(map, Marker.class)) {
            if (m.getTitle() != null) {
                n++;
            }
        }
        return n;
    }

    /**
     * Tapping map_click on the car tab starts the live track screen, and open builds it from that
     * intent and registers it.
     */
    RealTrackActivity openTrack(ActivityController<GoloMainActivity> main) {
        carTab(main.get()).getView().findViewById(R.id.map_click).performClick();
        return open(main.get(), RealTrackActivity.class).get();
    }

    @Test
    public void liveTrackAddressAndNavigation() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000029");
        final RealTrackActivity track = openTrack(main);
        // The test holds this map throughout; overlays added later are read from it on every wait.
        final BaiduMap map = mapOf(track).getBaiduMap();

        // the trip under way: its points as a line, distance and time since it started, speed now
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return track.findViewById(R.id.layout1).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("2.4km", text(track, R.id.mile));
        assertEquals("38km/h", text(track, R.id.speed));
        assertEquals("14min", text(track, R.id.duration_time));
        List<Polyline> lines = overlays(map, Polyline.class);
        assertEquals(1, lines.size());
        // The live trip is drawn as one line of five points, and the car marker sits on its last
        // point, index 4.
        assertEquals(5, lines.get(0).getPoints().size());

        // tapping the car shows its address, and navigation to it needs a map app
        Marker car = null;
        for (Marker m : overlays(map, Marker.class)) {
            // Both checks are needed: there may be more than one marker titled with the SN, and
            // the car is the one at the line's end.
            if (SN.equals(m.getTitle()) && m.getPosition().equals(lines.get(0).getPoints().get(4))) {
                car = m;
            }
        }
        assertNotNull(car);
        tap(track, car);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return track.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(text(track, R.id.address).length() > 0);
        track.findViewById(R.id.navto).performClick();
        TestApp.idle();
        // With no map app installed, navto shows a toast and starts nothing.
        assertEquals("没有安装相关地图软件", ShadowToast.getTextOfLatestToast());

        // Two map app packages are installed, so navto now offers a chooser listing both.
        installApp("com.baidu.BaiduMap");
        installApp("com.autonavi.minimap");
        track.findViewById(R.id.navto).performClick();
        TestApp.idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView apps = (ListView) chooser.findViewById(R.id.info_list);
        assertEquals(2, apps.getAdapter().getCount());
        // Whichever order the adapter lists the two apps in, this picks the index of the Baidu
        // package.
        int baidu = ((PackageInfo) apps.getAdapter().getItem(0)).packageName.equals("com.baidu.BaiduMap") ? 0 : 1;
        apps.performItemClick(null, baidu, baidu);
        Intent navigation = shadowOf(track).getNextStartedActivity();
        assertNotNull(navigation);
        String uri = navigation.getDataString();
        // The navigation intent's data must hold the car's latitude and longitude as "lat,lon",
        // taken straight from the tapped marker.
        assertTrue(uri, uri.contains(car.getPosition().latitude + "," + car.getPosition().longitude));

        // the car without a connector has no live track
        pickCar(track, 1);
        // Switching to the car without a connector hides both the live figures and the view
        // switch.
        assertEquals(View.GONE, track.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.switch_type).getVisibility());
    }

    @Test
    public void footprintsOfThirtyDaysThenOneTrip() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000033");
        RealTrackActivity track = openTrack(main);
        // Right menu item 0 of the live track screen opens the footprints screen.
        track.getRightMenuView(0).performClick();
        final FootPointActivity foot = open(track, FootPointActivity.class).get();
        final BaiduMap map = mapOf(foot).getBaiduMap();

        // no trip in the last 30 days
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The data file's trips are older than the 30-day window, so the first load finds
                // none and shows this toast.
                return "没有发现你的足迹".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, titledMarkers(map));

        // after some driving, picking the car again shows where each trip with a track ended
        tripsUpToYesterday();
        // Picking the same car again makes the screen ask the server again, this time with the
        // trips moved forward.
        pickCar(foot, 0);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four titled markers, one for each trip end, are expected after the move.
                return titledMarkers(map) == 4;
            }
        });
        // The marker titled "4" is the trip with id 4, which MapHistoryAcitivty below receives as
        // trip_id.
        tap(foot, titled(map, "4"));
        final TripSingleActivity trip = TestApp.next(foot, TripSingleActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(trip, R.id.mileage).length() > 0;
            }
        });
        // The mileage and duration texts end in a slash because the screen shows them next to
        // other figures.
        assertEquals("86.4km/", text(trip, R.id.mileage));
        assertEquals("6.9L", text(trip, R.id.fuel));
        assertEquals("1h35min/", text(trip, R.id.duration));
        assertEquals("深圳市福田区莲花路", text(trip, R.id.txt_tripday_starplace));
        assertEquals("东莞市松山湖", text(trip, R.id.txt_tripday_endpalce));
        trip.findViewById(R.id.single_root).performClick();
        MapHistoryAcitivty history = open(trip, MapHistoryAcitivty.class).get();
        assertEquals("4", history.getIntent().getStringExtra("trip_id"));
        assertEquals(SN, history.getIntent().getStringExtra("trip_sn"));
    }

    /** The trip tab's row of a trip (the trip tab lists the newest month of trips by day). */
    static void openTripRow(GoloMainActivity main, String tripId) {
        TestApp.tab(main, 1).performClick();
        TestApp.idle();
        android.support.v7.widget.RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.velneria.activity.main.TripFragment && f.getView() != null) {
                list = findRecycler(f.getView());
            }
        }
        assertNotNull(list);
        final android.support.v7.widget.RecyclerView rows = list;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getItem(i);
            if (item instanceof com.renvenix.golo3.six.logic.trip.TripDayRecordInfo.DetailBean
                    && tripId.equals(((com.renvenix.golo3.six.logic.trip.TripDayRecordInfo.DetailBean) item).getOTripRecordUID())) {
                // Scrolling first and then measuring and laying out at 480×800 brings row i into
                // the laid-out children. Without the layout, findViewHolderForAdapterPosition
                // returns null.
                rows.scrollToPosition(i);
                rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 480, 800);
                rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_item_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no row for trip " + tripId);
    }

    /**
     * A depth-first search that returns the first RecyclerView found, the view itself included, or
     * null when the tree has none.
     */
    static android.support.v7.widget.RecyclerView findRecycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The trips tab's first trip, opened on the map once the trips have come. */
    MapHistoryAcitivty openFirstTrip(final ActivityController<GoloMainActivity> main) throws Exception {
        // The tab is tapped once here; openTripRow taps it again on every try, which does no harm.
        TestApp.tab(main.get(), 1).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Every Throwable, including openTripRow's AssertionError, counts as "not loaded
                // yet", so the wait keeps retrying until trip "1" has a row.
                try {
                    openTripRow(main.get(), "1");
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            }
        });
        // The row click started MapHistoryAcitivty from the main screen, so the intent is taken
        // from main.
        final MapHistoryAcitivty history = open(main.get(), MapHistoryAcitivty.class).get();
        return history;
    }

    @Test
    public void oneTripOnTheMapAndPlayback() throws Exception {
        final ActivityController<GoloMainActivity> main = loginWithCars("13800000044");
        final MapHistoryAcitivty history = openFirstTrip(main);
        final BaiduMap map = mapOf(history).getBaiduMap();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three texts and the line are loaded separately, so the wait covers each of
                // them before any assert.
                return text(history, R.id.total_mile).length() > 0 && !overlays(map, Polyline.class).isEmpty()
                        && text(history, R.id.bad_driving).length() > 0;
            }
        });
        // the trip's figures, its track as a line from start to end, its bad-driving count
        assertEquals("9.6km", text(history, R.id.total_mile));
        assertEquals("0.92L", text(history, R.id.oil));
        assertEquals("17 min", text(history, R.id.duration));
        assertEquals("1次", text(history, R.id.bad_driving));
        int points = 0;
        for (Polyline line : overlays(map, Polyline.class)) {
            points += line.getPoints().size();
        }
        // The track may be split into several lines, so the points of all lines are added up
        // before the check.
        assertTrue(points >= 5);
        // a sharp turn and an open trunk are named on their markers too
        MapHistoryMarkLogic marks = new MapHistoryMarkLogic(history, null);
        assertEquals("急转弯", marks.getWarnText("0000F01B"));
        assertEquals("尾箱未关", marks.getWarnText("0000F013"));

        // playback: the car moves along the track to its end
        history.findViewById(R.id.map_play).performClick();
        final MapHistoryPlayActivity play = open(history, MapHistoryPlayActivity.class).get();
        final android.widget.SeekBar seek = (android.widget.SeekBar) play.findViewById(R.id.seek);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A seek bar maximum of 4 means five track points, indexes 0 to 4. Playback is
                // started only once this has loaded.
                return seek.getMax() == 4;
            }
        });
        play.findViewById(R.id.play_pause).performClick();
        for (int i = 0; i < 3; i++) {
            // The test expects one step every 400 ms: three idles of 400 ms move the car from
            // point 0 to point 3.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
        assertEquals(3, seek.getProgress());
        assertEquals("35", text(play, R.id.speed));
        // 1200 ms more take it past the last step to index 4, where playback ends with the
        // play_complete toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));
        assertEquals(play.getString(R.string.play_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(4, seek.getProgress());
        // Both screens are finished so the main screen's queue and the toast check below only see
        // the next trip.
        play.finish();
        history.finish();

        // a trip the connector recorded without a track
        openTripRow(main.get(), "5");
        // openTripRow has clicked the row for trip "5", so the next intent from main is this
        // second history screen.
        final MapHistoryAcitivty empty = open(main.get(), MapHistoryAcitivty.class).get();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有发现您的轨迹".equals(ShadowToast.getTextOfLatestToast())
                        && text(empty, R.id.total_mile).length() > 0;
            }
        });
        assertEquals("84.9km", text(empty, R.id.total_mile));
        // With no track, the figures still load but no line is drawn.
        assertTrue(overlays(mapOf(empty).getBaiduMap(), Polyline.class).isEmpty());
    }

    @Test
    public void playbackGoesOnAfterTheScreenIsLeftAndResumed() throws Exception {
        final ActivityController<GoloMainActivity> main = loginWithCars("13800000045");
        final MapHistoryAcitivty history = openFirstTrip(main);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !overlays(mapOf(history).getBaiduMap(), Polyline.class).isEmpty();
            }
        });
        history.findViewById(R.id.map_play).performClick();
        ActivityController<MapHistoryPlayActivity> screen = open(history, MapHistoryPlayActivity.class);
        final android.widget.SeekBar seek = (android.widget.SeekBar) screen.get().findViewById(R.id.seek);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return seek.getMax() == 4;
            }
        });
        screen.get().findViewById(R.id.play_pause).performClick();
        for (int i = 0; i < 2; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
        // Two idles of 400 ms move playback to index 2 before the screen is paused.
        assertEquals(2, seek.getProgress());

        // the user leaves the screen and comes back: playback goes on from where it paused
        screen.pause().resume();
        assertEquals(2, seek.getProgress());
        // One press of play after the resume and one 400 ms step move progress from 2 to 3.
        screen.get().findViewById(R.id.play_pause).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(3, seek.getProgress());
    }

    /** The screen the last tap on from opened, created and shown, with its lifecycle at hand. */
    <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // The intent is removed from the shadow's queue, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // The check compares class names, so the wrong screen fails with a clear message instead
        // of a cast error.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so its views are ready, and
        // opened registers it for tearDown.
        return opened(org.robolectric.Robolectric.buildActivity(expected, intent).setup());
    }

    /** A screen the user leaves (back) when the test ends, so that its polling stops. */
    <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        // Adding at index 0 keeps the list newest first, which tearDown relies on.
        screens.add(0, screen);
        return screen;
    }

    /** The nearby owners drawn on the map (markers carrying an owner). */
    static List<String> owners(BaiduMap map) {
        // Only markers with extra info count as owners; the car's own marker has none.
        List<String> names = new ArrayList<String>();
        for (Marker m : overlays(map, Marker.class)) {
            if (m.getExtraInfo() != null) {
                // The owner entity is read from the "data" entry of the marker's extra bundle.
                names.add(((com.renvenix.golo3.six.logic.map.NearUserEntity) m.getExtraInfo().getSerializable("data")).getNick_name());
            }
        }
        // Names are sorted by String order so the checks do not depend on the order the markers
        // were drawn.
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void nearbyOwnersOnlineAndOffline() throws Exception {
        ActivityController<GoloMainActivity> main = loginWithCars("13800000034");
        RealTrackActivity track = openTrack(main);
        // Right menu item 1 of the live track screen opens the nearby owners map.
        track.getRightMenuView(1).performClick();
        final com.velneria.activity.maintenance.NearMapActivity near =
                open(track, com.velneria.activity.maintenance.NearMapActivity.class).get();
        final BaiduMap map = mapOf(near).getBaiduMap();

        // owners within 50 km of the car whose cars are online (the one in Guangzhou is too far)
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return owners(map).size() == 2;
            }
        });
        assertEquals(java.util.Arrays.asList("李师傅", "陈先生"), owners(map));

        // tapping the own car opens nobody
        Marker own = null;
        for (Marker m : overlays(map, Marker.class)) {
            if (m.getExtraInfo() == null) {
                own = m;
            }
        }
        assertNotNull(own);
        tap(near, own);
        // Tapping the car's own marker starts no screen, so the shadow's queue stays empty.
        assertEquals(null, shadowOf(near).getNextStartedActivity());

        // The offline button switches the map to owners whose cars are offline, and the wait
        // expects exactly one of them.
        near.findViewById(R.id.offline).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return owners(map).equals(java.util.Arrays.asList("王女士"));
            }
        });
        Marker owner = null;
        for (Marker m : overlays(map, Marker.class)) {
            if (m.getExtraInfo() != null) {
                owner = m;
            }
        }
        // owner is the last marker with extra info; only one is shown in this state.
        tap(near, owner);
        // the owner's profile shows the owner's name
        final View profile = open(near, com.renvenix.golo3.self.activities.InformationAty.class).get().findViewById(R.id.self_info_list);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.view.ViewGroup) profile).getChildCount() > 0;
            }
        });
        // TestApp.shown is passed as the message too, so a failure shows what the profile list
        // held.
        assertTrue(TestApp.shown(profile), TestApp.shown(profile).contains("王女士"));
    }

    /**
     * Builds a RecyclerRows from the RecyclerView under R.id.recyclerView. Its constructor lays
     * the list out, which callers also use only for that effect.
     */
    static RecyclerRows rows(Activity a) {
        return new RecyclerRows(findRecycler(a.findViewById(R.id.recyclerView)));
    }

    /** The laid-out rows of a list screen. */
    static final class RecyclerRows {
        final android.support.v7.widget.RecyclerView list;

        /**
         * Measuring and laying out at 480×800 makes the RecyclerView create the rows that fit, so
         * getChildAt and the text searches find them.
         */
        RecyclerRows(android.support.v7.widget.RecyclerView list) {
            this.list = list;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }

        /**
         * Only rows that are laid out and have an R.id.name view are listed, so a row such as the
         * add row is left out.
         */
        List<String> names() {
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            return names;
        }

        /**
         * Returns the first laid-out row whose name text is exactly the given name, or fails the
         * test.
         */
        View row(String name) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
                if (text != null && name.equals(text.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            throw new AssertionError("no row " + name);
        }
    }

    /** Adds a fence through the add screen: its name, then its area framed on the map. */
    private void addFence(final ActivityController<EfenceListActivity> list, String name, final String toast) throws Exception {
        // The add row is a list child, so the list is laid out first to make viewWithText able to
        // find it.
        rows(list.get());
        viewWithText(list.get(), "+ 添加电子围栏").performClick();
        final ActivityController<AddEfenceListActivity> add = open(list.get(), AddEfenceListActivity.class);
        ((android.widget.EditText) add.get().findViewById(R.id.name)).setText(name);
        add.get().findViewById(R.id.set_lat).performClick();
        // The request is peeked, not taken, so open can still take it from the queue. It is kept
        // to hand the map screen's result back to the add screen.
        Intent request = shadowOf(add.get()).peekNextStartedActivityForResult().intent;
        final ActivityController<EfenceMapActivity> area = open(add.get(), EfenceMapActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The map screen's right menu exists only once its map has loaded, so the wait
                // comes before the tap.
                return area.get().getRightMenuView(0) != null;
            }
        });
        area.get().getRightMenuView(0).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Tapping the confirm item sets a result and finishes, and the result is read only
                // after that.
                return area.get().isFinishing();
            }
        });
        // Robolectric does not pass results between activities, so the area screen's code and
        // intent are handed to the add screen here.
        shadowOf(add.get()).receiveResult(request, shadowOf(area.get()).getResultCode(), shadowOf(area.get()).getResultIntent());
        add.get().getRightMenuView(0).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The add screen's answer is checked by its toast, so one helper covers both
                // success and a refused duplicate.
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Only a successful add finishes the screen. The list is then paused and resumed so it
        // goes through its resume steps again before the next add.
        if (add.get().isFinishing()) {
            list.pause().resume();
        }
    }

    /** The edit screen, noting its result when it finishes: a result set after that is not delivered. */
    public static class EditScreen extends AddEfenceListActivity {
        /**
         * Set only inside finish; stays 0 if the screen never finishes.
         */
        int resultAtFinish;

        @Override
        public void finish() {
            // The result code is read before super.finish runs.
            resultAtFinish = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void electronicFences() throws Exception {
        // the coordinate service setting points at this run's server stand-in
        com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils.BAIDU_WGS_API = server.baseUrl() + "/bd2wgs.aspx";
        ActivityController<GoloMainActivity> main = loginWithCars("13800000023");
        ((android.view.ViewGroup) carTab(main.get()).getView().findViewById(R.id.top_one_layout)).getChildAt(2).performClick();
        final ActivityController<EfenceListActivity> list = open(main.get(), EfenceListActivity.class);
        TestApp.idle();
        // A new user has no fences, so the laid-out list has no named rows.
        assertTrue(rows(list.get()).names().isEmpty());

        // a fence needs a name, then an area
        rows(list.get());
        viewWithText(list.get(), "+ 添加电子围栏").performClick();
        // This screen is used only to check the name and area checks, and is finished without
        // saving.
        AddEfenceListActivity empty = TestApp.next(list.get(), AddEfenceListActivity.class);
        empty.getRightMenuView(0).performClick();
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) empty.findViewById(R.id.name)).setText("公司");
        empty.getRightMenuView(0).performClick();
        assertEquals("请设定范围", ShadowToast.getTextOfLatestToast());
        empty.finish();

        // Three adds in order: the first succeeds, the second is refused because the name is
        // already taken, the third succeeds, so two fences remain.
        addFence(list, "公司", "添加成功");
        addFence(list, "公司", "围栏名重复");
        addFence(list, "小区", "添加成功");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list.get()).names().size() == 2;
            }
        });
        assertEquals(java.util.Arrays.asList("公司", "小区"), rows(list.get()).names());
        JSONObject kept = server.store().first("efence", "name", "公司");
        assertEquals(SN, kept.getString("serial_no"));
        // Fences added through the screen are stored with if_on 3; clearing check_in in the edit
        // below turns it into 2.
        assertEquals(3, kept.getIntValue("if_on"));
        assertTrue(kept.getDoubleValue("min_latitude") < kept.getDoubleValue("max_latitude"));

        // edit: a new name, alarm only when leaving
        rows(list.get()).row("公司").findViewById(R.id.modify).performClick();
        Intent request = shadowOf(list.get()).peekNextStartedActivityForResult().intent;
        // The intent is built as EditScreen instead of the class it names, so the finish override
        // records the result while the screen acts like the real edit screen.
        final EditScreen edit = org.robolectric.Robolectric.buildActivity(EditScreen.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("公司", text(edit, R.id.name));
        assertEquals("10", text(edit, R.id.text_num));
        ((android.widget.CheckBox) edit.findViewById(R.id.check_in)).setChecked(false);
        ((android.widget.EditText) edit.findViewById(R.id.name)).setText("公司停车场");
        edit.getRightMenuView(0).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The code recorded at finish is passed on instead of reading it afterwards, and the list
        // then reloads with the new name.
        shadowOf(list.get()).receiveResult(request, edit.resultAtFinish, shadowOf(edit).getResultIntent());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list.get()).names().contains("公司停车场");
            }
        });
        assertEquals(2, server.store().first("efence", "name", "公司停车场").getIntValue("if_on"));

        // a tap shows the fence's area on the map
        rows(list.get()).row("小区").performClick();
        final EfenceMapActivity look = open(list.get(), EfenceMapActivity.class).get();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Showing a fence draws exactly one polygon, and the capture view stays hidden
                // because this screen only shows the area.
                return overlays(mapOf(look).getBaiduMap(), com.baidu.mapapi.map.Polygon.class).size() == 1;
            }
        });
        assertEquals(View.GONE, look.findViewById(R.id.captureView).getVisibility());

        // delete, after a confirmation
        rows(list.get()).row("小区").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((com.afollestad.materialdialogs.MaterialDialog) confirm).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list.get()).names().equals(java.util.Arrays.asList("公司停车场"));
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // first returns null when no stored fence has the name, so this proves the server removed
        // the record.
        assertEquals(null, server.store().first("efence", "name", "小区"));
    }

    @Test
    public void offlineMapDownloads() throws Exception {
        // the cities the map SDK offers for download on this phone
        System.setProperty("baidu.offline.cities", "340:深圳市:52428800,257:广州市:41943040,119:东莞市:900000");
        try {
            final ActivityController<GoloMainActivity> main = loginWithCars("13800000068");
            TestApp.tab(main.get(), 3).performClick();
            TestApp.idle();
            TestApp.tap(main.get().findViewById(R.id.soft_setting));
            com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity settings =
                    TestApp.next(main.get(), com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity.class);
            TestApp.tap(settings.findViewById(R.id.offline_map));
            final OfflineMapActivity offline = TestApp.next(settings, OfflineMapActivity.class);

            // nothing downloaded yet
            TestApp.idle();
            // visibleText returns null when the tip is not shown, so the assert fails with null
            // instead of passing on a hidden view.
            assertEquals(offline.getString(R.string.offline_tips), visibleText(offline, offline.getString(R.string.offline_tips)));

            // all cities: sizes, then two downloads
            ((android.support.v4.view.ViewPager) offline.findViewById(R.id.six_view_pager)).setCurrentItem(1, false);
            TestApp.idle();
            final android.widget.ExpandableListView cities = (android.widget.ExpandableListView) offline.findViewById(R.id.expanded_list);
            // The expandable list is laid out so its three city rows become children.
            cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cities.layout(0, 0, 480, 800);
            assertEquals(3, cities.getChildCount());
            assertEquals("50.0M", ((TextView) cities.getChildAt(0).findViewById(R.id.size)).getText().toString());
            assertEquals("878K", ((TextView) cities.getChildAt(2).findViewById(R.id.size)).getText().toString());
            cities.getChildAt(0).findViewById(R.id.down).performClick();
            cities.getChildAt(2).findViewById(R.id.down).performClick();
            TestApp.idle();
            // A second layout rebinds the rows, so the labels read below show the state after the
            // downloads.
            cities.layout(0, 0, 480, 800);
            assertEquals("已经下载", ((TextView) cities.getChildAt(0).findViewById(R.id.down)).getText().toString());
            assertEquals("下载", ((TextView) cities.getChildAt(1).findViewById(R.id.down)).getText().toString());

            // the downloads tab lists both; deleting one leaves the other
            ((android.support.v4.view.ViewPager) offline.findViewById(R.id.six_view_pager)).setCurrentItem(0, false);
            TestApp.idle();
            // Page 0's RecyclerView is found inside the pager, which now shows the downloads list.
            android.support.v7.widget.RecyclerView down = findRecycler(offline.findViewById(R.id.six_view_pager));
            RecyclerRows rows = new RecyclerRows(down);
            assertEquals(2, down.getAdapter().getItemCount());
            assertEquals("深圳市", ((TextView) down.getChildAt(0).findViewById(R.id.text)).getText().toString());
            assertEquals("删除", ((TextView) down.getChildAt(0).findViewById(R.id.down)).getText().toString());
            down.getChildAt(0).findViewById(R.id.down).performClick();
            TestApp.idle();
            // The rows are laid out again after the delete, so child 0 is now the city that is
            // left.
            rows = new RecyclerRows(down);
            assertEquals(1, down.getAdapter().getItemCount());
            assertEquals("东莞市", ((TextView) down.getChildAt(0).findViewById(R.id.text)).getText().toString());
            down.getChildAt(0).findViewById(R.id.down).performClick();

            // turned, the screen comes back with its tabs, and a download there shows
            OfflineMapActivity turned = org.robolectric.Robolectric.buildActivity(OfflineMapActivity.class).setup().recreate().get();
            ((android.support.v4.view.ViewPager) turned.findViewById(R.id.six_view_pager)).setCurrentItem(1, false);
            TestApp.idle();
            android.widget.ExpandableListView again = (android.widget.ExpandableListView) turned.findViewById(R.id.expanded_list);
            again.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            again.layout(0, 0, 480, 800);
            // Child 1 is the city that was not yet downloaded on the first screen.
            again.getChildAt(1).findViewById(R.id.down).performClick();
            TestApp.idle();
            again.layout(0, 0, 480, 800);
            assertEquals("已经下载", ((TextView) again.getChildAt(1).findViewById(R.id.down)).getText().toString());
        } finally {
            // The property is cleared in finally, so the city list does not reach later tests even
            // when an assert fails.
            System.clearProperty("baidu.offline.cities");
        }
    }

    /**
     * Android's text search matches views whose text contains the given text, not case-sensitive.
     * Exactly one match is required, so a second view holding the text fails the test.
     */
    static View viewWithText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The text if a shown text view has it, else null. */
    static String visibleText(Activity a, String text) {
        List<View> found = new ArrayList<View>();
        // findViewsWithText takes an ArrayList<View>, so the List is cast through ArrayList<?> to
        // pass it.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Views that are present but hidden or off screen do not count; the first shown match
            // is enough.
            if (v.isShown()) {
                return text;
            }
        }
        return null;
    }

    // ---- rules the map jobs rest on ----

    /** What a logic class fired, in order: event id and its arguments. */
    static final class Events implements com.renvenix.golo3.tools.PropertyListener {
        /**
         * Each entry is the event id followed by its arguments, so e[1] is the first argument.
         * Entries stay in the order they were fired.
         */
        final List<Object[]> got = new ArrayList<Object[]>();

        public void onMessageReceive(Object sender, int eventID, Object... args) {
            // The array is one longer than args, so an event with no arguments gives a one-element
            // array.
            Object[] e = new Object[args.length + 1];
            e[0] = eventID;
            System.arraycopy(args, 0, e, 1, args.length);
            got.add(e);
        }

        /** Waits for the next event and hands it over. */
        Object[] next() throws Exception {
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !got.isEmpty();
                }
            });
            // Removes the oldest event, so repeated calls go through the events in the order they
            // were fired.
            return got.remove(0);
        }
    }

    @Test
    public void fenceRulesOfTheServer() throws Exception {
        // A bare activity is enough to host the logic object; no app screen is involved.
        Activity screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.renvenix.golo3.six.logic.map.EfenceLogic logic = new com.renvenix.golo3.six.logic.map.EfenceLogic(screen);
        Events events = new Events();
        // The listener is registered for the event ids 1, 2, 3 and 5; each call below fires one of
        // them.
        logic.addListener1(events, 1, 2, 3, 5);

        // no fences yet: success with no list
        logic.getEfenceList(SN);
        Object[] e = events.next();
        // "0" in the first argument is success; with no fences yet the second argument is null.
        assertEquals("0", e[1]);
        assertEquals(null, e[2]);

        // The first argument comes back as the fence's if_on, the next two are the name and the
        // connector, then come the two corners of the area.
        logic.addEfence("3", "公司", SN, 22.50, 113.90, 22.60, 114.00);
        assertEquals("0", events.next()[1]);
        logic.addEfence("1", "学校", SN, 22.52, 114.02, 22.54, 114.06);
        assertEquals("0", events.next()[1]);
        logic.getEfenceList(SN);
        @SuppressWarnings("unchecked")
        List<com.renvenix.golo3.interfaces.map.model.EFence> fences =
                (List<com.renvenix.golo3.interfaces.map.model.EFence>) events.next()[2];
        assertEquals(2, fences.size());
        // The list comes back in the order the fences were added, so index 1 is the second fence.
        com.renvenix.golo3.interfaces.map.model.EFence school = fences.get(1);
        assertEquals("学校", school.getName());
        assertEquals(1, school.getIf_on());
        // The centre is the middle of the corners: (22.52 + 22.54) / 2 = 22.53 and (114.02 +
        // 114.06) / 2 = 114.04.
        assertEquals(22.53, school.getCenter_latitude(), 1e-9);
        assertEquals(114.04, school.getCenter_longitude(), 1e-9);

        // a name another fence of the connector has is refused, also when renaming
        school.setName("公司");
        logic.setEfenceLat(school, 22.52, 114.02, 22.54, 114.06);
        e = events.next();
        // Renaming to a name the connector already uses fails with code "140010" and no fence.
        assertEquals("140010", e[1]);
        assertEquals(null, e[2]);

        // a new area: the fence comes back with it and its new centre
        school.setName("学校");
        logic.setEfenceLat(school, 22.40, 113.80, 22.44, 113.90);
        e = events.next();
        assertEquals("0", e[1]);
        // The new centre is (22.40 + 22.44) / 2 = 22.42, both on the returned fence and as the
        // string stored on the server.
        assertEquals(22.42, ((com.renvenix.golo3.interfaces.map.model.EFence) e[2]).getCenter_latitude(), 1e-9);
        assertEquals("22.42", server.store().first("efence", "name", "学校").getString("center_latitude"));

        // deleting a fence that is gone fails; deleting one leaves the other
        logic.deleteEFence(SN, "999999");
        // An id that does not exist gives code "1" instead of "0".
        assertEquals("1", events.next()[1]);
        logic.deleteEFence(SN, school.getBounds_id());
        assertEquals("0", events.next()[1]);
        logic.getEfenceList(SN);
        fences = (List<com.renvenix.golo3.interfaces.map.model.EFence>) events.next()[2];
        assertEquals(1, fences.size());
        assertEquals("公司", fences.get(0).getName());
    }

    /** A connector whose positions the test writes (car-side data). */
    private com.alibaba.fastjson.JSONArray device(String sn) {
        // fastjson's JSONObject(true) keeps keys in insertion order. Any device already stored
        // under sn is replaced.
        JSONObject device = new JSONObject(true);
        device.put("positions", new com.alibaba.fastjson.JSONArray());
        server.store().data().getJSONObject("devices").put(sn, device);
        // The returned array is the one inside the store, so positions added later reach the
        // server's next answer.
        return device.getJSONArray("positions");
    }

    /**
     * Speed and direction are fixed; status, trip_sn, mileage and time are what the live-track
     * rules below depend on.
     */
    private static JSONObject position(double lat, double lon, int status, int tripSn, String mile, String time) {
        JSONObject p = new JSONObject(true);
        p.put("lat", lat);
        p.put("lon", lon);
        p.put("speed", 20);
        p.put("direction", 90);
        p.put("time", time);
        p.put("gps_model", "1");
        p.put("status", status);
        p.put("trip_sn", tripSn);
        p.put("mile", mile);
        return p;
    }

    @Test
    public void liveTrackRules() throws Exception {
        Activity screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);

        // a parked car (no trip under way): both its markers where it stands, no figures
        device("967790004441").add(position(22.55, 114.05, 0, 0, "100.0", "2024-05-06 08:00:00"));
        BaiduMap parkedMap = new BaiduMap();
        com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl parked =
                new com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl(parkedMap, screen, null);
        Events parkedEvents = new Events();
        parked.addListener(parkedEvents, com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl.UPDATE_TIME);
        parked.getHistory("967790004441");
        Object[] e = parkedEvents.next();
        // With no trip, the UPDATE_TIME event carries no arguments, only its id.
        assertEquals(1, e.length);
        assertEquals(2, overlays(parkedMap, Marker.class).size());
        assertTrue(overlays(parkedMap, Polyline.class).isEmpty());
        parked.stop();

        // a car on a trip that starts a new trip: the old line goes, the new trip's time counts from then
        long now = System.currentTimeMillis();
        com.alibaba.fastjson.JSONArray positions = device("967790004442");
        positions.add(position(22.50, 114.00, 1, 7, "200.0", f.format(new java.util.Date(now - 600000))));
        positions.add(position(22.51, 114.01, 1, 7, "201.0", f.format(new java.util.Date(now - 300000))));
        positions.add(position(22.52, 114.02, 1, 7, "202.5", f.format(new java.util.Date(now - 60000))));
        final BaiduMap map = new BaiduMap();
        com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl driving =
                new com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl(map, screen, null);
        Events events = new Events();
        driving.addListener(events, com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl.UPDATE_TIME);
        driving.getHistory("967790004442");
        e = events.next();
        // Mileage is last minus first position of the trip: 202.5 − 200.0 = 2.5. Time runs from 10
        // minutes ago to 1 minute ago, 540000 ms, which is 9 minutes.
        assertEquals("2.5", e[1]);
        assertEquals("9", e[2]);
        assertEquals(4, overlays(map, Polyline.class).get(0).getPoints().size());

        // A position with trip_sn 8 starts a new trip at this moment; the control's polling picks
        // it up from the live array.
        positions.add(position(22.60, 114.10, 1, 8, "203.0", f.format(new java.util.Date(now))));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<Marker> markers = overlays(map, Marker.class);
                // The new trip removes the old line and leaves two markers, the second at the new
                // position near 22.60.
                return overlays(map, Polyline.class).isEmpty() && markers.size() == 2
                        && Math.abs(markers.get(1).getPosition().latitude - 22.60) < 0.01;
            }
        });
        // Older events are dropped so the one read next is the newest.
        while (events.got.size() > 1) {
            events.got.remove(0);
        }
        e = events.next();
        // The new trip started at this moment, so its elapsed time is 0 minutes.
        assertEquals("0", e[2]);
        driving.stop();
    }

    @Test
    public void pickAndShowALocationInAChat() throws Exception {
        final ActivityController<GoloMainActivity> main = loginWithCars("13800000054");
        // a chat: the Me tab's nearby shops, a shop's page, its message button
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        // The tab at index 3 is the Me tab, and businesses opens the nearby shop list.
        TestApp.tap(main.get().findViewById(R.id.businesses));
        final com.velneria.activity.mine.NearByShopActivity shops = open(main.get(), com.velneria.activity.mine.NearByShopActivity.class).get();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.support.v7.widget.RecyclerView list = findRecycler(shops.getWindow().getDecorView());
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        RecyclerRows rows = new RecyclerRows(findRecycler(shops.getWindow().getDecorView()));
        rows.list.getChildAt(0).performClick();
        final com.velneria.activity.mine.ShopInformationActivity shop = TestApp.next(shops, com.velneria.activity.mine.ShopInformationActivity.class);
        // the message button acts once the shop's details have come (their technician count, N人)
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The message button is pressed only after the shop's details show a count ending
                // in 人.
                return shop.findViewById(R.id.sendMessage).isShown() && TestApp.shown(shop.findViewById(R.id.items)).contains("人");
            }
        });
        shop.findViewById(R.id.sendMessage).performClick();
        final ActivityController<com.renvenix.golo3.message.view.MessageActivity> chat =
                open(shop, com.renvenix.golo3.message.view.MessageActivity.class);
        TestApp.idle();

        // pick the place: the map shows where the phone is, OK sends it
        TestApp.tap(chat.get().findViewById(R.id.chat_btn_select));
        TestApp.idle();
        View place = viewWithText(chat.get(), chat.get().getString(R.string.chat_select_place));
        // The label itself takes no clicks, so the loop walks up to the first parent that has a
        // click listener.
        while (!place.hasOnClickListeners()) {
            place = (View) place.getParent();
        }
        TestApp.tap(place);
        TestApp.idle();
        Intent request = null;
        // Several screens may have been started for a result, so the queue is read to its end and
        // the last LocationMapActivity request is kept.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(chat.get()).getNextStartedActivityForResult();
             r != null; r = shadowOf(chat.get()).getNextStartedActivityForResult()) {
            if (r.intent.getComponent().getClassName().equals(LocationMapActivity.class.getName())) {
                request = r.intent;
            }
        }
        assertEquals(LocationMapActivity.class.getName(), request.getComponent().getClassName());
        // The plain started-activity queue is emptied, so the open call for the map below takes
        // only the intent started later.
        while (shadowOf(chat.get()).getNextStartedActivity() != null) {
            continue;
        }
        final ActivityController<LocationMapActivity> pick =
                opened(org.robolectric.Robolectric.buildActivity(LocationMapActivity.class, request).setup());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The test waits until the map centres on the phone's location; the latitude is
                // compared for exact equality.
                return mapOf(pick.get()).getBaiduMap().getMapStatus().target.latitude == 22.54;
            }
        });
        pick.get().getRightMenuView(0).performClick();
        // The right menu item sets the chosen place as the result and finishes the screen.
        assertTrue(pick.get().isFinishing());
        // The pick screen's result is handed to the chat by hand, and the chat then shows the
        // place's address.
        shadowOf(chat.get()).receiveResult(request, shadowOf(pick.get()).getResultCode(), shadowOf(pick.get()).getResultIntent());
        TestApp.idle();
        View sent = viewWithText(chat.get(), "广东省深圳市");

        // tapping the place in the chat shows it on a map
        while (!sent.hasOnClickListeners()) {
            sent = (View) sent.getParent();
        }
        TestApp.tap(sent);
        TestApp.idle();
        // Tapping the sent place starts the map with lat and lng extras, which must match the
        // picked position.
        LocationMapActivity shown = open(chat.get(), LocationMapActivity.class).get();
        assertEquals(22.54, shown.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(114.06, shown.getIntent().getDoubleExtra("lng", 0), 1e-9);
        TestApp.idle();
        List<Marker> markers = overlays(mapOf(shown).getBaiduMap(), Marker.class);
        assertEquals(1, markers.size());
        assertEquals(22.54, markers.get(0).getPosition().latitude, 1e-9);
        // A screen that only shows a place has no right menu item, so the place cannot be picked
        // again there.
        assertEquals(null, shown.getRightMenuView(0));
    }
}
