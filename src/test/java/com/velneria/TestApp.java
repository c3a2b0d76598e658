package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.main.GoloMainActivity;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/** Runs the app as a user would: the server stand-in, the screens a tap opens, waiting for answers. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the server stand-in on a free loopback port and points the app's settings at it. */
    public static CloudServer startServer() throws Exception {
        // a test starts logged out, whatever an earlier test of this run left in the app's static state
        if (com.renvenix.golo3.six.logic.login.UserInfoManager.getInstance().checkIsLogin()) {
            logout();
        }
        CloudServer server = new CloudServer("stubs/server/data.json");
        server.start(0);
        ApplicationConfig.setCurConfigUrlPath(server.baseUrl());
        return server;
    }

    /** The screen that the last tap on {@code from} opened, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user does, a moment after the previous tap: the app drops a tap that comes
     * within 500 ms (wall clock) of the one before (Utils.isTooWorryClick, which any click may have
     * called), so this waits that long; the looper's clock is moved on a second too.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the screen that a tap or a server answer opens from {@code from}, and returns it
     * created and shown; other screens started meanwhile (the start-up advert) are passed over.
     */
    public static <T extends Activity> T waitNext(final Activity from, final Class<T> expected) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (expected.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** Saves what the screen shows as target/screens/NAME.png. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Starts at the launcher: the guide (tapped through when it shows), then the main screen. */
    public static ActivityController<GoloMainActivity> startMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        if (intent == null) {
            android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            idle();
            guide.findViewById(R.id.enter).performClick();
            intent = shadowOf(guide).getNextStartedActivity();
        }
        ActivityController<GoloMainActivity> main = Robolectric.buildActivity(GoloMainActivity.class, intent).setup();
        idle();
        return main;
    }

    /** An account on the server stand-in, as registration leaves it (profile complete). */
    public static JSONObject addUser(CloudServer server, String mobile, String password) {
        JSONObject user = new JSONObject(true);
        user.put("user_id", String.valueOf(100000 + server.store().nextId()));
        user.put("mobile", mobile);
        user.put("password", MD5Util.MD5(password));
        user.put("name", "车主" + mobile.substring(mobile.length() - 4));
        user.put("is_perfect_info", 0);
        server.store().insert("users", user);
        return user;
    }

    /**
     * A car of the user as the car list keeps it (server stand-in's "cars" table); a non-empty
     * serialNo is its activated connector (a device of stubs/server/data.json for car-side data).
     */
    public static JSONObject addCar(CloudServer server, JSONObject user, String plate, String serialNo) {
        boolean first = server.store().find("cars", "user_id", user.getString("user_id")).isEmpty();
        JSONObject car = new JSONObject(true);
        car.put("mine_car_id", String.valueOf(server.store().nextId()));
        car.put("user_id", user.getString("user_id"));
        car.put("mine_car_plate_num", plate);
        car.put("car_series_name", "大众");
        car.put("logo_url", "");
        car.put("is_default", first ? "1" : "0");
        car.put("belong", "0");
        car.put("is_change", 0);
        car.put("serial_no", serialNo == null ? "" : serialNo);
        server.store().insert("cars", car);
        return car;
    }

    /**
     * Logs out as the app does (UserInfoManager.cleanToken: login data, the app's singletons). Tests
     * of one class share the app's static state, so a test that logged in calls this at its end.
     */
    public static void logout() {
        com.renvenix.golo3.six.logic.login.UserInfoManager.getInstance().cleanToken();
        idle();
    }

    /**
     * The service the app last asked to start (startService) of that class, created and started as
     * Android does with a started service; null when none was asked for.
     */
    public static <T extends android.app.Service> T startedService(Class<T> cls) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                last = intent;
            }
        }
        return last == null ? null : Robolectric.buildService(cls, last).create().startCommand(0, 1).get();
    }

    /**
     * The message service that the login started (GoloMessageService, "action_login"), running;
     * returns once it has logged in to the chat server (the XMPP server stand-in).
     */
    public static com.renvenix.golo3.business.im.message.service.GoloMessageService startMessageService() throws Exception {
        com.renvenix.golo3.business.im.message.service.GoloMessageService service =
                startedService(com.renvenix.golo3.business.im.message.service.GoloMessageService.class);
        assertNotNull("the login did not start the message service", service);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return message.xmpp.XConnection.getInstance().isAuthenticated();
            }
        });
        return service;
    }

    private static final java.util.List<ActivityController<? extends Activity>> kept = new java.util.ArrayList<>();

    /** Keeps a screen's controller, so that destroyFinished and destroyAll end it as Android does. */
    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        kept.add(screen);
        return screen;
    }

    /** Destroys the kept screens that have finished, as Android does after finish(). */
    public static void destroyFinished() {
        for (int i = kept.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = kept.get(i);
            if (screen.get().isFinishing()) {
                kept.remove(i);
                screen.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Destroys every kept screen, newest first (the app is closed). */
    public static void destroyAll() {
        for (int i = kept.size() - 1; i >= 0; i--) {
            kept.remove(i).pause().stop().destroy();
        }
        idle();
    }

    /** The bottom tab at index. */
    public static View tab(GoloMainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.bottom_menu_layout)).getChildAt(index);
    }

    /**
     * Logs in as a user does: the "me" tab sends a logged-out user to the login screens, where the
     * account and password are typed and sent; back on the main screen the tabs are rebuilt.
     */
    public static void login(ActivityController<GoloMainActivity> main, String mobile, String password) throws Exception {
        tab(main.get(), 3).performClick();
        LoginRegisterActivity chooser = waitNext(main.get(), LoginRegisterActivity.class);
        chooser.findViewById(R.id.login).performClick();
        final AccountPswLoginActivity login = next(chooser, AccountPswLoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(mobile);
        ((EditText) login.findViewById(R.id.psw)).setText(password);
        // the user has allowed the phone-state permission that login asks for
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        tap(login.findViewById(R.id.login));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        main.pause().resume();
        idle();
    }

    /** The first view of that type under view (view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, "|" after each (empty ones too). */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, true);
        return out.toString();
    }

    /** The non-empty texts that the visible views under view show, "|" after each. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, false);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, boolean empty) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && (empty || ((android.widget.TextView) view).getText().length() > 0)) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, empty);
            }
        }
    }

    /** What a server call answered, for calls that no screen of the tree makes (callers' callbacks). */
    public static class Answer<T> implements com.renvenix.golo3.message.HttpResponseCallBack,
            com.renvenix.golo3.message.HttpResponseEntityCallBack<T> {
        public volatile boolean done;
        public int state;
        public int code;
        public String msg;
        public T result;

        public void onResponse(int state, int cmd, int code, String msg) {
            onResponse(state, cmd, code, msg, null);
        }

        public void onResponse(int state, int cmd, int code, String msg, T result) {
            this.state = state;
            this.code = code;
            this.msg = msg;
            this.result = result;
            done = true;
        }

        /** Waits for the answer. */
        public Answer<T> get() throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }
}
