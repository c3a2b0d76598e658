/*
 * Runs full request/response cycles against a local CloudServer through two clients, GoloInterface
 * with (code, msg, result) callbacks and CommonInterfaces with five-argument callbacks. For each
 * client it covers success, a non-zero server code and a stopped server. Each test starts a fresh
 * server and writes the bytes {7, 8, 9} to face.png. An upload of that file followed by a download
 * must give back the same bytes. Callback values are packed into arrays held by an
 * AtomicReference, and waitFor pumps the main looper until one arrives.
 */
package com.renvenix.golo3.six.interfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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

/** Job: a request/response cycle through each client against the stand-in, and its error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest {

    private CloudServer server;
    private Application app;
    private File file;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer("stubs/server/data.json");
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        ApplicationConfig.setAppInfo(app);
        ApplicationConfig.setCurConfigUrlPath(server.baseUrl());
        // The download check compares the copy against exactly these three bytes, so the two must
        // stay in step.
        file = new File(app.getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{7, 8, 9});
        out.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goloInterface() throws Exception {
        GoloInterface golo = new GoloInterface(app);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");

        // Uploads the file; the result JSON's "url" field is the address the next step downloads
        // from.
        Object[] up = sixCall(golo, params, Collections.singletonMap("file", file));
        assertEquals(0, up[0]);
        String url = ((JSONObject) up[2]).getString("url");
        final AtomicReference<Object[]> got = new AtomicReference<>();
        golo.downLoad(url, new File(app.getCacheDir(), "copy.png").getPath(), new BaseInterface.HttpResponseEntityCallBack<File>() {
            @Override
            public void onResponse(int code, String msg, File result) {
                got.set(new Object[]{code, msg, result});
            }
        });
        File copy = (File) waitFor(got)[2];
        // Byte equality with {7, 8, 9} proves that the upload stored the file and the download
        // wrote it back intact.
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(copy.toPath()));

        // a code other than success: an upload without a file
        Object[] noFile = sixCall(golo, params, null);
        // A non-zero server code reaches the callback unchanged, with the server's message and a
        // null result.
        assertEquals(1, noFile[0]);
        assertEquals("no file", noFile[1]);
        assertNull(noFile[2]);

        // a HEAD request goes out as HEAD: its answer has no body
        got.set(null);
        // The full URL is given directly, so this call does not go through the action table
        // lookup.
        golo.requestServer(server.baseUrl() + "/?action=config_urls", BaseInterface.HttpMethod.HEAD, null, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String result) {
                got.set(new Object[]{code, msg, result});
            }
        });
        assertEquals("", waitFor(got)[2]);

        // nobody listening (the table is already stored)
        server.stop();
        // The table is already stored, so the request goes straight to the closed port; the test
        // expects -9997 as the code when the connection fails.
        Object[] down = sixCall(golo, params, null);
        assertEquals(-9997, down[0]);
    }

    @Test
    public void legacyBaseInterface() throws Exception {
        CommonInterfaces common = new CommonInterfaces(app);
        final AtomicReference<Object[]> got = new AtomicReference<>();
        // The legacy callback's cmd argument is dropped, so the array is [state, code, msg, url].
        common.uploadFile("1", file.getPath(), new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int state, int cmd, int code, String msg, String url) {
                got.set(new Object[]{state, code, msg, url});
            }
        });
        Object[] up = waitFor(got);
        // The test expects state 4 with code 0, and a URL under the base URL's "/files/" path.
        assertEquals(4, up[0]);
        assertEquals(0, up[1]);
        assertTrue(((String) up[3]).startsWith(server.baseUrl() + "/files/"));

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        Object[] noFile = legacyCall(common, params);
        // legacyCall's array is [state, code, msg, result], so index 1 holds the server code, here
        // 1 with "no file", under state 5.
        assertEquals(5, noFile[0]);
        assertEquals(1, noFile[1]);
        assertEquals("no file", noFile[2]);

        server.stop();
        Object[] down = legacyCall(common, params);
        // With the server stopped, the test expects state 3.
        assertEquals(3, down[0]);
    }

    /**
     * Sends to FILE_UPLOAD as a multipart post when files are given and as a plain post when files
     * is null. Returns [code, msg, result].
     */
    private Object[] sixCall(GoloInterface golo, Map<String, String> params, Map<String, File> files) throws Exception {
        final AtomicReference<Object[]> got = new AtomicReference<>();
        BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack = new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject result) {
                got.set(new Object[]{code, msg, result});
            }
        };
        if (files != null) {
            golo.postFileServerJson(InterfaceConfig.FILE_UPLOAD, params, files, callBack);
        } else {
            golo.postServerJson(InterfaceConfig.FILE_UPLOAD, params, callBack);
        }
        return waitFor(got);
    }

    /**
     * Posts the params to FILE_UPLOAD through the legacy client and returns [state, code, msg,
     * result], leaving out cmd.
     */
    private Object[] legacyCall(CommonInterfaces common, Map<String, String> params) throws Exception {
        final AtomicReference<Object[]> got = new AtomicReference<>();
        common.postServerJson(InterfaceConfig.FILE_UPLOAD, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int state, int cmd, int code, String msg, JSONObject result) {
                got.set(new Object[]{state, code, msg, result});
            }
        });
        return waitFor(got);
    }

    /**
     * Waits up to 10 s, idling the main looper and sleeping 10 ms per round, and fails with "no
     * callback" if nothing was set.
     */
    private static Object[] waitFor(AtomicReference<Object[]> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", got.get());
        return got.get();
    }
}
