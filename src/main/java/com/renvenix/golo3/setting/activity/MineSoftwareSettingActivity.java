/*
 * Builds the account settings screen as a list of clickable rows plus a logout button, and sends
 * each row's click to another screen or dialog. Password change and phone rebinding both pass
 * through a password-check dialog. findPassword collects the input, ModifyPassWordOperate checks
 * its length and submits it through PersonalInformationInterface, and the check_pwd value set
 * beforehand picks the screen that opens on success. Logout clears shared message, connection,
 * service and user state on a worker thread, then posts back to the main thread to open a login
 * screen. The SHARE_* statics are filled in onCreate and read by the share dialog.
 */
package com.renvenix.golo3.setting.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.databinding.ImSoftwareSettingBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.task.SharePreferenceMsgUtils;
import message.tools.MessageThreadPoolManager;
import message.xmpp.XConnection;

public class MineSoftwareSettingActivity extends BaseWithLoadingViewActivity {
    /**
     * These are public statics, so the share values are shared across the process. Only
     * SHARE_TITLE has an initial value; the other three stay null until onCreate assigns them.
     */
    public static String SHARE_TITLE = "示例汽车助手";
    public static String SHARE_LINK_URL;
    public static String SHARE_CONTENT;
    public static String SHARE_LOGO_URL;

    ImSoftwareSettingBinding binding;
    /**
     * Rows in display order. refreshBindMobileView finds the phone row in this list by its id.
     */
    private List<BaseView> baseViews;
    // 0: change password, 1: bind/change mobile after password check
    private int check_pwd;
    /**
     * Builder of the current password-check dialog. findPassword replaces it on each call, and the
     * success branch in ModifyPassWordOperate dismisses through it.
     */
    private MaterialDialog.Builder dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init can finish the activity early when no user is logged in, but the share fields below
        // are still assigned after it returns.
        init();
        SHARE_LINK_URL = getString(R.string.official_website);
        SHARE_CONTENT = resources.getString(R.string.software_share_friend_title_string);
        SHARE_LOGO_URL = new IconUrlsConfigLogic(this).getUrl4Key("icon2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen resumes, so the phone row title follows the current
        // is_bind_mobile value, including after coming back from another screen.
        refreshBindMobileView();
    }

    /**
     * Only the value "0" gives the bind title; any other value, including null, gives the change
     * title. Nothing happens if baseViews holds no bind_mobile row.
     */
    void refreshBindMobileView() {
        BaseView item = BaseViewUtils.getBaseView(baseViews, R.id.bind_mobile);
        if (item != null) {
            String is_bind_mobile = UserInfoManager.getInstance().getUserInfo().is_bind_mobile;
            if (is_bind_mobile != null) {
                if ("0".equals(is_bind_mobile)) {
                    item.title(R.string.bind_phone_num);
                } else {
                    item.title(R.string.change_phone_number);
                }
            } else {
                item.title(R.string.change_phone_number);
            }
        }
    }

