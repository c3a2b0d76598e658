/*
 * Lets the user change the vehicle control password. submit checks the three input fields in
 * order, stopping at the first failing check with a toast, then hashes both passwords and sends
 * them through ControlLogic. The reply arrives as event 12 in onMessageReceive, which closes the
 * progress dialog and either finishes the screen or shows the server's message.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ChangeControlPwdLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;

public class ChangeControlPwdActivity extends BaseWithLoadingViewActivity {
    ChangeControlPwdLayoutBinding bing;
    ControlLogic logic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logic = new ControlLogic(this);
        // Subscribes to event 12, which carries the result of setControlNewPswOld.
        logic.addListener(this, 12);
        bing = DataBindingUtil.inflate(inflater, R.layout.change_control_pwd_layout, null, false);
        initView(R.drawable.six_back, "修改控制密码", bing.getRoot());
        bing.submit.setOnClickListener(this);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof ControlLogic) {
            // Any ControlLogic event closes the dialog that submit opened.
            dismissProgressDialog();
            switch (eventID) {
                case 12:
                    // args[0] is a result code where "0" means success; otherwise args[1] holds an
                    // optional message, and an empty one falls back to a fixed failure text.
                    if (((String) args[0]).equals("0")) {
                        showToast("修改成功");
                        finishActivity();
                    } else {
                        String msg = ((String) args[1]);
                        if (StringUtils.isEmpty(msg))
                            showToast("添加失败");
                        else
                            showToast(msg);
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Any click delivered here, after the base handling, runs submit.
        submit();
    }

    public void submit() {
        String pwd = bing.oldPwd.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            showToast("请输入原密码");
            return;
        }
        String newPwd = bing.newPwd.getText().toString();
        String surePwd = bing.surePwd.getText().toString();
        if (newPwd == null) {
            showToast("请输入密码");
            return;
        }
        // The new password must be at least 6 characters: "12345" is rejected, "123456" passes.
        if (newPwd != null && newPwd.length() < 6) {
            showToast("密码必须设置6位数字");
            return;
        }
        if (surePwd == null) {
            showToast("请输入密码");
            return;
        }
        if (!newPwd.equals(surePwd)) {
            showToast("两次输入的密码不一致");
            return;
        }

        showProgressDialog(getString(R.string.loading));
        HashMap<String, String> params = new HashMap<String, String>();


        // The new password is sent as a plain MD5 hash, while the old one goes through
        // MD5ForPassword together with the user id and a fixed third argument, so the two fields
        // are hashed differently.
        String newPwdS = MD5Util.MD5(bing.newPwd.getText().toString());
        String oldPWD = MD5Util.MD5ForPassword(bing.oldPwd.getText().toString(), ApplicationConfig.getUserId(), "123");

        params.put("password", newPwdS);

        params.put("old_password", oldPWD);
        logic.setControlNewPswOld(params);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        logic.removeListener(this);
    }
}
