/*
 * Logs one user in before each test, then runs the personal-information calls in order. It uploads
 * an album photo and reads it back, sets and reads hobbies, and walks from provinces to cities to
 * districts. It binds a seller phone with an SMS code taken from the server store, then sets and
 * reads contact details for the user and for another user by id. Results are read through Answer
 * objects, and some checks compare against the server's store or data directly.
 */
package com.renvenix.golo3.interfaces.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * Calls of PersonalInformationInterface that no screen of the tree makes, after logging
 * in: the photo album, hobbies, the regions (stubs/server/data.json) and the seller's phone
 * bound with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationCallsTest {

    private CloudServer server;
    private JSONObject me;
    /**
     * Built on the activity after login and used by the test for every call.
     */
    private PersonalInformationInterface info;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // logged out, whatever an earlier test left
        UserInfoManager.getInstance().cleanToken();
        me = TestApp.addUser(server, "13800138020", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800138020", "secret1");
        info = new PersonalInformationInterface(main.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void albumHobbiesRegionsAndSellerPhone() throws Exception {
        // A small temporary file is the upload. The album keeps the name passed to setPhotoAlbum,
        // so the URL ends in /trip.jpg and not in the temp file's name.
        File picture = File.createTempFile("album", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Answer<ArrayList<UserFace>> set = new Answer<ArrayList<UserFace>>();
        info.setPhotoAlbum(picture.getPath(), "1", "trip.jpg", set);
        assertEquals(1, set.get().result.size());
        Answer<ArrayList<UserFace>> album = new Answer<ArrayList<UserFace>>();
        info.getPhotoAlbum(me.getString("user_id"), album);
        // Reading the album by the user's own id returns the same URL that the upload answered
        // with.
        String url = album.get().result.get(0).getFace_url();
        assertEquals(set.result.get(0).getFace_url(), url);
        assertTrue(url, url.endsWith("/trip.jpg"));

        // the user's hobbies as set; the suggested ones come from the data file's list
        Answer<Void> hobbies = new Answer<Void>();
        // Hobbies go out as one comma-separated string and come back unchanged.
        info.setUserExt("摄影,钓鱼", PersonalInformationInterface.TYPE_SET_HOBBY, hobbies);
        assertEquals(0, hobbies.get().code);
        Answer<String> mine = new Answer<String>();
        info.getUserHobby(mine);
        assertEquals("摄影,钓鱼", mine.get().result);
        Answer<String> suggested = new Answer<String>();
        info.getRandHobby(suggested);
        // Each comma-separated part is checked on its own, so a suggestion of any length passes as
        // long as every part is in the data's hobbies array.
        for (String hobby : suggested.get().result.split(",")) {
            assertTrue(hobby, server.store().data().getJSONArray("hobbies").contains(hobby));
        }

        // a bad offset is refused in the envelope (state 5), not with an HTTP error (state 3)
        Answer<ArrayList<String>> tags = new Answer<ArrayList<String>>();
        // The offset argument is "x", which is not a number.
        info.getTagList("zh", "x", "10", tags);
        assertEquals(5, tags.get().state);

        // a province's code gives its cities, a city's code its districts
        Answer<List<RegionEntity>> provinces = new Answer<List<RegionEntity>>();
        // Country code 86. The first province's pcode feeds getAllCity, and the first city's ccode
        // feeds getAllRegion, so each step depends on the one before.
        info.getAllProvince("zh", "86", provinces);
        Answer<List<RegionEntity>> cities = new Answer<List<RegionEntity>>();
        info.getAllCity("zh", provinces.get().result.get(0).getPcode(), cities);
        Answer<List<RegionEntity>> districts = new Answer<List<RegionEntity>>();
        info.getAllRegion("zh", cities.get().result.get(0).getCcode(), districts);
        assertEquals(3, districts.get().result.size());
        assertEquals("福田区", districts.result.get(0).getDisplay());

        // the seller's phone: a wrong code is refused, the code sent to the phone binds it
        Answer<String> sent = new Answer<String>();
        info.getSellerVerifyRequest("13900139020", sent);
        assertEquals(0, sent.get().code);
        // The SMS code is read from the server store's codes table. Prefixing 1 gives a different
        // code for the attempt that must be refused.
        String code = server.store().first("codes", "mobile", "13900139020").getString("code");
        Answer<Void> wrong = new Answer<Void>();
        info.sellerBindMobile("13900139020", "1" + code, 0, wrong);
        assertEquals("验证码错误", wrong.get().msg);
        Answer<Void> bind = new Answer<Void>();
        info.sellerBindMobile("13900139020", code, 0, bind);
        assertEquals(0, bind.get().code);
        Answer<ContactInformation> contact = new Answer<ContactInformation>();
        info.getSellerContactInformation(contact);
        assertEquals("13900139020", contact.get().result.getMobile());

        // the e-mail bound and the contacts set come back with the user's contact information
        Answer<Void> email = new Answer<Void>();
        // Binding the e-mail turns is_bind_email to 1 in the user's contact information. The other
        // user, who bound no e-mail, reads 0.
        info.setBaseUserInfo("me@example.com", "1234", PersonalInformationInterface.TYPE_BIND_EMAIL, email);
        assertEquals(0, email.get().code);
        Answer<Void> contacts = new Answer<Void>();
        // The first argument is read back as qq and the fourth as twitter.
        info.setContactInformation("10001", null, null, "@me", contacts);
        assertEquals(0, contacts.get().code);
        contact = new Answer<ContactInformation>();
        info.getContactInformation(contact);
        assertEquals("me@example.com", contact.get().result.getEmail());
        assertEquals("1", contact.result.getIs_bind_email());
        assertEquals("10001", contact.result.getQq());
        assertEquals("@me", contact.result.getTwitter());
        // another user's, asked for by id
        JSONObject friend = TestApp.addUser(server, "13800000129", "secret2");
        // qq is put on the record that addUser returned, and the read by id below expects it as
        // 20002.
        friend.put("qq", "20002");
        contact = new Answer<ContactInformation>();
        info.getContactInformation(friend.getString("user_id"), contact);
        assertEquals("20002", contact.get().result.getQq());
        assertEquals("0", contact.result.getIs_bind_email());
    }
}
