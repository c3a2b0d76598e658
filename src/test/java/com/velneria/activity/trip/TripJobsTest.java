/*
 * Robolectric tests that drive the trip tab, the monthly trip history, the month statistics and
 * the trip charts against a local cloud server, which is started before each test and stopped
 * after it. Each test adds its own user and car, logs in through the main activity, and moves
 * between screens by tapping and catching the next started activity. Asynchronous loads are
 * awaited by polling Callables through TestApp.waitFor, often built by shows. Rows are read by
 * flattening view trees into text with texts and rows.
 */
package com.velneria.activity.trip;

import static com.velneria.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.TestApp;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.TripFragment;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.activity.TripChartActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.activity.TripStatisticsActivity;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import server.CloudServer;
import server.Fail;
import server.TripActions;

/** The trip tab, trip history by month, monthly statistics and charts. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

    /**
     * Serial of the connector whose trips the server's data holds. openHistory and the activation
     * in recentTripsByDay use it, and the map screen must receive it as the trip_sn extra.
     */
    private static final String SERIAL = "967790001234";

    /**
     * A fresh server per test, from setUp. Tests add users, cars and handlers to it, and count its
     * calls.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Logging out happens first, while the server is still running; the server is stopped only
        // after that.
        TestApp.logout();
        server.stop();
    }

    /** Logs in a user whose car has the connector with the trips of the data file, and opens the trip history from the trip tab. */
    private TripHistoryRecordActivity openHistory(String mobile) throws Exception {
        // Each caller passes a different mobile number, so every test gets its own user on the
        // shared data, all with this password.
        JSONObject user = TestApp.addUser(server, mobile, "secret4x");
        TestApp.addCar(server, user, "粤B54321", SERIAL);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, mobile, "secret4x");
        // Tab index 1 is the trip tab. Its first title-bar button opens the trip history, which is
        // returned once it is started from the main activity.
        TestApp.tap(TestApp.tab(main.get(), 1));
        TestApp.tap(main.get().title_right_layout.getChildAt(0));
        return TestApp.next(main.get(), TripHistoryRecordActivity.class);
    }

    /** Picks a month in the screen's month picker (title button 0) and confirms it. */
    private static void pickMonth(BaseActivity screen, int year, int month) {
        // The picker's layout is found by position, not by id. The first NumberPicker in the
        // dialog content is the year wheel, and its parent holds the wheels with the month at
        // child 1. The parent of that holds the button row, where the confirm button is child 1.
        // The month is 1-based as shown, so (2024, 4) leads to "2024-04".
        TestApp.tap(screen.title_right_layout.getChildAt(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.findViewById(android.R.id.content);
        NumberPicker yearWheel = find(content, NumberPicker.class);
        ViewGroup wheels = (ViewGroup) yearWheel.getParent();
        yearWheel.setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(1);
        Button ok = (Button) buttons.getChildAt(1);
        // Checking the label makes the test fail at once if the button order changes, instead of
        // silently tapping cancel.
        assertEquals("确定", ok.getText().toString());
        TestApp.tap(ok);
    }

    private static Callable<Boolean> shows(final View screen, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The null check keeps polling from throwing while the view is not inflated yet;
                // text would otherwise cast and dereference a missing view.
                return screen.findViewById(id) != null && text.equals(text(screen, id));
            }
        };
    }

    private static TripFragment tripFragment(GoloMainActivity main) {
        // Returns the first TripFragment among the attached fragments, or fails the test with a
        // clear message when the tab has not been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) {
                return (TripFragment) f;
            }
        }
        throw new AssertionError("no trip tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The trip tab without a box offers activation; once the box is active it lists the latest month's trips by day. */
    @Test
    public void recentTripsByDay() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000041", "secret41");
        // An empty serial means the car has no connector, so the trip tab offers buying a box
        // rather than listing trips.
        TestApp.addCar(server, user, "粤B12345", "");
        final ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000041", "secret41");
        TestApp.tap(TestApp.tab(main.get(), 1));
        final TripFragment trips = tripFragment(main.get());
        View page = trips.getView();
        assertEquals(main.get().getString(R.string.buy_box), text(page, R.id.txt_evaluate));
        TestApp.tap(page.findViewById(R.id.txt_evaluate));
        final ConnectorActivateActivity activate = TestApp.next(main.get(), ConnectorActivateActivity.class);
        ((EditText) activate.findViewById(R.id.et_serial_no)).setText(SERIAL);
        ((EditText) activate.findViewById(R.id.et_serial_pwd)).setText("87654321");
        // First attempt with a wrong password: the toast shows password_error and the activation
        // screen stays open.
        TestApp.tap(activate.findViewById(R.id.txtActivate));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activate.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) activate.findViewById(R.id.et_serial_pwd)).setText("12345678");
        // With the right password the activation finishes its screen, which is what the wait below
        // detects.
        TestApp.tap(activate.findViewById(R.id.txtActivate));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activate.isFinishing();
            }
        });
        // back on the trip tab, the user switches tabs to see it again
        TestApp.tap(TestApp.tab(main.get(), 0));
        TestApp.tap(TestApp.tab(main.get(), 1));
        final RecyclerView list = find(trips.getView(), RecyclerView.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // 2024-05: three days (11th: 2 trips, 8th: 1, 6th: 2), expanded
        assertEquals(8, list.getAdapter().getItemCount());
        // The RecyclerView must be measured and laid out before findViewHolderForAdapterPosition
        // can return holders. A 4000-pixel height fits every row here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View firstDay = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("05月11日", text(firstDay, R.id.date));
        assertTrue(texts(firstDay), texts(firstDay).contains("171.3km"));
        View firstTrip = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("09:30    深圳市福田区莲花路", text(firstTrip, R.id.txt_tripday_starttime));
        assertEquals("11:05    东莞市松山湖", text(firstTrip, R.id.txt_tripday_endtime));
        TestApp.tap(firstTrip.findViewById(R.id.rl_item_layout));
        Intent map = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MapHistoryAcitivty.class.getName(), map.getComponent().getClassName());
        // The tap opens the map history for that trip, passing its id and the connector serial as
        // extras.
        assertEquals("4", map.getStringExtra("trip_id"));
        assertEquals(SERIAL, map.getStringExtra("trip_sn"));
        // a day row folds its trips away
        TestApp.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_layout));
        // Folding the 11th hides its 2 trips, so the count goes from 8 to 6.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** The history opens on last month (no trips then), a picked month shows its totals and days, a month after last month is refused. */
    @Test
    public void historyByMonth() throws Exception {
        final TripHistoryRecordActivity history = openHistory("13800000042");
        final View page = history.getWindow().getDecorView();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The history loads asynchronously. The hint view may not exist yet, so polling
                // waits until it exists and is shown.
                return page.findViewById(R.id.txt_hint) != null && page.findViewById(R.id.txt_hint).isShown();
            }
        });
        assertEquals(history.getString(R.string.no_driving_record_in_the_last_month), text(page, R.id.txt_hint));
        // With no trips the totals show the "--" placeholder instead of a number.
        assertEquals("行程 -- 段", text(page, R.id.txt_trip_count));

        pickMonth(history, 2024, 4);
        // The month's totals arrive after the pick, so the test waits on the trip count before
        // reading the other fields.
        TestApp.waitFor(shows(page, R.id.txt_trip_count, "行程 2 段"));
        assertEquals("2024-04", text(page, R.id.txt_select_time));
        assertEquals("里程 50.1 km", text(page, R.id.txt_mileage_count));
        assertEquals("时长 95 min", text(page, R.id.txt_total_duration));
        assertEquals("油耗 4.6 L", text(page, R.id.txt_total_fuel));
        final RecyclerView list = find(page, RecyclerView.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // April has 2 trips. Its first day, the 22nd, holds one, so the other day holds
                // one too, and 4 rows means a header and one trip row per day.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View day = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("04-22", text(day, R.id.date));
        assertEquals("1段", text(day, R.id.trip_count));
        assertEquals("24.8km", text(day, R.id.mileage));
        assertEquals("50min", text(day, R.id.duration));
        // 24.8 km in 50 minutes
        assertEquals("29.76km/h", text(day, R.id.avg_speed));
        assertEquals("9.68L/100km", text(day, R.id.avg_fuel));

        pickMonth(history, 2024, 5);
        TestApp.waitFor(shows(page, R.id.txt_trip_count, "行程 5 段"));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // May as in the trip tab: 3 day rows plus 5 trips make 8 rows.
                return list.getAdapter().getItemCount() == 8;
            }
        });

        // January of next year is always after last month. The pick is refused with a toast, and
        // the selected month stays at the May picked before.
        pickMonth(history, Calendar.getInstance().get(Calendar.YEAR) + 1, 1);
        assertEquals("选取日期不能大于上月", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-05", text(page, R.id.txt_select_time));
    }

    /** A month's statistics from the history, its charts by day and over six months, as lines and bars; an empty month shows placeholders. */
    @Test
    public void monthStatisticsAndCharts() throws Exception {
        TripHistoryRecordActivity history = openHistory("13800000043");
        pickMonth(history, 2024, 5);
        // Statistics open for the month picked in the history, so the history is first moved to
        // May and its load awaited.
        TestApp.waitFor(shows(history.getWindow().getDecorView(), R.id.txt_trip_count, "行程 5 段"));
        TestApp.tap(history.findViewById(R.id.rl_month_account));
        final TripStatisticsActivity statistics = TestApp.next(history, TripStatisticsActivity.class);
        final View page = statistics.getWindow().getDecorView();
        // The labels hold a line break between the name and the value. 202.2 km is May's total,
        // and the highest day below, 171.3 km, matches the 11th in the trip tab.
        TestApp.waitFor(shows(page, R.id.txt_trip_xslc, "行驶里程\n202.2km"));
        assertEquals("2024-05", text(page, R.id.txt_select_time));
        assertEquals("行驶时长\n259min", text(page, R.id.txt_trip_xssc));
        assertEquals("活动范围\n2个城市", text(page, R.id.txt_trip_range));
        assertEquals("平均油耗\n8.14L/100km", text(page, R.id.txt_trip_pjyh));
        assertEquals("不良行为\n5次", text(page, R.id.txt_trip_blxw));
        final RecyclerView items = find(page, RecyclerView.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return items.getAdapter() != null && items.getAdapter().getItemCount() > 0;
            }
        });
        String rows = rows(items);
        assertTrue(rows, rows.contains("本月最高日里程=171.3km"));
        assertTrue(rows, rows.contains("主要开车区间=白天"));
        assertTrue(rows, rows.contains("急刹车=2次"));

        // a month without trips
        pickMonth(statistics, 2024, 2);
        // An empty month shows "--km" in the header while the rows show 0km, so the two are
        // awaited separately.
        TestApp.waitFor(shows(page, R.id.txt_trip_xslc, "行驶里程\n--km"));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(items).contains("本月最高日里程=0km");
            }
        });
        // Moving back to May makes the charts opened next show May's data, which is what the
        // expected points below are.
        pickMonth(statistics, 2024, 5);
        TestApp.waitFor(shows(page, R.id.txt_trip_xslc, "行驶里程\n202.2km"));

        TestApp.tap(statistics.findViewById(R.id.txt_trip_graphs));
        final TripChartActivity charts = TestApp.next(statistics, TripChartActivity.class);
        final ViewPager pager = find(charts.getWindow().getDecorView(), ViewPager.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One point per day with trips, for days 6, 8 and 11 of May; the 6th has 2 trips.
                return chart(pager, 0).getDataset().getSeriesAt(0).getItemCount() == 3;
            }
        });
        // The pager holds six chart pages; only page 0, trips, is checked.
        assertEquals(6, pager.getAdapter().getCount());
        XYSeries tripsByDay = chart(pager, 0).getDataset().getSeriesAt(0);
        assertEquals(GraphicalView.LINE, chart(pager, 0).getChartType());
        assertEquals(6.0, tripsByDay.getX(0), 0);
        assertEquals(2.0, tripsByDay.getY(0), 0);
        assertEquals(11.0, tripsByDay.getX(2), 0);
        // six months, then bars
        TestApp.tap(charts.title_right_layout.getChildAt(0));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the title's first button the series has one point per month over six
                // months. Index 5 is May with 5 trips and index 4 is April with 2, so index 0 is
                // December of the year before with none.
                return chart(pager, 0).getDataset().getSeriesAt(0).getItemCount() == 6;
            }
        });
        XYSeries tripsByMonth = chart(pager, 0).getDataset().getSeriesAt(0);
        assertEquals(0.0, tripsByMonth.getY(0), 0);
        assertEquals(1.0, tripsByMonth.getY(1), 0);
        assertEquals(2.0, tripsByMonth.getY(4), 0);
        assertEquals(5.0, tripsByMonth.getY(5), 0);
        // The second title button switches the same data to bars, keeping the six points.
        TestApp.tap(charts.title_right_layout.getChildAt(1));
        assertEquals(GraphicalView.BAR, chart(pager, 0).getChartType());
        assertEquals(6, chart(pager, 0).getDataset().getSeriesAt(0).getItemCount());
    }

    /**
     * The trip tab's other states: a failed load offers a retry; a box that has recorded no trips yet
     * points to the history.
     */
    @Test
    public void tripTabFailedAndEmptyLoads() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000044", "secret44");
        // a new box that has recorded nothing yet
        TestApp.addCar(server, user, "粤B44444", "967790000044");
        // Every month-detail call now fails with status 500, so the tab's first load shows the
        // failure hint and a retry button.
        server.on(InterfaceConfig.TRIP_GET_MONTH_RECODRDETAIL, (call, store) -> {
            throw new Fail(500, "busy");
        });
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000044", "secret44");
        TestApp.tap(TestApp.tab(main.get(), 1));
        View page = tripFragment(main.get()).getView();
        TestApp.waitFor(shows(page, R.id.txt_hint, main.get().getString(R.string.get_data_failure)));
        assertEquals(main.get().getString(R.string.again_try_click), text(page, R.id.txt_evaluate));
        // Registering the trip handlers again replaces the failing one, so the retry tap below
        // gets a real answer.
        new TripActions().register(server);
        TestApp.tap(page.findViewById(R.id.txt_evaluate));
        // The box is active but has no trips, so the tab now says there was nothing last month and
        // its button leads to the history.
        TestApp.waitFor(shows(page, R.id.txt_hint, main.get().getString(R.string.no_driving_record_in_the_last_month)));
        assertEquals(main.get().getString(R.string.look_history), text(page, R.id.txt_evaluate));
        TestApp.tap(page.findViewById(R.id.txt_evaluate));
        TestApp.next(main.get(), TripHistoryRecordActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static GraphicalView chart(ViewPager pager, int page) {
        try {
            // getField finds only public fields. The adapter's field "views" holds one
            // GraphicalView per pager page, indexed like the pages.
            java.lang.reflect.Field views = pager.getAdapter().getClass().getField("views");
            views.setAccessible(true);
            return ((List<GraphicalView>) views.get(pager.getAdapter())).get(page);
        } catch (ReflectiveOperationException e) {
            // A missing field or a denied read fails the test rather than returning null.
            throw new AssertionError(e);
        }
    }

    /** The statistics rows as "label=value" (section titles alone). */
    private static String rows(RecyclerView items) {
        // The 8000-pixel height lays out all statistics rows as children, since only laid-out
        // children are read below. Rows are separated by ';'.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 8000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            out.append(texts(items.getChildAt(i))).append(';');
        }
        return out.toString();
    }

    private static String texts(View view) {
        // Any TextView, buttons included, yields its own text, even when that text is empty.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                if (!t.isEmpty()) {
                    // Non-empty child texts of a group are joined with "=", so a row holding "急刹车"
                    // and "2次" reads "急刹车=2次". A section title with no value stays alone, and
                    // views that are neither TextView nor group yield "".
                    out.append(out.length() == 0 ? "" : "=").append(t);
                }
            }
        }
        return out.toString();
    }
}
