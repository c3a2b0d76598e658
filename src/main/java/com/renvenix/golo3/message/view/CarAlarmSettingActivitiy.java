/*
 * Shows and saves the notification settings for one kind of car message: trip reminders,
 * electronic fence alerts, or alarms, chosen by the "type" intent extra. onCreate sets the single
 * switch from a local preference and then overwrites it with the server's comma-separated flags.
 * Trip mode loads reminder items into an AlarmAdapter, and fence mode loads fences through
 * EfenceLogic events into EFenceAdapter. A clear dialog deletes stored messages of the current
 * kind on a pool thread, and the handler closes it on the main thread. onDestroy sends all four
 * switch flags to the server, then the trip item selection or each fence's if_on state.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.car.vehicle.adapter.AlarmAdapter;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.widget.CheckView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.UnReadMsg;
import message.task.SharePreferenceMsgUtils;
import message.tools.LogUtilMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆提醒设置页
 * 活动isUnique作用是用来看有没有弹出框，true是没有弹出框，false有弹出框，防止图层盖图层情况出现
 */
public class CarAlarmSettingActivitiy extends BaseWithLoadingViewActivity {
    /**
     * 类型
     */
    private String type;
    /**
     * Set to false once the clear dialog is shown, and back to true by the back key, the cancel
     * button, or the confirm button.
     */
    private boolean isUnique = true;
    private TextView car_alarm_tips;
    /**
     * The one switch on screen; its meaning depends on type, and onDestroy reads its final state
     * for the matching JSON key.
     */
    private CheckView message_noti;
    private RelativeLayout message_clear;
    /**
     * Used both to fetch the server's flag string in onCreate and to send the edited flags in
     * onDestroy.
     */
    private ChatInterface chatInterface;
    /**************** 清除历史记录 **************************/
    private static final int CLEAR_MESSAGE_DATE_END = 100312;
    private static final int CLEAR_TRIP_DATE_END = 100313;
    /**
     * Made visible and filled only in trip mode.
     */
    private ListView tripListView;
    /**
     * Made visible and given an EFenceAdapter only in fence mode, after a successful list load.
     */
    private ListView listView;
    private TextView efence_tips;
    /**
     * Reminder items from queryReminderInfo; stays null when the response is null, which onDestroy
     * uses to skip uploading the selection.
     */
    private List<CarNoticEntity> listdata;
    /**
     * Set to "6" only in trip mode and sent with both the reminder query and the reminder update.
     */
    private String typeId = "";
    private CarArchivesInterface carArchivesInterface;
    private VehicleLogic vehicleLogic;
    /**
     * Serial number of the current car, used by the trip query and by every fence list request,
     * including retries.
     */
    private String mSerialNo = "";
    private String mMineCarId = "";
    private AlarmAdapter mAdapter;
    /**
     * Fence load outcome read by the no-data retry: "1" (also the initial value) makes a retry
     * reload the list, while "2" for an empty list does nothing.
     */
    private String failType = "1";
    /**
     * Created with the activity on the main thread, so messages posted from the clear task are
     * handled there and may touch the dialogs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 消息清除
                case CLEAR_MESSAGE_DATE_END:
                    dismissProgressDialog();
                    // clearWindow is set here because the confirm button that starts the clear
                    // task lives inside that dialog.
                    clearWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面设置
        initView(R.drawable.six_back, R.string.setting,
                R.layout.aamsg_car_alarm, new int[]{});
        // type picks one of three branches; a null or unknown value falls to the alarm branch,
        // since equals is called on the constant.
        type = getIntent().getStringExtra("type");
        car_alarm_tips = (TextView) findViewById(R.id.car_alarm_tips);
        message_noti = (CheckView) findViewById(R.id.message_noti);
        message_clear = (RelativeLayout) findViewById(R.id.message_clear);
        message_clear.setOnClickListener(this);
        chatInterface = new ChatInterface(context);
        // Trip mode: shows the reminder item list and loads which items are selected for the
        // current car.
        if (MessageContent.TYPE_TRIP_UNREAD_MSG.equals(type)) {// 行程单提醒
            TextView trip_divide_line = (TextView) findViewById(R.id.trip_divide_line);
            trip_divide_line.setVisibility(View.VISIBLE);
            typeId = "6";
            carArchivesInterface = new CarArchivesInterface(context);
            vehicleLogic = Singlton.getInstance(VehicleLogic.class);
            mSerialNo = vehicleLogic.getCurrentCarCord().getSerial_no();
            mMineCarId = vehicleLogic.getCurrentCarCord().getMine_car_id();
            car_alarm_tips
                    .setText(context.getString(R.string.message_car_trip_noti));
            // The local value is shown first; the server flag response below can replace it.
            message_noti.setChecked(SharePreferenceMsgUtils.getInstance()
                    .getNotiTripSetting());
            tripListView = (ListView) findViewById(R.id.trip_listview);
            tripListView.setVisibility(View.VISIBLE);
            mAdapter = new AlarmAdapter(context);
            tripListView.setAdapter(mAdapter);
            // Dismissed at the start of the response callback, whatever the result.
            showProgressDialog(getString(R.string.string_loading));
            carArchivesInterface.queryReminderInfo(mMineCarId, mSerialNo,
                    LanguageUtils.getlanguage(), typeId,
                    new HttpResponseEntityCallBack<AlarmResult>() {
                        @Override
                        public void onResponse(int stateCode, int cmdCode,
                                               int code, String msg, final AlarmResult result) {
                            dismissProgressDialog();
                            if (result != null) {
                                listdata = result.getTypes();
                                // Stays null when the server returns no set ids, so every item
                                // ends up unselected.
                                List<Integer> selectData = null;
                                if (result.getSet_item_ids() != null
                                        && result.getSet_item_ids().size() > 0) {
                                    selectData = result.getSet_item_ids();
                                }
                                // Keys are list positions 0..n-1, not item ids; for items with ids
                                // 3, 5, 7 and set ids [5] the map becomes {0:false, 1:true,
                                // 2:false}.
                                final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
                                if (listdata != null && listdata.size() > 0) {
                                    for (int i = 0; i < listdata.size(); i++) {
                                        isSelected.put(i, false);
                                        if (selectData != null
                                                && selectData.size() > 0) {
                                            for (int j = 0; j < selectData
                                                    .size(); j++) {
                                                // Integer.valueOf boxes the item id so equals
                                                // compares numeric values with the boxed entries of
                                                // the set id list.
                                                if (Integer.valueOf(listdata.get(i)
                                                        .getItemId()).equals(selectData.get(j))) {
                                                    isSelected.put(i, true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // runOnUiThread keeps the adapter update on the main thread;
                                    // an empty or null item list skips it and leaves the list
                                    // empty.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            mAdapter.addData(listdata,
                                                    isSelected);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                            }
                        }
                    });
        } else if (MessageContent.TYPE_FENCE_UNREAD_MSG.equals(type)) {// 电子围栏
            // Fence mode: shows the fence tips and list and requests the current car's fences.
            TextView efence_divide_line = (TextView) findViewById(R.id.efence_divide_line);
            efence_divide_line.setVisibility(View.VISIBLE);
            efence_tips = (TextView) findViewById(R.id.efence_tips);
            efence_tips.setVisibility(View.VISIBLE);
            car_alarm_tips
                    .setText(context.getString(R.string.message_car_efence_noti));
            message_noti.setChecked(SharePreferenceMsgUtils.getInstance()
                    .getNotiFenceSetting());
            listView = (ListView) findViewById(R.id.share_listview);
            listView.setVisibility(View.VISIBLE);
            logic = EfenceLogic.getInstance(this);
            VehicleLogic mVehicleLogic = Singlton
                    .getInstance(VehicleLogic.class);
            mSerialNo = mVehicleLogic.getCurrentCarCord().getSerial_no();
            // The listener is registered for event 1 before the request so the list result reaches
            // it; onDestroy removes it.
            logic.addListener(listener, new int[]{1});
            logic.getEfenceList(mSerialNo, null);
            showProgressDialog(getString(R.string.string_loading));
        } else {
            // Alarm mode shows only the switch, with no list.
            message_noti.setChecked(SharePreferenceMsgUtils.getInstance()
                    .getNotiAlarmSetting());
        }
        // Registered after the initial setChecked calls, so those don't write back; the later
        // setChecked from the server response does fire it and stores that value locally.
        message_noti
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (MessageContent.TYPE_TRIP_UNREAD_MSG.equals(type)) {
                            SharePreferenceMsgUtils.getInstance()
                                    .saveNotiTripSetting(isChecked);
                        } else if (MessageContent.TYPE_FENCE_UNREAD_MSG
                                .equals(type)) {
                            SharePreferenceMsgUtils.getInstance()
                                    .saveNotiFenceSetting(isChecked);
                        } else {
                            SharePreferenceMsgUtils.getInstance()
                                    .saveNotiAlarmSetting(isChecked);
                        }
                    }
                });
        chatInterface
                .getLittleHelpMessage(new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int stateCode, int cmdCode,
                                           int code, String msg, String s) {
                        // Only stateCode 4 is handled; the string must hold four comma-separated
                        // flags where "0" means on, in the order alarm, trip, fence, and a fourth
                        // flag not shown here. For "0,1,0,0" in trip mode, notis[1] is "1" and the
                        // switch turns off.
                        if (stateCode == 4) {
                            String[] notis = s.split(",");
                            // Any other flag count leaves the locally stored value on the switch.
                            if (message_noti != null && notis.length == 4) {
                                if (MessageContent.TYPE_TRIP_UNREAD_MSG
                                        .equals(type)) {
                                    message_noti
                                            .setChecked(notis[1].equals("0"));
                                } else if (MessageContent.TYPE_FENCE_UNREAD_MSG
                                        .equals(type)) {
                                    message_noti
                                            .setChecked(notis[2].equals("0"));
                                } else {
                                    message_noti
                                            .setChecked(notis[0].equals("0"));
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("NewApi")
    private void clearPopWindow() {
        // Builds a new Dialog on each call but shows it only when isUnique is true, so repeated
        // taps do not stack dialogs.
        View contentView = inflater.inflate(R.layout.aamsg_clear_talk_history,
                null);
        clearWindow = new Dialog(this, R.style.dialog_full);
        clearWindow.setContentView(contentView);
        clearWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
        // Uses the display width so the dialog spans the full screen width.
        int width = clearWindow.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = clearWindow.getWindow().getAttributes();
        params.width = width;
        clearWindow.getWindow().setAttributes(params);
        Button bt_clear = (Button) contentView.findViewById(R.id.bt_clear_talking);
        bt_clear.setOnClickListener(this);
        Button bt_cancle = (Button) contentView.findViewById(R.id.bt_cancle_clear);
        bt_cancle.setOnClickListener(this);
        // Only the back key is consumed; it closes the dialog and resets isUnique so it can be
        // opened again.
        clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean isKeyDown;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    clearWindow.dismiss();
                    isUnique = true;
                    isKeyDown = true;
                } else {
                    isKeyDown = false;
                }
                return isKeyDown;
            }
        });
        if (isUnique) {
            clearWindow.show();
            isUnique = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the row on this screen, both dialog buttons and the no-data view, since they all
        // register this activity as their listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_clear:// 清除消息
                clearPopWindow();
                break;
            case R.id.bt_clear_talking:
                showProgressDialog(getString(R.string.please_wait));
                // Database deletion runs on a pool thread keyed by this class's name, and the
                // result goes back through the handler.
                ThreadPoolManager.getInstance(
                        CarAlarmSettingActivitiy.class.getName())
                        .startTaskThread(new Runnable() {
                            @Override
                            public void run() {
                                // Returns without clearing anything if the pool thread was
                                // interrupted before the work started.
                                if (Thread.currentThread().isInterrupted()) {
                                    return;
                                }
                                if (Thread.currentThread().isInterrupted()) {
                                    return;
                                }
                                if (Thread.currentThread().isInterrupted()) {
                                    return;
                                }
                                // Each branch deletes stored messages of its kind, fires
                                // LittleHelp event 1 with that type, and clears the unread count
                                // for that type.
                                if (MessageContent.TYPE_TRIP_UNREAD_MSG
                                        .equals(type)) {
                                    DaoMaster.getInstance().getSession()
                                            .getLittleHelpDao().clearTripReport();
                                    Singlton.getInstance(LittleHelp.class)
                                            .fireEvent(
                                                    1,
                                                    new Object[]{MessageContent.TYPE_TRIP_UNREAD_MSG});
                                    Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153,
                                            MessageContent.TYPE_TRIP_UNREAD_MSG);
                                } else if (MessageContent.TYPE_FENCE_UNREAD_MSG
                                        .equals(type)) {
                                    DaoMaster.getInstance().getSession().getLittleHelpDao().clearElectronicfence();
                                    Singlton.getInstance(LittleHelp.class)
                                            .fireEvent(
                                                    1,
                                                    new Object[]{MessageContent.TYPE_FENCE_UNREAD_MSG});
                                    Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153,
                                            MessageContent.TYPE_FENCE_UNREAD_MSG);
                                } else {
                                    DaoMaster.getInstance().getSession().getLittleHelpDao().clearAlarmRemind();
                                    Singlton.getInstance(LittleHelp.class)
                                            .fireEvent(
                                                    1,
                                                    new Object[]{MessageContent.TYPE_ALARM_UNREAD_MSG});
                                    Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153,
                                            MessageContent.TYPE_ALARM_UNREAD_MSG);
                                }
                                // Sent after the deletion finishes so the progress and clear
                                // dialogs close on the main thread.
                                handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END);
                            }
                        });
                // Reset at once, while the dialog stays up until the clear task's message closes
                // it.
                isUnique = true;
                break;
            case R.id.bt_cancle_clear:
                clearWindow.dismiss();
                isUnique = true;
                break;
            // Retry view: reloads the fence list only after a failed load, not after an empty one.
            case R.id.no_data_click:
                if ("1".equals(failType)) {
                    showProgressDialog(getString(R.string.string_loading));
                    logic.getEfenceList(mSerialNo, null);
                } else if ("2".equals(failType)) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds keys "1" to "4" (alarm, trip, fence, and a fourth setting), each "0" when on and
        // "1" when off. The current type's key takes the switch state and the rest come from
        // preferences. A fence screen with the switch on and only trip off gives
        // {"1":"0","2":"1","3":"0","4":"0"}.
        if (message_noti != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (MessageContent.TYPE_TRIP_UNREAD_MSG.equals(type)) {
                    jsonObject.put("1", SharePreferenceMsgUtils.getInstance()
                            .getNotiAlarmSetting() ? "0" : "1");
                    jsonObject.put("2", message_noti.isChecked() ? "0" : "1");
                    jsonObject.put("3", SharePreferenceMsgUtils.getInstance()
                            .getNotiFenceSetting() ? "0" : "1");
                    jsonObject.put("4", SharePreferenceMsgUtils.getInstance()
                            .getNotiMySetting() ? "0" : "1");
                } else if (MessageContent.TYPE_FENCE_UNREAD_MSG.equals(type)) {
                    jsonObject.put("1", SharePreferenceMsgUtils.getInstance()
                            .getNotiAlarmSetting() ? "0" : "1");
                    jsonObject.put("2", SharePreferenceMsgUtils.getInstance()
                            .getNotiTripSetting() ? "0" : "1");
                    jsonObject.put("3", message_noti.isChecked() ? "0" : "1");
                    jsonObject.put("4", SharePreferenceMsgUtils.getInstance()
                            .getNotiMySetting() ? "0" : "1");
                } else {
                    jsonObject.put("1", message_noti.isChecked() ? "0" : "1");
                    jsonObject.put("2", SharePreferenceMsgUtils.getInstance()
                            .getNotiTripSetting() ? "0" : "1");
                    jsonObject.put("3", SharePreferenceMsgUtils.getInstance()
                            .getNotiFenceSetting() ? "0" : "1");
                    jsonObject.put("4", SharePreferenceMsgUtils.getInstance()
                            .getNotiMySetting() ? "0" : "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chatInterface.ignoreLittleHelpMessage(jsonObject.toString());
            LogUtilMsg
                    .e("ChatSettingActivity------------------>",
                            jsonObject.toString());
        }
        // Joins the ids of the selected trip items into a comma list for the server.
        if (MessageContent.TYPE_TRIP_UNREAD_MSG.equals(type)) {// 行程单提醒
            String str_ids = "";
            // mAdapter exists only in trip mode, which this branch requires.
            HashMap<Integer, Boolean> map = mAdapter.getisSelected();
            if (map != null && map.size() > 0) {
                for (int m = 0; m < map.size(); m++) {
                    // Walks positions 0..size-1, relying on the map keys being the consecutive
                    // positions built in onCreate.
                    if (map.get(m)) {
                        str_ids += listdata.get(m).getItemId() + ",";
                    }
                }
            }
            // Drops the trailing comma: selections at positions 0 and 2 of ids 3, 5, 7 give "3,7,"
            // and then "3,7"; with nothing selected the string stays empty.
            if (str_ids.contains(",")) {
                str_ids = str_ids.substring(0, str_ids.lastIndexOf(","));
            }
            // The selection is saved only when the items were loaded, so a failed load does not
            // switch every reminder off.
            if (listdata != null) {
                // The update response is ignored, since the activity is already closing.
                carArchivesInterface.updateReminderInfo(mMineCarId, mSerialNo, str_ids, typeId,
                        new HttpResponseCallBack() {
                            @Override
                            public void onResponse(int state, int cmd, int code, String msg) {
                            }
                        });
            }
        }
        if (MessageContent.TYPE_FENCE_UNREAD_MSG.equals(type)) {// 电子围栏
            // efences stays null unless a load succeeded, so nothing is sent when the list never
            // loaded.
            if (efences != null) {
                JSONArray array = new JSONArray();

                for (int i = 0; i < efences.size(); i++) {
                    // Each fence becomes {"id": bounds id, "if_on": state}, where the adapter's
                    // if_on is 0 for no alerts, 1 for entering, 2 for leaving and 3 for both.
                    Map<String, Long> json = new HashMap<String, Long>();
                    json.put("id", Long.valueOf(efences.get(i).getBounds_id()));
                    json.put("if_on", Long.valueOf(efences.get(i).getIf_on()));
                    array.put(new JSONObject(json));
                }

                // Sends every fence's state in one call, including any changes made in the adapter
                // rows.
                logic.setMutiEfenceAlarm(array.toString());
            }
            // Pairs with addListener in onCreate.
            logic.removeListener(listener);
        }
    }

    /**
     * Set only in fence mode; the no-data retry and the event 2 reload call it.
     */
    private EfenceLogic logic;
    /**
     * Event 1 carries the list result with a flag in args[0] ("suc", "empty" or another value for
     * failure) and, on success, the fence list in args[1]; event 2 reloads the list.
     */
    PropertyListener listener = new PropertyListener() {
        @Override
        public void onMessageReceive(Object sender, int eventID, Object... args) {
            String flag = args[0].toString();
            switch (eventID) {
                case 1:
                    dismissProgressDialog();
                    if (flag.equals("suc")) {
                        resetTitleRightMenu(R.drawable.titlebar_sure_icon);
                        // The list is kept by reference, so the adapter's if_on edits are what
                        // onDestroy later uploads.
                        efences = (List<EFence>) args[1];
                        // A new adapter per successful load; its constructor marks each fence
                        // expanded.
                        listView.setAdapter(new EFenceAdapter());
                    } else if (flag.equals("empty")) {
                        failType = "2";
                    } else {
                        failType = "1";
                    }
                    break;
                case 2:
                    dismissProgressDialog();
                    // Event 2 shows no new progress dialog and asks for the list again; the answer
                    // comes back as event 1.
                    logic.getEfenceList(mSerialNo, null);
                    break;
            }
        }
    };
    /**
     * Shared by the listener, the adapter and onDestroy.
     */
    private List<EFence> efences;

