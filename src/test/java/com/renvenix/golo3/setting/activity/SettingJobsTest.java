/*
 * Drives the settings, about, feedback, password and mobile screens through their views against a
 * CloudServer that each test starts. Each test registers a user and logs in through openMine,
 * which opens the "me" tab, then taps through the screens. It checks toasts, dialogs, started
 * intents and the records in the server store. setUp clears AppUpdate's cached update info;
 * tearDown logs out before stopping the server. The helpers flatten view text (texts), find rows
 * by position tag (row), build wait conditions on toasts (toast) and fill the password prompt that
 * several settings rows open (inputDialog, answer).
 */
package com.renvenix.golo3.setting.activity;

import static com.velneria.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.TestApp;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.main.MineFragment;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.AppUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import server.CloudServer;

/** FAQ, about and update, feedback, login password, mobile binding, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private CloudServer server;
    /**
     * Set by openMine, which every test calls before using it.
     */
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // a fresh app process has not looked for a new version yet
        AppUpdate.getInstance().updateInfo = null;
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /** Logs the user in and shows the "me" tab. */
    private MineFragment openMine(String mobile, String password) throws Exception {
        // Tab 3 is the one whose fragment is a MineFragment. The first MineFragment in the
        // fragment manager is returned, and the test fails with an AssertionError if none is
        // attached.
        main = TestApp.startMain();
        TestApp.login(main, mobile, password);
        TestApp.tap(TestApp.tab(main.get(), 3));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    /** The settings screen, from the "me" tab. */
    private MineSoftwareSettingActivity openSettings(String mobile, String password) throws Exception {
        MineFragment mine = openMine(mobile, password);
        TestApp.tap(mine.getView().findViewById(R.id.soft_setting));
        return TestApp.next(main.get(), MineSoftwareSettingActivity.class);
    }

    /**
     * A TextView gives its own text, even an empty one. A ViewGroup joins the non-empty texts of
     * its subtree, depth-first, with "|", and any other view gives "". For example, a row holding
     * "About", "" and "v1" gives "About|v1".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                if (!t.isEmpty()) {
                    out.append(out.length() == 0 ? "" : "|").append(t);
                }
            }
        }
        return out.toString();
    }

    /** The row at position of a screen's list of rows. */
    private static View row(Activity screen, int position) {
        // Rows are tagged with their position. findViewWithTag compares with equals, so the tag
        // must be an Integer of that value; otherwise null is returned.
        return screen.findViewById(R.id.items).findViewWithTag(position);
    }

    /**
     * Matches only when the latest toast's text equals the given text exactly. With no toast yet,
     * the latest text is null, which never matches.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The input dialog on screen. */
    private static MaterialDialog inputDialog() {
        // Of all dialogs shown so far, keeps the last one that is a showing MaterialDialog with an
        // input field, so an older closed prompt is skipped. The test fails if none qualifies.
        MaterialDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && shown.isShowing() && ((MaterialDialog) shown).getInputEditText() != null) {
                dialog = (MaterialDialog) shown;
            }
        }
        assertNotNull("no input dialog", dialog);
        return dialog;
    }

    private static void answer(String text) {
        MaterialDialog dialog = inputDialog();
        dialog.getInputEditText().setText(text);
        // The entered text is submitted with the positive button. In these tests the prompt asks
        // for the login password.
        TestApp.tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Each question list opens its FAQ page. */
    @Test
    public void questionsOpenFaqPages() throws Exception {
        TestApp.addUser(server, "13800000062", "secret62");
        MineFragment mine = openMine("13800000062", "secret62");
        TestApp.tap(mine.getView().findViewById(R.id.questions));
        QuestionsListActivity questions = TestApp.next(main.get(), QuestionsListActivity.class);
        // Row 0 opens the app FAQ page, row 1 the box FAQ page; each opens as a UrlWebViewActivity
        // started from the question list.
        TestApp.tap(row(questions, 0));
        UrlWebViewActivity app = TestApp.next(questions, UrlWebViewActivity.class);
        assertEquals("http://h5.faq-host.example/faq/faq-app-cn.html", shadowOf(find(app.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(texts(app.getWindow().getDecorView()).contains("APP"));
        TestApp.tap(row(questions, 1));
        UrlWebViewActivity box = TestApp.next(questions, UrlWebViewActivity.class);
        // The page title travels in the WebViewEntity extra of the intent, not in the web view, so
        // it is read from there.
        WebViewEntity entity = (WebViewEntity) box.getIntent().getSerializableExtra(BaseWithWebViewActivity.OBJ);
        assertEquals("示例汽车助手盒子", entity.getTitle());
        assertEquals("http://h5.faq-host.example/faq/faq-join-cn.html", shadowOf(find(box.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * The about page says the app is up to date; once the cloud has a newer version, "version
     * update" shows it and downloads the package to install (once a storage card is in); the hotline
     * row dials.
     */
    @Test
    public void aboutAndUpdate() throws Exception {
        // The version is set to 0.9.0 before the about screen opens, so its first row ends with
        // the no-new-version text; the wait below polls until the check has finished.
        JSONObject latest = server.store().data().getJSONObject("app_version");
        latest.put("vision_no", "0.9.0");
        TestApp.addUser(server, "13800000063", "secret63");
        MineFragment mine = openMine("13800000063", "secret63");
        TestApp.tap(mine.getView().findViewById(R.id.about_golo));
        final AboutActivity about = TestApp.next(main.get(), AboutActivity.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(about, 0)).endsWith(about.getString(R.string.no_new_version));
            }
        });

        // Raising the version to 9.9.0 and tapping the version row checks again. This time an
        // update dialog shows the version and its notes.
        latest.put("vision_no", "9.9.0");
        TestApp.tap(row(about, 0));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_content_update_dialog) != null;
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        String content = ((TextView) update.findViewById(R.id.tv_content_update_dialog)).getText().toString();
        assertTrue(content, content.contains("9.9.0") && content.contains("行程统计新增六个月图表"));
        // no storage card yet: nothing can be downloaded
        TestApp.tap(update.findViewById(R.id.btn_download_update_dialog));
        assertEquals(about.getString(R.string.no_sd), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApp.tap(update.findViewById(R.id.btn_download_update_dialog));
        final Intent[] install = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the matching install intent is
        // saved in the one-slot array and not lost on later polls. The array gives the anonymous
        // class a holder it can write to.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(about).getNextStartedActivity();
                if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                    install[0] = next;
                }
                return install[0] != null;
            }
        });
        // The install intent points at the downloaded file, whose name and content come from the
        // 9.9.0 package on the server.
        File apk = new File(install[0].getData().getPath());
        assertEquals("app-9.9.0.apk", apk.getName());
        assertEquals("PK stand-in apk for version 9.9.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // Row 4 is the hotline; tapping it starts a tel: intent for the number in golo_group_call.
        TestApp.tap(row(about, 4));
        assertEquals("tel:" + about.getString(R.string.golo_group_call), shadowOf(about).getNextStartedActivity().getDataString());
    }

    /** Feedback needs some text; two sent feedbacks, one about the box and one about the app, reach the cloud. */
    @Test
    public void sendFeedback() throws Exception {
        JSONObject user = TestApp.addUser(server, "13800000064", "secret64");
        MineFragment mine = openMine("13800000064", "secret64");
        TestApp.tap(mine.getView().findViewById(R.id.about_golo));
        AboutActivity about = TestApp.next(main.get(), AboutActivity.class);
        TestApp.tap(row(about, 2));
        FeedBackActivity feedback = TestApp.next(about, FeedBackActivity.class);
        // The submit control is the first child of the title's right layout. With the text empty,
        // only the not-null toast appears and nothing is sent.
        TestApp.tap(feedback.title_right_layout.getChildAt(0));
        assertEquals(feedback.getString(R.string.feedback_content_not_null), ShadowToast.getTextOfLatestToast());

        // The box choice is stored as problem_type 1 and the app choice as 0, as the store checks
        // below show. After a successful send, the text field is emptied.
        TestApp.tap(feedback.findViewById(R.id.radio_golo_joint));
        type(feedback, R.id.et_feedback, "盒子经常掉线");
        TestApp.tap(feedback.title_right_layout.getChildAt(0));
        TestApp.waitFor(toast(feedback.getString(R.string.submit_success)));
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_feedback)).getText().toString());

        TestApp.tap(feedback.findViewById(R.id.radio_golo_app));
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        // Reset so the next wait cannot pass on the first submit's success toast, which has the
        // same text.
        ShadowToast.reset();
        TestApp.tap(feedback.title_right_layout.getChildAt(0));
        TestApp.waitFor(toast(feedback.getString(R.string.submit_success)));

        // Exactly two feedback records belong to this user; the first holds the box text and the
        // second the app text.
        List<JSONObject> sent = server.store().find("feedback", "user_id", user.getString("user_id"));
        assertEquals(2, sent.size());
        assertEquals("盒子经常掉线", sent.get(0).getString("content"));
        assertEquals(1, sent.get(0).getIntValue("problem_type"));
        assertEquals("希望增加夜间模式", sent.get(1).getString("content"));
        assertEquals(0, sent.get(1).getIntValue("problem_type"));
    }

    /** The old password is checked first (a wrong one is refused), then the new one must be typed twice alike. */
    @Test
    public void changeLoginPassword() throws Exception {
        final JSONObject user = TestApp.addUser(server, "13800000065", "secret65");
        MineSoftwareSettingActivity settings = openSettings("13800000065", "secret65");
        // The password row opens an input prompt. A wrong password gives the error toast, and
        // ChangePawActivity is never started. peekNextStartedActivity leaves the intent queued, so
        // both checks read the same intent.
        TestApp.tap(settings.findViewById(R.id.update_psw));
        answer("wrong665");
        TestApp.waitFor(toast("密码错误"));
        assertTrue(shadowOf(settings).peekNextStartedActivity() == null
                || !ChangePawActivity.class.getName().equals(shadowOf(settings).peekNextStartedActivity().getComponent().getClassName()));

        TestApp.tap(settings.findViewById(R.id.update_psw));
        answer("secret65");
        // The change screen's intent is looked for on the application, not on the settings
        // activity.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && ChangePawActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        final ChangePawActivity change = TestApp.next(settings, ChangePawActivity.class);
        type(change, R.id.paw, "newpass65");
        // The confirmation differs, so only the psw_not_same toast appears. Typing it alike then
        // saves, and the screen finishes.
        type(change, R.id.pwd_confirm, "newpass56");
        TestApp.tap(change.title_right_layout.getChildAt(0));
        assertEquals(change.getString(R.string.psw_not_same), ShadowToast.getTextOfLatestToast());
        type(change, R.id.pwd_confirm, "newpass65");
        TestApp.tap(change.title_right_layout.getChildAt(0));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals(change.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The server keeps the password as an MD5 hex digest. Both sides are lower-cased so the
        // case of the hex digits does not matter.
        assertEquals(MD5Util.MD5("newpass65").toLowerCase(), user.getString("password").toLowerCase());
    }

    /** After the password check the user asks a code for a new number; a wrong code is refused, the sent one binds the number. */
    @Test
    public void changeMobileBySmsCode() throws Exception {
        final JSONObject user = TestApp.addUser(server, "13800000066", "secret66");
        MineSoftwareSettingActivity settings = openSettings("13800000066", "secret66");
        // The mobile row is labelled change_phone_number and, like the password row, asks for the
        // login password first.
        assertTrue(texts(settings.findViewById(R.id.bind_mobile)).contains(settings.getString(R.string.change_phone_number)));
        TestApp.tap(settings.findViewById(R.id.bind_mobile));
        answer("secret66");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && ChangePhoneNumber.class.getName().equals(next.getComponent().getClassName());
            }
        });
        final ChangePhoneNumber phone = TestApp.next(settings, ChangePhoneNumber.class);
        type(phone, R.id.etxtPhone, "13900000066");
        TestApp.tap(phone.findViewById(R.id.btnReSend));
        // Two waits: first for the code to be stored for the new number, then for the resend
        // button to be disabled.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.store().find("codes", "mobile", "13900000066").isEmpty();
            }
        });
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !phone.findViewById(R.id.btnReSend).isEnabled();
            }
        });
        String code = server.store().first("codes", "mobile", "13900000066").getString("code");
        // A wrong code keeps the first five characters and steps the sixth digit up, wrapping 9 to
        // 0. For example, "123456" becomes "123457" and "123459" becomes "123450". This needs a
        // code of at least six characters with a digit in sixth place.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        type(phone, R.id.etxtCheckCode, wrong);
        TestApp.tap(phone.findViewById(R.id.btnCheckCode));
        TestApp.waitFor(toast("验证码错误"));
        // The number is unchanged after a wrong code; only the sent code replaces it with the new
        // one.
        assertEquals("13800000066", user.getString("mobile"));
        type(phone, R.id.etxtCheckCode, code);
        TestApp.tap(phone.findViewById(R.id.btnCheckCode));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return phone.isFinishing();
            }
        });
        assertEquals(phone.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13900000066", user.getString("mobile"));
    }

    /**
     * The rules of the mobile screen: a malformed number gets no code, binding needs a code; taking
     * the number off needs the login password (a wrong one is refused).
     */
    @Test
    public void mobileScreenRules() throws Exception {
        final JSONObject user = TestApp.addUser(server, "13800000166", "secret66");
        MineSoftwareSettingActivity settings = openSettings("13800000166", "secret66");
        TestApp.tap(settings.findViewById(R.id.bind_mobile));
        answer("secret66");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && ChangePhoneNumber.class.getName().equals(next.getComponent().getClassName());
            }
        });
        final ChangePhoneNumber phone = TestApp.next(settings, ChangePhoneNumber.class);
        // A seven-digit number fails the format check: a toast appears and no code is stored for
        // it.
        type(phone, R.id.etxtPhone, "1390000");
        TestApp.tap(phone.findViewById(R.id.btnReSend));
        assertEquals(phone.getString(R.string.tech_input_format_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().find("codes", "mobile", "1390000").isEmpty());
        type(phone, R.id.etxtPhone, "13900000166");
        // A well-formed number with no code entered is refused by the verify_code_notnull toast
        // before any request is made.
        TestApp.tap(phone.findViewById(R.id.btnCheckCode));
        assertEquals(phone.getString(R.string.verify_code_notnull), ShadowToast.getTextOfLatestToast());

        // The password path takes the number off. With a wrong password the number stays; with the
        // right one the screen finishes and the user's mobile becomes null.
        type(phone, R.id.etxtPassword, "secret99");
        TestApp.tap(phone.findViewById(R.id.btnCheckPassword));
        TestApp.waitFor(toast(phone.getString(R.string.car_unbind_bus_fail)));
        assertEquals("13800000166", user.getString("mobile"));
        type(phone, R.id.etxtPassword, "secret66");
        TestApp.tap(phone.findViewById(R.id.btnCheckPassword));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return phone.isFinishing();
            }
        });
        assertEquals(phone.getString(R.string.car_unbind_bus_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(null, user.getString("mobile"));
    }

    /** The settings screen's rows; sharing the app offers the platforms (no QQ on this phone); logging out leads back to the login screen. */
    @Test
    public void settingsShareAndLogout() throws Exception {
        TestApp.addUser(server, "13800000067", "secret67");
        final MineSoftwareSettingActivity settings = openSettings("13800000067", "secret67");
        String rows = texts(settings.findViewById(R.id.items));
        // Each of these five titles must appear somewhere in the joined text of the settings list.
        for (int title : new int[]{R.string.change_password, R.string.change_car_control_password, R.string.change_phone_number,
                R.string.share_to_gay, R.string.offline_map}) {
            assertTrue(rows, rows.contains(settings.getString(title)));
        }
        TestApp.tap(settings.findViewById(R.id.share_friends));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // That sharing platform is missing on the test phone: tapping its entry toasts that it is
        // unavailable and closes the dialog. The friend entry below closes it too.
        TestApp.tap(share.findViewById(R.id.ll_trip_share_qq));
        assertEquals(settings.getString(R.string.qq_client_inavailable_golo), ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        TestApp.tap(settings.findViewById(R.id.share_friends));
        share = ShadowDialog.getLatestDialog();
        TestApp.tap(share.findViewById(R.id.ll_trip_share_friend));
        assertFalse(share.isShowing());

        // Logging out starts LoginActivity, finishes the settings screen and leaves the token null
        // or empty.
        TestApp.tap(settings.findViewById(R.id.logout_button));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(settings).peekNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        assertTrue(settings.isFinishing());
        assertTrue(ApplicationConfig.getToken() == null || ApplicationConfig.getToken().isEmpty());
        // Pausing and resuming the main screen makes it update after the logout; its container
        // then has one page.
        main.pause().resume();
        TestApp.idle();
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.container)).getAdapter().getCount());
    }

}
