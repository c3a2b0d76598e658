/*
 * Drives the vehicle maintenance screens end to end under Robolectric against a local CloudServer,
 * which setUp starts for each test and tearDown stops after logging out. Each test logs a user in
 * through openMaintenance, switches to one tab of VehicleMaintenActivity and adds records through
 * the add screens. It then checks both the rows the list shows and the rows the server's store
 * keeps after edits and deletes. Static helpers lay views out on a fixed screen so lists build
 * their rows, walk view trees, and answer date pickers and list dialogs. The helper back hands a
 * finished child screen's result to its parent, and each add or edit flow calls it before waiting
 * on the parent list.
 */
package com.velneria.activity.maintenance;

import static com.velneria.TestApp.find;
import static com.velneria.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.MyAmountGridView;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Vehicle maintenance: maintenance records and interval, insurance, annual
 * inspection, cost and fuel records, each from the car tab's "车辆维护" item.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

    /** A device of stubs/server/data.json: the car's connector. */
    static final String SN = "967790001234";

    /**
     * Its store() is queried after each flow to check what the app actually saved.
     */
    private CloudServer server;
    /**
     * Set at most once per test by openMaintenance, unless a test sets it first. The paging test
     * sets it first so that its seeded records belong to the car the login will see. JUnit makes a
     * new instance for each test, so it starts null.
     */
    private JSONObject car;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, so records added in one test are read back only from
        // that test's store.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Logout runs while the server is still up, before it is stopped.
        TestApp.logout();
        server.stop();
    }

    /** Logs in a user whose car has a connector and opens 车辆维护 from the car tab's menu. */
    private VehicleMaintenActivity openMaintenance(String mobile) throws Exception {
        // User and car are added only while car is null. A test that seeded the car first must
        // pass the same mobile here, as the paging test passes 13800000352 both times.
        if (car == null) {
            car = TestApp.addCar(server, TestApp.addUser(server, mobile, "secret1"), "粤B12345", SN);
        }
        final ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, mobile, "secret1");
        TestApp.tab(main.get(), 0).performClick();
        // The tap on the first child of top_three_layout comes only after VehicleLogic reports a
        // current car.
        TestApp.waitFor(() -> Singlton.getInstance(VehicleLogic.class).getCurrentCarCord() != null);
        ((ViewGroup) main.get().findViewById(R.id.top_three_layout)).getChildAt(0).performClick();
        return TestApp.next(main.get(), VehicleMaintenActivity.class);
    }

    /** Lays a view out on a phone-sized screen, so that lists make their rows. */
    static void layout(View view) {
        // Exact 1080 by 4000 pixel specs. The tall height lets a RecyclerView bind many rows at
        // once, so positions up to 12 in the paging test can be looked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row at position of the list in a fragment. */
    static View row(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder.
        // Asking for a row that does not exist therefore throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waits on count can be polled before the
        // fragment sets its adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String toast() {
        // Only the latest toast is read, so an older toast still counts until a newer one replaces
        // it. A wait on toast text works only when the expected text differs from the last one
        // shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static MaterialDialog dialog() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog, such as a date
        // picker.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a date in the date picker that a tap on view opens. */
    static void pickDate(View view, int year, int month, int day) {
        view.performClick();
        // The picker is read from the latest dialog's window, so the tap on view must open that
        // dialog before returning.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        all(picker, NumberPicker.class, wheels);
        // The first three NumberPickers in tree order are taken as year, month and day. The month
        // is the calendar month: pickDate(..., 2024, 3, 15) gives 2024-03-15 in the insurance
        // test.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        List<Button> buttons = new ArrayList<>();
        all(picker, Button.class, buttons);
        // Every button whose text is 确定 is clicked. If none matches, the wheels are set but the
        // date is never confirmed.
        for (Button button : buttons) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    /**
     * Collects matches depth first, checking a view before its children, so outer matches come
     * before inner ones in out.
     */
    static <T extends View> void all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the item at position of the list dialog on screen. */
    static void chooseInDialog(int position) throws Exception {
        // a list that comes from the cloud shows once it has arrived (a progress dialog before)
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && dialog().isShowing()
                && dialog().getRecyclerView() != null);
        // The dialog's list is laid out before the lookup so that the holder at position exists.
        RecyclerView items = dialog().getRecyclerView();
        layout(items);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's work run before the caller reads the chosen value.
        TestApp.idle();
    }

    /** Taps the tab at index of the tab screen. */
    static void selectTab(Activity screen, int index) {
        // The first TabLayout in the window is used. On the maintenance screen, index 0 is
        // maintenance, 1 insurance, 2 inspection and 3 cost; on AddCostActivity, index 1 is the
        // refuel form.
        find(screen.getWindow().getDecorView(), TabLayout.class).getTabAt(index).select();
        TestApp.idle();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // Fails at once when the child did not finish, as after a refused submit.
        assertTrue(child.isFinishing());
        // The child's own intent stands as the request, with its result code and result intent, so
        // the parent's result handling runs as after a real return.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestApp.idle();
    }

    /** Ticks the items (group, position in group) of the item picker and confirms. */
    private void pickItems(MaintenanceAddActivity add, int[][] picks) throws Exception {
        add.findViewById(R.id.project).performClick();
        final MaintenanceProjectActivity project = TestApp.next(add, MaintenanceProjectActivity.class);
        final ListView groups = (ListView) project.findViewById(R.id.maintenance_listview);
        // The group adapter appears only once the item data has arrived.
        TestApp.waitFor(() -> groups.getAdapter() != null);
        layout(groups);
        for (int[] pick : picks) {
            // pick[0] picks the group row of the ListView and pick[1] the cell in that group's
            // grid. {0, 2} ticks the third item of group 0, which the first test reads as 空气滤清器.
            MyAmountGridView grid = find(groups.getChildAt(pick[0]), MyAmountGridView.class);
            layout(grid);
            grid.getChildAt(pick[1]).findViewById(R.id.checkbox).performClick();
        }
        // Right menu 0 of the item screen confirms the ticks and finishes it; back then delivers
        // the picked items to the add screen.
        project.getRightMenuView(0).performClick();
        back(add, project);
    }

    /** Adds a maintenance record through the add screen. */
    private void addRecord(VehicleMaintenActivity screen, String mileage, String price, int[][] picks) throws Exception {
        // Right menu 1 of the maintenance screen opens the add form.
        screen.getRightMenuView(1).performClick();
        final MaintenanceAddActivity add = TestApp.next(screen, MaintenanceAddActivity.class);
        ((EditText) add.findViewById(R.id.total_mile)).setText(mileage);
        pickItems(add, picks);
        ((EditText) add.findViewById(R.id.price)).setText(price);
        add.findViewById(R.id.submit).performClick();
        TestApp.waitFor(add::isFinishing);
        // The toast is read after the add screen finishes, so it is the success message rather
        // than a refusal.
        assertEquals("添加成功", toast());
        back(screen, add);
    }

    @Test
    public void maintenanceRecordsItemsAndInterval() throws Exception {
        final VehicleMaintenActivity screen = openMaintenance("13800000351");
        // The maintenance tab's fragment, taken from the screen's adapter.
        final MaintenFragment fragment = screen.adapter.maintenFragment;
        final RecyclerView list = find(fragment.getView(), RecyclerView.class);
        // The list starts empty, shown by the not_data text, before any record is added.
        TestApp.waitFor(() -> texts(fragment.getView()).contains(screen.getString(R.string.not_data)));
        // the header row: total mileage and the maintained items
        final View header = row(list, 0);

        // an add without a mileage is refused before anything is sent
        screen.getRightMenuView(1).performClick();
        MaintenanceAddActivity empty = TestApp.next(screen, MaintenanceAddActivity.class);
        // An empty form gets 请输入保养里程 and stays open.
        empty.findViewById(R.id.submit).performClick();
        assertEquals("请输入保养里程", toast());
        assertFalse(empty.isFinishing());
        // Finished directly, with no result to pass back.
        empty.finish();

        // two records, the items picked on the item screen; newest first under the header row
        addRecord(screen, "15000", "300", new int[][]{{0, 0}, {0, 1}});
        addRecord(screen, "20000", "200", new int[][]{{0, 2}});
        // Three rows: the header plus the two records.
        TestApp.waitFor(() -> count(list) == 3);
        // The newer record, at 20000 km, is at position 1 and the older one at position 2.
        assertTrue(texts(row(list, 1)).contains("保养项目 空气滤清器"));
        assertTrue(texts(row(list, 2)).contains("保养项目 机油,机油滤清器|保养费用 ￥300"));
        // the items: last maintenance, interval and what is left to the next one
        final View items = header.findViewById(R.id.list_item);
        // Three item rows, one for each distinct item picked across both records.
        TestApp.waitFor(() -> ((ViewGroup) items).getChildCount() == 3);
        // The expected figures fit last maintenance + interval − current mileage, with 20000 from
        // the newest record as current, since the car's 12347.4 is lower: 15000+5000−20000=0 and
        // 20000+10000−20000=10000.
        assertTrue(texts(items), texts(items).contains("机油|15000|5000|0|"));
        assertTrue(texts(items), texts(items).contains("空气滤清器|20000|10000|10000|"));

        // the total mileage, from the car until the user corrects it: a wrong value is refused on
        // the phone, a right one kept by the cloud and counted against the items
        final TextView mileage = (TextView) header.findViewById(R.id.tv_mileage_data);
        // The car's own reading before any correction.
        assertEquals("12347.4", mileage.getText().toString());
        header.findViewById(R.id.img_edit).performClick();
        // 0 is refused on the phone with 请输入正确的值, before the second attempt.
        dialog().getInputEditText().setText("0");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请输入正确的值", toast());
        header.findViewById(R.id.img_edit).performClick();
        dialog().getInputEditText().setText("21000");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> "21000".equals(mileage.getText().toString()));
        // The cloud keeps the corrected value in its mileage table under serial number SN.
        assertEquals("21000", server.store().first("mileage", "serial_no", SN).getString("total_mileage"));
        // With 21000 as current: 15000+5000−21000=−1000 and 20000+10000−21000=9000.
        TestApp.waitFor(() -> texts(items).contains("机油|15000|5000|-1000|"));
        assertTrue(texts(items), texts(items).contains("空气滤清器|20000|10000|9000|"));

        // edit the older record's price
        row(list, 2).findViewById(R.id.imgRecordEdit).performClick();
        MaintenanceAddActivity edit = TestApp.next(screen, MaintenanceAddActivity.class);
        // The edit form comes back filled with the record's items.
        assertEquals("机油,机油滤清器", ((TextView) edit.findViewById(R.id.maintenance_item)).getText().toString());
        ((EditText) edit.findViewById(R.id.price)).setText("450");
        edit.findViewById(R.id.submit).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        back(screen, edit);
        TestApp.waitFor(() -> texts(row(list, 2)).contains("保养费用 ￥450"));

        // delete the newer record: a long press, then confirm
        row(list, 1).performLongClick();
        // The long press opens a confirm dialog, and its positive button deletes.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> count(list) == 2);
        assertEquals("删除成功", toast());
        // Only the edited older record remains, with price 450.
        List<JSONObject> kept = server.store().find("maintain_records", "mine_car_id", car.getString("mine_car_id"));
        assertEquals(1, kept.size());
        assertEquals("450", kept.get(0).getString("price"));

        // the interval of 机油: a wrong value is refused, 8000 is kept and shown
        screen.getRightMenuView(0).performClick();
        final MaintenanceCycleActivity cycle = TestApp.next(screen, MaintenanceCycleActivity.class);
        final RecyclerView cycles = find(cycle.getWindow().getDecorView(), RecyclerView.class);
        TestApp.waitFor(() -> count(cycles) > 0);
        // Row 1 of the interval list holds 机油 at its 5000 km interval.
        assertEquals("机油|5000km|", texts(row(cycles, 1)));
        row(cycles, 1).findViewById(R.id.mileage).performClick();
        dialog().getInputEditText().setText("0");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请输入正确的值", toast());
        row(cycles, 1).findViewById(R.id.mileage).performClick();
        dialog().getInputEditText().setText("8000");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The new interval is saved through the cloud, so the test waits for its toast.
        TestApp.waitFor(() -> "修改成功".equals(toast()));
        assertEquals("机油|8000km|", texts(row(cycles, 1)));
        // The back key finishes the interval screen; back() then passes its result to the
        // maintenance screen.
        cycle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(screen, cycle);
        // With the 8000 interval: 15000+8000−21000=2000.
        TestApp.waitFor(() -> texts(items).contains("机油|15000|8000|2000|"));
    }

    @Test
    public void maintenanceRecordsComeInPagesByYearAndDay() throws Exception {
        // twelve records the cloud keeps for the car, as its save action keeps them: two years,
        // two of them on one day
        car = TestApp.addCar(server, TestApp.addUser(server, "13800000352", "secret1"), "粤B12345", SN);
        // Dates run newest first, and index i pairs with mileage 30000 − 1000 × i: 30000 for
        // 2024-06-01 and 19000 for 2023-08-01.
        String[] dates = {"2024-06-01", "2024-06-01", "2024-05-01", "2024-04-01", "2024-03-01", "2024-02-01",
                "2024-01-01", "2023-12-01", "2023-11-01", "2023-10-01", "2023-09-01", "2023-08-01"};
        // Inserted from the last index to the first, so the oldest record takes the first id from
        // nextId and ids rise with date.
        for (int i = dates.length - 1; i >= 0; i--) {
            JSONObject record = new JSONObject(true);
            record.put("id", String.valueOf(server.store().nextId()));
            record.put("mine_car_id", car.getString("mine_car_id"));
            record.put("date", dates[i]);
            record.put("mileage", String.valueOf(30000 - 1000 * i));
            record.put("price", "100");
            record.put("itemids", "1");
            record.put("items", "机油");
            server.store().insert("maintain_records", record);
        }
        // car is already set, so openMaintenance logs in as the same user without adding a second
        // car.
        final VehicleMaintenActivity screen = openMaintenance("13800000352");
        final MaintenFragment fragment = screen.adapter.maintenFragment;
        final RecyclerView list = find(fragment.getView(), RecyclerView.class);
        // the first page: the ten newest under the header row, each dated year and day
        TestApp.waitFor(() -> count(list) == 11);
        for (int i = 0; i < 10; i++) {
            // Row i+1 holds dates[i]. The two 2024-06-01 records sit at rows 1 and 2, with 30000
            // and 29000 km.
            assertTrue(texts(row(list, i + 1)), texts(row(list, i + 1)).startsWith(dates[i] + "|保养里程 " + (30000 - 1000 * i) + "km|"));
        }
        // pulling up loads the next page after them, then there is no more
        fragment.onLoadMore();
        // 13 is the header plus all twelve records: the second page adds 2023-09-01 and
        // 2023-08-01.
        TestApp.waitFor(() -> count(list) == 13);
        assertTrue(texts(row(list, 11)).startsWith("2023-09-01|保养里程 20000km|"));
        assertTrue(texts(row(list, 12)).startsWith("2023-08-01|保养里程 19000km|"));
        fragment.onLoadMore();
        // A third load finds nothing more, which shows as the not_data toast while the count stays
        // at 13.
        TestApp.waitFor(() -> screen.getString(R.string.not_data).equals(toast()));
        assertEquals(13, count(list));
    }

    @Test
    public void insuranceRecords() throws Exception {
        final VehicleMaintenActivity screen = openMaintenance("13800000361");
        selectTab(screen, 1);
        final InsuranceFragment fragment = screen.adapter.insuranceFragment;
        final RecyclerView list = find(fragment.getView(), RecyclerView.class);
        TestApp.waitFor(() -> texts(fragment.getView()).contains(screen.getString(R.string.not_data)));

        // no insurer picked: refused on the phone
        screen.getRightMenuView(1).performClick();
        final AddInsuranceActivity first = TestApp.next(screen, AddInsuranceActivity.class);
        first.findViewById(R.id.submit).performClick();
        // With no insurer chosen, submit gives 请选择投保单位 and the screen stays open.
        assertEquals("请选择投保单位", toast());
        assertFalse(first.isFinishing());
        // the insurers come from the cloud; pick the second
        first.findViewById(R.id.company_layout).performClick();
        // Position 1 of the cloud's insurer list is 众诚车险; position 0, used below, is 安顺车险.
        chooseInDialog(1);
        assertEquals("众诚车险", ((TextView) first.findViewById(R.id.company_name)).getText().toString());
        pickDate(first.findViewById(R.id.date), 2024, 3, 15);
        ((EditText) first.findViewById(R.id.price)).setText("1200");
        first.findViewById(R.id.submit).performClick();
        TestApp.waitFor(first::isFinishing);
        assertEquals("添加成功", toast());
        back(screen, first);

        screen.getRightMenuView(1).performClick();
        final AddInsuranceActivity second = TestApp.next(screen, AddInsuranceActivity.class);
        second.findViewById(R.id.company_layout).performClick();
        chooseInDialog(0);
        pickDate(second.findViewById(R.id.date), 2025, 3, 20);
        ((EditText) second.findViewById(R.id.price)).setText("800");
        second.findViewById(R.id.submit).performClick();
        TestApp.waitFor(second::isFinishing);
        back(screen, second);

        // newest first, each year's header over its first record
        TestApp.waitFor(() -> count(list) == 2);
        // The edit button's text is stripped so that the comparison covers only the record's
        // fields. Each insurer's number shows in brackets.
        assertEquals("2025-03-20|投保单位 安顺车险(4001000001)|到期日期 2025-03-20|保险费用 ￥800|", texts(row(list, 0)).replace("编辑|", ""));
        assertTrue(texts(row(list, 1)).contains("投保单位 众诚车险(4001000002)|到期日期 2024-03-15|保险费用 ￥1200|"));

        // edit the older one's amount
        row(list, 1).findViewById(R.id.edit).performClick();
        AddInsuranceActivity edit = TestApp.next(screen, AddInsuranceActivity.class);
        assertEquals("众诚车险", ((TextView) edit.findViewById(R.id.company_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.price)).setText("1350");
        edit.findViewById(R.id.submit).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        back(screen, edit);
        TestApp.waitFor(() -> texts(row(list, 1)).contains("保险费用 ￥1350"));

        // a tap on the insurer dials it
        row(list, 1).findViewById(R.id.nvpvInsuranceUnit).performClick();
        // getNextStartedActivity takes the dial intent off the shadow's queue of started
        // activities.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001000002", dial.getDataString());

        // delete the newer one
        row(list, 0).performLongClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> count(list) == 1);
        assertEquals("删除成功", toast());
        List<JSONObject> kept = server.store().find("insurances", "mine_car_id", car.getString("mine_car_id"));
        assertEquals(1, kept.size());
        // The edited older record remains, its insurance_money at 1350.
        assertEquals("1350", kept.get(0).getString("insurance_money"));
    }

    @Test
    public void annualInspectionRecords() throws Exception {
        final VehicleMaintenActivity screen = openMaintenance("13800000371");
        selectTab(screen, 2);
        final InspectionFragment fragment = screen.adapter.inspectionFragment;
        final RecyclerView list = find(fragment.getView(), RecyclerView.class);
        TestApp.waitFor(() -> texts(fragment.getView()).contains(screen.getString(R.string.not_data)));

        // the next inspection follows a year after the one picked
        screen.getRightMenuView(1).performClick();
        AddInspectionActivity first = TestApp.next(screen, AddInspectionActivity.class);
        pickDate(first.findViewById(R.id.current_date), 2023, 5, 10);
        // The next date defaults to one year after the picked date: 2023-05-10 gives 2024-05-10.
        assertEquals("2024-05-10", ((TextView) first.findViewById(R.id.next_date)).getText().toString());
        ((EditText) first.findViewById(R.id.price)).setText("300");
        first.findViewById(R.id.submit).performClick();
        TestApp.waitFor(first::isFinishing);
        assertEquals("添加成功", toast());
        back(screen, first);

        // a next date before the inspection's own is refused by the cloud
        screen.getRightMenuView(1).performClick();
        AddInspectionActivity wrong = TestApp.next(screen, AddInspectionActivity.class);
        pickDate(wrong.findViewById(R.id.current_date), 2024, 6, 1);
        // The next date is set by hand to before the inspection date.
        pickDate(wrong.findViewById(R.id.next_date), 2024, 1, 1);
        wrong.findViewById(R.id.submit).performClick();
        // The screen still finishes after the cloud refuses, with 添加失败, so back() is still called.
        TestApp.waitFor(wrong::isFinishing);
        assertEquals("添加失败", toast());
        back(screen, wrong);

        screen.getRightMenuView(1).performClick();
        AddInspectionActivity second = TestApp.next(screen, AddInspectionActivity.class);
        // The next date is left at its default, which becomes 2025-06-01 as row 0 shows.
        pickDate(second.findViewById(R.id.current_date), 2024, 6, 1);
        ((EditText) second.findViewById(R.id.price)).setText("280");
        second.findViewById(R.id.submit).performClick();
        TestApp.waitFor(second::isFinishing);
        back(screen, second);

        TestApp.waitFor(() -> count(list) == 2);
        // Fees show with two decimals: 280 becomes ￥280.00.
        assertTrue(texts(row(list, 0)).contains("2024|年检日期 2024-06-01|下次日期 2025-06-01|年检费用 ￥280.00|"));
        assertTrue(texts(row(list, 1)).contains("2023|年检日期 2023-05-10|下次日期 2024-05-10|年检费用 ￥300.00|"));

        // edit the older one's amount
        row(list, 1).findViewById(R.id.edit).performClick();
        AddInspectionActivity edit = TestApp.next(screen, AddInspectionActivity.class);
        ((EditText) edit.findViewById(R.id.price)).setText("320");
        edit.findViewById(R.id.submit).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        back(screen, edit);
        TestApp.waitFor(() -> texts(row(list, 1)).contains("年检费用 ￥320.00"));

        // delete the newer one
        row(list, 0).performLongClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> count(list) == 1);
        List<JSONObject> kept = server.store().find("year_checks", "mine_car_id", car.getString("mine_car_id"));
        assertEquals(1, kept.size());
        // The remaining row is the older inspection.
        assertEquals("2023-05-10", kept.get(0).getString("current_check_date"));
    }

    @Test
    public void costAndFuelRecords() throws Exception {
        final VehicleMaintenActivity screen = openMaintenance("13800000381");
        selectTab(screen, 3);
        final CostFragment fragment = screen.adapter.costFragment;
        final RecyclerView list = find(fragment.getView(), RecyclerView.class);
        TestApp.waitFor(() -> texts(fragment.getView()).contains(screen.getString(R.string.not_data)));

        // a daily cost: with no fee at all it is refused on the phone
        screen.getRightMenuView(1).performClick();
        AddCostActivity daily = TestApp.next(screen, AddCostActivity.class);
        // AddCostActivity's first tab holds the daily cost form, reached through that activity's
        // own adapter.
        View form = daily.adapter.maintenFragment.getView();
        form.findViewById(R.id.submit).performClick();
        // A form with no fee filled in is refused.
        assertEquals("至少有一个费用不为空", toast());
        pickDate(form.findViewById(R.id.date), 2024, 4, 2);
        ((EditText) form.findViewById(R.id.car_stop_fee)).setText("20");
        ((EditText) form.findViewById(R.id.car_cross_fee)).setText("35.5");
        form.findViewById(R.id.submit).performClick();
        TestApp.waitFor(daily::isFinishing);
        assertEquals("添加成功", toast());
        back(screen, daily);

        // a refuel on the second tab, its grade picked from the list
        screen.getRightMenuView(1).performClick();
        AddCostActivity refuel = TestApp.next(screen, AddCostActivity.class);
        selectTab(refuel, 1);
        // The refuel form on the add screen's second tab.
        View oil = refuel.adapter.insuranceFragment.getView();
        oil.findViewById(R.id.submit).performClick();
        // An empty total is refused before anything is sent.
        assertEquals("加油费用不能为空", toast());
        pickDate(oil.findViewById(R.id.date), 2024, 3, 1);
        oil.findViewById(R.id.oil_number).performClick();
        // The fifth entry of the grade list is 95#.
        chooseInDialog(4);
        assertEquals("95#", ((TextView) oil.findViewById(R.id.oil_number)).getText().toString());
        ((EditText) oil.findViewById(R.id.total_price)).setText("300");
        ((EditText) oil.findViewById(R.id.oil_price)).setText("7.5");
        oil.findViewById(R.id.submit).performClick();
        TestApp.waitFor(refuel::isFinishing);
        assertEquals("添加成功", toast());
        back(screen, refuel);

        // newest first: the daily cost shows its fees, the refuel its fuel
        TestApp.waitFor(() -> count(list) == 2);
        String fee = texts(row(list, 0));
        assertTrue(fee, fee.contains("2024-04-02|"));
        assertTrue(fee, fee.contains("停车费用 ￥20.00|过路费用 ￥35.50|过桥费用 ￥0|维修费用 ￥0|"));
        // A daily cost row carries no fuel fields, and a refuel row carries no fee fields.
        assertFalse(fee, fee.contains("加油费用"));
        String fuel = texts(row(list, 1));
        assertTrue(fuel, fuel.contains("2024-03-01|"));
        assertTrue(fuel, fuel.contains("加油费用 ￥300.00|油品 95#|油价 ￥7.50/L|"));
        assertFalse(fuel, fuel.contains("停车费用"));

        // edit the refuel: its own form alone
        row(list, 1).findViewById(R.id.edit).performClick();
        AddCostActivity edit = TestApp.next(screen, AddCostActivity.class);
        View editForm = edit.adapter.insuranceFragment.getView();
        // Editing a refuel opens its own form filled with the saved grade.
        assertEquals("95#", ((TextView) editForm.findViewById(R.id.oil_number)).getText().toString());
        ((EditText) editForm.findViewById(R.id.total_price)).setText("320");
        editForm.findViewById(R.id.submit).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        back(screen, edit);
        TestApp.waitFor(() -> texts(row(list, 1)).contains("加油费用 ￥320.00"));

        // delete the daily cost, then the refuel
        row(list, 0).performLongClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> count(list) == 1);
        // After the daily cost is deleted, the fees table has nothing left for this car.
        assertEquals(0, server.store().find("fees", "mine_car_id", car.getString("mine_car_id")).size());
        row(list, 0).performLongClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> texts(fragment.getView()).contains(screen.getString(R.string.not_data)));
        // After the refuel is deleted, the list shows not_data again and the oils table is empty
        // for the car.
        assertEquals(0, server.store().find("oils", "mine_car_id", car.getString("mine_car_id")).size());
    }

    @Test
    public void refuelWithALoneDecimalPointIsRefused() throws Exception {
        final VehicleMaintenActivity screen = openMaintenance("13800000382");
        selectTab(screen, 3);
        screen.getRightMenuView(1).performClick();
        AddCostActivity refuel = TestApp.next(screen, AddCostActivity.class);
        selectTab(refuel, 1);
        View oil = refuel.adapter.insuranceFragment.getView();
        ((EditText) oil.findViewById(R.id.total_price)).setText(".");
        oil.findViewById(R.id.submit).performClick();
        assertEquals("加油费用要大于0", toast());
        assertFalse(refuel.isFinishing());
    }
}