    /**
     * Inner class reading the activity's efences field directly, so a reload with a new list needs
     * a new adapter.
     */
    class EFenceAdapter extends BaseAdapter {
        public EFenceAdapter() {
            initStatus();
        }

        /**
         * Sets isCheck on each fence so every row opens expanded; isCheck only controls expansion,
         * not the alert state.
         */
        private void initStatus() {
            if (efences != null && efences.size() > 0) {
                for (int i = 0; i < efences.size(); i++) {
                    efences.get(i).setCheck(true);
                }
            }
        }

        @Override
        public int getCount() {
            // Gives 0 rows when the list is null or empty, so getItem and getView are not called.
            return efences != null && efences.size() > 0 ? efences.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return efences.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Captured as final so the row's click listeners edit this fence object directly.
            final EFence data = efences.get(position);
            // Recycled rows are reused; every view state below is reset for the new position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.efence_list_item, null);
            }
            RelativeLayout group = (RelativeLayout) convertView
                    .findViewById(R.id.group_layout);
            final LinearLayout child = (LinearLayout) convertView
                    .findViewById(R.id.child_layout);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final CheckBox check = (CheckBox) convertView
                    .findViewById(R.id.group_check);
            final CheckBox checkInto = (CheckBox) convertView
                    .findViewById(R.id.into_check);
            final CheckBox checkOut = (CheckBox) convertView
                    .findViewById(R.id.out_check);

