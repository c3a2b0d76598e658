/*
 * Drives the VIN screens end to end under Robolectric, starting from a logged-in session. Each
 * setUp starts the server through TestApp, clears any stored token, registers a user, starts the
 * main activity and logs in. The tests type a VIN and tap the title bar's right button, then
 * follow the dialogs: RadioDialog to choose among models and VINDialog to enter a mileage. These
 * lead into the details and maintenance screens, where the tests assert row and list counts.
 * Server answers arrive asynchronously, so helpers poll for the expected toast, dialog or started
 * activity before asserting.
 */
package com.renvenix.golo3.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * VIN lookup, vehicle details and maintenance by VIN. Nothing in the tree starts the two
 * screens, so the test opens them from the main screen after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class VinJobTest {

    /**
     * The tests rely on the server data answering this VIN with two models and ONE_MODEL with
     * exactly one.
     */
    static final String TWO_MODELS = "LSVAU2180N2123456";
    static final String ONE_MODEL = "LFV2A21K6M4000001";

    private CloudServer server;
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Clears any token left from an earlier session, so the login below starts from a
        // logged-out state.
        UserInfoManager.getInstance().cleanToken();
        TestApp.addUser(server, "13800000021", "secret1");
        main = TestApp.startMain();
        TestApp.login(main, "13800000021", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The title bar's 确定 button. */
    private static void tapSure(com.renvenix.golo3.control.BaseActivity activity) {
        // The button is taken as child 0 of title_right_layout, so adding a view ahead of it would
        // change what gets tapped.
        TestApp.tap(activity.title_right_layout.getChildAt(0));
    }

    /**
     * Only the latest toast is checked, so if an identical toast is already showing, this returns
     * at once without waiting for a new one.
     */
    private static void waitToast(final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits until the latest dialog has the given type and is showing, then returns it cast to
     * that type.
     */
    private static <T extends Dialog> T waitDialog(final Class<T> type) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void technicianLooksUpDetailsAndMaintenance() throws Exception {
        Intent intent = new Intent(main.get(), TechnicianVINActivity.class);
        // setup() takes the activity through create, start and resume, so its views can be found
        // and tapped.
        TechnicianVINActivity vin = Robolectric.buildActivity(TechnicianVINActivity.class, intent).setup().get();
        EditText field = (EditText) vin.findViewById(R.id.edt_vin);

        tapSure(vin);
        // An empty field is refused at once with no server call, so the toast is read directly;
        // the unknown VIN below goes to the server and must be waited for.
        assertEquals(vin.getString(R.string.car_pl_vin), ShadowToast.getTextOfLatestToast());
        field.setText("LSVAU2180N2999999");
        tapSure(vin);
        waitToast("未查询到该VIN码的车辆信息");

        // two models: the user picks the second, its details open
        field.setText(TWO_MODELS);
        tapSure(vin);
        RadioDialog choose = waitDialog(RadioDialog.class);
        RadioGroup models = (RadioGroup) choose.findViewById(R.id.rdg_dialog);
        // Two models give two radio buttons, and clicking the second one opens its details screen.
        assertEquals(2, models.getChildCount());
        assertEquals("上汽大众 朗逸 1.5L 自动豪华版", ((RadioButton) models.getChildAt(1)).getText().toString());
        ((RadioButton) models.getChildAt(1)).performClick();
        TestApp.idle();
        TechnicianVINDetailsActivity details = TestApp.next(vin, TechnicianVINDetailsActivity.class);
        LinearLayout rows = (LinearLayout) details.findViewById(R.id.vin_info_list);
        // The technician details screen lists 11 rows; the test checks the value on the seventh
        // row.
        assertEquals(11, rows.getChildCount());
        assertEquals("13.99万", ((TextView) rows.getChildAt(6).findViewById(R.id.tv_vin_value)).getText().toString());

        // maintenance at the mileage typed: an empty mileage is refused
        ((RadioButton) vin.findViewById(R.id.rdbtn_mainten)).performClick();
        // In maintenance mode the example view is hidden.
        assertFalse(vin.findViewById(R.id.vin_example1).isShown());
        field.setText(ONE_MODEL);
        tapSure(vin);
        VINDialog mileage = waitDialog(VINDialog.class);
        // With one model, no chooser appears and the mileage dialog shows that model's name.
        assertEquals("速腾 280TSI 自动舒适型", ((TextView) mileage.findViewById(R.id.tv_vin_xsmc)).getText().toString());
        mileage.findViewById(R.id.btn_ok).performClick();
        // OK with an empty mileage shows the tech_vin_input_tip toast and leaves the dialog open.
        assertEquals(vin.getString(R.string.tech_vin_input_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(mileage.isShowing());
        ((EditText) mileage.findViewById(R.id.edt_vin_gls)).setText("14800");
        mileage.findViewById(R.id.btn_ok).performClick();
        // A mileage of 14800 closes the dialog, and the maintenance screen only starts after the
        // server answers, hence the wait for a started activity.
        assertFalse(mileage.isShowing());
        final TechnicianVINActivity screen = vin;
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        TechnicianVINMaintenanceActivity items = TestApp.next(vin, TechnicianVINMaintenanceActivity.class);
        ListView list = (ListView) items.findViewById(R.id.lv_vin_maintenance);
        // The list must hold exactly one item.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void agentLooksUpByVin() throws Exception {
        VINInputActivity input = Robolectric.buildActivity(VINInputActivity.class,
                new Intent(main.get(), VINInputActivity.class)).setup().get();
        EditText field = (EditText) input.findViewById(R.id.edt_vin);
        tapSure(input);
        assertEquals(input.getString(R.string.car_pl_vin), ShadowToast.getTextOfLatestToast());

        // typed in lower case: the VIN is sent upper-cased; one model shows at once
        field.setText(ONE_MODEL.toLowerCase());
        tapSure(input);
        // The rows are filled only after the answer arrives, so the test waits until at least one
        // is present.
        final VINActivity result = TestApp.next(input, VINActivity.class);
        final LinearLayout rows = (LinearLayout) result.findViewById(R.id.vin_info_list);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        // The header shows the VIN in upper case even though it was typed in lower case.
        assertEquals("VIN: " + ONE_MODEL, ((TextView) result.findViewById(R.id.tv_vin_code)).getText().toString());
        // This screen lists 9 rows for the one-model VIN.
        assertEquals(9, rows.getChildCount());

        // maintenance: a mileage the server can't read is refused, then items are due at 10000 km
        tapSure(result);
        VINDialog mileage = waitDialog(VINDialog.class);
        ((EditText) mileage.findViewById(R.id.edt_vin_gls)).setText("0");
        mileage.findViewById(R.id.btn_ok).performClick();
        waitToast("请输入正确的行驶里程");
        tapSure(result);
        mileage = waitDialog(VINDialog.class);
        ((EditText) mileage.findViewById(R.id.edt_vin_gls)).setText("7000");
        mileage.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(result).peekNextStartedActivity() != null;
            }
        });
        TechnicianVINMaintenanceActivity items = TestApp.next(result, TechnicianVINMaintenanceActivity.class);
        assertEquals(1, ((ListView) items.findViewById(R.id.lv_vin_maintenance)).getAdapter().getCount());
        assertFalse(items.findViewById(R.id.tv_vin_empty).isShown());

        // two models: the user chooses one
        field.setText(TWO_MODELS);
        tapSure(input);
        // VINActivity opens first, and the model chooser then appears over it.
        VINActivity second = TestApp.next(input, VINActivity.class);
        RadioDialog choose = waitDialog(RadioDialog.class);
        assertEquals(2, ((RadioGroup) choose.findViewById(R.id.rdg_dialog)).getChildCount());
        ((RadioButton) ((RadioGroup) choose.findViewById(R.id.rdg_dialog)).getChildAt(0)).performClick();
        // 24 rows are asserted right after the click, with no wait in between.
        assertEquals(24, ((LinearLayout) second.findViewById(R.id.vin_info_list)).getChildCount());
    }
}
