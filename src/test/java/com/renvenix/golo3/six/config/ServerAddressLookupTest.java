/*
 * Checks how the client resolves an action's address from the config_urls table it fetches from a
 * local CloudServer. The first request fetches and stores the table, later requests reuse the
 * stored address, and an action absent from the table fails through the callback without reaching
 * the server. Before each test, setUp starts a fresh server and points ApplicationConfig at its
 * base URL; tearDown stops it. Results arrive in callbacks, so each one is captured in an
 * AtomicReference and waitFor runs the main looper until it is set.
 */
package com.renvenix.golo3.six.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.db.InterfaceTable;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CloudServer;

/** Job: server address lookup through the config_urls table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerAddressLookupTest {

    private CloudServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer("stubs/server/data.json");
        // Port 0 is passed, and every address is later taken from baseUrl(), so nothing depends on
        // a fixed port.
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        ApplicationConfig.setAppInfo(app);
        // The table is requested from this base URL, so it must be set before the first request of
        // any test.
        ApplicationConfig.setCurConfigUrlPath(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Each test gets its own server, so the request counts asserted below cover only that
        // test's requests.
        server.stop();
    }

    @Test
    public void firstRequestFetchesTheTableLaterOnesReuseIt() throws Exception {
        // The stored table must hold no upload address yet; otherwise the count of one config_urls
        // fetch below would not prove the fetch happened.
        assertEquals(null, new InterfaceTable().searchValue4Key(InterfaceConfig.FILE_UPLOAD));

        Object[] first = upload(new GoloInterface(app));
        assertEquals(0, first[0]);
        // Exactly one table fetch is expected, and the stored address is the base URL followed by
        // "/?action=" and the action name.
        assertEquals(1, server.count(InterfaceConfig.CONFIG_URLS));
        assertEquals(server.baseUrl() + "/?action=" + InterfaceConfig.FILE_UPLOAD,
                new InterfaceTable().searchValue4Key(InterfaceConfig.FILE_UPLOAD));

        // A new GoloInterface still finds the stored address, so the table count stays at 1 while
        // the upload action has been hit twice.
        Object[] second = upload(new GoloInterface(app));
        assertEquals(0, second[0]);
        assertEquals(1, server.count(InterfaceConfig.CONFIG_URLS));
        assertEquals(2, server.count(InterfaceConfig.FILE_UPLOAD));
    }

    @Test
    public void anActionMissingFromTheTableFailsThroughTheCallback() throws Exception {
        final AtomicReference<Object[]> got = new AtomicReference<>();
        // The table is fetched, but it has no row for this action, so no address can be built.
        new GoloInterface(app).getServerJson("no_such.action", new HashMap<String, String>(),
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject result) {
                        got.set(new Object[]{code, msg, result});
                    }
                });
        Object[] r = waitFor(got);
        // The failure arrives through the normal callback as REQUEST_EXCEPTION with "url is null",
        // and the server never sees the unknown action.
        assertEquals(ServerReturnCode.REQUEST_EXCEPTION, r[0]);
        assertEquals("url is null", r[1]);
        assertEquals(1, server.count(InterfaceConfig.CONFIG_URLS));
        assertEquals(0, server.count("no_such.action"));
    }

    /**
     * Writes a three-byte file to the cache directory, then posts it as the "file" part with
     * type=1 and waits for the callback. It asserts that a JSON result came back and returns
     * [code, msg, result].
     */
    private Object[] upload(GoloInterface golo) throws Exception {
        File file = new File(app.getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        final AtomicReference<Object[]> got = new AtomicReference<>();
        golo.postFileServerJson(InterfaceConfig.FILE_UPLOAD, params, Collections.singletonMap("file", file),
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject result) {
                        got.set(new Object[]{code, msg, result});
                    }
                });
        Object[] r = waitFor(got);
        assertNotNull(r[2]);
        return r;
    }

    /**
     * Polls for up to 10000 ms. Each round idles the main looper so callbacks posted there can
     * run, then sleeps 10 ms so background threads can progress. If the reference is still empty
     * at the deadline, the assertion fails with "no callback".
     */
    static Object[] waitFor(AtomicReference<Object[]> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", got.get());
        return got.get();
    }
}
