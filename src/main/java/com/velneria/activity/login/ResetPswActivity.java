/*
 * Sets a new password after verification, using the "req" and "verify_code" values the launching
 * intent supplies. The OK button is enabled only while both password fields hold text. resetPsw()
 * checks length and match, MD5-hashes both fields, and sends them with RegistLogic.resetPsw behind
 * a cancellable progress dialog. Event 3 in onMessageReceive reports the result: 0 opens
 * GoloMainActivity, and anything else shows args[1]. The bound ResetPswHanlder offers a skip
 * straight to GoloMainActivity, and the listener is removed in onDestroy.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixResetPswBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPswActivity extends BaseActivity {
    private SixResetPswBinding sixResetPswBinding;
    private ResetPswHanlder resetPswHanlder;
    private RegistLogic registLogic;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetPswHanlder=new ResetPswHanlder(this);
        registLogic=new RegistLogic(this);
        // Listens for event 3, the one onMessageReceive handles.
        registLogic.addListener(this,3);

        sixResetPswBinding=DataBindingUtil.inflate(inflater,R.layout.six_reset_psw,null,false);
        initView(sixResetPswBinding.getRoot());
        // Runs before the watchers are attached, so the button starts disabled while both fields
        // are empty.
        checkOkBtnState();
        sixResetPswBinding.setResetPswHanlder(resetPswHanlder);

        // Both fields get identical watchers that only re-run checkOkBtnState.
        sixResetPswBinding.psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkOkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixResetPswBinding.pswConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkOkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sixResetPswBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               resetPsw();
            }
        });
    }

    /**
     * Checks emptiness only; the length and match rules are enforced in resetPsw().
     */
    void checkOkBtnState(){
        String psw = sixResetPswBinding.psw.getText().toString();
        String pswConfirm = sixResetPswBinding.pswConfirm.getText().toString();

        if (StringUtils.isEmpty(psw)||StringUtils.isEmpty(pswConfirm)){
            sixResetPswBinding.ok.setEnabled(false);
            sixResetPswBinding.ok.setBackgroundResource(R.drawable.six_green_corners);
        }else{
            sixResetPswBinding.ok.setEnabled(true);
            sixResetPswBinding.ok.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }

    /**
     * 重置密码
     */
    void resetPsw(){
        String psw = sixResetPswBinding.psw.getText().toString();
        String pswConfirm = sixResetPswBinding.pswConfirm.getText().toString();
        // Length is checked on the first field only; the second must then equal it, e.g. "abc12"
        // toasts and "abc123" twice passes.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        if (!psw.equals(pswConfirm)){
            showToast(R.string.psw_not_equals);
            return;
        }

        Map<String,String> parms=new HashMap<>();

        Intent intent=getIntent();
        // These two values come from the launching intent, not from this screen.
        parms.put("req",intent.getStringExtra("req"));
        parms.put("verify_code",intent.getStringExtra("verify_code"));
        parms.put("pass", MD5Util.MD5(psw));
        // Both fields are hashed and sent, even though they are already known to be equal.
        parms.put("confirm_pass",MD5Util.MD5(pswConfirm));

        // On cancel the request is dropped first, then the dialog is dismissed.
        GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading, new Runnable() {
            @Override
            public void run() {
                registLogic.cannelRequest();
                GoloProgressDialog.dismissProgressDialog(ResetPswActivity.this);
            }
        });
        registLogic.resetPsw(parms);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof RegistLogic){
            // Any RegistLogic event closes the progress dialog before the event ID is checked.
            GoloProgressDialog.dismissProgressDialog(this);
            switch (eventID){
                case 3:
                    // args[0] holds the result code as text; args[1] holds the error message.
                    int code = Integer.parseInt(args[0].toString());
                    if (code==0){
                        Intent intent=new Intent(this,GoloMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        skipActivity(intent);
                        // GoloMainActivity is the class named to finishOtherActivity after
                        // switching to it.
                        finishOtherActivity(GoloMainActivity.class);
                    }else{
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so teardown does not dereference a null registLogic.
        if (registLogic!=null)
            registLogic.removeListener(this);
    }
}
