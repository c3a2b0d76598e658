/*
 * Drives the main screen through three launches against a local CloudServer that is started before
 * each test and stopped after it. On the first launch no full-screen advert is kept yet, so the
 * advert screen finishes at once. Its result is then fed back, and tapping the pop-up's picture
 * opens a web page. The second launch checks that skip only closes the kept advert, and the third
 * that tapping it opens its page. Each page is checked by walking its view tree for the title text
 * and for the WebView whose last URL must equal the server base plus a path.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.TestApp;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.activity.UrlWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.CloudServer;

/**
 * The start-up full-screen advert and pop-up advert (a tap opens the advert page) and a web page
 * (UrlWebViewActivity shows the advert's title and loads its address).
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobsTest {

    /**
     * Set up per test; assertPage builds the expected address from this instance's baseUrl.
     */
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
    public void advertsOpenTheirWebPages() throws Exception {
        // first start: no full-screen advert kept yet, the screen closes at once; then the pop-up
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        AdvertScreenActivity screen = TestApp.waitNext(main.get(), AdvertScreenActivity.class);
        assertTrue(screen.isFinishing());
        // Robolectric does not return results from started activities by itself, so this hands the
        // main screen RESULT_OK through onActivityResult; the test then expects the pop-up.
        shadowOf(main.get()).receiveResult(new Intent(main.get(), AdvertScreenActivity.class), Activity.RESULT_OK, null);
        AdvertActivity alert = TestApp.waitNext(main.get(), AdvertActivity.class);
        // The picture arrives from the server asynchronously, so it must be showing before the
        // tap.
        waitPicture((ImageView) alert.findViewById(R.id.alert_image));
        TestApp.tap(alert.findViewById(R.id.alert_image));
        assertTrue(alert.isFinishing());
        assertPage(TestApp.waitNext(alert, UrlWebViewActivity.class), "车宝新功能：HUD抬头显示", "/adverts/hud.html");

        // next start: the kept full-screen advert; its skip button only closes it
        ActivityController<GoloMainActivity> again = TestApp.startMain();
        screen = TestApp.waitNext(again.get(), AdvertScreenActivity.class);
        TestApp.tap(screen.findViewById(R.id.skip));
        assertTrue(screen.isFinishing());
        // A null next intent proves skip started no page.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ActivityController<GoloMainActivity> third = TestApp.startMain();
        screen = TestApp.waitNext(third.get(), AdvertScreenActivity.class);
        waitPicture((ImageView) screen.findViewById(R.id.advert));
        TestApp.tap(screen.findViewById(R.id.advert));
        assertTrue(screen.isFinishing());
        assertPage(TestApp.waitNext(screen, UrlWebViewActivity.class), "夏季空调免费检测", "/adverts/summer_check.html");
    }

    /** Waits for the advert's picture, fetched from the stand-in, to show. */
    private static void waitPicture(final ImageView picture) throws Exception {
        // Polls the drawable until the picture has been set on the view.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
    }

    private void assertPage(UrlWebViewActivity page, String title, String path) {
        // Searches the whole decor view, so the title may sit in any TextView, but it must match
        // the full text exactly.
        assertTrue(containsText(page.getWindow().getDecorView(), title));
        WebView web = findWebView(page.getWindow().getDecorView());
        // The shadow records the address passed to the WebView's last load.
        assertEquals(server.baseUrl() + path, shadowOf(web).getLastLoadedUrl());
    }

    private static boolean containsText(android.view.View view, String text) {
        // Compares the entire text, so a title embedded in longer text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Non-matching leaves and childless groups end the search here.
        return false;
    }

    /**
     * Depth-first in child order; the first WebView found wins, and null means the tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
