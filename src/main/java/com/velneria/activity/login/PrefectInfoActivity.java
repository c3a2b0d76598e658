/*
 * Completes a registration. The user enters a nickname, a password and its confirmation, and may
 * pick an avatar; the data is sent together with the req and verify_code extras of the launching
 * intent. The complete button is enabled only while all three fields hold text. complete() then
 * checks the nickname format, a minimum password length of six and that both passwords match,
 * before calling UserInfoLogic.prefectInfo under a cancellable progress dialog. The answer arrives
 * in onMessageReceive as event 1: success opens GoloMainActivity, and failure shows the message in
 * args[1].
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
import com.renvenix.golo3.databinding.SixPrefectInfoBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.Map;

/**完善信息页面*/
public class PrefectInfoActivity extends BaseActivity {
    SixPrefectInfoBinding sixPrefectInfoBinding;
    PrefectInfoHanlder  prefectInfoHanlder;
    UserInfoLogic userInfoLogic;
    /**
     * Thumbnail path of the chosen avatar, set in onActivityResult; it stays null until one is
     * picked, and then no pic parameter is sent.
     */
    String path;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixPrefectInfoBinding= DataBindingUtil.inflate(inflater, R.layout.six_prefect_info,null,false);
        initView(sixPrefectInfoBinding.getRoot());
        // Runs before the watchers exist, so the button matches the fields' initial text.
        checkCompleteBtnState();
        userInfoLogic=new UserInfoLogic(this);
        // Registers for event 1 from UserInfoLogic, the event onMessageReceive handles; onDestroy
        // removes the listener again.
        userInfoLogic.addListener(this, 1);
        // Kept in a field because onDestroy calls exitHanlder on it.
        prefectInfoHanlder=new PrefectInfoHanlder(this);
        sixPrefectInfoBinding.setPrefectInfoHanlder(prefectInfoHanlder);
        sixPrefectInfoBinding.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        // This is the no-argument overload declared below, not the base initView(View) called
        // above.
        initView();
    }
    /**初始化界面*/
    void initView() {
        // Every one of the three fields re-runs checkCompleteBtnState on each change, so the
        // button follows all of them.
        sixPrefectInfoBinding.nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sixPrefectInfoBinding.pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sixPrefectInfoBinding.pswConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**检验按钮状态*/
    void checkCompleteBtnState() {
        String nickname = sixPrefectInfoBinding.nickname.getText().toString();
        String psw = sixPrefectInfoBinding.pwd.getText().toString();
        String pswConfirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        // Any empty field disables the button; for example, nickname "tom", password "123456" and
        // an empty confirmation. Length and equality are left to complete().
        if (StringUtils.isEmpty(nickname)||StringUtils.isEmpty(psw)||StringUtils.isEmpty(pswConfirm)) {
            sixPrefectInfoBinding.complete.setBackgroundResource(R.drawable.six_green_corners);
            sixPrefectInfoBinding.complete.setEnabled(false);
        } else {
            sixPrefectInfoBinding.complete.setBackgroundResource(R.drawable.six_green_corners_selector);
            sixPrefectInfoBinding.complete.setEnabled(true);
        }
    }
    /**提交参数去完成注册*/
    private void complete() {
        String nickname = sixPrefectInfoBinding.nickname.getText().toString();
        // The nickname format is checked first; the toast fills the nickname label into the shared
        // prompt string.
        if(!StringUtils.isNickNameFormat(nickname)){
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi),getString(R.string.personal_infomation_nickname)));
            return;
        }
        String psw = sixPrefectInfoBinding.pwd.getText().toString();
        // Length only: "12345" (5 characters) is rejected and "123456" (6) passes.
        if (psw.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        String pswConfirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        // Exact, case-sensitive comparison; any difference stops the request.
        if(!psw.equals(pswConfirm)){
            showToast(R.string.psw_not_equals);
            return;
        }
        /**请求参数***********************************************************************************/
        Map<String,String> params=new HashMap<>();
        Intent intent=getIntent();
        // A missing extra gives null, which the HashMap stores as the value.
        params.put("req",intent.getStringExtra("req"));
        params.put("verify_code",intent.getStringExtra("verify_code"));
        params.put("nick_name",nickname);
        // Both passwords go through MD5Util.MD5; after the equality check they are the same input,
        // so both values are equal.
        params.put("pass", MD5Util.MD5(psw));
        params.put("confirm_pass",MD5Util.MD5(pswConfirm));
        // pic is added only when an avatar has been picked.
        if(!StringUtils.isEmpty(path)) {
            params.put("pic", path);
        }
        userInfoLogic.prefectInfo(params);
        // The dialog opens after the request is issued; the Runnable given to it cancels the
        // request and closes the dialog.
        GoloProgressDialog.showProgressDialog(this, R.string.loading, new Runnable() {
            @Override
            public void run() {
                userInfoLogic.cannelRequest();
                GoloProgressDialog.dismissProgressDialog(PrefectInfoActivity.this);
            }
        });
    }
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Any UserInfoLogic event closes the progress dialog before its id is checked.
        if(sender instanceof UserInfoLogic){
            GoloProgressDialog.dismissProgressDialog(this);
            switch (eventID) {
                case 1:
                    // args[0] holds the result code as text and must parse as an int; 0 means
                    // success, and any other value shows args[1].
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {//成功
                        Intent intent = new Intent(this, GoloMainActivity.class);
                        // Starts GoloMainActivity with FLAG_ACTIVITY_NEW_TASK, then passes
                        // GoloMainActivity's class to finishOtherActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        skipActivity(intent);
                        //完成信息填写
                        finishOtherActivity(GoloMainActivity.class);
                    }else{//失败
                        showToast( args[1].toString());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // 100 is the avatar request; a result without RESULT_OK, or without data, leaves path
            // unchanged.
            case 100:
                if(resultCode==RESULT_OK&&data!=null){
                    // The "imgPath" extra holds an ImgThumbBean. Its thumbnail path becomes path
                    // and is shown in the head view, with regist_camera given for both fallback
                    // images.
                    ImgThumbBean imgThumbBean=(ImgThumbBean)data.getSerializableExtra("imgPath");
                    path=imgThumbBean.getImgthumb();
                    ImageLoader.getInstance().loadImg(path,sixPrefectInfoBinding.head,R.drawable.regist_camera,R.drawable.regist_camera,this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // prefectInfoHanlder is set in onCreate, so it is released here first. The listener is
        // then removed so no further UserInfoLogic events reach this destroyed screen.
        prefectInfoHanlder.exitHanlder();
        if(userInfoLogic!=null){
            userInfoLogic.removeListener(this);
        }
    }
}
