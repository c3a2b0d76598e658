package com.velneria;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.renvenix.golo3.R;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/** Job 4: log in with account and password from the main screen; the main screen then has all four tab pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensAllTabs() throws Exception {
        TestApp.addUser(server, "13800000001", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        ViewPager pages = (ViewPager) main.get().findViewById(R.id.container);
        assertEquals(1, pages.getAdapter().getCount());
        TestApp.login(main, "13800000001", "secret1");
        assertEquals(4, pages.getAdapter().getCount());
    }
}
