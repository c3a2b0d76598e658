/*
 * Singleton that tracks remote-control sessions by serial number, updates them from pushed chat
 * messages with event code 131079 and from the server response to requestControl, persists them
 * through the DAO, and reports changes to listeners with fireEvent. init must run first: it opens
 * the DAO session, loads the entities returned by queryServicingEntities into curRemoteControls,
 * and registers for the push event. Sessions in progress live in curRemoteControls; once a session
 * reaches state 3 it is saved and dropped from the map. history is a separate in-memory page cache
 * of stored records, filled by quertHistory and queryCompletion and sorted after each change.
 */
package com.renvenix.golo3.six.logic.remote.control;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.db.dao.RemoteControlDao;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

import org.json.JSONObject;

/**使用MVC模式的业务逻辑处理类 定义事件接口，封装业务处理的逻辑
 * 负责处理网络连接和数据转换。在处理完成相应数据逻辑后，调用 fireEvent() 方法来通知侦听器，
 * 也就是C来更新显示数据。
 *
 */
public class RemoteControlLogic extends BaseLogic implements PropertyListener{

    /**
     * 消息接收回调
     */
    public static final int PUSH_MSG = 0X01;
    /**主动请求反馈*/
    public static final int USER_RECEIVE = 0X02;

    /**接口获取历史代办订单、接单*/
    public static final int GET_HITSTORY = 0X04;
    /**推送到主页的消息*/
    public static final int COMPLETION = 0X05;


    /**
     * Null until init runs; quertHistory and queryCompletion do nothing while it is null.
     */
    DaoSession dbSession;
    RemoteControlDao dbDao;
    /**
     * Page cache kept in RemoteControl's natural order; its first and last elements supply the
     * time bounds for the next page query. Null until the first query.
     */
    private List<RemoteControl> history;
    /**
     * Sessions in progress keyed by serial_no; entries are removed when a session reaches state 3
     * or a notice for it is not handled.
     */
    private Map<String, RemoteControl> curRemoteControls;
    MessageEventCodeManager messageEventCodeManager;
    /**
     * Tick counter for the requestControl timeout timer; it is shared by all calls and reset to 0
     * once it reaches 3.
     */
    private int count;

    /**
     * The nested holder class is initialized on the first call, so the single instance is created
     * lazily and only once.
     */
    public static RemoteControlLogic getInstance() {
        return Instance.remoteControlLogic;
    }
    private static class Instance {
        static RemoteControlLogic remoteControlLogic = new RemoteControlLogic();
    }
    private RemoteControlLogic() {
        super(ApplicationConfig.context);
    }

    /**
     * The other methods use dbSession, dbDao and the message listener set up here, so this must be
     * called before them.
     */
    public void init() {
        dbSession = DaoMaster.getInstance().getSession();
        dbDao = dbSession.getRemoteControlDao();

        // An existing map is kept, so calling init again merges the loaded sessions into it
        // instead of discarding them.
        if (curRemoteControls == null) curRemoteControls = new HashMap<>();
        // If two loaded records share a serial_no, the one loaded later replaces the earlier one
        // in the map.
        dbSession.runInTx(new Runnable() {
            @Override
            public void run() {
                List<RemoteControl> tempDats = dbDao.queryServicingEntities();
                if (tempDats != null && !tempDats.isEmpty()){
                    for (RemoteControl remoteControl : tempDats){
                        curRemoteControls.put(remoteControl.serial_no, remoteControl);
                    }
                }
            }
        });

        messageEventCodeManager = Singlton.getInstance(MessageEventCodeManager.class);
        // Subscribes to the same event code that onMessageReceive handles.
        messageEventCodeManager.addListener(this, 131079);

    }

    /**
     * 获取历史代办订单
     * @param isPull 为true为上拉，为false为下拉
     */
    public void quertHistory(final boolean isPull){
        if (dbSession != null)
        dbSession.runInTx(new Runnable() {
            @Override
            public void run() {
                long maxTime = 0l;
                long minTime = 0L;
                if (history == null || history.isEmpty()){
                    history = new ArrayList<>();
                }else{
                    // Pulling up asks for records bounded by the first cached startTime, pulling
                    // down for records bounded by the last one; with an empty cache both bounds
                    // stay 0. For example, with 12 cached records and isPull false, minTime is the
                    // startTime of element 11 and at most 10 more rows are requested.
                    if (isPull)
                        maxTime = history.get(0).startTime;
                    else
                        minTime = history.get(history.size() - 1).startTime;
                }
                if (dbDao != null){
                    List<RemoteControl> tempDats = dbDao.query(10, maxTime, minTime);
                    if (tempDats != null && !tempDats.isEmpty()){
                        history.addAll(tempDats);
                        // The list is re-sorted after appending so the first and last elements
                        // stay valid bounds for the next page; listeners get "0" when rows were
                        // added and "-9996" when none came back.
                        Collections.sort(history);
                        fireEvent(GET_HITSTORY, String.valueOf(0));
                    }else{
                        fireEvent(GET_HITSTORY, String.valueOf(-9996));
                    }
                }
            }
        });
    }

