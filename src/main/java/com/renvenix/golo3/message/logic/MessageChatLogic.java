/*
 * Runs the behaviour behind one chat screen for a single ChatRoom on behalf of the hosting
 * activity and fragment. It switches the input bar between panel, text and voice modes through the
 * static currentMode, and loads and pages messages from the DaoMaster DAOs into a list that the
 * caller owns. It also sends, forwards and resends through SendMessageTask, records voice with
 * RecorderHelper, and plays voice through one lazily created MediaPlayer tracked by lastPlay. Most
 * visible results are posted as numbered messages to the Handler given to the constructor, so the
 * caller's handler performs those view updates. getCommonIsEar should run before playVoice to pick
 * the audio stream, onStart fills the list before getMoreMessage pages it, and onDestroy sets
 * isDestroy and releases the player.
 */
package com.renvenix.golo3.message.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.RecorderHelper;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.message.widget.ChatListView;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.business.im.message.widget.InputText;
import com.renvenix.golo3.business.im.message.widget.MImageView;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.adapter.ChatMessageAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerProvider;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.MessageChatFragment;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velneria.GoloApplication;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.FaceProvider;
import message.task.SendTask;
import message.task.SharePreferenceMsgUtils;
import message.tools.LogUtilMsg;
import message.tools.MsgUtils;
import message.xmpp.iq.ActivityIQ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageChatLogic {
    private FragmentActivity context;
    private ChatRoom chatRoom;
    /**
     * Private "chat_bg" preferences holding a background image path under the key "current user id
     * + room id"; only setChatBackgroud reads it.
     */
    private SharedPreferences bgShared = null;
    private Handler handler;
    private Bundle bundle;
    /**
     * Role string read from the bundle under ROLES; it can be null when the extra is absent, while
     * updateTrackArea, showSelectView and carGroupNoti call equals on it, so those methods need it
     * set.
     */
    private String chat_roles;
    /**
     * True only when the bundle role equals MessageContent.ROSTER_PRO; afterwards it changes only
     * through setPro.
     */
    private boolean isPro = false;
    /**
     * Selects between the press-to-talk animation flow and the record dialog flow in recordVoice,
     * and switches the texts that forwardCallback shows.
     */
    private boolean isRemoteTalk = false;
    private RelativeLayout car_group_noti_area;
    private RelativeLayout track_member_area;
    /**
     * Set by onNewIntent after it has reloaded the list and sent a forward, so that the next
     * onStart skips loading and only clears the flag.
     */
    private boolean isForward;
    /**
     * Set by onDestroy; connectReceive and updateTrackArea check it before posting to a handler.
     */
    private boolean isDestroy = false;
    /**
     * Page size used by onStart and by the three little-helper branches of getMoreMessage;
     * ordinary chats in getMoreMessage use the caller's count instead.
     */
    public static final int PAGE_COUNT = 18;
    // 输入模式: 1 面板, 2 文字, 3 语音
    public static int currentMode = 2;
    private Dialog recordDialog;
    private ImageView mikeView;
    private TextView cancleText;
    private View cancleBg;
    private boolean isEar;
    /**
     * Static flag that the record dialog, the slide-to-cancel check and updateMicStatus all read;
     * ChatListView receives a copy through setRecording.
     */
    public static boolean isRecording = false;
    private RecorderHelper mRecorder = new RecorderHelper();
    private PowerManager.WakeLock mWakeLock;
    public static final String ROLES = "Roles";
    /**
     * Makes sure at most one unread divider is inserted across onStart and every getMoreMessage
     * call on this instance.
     */
    private boolean isAddedDividLine = false;

    /**
     * Consturctor
     * @param context
     * @param chatRoom
     * @param bundle
     */
    public MessageChatLogic(FragmentActivity context, ChatRoom chatRoom, Bundle bundle, View v, Handler handler) {
        this.handler = handler;
        this.chatRoom = chatRoom;
        this.context = context;
        // Opened once here so setChatBackgroud can read it without looking up the preferences
        // again.
        this.bgShared = context.getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
        this.bundle = bundle;
        // The role is read once; later changes to the bundle do not reach chat_roles.
        this.chat_roles = bundle.getString(ROLES);
        if (chat_roles != null) {
            if (chat_roles.equals(MessageContent.ROSTER_PRO)) {
                this.isPro = true;
            }
        }
        // Both notice areas are looked up once in the root view passed in; carGroupNoti,
        // updateTrackArea and trackAreaGone work on these references.
        this.car_group_noti_area = (RelativeLayout) v.findViewById(R.id.car_group_noti_area);
        this.track_member_area = (RelativeLayout) v.findViewById(R.id.track_member_area);
    }

    /**
     * Sets isEar from the stored earpiece setting, where "1" gives true and any other non-null
     * value gives false; when no setting is stored it defaults to true. playVoice reads the flag
     * to choose the voice-call stream.
     */
    public void getCommonIsEar() {
        CommonInfoManager commonInfoManager = new CommonInfoManager();
        if (commonInfoManager != null && commonInfoManager.getEarpiece() != null) {
            isEar = commonInfoManager.getEarpiece().equals("1") ? true : false;
        }
        else {
            isEar = true;
        }
    }

    public boolean isEar() {
        return isEar;
    }

    /**
     * Runs when the screen pauses: clears the unread count of type 153 for this room, resets the
     * "someone notified me" flag, stops any running voice playback and saves the input box as a
     * draft.
     */
    public void onPause(ChatRoom chatRoom, InputText input) {
        Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, chatRoom.getId());
        if (SharePreferenceMsgUtils.getInstance() != null)
            SharePreferenceMsgUtils.getInstance().saveSomeOneNotiMe(chatRoom.getId(), false);
        if (lastPlay != null && lastPlay.isPlaying()) {
            lastPlay.setPlaying(false);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // Persists lastPlay with playing set to false, so the stored message no longer reads
            // as playing when the list is reloaded.
            DaoMaster.getInstance().getSession().getMessageDao().updateDB(lastPlay);
            handler.sendEmptyMessage(10000);
        }

        saveDraft(input);
    }

    /*  
     *   隐藏软键盘
     *  
     *  */
    public void hideKeyboard(InputText input) {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly, for example
        // by a long press on the menu key.
        getKeyboard().hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Fetches the InputMethodManager from the application context on first use and caches it in
     * softKeyboard for every keyboard method here.
     */
    private InputMethodManager getKeyboard() {
        if (softKeyboard == null) {
            softKeyboard = (InputMethodManager) GoloApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return softKeyboard;
    }

    private InputMethodManager softKeyboard;

    /**
     * Rebuilds the custom face grid only when custom_face_data is non-null, which happens only
     * while the custom grid was the last face grid shown, because every other grid setter nulls
     * that list.
     */
    public void onResume(ChatMessageAdapter adapter, MImageView lr_chat, View faceBar, GoloHandler handler,
            ChatViewPager selectGrid, ChatPagerAdapter custom_face_adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (custom_face_data != null) {
            faceBar.setVisibility(View.VISIBLE);
            // The pages are built again from the provider instead of reusing the stored list, so
            // selectGrid gets a fresh adapter on each resume.
            this.custom_face_data = ChatPagerProvider.getCustomFaceGridView(handler);
            ChatPagerAdapter customFaceAdapter = new ChatPagerAdapter(custom_face_data);
            selectGrid.setAdapter(customFaceAdapter);
        }
    }

    /**
     * Non-null only while the custom face grid is the grid on display; showCustomFaceGrid and
     * onResume fill it, and the other grid setters reset it to null.
     */
    ArrayList<View> custom_face_data;

    /**
     * 显示自定义表情
     * 
     * @param faceBar
     * @param handler
     * @param selectGrid
     * @param custom_face_adapter
     */
    public void showCustomFaceGrid(View faceBar, GoloHandler handler, ChatViewPager selectGrid,
            ChatPagerAdapter custom_face_adapter) {
        // Builds the custom face pages with the given handler and keeps them in custom_face_data,
        // so onResume knows to rebuild this grid.
        faceBar.setVisibility(View.VISIBLE);
        this.custom_face_data = ChatPagerProvider.getCustomFaceGridView(handler);
        ChatPagerAdapter customFaceAdapter = new ChatPagerAdapter(custom_face_data);
        selectGrid.setAdapter(customFaceAdapter);
    }

    /**
     * Shows the goose face pages and clears custom_face_data, so a later onResume will not switch
     * back to the custom grid.
     */
    public void showGooseFaceGrid(View faceBar, GoloHandler handler, ChatViewPager selectGrid) {
        faceBar.setVisibility(View.VISIBLE);
        ArrayList<View> data = ChatPagerProvider.getGooseFaceGridView(handler);
        ChatPagerAdapter adapter = new ChatPagerAdapter(data);
        selectGrid.setAdapter(adapter);
        custom_face_data = null;
    }

    public void showGayFaceGrid(View faceBar, GoloHandler handler, ChatViewPager selectGrid) {
        faceBar.setVisibility(View.VISIBLE);
        ArrayList<View> data = ChatPagerProvider.getGayFaceGridView(handler);
        ChatPagerAdapter adapter = new ChatPagerAdapter(data);
        selectGrid.setAdapter(adapter);
        custom_face_data = null;
    }

    public void showCarFaceGrid(View faceBar, GoloHandler handler, ChatViewPager selectGrid) {
        faceBar.setVisibility(View.VISIBLE);
        ArrayList<View> data = ChatPagerProvider.getCarFaceGridView(handler);
        ChatPagerAdapter adapter = new ChatPagerAdapter(data);
        selectGrid.setAdapter(adapter);
        custom_face_data = null;
    }

    /**
     * Loads the saved background for this user and room, scaling the image down by file size; a
     * missing path clears the view, and any Throwable, including OutOfMemoryError during decoding,
     * shows the photo_too_larger toast.
     */
    public void setChatBackgroud(ImageView view) {
        if (bgShared != null) {
            String path = bgShared.getString(ApplicationConfig.getUserId() + chatRoom.getId(), null);
            if (path != null) {
                try {
                    File file = new File(path);
                    // One sample step per 400 KB of file, with integer division before rounding: a
                    // 2,000,000-byte file gives 1953 / 400 = 4, so the bitmap is decoded at a
                    // quarter of its width and height; files under 800 KB give 0 or 1.
                    int scale = Math.round(file.length() / 1024L / 400L);
                    BitmapFactory.Options bop = new BitmapFactory.Options();
                    // inSampleSize below 1 is not accepted as a reduction, so small files keep
                    // full resolution through the value 1.
                    bop.inSampleSize = scale > 1 ? scale : 1;
                    Bitmap bg = BitmapFactory.decodeFile(path, bop);
                    if (bg != null) {
                        view.setImageBitmap(bg);
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.photo_too_larger, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                view.setImageBitmap(null);
            }
        }
    }

    /**
     * On a pool thread keyed by the MessageChatFragment class name, checks whether a group room
     * has no local GroupEntity and, when the network is reachable, fetches the group detail.
     */
    public void groupInfoIsNull() {
        ThreadPoolManager.getInstance(MessageChatFragment.class.getName()).startTaskThread(new Runnable() {

            @Override
            public void run() {
                // Interruption is checked before the database query and again before the network
                // call, so a cancelled pool task stops without further work.
                if (!Thread.currentThread().isInterrupted() && chatRoom.getType().name().equals(RosterDao.Type.group.name())) {
                    GroupEntity nge = DaoMaster.getInstance().getSession().getGroupDao().queryGroup(chatRoom.getId());
                    if (!Thread.currentThread().isInterrupted() && nge == null && Utils.isNetworkAccessiable(context)) {
                        GroupInterface friendsInterface = new GroupInterface(context);
                        friendsInterface.getGroupDetail(chatRoom.getId(), new HttpResponseEntityCallBack<GroupEntity>() {
                            @Override
                            public void onResponse(int stateCode, int cmdCode, int code, String msg, GroupEntity result) {
                                // Only state code 4 with a non-null result refreshes the
                                // conversation list; other responses are ignored here.
                                if (stateCode == 4) {
                                    if (result != null) {
                                        WorkTask.notifyMessageHistoryListener(); // 刷新会话列表
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * 切换到语音输入: 显示语音view，隐藏文本view和面板view，并隐藏键盘
     * 
     * @param input
     * @param voiceLayout
     * @param textLayout
     * @param selectLayout
     */
    public void showVoiceView(InputText input, View voiceLayout, View textLayout, View selectLayout) {
        // Mode 3 marks voice input; the text and panel layouts are hidden and the keyboard is
        // closed against the input's window.
        currentMode = 3;
        textLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        hideKeyboard(input);
    }

    /**
     * Same switch for two sets of views: type 0 uses the first three layouts, while any other type
     * uses the m-prefixed ones and hides the keyboard of etSendMsg instead of input.
     */
    public void showVoiceView(int type, InputText input, View voiceLayout, View textLayout, View selectLayout,
            View mtextLayout, View mvoiceLayout, View mselectLayout, InputText etSendMsg) {
        if (type == 0) {
            currentMode = 3;
            textLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        }
        else {
            currentMode = 3;
            mtextLayout.setVisibility(View.GONE);
            mvoiceLayout.setVisibility(View.VISIBLE);
            mselectLayout.setVisibility(View.GONE);
        }
        hideKeyboard(type, input, etSendMsg);

    }

    /**
     * Picks which field's window token closes the keyboard, matching the layout set chosen by
     * showVoiceView.
     */
    public void hideKeyboard(int type, InputText input, InputText etSendMsg) {
        if (type == 0) {
            getKeyboard().hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        else {
            getKeyboard().hideSoftInputFromWindow(etSendMsg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Mode 2 is text input; shows only the text layout and then opens the keyboard, which also
     * focuses the input and pins the list to the bottom.
     */
    public void showTextView(ChatListView chatListView, InputText input, View voiceLayout, View textLayout, View selectLayout) {
        currentMode = 2;
        textLayout.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
        showKeyboard(input, chatListView);
    }

    /*  
     *   显示软键盘
     *  
     *  */
    public void showKeyboard(InputText input, ChatListView chatListView) {
        // 显示软键盘
        getKeyboard().toggleSoftInputFromWindow(input.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
        // Requesting focus only when it is missing avoids moving the caret in a field that already
        // has focus.
        if (!input.hasFocus()) {
            input.requestFocus();
        }
        // ALWAYS_SCROLL keeps the list at its last row while the keyboard resizes the screen.
        chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * 聊天文本框发送文本消息
     * 
     * @param input
     */
    public void sendTextMessage(InputText input, ChatListView chatListView) {
        // Input that is empty or only whitespace is ignored; otherwise the untrimmed text becomes
        // a message of type 1, and the box is cleared after the message is handed over.
        Editable editable = input.getEditableText();
        if (editable != null && editable.toString().trim().length() != 0) {
            ChatMessage textMsg = chatRoom.createMessage(1, UserInfoManager.getInstance().getUserId());
            textMsg.setText(editable.toString());
            sendMessage(textMsg, chatListView);
            input.setText("");
        }
    }

    /**
     * 普通消息发送
     * 
     * @param message
     */
    public void sendMessage(ChatMessage message, ChatListView chatListView) {
        // Logs the JSON content, pins the list to the bottom and hands the message to a new
        // SendMessageTask through resendMessage; forwardMessage uses the same path without the
        // log.
        LogUtilMsg.e("sendMessage-------------------------------", message.getContentJsonObject().toString() + "-");
        chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        SendMessageTask sendMessageTask = new SendMessageTask();
        sendMessageTask.resendMessage(message);
    }

    /**
     * 初始化数据集
     * 
     * @param data
     */
    public void onStart(ArrayList<ChatMessage> data, ChatListView chatListView, ChatMessageAdapter adapter) {
        // Loads the first page only when the list is empty and no forward has just happened;
        // otherwise it only clears isForward. Each message from the DAO is inserted at index 0, so
        // the DAO's first result ends up at the bottom of the list.
        chatRoom.getId();
        chatRoom.getType();
        MessageActivity ma = (MessageActivity) context;
        // onNewIntent sets isForward after its own call to this method, so the next lifecycle
        // onStart skips the reload and goes to the else branch.
        if (data.size() == 0 && !isForward) {
            String roomName;
            roomName = chatRoom.getName();
            if (roomName != null) {
                ma.setTitle(roomName);
            }
            List<ChatMessage> messages;
            // The alarm, trip and fence ids are synthetic rooms read from the little-helper table;
            // any other room id reads from the ordinary message table.
            if (chatRoom.getId().equals(MessageContent.TYPE_ALARM_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getAlarmRemind(PAGE_COUNT, 0);
            }
            else if (chatRoom.getId().equals(MessageContent.TYPE_TRIP_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getTripReport(PAGE_COUNT, 0);
            }
            else if (chatRoom.getId().equals(MessageContent.TYPE_FENCE_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getElectronicfence(PAGE_COUNT, 0);
            }
            else {
                messages = DaoMaster.getInstance().getSession().getMessageDao().getChatList(chatRoom, PAGE_COUNT, 0);

            }
            for (int i = 0; i < messages.size(); i++) {
                data.add(0, messages.get(i));
            }

            // Inserts a 9999-type divider above the unread messages. Example: 18 loaded and 5
            // unread, so the divider copies the time of index 12 and is inserted at index 13,
            // directly above the last five messages.
            if (!isAddedDividLine && chatRoom.getUnread() != 0 && chatRoom.getUnread() < data.size()) {
                ChatMessage msg = new ChatMessage(9999); // 未读分隔线
                msg.setTime(data.get(data.size() == chatRoom.getUnread() ? 0 : data.size() - chatRoom.getUnread() - 1)
                        .getTime());
                data.add(data.size() - chatRoom.getUnread(), msg);
                isAddedDividLine = true;
            }

            // Selecting the index one past the last row scrolls to the end of the list.
            if (data.size() > 0) {
                chatListView.setSelection(data.size());
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }

            // Each extra is removed once it is used, so a later onStart on the same intent does
            // not send the same file, picture or text again.
            if (context.getIntent().hasExtra("sendFile")) {
                sendFile = context.getIntent().getStringExtra("sendFile");
                ChatMessage fileMsg = chatRoom.createMessage(6, UserInfoManager.getInstance().getUserId());
                fileMsg.setPath(sendFile);
                forwardMessage(fileMsg, chatListView);
                context.getIntent().removeExtra("sendFile");
            }
            if (context.getIntent().hasExtra("send_pic")) {
                send_pic = context.getIntent().getStringExtra("send_pic");
                ChatMessage fileMsg = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
                fileMsg.setPath(send_pic);
                forwardMessage(fileMsg, chatListView);
                context.getIntent().removeExtra("send_pic");
            }
            if (context.getIntent().hasExtra("send_text")) {
                send_text = context.getIntent().getStringExtra("send_text");
                ChatMessage textMsg = chatRoom.createMessage(1, UserInfoManager.getInstance().getUserId());
                textMsg.setText(send_text);
                forwardMessage(textMsg, chatListView);
                context.getIntent().removeExtra("send_text");
            }
            if (context.getIntent().hasExtra("forward_news")) {
                ChatMessage fileMsg = (ChatMessage) context.getIntent().getParcelableExtra("forward_news");
                // forward_news goes through the shared SendMessageTask instance with the last
                // argument false.
                Singlton.getInstance(SendMessageTask.class).forwardMessage(chatRoom.getId(), fileMsg, forwardCallback, false);
                context.getIntent().removeExtra("forward_news");
            }
            if (context.getIntent().hasExtra("forward")) {
                Log.e("MessageChatFragment", "onstart_forward");
                SendMessageTask sendMessageTask = new SendMessageTask();
                ChatMessage msg = (ChatMessage) context.getIntent().getParcelableExtra("forward");
                // Types 6 and 3 pass true only when the message has no URL; every other case
                // passes false.
                if (msg.getType() != 6 && msg.getType() != 3) {
                    sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, false);
                }
                else {
                    if (msg.getURL() != null && !"".equals(msg.getURL())) {
                        sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, false);
                    }
                    else {
                        sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, true);
                    }
                }
                context.getIntent().removeExtra("forward");
            }
        }
        else {
            isForward = false;
        }
    }

    /**
     * Hold the last values read from the sendFile, send_pic and send_text extras in onStart.
     */
    private String sendFile = null;
    private String send_pic = null;
    private String send_text = null;

    /**
     * 转发消息，等同于聊天界面发送消息
     * 
     * @param message
     */
    public void forwardMessage(ChatMessage message, ChatListView chatListView) {
        // Pins the list to the bottom, then sends through resendMessage on a fresh
        // SendMessageTask, the same path sendMessage uses.
        chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        SendMessageTask sendMessageTask = new SendMessageTask();
        sendMessageTask.resendMessage(message);
    }

    /**
     * 隐藏或显示车队通知区域
     */
    public void updateTrackArea() {
        // The stored car-group notice has the form "text<&>member id": content[0] is shown and
        // content[1] is looked up as a member to build a "name:" prefix.
        if (chat_roles.equals(MessageContent.ROSTER_CAR_GROUP)) {
            String text = SharePreferenceMsgUtils.getInstance().getLastCarGroupNoti(chatRoom.getId());
            if (!"".equals(text)) {
                String[] content = text.split("<&>");
                String name = "";
                NewMemberEntity nme = new ChatInterface(context).queryMemberWithDelete(chatRoom.getId(), content[1]);
                if (nme != null) {
                    name = nme.getName() + ":";
                }
                // The area is made visible only when both the name and the text are neither "" nor
                // a single space; the text is still written into the view when the area stays
                // hidden.
                if (!"".equals(name) && !" ".equals(name) && !"".equals(content[0]) && !" ".equals(content[0])) {
                    car_group_noti_area.setVisibility(View.VISIBLE);
                }
                TextView car_group_noti_text = (TextView) car_group_noti_area.findViewById(R.id.car_group_noti_text);
                car_group_noti_text.setText(name + content[0]);
                car_group_noti_area.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        // Track users are stored as comma-separated entries whose part before the first '-' is a
        // user id; an empty string posts 10028 unless the instance is destroyed.
        String users = SharePreferenceMsgUtils.getInstance().getLaneTrackUsers(chatRoom.getId());
        if (!"".equals(users)) {
            String[] user_list = users.split(",");
            String target_id = "none";
            // The target is the first entry whose id is not the current user, else "none".
            // Example: "100-a,200-b" with current user 100 gives "200"; the one-entry branch gives
            // the same answer as the loop.
            if (user_list.length == 1) {
                if (!user_list[0].split("-")[0].equals(ApplicationConfig.getUserId())) {
                    target_id = user_list[0].split("-")[0];
                }
            }
            else if (user_list.length > 1) {
                for (int i = 0; i < user_list.length; i++) {
                    if (!user_list[i].split("-")[0].equals(ApplicationConfig.getUserId())) {
                        target_id = user_list[i].split("-")[0];
                        break;
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < user_list.length; i++) {
                String[] parts = user_list[i].split("-");
                // Single chats name the current user by their nickname and others through the
                // roster; group chats use group member names. Entries with no match add nothing.
                if (chatRoom.getType() == MessageParameters.Type.single) {
                    if (parts[0].equals(ApplicationConfig.getUserId())) {
                        sb.append(UserInfoManager.getInstance().getUserInfo().nick_name + ",");
                    }
                    else {
                        RosterEntity re = DaoMaster.getInstance().getSession().getRosterDao()
                                .queryRoster(parts[0], RosterDao.Type.single);
                        if (re != null) {
                            sb.append(re.getNick_name() + ",");
                        }
                    }
                }
                else {
                    NewMemberEntity nme = DaoMaster.getInstance().getSession().getGroupDao()
                            .queryMemberWithDelete(chatRoom.getId(), parts[0]);
                    if (nme != null) {
                        sb.append(nme.getName() + ",");
                    }
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing comma, appends shared_track and posts 10027 with
                // "names--target id" as obj, e.g. "A,B" + shared_track + "--200".
                String result = sb.toString().substring(0, sb.length() - 1);
                sb.setLength(0);
                sb.append(result);
                sb.append(this.context.getString(R.string.shared_track));
                handler.obtainMessage(10027, sb.toString() + "--" + target_id).sendToTarget();
            }
            else {
                if (!isDestroy)
                    handler.sendEmptyMessage(10028);
            }
        }
        else {
            if (!isDestroy)
                handler.sendEmptyMessage(10028);
        }
    }

    /**
     * Shared by every forward and by remote-talk voice sends; both callbacks show their toast
     * through runOnUiThread, so they work whatever thread calls them.
     */
    private SendTask.Callback forwardCallback = new SendTask.Callback() {

        @Override
        public void sendSuccessfully() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    msg = context.getResources().getString(R.string.share_transmit_suc);
                    // In remote-talk mode the shorter send_finish and send_fail texts replace the
                    // share texts.
                    if (isRemoteTalk) {
                        msg = context.getResources().getString(R.string.send_finish);
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void sendFailed() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    msg = context.getResources().getString(R.string.share_transmit_fail);
                    if (isRemoteTalk) {
                        msg = context.getResources().getString(R.string.send_fail);
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    public boolean isRemoteTalk() {
        return isRemoteTalk;
    }

    public void setRemoteTalk(boolean isRemoteTalk) {
        this.isRemoteTalk = isRemoteTalk;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void setDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    /**
     * 网络状态变化后执行
     * 
     * @param intent
     */
    public void connectReceive(Intent intent, Handler handler) {
        // Only CONNECTIVITY_ACTION is handled; it posts 10016 when the active network is connected
        // and 10015 otherwise, to the handler argument rather than the one kept from the
        // constructor.
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo, meaning no active network, counts as disconnected.
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) { // 已连接
                if (!isDestroy)
                    handler.sendEmptyMessage(10016);
            }
            else {// 未连接
                if (!isDestroy)
                    handler.sendEmptyMessage(10015);
            }
        }
    }

    public void onDestroy() {
        // Set first so that callbacks arriving during or after teardown skip their handler posts.
        isDestroy = true;
        if (mPlayer != null) {
            // The player is released but the field is not cleared, so no playback method should be
            // called after this.
            mPlayer.release();
        }
        // When MessageActivity.isNeedToRefuse is set, clears the stored remote request for this
        // user and room by writing "".
        if (SharePreferenceMsgUtils.getInstance() != null && MessageActivity.isNeedToRefuse) {
            SharePreferenceMsgUtils.getInstance().putRemoterequestString(
                    ApplicationConfig.getUserId() + chatRoom.getId(), "");
        }
    }

    /**
     * 单聊界面再次启动，调用转发消息或者重发消息方法
     */
    public void onNewIntent(Intent intent, ArrayList<ChatMessage> data, ChatListView chatListView, ChatMessageAdapter adapter) {
        // chatRoom is replaced by the intent's ChatRoom before anything else, even when neither
        // extra is present, so every later room id on this instance refers to the new room.
        chatRoom = (ChatRoom) intent.getParcelableExtra("ChatRoom");
        if (intent.hasExtra("forward")) {
            // Forward flow: clears and reloads the list for the new room, then sets isForward so
            // the next onStart does not reload again.
            data.clear();
            onStart(data, chatListView, adapter);
            isForward = true;
            ChatMessage msg = (ChatMessage) intent.getParcelableExtra("forward");
            // A null local id and a messageId suffixed with the current milliseconds give the
            // forwarded copy its own identity, e.g. "abc" becomes "abc" followed by the timestamp
            // digits.
            msg.setId(null);
            msg.setMessageId(msg.getMessageId() + System.currentTimeMillis());
            SendMessageTask sendMessageTask = new SendMessageTask();
            if (msg.getType() != 6 && msg.getType() != 3) {
                sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, false);
            }
            else {
                if (msg.getURL() != null && !"".equals(msg.getURL())) {
                    sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, false);
                }
                else {
                    sendMessageTask.forwardMessage(chatRoom.getId(), msg, forwardCallback, true);
                }
            }
        }
        else if (intent.hasExtra("resend")) {
            ChatMessage msg = (ChatMessage) intent.getParcelableExtra("resend");
            // A resend goes through the shared SendMessageTask instance and leaves the list
            // untouched.
            Singlton.getInstance(SendMessageTask.class).resendMessage(msg);
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        // Writes the static field, so the change is seen by every instance.
        MessageChatLogic.currentMode = currentMode;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean isPro) {
        this.isPro = isPro;
    }

    /**
     * 点击输入框: 面板模式下切换到文本输入，否则直接显示键盘
     * 
     * @param voiceLayout
     * @param textLayout
     * @param selectLayout
     * @param input
     * @param chatListView
     * @param item_number
     */
    public void chatEditInput(View voiceLayout, View textLayout, View selectLayout, InputText input,
            ChatListView chatListView, TextView item_number) {
        // In panel mode (1) it switches back to the text layout; otherwise it only shows the
        // keyboard and clears the unread badge.
        if (currentMode == 1) {
            showTextView(0, voiceLayout, textLayout, selectLayout, input, chatListView, item_number);
        }
        else {
            showKeyboard(0, input, chatListView, item_number);
        }
    }

    /*  
     *   type 为 0 时显示文本view，隐藏语音view和面板view，然后显示键盘
     *  
     *  */
    public void showTextView(int type, View voiceLayout, View textLayout, View selectLayout, InputText input,
            ChatListView chatListView, TextView item_number) {
        // Only type 0 changes the layouts; every type sets mode 2 and then calls showKeyboard with
        // type 0.
        if (type == 0) {
            currentMode = 2;
            textLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
        }
        else {
            currentMode = 2;
        }
        showKeyboard(0, input, chatListView, item_number);
    }

    /*  
     *   切换模式显示键盘
     *  
     *  */
    public void showKeyboard(int type, InputText input, ChatListView chatListView, TextView item_number) {
        // Any type other than 0 does nothing. Type 0 hides the unread badge, clears unread count
        // 153 for the room, toggles the keyboard and pins the list to the bottom.
        if (type == 0) {
            item_number.setVisibility(View.GONE);
            Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, chatRoom.getId());
            // 显示软键盘
            getKeyboard().toggleSoftInputFromWindow(input.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
            chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    /*  
     *   back键执行
     *  
     *  */
    public boolean onKeyDownBack(ChatListView chatListView, InputText input, View voiceLayout, View textLayout,
            View selectLayout) {
        // Returns true in every case, so the caller treats the back key as handled; in panel mode
        // it also switches back to text input.
        if (currentMode == 1) {
            showTextView(chatListView, input, voiceLayout, textLayout, selectLayout);
            return true;
        }
        return true;
    }

    /**
     * A non-empty input is stored as the draft of this room's history row, creating the row with
     * its roster entry when none exists; an empty input blanks an existing draft but never creates
     * a row. Nothing happens when DaoMaster has no instance.
     */
    public void saveDraft(InputText input) {
        if (DaoMaster.getInstance() != null) {
            RosterDao.Type chatType;
            // The room type is matched by enum name, because MessageParameters.Type and
            // RosterDao.Type are different enums.
            if (chatRoom.getType().name().equals(RosterDao.Type.single.name())) {
                chatType = RosterDao.Type.single;
            }
            else {
                chatType = RosterDao.Type.group;
            }
            if (!"".equals(input.getText().toString())) {
                HistoryEntity he = DaoMaster.getInstance().getSession().getHistoryDao()
                        .queryHistory(chatRoom.getId(), chatRoom.getType());
                if (he != null) {
                    he.setDraft(input.getText().toString());
                    DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(he);
                }
                else {
                    HistoryEntity entity = new HistoryEntity(chatRoom.getId(), chatType.name());
                    entity.setRoster(DaoMaster.getInstance().getSession().getRosterDao()
                            .queryRoster(entity.getChatRoom(), chatType));
                    entity.setDraft(input.getText().toString());                    
                    DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(entity);
                }
            }
            else {
                HistoryEntity he = DaoMaster.getInstance().getSession().getHistoryDao()
                        .queryHistory(chatRoom.getId(), chatRoom.getType());
                if (he != null) {
                    // 清空草稿
                    he.setDraft("");
                    DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(he);
                }
            }
        }
    }

    /**
     * Accepts little-helper messages with item ids 33, 34 or 107 while this screen shows the trip
     * room.
     */
    private boolean isTripChat(ChatMessage message) {
        return chatRoom.getId().equals(MessageContent.TYPE_TRIP_UNREAD_MSG)
                && message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
                && (message.getItemId().equals("33")
                        || message.getItemId().equals("34")
                        || message.getItemId().equals("107"));
    }

    /**
     * Accepts little-helper messages with item ids 31 or 32 while this screen shows the fence
     * room.
     */
    private boolean isEfenceChat(ChatMessage message) {
        return chatRoom.getId().equals(MessageContent.TYPE_FENCE_UNREAD_MSG)
                && message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
                && (message.getItemId().equals("31")
                        || message.getItemId().equals("32"));
    }

    /**
     * Accepts every little-helper item id except the trip ids, the fence ids and 199, so no
     * message matches more than one of the three rooms.
     */
    private boolean isAlarmChat(ChatMessage message) {
        return chatRoom.getId().equals(MessageContent.TYPE_ALARM_UNREAD_MSG)
                && message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
                && !(message.getItemId().equals("31") || message
                        .getItemId().equals("32"))
                && !(message.getItemId().equals("33")
                        || message.getItemId().equals("34") || message
                        .getItemId().equals("107"))
                && !(message.getItemId().equals("199"));
    }

    /**
     * 接收到新消息，更新视图（含行程、电子围栏、报警三类车务消息）
     * 
     * @param message
     *        新消息
     */
    public void onMessageAdd(ChatMessage message, int message_direction, InputText input, ArrayList<ChatMessage> data,
            ChatMessageAdapter adapter, ChatListView chatListView, boolean isTouched, TextView item_number) {
        // A message belongs here when its room id and room type match this room, because && binds
        // tighter than ||, or when it matches one of the three little-helper rooms.
        if (message.getRoomId().equals(chatRoom.getId()) && message.getRoomType().equals(chatRoom.getType().name())
                || isTripChat(message) || isEfenceChat(message) || isAlarmChat(message)) {
            // Duplicates by ChatMessage.equals are skipped, but the adapter is refreshed either
            // way.
            if (!data.contains(message)) {
                data.add(message);
            }
            adapter.notifyDataSetChanged();
            // The user counts as being at the bottom when the last visible position equals the new
            // size or size - 1. Example: 20 items after the add with position 19 visible jumps to
            // the end and clears unread; position 15 freezes the list and shows the badge.
            if (chatListView.getLastVisiblePosition() == data.size()
                    || chatListView.getLastVisiblePosition() + 1 == data.size()) {
                item_number.setVisibility(View.GONE);
                chatListView.setSelection(data.size());
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, chatRoom.getId());
            }
            else {
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                int num = Singlton.getInstance(UnReadMsg.class)
                        .getCurTypeUnReadMsgCount4key(153, chatRoom.getId());
                // The badge shows only when the stored unread count is positive and the list is
                // not scrolled to its end.
                if (num > 0 && chatListView.getLastVisiblePosition() < data.size()) {
                    item_number.setVisibility(View.VISIBLE);
                    item_number.setText(String.valueOf(num));
                }
            }
            // For type 8 messages, subtype 4 closes the screen, subtype 3 closes it only when its
            // target is the current user, and subtype 5 posts 10024 after 3000 ms.
            if (message.getType() == 8) {
                if (message.getSubType() == 4) {
                    // 关闭聊天界面
                    GoloActivityManager.create().finishActivity(context);
                }
                else if (message.getSubType() == 3
                        && ApplicationConfig.getUserId().equals(message.getTarget())) {
                    // 目标是自己时关闭聊天界面
                    GoloActivityManager.create().finishActivity(context);
                }
                else if (message.getSubType() == 5) {
                    // 3s后通知界面处理
                    handler.sendEmptyMessageDelayed(10024, 3000);
                }
            }
            // A type 1 message whose content JSON has a "lanetrack" key refreshes the track and
            // notice areas.
            if (message.getType() == 1 && message.getContentJsonObject().has("lanetrack")) {
                updateTrackArea();
            }
        }
    }

    /**
     * 接受更新消息，更新视图
     * 
     * @param message
     *        需要更新的消息实体
     */
    public void onMessageUpdate(ChatMessage message, ArrayList<ChatMessage> data, ChatMessageAdapter adapter) {
        // 捕获NullPointerException，避免应用崩溃
        try {
            // Replaces the first list entry whose id equals the message id, with two null ids
            // counting as equal, then refreshes and returns; later duplicates stay as they are.
            if (message != null && message.getRoomId().equals(chatRoom.getId())
                    && message.getRoomType().equals(chatRoom.getType().name())) {
                for (int i = 0; i < data.size(); i++) {
                    if (message.getId() == null ? data.get(i).getId() == null : message.getId().equals(data.get(i).getId())) {
                        data.set(i, message);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏轨迹成员区域
     */
    public void trackAreaGone() {
        // A NullPointerException here is logged instead of thrown.
        try {
            track_member_area.setVisibility(View.GONE);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback position in milliseconds saved by onSensorChanged and used by voiceRereadMusic to
     * resume.
     */
    private int voice_percent;

    /**
     * 重新播放，并跳到上次的位置
     */
    public void voiceRereadMusic() {

        try {

            mPlayer.reset();
            mPlayer.setDataSource(lastPlay.getPath());
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(playListener);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.seekTo(voice_percent);

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replays lastPlay from the start on the voice-call stream, with the same listener and error
     * handling as voiceRereadMusic.
     */
    public void voiceReread() {
        try {
            mPlayer.reset();
            mPlayer.setDataSource(lastPlay.getPath());
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mPlayer.setOnCompletionListener(playListener);
            mPlayer.prepare();
            mPlayer.start();

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop voice play
     */
    public void stopVoice() {
        // Does nothing unless the player is running; lastPlay must be set whenever the player
        // runs, which playVoice ensures.
        if (mPlayer != null && mPlayer.isPlaying()) {

            mPlayer.stop();
            lastPlay.setPlaying(false);
            // 发送消息，更新视图中播放按钮
            handler.sendEmptyMessage(10000);
        }
    }

    /**
     * 录音超时
     */
    public void recordTimeOut(ChatListView chatListView) {
        // Ends an over-long recording and sends it with the fixed duration text "60''". Setting
        // isRecordCancel makes the following ACTION_UP or ACTION_CANCEL in recordVoice skip its
        // own send and reset the flag.
        if (!isRecordCancel) {
            try {
                File file = mRecorder.stopRecording();
                Toast.makeText(context, context.getString(R.string.recording_time_toolong), Toast.LENGTH_SHORT)
                        .show();
                isRecordCancel = true;
                TimerTaskUtils.stopTimer(MessageChatLogic.class.getSimpleName());
                isRecording = false;
                showDynamicRecordDialog(false, chatListView);
                ChatMessage voiceMsg = chatRoom.createMessage(2, UserInfoManager.getInstance().getUserId());
                voiceMsg.setPath(file.getPath());
                voiceMsg.setText("60''");
                voiceMsg.setHasPlayed(true);
                forwardMessage(voiceMsg, chatListView);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showDynamicRecordDialog(boolean show, ChatListView chatListView) {

        // The dialog, its views and the wake lock are built lazily; hiding nulls recordDialog, so
        // the next show builds all of them again and registers the recorder listener again.
        if (show) {
            if (recordDialog == null) {
                recordDialog = new Dialog(context, R.style.dialog_normal);
                recordDialog.setCanceledOnTouchOutside(false);
                lrView = context.getLayoutInflater().inflate(R.layout.aamsg_new_dialog_record, null);

                mikeView = (ImageView) lrView.findViewById(R.id.dialog_record_mike);
                cancleText = (TextView) lrView.findViewById(R.id.dialog_record_text);
                cancleBg = lrView.findViewById(R.id.dialog_record_cancle);

                PowerManager powerManager = (PowerManager) GoloApplication.context
                        .getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SoundRecorder");
                mRecorder.setOnStateChangedListener(new RecorderHelper.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // Recorder state 1 takes a screen-dim wake lock; any other state releases
                        // it if it is held.
                        if (state == 1) {
                            mWakeLock.acquire();
                        }
                        else {
                            if (mWakeLock.isHeld()) {
                                mWakeLock.release();
                            }
                        }
                    }

                    @Override
                    public void onError(int error) {
                    }
                });
                recordDialog.setContentView(lrView);
            }
            recordDialog.show();
            isRecording = true;
            chatListView.setRecording(isRecording);
        }
        else if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            chatListView.setRecording(false);
            isRecording = false;
            recordDialog = null;
        }

    }

    /**
     * 停止并取消录音
     */
    public void stopRecordingReceiver(ChatListView chatListView) {
        // Cancels an ongoing recording and deletes its file, then shows the yellow cancel hint;
        // mikeView, cancleBg and cancleText exist only after the record dialog has been built
        // once.
        mRecorder.stopRecording();
        mRecorder.deleteFile();
        chatListView.setRecording(false);
        isRecording = false;
        mikeView.setVisibility(View.GONE);
        cancleBg.setVisibility(View.VISIBLE);
        cancleText.setText(R.string.record_cancle_string);
        cancleText.setTextColor(Color.YELLOW);
    }

    public void insertFace(Message msg, InputText input) {
        Editable editable = input.getEditableText();
        if (editable != null) {
            // The face code arrives as a String in msg.obj and is converted to a spannable at the
            // input's text size, then inserted at the selection start.
            int position = input.getSelectionStart();
            String value = (String) msg.obj;
            try {
                SpannableStringBuilder builder = FaceProvider.toSpannableString(context, value, input.getTextSize());
                editable.insert(position, builder);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送图片表情消息
     * 
     * @param face
     */
    public void chatInertPicFace(String face) {
        // Sends a picture emoji to this room's id with the room's type; send results and
        // exceptions are ignored.
        try {
            List<String> userId = new ArrayList<String>();
            userId.add(chatRoom.getId());
            new SendMessageTask().sendCustomEmojeMessage(userId, chatRoom.getType(), face, new SendTask.Callback() {

                @Override
                public void sendSuccessfully() {

                }

                @Override
                public void sendFailed() {

                }
            });
        }
        catch (Exception e) {
        }
    }

    /**
     * 插入自定义表情
     * 
     * @param pic_path
     */
    public void chatInertCustomFace(String pic_path, ChatListView chatListView) {
        // Sends a type 3 message whose path is the picture file and whose text is "face", through
        // forwardMessage.
        ChatMessage pictureMsg = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
        pictureMsg.setPath(pic_path);
        pictureMsg.setText("face");
        forwardMessage(pictureMsg, chatListView);
    }

    /**
     * 删除表情
     * 
     * @param input
     */
    public void delFace(InputText input) {
        Editable editable = input.getEditableText();
        if (editable != null) {
            int position = input.getSelectionStart();
            // Acts like backspace: with the cursor at 0 nothing happens. With six or more
            // characters before the cursor and a face code there, the whole code goes. Example:
            // "hi[@012]" with the cursor at 8 checks "[@012]" and deletes indexes 2 to 8.
            if (position >= 1) {
                if (position >= 6) {
                    String text = editable.toString();
                    String target = text.substring(position - 6, position);
                    // The pattern is exactly six characters long, so a find in a six-character
                    // window only matches when the whole window is a face code.
                    String regex = "\\[@([0-9]{3})]";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(target);
                    if (matcher.find()) {
                        editable.delete(position - 6, position);
                        return;
                    }
                }
                // Otherwise one character before the cursor is removed.
                editable.delete(position - 1, position);
            }
        }
    }

    public void showFaceGrid(View faceBar, GoloHandler handler, ChatViewPager selectGrid) {
        faceBar.setVisibility(View.VISIBLE);
        // The standard face grid is 90 + 108 = 198 dp tall, while showSelectView uses 90 + 29 =
        // 119 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(90.0f + 108.0f));
        selectGrid.setLayoutParams(layoutParams);
        ArrayList<View> data = ChatPagerProvider.getFaceGridView(handler);
        ChatPagerAdapter adapter = new ChatPagerAdapter(data);
        selectGrid.setAdapter(adapter);
        custom_face_data = null;
    }

    /**
     * 转发消息至所选取的roomId
     */
    public void requestCodeForward(Intent intent, ChatMessage forwordMsg, ArrayList<ChatMessage> data,
            ChatListView chatListView, ChatMessageAdapter adapter) {
        // ids and names are comma-separated lists in the same order; with one id, only the first
        // name is used.
        String id = intent.getStringExtra("ids");
        String name = intent.getStringExtra("names");

        String[] ids = id.split(",");
        String[] names = name.split(",");

        if (ids.length == 1) { // 单个转发
            // A single target is treated as a single chat and routed through onNewIntent, which
            // also makes that room this instance's chatRoom and reloads the list.
            ChatRoom room = new ChatRoom(ids[0], names[0], MessageParameters.Type.single);
            forwordMsg.setRoomId(ids[0]);

            Intent forward = new Intent();
            forward.putExtra("ChatRoom", room);
            forward.putExtra("forward", forwordMsg);
            onNewIntent(forward, data, chatListView, adapter);
        }
        else if (ids.length > 1) {
            // Several targets pass the whole comma-separated id string to forwardMessage in one
            // call.
            new SendMessageTask().forwardMessage(id, forwordMsg, forwardCallback, false);
        }
    }

    /**
     * @param faceBar
     * @param textLayout
     * @param voiceLayout
     * @param selectLayout
     * @param selectGrid
     * @param handler
     * @param input
     */
    public void showSelectView(View faceBar, View textLayout, View voiceLayout, View selectLayout,
            ChatViewPager selectGrid, GoloHandler handler, InputText input) {
        // Mode 1 is the panel; the face bar is hidden while the text row and the panel both stay
        // visible, and the keyboard is closed.
        currentMode = 1;
        faceBar.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(90.0f + 29.0f));
        selectGrid.setLayoutParams(layoutParams);
        // Grid type by role: car groups and groups get 6, public accounts 4, and any other role
        // gets 6 only for the GOLO_GROUP room, otherwise 0.
        if (chat_roles.equals(MessageContent.ROSTER_CAR_GROUP) || chat_roles.equals(MessageContent.ROSTER_GROUP)) {
            showSelectGrid(6, selectGrid, handler);
        }
        else if (chat_roles.equals(MessageContent.ROSTER_PUBLIC)) {
            showSelectGrid(4, selectGrid, handler);
        }
        else {
            if (chatRoom.getId().equals(MessageParameters.GOLO_GROUP)) {
                showSelectGrid(6, selectGrid, handler);
            }
            else {
                showSelectGrid(0, selectGrid, handler);
            }
        }
        hideKeyboard(input);
    }

    public void showSelectGrid(int type, ChatViewPager selectGrid, GoloHandler handler) {
        // The provider builds pages for the given type and room id; custom_face_data is cleared so
        // onResume does not restore the custom face grid.
        ArrayList<View> data = ChatPagerProvider.getSelectGridView(handler, chatRoom.getId(), type);
        ChatPagerAdapter adapter = new ChatPagerAdapter(data);
        selectGrid.setAdapter(adapter);
        custom_face_data = null;
    }

    /**
     * Set by the slide-up cancel and by recordTimeOut; the next ACTION_UP or ACTION_CANCEL reads
     * it to skip sending and then resets it.
     */
    private boolean isRecordCancel = false;
    private View lrView = null;

    /**
     * y is the latest move position and startY the press position, both from MotionEvent.getY in
     * the touched view's coordinates.
     */
    private int y = 0;
    private int startY = 0;
    /**
     * Counts one-second timer ticks since the press; the count becomes the duration text such as
     * "7''".
     */
    private int second = 0;
    private long startTime, endTime;
    /**
     * BASE divides the recorder amplitude before the dB conversion in updateMicStatus; SPACE is
     * the redraw interval in milliseconds.
     */
    private int BASE = 600;
    private int SPACE = 300;// 300ms
    /**
     * lastPlay is the message being played or last played, and mPlayer is created once in
     * playVoice and then shared by every playback method here.
     */
    private ChatMessage lastPlay;
    private MediaPlayer mPlayer;

    /**
     * 录音
     * 
     * @param event
     */
    public void recordVoice(MotionEvent event, AnimationDrawable talkanimaition, ChatListView chatListView) {
        // Press-and-hold recording: a press starts it, a release or cancel sends it, and sliding
        // up more than 300 pixels discards it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下录音
                if (!MessageTool.isTooWorryClick(2000)) {
                    startY = (int) event.getY();
                    try {
                        // 停止语音播放
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.stop();
                            lastPlay.setPlaying(false);
                            handler.sendEmptyMessage(10000);
                        }
                        // Remote-talk mode plays the talk animation and vibrates for 300 ms only
                        // when no recording is in progress, then sets isRecording itself; the
                        // other mode sets it inside showDynamicRecordDialog.
                        if (isRemoteTalk) {
                            setAnimationState(true, talkanimaition);
                            if (!isRecording) { // 避免重复的震动
                                WorkTask.Vibrate(context, 300);
                            }
                            isRecording = true;
                        }
                        else {
                            showDynamicRecordDialog(true, chatListView);
                        }
                        mRecorder.startRecording(context);

                        startTime = System.currentTimeMillis();
                        // Starts the self-rescheduling mic level display, which draws only while
                        // isRecording is set and mikeView exists.
                        updateMicStatus(); // 更新话筒音量显示
                        second = 0;
                        // Ticks every 1000 ms after a 1000 ms delay; from tick 59 onwards each
                        // tick posts 10013 with an 800 ms delay until the timer is stopped.
                        TimerTaskUtils.startTimer(MessageChatLogic.class.getSimpleName(), 1000, 1000, new Runnable() {
                            @Override
                            public void run() {
                                second++;
                                if (second >= 59) {
                                    handler.sendEmptyMessageDelayed(10013, 800);
                                }
                            }
                        });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // No break here, so ACTION_UP runs the ACTION_CANCEL code and both send the recording.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                // 发送录音
                if (!isRecordCancel) {
                    try {
                        if (isRemoteTalk) {
                            setAnimationState(false, talkanimaition);
                        }
                        else {
                            showDynamicRecordDialog(false, chatListView);
                        }
                        isRecording = false;
                        File file = mRecorder.stopRecording();
                        endTime = System.currentTimeMillis();
                        TimerTaskUtils.stopTimer(MessageChatLogic.class.getSimpleName());
                        // Recordings shorter than 1500 ms are dropped with a toast and their file
                        // deleted. Example: a 1200 ms hold sends nothing.
                        if (endTime - startTime < 1500) {
                            MsgUtils.showToast(context,
                                    context.getResources().getString(R.string.recordvoice_time_lower1), 2000);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        else {
                            // Remote talk sends the file directly as a single-chat voice message
                            // with the tick count as duration and plays the end ring; otherwise a
                            // type 2 message goes through sendMessage.
                            if (isRemoteTalk) {
                                // send voice end ,play voice over.
                                List<String> userIds = new ArrayList<String>();
                                userIds.add(chatRoom.getId());
                                Singlton.getInstance(SendMessageTask.class).sendVoiceMessage(userIds, file.getPath(),
                                        forwardCallback, MessageParameters.Type.single, String.valueOf(second));
                                showRing();
                            }
                            else {
                                ChatMessage voiceMsg = chatRoom.createMessage(2,
                                        UserInfoManager.getInstance().getUserId());
                                voiceMsg.setPath(file.getPath());
                                voiceMsg.setHasPlayed(true);
                                voiceMsg.setText(second + "''");
                                sendMessage(voiceMsg, chatListView);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Reset in every release path, so a cancel or timeout only suppresses the one send
                // that follows it.
                isRecordCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                y = (int) event.getY();
                // A cancel needs the finger to move above the press point by more than 300 pixels,
                // measured as -y - startY. Example: startY 100 and y -450 give 350, so the
                // recording stops and its file is deleted.
                if (isRecording && -y - startY > 300) {
                    isRecordCancel = true;
                    if (isRemoteTalk) {
                        setAnimationState(false, talkanimaition);
                    }
                    else {
                        showDynamicRecordDialog(false, chatListView);
                    }
                    isRecording = false;
                    TimerTaskUtils.stopTimer(MessageChatLogic.class.getSimpleName());
                    File file = mRecorder.stopRecording();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                break;
        }
    }

    /**
     * Showing restarts the animation, stopping it first if it runs; hiding stops it and leaves
     * frame 2 on screen. A null drawable is ignored.
     */
    public void setAnimationState(boolean isshow, AnimationDrawable talkanimaition) {
        if (talkanimaition != null) {
            if (isshow) {
                if (talkanimaition.isRunning()) {
                    talkanimaition.stop();
                    talkanimaition.selectDrawable(2);
                }
                talkanimaition.start();
            }
            else {
                talkanimaition.stop();
                talkanimaition.selectDrawable(2);
            }
        }
    }

    /**
     * A short-lived player for the voice_end sound that releases itself on completion, separate
     * from mPlayer.
     */
    private void showRing() {
        MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.voice_end);
        // The ring player is started and released when it completes.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    /**
     * 更新话筒状态
     */

    private void updateMicStatus() {
        // Maps the recorder amplitude to one of the mike images. Example: amplitude 6000 / 600 =
        // 10, 20 * log10(10) = 20, 20 / 4 = 5, so volume_6 is shown; ratios of 1 or less give
        // bucket 0.
        if (isRecording && mikeView != null) {
            int mysdb = 0;
            int ratio = mRecorder.getMaxAmplitude() / BASE;
            if (ratio > 1)
                mysdb = (int) (20 * Math.log10(ratio));

            // Bucket 9 repeats volume_9 and anything beyond 9 falls back to volume_5.
            switch (mysdb / 4) {
                case 0:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_0);
                    break;
                case 1:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_2);
                    break;
                case 2:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_3);
                    break;
                case 3:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_4);
                    break;
                case 4:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
                    break;
                case 5:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_6);
                    break;
                case 6:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_7);
                    break;
                case 7:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_8);
                    break;
                case 8:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                    break;
                case 9:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                    break;
                default:
                    mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
                    break;
            }
            // 延迟SPACE毫秒后再次更新
            handler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * Reposted by updateMicStatus every SPACE ms; the loop ends on the first run that finds
     * isRecording false.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * 语音播放
     * 
     * @param position
     */
    public void playVoice(int position, ArrayList<ChatMessage> data, ChatMessageAdapter adapter) {
        // Toggles playback. Tapping the message that is already playing stops it and saves it;
        // tapping another stops the current one and starts the new one. Voices with no path, or
        // whose file is missing, are downloaded first.
        try {
            if (lastPlay != null && lastPlay.isPlaying()) { // 已在播放
                lastPlay.setPlaying(false);
                mPlayer.stop();
                // Ids are compared with null-safe equality, where two null ids count as the same
                // message.
                if (lastPlay.getId() == null ? data.get(position).getId() == null : lastPlay.getId().equals(data.get(position).getId())) {
                    DaoMaster.getInstance().getSession().getMessageDao().updateDB(lastPlay);
                    handler.sendEmptyMessage(10000); // 关闭播放
                    return;
                }
            }
            lastPlay = data.get(position); // 所需播放
            if (lastPlay.getPath() != null) {
                File file = new File(lastPlay.getPath());
                if (!file.exists()) { // 重新下载语音
                    // A missing file is downloaded only when the status is neither init nor
                    // failed; downloadVoice sets init first, so further taps during a download do
                    // not start another.
                    if (!lastPlay.getStatus().equals(ChatMessage.STATUS.init.name())
                            && !lastPlay.getStatus().equals(ChatMessage.STATUS.failed.name())) {
                        downloadVoice(adapter);
                    }
                }
                else {// 播放语音
                    // The played mark is written to the database only the first time.
                    if (!lastPlay.getHasPlayed()) {
                        lastPlay.setHasPlayed(true);
                        DaoMaster.getInstance().getSession().getMessageDao().updateDB(lastPlay);
                    }
                    lastPlay.setPlaying(true);

                    if (mPlayer == null) {
                        mPlayer = new MediaPlayer();
                    }
                    else if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    mPlayer.reset();
                    FileInputStream fis = null;
                    File file_input = new File(lastPlay.getPath());
                    // The data source is set from the file descriptor and the stream closed right
                    // after, which MediaPlayer allows once setDataSource returns.
                    fis = new FileInputStream(file_input);
                    try {
                        mPlayer.setDataSource(fis.getFD());
                    }
                    finally {
                        fis.close();
                    }
                    // When isEar is false the player keeps its default stream.
                    if (isEar) {
                        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    }
                    mPlayer.setOnCompletionListener(playListener);
                    mPlayer.prepare();
                    mPlayer.start();
                    // 发送消息，更新视图中播放按钮
                    handler.sendEmptyMessage(10000); // 更新界面
                }
            }
            else {
                downloadVoice(adapter);

            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载语音
     * 
     * @throws FileNotFoundException
     */
    private void downloadVoice(final ChatMessageAdapter adapter) throws FileNotFoundException {
        // Downloads lastPlay's URL into a new voice file named by a random UUID under the
        // message's room. target keeps the message, so the callbacks still update it if lastPlay
        // changes meanwhile.
        final File voice = FileTool.getInstance().createVoiceFile(UUID.randomUUID().toString(), lastPlay.getRoomId());
        final ChatMessage target = lastPlay;
        lastPlay.setStatus(ChatMessage.STATUS.init.name());
        adapter.notifyDataSetChanged();
        HttpMsgCenter.builder().getHttpUtils()
                .download(lastPlay.getURL(), voice.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // On success the message is marked done with the local path and saved, so
                        // the next tap plays it.
                        target.setStatus(ChatMessage.STATUS.done.name());
                        target.setPath(voice.getAbsolutePath());
                        DaoMaster.getInstance().getSession().getMessageDao().update(target);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the status returns to done without a new path, so a later tap
                        // can start the download again.
                        target.setStatus(ChatMessage.STATUS.done.name());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private MediaPlayer.OnCompletionListener playListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Clears the playing mark only in memory; the stored message is updated by onPause or
            // by the next toggle.
            lastPlay.setPlaying(false);
            // 发送消息，更新视图中播放按钮
            handler.sendEmptyMessage(10000);
        }
    };

    /**
     * 重要：要自己判断是否是Vpriximity sensor
     * 
     * @param event
     * @param mSensor
     */
    public void onSensorChanged(float event, Sensor mSensor) {
        // 接听听筒
        if (event == mSensor.getMaximumRange()) {
            // A reading equal to the sensor's maximum range saves the position, stops playback and
            // posts 10019 after 1000 ms; any other reading stops playback and posts 10018 after
            // 1000 ms. Nothing happens while no voice is playing.
            if (mPlayer != null && mPlayer.isPlaying()) {
                voice_percent = mPlayer.getCurrentPosition();
                mPlayer.stop();
                handler.sendEmptyMessageDelayed(10019, 1000);
            }
        }
        else {// 离开听筒
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                handler.sendEmptyMessageDelayed(10018, 1000);
            }
        }
    }

    /**
     * 车队通知消息
     * 
     * @param iq
     */
    public void carGroupNoti(ActivityIQ iq) {
        // Handles a notice only for this group id; the sender's member name becomes a "name:"
        // prefix, and the area is used only for the car-group role.
        if (iq != null && iq.getGid() != null && iq.getGid().equals(chatRoom.getId())) {
            String name = "";
            NewMemberEntity nme = new ChatInterface(context).queryMemberWithDelete(chatRoom.getId(), iq.getUid());
            if (nme != null) {
                name = nme.getName() + ":";
            }
            if (chat_roles.equals(MessageContent.ROSTER_CAR_GROUP)) {
                // Same visibility rule as in updateTrackArea: both name and text must be neither
                // "" nor a single space before the area is shown.
                if (!"".equals(name) && !" ".equals(name) && !"".equals(iq.getText()) && !" ".equals(iq.getText())) {
                    car_group_noti_area.setVisibility(View.VISIBLE);
                }
                TextView car_group_noti_text = (TextView) car_group_noti_area.findViewById(R.id.car_group_noti_text);
                car_group_noti_text.setText(name + iq.getText());
                car_group_noti_area.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * 群名称更改
     * 
     * @param ma
     * @param groupId
     */
    public void onReceiveEvent(MessageActivity ma, String groupId) {
        // Re-titles the screen only when the changed group is this room. Names over 10 characters
        // are cut to their first 10, and a missing name gives the group_talking title.
        if (chatRoom.getId().equals(groupId)) {
            GroupEntity group_entity = MessageContent.getGroup(groupId);
            if (group_entity != null) {
                if (group_entity.getGroup_name() != null) {
                    String group_name = group_entity.getGroup_name();
                    if (group_name.length() > 10) {
                        group_name = group_name.substring(0, 10);
                    }
                    if (ma != null) {
                        ma.setTitle(group_name);
                    }
                }
                else {
                    if (ma != null) {
                        ma.setTitle(R.string.group_talking);
                    }
                }
            }
        }
    }

    /**
     * Pages older messages onto the head of the list, using the first item's id as the cursor (0
     * when the list is empty). It posts 10011 with arg1 1 when nothing came back, else arg1 0 and
     * arg2 set to the number of messages added.
     */
    public void getMoreMessage(ArrayList<ChatMessage> data, int count) {
        long time = 0;
        if (data.size() != 0) {
            time = data.get(0).getId();
        }

        if (DaoMaster.getInstance() != null) {
            List<ChatMessage> messages;
            if (chatRoom.getId().equals(MessageContent.TYPE_ALARM_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getAlarmRemind(PAGE_COUNT, time);
            }
            else if (chatRoom.getId().equals(MessageContent.TYPE_TRIP_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getTripReport(PAGE_COUNT, time);
            }
            else if (chatRoom.getId().equals(MessageContent.TYPE_FENCE_UNREAD_MSG)) {
                messages = DaoMaster.getInstance().getSession().getLittleHelpDao().getElectronicfence(PAGE_COUNT, time);
            }
            else {
                // Ordinary chats use the caller's count, while the three little-helper rooms
                // always page by PAGE_COUNT.
                messages = DaoMaster.getInstance().getSession().getMessageDao().getChatList(chatRoom, count, time);
            }
            if (messages.size() == 0) {
                handler.obtainMessage(10011, 1, 0).sendToTarget();
            }
            else {
                for (int i = 0; i < messages.size(); i++) {
                    data.add(0, messages.get(i));
                }

                // The divider goes at size - num - unread and only when that index is positive.
                // Example: 36 items, 5 unread rows and a stored unread count of 2 give index 29,
                // with the time copied from index 30.
                if (!isAddedDividLine && chatRoom.getUnread() != 0 && chatRoom.getUnread() < data.size()) {
                    int num = Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(
                            153, chatRoom.getId());
                    ChatMessage msg = new ChatMessage(9999); // 未读分隔线
                    msg.setTime(data
                            .get(data.size() == chatRoom.getUnread() ? 0 : data.size() - chatRoom.getUnread() - 1)
                            .getTime());
                    if (data.size() - num - chatRoom.getUnread() > 0)
                        data.add(data.size() - num - chatRoom.getUnread(), msg);
                    isAddedDividLine = true;
                }
                handler.obtainMessage(10011, 0, messages.size()).sendToTarget();
            }
        }
    }
    
    /**
     * The item is removed from the list first, so a DaoException from the little-helper table is
     * only logged and the row leaves the screen anyway.
     */
    public void deleteCarAlarmMessage(ArrayList<ChatMessage> data, int position, ChatMessage lastMessage){
        data.remove(position);
        try {
            DaoMaster.getInstance().getSession().getLittleHelpDao().delDB(lastMessage);
        }
        catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the message from the list and the database, then rebuilds the conversation preview
     * from the newest message left, or deletes the history row when none is left.
     */
    public void deleteMessage(ArrayList<ChatMessage> data, int position, ChatMessage lastMessage) {
        data.remove(position);
        try {
            DaoMaster.getInstance().getSession().getMessageDao().delDB(lastMessage);
        }
        catch (DaoException e) {
            e.printStackTrace();
        }
        MessageParameters.Type chatType;
        // chatType and rosterType both reduce the room type to single or group, so a non-single
        // room is looked up as a group.
        if (chatRoom.getType() == MessageParameters.Type.single) {
            chatType = MessageParameters.Type.single;
        }
        else {
            chatType = MessageParameters.Type.group;
        }
        MessageParameters.Type rosterType;
        if (chatType == MessageParameters.Type.single) {
            rosterType = MessageParameters.Type.single;
        }
        else {
            rosterType = MessageParameters.Type.group;
        }
        ChatMessage last_message = DaoMaster.getInstance().getSession().getMessageDao()
                .getLastMessage(chatRoom.getId(), chatType.name());
        if (last_message != null) {
            HistoryEntity entity = DaoMaster.getInstance().getSession().getHistoryDao()
                    .queryHistory(chatRoom.getId(), rosterType);
            if (entity == null) {
                entity = new HistoryEntity(chatRoom.getId(), rosterType.name());
            }
            entity.setUpdateTime(last_message.getTime());
            // Each message type gets its preview text, e.g. type 3 gives "[" + favor_picture +
            // "]". Types not listed return before saving, so the history row keeps its old
            // preview.
            switch (last_message.getType()) {
                case 1:
                case 10:
                    entity.setText(last_message.getText());
                    break;
                case 2:
                    entity.setText("[" + context.getString(R.string.share_void_read) + "]");
                    break;
                case 3:
                    entity.setText("[" + context.getString(R.string.favor_picture) + "]");
                    break;
                case 4:
                    entity.setText("[" + context.getString(R.string.position) + "]");
                    break;
                case 5:
                    entity.setText("[" + context.getString(R.string.card) + "]");
                    break;
                case 6:
                    entity.setText("[" + context.getString(R.string.file) + "]");
                    break;
                case 7:
                    entity.setText("[" + context.getString(R.string.chat_select_vedio) + "]");
                    break;
                case 8:
                    if (!StringUtils.isEmpty(last_message.getText())) {
                        entity.setText(last_message.getText());
                    }
                    else {
                        entity.setText(context.getString(R.string.notification));
                    }
                    break;
                case 12:
                    try {
                        String news_title = "";
                        // Type 12 previews append the title of the first entry in the "news"
                        // array, or nothing when the key or title is missing.
                        if (last_message.getContentJsonObject().has("news")) {
                            JSONArray textArray = new JSONArray(last_message.getContentJsonObject().getString("news"));
                            if (textArray != null && textArray.length() > 0) {
                                JSONObject jsonObject = textArray.getJSONObject(0);
                                if (jsonObject.has("title")) {
                                    news_title = jsonObject.getString("title");
                                }
                            }
                        }
                        entity.setText("[" + context.getString(R.string.news) + "]" + news_title);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    return;
            }
            // The preview is rendered with faces at 10 dp before the history row is saved.
            entity.ssb = FaceProvider.toSpannableString(context, entity.getText(), WindowUtils.dip2px(10));
            DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(entity);
        }
        else {
            try {
                DaoMaster.getInstance().getSession().getHistoryDao()
                        .deleteHistory(chatRoom.getId(), rosterType);
            }
            catch (DaoException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects args as group id, member id and new nickname, all Strings; it applies only to group
     * rooms with this id and a cached group, and only to members already in the adapter's member
     * map.
     */
    public void groupNameChange(ChatMessageAdapter adapter, Object... args) {
        if (chatRoom.getType() == MessageParameters.Type.group) {
            String gid = (String) args[0];
            String uid = (String) args[1];
            String nickname = (String) args[2];
            if (chatRoom.getId().equals(gid)) {
                GroupEntity ge = MessageContent.getGroup(gid);
                if (ge != null) {
                    NewMemberEntity entity = (NewMemberEntity) adapter.getMember().get(uid);
                    if (entity != null) {
                        entity.setName(nickname);
                        adapter.setMember(entity);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
