/*
 * Shows one chat conversation and handles its input. The fragment inflates the chat layout, fills
 * a message list through ChatMessageAdapter, and passes most work to a MessageChatLogic built in
 * onCreateView, such as sending, recording, keyboard handling, history paging and deletion. Events
 * arrive from a message-handler registry, two property-listener singletons, a cache event
 * listener, two broadcast receivers and the proximity sensor. Callbacks from the adapter, the list
 * and the logic come back through ChatHandler, keyed by the integer codes declared here. Pickers
 * for pictures, videos, files, cards, reports and places return to onActivityResult, which builds
 * a typed ChatMessage from the room and sends it.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.message.widget.ChatListView;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.business.im.message.widget.InputText;
import com.renvenix.golo3.business.im.message.widget.MImageView;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.adapter.ChatMessageAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.message.logic.MessageChatLogic;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventListener;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.AlertDialogView;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.report.MyReportActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.provider.FaceProvider;
import message.provider.MediaProvider;
import message.task.SendTask;
import message.tools.LogUtilMsg;
import message.tools.MessageThreadPoolManager;
import message.xmpp.iq.ActivityIQ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述: 聊天详细界面
 */
public class MessageChatFragment extends BaseFragment implements android.view.View.OnTouchListener, SensorEventListener, android.view.View.OnClickListener {
    private static final String TAG = "MessageChatFragment";
    public static final String CONVERSATION = "Conversation";
    /**
     * Static, so it is shared by every instance. It is set from the fragment's arguments each time
     * onCreateView, onResume or onActivityResult runs, and callbacks compare against whichever room
     * was set last.
     */
    public static ChatRoom chatRoom;
    public static String userId;
    /**
     * What codes handled by ChatHandler. ON_LIST_ITEM_CLICK carries the tapped data index in
     * msg.obj as an Integer, while ON_LIST_ITEM_LONG_CLICK carries it in msg.arg1, so whoever
     * posts them must use those fields.
     */
    public static final int ON_LIST_ITEM_CLICK = 10001;

    public static final int ON_LIST_ITEM_LONG_CLICK = 10002;

    public static final int REFRESH_CHAT_LIST = 10000;

    /**
     * When msg.arg1 is 1, ChatHandler shows a toast and ends automatic scrolling. For any other
     * arg1, arg2 is the list position to select after the adapter refresh.
     */
    public static final int LOAD_HISTORY_END = 10011;

    public static final int RECORD_TIME = 10013;

    public static final int STOP_VOICE = 10014;

    public static final int DISCONNECT_NETWORK = 10015;

    public static final int CONNECT_NETWORK = 10016;

    public static final int ON_HEAD_LONG_CLICK = 10017;

    public static final int VOICE_REREAD = 10018;

    public static final int VOICE_REREAD_MUSIC = 10019;

    public static final int UPDATE_TRACK_AREA_END = 10027;

    public static final int TRACK_AREA_GONE = 10028;

    /**
     * msg.arg1 is the list position to select. An arg2 of 0 also starts another 18-message history
     * load, while -1 only selects.
     */
    public static final int SMOOTHSCROLL = 10029;

    public static final int MODE_SELECT = 1;

    public static final int MODE_TEXT = 2;

    public static final int MODE_VOICE = 3;

    /**
     * Broadcast action that stopRecordingReceiver filters on. initView registers that receiver for
     * it.
     */
    private static final String STOP_RECORDING = "stop_recording";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each
     * value must stay distinct from the others, including REQUEST_CODE_SELECT_PLACE at 100.
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 0;

    public static final int REQUEST_CODE_TAKE_PICTURE = 1;

    public static final int REQUEST_CODE_SELECT_VIDEO = 2;

    public static final int REQUEST_CODE_TAKE_VIDEO = 3;

    public static final int REQUEST_CODE_SELECT_FILE = 4;

    /**
     * Second step of taking a photo. The camera result opens PicturePreviewActivity under this
     * code, and only its OK result sends the picture.
     */
    public static final int REQUEST_CODE_SELECT_PREVIEW = 5;

    public static final int REQUEST_CODE_SELECT_CARD = 6;

    public static final int REQUEST_CODE_FORWARD = 8;

    public static final int REQUEST_CODE_GET_FILE = 9;

    public static final int REQUEST_CODE_GET_COMMON_TEXT = 10;

    public static final int REQUEST_CODE_GET_SOFTPACKAGEID = 11;

    public static final int REQUEST_CODE_SELECT_GROUP_MEMBER = 12;

    public static final int REQUEST_CODE_SELECT_PLACE = 100;

    public static final String NO_ROLES = "NO_ROLES";

    /**
     * msg.obj holds the index into data and msg.arg2 holds one of the MENU_* ids below.
     * onNewsItemClick reads both.
     */
    public static final int ON_NEWS_MENU_ITEMS_CLICK = 11000;

    /**
     * Menu ids used by setItems to choose a label and by onNewsItemClick to choose an action. The
     * long-press dialog matches the chosen entry by its label text, not by these ids.
     */
    public static final int MENU_RESEND = 1;

    public static final int MENU_COPY = 2;

    public static final int MENU_FORWARD = 3;

    public static final int MENU_FAVORITE = 4;

    public static final int MENU_DEL = 5;

    public static final int UPDATE_GROUP_LIST = 10024;

    /**
     * Proximity sensor, looked up in initView. onResume registers it on a pool thread unless
     * earpiece mode is on, and onPause unregisters it.
     */
    private Sensor mSensor;

    private SensorManager mSensorManager;

    /**
     * Filled once in initView. The three bottom menus read widthPixels to stretch themselves to
     * the full screen width.
     */
    protected DisplayMetrics display;

    /**
     * Set in onAttach, which runs before onCreateView, because inflation and string lookups in
     * onCreateView and initView need it.
     */
    private Context context;

    /**
     * Created in onCreateView before the logic and the adapter, since both receive it and send
     * their callbacks through it.
     */
    private ChatHandler handler;

    /**
     * Backing list shared by the adapter, the list view and many logic calls that add, remove or
     * load messages. initView replaces it with a new empty list on each call. The indexes carried
     * in handler messages point into it.
     */
    private ArrayList<ChatMessage> data;

    private ChatMessageAdapter adapter;

    private ChatListView chatListView;

    private InputText input;

    /**
     * File the camera is told to write into. Its path is also saved in the "picture" preferences,
     * and onActivityResult reads the path from there. The file is deleted when the capture is
     * canceled.
     */
    private File taskPicture;

    private InputMethodManager softKeyboard;

    /**
     * The three bottom-sheet dialogs are built on first use and then reused, so their buttons are
     * wired to onClick only once.
     */
    private Dialog videoMenu;

    private Dialog pictureMenu;

    private WindowManager wm;

    RelativeLayout item_container;

    private Dialog fileMenu;

    private ChatMessage forwordMsg;

    private View voiceLayout;

    private View textLayout;

    private View selectLayout;

    private View faceBar;

    private View yellowFace;

    private View carFace;

    private View gayFace;

    private View gooseFace;

    private View customFace;

    private Button selectButton;

    private ChatViewPager selectGrid;

    private AnimationDrawable talkanimaition;

    private ClipboardManager clip;

    /**
     * Badge passed to several logic calls. It is hidden when the list is scrolled to its last row
     * or when the badge is tapped.
     */
    private TextView item_number;

    private TextView inquiry_pay;

    private LinearLayout chat_bottom_layout;

