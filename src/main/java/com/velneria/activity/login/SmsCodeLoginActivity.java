/*
 * Lets a user sign in with a phone number and a one-time SMS code. Text watchers keep the login
 * button enabled only while both fields hold text. The send-code button asks RegistLogic for a
 * code, and login() asks LoginLogic to sign in once READ_PHONE_STATE is granted. Both logic
 * objects report back through onMessageReceive with event 1, where result code 0 means success: a
 * code request starts a one-second countdown on the send button, and a login opens the next
 * screen. The countdown state lives in allTime, the send button's tag and a named timer, and
 * stopPolling resets all three together.
 */
package com.velneria.activity.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeLoginActivity extends BaseActivity {
    
    /**
     * All view access goes through this binding, so it must be set before checkLoginBtnState or
     * any listener runs.
     */
    SixSmsCodeLoginBinding sixSmsCodeLoginBinding;
    
    /**
     * Sends the verification-code request; its result comes back in onMessageReceive with a
     * RegistLogic sender.
     */
    RegistLogic registLogic;
    
    /**
     * Sends the login request; its result comes back in onMessageReceive with a LoginLogic sender.
     */
    LoginLogic loginLogic;
    
    /**
     * Seconds left on the resend countdown. Each timer tick lowers it by one, and stopPolling sets
     * it back to 60.
     */
    private int allTime = 60;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixSmsCodeLoginBinding = DataBindingUtil.inflate(inflater, R.layout.six_sms_code_login, null, false);
        initView(sixSmsCodeLoginBinding.getRoot());
        // Runs once before anything is typed, so the button starts disabled while the fields are
        // empty.
        checkLoginBtnState();
        sixSmsCodeLoginBinding.setSmsCodeLoginHanlder(new SmsCodeLoginHanlder(this));
        sixSmsCodeLoginBinding.setUserInfoManager(UserInfoManager.getInstance());
        registLogic = new RegistLogic(this);
        // Registers this activity for event 1, the only event onMessageReceive handles from either
        // logic object.
        registLogic.addListener(this, 1);
        loginLogic = new LoginLogic(this);
        loginLogic.addListener(this,1);
        
        // Re-checks the login button on every edit of the phone field; the code field gets the
        // same watcher below.
        sixSmsCodeLoginBinding.phone.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnState();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        sixSmsCodeLoginBinding.code.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnState();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
       
        // Pressing Done on the keyboard in the code field submits like the login button; returning
        // false for other actions leaves them to the system.
        sixSmsCodeLoginBinding.code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    login();
                    return true;
                }
                return false;
            }
        });

        sixSmsCodeLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // No login starts when Utils.isTooWorryClick returns true for this press.
                if(!Utils.isTooWorryClick()){
                    login();
                }
            }
        });
        
        sixSmsCodeLoginBinding.sendCode.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A non-null tag marks a running countdown
                if (v.getTag() == null) {
                    // The number is checked before any request is sent; an invalid number only
                    // shows a toast.
                    final String phone = sixSmsCodeLoginBinding.phone.getText().toString();
                    if (!Utils.isMobileNO2Contact(phone)) {
                        showToast(R.string.phone_format_error);
                    } else {
                        // The Runnable given to the progress dialog dismisses it, cancels the
                        // pending code request and resets the countdown state through stopPolling.
                        GoloProgressDialog.showProgressDialog(SmsCodeLoginActivity.this, com.chad.library.R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                GoloProgressDialog.dismissProgressDialog(SmsCodeLoginActivity.this);
                                registLogic.cannelRequest();
                                stopPolling();
                            }
                        });
                        // The request carries the phone number as req_info together with a fixed
                        // isres value.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("req_info", phone);
                        params.put("isres", "3");
                        registLogic.getVerifyCode(params);
                    }
                }
            }
        });
    }

    
    /**
     * The login button is enabled only when both fields are non-empty. The disabled state uses the
     * plain drawable and the enabled state uses the selector. For example, a filled phone field
     * with an empty code field leaves the button disabled.
     */
    private void checkLoginBtnState(){
        String phone = sixSmsCodeLoginBinding.phone.getText().toString();
        String code = sixSmsCodeLoginBinding.code.getText().toString();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            sixSmsCodeLoginBinding.login.setEnabled(false);
            sixSmsCodeLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners);
        } else {
            sixSmsCodeLoginBinding.login.setEnabled(true);
            sixSmsCodeLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }
    
    
    /**
     * Checks the phone format first and then that the code is non-empty, showing a toast for the
     * first check that fails. Only when both pass does it request READ_PHONE_STATE under request
     * code 1000 and send the login from the success callback.
     */
    private void login() {
        final String phone = sixSmsCodeLoginBinding.phone.getText().toString();
        if (!Utils.isMobileNO2Contact(phone)) {
            showToast(R.string.phone_format_error);
        } else {
            final String code = sixSmsCodeLoginBinding.code.getText().toString();
            if (StringUtils.isEmpty(code)) {
                showToast(R.string.verify_code_notnull);
            } else {
                
                isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
                    
                    @Override
                    public void otherPermissionNotGet(int requestCode) {
                        
                    }
                    
                    @Override
                    public void onAllSuccessful(int requestCode) {
                        // The parameters are built only after the grant because tm.getDeviceId
                        // needs READ_PHONE_STATE. "time" is the current epoch time in
                        // milliseconds, written as a decimal string.
                        Map<String, String> loginParams = new ArrayMap<String, String>();
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        loginParams.put("login_key", phone);
                        loginParams.put("verify_code", code);
                        loginParams.put("imei", tm.getDeviceId());
                        loginParams.put("d_model", Build.MODEL);
                        loginParams.put("app_id", ApplicationConfig.appInfo.app_id);
                        loginParams.put("time", Long.toString(System.currentTimeMillis()));
                        loginParams.put("system_ver", "Android " + android.os.Build.VERSION.RELEASE);
                        // Cancelling this dialog's action dismisses it and cancels the login
                        // request; unlike the code request, it has no countdown to reset.
                        GoloProgressDialog.showProgressDialog(SmsCodeLoginActivity.this, R.string.loading_login,new Runnable() {
                            @Override
                            public void run() {
                                GoloProgressDialog.dismissProgressDialog(SmsCodeLoginActivity.this);
                                loginLogic.cannelRequest();
                            }
                        });
                        loginLogic.login(loginParams);
                    }
                    
                    @Override
                    public void allPermissionDialogsNotShow(int requestCode) {
                        // This callback calls requestPermissionRationales with a fixed label
                        // string.
                        requestPermissionRationales("\u7535\u8bdd\u6743\u9650");
                    }

                    @Override
                    public void cannelSetting() {
                    }
                }, android.Manifest.permission.READ_PHONE_STATE);
            }
        }
    }
    
    
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... objects) {
        // The base class handles the message first, then the sender's type picks which branch
        // runs.
        super.onMessageReceive(sender, eventID, objects);
        if(sender instanceof RegistLogic){
            // For a RegistLogic sender, the progress dialog is dismissed whatever the event is.
            GoloProgressDialog.dismissProgressDialog(this);
            switch (eventID) {
                case 1:
                    // objects[0] is a result code parsed as an int, where 0 means success. On any
                    // other code, objects[1] holds the message shown in a toast.
                    int code = Integer.parseInt(objects[0].toString());
                    if (code == 0) {
                        // Any non-null tag blocks further sends until stopPolling clears it. The
                        // phone field is locked so the number cannot change while its code is
                        // pending.
                        sixSmsCodeLoginBinding.sendCode.setTag(new byte[0]);
                        sixSmsCodeLoginBinding.phone.setEnabled(false);
                        sixSmsCodeLoginBinding.code.requestFocus();
                        
                        // The timer is keyed by the class's simple name and ticks every 1000 ms on
                        // ApplicationConfig.handler. Each tick shows allTime and then lowers it.
                        // Starting from 60, the button shows 60 down to 1, and the tick that shows
                        // 1 brings allTime to 0 and calls stopPolling.
                        TimerTaskUtils.startTimer(SmsCodeLoginActivity.class.getSimpleName(), 1000, new Runnable() {
                            @Override
                            public void run() {
                                sixSmsCodeLoginBinding.sendCode.setText(String.valueOf(allTime));
                                allTime--;
                                if (allTime == 0) {
                                    stopPolling();
                                }
                                
                            }
                        }, ApplicationConfig.handler);
                    } else {
                        showToast(objects[1].toString());
                    }
                    break;
            }
        }else if(sender instanceof LoginLogic){
            switch (eventID) {
                case 1:{
                    GoloProgressDialog.dismissProgressDialog(this);
                    int code = Integer.parseInt(objects[0].toString());
                    if (code == 0) {
                        // After a successful login, the stored user's is_perfect_info picks the
                        // next screen: 1 opens PrefectInfoActivity and any other value opens
                        // ResetPswActivity. Both receive the phone number as "req" and the code as
                        // "verify_code".
                        int is_perfect_info = UserInfoManager.getInstance().getUserInfo().is_perfect_info;
                        if(is_perfect_info == 1){
                            Intent intent = new Intent(this,PrefectInfoActivity.class);
                            intent.putExtra("req", sixSmsCodeLoginBinding.phone.getText().toString());
                            intent.putExtra("verify_code",sixSmsCodeLoginBinding.code.getText().toString());
                            skipActivity(intent);
                            // Only this branch calls finishOtherActivity, passing GoloMainActivity
                            // and PrefectInfoActivity.
                            finishOtherActivity(GoloMainActivity.class, PrefectInfoActivity.class);
                        }else{
                            Intent intent = new Intent(this, ResetPswActivity.class);
                            intent.putExtra("req", sixSmsCodeLoginBinding.phone.getText().toString());
                            intent.putExtra("verify_code", sixSmsCodeLoginBinding.code.getText().toString());
                            skipActivity(intent);
                        }
                    } else {
                        showToast(objects[1].toString());
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Returns the send button to its idle state. It is called when the countdown reaches 0 and
     * when the code-request dialog's cancel action runs.
     */
    public void stopPolling() {
        sixSmsCodeLoginBinding.phone.setEnabled(true);
        allTime = 60;
        sixSmsCodeLoginBinding.sendCode.setText(R.string.red_trans_phone_getVerify);
        sixSmsCodeLoginBinding.sendCode.setTag(null);
        TimerTaskUtils.stopTimer(SmsCodeLoginActivity.class.getSimpleName());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the named timer so its Runnable no longer writes to the binding after the activity
        // is destroyed.
        TimerTaskUtils.stopTimer(SmsCodeLoginActivity.class.getSimpleName());
    }
}
