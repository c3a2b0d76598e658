/*
 * Settings screen for one of two public chat accounts, chosen by the "id" intent extra: it toggles
 * do-not-disturb on that account's roster entry, loads its shop profile from the network, and lets
 * the user clear its chat history. onCreate makes sure a roster row exists before reading its
 * notify flag, and the switch listener writes the flag back on each toggle. Clearing runs in
 * steps: a tap on the clear row opens a dialog, its confirm button deletes data on a pool thread,
 * and the handler then closes the progress and dialog on the main thread. isUnique is false while
 * a clear dialog is showing and is set back to true on every path that closes or confirms it.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.widget.CheckView;

import message.business.MessageParameters;

public class GoloPublicSettingActivity extends BaseWithLoadingViewActivity implements CompoundButton.OnCheckedChangeListener{
    private RelativeLayout message_clear;
    private CheckView message_noti;
    private String id;
    private boolean notify_val;
    private RosterEntity contactEntity;
    private ImageView shopHeadImageView;
    private TextView shopName;
    private TextView shopID;
    private TextView shopIntroduction;
    private RelativeLayout layoutCall;
    private ShopsInterface shopsInterface;
    private ShopInformationEntity informationEntity;
    /**
     * Starts true so the first tap on the clear row can show the dialog.
     */
    private boolean isUnique = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopsInterface = new ShopsInterface(context);
        id = getIntent().getStringExtra("id");
        String title;
        // GOLO_GROUP gets the group title; any other id falls back to the news title.
        if (id.equals(MessageParameters.GOLO_GROUP)) {
            title = context.getString(R.string.golo_group);
        } else {
            title = context.getString(R.string.golo_news);
        }
        // The layout passed here supplies every view that the findViewById calls below look up.
        this.initView(R.drawable.six_back, title, R.layout.aamsg_golo_public_setting,new int[] {});
        message_noti = (CheckView) this.findViewById(R.id.message_noti);
        message_clear = (RelativeLayout) this.findViewById(R.id.message_clear);
        message_clear.setOnClickListener(this);
        layoutCall = (RelativeLayout) this.findViewById(R.id.layout_call);
        shopHeadImageView = (ImageView) this.findViewById(R.id.imgview_launch_shop_head);
        shopName = (TextView) this.findViewById(R.id.txt_launch_shop_name);
        shopID = (TextView) this.findViewById(R.id.txt_launch_shop_id);
        shopIntroduction = (TextView) this.findViewById(R.id.txt_launch_shop_introduction);
        layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number held in the golo_group_call string resource.
                Utils.actionCall(context, getString(R.string.golo_group_call));
            }
        });
        //消息免打扰
        if (MessageParameters.GOLO_NEWS.equals(id)) {
            // Looks up the news roster entry. If it is missing, a single-type public entry with a
            // localized nickname is created and saved, so the notify flag has a stored row to live
            // in.
            contactEntity = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(MessageParameters.GOLO_NEWS,
                    RosterDao.Type.single);
            if (contactEntity == null) {
                contactEntity = new RosterEntity(MessageParameters.GOLO_NEWS, RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_news));
                contactEntity.setRoster_roles(MessageContent.ROSTER_PUBLIC);
                DaoMaster.getInstance().getSession().getRosterDao().saveRoster(contactEntity);
            }
        }
        if (MessageParameters.GOLO_GROUP.equals(id)) {
            // Same lookup-or-create step as the news branch, keyed on the group id.
            contactEntity = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(MessageParameters.GOLO_GROUP,
                    RosterDao.Type.single);
            if (contactEntity == null) {
                contactEntity = new RosterEntity(MessageParameters.GOLO_GROUP, RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_group));
                contactEntity.setRoster_roles(MessageContent.ROSTER_PUBLIC);
                DaoMaster.getInstance().getSession().getRosterDao().saveRoster(contactEntity);
            }
        }
        // A notify value of "0" means muted and shows the switch off; any other value, such as
        // "1", shows it on. The listener is attached only after this, so the value just loaded
        // does not trigger a save.
        message_noti.setChecked(!contactEntity.getNotify().equals("0"));
        message_noti.setOnCheckedChangeListener(this);
        if (informationEntity == null) {
            if (Utils.isNetworkAccessiable(context)) {
                this.showProgressDialog(getString(R.string.string_loading));
                // The progress dialog shown above is dismissed inside the callback whatever the
                // outcome, so a failed request still clears it.
                shopsInterface.getShopInformation(id, new HttpResponseEntityCallBack<ShopInformationEntity>() {
                    @Override
                    public void onResponse(int stateCode, int cmdCode, int code, String msg,final ShopInformationEntity result) {
                        // All view updates from the response go through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs stateCode 4, code 0 and a non-null result. On any
                                // other response the views keep their layout defaults, and the
                                // call row stays in whatever state the layout gives it.
                                if (stateCode == 4 && code == 0 && result != null) {
                                    informationEntity = result;
                                    if(MessageParameters.GOLO_GROUP.equals(id)){
                                        layoutCall.setVisibility(View.VISIBLE);
                                        shopHeadImageView.setImageResource(R.drawable.golo_group);
                                    }
                                    // Empty fields leave the existing text in place instead of
                                    // blanking it.
                                    if (!StringUtils.isEmpty(informationEntity.getShop_name())) {
                                        shopName.setText(informationEntity.getShop_name());
                                    }
                                    if (!StringUtils.isEmpty(informationEntity.getShop_id())) {
                                        // The shop id gets a prefix, so an id of "123" is shown as
                                        // "ID:123".
                                        shopID.setText("ID:" + informationEntity.getShop_id());
                                    }
                                    if (!StringUtils.isEmpty(informationEntity.getShop_introduction())) {
                                        shopIntroduction.setText(informationEntity.getShop_introduction());
                                    }
                                }
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            } else {
                Toast.makeText(context, R.string.no_network_info, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.message_noti:
                if(b)
                    contactEntity.setNotify("1");
                else
                    contactEntity.setNotify("0");
                notify_val = b;
                DaoMaster.getInstance().getSession().getRosterDao().saveRoster(contactEntity);
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on every clearPopWindow call, and this field holds the latest one. The
     * cancel button and the handler both dismiss whatever it points to.
     */
    private Dialog clearWindow = null;

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The base class sees every click first; the cases below handle only this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_clear:
                clearPopWindow();
                break;
            case R.id.bt_clear_talking:
                showProgressDialog(this.getString(R.string.please_wait));
                // Deletion runs on a pool thread keyed by this class name, so the database work
                // stays off the UI thread.
                ThreadPoolManager.getInstance(GoloPublicSettingActivity.class.getName()).startTaskThread(
                        new Runnable() {

                            @Override
                            public void run() {
                                // Skips all the work if the pool thread has already been
                                // interrupted.
                                if (!Thread.currentThread().isInterrupted() && !Thread.currentThread().isInterrupted()
                                        && !Thread.currentThread().isInterrupted()) {
                                    // Removes the history entry and every stored message for this
                                    // room, both as single-type chats.
                                    DaoMaster.getInstance().getSession().getHistoryDao()
                                            .deleteHistory(id, MessageParameters.Type.single);
                                    DaoMaster.getInstance().getSession().getMessageDao()
                                            .clearMessageByRoom(id, MessageParameters.Type.single.name());
                                    // Tells the main-thread handler to close the progress and the
                                    // dialog. The broadcast then lets any receiver registered for
                                    // this action know the data is gone.
                                    handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END);
                                    Intent intent = new Intent();
                                    intent.setAction("com.zenmeno.golo3.chat.cleardata");
                                    sendBroadcast(intent);
                                }
                            }
                        });
                // isUnique is reset as soon as the task is queued, while the dialog stays open
                // until the handler closes it.
                isUnique = true;
                break;
            case R.id.bt_cancle_clear:
                clearWindow.dismiss();
                isUnique = true;
                break;

        }
    }

    @SuppressLint("NewApi")
    private void clearPopWindow() {
        View contentView = inflater.inflate(R.layout.aamsg_clear_talk_history, null);
        clearWindow = new Dialog(this, R.style.dialog_full);
        clearWindow.setContentView(contentView);
        clearWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
        // Stretches the dialog to the full display width.
        int width = clearWindow.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = clearWindow.getWindow().getAttributes();
        params.width = width;
        clearWindow.getWindow().setAttributes(params);
        Button bt_clear = (Button) contentView.findViewById(R.id.bt_clear_talking);
        bt_clear.setOnClickListener(this);
        Button bt_cancle = (Button) contentView.findViewById(R.id.bt_cancle_clear);
        bt_cancle.setOnClickListener(this);
        clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and resets isUnique. Returning true consumes the key
                // so the activity does not also handle it; other keys return false and pass
                // through.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    clearWindow.dismiss();
                    isUnique = true;
                    return true;
                }
                return false;
            }
        });
        // While a dialog is showing isUnique is false, so repeated taps still build a new dialog
        // but never show it.
        if (isUnique) {
            clearWindow.show();
            isUnique = false;
        }

    }

    /**
     * Code the clear task sends when deletion finishes; it is the only message value the handler
     * acts on.
     */
    private static final int CLEAR_MESSAGE_DATE_END = 100312;

    /**
     * Created on the main thread during construction, so it is bound to the main looper and
     * handleMessage can touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_MESSAGE_DATE_END:
                    dismissProgressDialog();
                    clearWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