    private MessageChatLogic logic;

    /**
     * Message the long-press dialog or news menu acts on. The dialog callback reads this field
     * when a choice is made, so the choice applies to the message stored most recently.
     */
    private ChatMessage lastMessage;

    /**
     * Set from the activity's "inquiry" extra, but only for the two recognised values.
     * "inquiry_request" removes the resend entry from the long-press menu.
     */
    private String inquiry_mode;

    private int remote = 0;

    /**
     * True from any touch event on the list until ACTION_UP, and passed to logic.onMessageAdd with
     * each incoming message.
     */
    private boolean isTouched = false;

    /**
     * Chat background view tied to the room id in initView and passed to logic.onResume.
     */
    private MImageView lr_chat;

    /**
     * Banner shown when a room opens with more than 8 unread messages. Tapping it jumps to the
     * first unread message.
     */
    private TextView unread_count;

    /**
     * Set when the unread banner is tapped while fewer messages are loaded than are unread. While
     * it is true, each LOAD_HISTORY_END schedules a SMOOTHSCROLL that loads another page, until
     * enough messages are loaded or loading stops.
     */
    private boolean isAutoSmoothScroll;

    /**
     * Guarded by synchronized(this). onPause clears it, so a sensor registration queued by
     * onResume and run later on a pool thread sees false and does nothing.
     */
    private boolean sensorResumed;

    ChatPagerAdapter custom_face_adapter;

    /**
     * Created with the looper of the thread that constructs the fragment, so callbacks run there.
     * It is registered in onCreateView and removed in onDestroyView.
     */
    private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(Looper.myLooper()) {
        // Drops messages with no room id. It resets the second counter when the message belongs to
        // the open room, then passes the list, adapter, input, touch state and badge to logic so
        // it can insert the message and adjust the view.
        public void onMessageAdd(ChatMessage message, int message_direction) {
            if (message == null || message.getRoomId() == null) return;
            if (message.getRoomId().equals(chatRoom.getId()))
                second = 0;

            logic.onMessageAdd(message, message_direction, input, data, adapter, chatListView, isTouched, item_number);
        }

        @Override
        public void onMessageUpdate(ChatMessage message) {
            // Updates to a message already shown, such as a status change, go to the logic with
            // the list and adapter so it can find the entry and refresh it.
            logic.onMessageUpdate(message, data, adapter);
        }

        @Override
        public void onMessageHistoryUpdate(HistoryEntity he, int isShow) {
        }

        @Override
        public void onHistoryListRefresh(int isGetHistory) {

        }
    };