    private void init() {
        binding = DataBindingUtil.inflate(inflater, R.layout.im_software_setting, null, false);
        initView(R.drawable.six_back, R.string.im_software_setting, binding.getRoot());

        baseViews = new ArrayList<>();
        // baseViews is already an empty list at this point, so the later refreshBindMobileView
        // call from onResume finds no row.
        if(UserInfoManager.getInstance().getUserInfo() == null){
            finishActivity();
            return;
        }
        // The password row is added only when is_pwd is 1. For any other value the update_psw case
        // below is never reached.
        if(UserInfoManager.getInstance().getUserInfo().is_pwd == 1){
            baseViews.add(new BaseView(this)
                    .title(R.string.change_password)
                    .id(R.id.update_psw));
        }
        baseViews.add(new BaseView(this)
                .title(R.string.change_car_control_password)
                .id(R.id.control_pwd));
                baseViews.add(new BaseView(this)
                .title(R.string.bind_phone_num)
                .id(R.id.bind_mobile));
                baseViews.add(new BaseView(this)
                .title(R.string.share_to_gay)
                .intervalHeight(intervalHeight)
                .intervalColor(intervalColor)
                .id(R.id.share_friends));
                baseViews.add(new BaseView(this)
                .title(R.string.offline_map)
                .id(R.id.offline_map));
        // Clicks are dispatched by the view id each row received through id(), not by position, so
        // rows can be reordered without touching the switch.
        BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (view.getId()) {
                    case R.id.bind_mobile:
                        // Set before branching so that a successful password check in
                        // ModifyPassWordOperate opens ChangePhoneNumber.
                        check_pwd = 1;
                        // Only is_pwd 0 skips the check. Any other value opens the password dialog
                        // first.
                        if (UserInfoManager.getInstance().getUserInfo().is_pwd == 0) {// 直接去绑定
                            showActivity(ChangePhoneNumber.class);
                        } else {
                            findPassword();
                        }
                        break;
                    case R.id.control_pwd:
                        // Changing the vehicle-control password needs a bound phone. With an empty
                        // mobile, a dialog offers ChangePhoneNumber instead.
                        String mobile = UserInfoManager.getInstance().getUserInfo().mobile;
                        if(StringUtils.isEmpty(mobile)){
                            new MaterialDialog.Builder(MineSoftwareSettingActivity.this)
                                    .content("抱歉,您还没有绑定手机号码,无法修改车辆控制密码!")
                                    .negativeText(R.string.Cancel)
                                    .positiveText(R.string.bind_phone)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            showActivity(ChangePhoneNumber.class);
                                        }
                                    })
                                    .show();
                            // Leaves the switch so ChangeControlPwdActivity is not opened as well.
                            break;
                        }
                        showActivity(ChangeControlPwdActivity.class);
                        break;
                    case R.id.update_psw:
                        // 0 makes a successful check open ChangePawActivity with the entered
                        // password.
                        check_pwd = 0;
                        findPassword();
                        break;
                    case R.id.share_friends:
                        // Uses the static SHARE_* values that onCreate assigned.
                        new ShareDiag.Builder(MineSoftwareSettingActivity.this)
                                .url(SHARE_LINK_URL)
                                .title(SHARE_TITLE)
                                .content(SHARE_CONTENT)
                                .logoUrl(SHARE_LOGO_URL)
                                .build()
                                .show();
                        break;
                    case R.id.offline_map:
                        showActivity(OfflineMapActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets the phone row title as soon as the rows exist; onResume repeats this later.
        refreshBindMobileView();
        // The activity is its own listener, and onClick sends logout_button to exit.
        binding.logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_button:
                exit();
                break;

            default:
                break;
        }
    }

    private void exit() {
        // The main-thread runnable at the end of the teardown dismisses this progress dialog.
        showProgressDialog("退出...");
        // Teardown runs as a task on a ThreadPoolManager pool keyed by this class's simple name.
        // ThreadPoolManager.release is called only at the end, from the main thread.
        ThreadPoolManager.getInstance(MineSoftwareSettingActivity.class.getSimpleName())
                .startTaskThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empties the static contact, group and message collections held in
                        // MessageContent.
                        MessageContent.rosterList.clear();
                        MessageContent.groupList.clear();
                        MessageContent.msg_data.clear();
                        MessageContent.public_data.clear();
                        NotificationManager mNotificationManager = (NotificationManager) ApplicationConfig.context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // 消除标記
                        mNotificationManager.cancel(0);
                        GoloCacheManager.getEventListeners().clear();
                        // Disconnects, unregisters and then releases XConnection, in that order,
                        // fetching the instance through getInstance for the first two steps.
                        XConnection.getInstance().disConnect();
                        XConnection.getInstance().unregisterReceiver();
                        XConnection.release();
                        // These static flags of the message layer are set back to false and the
                        // counter to zero.
                        ReceiveTask.isShowUnReadMsg = false;
                        GoloService.isRecOffMsgEnd = false;
                        MessageParameters.isNoticeOfflineRecEnd = false;
                        GoloService.isDEALINGMSG = false;
                        GoloService.createCount = 0;
                        Intent intent2 = new Intent(MineSoftwareSettingActivity.this, GoloMessageService.class);
                        // Stops GoloMessageService, then cancels all pending requests and releases
                        // the message thread pool.
                        stopService(intent2);
                        BaseInterface.cancelAllRequest();
                        MessageThreadPoolManager.release();
                        MessageMainFragment.isCreate = false;
                        // DaoMaster is released only when ApplicationConfig still holds a
                        // non-empty user id.
                        if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
                            DaoMaster.release();
                        }
                        SharePreferenceMsgUtils.release();
                        UserInfoManager.getInstance().cleanToken();
                        // VehicleLogic's local data is cleared through Singlton before removeAll
                        // drops the instances Singlton holds.
                        Singlton.getInstance(VehicleLogic.class).cleanLocal();
                        Singlton.removeAll();

                        // Dismissing the dialog and navigating happen on the main thread, so this
                        // work is posted to ApplicationConfig.handler.
                        ApplicationConfig.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                UserInfoManager userInfoManager = UserInfoManager
                                        .getInstance();
                                String showAccount = userInfoManager
                                        .getShowAcount();
                                // A non-empty stored display account leads to LoginActivity,
                                // otherwise to AccountPswLoginActivity. In both cases
                                // finishOtherActivity receives the target and GoloMainActivity.
                                if (!StringUtils.isEmpty(showAccount)) {
                                    skipActivity(LoginActivity.class);
                                    finishOtherActivity(LoginActivity.class,
                                            GoloMainActivity.class);
                                } else {
                                    skipActivity(AccountPswLoginActivity.class);
                                    finishOtherActivity(AccountPswLoginActivity.class,
                                            GoloMainActivity.class);
                                }
                                // The thread pool is released last, after the teardown task on it
                                // has finished its work.
                                ThreadPoolManager.release();
                            }
                        });
                    }
                });
    }
    /**
     * Replaces any earlier builder and shows a new masked password dialog limited to 6 to 20
     * characters by inputRange. The text is read only when the positive button is pressed.
     */
    private void findPassword() {
        if(dialog != null && !isFinishing()){
            if(dialog.build().isShowing()){
                dialog.build().dismiss();
            }
            dialog = null;
        }
        dialog = new MaterialDialog.Builder(this);
        dialog.title(R.string.safe_check)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.please_input_length_psw), "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                }
                            }
                ).inputRange(6, 20)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The input is read straight from the dialog's edit text, because the
                        // input callback above has an empty body.
                        ModifyPassWordOperate(dialog.getInputEditText().getText().toString());
                    }
                })
                .show();

    }

    /**
     * Length is checked here before any request is sent: empty shows psw_not_null, under 6 shows
     * pwd_short, over 20 shows pwd_long. For example, a 5-character input never reaches
     * modifyPassword.
     */
    private void ModifyPassWordOperate(final String paw) {
        if ("".equals(paw)) {
            showToast(R.string.psw_not_null);
        } else {
            if (paw.length() < 6) {
                showToast(R.string.pwd_short);
            } else if (paw.length() > 20) {
                showToast(R.string.pwd_long);
            } else {
                // The callback dismisses this progress dialog whatever the result code.
                showProgressDialog(getString(R.string.string_sending));
                PersonalInformationInterface personalInformationInterface = new PersonalInformationInterface(context);

                personalInformationInterface.modifyPassword(paw, null, "2", new BaseInterface.HttpResponseEntityCallBack() {
                    @Override
                    public void onResponse(final int code, final String msg, final Object o) {

                        // The response handling is posted with runOnUiThread because it dismisses
                        // dialogs, shows toasts and starts activities.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Code 0 opens the follow-up screen; any other code shows the
                                // returned msg as a toast.
                                if (code == 0) {
                                    if (dialog != null) {
                                        dialog.build().dismiss();
                                    }

                                    showToast(R.string.seller_shop_ok);
                                    // check_pwd 0 opens ChangePawActivity with the checked
                                    // password under "paw"; any other value opens
                                    // ChangePhoneNumber.
                                    if (check_pwd == 0) {
                                        if (dialog != null) {
                                            dialog.build().dismiss();
                                        }
                                        Intent intent1 = new Intent(context, ChangePawActivity.class);
                                        intent1.putExtra("paw", paw);
                                        context.startActivity(intent1);
                                    } else {
                                        Intent intent1 = new Intent(context, ChangePhoneNumber.class);
                                        String mobile = UserInfoManager.getInstance().getUserInfo().mobile;
                                        // The "phone" extra is always set, and it is empty when no
                                        // mobile is stored.
                                        if(!StringUtils.isEmpty(mobile)) {
                                            intent1.putExtra("phone", mobile);
                                        }else{
                                            intent1.putExtra("phone", "");
                                        }
                                        startActivity(intent1);
                                    }
                                } else {
                                    showToast(msg);
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
