/*
 * Second registration step: the user enters the SMS code and the account is created from it plus
 * the values forwarded by RegistActivity. register() builds a parameter map with the MD5-hashed
 * password, shows a cancellable progress dialog, and calls RegistLogic.regist. The outcome comes
 * back as event 4 in onMessageReceive. Result code 0 opens LoginActivity with the password and an
 * autoLogin flag. Code 1025 shows the wrong-code message, and any other code shows the message in
 * args[1].
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.main.GoloMainActivity;

import java.util.Map;

/**
 * 注册，填写校验码
 */
public class RegistCompletionActivity extends BaseActivity implements TextWatcher{
    SixRegisteCompletionBinding sixRegisteCompletionBinding;
    String phone;
    RegistLogic registLogic;
    /**
     * Kept so register() and onMessageReceive can read the password, nick_name and pic extras.
     */
    Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sixRegisteCompletionBinding= DataBindingUtil.inflate(inflater,R.layout.six_registe_completion,null,false);
        initView(sixRegisteCompletionBinding.getRoot());

        sixRegisteCompletionBinding.code.addTextChangedListener(this);

        registLogic=new RegistLogic(this);
        // Subscribes to event 4, the one onMessageReceive handles.
        registLogic.addListener(this,4);

        intent=getIntent();
        phone=intent.getStringExtra("loginKey");
        // The "+86 " prefix is part of showPhone, so the span below enlarges the whole "+86
        // <phone>" run to dp_24.
        String showPhone="+86 "+phone;
        String allStr=String.format(getString(R.string.send_sms_code_tishi), showPhone);
        SpannableText spannableText=new SpannableText(allStr);

        sixRegisteCompletionBinding.tishi.setText(spannableText.getSizeSpannable((int) resources.getDimension(R.dimen.dp_24), showPhone).builder());

        // Sets the starting state before the code field has been edited.
        checkRegistBtnState();
        sixRegisteCompletionBinding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        sixRegisteCompletionBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkRegistBtnState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enabled whenever any code is present; the minimum length is checked in register().
     */
    void checkRegistBtnState(){
        String code = sixRegisteCompletionBinding.code.getText().toString();
        if (StringUtils.isEmpty(code)){
            sixRegisteCompletionBinding.register.setEnabled(false);
            sixRegisteCompletionBinding.register.setBackgroundResource(R.drawable.six_green_corners);
        }else{
            sixRegisteCompletionBinding.register.setEnabled(true);
            sixRegisteCompletionBinding.register.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }

    void register(){
        String code = sixRegisteCompletionBinding.code.getText().toString();
        // Fewer than 4 characters is rejected, e.g. "123" toasts and "1234" proceeds.
        if (code.length()<4){
            showToast(R.string.code_length_short);
            return;
        }
        Map<String,String> params=new ArrayMap<>();
        params.put("app_id", ApplicationConfig.appInfo.app_id);
        // Fixed value sent with every registration.
        params.put("nation_id", "143");
        params.put("loginKey",phone);
        // Hashes the plain password forwarded by RegistActivity.
        params.put("password",MD5Util.MD5(intent.getStringExtra("password")));
        params.put("nick_name",intent.getStringExtra("nick_name"));
        params.put("verify_code",code);
        // Sent only when RegistActivity added it, i.e. when an avatar path was non-empty.
        if (intent.hasExtra("pic"))
            params.put("pic",intent.getStringExtra("pic"));

        // The Runnable given to the dialog dismisses it and cancels the pending request.
        GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading, new Runnable() {
            @Override
            public void run() {
                GoloProgressDialog.dismissProgressDialog(RegistCompletionActivity.this);
                registLogic.cannelRequest();
            }
        });
        // Started after the dialog is shown; the result arrives later through onMessageReceive.
        registLogic.regist(params);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof RegistLogic){
            // Any RegistLogic event closes the progress dialog before the event ID is examined.
            GoloProgressDialog.dismissProgressDialog(this);
            switch (eventID){
                case 4:
                    // args[0] carries the result code as text; args[1] holds the message shown for
                    // unrecognised codes.
                    int code=Integer.parseInt(args[0].toString());
                    if (code==0){
                        Intent intent=new Intent(this,LoginActivity.class);
                        // Passes the unhashed password from the launching intent, not the hash
                        // that was sent.
                        intent.putExtra("psw",getIntent().getStringExtra("password"));
                        intent.putExtra("autoLogin","1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        skipActivity(intent);
                        // LoginActivity and GoloMainActivity are the classes named to
                        // finishOtherActivity.
                        finishOtherActivity(LoginActivity.class,GoloMainActivity.class);
                    }else if (code==1025){
                        showToast(R.string.writeVeryCodeError);
                    } else{
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }
}