    /**
     * Registered for STOP_RECORDING in initView and unregistered in onDestroyView. On that
     * broadcast it tells the logic to end any recording in progress.
     */
    private BroadcastReceiver stopRecordingReceiver = new BroadcastReceiver() {

        @SuppressLint("ResourceAsColor")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(STOP_RECORDING)) {
                logic.stopRecordingReceiver(chatListView);
            }
        }
    };

    /**
     * Reacts only to ContactEvent codes inviteMember and modifyGroupName. Both pass the event's
     * group id and the hosting activity to the logic.
     */
    private EventListener eventListener = new EventListener(Looper.myLooper()) {

        @Override
        public void onReceiveEvent(Event event) {
            if (event instanceof ContactEvent) {
                switch (((ContactEvent) event).getCode()) {

                    case inviteMember:
                    case modifyGroupName:// 修改组名称
                        // Casts the host, so this fragment must sit in a MessageActivity. Any
                        // other host throws ClassCastException here and in initView.
                        MessageActivity ma = ((MessageActivity) getActivity());
                        String groupId = (String) ((ContactEvent) event).getData();
                        logic.onReceiveEvent(ma, groupId);
                        break;

                }
            }
        }
    };

    /**
     * Handles the two actions from the filter in onCreateView. The clear-data broadcast empties
     * the list at once. Any other action, here CONNECTIVITY_ACTION, goes to the logic together
     * with handler.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zenmeno.golo3.chat.cleardata")) {
                data.clear();
                adapter.notifyDataSetChanged();
            } else {
                logic.connectReceive(intent, handler);
            }
        }
    };

    private static final int SEND_END = 273;
    /**
     * Receives event IDs from the MessageEventCodeManager singleton and event 1 from LittleHelp,
     * both registered in onCreateView. Each ID expects a fixed layout in the varargs array, and
     * the casts below throw if a sender passes something else.
     */
    private PropertyListener updateListListener = new PropertyListener() {

        @Override
        public void onMessageReceive(Object sender, int eventID, Object... object) {
            if (sender instanceof MessageEventCodeManager) {// 消息回调
                switch (eventID) {
                    case 147:
                        // Event 147 carries a new Intent, which the logic uses to change what the
                        // list and adapter show.
                        logic.onNewIntent((Intent) object[0], data, chatListView, adapter);
                        break;
                    case 148:
                        // Event 148 carries the key code as a String and the KeyEvent itself.
                        // parseInt throws NumberFormatException if object[0] is not numeric, and
                        // the boolean result is dropped.
                        onKeyDown(Integer.parseInt((String) object[0]), (KeyEvent) object[1]);
                        break;
                    case 152:// 行车轨迹群组通知
                        ActivityIQ iq = (ActivityIQ) object[0];
                        logic.carGroupNoti(iq);
                        break;
                    case 153:// 邀请记录绑定
                        NewMemberEntity me = (NewMemberEntity) object[0];
                        // Event 153 passes a NewMemberEntity to the adapter and then redraws every
                        // row.
                        adapter.setMember(me);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2452:
                        logic.groupNameChange(adapter, object);
                        break;
                    default:
                        break;
                }
            } else if (sender instanceof LittleHelp) {
                // 当前页面
                if (eventID == 1 && chatRoom.getId().equals(object[0])) {
                    // Runs only for event 1 that names the open room. runOnUiThread runs the block
                    // at once on the main thread and otherwise posts it there, so the list and
                    // adapter are changed only on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (data != null) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    };

    private int second = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes. onCreate and onDestroy run once for
        // it, while onCreateView and onDestroyView run for each new view, so registrations are
        // kept in the view callbacks.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so context is ready for onCreateView and initView.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is swiped out of view, focus and the keyboard are dropped. The null
        // checks cover calls that come before onCreateView has created input and logic.
        if (!isVisibleToUser) {
            if (input != null && logic != null) {
                input.clearFocus();
                logic.hideKeyboard(input);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters. chatRoom must be read before the logic is built, handler
        // must exist before the logic and adapter take it, and the logic must exist before
        // initView calls isPro and isEar.
        View v = LayoutInflater.from(context).inflate(R.layout.aamsg_activity_chat, container, false);
        MessageListenerProvider.addMessageHandlers(messageDealHandler);
        // 获得参数
        Bundle bundle = getArguments();
        // Requires a "ChatRoom" Parcelable in the arguments. Without arguments getArguments
        // returns null and this line throws.
        chatRoom = (ChatRoom) bundle.getParcelable("ChatRoom");

        handler = new ChatHandler();
        // 咨询派单跳入
        if (getActivity().getIntent().hasExtra("inquiry")) {
            if (getActivity().getIntent().getStringExtra("inquiry").equals("inquiry_request")) {
                inquiry_mode = "inquiry_request";
            } else if (getActivity().getIntent().getStringExtra("inquiry").equals("inquiry_accept")) {
                inquiry_mode = "inquiry_accept";
            }
        }

        // Receives the activity, room, arguments, root view and handler. Most UI actions below are
        // passed to this object.
        logic = new MessageChatLogic(getActivity(), chatRoom, bundle, v, handler);
        // Registered under IDs 147, 148, 150, 152, 153 and 2452, and for LittleHelp event 1.
        // onDestroyView removes this same listener from both sources.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(updateListListener, new int[]{
                147, 148, 150, 152, 153, 2452});
        Singlton.getInstance(LittleHelp.class).addListener(updateListListener, 1);
        MessageMainFragment.isRefresh = false;
        initView(v);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.zenmeno.golo3.chat.cleardata");
        // Both receivers are unregistered in onDestroyView: this one here and stopRecordingReceiver
        // from initView. Unregistering one that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(connectionReceiver, intentFilter);
        // Paired with removeEventListener at the start of onDestroyView.
        GoloCacheManager.addEventListener(eventListener);
        return v;
    }

    private void checkHeadInfo() {
        ThreadPoolManager.getInstance(MessageChatFragment.class.getName()).startTaskThread(new Runnable() {

            @Override
            public void run() {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                HistoryEntity he = DaoMaster.getInstance().getSession().getHistoryDao().queryHistory(chatRoom.getId(), chatRoom.getType());
                if (he != null) {
                    if (he.getIdentity() == 0) {
                        he.setIdentity(System.currentTimeMillis());
                    } else {
                        if (he.getIdentity() + 1000 * 60 * 60 * 24 < System.currentTimeMillis()) {
                            he.setIdentity(System.currentTimeMillis());
                            if (chatRoom.getType().name().equals(MessageParameters.Type.single)) {// 单聊
                                FriendInformationInterface interface_ = new FriendInformationInterface(context);
                                interface_.getFriendInfo(chatRoom.getId(), new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {

                                    @Override
                                    public void onResponse(int code, String msg, FriendInfo result) {
                                        GoloProgressDialog.dismissProgressDialog(getActivity());
                                        if (code == 0) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else {
                                GroupInterface interface_ = new GroupInterface(context);
                                interface_.getGroupDetail(chatRoom.getId(), new HttpResponseEntityCallBack<GroupEntity>() {

                                    @Override
                                    public void onResponse(int stateCode, int cmdCode, int code, String msg, GroupEntity result) {
                                        if (stateCode == 4 && result != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(he);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener objects that onCreateView registered. Because the instance is
        // retained, the next onCreateView adds these same objects again.
        GoloCacheManager.removeEventListener(eventListener);
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);
        Singlton.getInstance(LittleHelp.class).removeListener(updateListListener);
        getActivity().unregisterReceiver(connectionReceiver);
        MessageListenerProvider.removeMessageHandlers(messageDealHandler);
        getActivity().unregisterReceiver(stopRecordingReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag and unregistering inside one lock makes a pending registration task
        // from onResume see false, so it cannot register the sensor after the fragment has paused.
        synchronized (this) {
            sensorResumed = false;
            mSensorManager.unregisterListener(this);
        }
        // Hides the keyboard, then gives the logic the room and input box for its own pause
        // handling.
        logic.hideKeyboard(input);
        logic.onPause(chatRoom, input);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the room from this fragment's arguments because chatRoom is static and another
        // instance may have changed it since onCreateView.
        chatRoom = (ChatRoom) getArguments().getParcelable("ChatRoom");
        synchronized (this) {
            sensorResumed = true;
        }
        // In earpiece mode the proximity sensor is not registered. isEar reflects the
        // getCommonIsEar call made in initView.
        if (!logic.isEar()) {
            MessageThreadPoolManager.getInstance(MessageChatFragment.class.getName()).startTaskThread(new Runnable() {

                @Override
                public void run() {
                    // Skips the registration if the pool thread has been interrupted before the
                    // task starts.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    synchronized (MessageChatFragment.this) {
                        // Registers only if onPause has not run since onResume set the flag. The
                        // lock keeps this check and onPause's unregister from interleaving.
                        if (sensorResumed) {
                            mSensorManager.registerListener(MessageChatFragment.this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    }
                }
            });
        }
        // Passes the background view, face bar, pager and custom face adapter so the logic can
        // restore them for the room.
        logic.onResume(adapter, lr_chat, faceBar, handler,selectGrid, custom_face_adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from logic.onStart is printed and swallowed, so the fragment still starts
        // with whatever data holds.
        try {
            logic.onStart(data, chatListView, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (input != null) {
            // Clears input focus when the fragment stops.
            input.clearFocus();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every listener, receiver and handler registered in onCreateView and initView is removed
        // in onDestroyView, which runs before this. The adapter is released last.
        second = 0;
        if (logic != null) {
            // The logic is released only on real destruction, which for a retained fragment
            // happens once, not on each view rebuild.
            logic.onDestroy();
        }

        MessageActivity.isNeedToRefuse = true;
        adapter.release();
    }

    @SuppressLint("NewApi")
    protected void initView(View v) {
        chat_bottom_layout = (LinearLayout) v.findViewById(R.id.chat_bottom_layout);

        // System rooms for alarms, fences, trips and news, and rooms in "silence" chat mode, get
        // no input bar.
        if (MessageContent.TYPE_ALARM_UNREAD_MSG.equals(chatRoom.getId()) || MessageContent.TYPE_FENCE_UNREAD_MSG.equals(chatRoom.getId())
                || MessageContent.TYPE_TRIP_UNREAD_MSG.equals(chatRoom.getId()) || MessageParameters.GOLO_NEWS.equals(chatRoom.getId())
                || (chatRoom.getChat_mode() != null && "silence".equals(chatRoom.getChat_mode()))) {
            // 报警，行程，围栏的特殊性，隐藏回复
            chat_bottom_layout.setVisibility(View.GONE);
        }

        // A non-null inquiry price from the host activity also hides the input bar.
        if (((MessageActivity) getActivity()).getInquiryPrice() != null) {
            chat_bottom_layout.setVisibility(View.GONE);
        }

        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        // Reads the default display's size once. The three menus built later read widthPixels from
        // this.
        wm.getDefaultDisplay().getMetrics(display);
        // A new list on each initView. The adapter built below wraps this list, so after a view
        // rebuild the earlier messages are gone until they are loaded again.
        data = new ArrayList<ChatMessage>();
        textLayout = v.findViewById(R.id.chat_text_layout);
        voiceLayout = v.findViewById(R.id.chat_voice_layout);
        selectGrid = (ChatViewPager) v.findViewById(R.id.select_grid);
        selectLayout = v.findViewById(R.id.chat_select_layout);
        faceBar = v.findViewById(R.id.face_bar);
        yellowFace = v.findViewById(R.id.yellow_face);
        gooseFace = v.findViewById(R.id.goose_face);
        gayFace = v.findViewById(R.id.gay_face);
        carFace = v.findViewById(R.id.car_face);
        item_number = (TextView) v.findViewById(R.id.item_number);
        unread_count = (TextView) v.findViewById(R.id.unread_count);
        inquiry_pay = (TextView) v.findViewById(R.id.inquiry_pay);
        item_number.setOnClickListener(this);
        unread_count.setOnClickListener(this);
        // In pro mode three face tabs and their separator lines are hidden, leaving the yellow and
        // custom face tabs.
        if (logic.isPro()) {
            ((TextView) v.findViewById(R.id.goose_face_line)).setVisibility(View.GONE);

            ((TextView) v.findViewById(R.id.gay_face_line)).setVisibility(View.GONE);

            ((TextView) v.findViewById(R.id.car_face_line)).setVisibility(View.GONE);

            gooseFace.setVisibility(View.GONE);
            gayFace.setVisibility(View.GONE);
            carFace.setVisibility(View.GONE);
        }

        customFace = v.findViewById(R.id.custom_face);
        input = (InputText) v.findViewById(R.id.chat_edit_input);
        input.setOnClickListener(this);
        // Reacts to any focus change, whether focus is gained or lost, by hiding the select panel
        // and asking the logic to show the keyboard and adjust the list.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                selectLayout.setVisibility(View.GONE);
                logic.showKeyboard(0, input, chatListView, item_number);
            }
        });
        selectButton = (Button) v.findViewById(R.id.chat_btn_select);
        Button sendText = (Button) v.findViewById(R.id.chat_btn_send_text);
        Button voiceButton = (Button) v.findViewById(R.id.chat_btn_voice);
        Button sendVoice = (Button) v.findViewById(R.id.chat_btn_send_voice);
        Button textButton = (Button) v.findViewById(R.id.chat_btn_text);
        yellowFace.setOnClickListener(this);
        gooseFace.setOnClickListener(this);
        gayFace.setOnClickListener(this);
        customFace.setOnClickListener(this);
        carFace.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        // The voice button uses a touch listener, not a click listener, so press, move and release
        // all reach recordVoice.
        sendVoice.setOnTouchListener(this);
        lr_chat = (MImageView) v.findViewById(R.id.chat_bg);
        lr_chat.setRomId(chatRoom.getId());
        IntentFilter stopRecordingFilter = new IntentFilter(STOP_RECORDING);
        // Registered on the activity. onDestroyView unregisters it on the same activity.
        getActivity().registerReceiver(stopRecordingReceiver, stopRecordingFilter);

        // 获取传感器管理对象
        mSensorManager = (SensorManager) (getActivity().getSystemService(Context.SENSOR_SERVICE));
        // 获取对应的传感器对象
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (getActivity().getIntent().hasExtra("draft")) {
            // Restores a draft from the "draft" extra, turning face codes into spans sized to the
            // input's text size.
            input.setText(FaceProvider.toSpannableString(getActivity(), getActivity().getIntent().getStringExtra("draft"), input.getTextSize()));
        }
        // Loads the earpiece setting before isEar is read just below and again in onResume.
        logic.getCommonIsEar();
        RelativeLayout ear = (RelativeLayout) v.findViewById(R.id.lr_chat_ear);
        if (logic.isEar()) {
            ear.setVisibility(View.VISIBLE);
        }

        // The header and footer both inflate the same progress layout. The header's item_container
        // is the spinner shown while older history loads. The footer's is hidden at once.
        View headView = LayoutInflater.from(context).inflate(R.layout.aamsg_progressbar, null);

        item_container = (RelativeLayout) headView.findViewById(R.id.item_container);
        chatListView = (ChatListView) v.findViewById(R.id.chat_list_view);
        // The adapter and the list both receive handler, so messages they post are handled by
        // ChatHandler.
        adapter = new ChatMessageAdapter(getActivity(), data, handler);
        chatListView.setHandler(handler);
        // Added before setAdapter. On Android versions before KitKat, addHeaderView after
        // setAdapter throws.
        chatListView.addHeaderView(headView);

        View view = LayoutInflater.from(context).inflate(R.layout.aamsg_progressbar, null);
        RelativeLayout item_container_foot = (RelativeLayout) view.findViewById(R.id.item_container);
        chatListView.addFooterView(view);
        item_container_foot.setVisibility(View.GONE);

        chatListView.setAdapter(adapter);

        chatListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than ACTION_UP counts as touching. Returning false lets the
                // list scroll as usual.
                isTouched = event.getAction() == MotionEvent.ACTION_UP ? false : true;
                logic.hideKeyboard(input);
                return false;
            }
        });
        // The badge appears only above 8 unread messages. With 12 unread it shows "12" followed by
        // the have_new_unread_message string.
        if (chatRoom.getUnread() != 0 && chatRoom.getUnread() > 8) {
            unread_count.setVisibility(View.VISIBLE);
            unread_count.setText(String.valueOf(chatRoom.getUnread()) + getString(R.string.have_new_unread_message));
        }
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks run only when scrolling stops. List positions count the header at 0 and
                // the footer at the end, so getCount() - 1 is the footer row.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        item_number.setVisibility(View.GONE);
                    }
                    // Hides the unread banner once the first visible position reaches the first
                    // unread message. With 50 messages and 12 unread, that is position 38 or less,
                    // counting the header.
                    if (chatRoom.getUnread() != 0 && view.getFirstVisiblePosition() <= data.size() - chatRoom.getUnread()) {
                        unread_count.setVisibility(View.GONE);
                    }
                    // 刷新历史 纪录
                    if (view.getFirstVisiblePosition() == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_number:
                // Clears unread type 153 for the room and jumps to the end. With the header at 0,
                // data.size() is the last message row, so 20 messages means position 20.
                // Always-scroll keeps the list at the bottom as new messages come in.
                item_number.setVisibility(View.GONE);
                Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, chatRoom.getId());
                chatListView.setSelection(data.size());
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                break;
            case R.id.unread_count:
                unread_count.setVisibility(View.GONE);
                // Fewer loaded messages than unread ones: jump to the top, turn on automatic
                // scrolling and load 18 more. LOAD_HISTORY_END then continues paging until enough
                // messages are loaded.
                if(data!=null&&data.size()>0&&data.size()<chatRoom.getUnread())
                {
                    isAutoSmoothScroll = true;
                    chatListView.setSelection(0);
                    item_container.setVisibility(View.VISIBLE);
                    logic.getMoreMessage(data, 18);
                }
                else
                {
                    // Works out the first unread row from the loaded count, the unread total and
                    // the type-153 unread count num. With 40 loaded, 10 unread and num 2, the
                    // target is 40 - 2 - 10 - 1 = 27.
                    final int num = Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(153, chatRoom.getId());
                    if (data.size() > chatRoom.getUnread()) {
                        // On Android M and newer the list jumps with setSelection. On older
                        // versions smoothScrollToPosition is posted, so it runs after the list's
                        // next layout pass.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            chatListView.setSelection(data.size() - num - chatRoom.getUnread() - 1);
                        }else {
                            chatListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatListView.smoothScrollToPosition(data.size() - num - chatRoom.getUnread() - 1);
                                }
                            });
                        }
                    } else {
                        // Reached when no more messages are loaded than are unread. Here the minus
                        // 1 is dropped: with 10 loaded, 10 unread and num 0, the target is
                        // position 0.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            chatListView.setSelection(data.size() - num - chatRoom.getUnread());
                        }else {
                            chatListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatListView.smoothScrollToPosition(data.size() - num - chatRoom.getUnread());
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.chat_btn_select:
                // Opens the attachment panel and pins the list to the bottom so the latest
                // messages stay visible above it.
                logic.showSelectView(faceBar, textLayout, voiceLayout, selectLayout, selectGrid, handler, input);
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                break;
            case R.id.chat_btn_voice:
                logic.showVoiceView(input, voiceLayout, textLayout, selectLayout);
                break;
            case R.id.chat_edit_input:
                logic.chatEditInput(voiceLayout, textLayout, selectLayout, input, chatListView, item_number);
                break;
            case R.id.chat_btn_send_text:
                logic.sendTextMessage(input, chatListView);
                break;
            case R.id.chat_btn_text:
                logic.showTextView(chatListView, input, voiceLayout, textLayout, selectLayout);
                break;
            case R.id.yellow_face:
                logic.showFaceGrid(faceBar, handler, selectGrid);
                break;
            case R.id.goose_face:
                logic.showGooseFaceGrid(faceBar, handler,selectGrid);
                break;
            case R.id.gay_face:
                logic.showGayFaceGrid(faceBar, handler,selectGrid);
                break;
            case R.id.car_face:
                logic.showCarFaceGrid(faceBar, handler,selectGrid);
                break;
            case R.id.custom_face:
                logic.showCustomFaceGrid(faceBar, handler,selectGrid,custom_face_adapter);
                break;
            // Each file-menu choice closes the dialog. Reports come back under
            // REQUEST_CODE_GET_FILE and files picked from folders under REQUEST_CODE_SELECT_FILE.
            case R.id.menu_file_report:
                fileMenu.dismiss();
                Intent getFile = new Intent(context, MyReportActivity.class);
                getFile.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_SELECT);
                startActivityForResult(getFile, REQUEST_CODE_GET_FILE);
                break;
            case R.id.menu_file_gallery:
                Intent selectFile = new Intent(getActivity(), FolderActivity.class);
                startActivityForResult(selectFile, REQUEST_CODE_SELECT_FILE);
                fileMenu.dismiss();
                break;
            case R.id.menu_file_cancel:
                fileMenu.dismiss();
                break;
            case R.id.menu_video_camera:
                videoMenu.dismiss();
                Intent takeVideo = new Intent(getActivity(), RecordedVideoActivity.class);
                startActivityForResult(takeVideo, REQUEST_CODE_TAKE_VIDEO);
                break;
            case R.id.menu_video_gallery:
                videoMenu.dismiss();
                // Uses the system content picker for any video type. The returned Uri is turned
                // into a path in onActivityResult.
                Intent getVideo = new Intent(Intent.ACTION_GET_CONTENT);
                getVideo.setType("video/*");// 设置类型
                startActivityForResult(getVideo, REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.menu_video_cancel:
                videoMenu.dismiss();
                break;
            case R.id.menu_picture_camera:
                pictureMenu.dismiss();
                try {

                    // Names the output file after the current time in milliseconds. If creating it
                    // throws, the catch below prints the error and no camera opens.
                    taskPicture = MediaProvider.createPictureFile(String.valueOf(System.currentTimeMillis()));
                    Intent intent = new Intent();
                    Intent intent_camera = getActivity().getPackageManager().getLaunchIntentForPackage("com.android.camera");
                    // Pins the intent to the stock camera package only when that package has a
                    // launch intent. Otherwise any app that handles ACTION_IMAGE_CAPTURE may
                    // answer.
                    if (intent_camera != null) {
                        intent.setPackage("com.android.camera");
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(taskPicture));// 将拍取的照片保存到指定URI
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    // Saves the output path after the camera starts. The camera result handler
                    // reads it from these preferences instead of from taskPicture.
                    SharedPreferences picturePath = getActivity().getSharedPreferences("picture", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = picturePath.edit();
                    editor.putString("picture_path", taskPicture.getPath());
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_picture_gallery:
                pictureMenu.dismiss();
                Intent intent = new Intent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Lets SelectMoreImagesActivity return up to 9 images. The folder it uses is
                // created first if it is missing.
                intent.putExtra("maxNum", 9);
                intent.setType("image/*");
                File file = new File(FileConstant.SELECT_IMG_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                intent.setClass(getActivity(), SelectMoreImagesActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
                break;
            case R.id.menu_picture_cancel:
                pictureMenu.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        switch (v.getId()) {
            case R.id.chat_btn_send_voice:
                // Only the voice button takes this path. Remote talk is switched off before each
                // event goes to the recorder with the list.
                logic.setRemoteTalk(false);
                logic.recordVoice(event, talkanimaition, chatListView);
                // Returning true consumes ACTION_DOWN, which is needed for the view to keep
                // receiving the move and up events of the same gesture.
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not a framework override. Event 148 calls it. Back presses go to the logic, which can
        // close panels first, and every other key is reported as handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return logic.onKeyDownBack(chatListView, input, voiceLayout, textLayout, selectLayout);
        } else
            return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Re-reads the room because chatRoom is static and another instance may have changed it
        // while the picker was open.
        chatRoom = (ChatRoom) getArguments().getParcelable("ChatRoom");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PICTURE:// 选择图片预览
                    ArrayList<ImgThumbBean> picList = (ArrayList<ImgThumbBean>) intent.getSerializableExtra("paths");
                    // Sends one picture message (type 3) per selected image, in the order the
                    // picker returned them, each with its own path and thumbnail.
                    for (int i = 0; i < picList.size(); i++) {
                        String path = picList.get(i).getImg();
                        // 3: 图片消息
                        ChatMessage pictureMsg = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
                        pictureMsg.setPath(path);
                        pictureMsg.setThumb(picList.get(i).getImgthumb());
                        logic.sendMessage(pictureMsg, chatListView);
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:// 拍照预览
                    // 获取SharedPreferences对象
                    SharedPreferences picturePath = getActivity().getSharedPreferences("picture", Context.MODE_PRIVATE);
                    // 使用getString方法获得value，注意第2个参数是value的默认值
                    String picture_sp = picturePath.getString("picture_path", "");
                    // An empty string is the default when no path was saved, so no preview opens.
                    // A saved path opens the preview, whose result is handled under
                    // REQUEST_CODE_SELECT_PREVIEW.
                    if (!"".equals(picture_sp)) {
                        Uri takePicture = Uri.fromFile(new File(picture_sp));
                        Intent takePreview = new Intent(getActivity(), PicturePreviewActivity.class);
                        takePreview.setData(takePicture);
                        startActivityForResult(takePreview, REQUEST_CODE_SELECT_PREVIEW);
                    }
                    break;
                case REQUEST_CODE_SELECT_VIDEO:// 选择视频
                    String videoPath = WorkTask.uriToPath(getActivity(), intent.getData());
                    // Integer kilobytes are compared with 5120. A file of 5,243,904 bytes gives
                    // 5121 and is refused, while 5,243,903 bytes gives 5120 and passes. The return
                    // also skips super.onActivityResult.
                    if (new File(videoPath).length() / 1024 > 5 * 1024) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.vediofile_size_supper5), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 7: 视频消息
                    ChatMessage videoMessage = chatRoom.createMessage(7, UserInfoManager.getInstance().getUserId());
                    videoMessage.setPath(videoPath);
                    logic.sendMessage(videoMessage, chatListView);
                    break;
                case REQUEST_CODE_TAKE_VIDEO:// 视频拍摄
                    // Videos recorded in the app come back as a "video_path" extra and are sent
                    // with no size check.
                    ChatMessage videoMsg = chatRoom.createMessage(7, UserInfoManager.getInstance().getUserId());
                    videoMsg.setPath(intent.getStringExtra("video_path"));
                    logic.sendMessage(videoMsg, chatListView);

                    break;
                case REQUEST_CODE_SELECT_FILE:// 文件选择
                    String file = intent.getStringExtra("file");
                    // Same 5120-kilobyte limit as for picked videos, applied to the "file" extra's
                    // path.
                    if (new File(file).length() / 1024 > 5 * 1024) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.file_size_supper5), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 6: 文件消息
                    ChatMessage fileMsg = chatRoom.createMessage(6, UserInfoManager.getInstance().getUserId());
                    fileMsg.setPath(file);
                    logic.sendMessage(fileMsg, chatListView);
                    break;
                case REQUEST_CODE_SELECT_PREVIEW:
                    // The preview returns a Uri, and its full string form is stored as the path,
                    // unlike the plain file path used for gallery images.
                    String path = intent.getData().toString();    // 选择图片后，返回判断处理
                    ChatMessage pictureMsg = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
                    pictureMsg.setPath(path);
                    logic.sendMessage(pictureMsg, chatListView);
                    break;
                case REQUEST_CODE_SELECT_CARD:
                    // 选择名片后，返回判断处理 (5: 名片消息)
                    ChatMessage cardMsg = chatRoom.createMessage(5, UserInfoManager.getInstance().getUserId());
                    cardMsg.setNickName(intent.getStringExtra("nick_name"));
                    cardMsg.setText(intent.getStringExtra("user_num"));
                    cardMsg.setURL(intent.getStringExtra("path"));
                    cardMsg.setRoles(intent.getStringExtra("roles"));
                    logic.sendMessage(cardMsg, chatListView);
                    break;
                case REQUEST_CODE_FORWARD:// 用户选择转发
                    // Forwarding is left to the logic, which receives the forwordMsg field with
                    // the list and adapter.
                    logic.requestCodeForward(intent, forwordMsg, data, chatListView, adapter);
                    break;
                case REQUEST_CODE_GET_FILE:// 诊断报告选择后回到界面
                    ReportItem item = (ReportItem) intent.getSerializableExtra(MyReportActivity.REPORT_RESULT);
                    // Uses the same keys, url, title_name and report_type, that onItemClick reads
                    // back from a "check_report" object. A JSONException is printed and leaves the
                    // object partly filled.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("url", item.report_url);
                        object.put("title_name", item.title);
                        object.put("report_type", item.type);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    List<String> userIds = new ArrayList<String>();
                    userIds.add(chatRoom.getId());
                    try {
                        String title = String.format(context.getString(R.string.share_report_to_you), item.title);
                        // Sends to the open room's id as the only recipient, with a title built
                        // from the share_report_to_you format. Both callbacks do nothing, and
                        // exceptions are only printed.
                        Singlton.getInstance(SendMessageTask.class).sendCheckReportMessage(userIds, title, object, chatRoom.getType(), new SendTask.Callback() {

                            @Override
                            public void sendSuccessfully() {

                            }

                            @Override
                            public void sendFailed() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_GET_COMMON_TEXT:
                    String add_text = intent.getStringExtra("common_text");
                    // Adds the chosen common phrase to the end of the current input.
                    input.append(add_text);
                    break;
                case REQUEST_CODE_SELECT_GROUP_MEMBER:// @返回显示
                    String member_name = intent.getStringExtra("member_name");
                    // Adds the member name and a trailing space, then focuses the input and moves
                    // the cursor to the end so typing continues after the mention.
                    input.setText(input.getText().toString() + member_name + " ");
                    input.requestFocus();
                    input.setSelection(input.getText().toString().length());
                    break;
                case REQUEST_CODE_SELECT_PLACE:// 位置发送
                    LogUtilMsg.e("REQUEST_CODE_SELECT_PLACE---------------", "REQUEST_CODE_SELECT_PLACE");
                    // A location message (type 4) is sent only when the result has a "data" extra
                    // holding a BDLocation. The coordinates are stored as strings and the address
                    // as text.
                    if (intent != null && intent.hasExtra("data")) {
                        BDLocation bdLocation = (BDLocation) intent.getParcelableExtra("data");
                        if (bdLocation != null) {
                            double latitude = bdLocation.getLatitude();
                            double longitude = bdLocation.getLongitude();
                            LogUtilMsg.e("REQUEST_CODE_SELECT_PLACE---------------", "" + latitude + "-" + longitude);
                            // 4: 位置消息
                            ChatMessage mapMsg = chatRoom.createMessage(4, UserInfoManager.getInstance().getUserId());
                            mapMsg.setLatitude(String.valueOf(latitude));
                            mapMsg.setLongitude(String.valueOf(longitude));
                            mapMsg.setText(bdLocation.getAddress().address);
                            logic.sendMessage(mapMsg, chatListView);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    Log.e("RESULT_CANCELED", "RESULT_CANCELED");
                    // Deletes the file created before the camera started, since a canceled capture
                    // leaves it unused. Other canceled requests are ignored.
                    if (taskPicture != null && taskPicture.exists()) {
                        taskPicture.delete();
                    }
                    break;
                default:
                    break;
            }
        }
        // Called last on every path except the two size-limit returns above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private InputMethodManager getKeyboard() {
        // The input method service is looked up on first use and cached.
        if (softKeyboard == null) {
            softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return softKeyboard;
    }

    protected void showKeyboardNoScroll() {
        // Toggles the soft keyboard for the input's window. ON_HEAD_LONG_CLICK uses this after
        // appending text.
        getKeyboard().toggleSoftInputFromWindow(input.getWindowToken(), 1, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected void showPictureMenu() {
        // Built once. Its camera, gallery and cancel buttons route to onClick, and the window is
        // stretched to the display width read in initView. Handler code 100003 opens it.
        if (pictureMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.chat_menu_picture, null);
            Button camera = (Button) view.findViewById(R.id.menu_picture_camera);
            Button gallery = (Button) view.findViewById(R.id.menu_picture_gallery);
            Button cancel = (Button) view.findViewById(R.id.menu_picture_cancel);
            camera.setOnClickListener(this);
            gallery.setOnClickListener(this);
            cancel.setOnClickListener(this);
            pictureMenu = new Dialog(getActivity(), R.style.dialog_full);
            pictureMenu.setContentView(view);
            pictureMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = pictureMenu.getWindow().getAttributes();
            params.width = display.widthPixels;
            pictureMenu.getWindow().setAttributes(params);
        }
        pictureMenu.show();
    }

    protected void showVideoMenu() {
        // Same pattern as the picture menu. Handler code 100011 opens it.
        if (videoMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.aamsg_chat_menu_video, null);
            Button camera = (Button) view.findViewById(R.id.menu_video_camera);
            Button gallery = (Button) view.findViewById(R.id.menu_video_gallery);
            Button cancel = (Button) view.findViewById(R.id.menu_video_cancel);
            camera.setOnClickListener(this);
            gallery.setOnClickListener(this);
            cancel.setOnClickListener(this);
            videoMenu = new Dialog(getActivity(), R.style.dialog_full);
            videoMenu.setContentView(view);
            videoMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = videoMenu.getWindow().getAttributes();
            params.width = display.widthPixels;
            videoMenu.getWindow().setAttributes(params);
        }
        videoMenu.show();
    }

    protected void showFileSelectDialog() {
        // Same pattern again for the report and file choices. Handler code 100004 opens it.
        if (fileMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.aamsg_chat_menu_file, null);
            Button report = (Button) view.findViewById(R.id.menu_file_report);
            Button gallery = (Button) view.findViewById(R.id.menu_file_gallery);
            Button cancel = (Button) view.findViewById(R.id.menu_file_cancel);
            report.setOnClickListener(this);
            gallery.setOnClickListener(this);
            cancel.setOnClickListener(this);
            fileMenu = new Dialog(getActivity(), R.style.dialog_full);
            fileMenu.setContentView(view);
            fileMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = fileMenu.getWindow().getAttributes();
            params.width = display.widthPixels;
            fileMenu.getWindow().setAttributes(params);
        }
        fileMenu.show();
    }

    private void onNewsItemClick(Message msg) {
        // msg.obj is an index into data and must be in range, or get throws. Only MENU_DEL does
        // anything, and the adapter is refreshed whichever id arrives.
        lastMessage = data.get((Integer) msg.obj);
        switch (msg.arg2) {
            case MENU_RESEND: // 重发
                break;
            case MENU_COPY: // 文本拷贝
                break;
            case MENU_FORWARD: // 用户转发
                break;
            case MENU_FAVORITE: // 收藏消息
                break;
            case MENU_DEL: // 删除消息
                int position = (Integer) msg.obj;
                logic.deleteMessage(data, position, lastMessage);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 故障码查看，添加图片，视频等点击事件
     */
    protected void onItemClick(int position) throws JSONException {
        // Chooses the action by message type. Exceptions thrown here, including JSONException and
        // parse errors, are caught and printed by ChatHandler.
        final ChatMessage message = data.get(position);
        switch (message.getType()) {
            case 1:// 文本
                // A text message opens a report view only when its content holds a "check_report"
                // object. Missing fields fall back to optString and optLong defaults.
                if (message.getContentJsonObject().has("check_report")) {
                    JSONObject jsonObject = message.getContentJsonObject().getJSONObject("check_report");
                    ReportItem reportItem = new ReportItem();
                    reportItem.title = jsonObject.optString("title_name");
                    reportItem.report_url = jsonObject.optString("url");
                    reportItem.type = jsonObject.optString("report_type");
                    reportItem.time = jsonObject.optLong("create_time");
                    GoloIntentManager.startReportWebView(context, reportItem, false);
                }
                break;
            case 2:// 语音
                logic.playVoice(position, data, adapter);
                break;
            case 3:// 图片
                // Builds a gallery of every picture message and turns the tapped data index into
                // its index among pictures. For types [1,3,2,3,3] and a tap at index 3, it is the
                // second picture, so position becomes 1.
                int position_temp = 0;
                ArrayList<MessageObj> mesList = new ArrayList<MessageObj>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getType() == 3) {
                        MessageObj mesObj = new MessageObj();
                        mesObj.setUri(data.get(i).getURL());
                        mesObj.setThumbPath(data.get(i).getPath());
                        mesObj.setThumb(data.get(i).getThumb());
                        mesList.add(mesObj);
                        position_temp++;
                        if (i == position) {
                            position = position_temp - 1;
                        }

                    }
                }
                Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
                tmpIntent.putExtra("BUNDLE", mesList);
                tmpIntent.putExtra("IMAGEPOSITION", position);
                tmpIntent.setClass(getActivity(), ShowImageDetailActivity.class);
                startActivity(tmpIntent);

                break;
            case 4:// 位置
                // parseDouble throws on a null or non-numeric coordinate. The map opens only when
                // the content has non-empty "text".
                double latitude = Double.parseDouble(message.getLatitude());
                double longitude = Double.parseDouble(message.getLongitude());
                if (message.getContentJsonObject().has("text") && !StringUtils.isEmpty(message.getContentJsonObject().getString("text"))) {
                    LocationMapActivity.skipByLocation(context, latitude, longitude);
                }
                break;
            case 6:// 文件
                File file = null;
                try {
                    // 文件删除，并且重复点击直接跳过，节约流量
                    if (message.getPath() != null) {
                        file = new File(message.getPath());
                    }
                    // A file already on disk opens in any viewer for its MIME type.
                    if (message.getPath() != null && file.exists()) {

                        Uri fileUri = Uri.fromFile(new File(message.getPath()));
                        Intent file_intent = new Intent(Intent.ACTION_VIEW);
                        file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        file_intent.setDataAndType(fileUri, message.getMIME());
                        startActivity(file_intent);
                        return;
                    } else {
                        // 未下载
                        if (message.getStatus().equals(ChatMessage.STATUS.init.name())) {
                            return;
                        }
                        final File voice = FileTool.getInstance().createFile(UUID.randomUUID().toString(), message.getRoomId());
                        // Marks the message init before the download starts. Both outcomes set it
                        // back to done, but only a successful download stores the path and saves
                        // the message, so after a failure the next tap tries again.
                        message.setStatus(ChatMessage.STATUS.init.name());// 正在下载
                        adapter.notifyDataSetChanged();
                        HttpMsgCenter.builder().getHttpUtils().download(message.getURL(), voice.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                message.setStatus(ChatMessage.STATUS.done.name());
                                message.setPath(voice.getAbsolutePath());
                                DaoMaster.getInstance().getSession().getMessageDao().update(message);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                message.setStatus(ChatMessage.STATUS.done.name());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.sd_no, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.can_not_open, Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:// 视频
                Intent video = new Intent(Intent.ACTION_VIEW);
                MessageObj mediaObj = new MessageObj();
                mediaObj.setFilePath(message.getPath());
                mediaObj.setId(message.getItemId());
                mediaObj.setUri(message.getURL());
                mediaObj.setThumb(message.getThumb());
                mediaObj.setThumbPath(message.getThumbPath());
                // The size is parsed only when present and not the literal string "null". A
                // non-numeric value still throws NumberFormatException.
                if (message.getVideoSize() != null && !message.getVideoSize().equals("null")) {
                    mediaObj.setSize(Integer.parseInt(message.getVideoSize()));
                }
                Bundle mediaBundle = new Bundle();
                mediaBundle.putParcelable("MEDIA", mediaObj);
                mediaBundle.putBoolean("ispublic", false);
                video.putExtra("BUNDLE", mediaBundle);
                video.setClass(getActivity(), ShowVideoActivity.class);
                startActivity(video);
                break;
            default:
                break;
        }
    }

    protected void showItemLongClick(final int position) {
            // Skips positions past the end of the list. The menu is built in the order resend,
            // copy, delete, and only entries whose condition holds are added.
            if (data.size() > position) {
                ChatMessage message = data.get(position);
                List<String> items = new ArrayList<String>();
                boolean copyable = false;
                try {
                    JSONObject object = message.getContentJsonObject();
                    // Resend appears only for a failed message that the current user sent, outside
                    // silence mode and outside an inquiry request.
                    setItems(items, MENU_RESEND, message.getStatus().equals(ChatMessage.STATUS.failed.name()) && message.getSpeakerId().equals(ApplicationConfig.getUserId())
                            && !"silence".equals(chatRoom.getChat_mode()) && !"inquiry_request".equals(inquiry_mode));
                    // 只有普通文本消息可复制 (15、16 为不可复制的条目类型)
                    if (message.getType() == 1 && adapter.getItemViewType(position) != 16 && adapter.getItemViewType(position) != 15 && !object.has("lanetrack")) {
                        copyable = true;
                    }
                    setItems(items, MENU_COPY, copyable);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                setItems(items, MENU_DEL, true);
                lastMessage = message;
                new AlertDialogView.Builder(context).setContent(items.toArray(new String[items.size()])).setOnItemClick(new AlertDialogView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AlertDialogView dialog, int witch, String text) {
                        // Choices are matched by their label text, so these strings must match the
                        // ones setItems adds.
                        if (text.equals(getActivity().getString(R.string.re_send))) {
                            logic.sendMessage(lastMessage, chatListView);
                        } else if (text.equals(getActivity().getString(R.string.copy_string))) {
                            getClipboard().setText(lastMessage.getText());
                        } else if (text.equals(getActivity().getString(R.string.deleteF))) {
                            // Checks the bounds again because the list may have shrunk while the
                            // dialog was open.
                            if (data.size() <= position) {
                                dialog.dismiss();
                                return;
                            }
                            // 从数据库删除此条聊天记录
                            if (chatRoom.getId().equals(MessageContent.TYPE_ALARM_UNREAD_MSG) || chatRoom.getId().equals(MessageContent.TYPE_TRIP_UNREAD_MSG)
                                    || chatRoom.getId().equals(MessageContent.TYPE_FENCE_UNREAD_MSG)) {
                                logic.deleteCarAlarmMessage(data, position, lastMessage);
                            } else {
                                logic.deleteMessage(data, position, lastMessage);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }).show();
                // Text messages get an immediate refresh as soon as the dialog is shown.
                if (lastMessage.getType() == 1) {
                    adapter.notifyDataSetChanged();
                }
            }
    }

    private void setItems(List<String> items, int type, boolean isIn) {
        // Adds the label for type only when isIn is true. The order of calls decides the order of
        // entries in the menu.
        switch (type) {
            case MENU_RESEND: // 重发
                if (isIn)
                    items.add(context.getString(R.string.re_send));
                break;
            case MENU_COPY: // 文本拷贝
                if (isIn)
                    items.add(context.getString(R.string.copy_string));
                break;
            case MENU_FORWARD: // 用户转发
                if (isIn)
                    items.add(context.getString(R.string.share_transmit));
                break;
            case MENU_FAVORITE: // 收藏消息
                if (isIn)
                    items.add(context.getString(R.string.store_string));
                break;
            case MENU_DEL: // 删除消息
                if (isIn)
                    items.add(context.getString(R.string.deleteF));
                break;
            default:
                break;
        }
    }

    public ClipboardManager getClipboard() {
        // Uses the legacy android.text ClipboardManager, looked up on first use and cached. Copy
        // calls setText on it.
        if (clip == null) {
            clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return clip;
    }

    /**
     * Handles the integer codes sent by the adapter, list, logic and this fragment. Each case must
     * match the fields its sender fills. The base handleMessage runs after every case.
     */
    class ChatHandler extends GoloHandler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_LIST_ITEM_CLICK:
                    try {
                        // The Integer in msg.obj is a data index. Any exception from onItemClick
                        // is printed and swallowed so the handler keeps running.
                        onItemClick((Integer) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case CONNECT_NETWORK:
                    try {
                        // The tips view is looked up in the activity layout. If getActivity
                        // returns null, the NullPointerException is caught.
                        RelativeLayout connect = (RelativeLayout) getActivity().findViewById(R.id.lr_chat_tips);
                        if (connect != null) {
                            connect.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    break;
                case DISCONNECT_NETWORK:
                    try {
                        RelativeLayout disconnect = (RelativeLayout) getActivity().findViewById(R.id.lr_chat_tips);
                        if (disconnect != null) {
                            disconnect.setVisibility(View.VISIBLE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case ON_LIST_ITEM_LONG_CLICK:
                    showItemLongClick(msg.arg1);
                    break;
                case ON_HEAD_LONG_CLICK:// 长按聊天图像
                    String receive_message = (String) msg.obj;
                    // Appends the text carried in msg.obj to the input, then shows the keyboard
                    // and focuses the input.
                    if (receive_message != null) {
                        input.append(receive_message);
                        showKeyboardNoScroll();
                        input.requestFocus();
                    }
                    break;
                case REFRESH_CHAT_LIST:
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD_HISTORY_END:
                    // Hides the header spinner that was shown when loading began. An arg1 of 1
                    // ends automatic scrolling and shows a hint toast.
                    item_container.setVisibility(View.GONE);
                    if (msg.arg1 == 1) {
                        isAutoSmoothScroll = false;
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.upload_hint, Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.notifyDataSetChanged();
                        chatListView.setSelection(msg.arg2);
                        // 初次处理
                        if (isAutoSmoothScroll) {
                            Message message = new Message();
                            message.what = SMOOTHSCROLL;
                            if (chatRoom.getUnread() > data.size()) {
                                message.arg1 = 0;
                                message.arg2 = 0;
                                handler.sendMessageDelayed(message, 500);
                            } else {
                                // Once enough messages are loaded, automatic scrolling ends with
                                // one last jump. With 36 loaded, 30 unread and num 2, the target
                                // is 36 - 2 - 30 - 1 = 3, and arg2 of -1 stops further loading.
                                final int num = Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(153, chatRoom.getId());
                                isAutoSmoothScroll = false;
                                if (data.size() > chatRoom.getUnread()) {
                                    message.arg1 = data.size() - num - chatRoom.getUnread() - 1;
                                } else {
                                    message.arg1 = data.size() - num - chatRoom.getUnread();
                                }
                                message.arg2 = -1;
                                handler.sendMessageDelayed(message, 500);
                            }
                        }

                    }
                    break;
                case VOICE_REREAD:
                    logic.voiceReread();
                    break;
                case VOICE_REREAD_MUSIC:
                    logic.voiceRereadMusic();
                    break;
                case RECORD_TIME:
                    logic.recordTimeOut(chatListView);
                    break;
                case STOP_VOICE:
                    logic.stopVoice();
                    break;
                case ON_NEWS_MENU_ITEMS_CLICK:
                    onNewsItemClick(msg);
                    break;
                case TRACK_AREA_GONE:
                    logic.trackAreaGone();
                    break;
                case SMOOTHSCROLL:
                    // Selects arg1. An arg2 of 0 also shows the spinner and loads another page,
                    // which feeds the next LOAD_HISTORY_END.
                    chatListView.setSelection(msg.arg1);
                    if (msg.arg2 == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }
                    break;
                case 100000:// 插入表情
                    // Adds the face carried in msg to the input. 100001 removes the face before
                    // the cursor through the logic.
                    logic.insertFace(msg, input);
                    break;
                case 100001:// 删除表情
                    logic.delFace(input);
                    break;
                case 100002:
                    logic.showFaceGrid(faceBar, handler,selectGrid);
                    break;
                case 100003:// 选择图片
                    showPictureMenu();
                    break;
                case 100004:// 选择文件
                    showFileSelectDialog();
                    break;
                case 100005:// 选择位置
                    Intent intent = new Intent(context, LocationMapActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_PLACE);
                    break;
                case 100006:
                    // Loads a first page of history only when the list is still empty.
                    if (data.size() == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }
                    break;
                case 100008:// 更新消息状态
                    // Redraws first, then saves the ChatMessage in msg.obj to the database.
                    adapter.notifyDataSetChanged();
                    DaoMaster.getInstance().getSession().getMessageDao().updateDB((ChatMessage) msg.obj);
                    break;
                case 100011:// 选择视频
                    showVideoMenu();
                    break;
                case 100012:
                    logic.chatInertPicFace((String) msg.obj);
                    break;
                case 100013:
                    // Turns off transcript mode so the list stops following new rows, then hides
                    // the keyboard and the select panel.
                    chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    logic.hideKeyboard(input);
                    selectLayout.setVisibility(View.GONE);
                    break;
                case 100014:
                    logic.chatInertCustomFace((String) msg.obj,chatListView);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a proximity sensor, values[0] is the measured distance. It is passed with the sensor
        // so the logic can compare it with the sensor's range.
        float range = event.values[0];
        logic.onSensorChanged(range, mSensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
