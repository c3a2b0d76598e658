/*
 * Robolectric tests that drive the app's "me" tab against a local CloudServer, which is started
 * fresh for each test and stopped after logout. Each test adds a user to the server and logs in
 * through openMine. It then taps through screens and checks both the views and the JSON objects
 * the server holds. Static helpers read view text, find tagged rows, lay lists out at a fixed
 * size, fill input dialogs, pick region rows and fake a pull-up gesture. The Callable factories
 * build conditions for TestApp.waitFor. The server and main are the shared state, and openMine
 * must run before anything that calls main.get().
 */
package com.velneria.activity.mine;

import static com.velneria.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.velneria.TestApp;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.MineFragment;
import com.velneria.view.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

import server.CloudServer;
import server.Fail;
import server.MineActions;

/** The "me" tab: personal info and region, trade records, repair shops. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Tests seed this server with users, cars and orders, then read its JSON objects back to check
     * what the app sent.
     */
    private CloudServer server;
    /**
     * Set only by openMine, so it stays null in any test until that call.
     */
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /** Logs the user in and shows the "me" tab. */
    private MineFragment openMine(String mobile, String password) throws Exception {
        // Tab index 3 is taken as the "me" tab; the fragment manager is then searched for the
        // MineFragment it shows.
        main = TestApp.startMain();
        TestApp.login(main, mobile, password);
        TestApp.tap(TestApp.tab(main.get(), 3));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Failing here with an assertion gives a clear message instead of a NullPointerException
        // at the first use of the fragment.
        throw new AssertionError("no me tab");
    }

    /**
     * Walks the view tree depth first and joins every non-empty TextView text with "|". A row
     * holding TextViews "A", "" and "B" gives "A|B", which is why the tests match row values with
     * endsWith or contains.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                if (!t.isEmpty()) {
                    // The separator goes only between entries, so skipped empty texts never leave
                    // doubled or trailing bars.
                    out.append(out.length() == 0 ? "" : "|").append(t);
                }
            }
        }
        return out.toString();
    }

    /** The row at position of a list of BaseView rows (rows are tagged with their position). */
    static View row(Activity screen, int position) {
        // findViewWithTag compares with equals, so the int position is boxed to an Integer and
        // must match the Integer tag of the row.
        return screen.findViewById(R.id.items).findViewWithTag(position);
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for rows that are laid out, so callers
     * give the view an exact 1080 by 6000 pixel size before they read rows.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** Types into the input dialog on screen and confirms it. */
    static void answer(String text) {
        MaterialDialog dialog = null;
        // If several matching dialogs are showing, the loop keeps the last one in getShownDialogs
        // order.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && shown.isShowing() && ((MaterialDialog) shown).getInputEditText() != null) {
                dialog = (MaterialDialog) shown;
            }
        }
        assertNotNull("no input dialog", dialog);
        dialog.getInputEditText().setText(text);
        // After a refused user name the test calls answer again, which only works if an input
        // dialog is still showing at that point.
        TestApp.tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; if there has been no toast, equals(null) is false
                // and the condition keeps failing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Taps the region of the list whose name is display. */
    static void pickRegion(final Activity screen, String display) throws Exception {
        final ListView list = screen.findViewById(R.id.region_list);
        // The adapter fills asynchronously, so the wait for a non-empty adapter comes before the
        // scan.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (display.equals(((RegionEntity) list.getAdapter().getItem(i)).display)) {
                // Clicks the first row whose display matches, with no item view, and with position
                // i used as the row id too.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + display);
    }

    /** The user changes nickname, user name (a refused one first), driving age, region and head picture; the page and the server keep them. */
    @Test
    public void personalInfoAndRegion() throws Exception {
        // The returned JSONObject is the server's own record, so later assertions on it see what
        // the app saved.
        final JSONObject user = TestApp.addUser(server, "13800000057", "secret57");
        final MineFragment mine = openMine("13800000057", "secret57");
        assertEquals("车主0057", ((TextView) mine.getView().findViewById(R.id.mine_name)).getText().toString());
        TestApp.tap(mine.getView().findViewById(R.id.info_area));
        final PersonalInfoActivity info = TestApp.next(main.get(), PersonalInfoActivity.class);
        // no gender set yet: none is shown
        assertEquals(info.getString(R.string.sex_text), texts(row(info, 3)));

        TestApp.tap(row(info, 1));
        answer("老王");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(info, 1)).endsWith("老王");
            }
        });
        // The view updating is not enough on its own; the server record must hold the new nickname
        // too.
        assertEquals("老王", user.getString("name"));

        TestApp.tap(row(info, 2));
        answer("GL_123");
        // A refused user name shows a toast made of two strings joined together, and the uname
        // stays null on the server, so the value was never stored.
        assertEquals(info.getString(R.string.personal_infomation_not_right) + info.getString(R.string.personal_infomation_not_begin),
                ShadowToast.getTextOfLatestToast());
        assertNull(user.getString("uname"));
        answer("wang_57");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(info, 2)).endsWith("wang_57");
            }
        });
        assertEquals("wang_57", user.getString("uname"));

        TestApp.tap(row(info, 6));
        answer("8");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The driving age is shown with a "年" suffix but stored on the server as the bare
                // string "8".
                return texts(row(info, 6)).endsWith("8年");
            }
        });
        assertEquals("8", user.getString("driving_age"));

        TestApp.tap(row(info, 5));
        // Robolectric only records activities started for a result, so each region screen is built
        // by hand from the recorded intent.
        Intent toCountry = shadowOf(info).getNextStartedActivityForResult().intent;
        SelectCountryActivity country = (SelectCountryActivity) Robolectric.buildActivity(SelectCountryActivity.class, toCountry).setup().get();
        assertEquals(3, countOf(country));
        pickRegion(country, "中国");
        SelectProvinceActivity province = TestApp.next(country, SelectProvinceActivity.class);
        pickRegion(province, "广东");
        final SelectCityActivity city = TestApp.next(province, SelectCityActivity.class);
        assertEquals(3, countOf(city));
        // the search bar takes pinyin
        ((EditText) city.findViewById(R.id.search_bar)).setText("shen");
        // countOf's wait passes at once because the list is not empty, so the pinyin filter must
        // cut the three cities to one as soon as setText runs.
        assertEquals(1, countOf(city));
        pickRegion(city, "深圳");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return city.isFinishing();
            }
        });
        // The region codes are already on the server once the city screen finishes, before any
        // result is passed back up.
        assertEquals("86", user.getString("ncode"));
        assertEquals("44", user.getString("pcode"));
        assertEquals("4403", user.getString("ccode"));
        // the answer goes back up the chain to the info page
        shadowOf(province).receiveResult(shadowOf(province).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(country).receiveResult(shadowOf(country).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        assertTrue(country.isFinishing());
        shadowOf(info).receiveResult(toCountry, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertTrue(texts(row(info, 5)), texts(row(info, 5)).endsWith("广东深圳"));

        // a new head picture from the phone's pictures
        TestApp.tap(row(info, 0));
        Intent toPicker = shadowOf(info).getNextStartedActivityForResult().intent;
        final SelectPicActivity picker = (SelectPicActivity) Robolectric
                .buildActivity(SelectPicActivity.class, toPicker).setup().get();
        // Both permissions are granted on the application before the local-photos menu entry is
        // tapped.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestApp.tap(findText(picker.getWindow().getDecorView(), picker.getString(R.string.pic_menu_local_photos)));
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 64 by 64 PNG file stands for the picked picture and is returned as a file Uri in
        // place of the gallery's answer.
        File photo = new File(picker.getFilesDir(), "me.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        // Clearing toasts here means the modify_success toast awaited next can only come from this
        // upload, not from the earlier edits.
        ShadowToast.reset();
        shadowOf(info).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestApp.waitFor(toast(info.getString(R.string.modify_success)));
        // The face URL must point under the server's /files/ path, so the image was uploaded
        // there.
        assertTrue(user.getString("face_url"), user.getString("face_url").startsWith(server.baseUrl() + "/files/"));
        // back on the "me" tab
        main.pause().resume();
        TestApp.idle();
        assertEquals("老王", ((TextView) mine.getView().findViewById(R.id.mine_name)).getText().toString());
        assertEquals("wang_57", ((TextView) mine.getView().findViewById(R.id.mine_id)).getText().toString());
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; it returns the first match in
     * child order, or null.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int countOf(final Activity screen) throws Exception {
        final ListView list = screen.findViewById(R.id.region_list);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Returns the count seen once the list is non-empty; it does not wait for any later
        // change.
        return list.getAdapter().getCount();
    }

    /** Pulls the list up at its end, as a user asks for the next page. */
    static void pullUp(Activity screen, RecyclerView list) {
        // The list is scrolled to its last item and laid out first, so the gesture starts at the
        // end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        View swipe = find(screen.getWindow().getDecorView(), SwipeRefreshLayout.class);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=800, moves up to y=300 50 ms later and lifts 50 ms after that,
        // a 500 pixel upward drag on the SwipeRefreshLayout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        TestApp.idle();
    }

    static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // An exact match, so a list that overshoots n never satisfies it; a null adapter
                // is false too.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        };
    }

    /**
     * The trade records (the cloud's and an order the app made) come ten at a time; pulling up
     * at the end brings the rest, then there are no more.
     */
    @Test
    public void tradeRecordsByPage() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000058", "secret58");
        JSONArray orders = new JSONArray();
        // Twelve cloud orders with ids 7001 to 7012. Order i has amount "i.50" and the date of day
        // i, so order 1 is "1.50" on 2024-05-01.
        for (int i = 1; i <= 12; i++) {
            JSONObject order = new JSONObject(true);
            order.put("id", String.valueOf(7000 + i));
            order.put("title", "远程控制 " + i);
            order.put("img", "");
            order.put("amount", i + ".50");
            order.put("created", String.format("2024-05-%02d 10:00:00", i));
            orders.add(order);
        }
        // Orders are stored on the server under the user's id, in the store's "orders" object.
        server.store().data().getJSONObject("orders").put(user.getString("user_id"), orders);
        MineFragment mine = openMine("13800000058", "secret58");
        // and an order the app makes of the goods in the shopping cart
        OrderInterfaces shopping = new OrderInterfaces(main.get());
        HashMap<String, Integer> cart = new HashMap<String, Integer>();
        // The cart holds two of item 7002, and it is saved before the order is submitted because
        // the order refers to that item.
        cart.put("7002", 2);
        TestApp.Answer<String> saved = new TestApp.Answer<String>();
        shopping.updateOrSaveShoppingcart(cart, saved);
        saved.get();
        HashMap<String, String> order = new HashMap<String, String>();
        order.put("cart", "[{\"id\":\"7002\"}]");
        TestApp.Answer<OrderDetailBean> made = new TestApp.Answer<OrderDetailBean>();
        shopping.submitOrder(order, made);
        made.get();
        TestApp.tap(mine.getView().findViewById(R.id.trace_record));
        final TradingRecordActivity records = TestApp.next(main.get(), TradingRecordActivity.class);
        final RecyclerView list = find(records.getWindow().getDecorView(), RecyclerView.class);
        // Twelve cloud orders plus the app-made one make 13 records; the first page shows only 10.
        TestApp.waitFor(count(list, 10));
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("远程控制 1", ((TextView) first.findViewById(R.id.txt_report_name)).getText().toString());
        // The price row is "支付金额：￥" followed by the stored amount, so "1.50" for order 1.
        assertEquals("支付金额：￥1.50", ((TextView) first.findViewById(R.id.txt_pay_price)).getText().toString());
        assertEquals("2024-05-01 10:00:00", ((TextView) first.findViewById(R.id.txt_report_time)).getText().toString());
        pullUp(records, list);
        TestApp.waitFor(count(list, 13));
        layout(list);
        // Position 12, the last one, holds the order the app made above, with the name and total
        // the server gives it.
        View last = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("空调滤清器", ((TextView) last.findViewById(R.id.txt_report_name)).getText().toString());
        assertEquals("支付金额：￥118.00", ((TextView) last.findViewById(R.id.txt_pay_price)).getText().toString());
        pullUp(records, list);
        // A third pull-up finds nothing new: the no_more_data toast shows and the list stays at
        // 13.
        TestApp.waitFor(toast(records.getString(R.string.no_more_data)));
        assertEquals(13, list.getAdapter().getItemCount());
        // Three list requests in all: the first page, the second page and the empty third.
        assertEquals(3, server.count(InterfaceConfig.MY_ORDER_LIST));
    }

    /**
     * The car's bound shop shows on the "me" tab and opens its page (call, navigate); the page
     * leads to the nearby shops, nearest first; unbinding works once, a second unbind is refused.
     */
    @Test
    public void repairShops() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000059", "secret59");
        final JSONObject car = TestApp.addCar(server, user, "粤B59059", "967790001234");
        // Setting pub_id on the server's car record binds the car to shop 9002.
        car.put("pub_id", "9002");
        // a map app is installed
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);

        final MineFragment mine = openMine("13800000059", "secret59");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(mine.getView().findViewById(R.id.businesses)).contains("快修站");
            }
        });
        TestApp.tap(mine.getView().findViewById(R.id.businesses));
        final ShopInformationActivity shop = TestApp.next(main.get(), ShopInformationActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(shop, 0)).contains("快修站（南山店）");
            }
        });
        // Rows 2, 3 and 7 hold the phone, level and staff count; each value ends its row's joined
        // text.
        assertTrue(texts(row(shop, 2)), texts(row(shop, 2)).endsWith("0755-26669999"));
        assertTrue(texts(row(shop, 3)), texts(row(shop, 3)).endsWith("3级"));
        assertTrue(texts(row(shop, 7)), texts(row(shop, 7)).endsWith("4人"));
        TestApp.tap(row(shop, 2));
        // Tapping the phone row starts an intent whose data is a tel: URI of that number.
        assertEquals("tel:0755-26669999", shadowOf(shop).getNextStartedActivity().getDataString());
        TestApp.tap(row(shop, 0));
        TestApp.idle();
        Intent navi = shadowOf(shop).getNextStartedActivity();
        assertNotNull("no navigation", navi);
        // Tapping the name row starts navigation with a geo: URI that begins with the shop's
        // coordinates.
        assertTrue(String.valueOf(navi), String.valueOf(navi.getDataString()).startsWith("geo:22.5405,113.953?"));

        // The first child of the title bar's right area opens the nearby shops list.
        TestApp.tap(shop.title_right_layout.getChildAt(0));
        NearByShopActivity nearby = TestApp.next(shop, NearByShopActivity.class);
        final RecyclerView list = find(nearby.getWindow().getDecorView(), RecyclerView.class);
        TestApp.waitFor(count(list, 3));
        layout(list);
        // Three shops are listed nearest first: the Futian shop is at position 0 and the Songshan
        // Lake centre at position 2.
        assertEquals("车博士汽修（福田店）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_shop_name)).getText().toString());
        assertEquals("松山湖汽车服务中心", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_shop_name)).getText().toString());
        TestApp.tap(list.findViewHolderForAdapterPosition(2).itemView);
        final ShopInformationActivity other = TestApp.next(nearby, ShopInformationActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(other, 0)).contains("松山湖汽车服务中心");
            }
        });
        // A shop with no phone shows "-暂无-", and since the car is not bound to it, the unbind band
        // is hidden.
        assertTrue(texts(row(other, 2)), texts(row(other, 2)).endsWith("-暂无-"));
        assertEquals(View.GONE, other.findViewById(R.id.endBand).getVisibility());

        // Unbinding is done on the first shop page, the bound one; the server then clears the
        // car's pub_id.
        TestApp.tap(shop.findViewById(R.id.endBand));
        TestApp.waitFor(toast("解绑成功"));
        assertNull(car.getString("pub_id"));
        TestApp.tap(shop.findViewById(R.id.endBand));
        // A second tap on the same band is refused, because the car no longer has a bound shop.
        TestApp.waitFor(toast("未绑定商家"));
    }

    private static Callable<Boolean> hint(final Activity screen, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                View hint = screen.findViewById(R.id.txt_hint);
                // The hint must exist, be shown and match exactly; a hidden hint with the right
                // text does not count.
                return hint != null && hint.isShown() && text.equals(((TextView) hint).getText().toString());
            }
        };
    }

    /**
     * Failed loads of the "me" tab's lists: trade records the cloud could not give offer a retry,
     * which then says there are none; nearby shops without a location fix offer a retry that lists them.
     */
    @Test
    public void listsAfterFailedLoads() throws Exception {
        TestApp.addUser(server, "13800000158", "secret58");
        // Every trade-record request fails with a 500, so the records page shows the other_fail
        // hint.
        server.on(InterfaceConfig.MY_ORDER_LIST, (call, store) -> {
            throw new Fail(500, "busy");
        });
        MineFragment mine = openMine("13800000158", "secret58");
        TestApp.tap(mine.getView().findViewById(R.id.trace_record));
        TradingRecordActivity records = TestApp.next(main.get(), TradingRecordActivity.class);
        TestApp.waitFor(hint(records, records.getString(R.string.other_fail)));
        // Registering MineActions again gives the server working handlers, so the retry succeeds;
        // this user has no orders, so the load_data_null hint shows.
        new MineActions().register(server);
        // The retry tap goes to the hint's parent view.
        TestApp.tap((View) records.findViewById(R.id.txt_hint).getParent());
        TestApp.waitFor(hint(records, records.getString(R.string.load_data_null)));
        records.finish();

        // With this property set to "0" the nearby page shows "定位失败". The finally block clears it,
        // so a failed assertion does not leave it set for later tests.
        System.setProperty("baidu.location.lat", "0");
        try {
            // This user has no bound shop, so the businesses tap opens the nearby list, not a shop
            // page.
            TestApp.tap(mine.getView().findViewById(R.id.businesses));
            NearByShopActivity nearby = TestApp.next(main.get(), NearByShopActivity.class);
            TestApp.waitFor(hint(nearby, "定位失败"));
            // The property is cleared before the retry, so the second load gets a location and
            // lists the three shops.
            System.clearProperty("baidu.location.lat");
            TestApp.tap((View) nearby.findViewById(R.id.txt_hint).getParent());
            TestApp.waitFor(count(find(nearby.getWindow().getDecorView(), RecyclerView.class), 3));
        } finally {
            System.clearProperty("baidu.location.lat");
        }
    }
}