            // The child area with the entering and leaving boxes is visible only while the row is
            // expanded.
            if (data.isCheck) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
            name.setText(data.getName());

            // Maps if_on to the three boxes: 0 none, 1 entering only, 2 leaving only, 3 all three;
            // any other value leaves the boxes as they were in a recycled row.
            switch (data.getIf_on()) {
                case 0:
                    check.setChecked(false);
                    checkInto.setChecked(false);
                    checkOut.setChecked(false);
                    break;
                case 1:
                    check.setChecked(false);
                    checkInto.setChecked(true);
                    checkOut.setChecked(false);
                    break;
                case 2:
                    check.setChecked(false);
                    checkInto.setChecked(false);
                    checkOut.setChecked(true);
                    break;
                case 3:
                    check.setChecked(true);
                    checkInto.setChecked(true);
                    checkOut.setChecked(true);
                    break;
            }

            // Toggles expansion and stores it in the fence so the row keeps its state when
            // rebound.
            group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.isCheck) {
                        child.setVisibility(View.GONE);
                        data.setCheck(false);
                    } else {
                        child.setVisibility(View.VISIBLE);
                        data.setCheck(true);
                    }
                }
            });

            // The master box sets both child boxes to match and sets if_on to 3 or 0.
            check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check.isChecked()) {
                        checkInto.setChecked(true);
                        checkOut.setChecked(true);
                        data.setIf_on(3);
                    } else {
                        checkInto.setChecked(false);
                        checkOut.setChecked(false);
                        data.setIf_on(0);
                    }
                }
            });

            // Recomputes if_on from the two child boxes as entering 1 plus leaving 2; with both
            // checked it gives 3 and checks the master box, otherwise the master box is cleared.
            checkInto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkInto.isChecked()) {
                        if (checkOut.isChecked()) {
                            check.setChecked(true);
                            data.setIf_on(3);
                        } else {
                            check.setChecked(false);
                            data.setIf_on(1);
                        }
                    } else {
                        if (checkOut.isChecked()) {
                            check.setChecked(false);
                            data.setIf_on(2);
                        } else {
                            check.setChecked(false);
                            data.setIf_on(0);
                        }
                    }
                }
            });

            // Uses the same computation as the entering box, so a click on either child gives the
            // same result for the same box states.
            checkOut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkInto.isChecked()) {
                        if (checkOut.isChecked()) {
                            check.setChecked(true);
                            data.setIf_on(3);
                        } else {
                            check.setChecked(false);
                            data.setIf_on(1);
                        }
                    } else {
                        if (checkOut.isChecked()) {
                            check.setChecked(false);
                            data.setIf_on(2);
                        } else {
                            check.setChecked(false);
                            data.setIf_on(0);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Null until the first clearPopWindow call; each later call replaces it.
     */
    private Dialog clearWindow = null;
}
