/*
 * Runs the problem-report and reply calls against a local CloudServer that each test starts fresh,
 * with the token cleared, two users, one car and a newly started main screen; tearDown logs out
 * and stops the server. The main test passes a shared report between the two users through
 * loginAs: the owner shares it, the second user comments, and the owner then reads new messages,
 * accepts a comment and finds the reward locked. Each call gets its own Answer, whose get() yields
 * the reply's code, msg, state and result for the assertions. The fast-check test links an
 * uploaded report to sharing.
 */
package com.renvenix.golo3.interfaces.car.report;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.renvenix.golo3.interfaces.ReplyInterfaces;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.report.model.ReportProblemDetailResult;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * The problem-report calls of ReportInterface and ReplyInterfaces that no screen of the
 * tree makes: a report's remark, sharing a check report with a reward, comments on it (own, edited,
 * new ones for the owner, accepted ones), accepting, the reward and the post's detail. The check
 * report is one of the connector's reports in stubs/server/data.json. Also a fast check's
 * report upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCallsTest {

    static final String SN = "967790001234";

    private CloudServer server;
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
        // Only the first user, 13800138001, owns a car, bound to connector SN, so only that user's
        // reports can be shared; 13800138002 exists just to log in and comment.
        TestApp.addCar(server, TestApp.addUser(server, "13800138001", "secret1"), "粤B12345", SN);
        TestApp.addUser(server, "13800138002", "secret2");
        // The screen starts logged out; each test logs in itself except newMessagesRefused, which
        // relies on that logged-out state.
        main = TestApp.startMain();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /**
     * Reads the arguments as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, a repeated key keeps its later value, and no
     * arguments give an empty map.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The model's fields (its classes have no getters). */
    private static JSONObject fields(Object model) {
        // SerializeConfig(true) makes fastjson serialize by fields instead of getters, so the JSON
        // carries the model's raw field names such as content, id and score.
        return JSON.parseObject(JSON.toJSONString(model, new SerializeConfig(true)));
    }

    /**
     * Logs out and in again as another user, as on a phone of its own (no saved account, whose quick
     * login screen would open instead), from a newly started main screen.
     */
    private void loginAs(String mobile, String password) throws Exception {
        TestApp.logout();
        UserInfoManager.getInstance().setShowAccount("");
        main = TestApp.startMain();
        TestApp.login(main, mobile, password);
    }

    @Test
    public void shareCommentAcceptAndReward() throws Exception {
        TestApp.login(main, "13800138001", "secret1");
        ReportInterface report = new ReportInterface(main.get());
        ReplyInterfaces reply = new ReplyInterfaces(main.get());

        Answer<String> remark = new Answer<String>();
        report.reportAddRemark(params("serial_no", SN, "report_id", "1", "remark", "刹车异响"), remark);
        assertEquals("刹车异响", remark.get().result);
        // a report the connector does not have is refused
        Answer<org.json.JSONObject> shared = new Answer<org.json.JSONObject>();
        // Report 9 does not belong to the connector, so the share is refused with a message
        // instead of a post.
        report.diag2ShareReport(params("serial_no", SN, "report_id", "9", "money", "20"), shared);
        assertEquals("报告不存在", shared.get().msg);
        shared = new Answer<org.json.JSONObject>();
        report.diag2ShareReport(params("serial_no", SN, "report_id", "1", "money", "20"), shared);
        String postId = shared.get().result.getString("post_id");

        loginAs("13800138002", "secret2");
        // Two comments from the second user: ids[1] is later edited and accepted, and ids[0] is
        // deleted by the owner.
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            Answer<org.json.JSONObject> comment = new Answer<org.json.JSONObject>();
            reply.commentOrReply(params("post_id", postId, "content", "意见" + i), comment);
            ids[i] = comment.get().result.getString("id");
        }
        Answer<String> edited = new Answer<String>();
        report.editReply(params("comment_id", ids[1], "content", "检查刹车片"), edited);
        assertEquals(4, edited.get().state);
        Answer<List<EventCommentInfo>> own = new Answer<List<EventCommentInfo>>();
        report.getOwnReportComment(params(), own);
        assertEquals(2, own.get().result.size());
        // The edited comment comes back first even though it was written second, so the
        // own-comments list puts the latest comment at index 0.
        assertEquals("检查刹车片", fields(own.result.get(0)).getString("content"));

        loginAs("13800138001", "secret1");
        Answer<org.json.JSONObject> news = new Answer<org.json.JSONObject>();
        reply.getNewMsg(params(), news);
        // The first call counts both comments as new and the second finds none, so reading the
        // count also marks them as seen.
        assertEquals(2, news.get().result.getInt("count"));
        news = new Answer<org.json.JSONObject>();
        reply.getNewMsg(params(), news);
        assertEquals(0, news.get().result.getInt("count"));

        Answer<String> accepted = new Answer<String>();
        report.reportAcceptAdvice(params("post_id", postId, "comment_id", ids[1]), accepted);
        assertEquals(0, accepted.get().code);
        Answer<String> reward = new Answer<String>();
        report.reportRewardSet(params("post_id", postId, "money", "30"), reward);
        // Once a comment is accepted the reward is frozen, which is why the amount read back below
        // is still the 20 set when sharing, not 30.
        assertEquals("已采纳回复，不能修改悬赏", reward.get().msg);
        Answer<String> money = new Answer<String>();
        report.getRedMoney(params("post_id", postId), money);
        assertEquals("20.00", money.get().result);
        Answer<ReportProblemDetailResult> detail = new Answer<ReportProblemDetailResult>();
        report.getProblemReprotDetail(params("post_id", postId), detail);
        JSONObject info = fields(detail.get().result).getJSONObject("acceptAdviceResult").getJSONObject("reportInfo");
        assertEquals(ids[1], info.getString("accept_id"));
        // Two replies are counted here because ids[0] is deleted only afterwards.
        assertEquals(2, info.getIntValue("reportReplyCount"));

        Answer<Void> deleted = new Answer<Void>();
        // The post owner may delete a comment written by the other user; state 4 is the same
        // success state the edit and join calls return.
        report.deleteCommentOrReply(ids[0], deleted);
        assertEquals(4, deleted.get().state);

        loginAs("13800138002", "secret2");
        Answer<List<EventCommentInfo>> mine = new Answer<List<EventCommentInfo>>();
        // Back as the commenter: of the two comments only the accepted one, ids[1], is listed.
        report.getPostAcceptList(params(), mine);
        assertEquals(1, mine.get().result.size());
        assertEquals(Long.parseLong(ids[1]), fields(mine.result.get(0)).getLongValue("id"));
    }

    @Test
    public void newMessagesRefused() throws Exception {
        // not logged in: the server refuses the request, which is then no success
        Answer<org.json.JSONObject> news = new Answer<org.json.JSONObject>();
        new ReplyInterfaces(main.get()).getNewMsg(params(), news);
        // A refused request gives code 1 and state 5, against code 0 and state 4 on success.
        assertEquals(1, news.get().code);
        assertEquals(5, news.state);
    }

    @Test
    public void fastCheckReport() throws Exception {
        TestApp.login(main, "13800138001", "secret1");
        ReportInterface report = new ReportInterface(main.get());
        // two fault codes: score 80; the report is then one of the connector's, which can be shared
        Answer<UploadReportResult> uploaded = new Answer<UploadReportResult>();
        report.uploadFastDiagReport(SN, "{\"syss\":[{\"sys\":\"OBD\",\"faults\":[{\"code\":\"P0300\"},{\"code\":\"P0171\"}]}]}",
                "[]", "1", uploaded);
        assertEquals(80, fields(uploaded.get().result).getIntValue("score"));
        Answer<org.json.JSONObject> shared = new Answer<org.json.JSONObject>();
        // The uploaded report's id is accepted as report_id together with SN, which shows that the
        // upload added the report to the connector.
        report.diag2ShareReport(params("serial_no", SN, "report_id", fields(uploaded.result).getString("id"), "money", "5"), shared);
        assertEquals(0, shared.get().code);
    }
}