    /**
     * Reloads one stored record by startTime and swaps it for the cached copy with the same
     * startTime, then tells listeners the history changed.
     */
    public void queryCompletion(final Long startTime){
        if (dbSession != null)
        dbSession.runInTx(new Runnable() {
            @Override
            public void run() {
                RemoteControl remoteControl = dbDao.getSingleEntity(startTime);
                if (remoteControl != null){

                    if (history == null || history.isEmpty()) {
                        history = new ArrayList<>();
                        history.add(remoteControl);
                    }else{
                        Iterator<RemoteControl> iterator = history.iterator();
                        while (iterator.hasNext()){
                            RemoteControl historyRemoteControl = iterator.next();
                            if (historyRemoteControl.startTime == startTime){
                                iterator.remove();
                                // Adding while iterating works only because the loop breaks right
                                // after; one more iterator.next() would throw
                                // ConcurrentModificationException. If no cached element matches,
                                // the fetched record is not added, but the event still fires.
                                history.add(remoteControl);
                                break;
                            }
                        }
                        Collections.sort(history);
                    }
                    fireEvent(GET_HITSTORY, String.valueOf(0));
                }
            }
        });
    }

    /**
     * Returns the cached list itself, so callers see later additions and clears; it is null before
     * the first query.
     */
    public List<RemoteControl> getHistoryData(){
        return history;
    }
    public void clearHistoryCache(){
        if (history != null) history.clear();
    }

    /**
     * Empties both the cache and every stored row, then reports "-9996", the same code
     * quertHistory sends for an empty page.
     */
    public void clearHistory(){
        clearHistoryCache();
        dbDao.deleteAll();//清除历史记录
        fireEvent(GET_HITSTORY, String.valueOf(-9996));
    }

