/*
 * Binds a new mobile number to the current user, or unbinds it with the account password.
 * sendCheckCode validates the typed number and asks RegistInterface for a verification code, then
 * starts a one-second countdown that keeps the resend control disabled. BindPhone(true) sends the
 * number with the typed code, while BindPhone(false) sends an MD5 hash of the password. On success
 * both paths update the shared UserInfoManager record before the screen closes, and the countdown
 * runs as a timer keyed by this class's simple name, which onDestroy stops.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;

import org.json.JSONObject;

/**
 * 更换手机号码
 */
public class ChangePhoneNumber extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown value shown on the resend control; startTimer decrements it once per tick and
     * resets it to 60 when it runs out, so the next countdown starts full.
     */
    private int seconds = 60;
    private EditText etxtPhone, etxtCheckCode, etxtPassword;
    private TextView btnReSend, txtPasswordMsg, change_phone_num_tips;
    private Button btnCheckCode, btnCheckPassword;
    private LinearLayout llCheckPassword;
    private SuggestedDialog dialog;

    private String is_bind = "";
    private String email = "";
    /**
     * Only compared with "2" in sendCheckCode, where it forces the phone-number format check.
     */
    private String bind_type = "";
    private String phone = "";
    private PersonalInformationInterface personalInterface;
    private RegistInterface registInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when StringUtils.isEmpty reports the extra as empty.
        phone = StringUtils.isEmpty(getIntent().
                getStringExtra("phone")) ? "" : getIntent().getStringExtra("phone");
        initView(R.drawable.six_back, getString(R.string.change_phone_number), R.layout.personalinformation_phone_bind,
                new int[0]);
        btnReSend = (TextView) findViewById(R.id.btnReSend);
        btnCheckCode = (Button) findViewById(R.id.btnCheckCode);
        etxtPhone = (EditText) findViewById(R.id.etxtPhone);
        etxtCheckCode = (EditText) findViewById(R.id.etxtCheckCode);
        change_phone_num_tips = (TextView)findViewById(R.id.change_phone_num_tips);
        txtPasswordMsg = (TextView) findViewById(R.id.txtPasswordMsg);
        llCheckPassword = (LinearLayout) findViewById(R.id.llCheckPassword);
        etxtPassword = (EditText) findViewById(R.id.etxtPassword);
        btnCheckPassword = (Button) findViewById(R.id.btnCheckPassword);
        btnReSend.setOnClickListener(this);
        btnCheckCode.setOnClickListener(this);
        btnCheckPassword.setOnClickListener(this);
        etxtPhone.setHint(R.string.personal_infomation_input_phone);
        personalInterface = new PersonalInformationInterface(this);
        registInterface = new RegistInterface(this);
        // A null flag and a flag of "0" both switch the tips and the title to the bind wording;
        // any other value keeps the change-number title.
        String is_bind_mobile = UserInfoManager.getInstance().getUserInfo().is_bind_mobile;// 是否绑定手机号
        if (is_bind_mobile != null) {
            if ("0".equals(is_bind_mobile)) {
                change_phone_num_tips.setText(R.string.change_phone_num_tips);
                resetTitleMiddleMenu(R.string.bind_phone_num);
            }
        }else{
            change_phone_num_tips.setText(R.string.change_phone_num_tips);
            resetTitleMiddleMenu(R.string.bind_phone_num);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btnReSend:
            sendCheckCode();
            break;
        case R.id.btnCheckCode:
            BindPhone(true, "");
            break;
        case R.id.btnCheckPassword:
            // The password is hashed with MD5Util before it is passed on. The check-code button
            // passes an empty string instead, because binding needs no password.
            BindPhone(false, MD5Util.MD5(etxtPassword.getText().toString()));
            break;

        }
    }

    /**
     * 获取验证码
     */
    private void sendCheckCode() {
        final String mobile = etxtPhone.getText().toString();
        // When bind_type is "2" the input must pass the phone check. Otherwise, empty input, or
        // input that is neither a phone number nor an email address, is rejected. Only input that
        // passes these checks reaches the request.
        if ("2".equals(bind_type) && !Utils.isMobileNO2Contact(mobile)) {
            showToast(R.string.emptyPhoneNumError);
        } else if (StringUtils.isEmpty(mobile) || (!Utils.isMobileNO2Contact(mobile)
                && !Utils.checkEmail(mobile))) {
            showToast(R.string.tech_input_format_success);
        } else {
            GoloProgressDialog.showProgressDialog(this, R.string.string_sending);
            registInterface.getVerifyRequest(mobile, "zh", new HttpResponseEntityCallBack<String>() {
                @Override
                public void onResponse(int stateCode, int cmdCode, final int code, String msg, String result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoloProgressDialog.dismissProgressDialog(ChangePhoneNumber.this);
                            // Code 0 disables resend and starts the countdown, 110001 shows the
                            // already-registered message, and any other code shows a generic
                            // failure.
                            if (code == 0) {
                                btnReSend.setEnabled(false);
                                startTimer();
                            } else if (code == 110001) {
                                showToast(R.string.num_registed);
                            } else {
                                showToast(R.string.get_verifycode_error);
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * 绑定或解绑手机号码
     */
    private void BindPhone(final boolean bind, String pass_word) {
        // The unbind path skips every field check and returns right after sending, so the code
        // below runs only when binding.
        if(!bind){
            personalInterface.unbindMobileNew(pass_word, new HttpResponseCallBack() {
                @Override
                public void onResponse(int stateCode, int cmdCode, final int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoloProgressDialog.dismissProgressDialog(context);
                            if (code == 0) {
                                // Clears the cached mobile so the shared user record no longer
                                // holds a number.
                                UserInfoManager.getInstance().setMobile(null);
                                showToast(R.string.car_unbind_bus_suc);
                                finishActivity();
                            } else {
                                showToast(R.string.car_unbind_bus_fail);
                            }
                        }

                    });
                }
            });
            return;
        }
        final String mobile = etxtPhone.getText().toString();
        String vcode = etxtCheckCode.getText().toString();
        // The code field is checked before the number, so with both fields empty only
        // verify_code_notnull is shown. Unlike in sendCheckCode, input in email format is rejected
        // here.
        if (StringUtils.isEmpty(vcode)) {
            showToast(R.string.verify_code_notnull);
        } else if (StringUtils.isEmpty(mobile) || !Utils.isMobileNO2Contact(mobile)) {
            showToast(R.string.emptyPhoneNumError);
        } else {
            GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
            final String temp_mobile = mobile;
            personalInterface.userinfoBindTel(mobile, vcode, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                @Override
                public void onResponse(final int code, final String msg, JSONObject jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoloProgressDialog.dismissProgressDialog(context);
                            if (code == 0) {
                                // The shared record takes the number that was sent, and
                                // is_bind_mobile becomes "1", so onCreate later keeps the
                                // change-number title. Result code 1000 reports the successful
                                // bind to the caller.
                                UserInfoManager.getInstance().setMobile(temp_mobile);
                                UserInfoManager.getInstance().getUserInfo().is_bind_mobile = "1";
                                showToast(R.string.modify_success);
                                setResult(1000);
                                finishActivity();
                            } else if (code == 30032) {
                                showToast(R.string.writeVeryCodeError);
                            }  else if (code == 30037) {
                                showToast(R.string.change_phone_num_30037);
                            } else if (code == 30038) {
                                showToast(R.string.regist_err_string_30007);
                            }else {
                                showToast(msg);
                            }
                        }

                    });

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its runnable no longer updates btnReSend after the activity is
        // gone.
        stopTimer();
        super.onDestroy();
    }

    private void stopTimer() {
        TimerTaskUtils.stopTimer(ChangePhoneNumber.class.getSimpleName());
    }

    /**
     * Runs the runnable every 1000 ms through ApplicationConfig.handler, under the same class-name
     * key that stopTimer uses. Example: after a successful send the first tick shows "59s" and the
     * 59th shows "1s". The 60th tick drops seconds to 0, resets it to 60, re-enables the button,
     * restores its label and stops the timer.
     */
    private void startTimer() {
        TimerTaskUtils.startTimer(ChangePhoneNumber.class.getSimpleName(), 1000L, new Runnable() {

            @Override
            public void run() {
                seconds--;
                if (seconds < 1) {
                    seconds = 60;
                    btnReSend.setEnabled(true);
                    btnReSend.setText(context.getString(R.string.verifyString));
                    stopTimer();
                } else {
                    btnReSend.setText(String.valueOf(seconds) + "s");
                }
            }
        }, ApplicationConfig.handler);
    }
}
