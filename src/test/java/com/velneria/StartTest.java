/*
 * Checks the first start: the guide screen shows its pages, the enter button on the last page
 * records the installed version as seen, finishes the guide and opens the main screen. Both
 * screens are drawn with native graphics and saved as PNG files.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.presenter.guide.GuidePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.CloudServer;

/**
 * The start: the launcher shows the guide pages; on the last page the enter button stores the
 * guide state and opens the main screen. Also the README's start command: it saves the screens it
 * shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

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
    public void guidePagesThenEnterStoresStateAndOpensMain() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPagerFixed pages = (ViewPagerFixed) guide.findViewById(R.id.guidePages);
        View enter = guide.findViewById(R.id.enter);
        int count = pages.getAdapter().getCount();
        // The guide is expected to have exactly three pages.
        assertEquals(3, count);
        TestApp.savePng(guide, "guide");

        // Jumps to the last page without animation, and the idle lets the page change show the
        // enter button.
        pages.setCurrentItem(count - 1, false);
        TestApp.idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        String saved = guide.getSharedPreferences(GuidePresenter.PREFS, Context.MODE_PRIVATE)
                .getString(GuidePresenter.KEY_GUIDE_VERSION, null);
        // The stored guide version must equal the installed app's versionName.
        assertEquals(guide.getPackageManager().getPackageInfo(guide.getPackageName(), 0).versionName, saved);
        assertTrue(guide.isFinishing());
        GoloMainActivity main = TestApp.next(guide, GoloMainActivity.class);
        TestApp.idle();
        TestApp.savePng(main, "main");
    }
}