    /**接收远程控制消息*/
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "eventID="+ eventID+"  args="+args);
        // Only the push manager's event 131079 is handled; all other senders and events are
        // ignored.
        if (sender instanceof MessageEventCodeManager){
            switch (eventID){
                case 131079:
                    if (args != null && args.length > 0){
                        Object obj = args[0];
                        if (obj != null){
                            ChatMessage chatMessage = (ChatMessage)obj;
                            if (chatMessage != null){
                                // notice_type comes from the parsed content object, while
                                // serial_no is read from a fresh parse of the raw content string.
                                String notice_type = chatMessage.getContentJsonObject().optString("notice_type");
                                try {
                                    L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", chatMessage.getContentJsonObject().toString());
                                    JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                                    String serial_no = jsonObject.optString("serial_no");
                                    if (!StringUtils.isEmpty(serial_no)){
                                        RemoteControl remoteControl = getRemoteControl(serial_no);
                                        L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "object="+(remoteControl == null?"null":remoteControl));
                                        // For notice types 2 and 15 the "text" field holds a
                                        // nested JSON string whose "code" selects the branch.
                                        if ("2".equals(notice_type) || "15".equals(notice_type)){
                                            JSONObject infoText = new JSONObject(jsonObject.optString("text"));
                                            int code = infoText.optInt("code");
                                            // Codes 0 and 5 confirm a session. An unknown serial
                                            // gets a new record with state 0 and startTime 0 that
                                            // is kept only in the map. A known record in state 2
                                            // moves to state 3, is saved and leaves the map, but
                                            // is still used below.
                                            if (code == 0 || code == 5){
                                                if (remoteControl == null){
                                                    remoteControl = new RemoteControl();
                                                    remoteControl.serial_no = serial_no;
                                                    remoteControl.startTime = 0L;
                                                    remoteControl.endTime = 0L;
                                                    remoteControl.state = 0;
                                                    if (curRemoteControls == null) curRemoteControls = new HashMap<>();
                                                    curRemoteControls.put(serial_no, remoteControl);
                                                }else{
                                                    if (remoteControl.state == 2){
                                                        remoteControl.state=3;
                                                        dbDao.saveOrUpdate(remoteControl);
                                                        curRemoteControls.remove(serial_no);
                                                    }
                                                }
                                                L.d(RemoteControlLogic.class.getSimpleName(), "onMessageReceive", "接收确认信息");
                                                // Code 0 attaches the user info and fires only if
                                                // state is already 1; code 5 sets state 1 and fires
                                                // only if info is already set. So exactly one
                                                // PUSH_MSG goes out once both have arrived, in
                                                // either order: 5 then 0 gives state 1 with no info,
                                                // no event, then info set with state 1, event.
                                                if (remoteControl.isReceiveAble()){
                                                    if (code == 0){
                                                        remoteControl.info = FastJsonTools.parseObject(jsonObject.optString("text"), RemoteControl.ControlUser.class);
                                                        if (remoteControl.state == 1) fireEvent(PUSH_MSG, "0", remoteControl);
                                                    }else{
                                                        remoteControl.state = 1;
                                                        if (remoteControl.info != null) fireEvent(PUSH_MSG, "0", remoteControl);
                                                    }
                                                }
                                            }else if (remoteControl != null && (remoteControl.state > 1 || code == 4)){
                                                RemoteControl.ControlInfo controlInfo = new RemoteControl.ControlInfo();
                                                controlInfo.time = jsonObject.optLong("time");
                                                controlInfo.code = code;
                                                controlInfo.msg = infoText.optString("msg");
                                                remoteControl.addControlInfo(controlInfo);
                                                dbDao.saveOrUpdate(remoteControl);
                                                fireEvent(PUSH_MSG, String.valueOf(code), remoteControl);

                                                // If the record is in state 3 after the entry is
                                                // added, the session ends and COMPLETION carries its
                                                // startTime, which is the key queryCompletion uses.
                                                if (remoteControl.state == 3) {
                                                    curRemoteControls.remove(serial_no);
                                                    fireEvent(COMPLETION, String.valueOf(remoteControl.startTime));
                                                }
                                            }else{
                                                // Unhandled codes for unknown or early-state
                                                // sessions drop the serial from the map; this does
                                                // nothing when the serial is absent.
                                                curRemoteControls.remove(serial_no);
                                            }
                                        }else if (notice_type.equals("3")) {
                                            String report_type = chatMessage.getContentJsonObject().optString("report_type");
                                            if (report_type.equalsIgnoreCase(ReportItem.Type.R.getType())) {
                                                // Reports may arrive after the session left the map,
                                                // so the stored record is looked up by serial_no as
                                                // a fallback.
                                                if (remoteControl == null) remoteControl = dbDao.getEntityBySerialNo(serial_no);
                                                if (remoteControl != null) {
                                                    remoteControl.report_url = chatMessage.getContentJsonObject().optString("report_url");
                                                    dbDao.saveOrUpdate(remoteControl);
                                                    // Result "1000" marks a report update; the raw
                                                    // "text" value is passed as an extra argument.
                                                    fireEvent(PUSH_MSG, "1000", remoteControl, chatMessage.getContentJsonObject().opt("text"));
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception exception){
                                    // Any parsing, cast or lookup failure only gets logged and the
                                    // message is dropped.
                                    L.i("jh", "onMessageReceive)", "evception="+(exception != null?exception.toString():""));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private RemoteControl getRemoteControl(String serial_no){
        // Returns null for an empty serial number or when no sessions are tracked.
        return !StringUtils.isEmpty(serial_no) && (curRemoteControls != null && !curRemoteControls.isEmpty())? curRemoteControls.get(serial_no) : null;
    }

    /**
     * Sends params to the device-config endpoint. The "content" value chooses how a successful
     * response is handled: "1" starts a tracked session, "2" starts a three-tick timeout, and any
     * other value falls through to a plain USER_RECEIVE.
     */
    public void requestControl(final Map<String, String> params){
        goloInterface.getServerJson(InterfaceConfig.GOLO_DEVICE_CONFIG, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(final int code, String msg, JSONObject jsonObject) {
                String flag = "";
                if (code == 0){
                    // When code is 0, params must contain "content", because its value is compared
                    // right after; on failure flag stays "" in the final event.
                    flag = params.get("content");
                    if (!flag.equals("0")){
                        if (flag.equals("1")){
                            // A tracked session moves to state 2, which lets the next code 0 or 5
                            // notice complete it. An untracked serial gets result "1000" and no
                            // record.
                            RemoteControl remoteControl = getRemoteControl(params.get("serial_no"));
                            if (remoteControl == null){
                                curRemoteControls.remove(params.get("serial_no"));
                                fireEvent(USER_RECEIVE, String.valueOf(1000), msg, String.valueOf(flag));
                                return;
                            }else{
                                remoteControl.state=2;
                            }
                            fireEvent(USER_RECEIVE, String.valueOf(code), msg, String.valueOf(flag), remoteControl);
                            return;
                        }else if (flag.equals("2")){
                            // 每秒计数一次，满 3 次后仍未完成的视为超时结束
                            TimerTaskUtils.startTimer(RemoteControl.class.getSimpleName(), 1000l, new Runnable() {//线程控制
                                @Override
                                public void run() {
                                    count++;
                                    // On the third tick, a session not yet in state 3 is forced to
                                    // 3, reported with code 8 and COMPLETION, saved and removed.
                                    // Whatever the outcome, the counter resets and the named timer
                                    // stops.
                                    if (count >= 3){
                                        String serial_no = params.get("serial_no");
                                        RemoteControl remoteControl = getRemoteControl(serial_no);
                                        if (remoteControl != null && remoteControl.state != 3) {
                                            remoteControl.state=3;
                                            fireEvent(PUSH_MSG, String.valueOf(8), remoteControl);
                                            fireEvent(COMPLETION, String.valueOf(remoteControl.startTime));
                                            dbDao.saveOrUpdate(remoteControl);
                                            curRemoteControls.remove(serial_no);
                                        }
                                        count = 0;
                                        TimerTaskUtils.stopTimer(RemoteControl.class.getSimpleName());
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
                // Reached for a non-zero response code, content "0" or any unrecognised content,
                // passing the server code and message through unchanged.
                fireEvent(USER_RECEIVE, String.valueOf(code), msg, String.valueOf(flag));
            }
        });
    }
}
