/*
 * Lets the user reset the vehicle control password by entering the phone number, an SMS
 * verification code and a new password. The verification code comes from a VerifyCodePresenter,
 * whose callbacks drive a countdown on the send button. ControlLogic submits the hashed password,
 * and its reply arrives in onMessageReceive under message id 12. When the activity is started with
 * the "init" extra, leaving it by the back key or the left title button first asks for
 * confirmation, then finishes this screen and VehicleControlActivity together.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixControlResetPswLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

import java.util.Map;

public class VehicleControlResetPswActivity extends BaseWithLoadingViewActivity implements VerifyCodeContract.View {

    SixControlResetPswLayoutBinding binding;

    VerifyCodeContract.Presenter presenter;
    ControlLogic controlLogic;
    /**
     * Read from the intent's "init" extra; when true, back navigation goes through the
     * confirmation dialog in back().
     */
    boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_control_reset_psw_layout, null, false);
        initView(R.drawable.six_back, "重置控制密码", binding.getRoot());
        // Runs before any watcher is attached, so the complete button starts disabled while the
        // fields are empty, including when no phone was prefilled.
        checkLoginBtnState();
        String phone = UserInfoManager.getInstance().getUserInfo().mobile;
        if (!StringUtils.isEmpty(phone)){
            binding.phone.setText(phone);
        }
        binding.complete.setOnClickListener(this);

        binding.phone.addTextChangedListener(textWatcher);
        binding.code.addTextChangedListener(textWatcher);
        binding.psw.addTextChangedListener(textWatcher);

        binding.sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the tag is set while the verification code countdown is running
                if (v.getTag() == null){
                    String phone = binding.phone.getText().toString();
                    presenter.getVerifyCode(phone,3,2);
                }
            }
        });

        // The send-code click listener only reads presenter when it is tapped, so creating the
        // presenter after registering that listener still works once onCreate finishes.
        presenter = new VerifyCodePresenter(this,60);
        controlLogic = new ControlLogic(this);
        // Registers for message id 12, the only ControlLogic id that onMessageReceive acts on.
        controlLogic.addListener(this, 12);

        init = getIntent().getBooleanExtra("init", false);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkLoginBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on every text change in any of the three fields; the button is enabled, with its
     * selector background, only when all three fields are non-empty.
     */
    private void checkLoginBtnState() {
        String phone = binding.phone.getText().toString();
        String code = binding.code.getText().toString();
        String psw = binding.psw.getText().toString();

        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code) || StringUtils.isEmpty(psw)) {
            binding.complete.setEnabled(false);
            binding.complete.setBackgroundResource(R.drawable.six_green_corners);
        } else {
            binding.complete.setEnabled(true);
            binding.complete.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // Any non-null tag marks the countdown as running, so the send button ignores taps; the
        // phone field is locked so it cannot change while the code is pending.
        binding.sendCode.setTag(new byte[0]);
        binding.phone.setEnabled(false);
        binding.code.requestFocus();
    }

    @Override
    public void refreshSmsTimeOnUiThread(int mSmsTime) {
        binding.sendCode.setText(String.valueOf(mSmsTime));
    }

    @Override
    public void refreshSmsTimeStop() {
        // Undoes refreshGetVerifyCodeSuccesful: the phone becomes editable, the button label is
        // restored and the cleared tag lets the button request a code again.
        binding.phone.setEnabled(true);
        binding.sendCode.setText(R.string.red_trans_phone_getVerify);
        binding.sendCode.setTag(null);
    }

    @Override
    public void cannelDialog() {
        // Dismissing the loading dialog also cancels any pending verification-code request and
        // password request.
        super.cannelDialog();
        presenter.cannelGetVerifyCode();
        controlLogic.cannelRequest();
    }

    @Override
    public void showLoadView(boolean isShow) {

    }

    @Override
    public void showLoadFail(String msg) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.complete:
                String code = binding.code.getText().toString();
                // Only minimum lengths are checked, at least 4 characters for the code and 6 for
                // the password; a code of "123" is rejected with a toast, and longer input passes.
                if (code.length() < 4) {
                    showToast("验证码输入错误");
                    return;
                }
                String psw = binding.psw.getText().toString();
                if (psw.length() < 6) {
                    showToast("请输入6位数字密码");
                    return;
                }
                showProgressDialog(getString(com.chad.library.R.string.loading));
                Map<String,String> params = new ArrayMap<>();
                // The password is sent as its MD5 hash, while the code is sent as typed.
                params.put("password", MD5Util.MD5(psw));
                params.put("code", code);
                controlLogic.setControlNewPsw(params);
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... data) {
        super.onMessageReceive(sender, id, data);
        if (sender instanceof ControlLogic ){
            // Any ControlLogic message ends the progress dialog before its id is checked.
            dismissProgressDialog();
            if (id == 12){
                // Success needs data[0] to parse to 0 and data[2] to read "1"; any other
                // combination shows the failure toast, and a non-numeric data[0] makes parseInt
                // throw.
                int code = Integer.parseInt(data[0].toString());
                if (code == 0){
                    if (data[2].toString().equals("1")){
                        showToast("设置新密码成功");
                        setResult(RESULT_OK);
                        finishActivity();
                    }else {
                        showToast("新密码设置失败");
                    }
                }else{
                    showToast("新密码设置失败");
                }

            }

        }
    }

    @Override
    protected void leftClick(View v) {
        // In init mode the title's left button takes the same confirmation route as the hardware
        // back key in onKeyDown.
        if (init){
            back();
        }else{
            super.leftClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && init){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    MaterialDialog.Builder dialog;

    /**
     * The builder is created once and reused on later calls. Its positive button finishes both
     * this activity and VehicleControlActivity, while the negative button just closes the dialog.
     */
    void back(){

        if (dialog != null && dialog.build().isShowing()) {
            dialog.build().dismiss();
        }
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this);
            dialog.content("您确定要放弃设置控制密码吗?")
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.Ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finishActivity(VehicleControlResetPswActivity.class,VehicleControlActivity.class);
                        }
                    });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told about the destruction after the base class has torn down the
        // activity.
        presenter.onDestory();
    }

}
