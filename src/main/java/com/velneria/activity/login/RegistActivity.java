/*
 * Collects a nickname, phone number, password and its confirmation, asks VerifyCodePresenter for
 * an SMS code, and on success passes the entered values to RegistCompletionActivity. Each edit in
 * the four fields re-runs checkRegistBtnState, so the register button is enabled only while all
 * four hold text. A click runs register(), which checks formats in order, confirms the phone
 * number in a dialog, and only then calls presenter.getVerifyCode. The presenter answers through
 * refreshGetVerifyCodeSuccesful. A picked image arriving as a result for request code 100 sets
 * path, which is forwarded as "pic" when non-empty.
 */
package com.velneria.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

/**
 * 注册
 */
public class RegistActivity extends BaseWithLoadingViewActivity implements TextWatcher,VerifyCodeContract.View{
    SixRegisteBinding sixRegisteBinding;
    /**
     * Thumbnail path of the picked avatar; stays null until onActivityResult receives request code
     * 100 with RESULT_OK.
     */
    String path;
    VerifyCodePresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and handed to initView, which receives the root view.
        sixRegisteBinding = DataBindingUtil.inflate(inflater, R.layout.six_registe,null,false);
        initView(sixRegisteBinding.getRoot());

        sixRegisteBinding.setRegistHanlder(new RegistHanlder(this));

        // All four fields share this activity as their watcher, so a change in any of them
        // re-evaluates the button.
        sixRegisteBinding.nickname.addTextChangedListener(this);
        sixRegisteBinding.phone.addTextChangedListener(this);
        sixRegisteBinding.psw.addTextChangedListener(this);
        sixRegisteBinding.pswConfirm.addTextChangedListener(this);

        sixRegisteBinding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Sets the starting button state, since no text change has fired yet.
        checkRegistBtnState();

        // Created after the listeners, but register() needs it only after a click, so the order is
        // harmless.
        presenter=new VerifyCodePresenter(this);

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
     * Checks emptiness only; format, length and match checks wait until register() so the button
     * can be enabled early.
     */
    void checkRegistBtnState(){
        String nickname=sixRegisteBinding.nickname.getText().toString();
        String phone=sixRegisteBinding.phone.getText().toString();
        String psw=sixRegisteBinding.psw.getText().toString();
        String pswConfirm=sixRegisteBinding.pswConfirm.getText().toString();

        if(StringUtils.isEmpty(nickname)||StringUtils.isEmpty(phone)||StringUtils.isEmpty(psw)||StringUtils.isEmpty(pswConfirm)){
            sixRegisteBinding.register.setEnabled(false);
            // Disabled uses the plain background, while enabled switches to the selector drawable.
            sixRegisteBinding.register.setBackgroundResource(R.drawable.six_green_corners);
        }else{
            sixRegisteBinding.register.setEnabled(true);
            sixRegisteBinding.register.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }

    @Override
    public void refreshSmsTimeStop() {
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // Field values are read when this callback arrives, not when the button was clicked.
        Intent intent = new Intent(RegistActivity.this, RegistCompletionActivity.class);
        intent.putExtra("loginKey", sixRegisteBinding.phone.getText().toString());
        // Sent as typed; RegistCompletionActivity MD5-hashes it before sending.
        intent.putExtra("password", sixRegisteBinding.psw.getText().toString());
        intent.putExtra("nick_name", sixRegisteBinding.nickname.getText().toString());
        // Added only when an image was chosen, so the next screen's hasExtra("pic") tells whether
        // to send an avatar.
        if (!StringUtils.isEmpty(path))
            intent.putExtra("pic", path);
        showActivity(intent);
    }

    @Override
    public void refreshSmsTimeOnUiThread(int second) {
    }

    @Override
    public void cannelDialog() {
        // Forwards the cancel to the presenter so the pending code request is dropped.
        presenter.cannelGetVerifyCode();
    }

    @Override
    public void showLoadView(boolean isShow){
    }

    @Override
    public void showLoadFail(String errorMsg){
    }

    /**
     * 注册，并获取校验码
     */
    private void register() {
        // Validation stops at the first failure with a toast: nickname format, then phone format,
        // then password length, then match.
        final String nickname = sixRegisteBinding.nickname.getText().toString();
        if (!StringUtils.isNickNameFormat(nickname)) {
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi), getString(R.string.personal_infomation_nickname)));
            return;
        }
        final String phone = sixRegisteBinding.phone.getText().toString();
        if (!Utils.isMobileNO2Contact(phone)) {
            showToast(R.string.phone_format_error);
            return;
        }
        String psw = sixRegisteBinding.psw.getText().toString();
        // Fewer than 6 characters fails, e.g. "abc12" (5) toasts and "abc123" (6) passes.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        String pswConfirm = sixRegisteBinding.pswConfirm.getText().toString();
        if (!psw.equals(pswConfirm)) {
            showToast(R.string.psw_not_equals);
            return;
        }

        // Shows the phone number for confirmation; the code is requested only from the positive
        // button.
        MaterialDialog.Builder builder=new MaterialDialog.Builder(this);
        builder.content(String.format(getString(R.string.ok_register),phone))
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Sends the phone together with the fixed arguments 3 and 1.
                        presenter.getVerifyCode(phone, 3, 1);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the only case handled; other results are ignored.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    path = imgThumbBean.getImgthumb();
                    // Shows the picked thumbnail in the head view, passing the regist_camera
                    // drawable for both fallback image arguments.
                    ImageLoader.getInstance().loadImg(path, sixRegisteBinding.head, R.drawable.regist_camera, R.drawable.regist_camera, this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
        presenter.onDestory();
    }
}
