/*
 * Opens InformationAty for four kinds of user through GoloIntentManager.startUserInfo4Consultation
 * and checks what each screen shows. setUp only starts a CloudServer and clears the token, so the
 * test registers users and logs in itself; tearDown stops the server. rows() waits for the info
 * list to fill, then flattens it to searchable text. pager() finds the page view in the window so
 * its pages can be counted. Each screen is taken with TestApp.next from the main activity, in the
 * order the screens were started.
 */
package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * A user's profile (InformationAty), opened as GoloIntentManager.startUserInfo4Consultation
 * opens it (the technician map does so for a tapped user): a friend's profile, one's own (two
 * pages), a technician's, and a user the server doesn't know.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the list has at least one row, then writes each row as "label=value;", for
     * example "name=owner;mobile=138...;". Every child must be a ViewGroup holding both label and
     * value text views, or the cast or getText fails.
     */
    private static String rows(InformationAty screen) throws Exception {
        final LinearLayout list = (LinearLayout) screen.findViewById(R.id.self_info_list);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.tv_self_label)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.tv_self_value)).getText()).append(';');
        }
        return text.toString();
    }

    /**
     * Depth-first search, with a view checked before its children, that returns the first
     * ViewPager found or null if there is none. A view that is not a ViewGroup fails the loop test
     * at once, so leaves end the recursion.
     */
    private static android.support.v4.view.ViewPager pager(android.view.View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.support.v4.view.ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void viewProfiles() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000031", "secret1");
        JSONObject friend = TestApp.addUser(server, "13800000032", "secret2");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000031", "secret1");

        // A friend's profile is built from a single fragment, and the name passed in appears among
        // its rows.
        GoloIntentManager.startUserInfo4Consultation(friend.getString("user_id"), "车主0032", "", main.get());
        InformationAty screen = TestApp.next(main.get(), InformationAty.class);
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        assertTrue(rows(screen), rows(screen).contains("车主0032"));

        GoloIntentManager.startUserInfo4Consultation(me.getString("user_id"), "车主0031", "", main.get());
        InformationAty mine = TestApp.next(main.get(), InformationAty.class);
        // Pending work is run before reading one's own profile, whose second page is added as
        // well.
        TestApp.idle();
        assertTrue(rows(mine), rows(mine).contains("车主0031"));
        // one's own profile has the system card page too
        assertEquals(2, pager(mine.getWindow().getDecorView()).getAdapter().getCount());

        // a technician the server hands out (data file), not a registered user
        GoloIntentManager.startUserInfo4Consultation("20001", "张技师", "", main.get());
        // Id 20001 comes from the server's technician data, not from a registered user, yet the
        // screen still lists the given name.
        InformationAty technician = TestApp.next(main.get(), InformationAty.class);
        assertTrue(rows(technician), rows(technician).contains("张技师"));

        // For an id the server does not know, the only check is that some toast appears, whatever
        // its text.
        GoloIntentManager.startUserInfo4Consultation("999999", "", "", main.get());
        TestApp.next(main.get(), InformationAty.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }
}
