/*
 * Drives the login flows end to end through Robolectric against a local server started for each
 * test. Screens are opened by tapping views and picked up with TestApp.next or waitNext. Server
 * answers arrive on other threads, so they are awaited by polling the main looper. Each test seeds
 * accounts, cars or codes in the server's store, walks one flow, then checks the screens, the
 * store and the app's login singletons. Tests share the app's static login state, so setUp logs
 * out whatever was left and tearDown clears the token again. Taps go through helpers that wait out
 * the app's real-clock double-tap guard.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.login.PrefectInfoActivity;
import com.velneria.activity.login.RegistActivity;
import com.velneria.activity.login.RegistCompletionActivity;
import com.velneria.activity.login.ResetPswActivity;
import com.velneria.activity.login.SmsCodeLoginActivity;
import com.velneria.activity.main.GoloMainActivity;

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
 * Login: quick login with the saved account, account/password login, WeChat/QQ login,
 * SMS-code login, profile after SMS login, password reset, registration, the login/register
 * chooser, the after-login set-up and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * A fresh server for each test, created in setUp and stopped in tearDown; tests read its store
     * to seed users and to find codes and tokens.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // startServer first logs out any session left in static state, then points the app's
        // config URL at this server's base URL, so every request below goes to it.
        server = TestApp.startServer();
        // the user allowed the phone-state permission the login screens ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Stopping the server before the token is cleared is fine because cleanToken is local; a
        // test that times out still reaches this.
        server.stop();
        // logged out, whatever the test left
        UserInfoManager.getInstance().cleanToken();
    }

    /** Account/password login; then the after-login set-up: user id and token set, the settings sent to the server. */
    @Test
    public void loginOpensAllTabs() throws Exception {
        // addUser stores the MD5 of the password, so the app's login request must send the same
        // hash to match.
        JSONObject user = TestApp.addUser(server, "13800000001", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        ViewPager pages = (ViewPager) main.get().findViewById(R.id.container);
        // A logged-out main screen has one page; a successful login raises this to four once the
        // main screen is resumed.
        assertEquals(1, pages.getAdapter().getCount());
        TestApp.login(main, "13800000001", "secret1");
        assertEquals(4, pages.getAdapter().getCount());

        assertEquals(user.getString("user_id"), ApplicationConfig.getUserId());
        // The token the app keeps must be the one the server issued for this user_id in its
        // "tokens" table.
        assertEquals(server.store().first("tokens", "user_id", user.getString("user_id")).getString("token"),
                ApplicationConfig.getToken());
        // The settings upload after login is asynchronous, so this polls (up to 30 s) until the
        // user's "conf" shows map "1" before reading the other setting.
        TestApp.waitFor(() -> user.getJSONObject("conf") != null && "1".equals(user.getJSONObject("conf").getString("map")));
        assertEquals("0", user.getJSONObject("conf").getString("auto_detect"));

        // the stored login, stored again unchanged, is not the same text (no pattern of the content shows)
        String stored = UserInfoManager.getInstance().getLoginInfoPreferences().getString("login_content", "");
        // Storing the same login JSON again must give different text, so the stored form is not a
        // deterministic encoding of the content.
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoManager.getInstance().localLoginJson);
        assertNotEquals(stored, UserInfoManager.getInstance().getLoginInfoPreferences().getString("login_content", ""));
    }

    /** Account/password login with a wrong password, then an empty one: the screen stays, nobody is logged in. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        TestApp.addUser(server, "13800000002", "secret2");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        // With no saved account the "me" tab shows the chooser first; openAccountLogin taps
        // through it to the account/password screen.
        AccountPswLoginActivity login = openAccountLogin(main);
        ((EditText) login.findViewById(R.id.account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.psw)).setText("secret3");
        // tapAgain rather than tap: the chooser's click just before may still fall inside the
        // app's 500 ms real-clock guard, which would drop this one.
        tapAgain(login.findViewById(R.id.login));
        // waitToast compares only the latest toast text, so it returns once the server's refusal
        // has been shown.
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().checkIsLogin());

        ((EditText) login.findViewById(R.id.psw)).setText("");
        // An empty password disables the login button, so no request can be sent at all.
        assertFalse(login.findViewById(R.id.login).isEnabled());
    }

    /** After logout (settings screen) the login screen shows the saved account; a wrong, then the right password. */
    @Test
    public void logoutThenQuickLoginWithSavedAccount() throws Exception {
        TestApp.addUser(server, "13800000003", "secret3");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000003", "secret3");
        ViewPager pages = (ViewPager) main.get().findViewById(R.id.container);

        // Tab index 3 is the "me" tab; from there the settings entry leads to the logout button.
        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        TestApp.tap(main.get().findViewById(R.id.soft_setting));
        final MineSoftwareSettingActivity setting = TestApp.next(main.get(), MineSoftwareSettingActivity.class);
        TestApp.tap(setting.findViewById(R.id.logout_button));
        TestApp.waitFor(() -> setting.isFinishing());
        assertNull(ApplicationConfig.getUserId());
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
        // The main screen rebuilds its tabs on resume, so pause/resume is what makes the page
        // count drop back to one.
        main.pause().resume();
        TestApp.idle();
        assertEquals(1, pages.getAdapter().getCount());

        // After logout the settings screen, not the main one, opens the saved-account login
        // screen.
        final LoginActivity login = TestApp.next(setting, LoginActivity.class);
        // Spaces are stripped before comparing, so the check does not depend on how the saved
        // number is grouped on screen.
        assertEquals("13800000003", ((TextView) login.findViewById(R.id.account)).getText().toString().replace(" ", ""));
        ((EditText) login.findViewById(R.id.psw)).setText("secret9");
        TestApp.tap(login.findViewById(R.id.login));
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.psw)).setText("secret3");
        // Second login tap on the same button within seconds, so the extra real-time wait keeps
        // the guard from dropping it.
        tapAgain(login.findViewById(R.id.login));
        TestApp.waitFor(() -> login.isFinishing());
        main.pause().resume();
        TestApp.idle();
        assertEquals(4, pages.getAdapter().getCount());
    }

    /** After logout, another account: its own default car is the current one, not the car at the place the last account chose. */
    @Test
    public void logoutThenAnotherAccountGetsItsDefaultCar() throws Exception {
        JSONObject first = TestApp.addUser(server, "13800000008", "secret8");
        // addCar marks a user's first car as default (is_default "1"), so B00081 and B00091 are
        // each account's default.
        TestApp.addCar(server, first, "粤B00081", null);
        TestApp.addCar(server, first, "粤B00082", null);
        JSONObject second = TestApp.addUser(server, "13800000009", "secret9");
        JSONObject own = TestApp.addCar(server, second, "粤B00091", null);
        TestApp.addCar(server, second, "粤B00092", null);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000008", "secret8");
        final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
        TestApp.waitFor(() -> cars.getcarCordList().size() == 2);
        // Makes the first account's current car a non-default one, so a car choice carried across
        // logout would show up in the last assert.
        cars.setCurrentCar(cars.getcarCordList().get(1));

        TestApp.tab(main.get(), 3).performClick();
        TestApp.idle();
        TestApp.tap(main.get().findViewById(R.id.soft_setting));
        final MineSoftwareSettingActivity setting = TestApp.next(main.get(), MineSoftwareSettingActivity.class);
        TestApp.tap(setting.findViewById(R.id.logout_button));
        TestApp.waitFor(() -> setting.isFinishing());
        main.pause().resume();
        TestApp.idle();

        // another account: "more", then account and password
        LoginActivity saved = TestApp.next(setting, LoginActivity.class);
        TestApp.tap(saved.findViewById(R.id.more));
        // In the dialog the "more" tap showed, the view with id 0 is the option that leads to
        // account/password login.
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(0));
        final AccountPswLoginActivity login = TestApp.next(saved, AccountPswLoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText("13800000009");
        ((EditText) login.findViewById(R.id.psw)).setText("secret9");
        TestApp.tap(login.findViewById(R.id.login));
        TestApp.waitFor(() -> login.isFinishing());
        main.pause().resume();
        TestApp.idle();
        // Looked up again after the second login instead of reusing cars, so the check reads the
        // instance the app uses now.
        final VehicleLogic next = Singlton.getInstance(VehicleLogic.class);
        TestApp.waitFor(() -> next.getcarCordList().size() == 2);
        // own was the second account's first car and so its default; it must be current, not the
        // car the first account had chosen.
        assertEquals(own.getString("mine_car_id"), next.getCurrentCarCord().getMine_car_id());
    }

    /** The sign-in stand-in refuses WeChat and QQ; the screen says so and lets the user try again. */
    @Test
    public void wechatAndQqLoginShowTheirFailure() throws Exception {
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        AccountPswLoginActivity login = openAccountLogin(main);
        TestApp.tap(login.findViewById(R.id.login_wx));
        waitToast("微信授权失败");
        TestApp.tap(login.findViewById(R.id.login_qq));
        waitToast("QQ授权失败");
        // Tapping WeChat again after the QQ toast proves the first failure left the button usable;
        // waitToast waits for a new toast, since the latest one is the QQ text.
        TestApp.tap(login.findViewById(R.id.login_wx));
        waitToast("微信授权失败");
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
    }

    /** A new number logs in with its SMS code (a wrong code first), then completes its profile. */
    @Test
    public void smsLoginThenCompleteProfile() throws Exception {
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        AccountPswLoginActivity account = openAccountLogin(main);
        TestApp.tap(account.findViewById(R.id.sms_code_login));
        SmsCodeLoginActivity sms = TestApp.next(account, SmsCodeLoginActivity.class);

        ((EditText) sms.findViewById(R.id.phone)).setText("1380000");
        // Seven digits fail the format check before any request, so the toast is read at once
        // without waiting.
        TestApp.tap(sms.findViewById(R.id.send_code));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        String code = sendCode(sms, R.id.send_code, "13800000004");
        // The phone field is disabled only when the server's answer to the send has been handled.
        TestApp.waitFor(() -> !sms.findViewById(R.id.phone).isEnabled()); // locked when the answer arrives

        ((EditText) sms.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        TestApp.tap(sms.findViewById(R.id.login));
        waitToast("验证码错误");
        ((EditText) sms.findViewById(R.id.code)).setText(code);
        tapAgain(sms.findViewById(R.id.login));
        // waitNext, not next: the profile screen opens from a server answer, and other screens
        // started meanwhile are skipped.
        PrefectInfoActivity prefect = TestApp.waitNext(sms, PrefectInfoActivity.class);

        ((EditText) prefect.findViewById(R.id.nickname)).setText("小王");
        ((EditText) prefect.findViewById(R.id.pwd)).setText("secret4");
        ((EditText) prefect.findViewById(R.id.psw_confirm)).setText("secret5");
        // Passwords differ (secret4 vs secret5), so completion is refused locally with a toast.
        TestApp.tap(prefect.findViewById(R.id.complete));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) prefect.findViewById(R.id.psw_confirm)).setText("secret4");
        TestApp.tap(prefect.findViewById(R.id.complete));
        TestApp.waitNext(prefect, GoloMainActivity.class);

        JSONObject user = server.store().first("users", "mobile", "13800000004");
        assertEquals("小王", user.getString("name"));
        // The server keeps the MD5 of the new password, the same form addUser stores.
        assertEquals(MD5Util.MD5("secret4"), user.getString("password"));
        assertEquals("小王", UserInfoManager.getInstance().getUserInfo().nick_name);
        // 0 is the value addUser also gives an account "as registration leaves it".
        assertEquals(0, UserInfoManager.getInstance().getUserInfo().is_perfect_info);
        assertEquals(user.getString("user_id"), ApplicationConfig.getUserId());
    }

    /** Forgot the password: SMS code, a new password (too short first); the new one logs in. */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000005", "secret5");
        user.put("is_perfect_info", 0); // profile complete, as registration leaves it
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        AccountPswLoginActivity account = openAccountLogin(main);
        // The forgot-password link reuses the SMS-code screen; here a right code leads to
        // ResetPswActivity instead of a profile.
        TestApp.tap(account.findViewById(R.id.forget_psw));
        SmsCodeLoginActivity sms = TestApp.next(account, SmsCodeLoginActivity.class);
        String code = sendCode(sms, R.id.send_code, "13800000005");
        ((EditText) sms.findViewById(R.id.code)).setText(code);
        TestApp.tap(sms.findViewById(R.id.login));
        ResetPswActivity reset = TestApp.waitNext(sms, ResetPswActivity.class);

        ((EditText) reset.findViewById(R.id.psw)).setText("new5");
        ((EditText) reset.findViewById(R.id.psw_confirm)).setText("new5");
        TestApp.tap(reset.findViewById(R.id.ok));
        // "new5" has four characters, under the six the screen requires, so nothing is sent.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.psw)).setText("newsecret5");
        ((EditText) reset.findViewById(R.id.psw_confirm)).setText("newsecret5");
        TestApp.tap(reset.findViewById(R.id.ok));
        TestApp.waitNext(reset, GoloMainActivity.class);
        // The server must now hold the MD5 of the new password for this account.
        assertEquals(MD5Util.MD5("newsecret5"), user.getString("password"));

        // Logged out directly (no settings screen), then a fresh main screen is started so its
        // tabs reflect the logged-out state.
        UserInfoManager.getInstance().cleanToken();
        ActivityController<GoloMainActivity> again = TestApp.startMain();
        // With a saved account the "me" tab opens LoginActivity directly rather than the chooser,
        // and its account field is already filled.
        TestApp.tab(again.get(), 3).performClick();
        final LoginActivity login = TestApp.next(again.get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.psw)).setText("newsecret5");
        TestApp.tap(login.findViewById(R.id.login));
        TestApp.waitFor(() -> login.isFinishing());
        assertEquals(user.getString("user_id"), ApplicationConfig.getUserId());
    }

    /** The chooser opens registration; details, a wrong code, the right one, then logged in. */
    @Test
    public void registerThenAutoLogin() throws Exception {
        // The number registered first is the one the first attempt below must be refused for.
        TestApp.addUser(server, "13800000006", "secret6");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        // Tab index 1 also sends a logged-out user to the chooser.
        TestApp.tab(main.get(), 1).performClick();
        LoginRegisterActivity chooser = TestApp.next(main.get(), LoginRegisterActivity.class);
        TestApp.tap(chooser.findViewById(R.id.regist));
        RegistActivity regist = TestApp.next(chooser, RegistActivity.class);

        ((EditText) regist.findViewById(R.id.nickname)).setText("小李");
        ((EditText) regist.findViewById(R.id.phone)).setText("13800000006");
        ((EditText) regist.findViewById(R.id.psw)).setText("secret7");
        ((EditText) regist.findViewById(R.id.psw_confirm)).setText("secret7");
        TestApp.tap(regist.findViewById(R.id.register));
        // Tapping register shows a confirmation dialog; the request is sent only after its
        // positive button.
        confirm();
        waitToast("该手机号已注册");

        ((EditText) regist.findViewById(R.id.phone)).setText("13800000007");
        tapAgain(regist.findViewById(R.id.register));
        confirm();
        // A fresh number passes, and the server's answer opens the code-entry screen.
        RegistCompletionActivity completion = TestApp.waitNext(regist, RegistCompletionActivity.class);
        String code = server.store().first("codes", "mobile", "13800000007").getString("code");
        ((EditText) completion.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        TestApp.tap(completion.findViewById(R.id.register));
        waitToast("验证码错误");
        ((EditText) completion.findViewById(R.id.code)).setText(code);
        tapAgain(completion.findViewById(R.id.register));
        // After the right code the app opens LoginActivity to log in with the new account, which
        // finishes itself once done.
        final LoginActivity login = TestApp.waitNext(completion, LoginActivity.class);
        TestApp.waitFor(() -> login.isFinishing());

        JSONObject user = server.store().first("users", "mobile", "13800000007");
        assertEquals("小李", user.getString("name"));
        assertEquals(user.getString("user_id"), ApplicationConfig.getUserId());
        main.pause().resume();
        TestApp.idle();
        // The newly registered account ends up logged in, so the resumed main screen has four
        // pages.
        assertEquals(4, ((ViewPager) main.get().findViewById(R.id.container)).getAdapter().getCount());
    }

    // ---- how a user works the screens ----

    /** The "me" tab of a logged-out user with no saved account: the chooser, then its login button. */
    private static AccountPswLoginActivity openAccountLogin(ActivityController<GoloMainActivity> main) {
        // performClick here is direct and skips tap's wait, so the next tap on the login screen
        // must use tapAgain.
        TestApp.tab(main.get(), 3).performClick();
        LoginRegisterActivity chooser = TestApp.next(main.get(), LoginRegisterActivity.class);
        chooser.findViewById(R.id.login).performClick();
        return TestApp.next(chooser, AccountPswLoginActivity.class);
    }

    /** Types the phone, taps send, and reads the SMS that arrives on the phone. */
    private String sendCode(Activity screen, int sendButton, final String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        TestApp.tap(screen.findViewById(sendButton));
        // The code row appears in the store when the server handles the send request; the loop
        // fails after 30 s if it never does.
        TestApp.waitFor(() -> server.store().first("codes", "mobile", phone) != null);
        // One more looper pass lets the screen handle the server's answer before the code is
        // typed.
        TestApp.idle();
        return server.store().first("codes", "mobile", phone).getString("code");
    }

    /**
     * Taps again after a quick answer from the server: the login and code buttons drop a tap within
     * 500 ms of the one before (Utils.isTooWorryClick), counted on the real clock.
     */
    private static void tapAgain(View view) throws Exception {
        final long start = System.currentTimeMillis();
        // Waits over 600 ms of real time, beyond the 500 ms guard, before TestApp.tap adds its own
        // pause and clicks.
        TestApp.waitFor(() -> System.currentTimeMillis() - start > 600);
        TestApp.tap(view);
    }

    /** The OK button of the dialog now shown. */
    private static void confirm() {
        // The cast fails if the latest dialog is not a MaterialDialog, so this only suits screens
        // that confirm through one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TestApp.tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /**
     * Only the newest toast counts: an older toast with the same text satisfies the wait at once
     * unless another toast has come since.
     */
    private static void waitToast(final String text) throws Exception {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
