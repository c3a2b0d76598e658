/*
 * Login screen for a known user. The account comes from UserInfoManager rather than from typing,
 * so only the password is entered, and the button is enabled only while the password is non-empty.
 * A tap, the keyboard's Done action, or an intent carrying an "autoLogin" extra all lead to
 * LoginPresenter.loginPreHanlder. The presenter then drives permissionHanlder, and loginSuccesful
 * closes the screen. LoginHanlder, bound to the layout, opens the other login and register
 * screens.
 */
package com.velneria.activity.login;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixLoginBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

public class LoginActivity extends BaseWithLoadingViewActivity implements LoginContract.View{

    UserInfoManager userInfoManager;//用户信息管理类
    SixLoginBinding sixLoginBinding;//登录xml资源
    LoginPresenter  loginPresenter;//登录逻辑类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter=new LoginPresenter(this);// 登录表现层
        sixLoginBinding= DataBindingUtil.inflate(inflater, R.layout.six_login,null,false);
        initView(sixLoginBinding.getRoot());
        // Runs before the password watcher is attached, so the initial button state is set here
        // once.
        checkLoginBtnState();//检测登录按钮的状态
        //给xml设置把动作相应函数
        sixLoginBinding.setLoginHanlder(new LoginHanlder(this));
        /*** 用户信息有关******************************************************************************/
        userInfoManager= UserInfoManager.getInstance();
        sixLoginBinding.setUserInfoManager(userInfoManager);
        //初始化设置用户头像
        ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(),R.drawable.golo_user_default_image,R.drawable.golo_user_default_image,sixLoginBinding.head,this,(int)resources.getDimension(R.dimen.dp_4));

        //设置登录按钮点击事件
        sixLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTooWorryClick filters rapid repeated taps before the presenter is called.
                if(!Utils.isTooWorryClick()) {
                    loginPresenter.loginPreHanlder(getAccount(), getPsw());
                }
            }
        });
        /*** 密码框有关********************************************************************************/
        //密码框的输入变化监听事件
        sixLoginBinding.psw.addTextChangedListener(new TextWatcher() {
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
        });
        //密码框的键盘完成动作
        sixLoginBinding.psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                // Only IME_ACTION_DONE is consumed; returning false leaves other actions to the
                // default handling. This path skips both the isTooWorryClick check and the
                // button's enabled state.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginPresenter.loginPreHanlder(getAccount(), getPsw());
                    isDone = true;
                }
                return isDone;
            }
        });
        // An intent carrying "autoLogin" starts a login as soon as the screen is created.
        autoLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the auto-login check when a new intent reaches this existing instance.
        autoLogin(intent);
    }


    /**
     * Triggered by the presence of the "autoLogin" key, whatever its value. The account view shows
     * the formatted phone, but getAccount still returns the unformatted stored value. Setting the
     * password fires the watcher, which enables the button before the login starts. A missing
     * "psw" extra gives null, which setText shows as empty text.
     */
    void autoLogin(Intent intent) {
        if (intent != null&&intent.hasExtra("autoLogin")) {
            sixLoginBinding.account.setText(StringUtils.getFormatPhone(userInfoManager.getShowAcount()));
            ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(),R.drawable.golo_user_default_image,R.drawable.golo_user_default_image,sixLoginBinding.head,this,(int)resources.getDimension(R.dimen.dp_4));
            sixLoginBinding.psw.setText(intent.getStringExtra("psw"));
            loginPresenter.loginPreHanlder(getAccount(), getPsw());
        }
    }

    /**检测按钮的状态*/
    void checkLoginBtnState() {
        String psw = sixLoginBinding.psw.getText().toString();
        // Only the password decides the state, because the account is never typed here.
        if (!StringUtils.isEmpty(psw)) {
            sixLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners_selector);
            sixLoginBinding.login.setEnabled(true);
        } else {
            sixLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners);
            sixLoginBinding.login.setEnabled(false);
        }
    }

//通用函数
    public String getAccount() {
        // Returns the stored account, not the account view's text, so anything shown in that view
        // is ignored by login.
        return userInfoManager.getShowAcount();
    }
    public  String getPsw(){
        return sixLoginBinding.psw.getText().toString();
    }

    @Override
    public void showLoadView(boolean isShow) {
    }

    @Override
    public void showLoadFail(String errorMsg) {
    }

    @Override
    public void cannelDialog() {
        // Cancels the presenter's pending login; super.cannelDialog is not called.
        loginPresenter.cannelLogin();
    }

    @Override
    public void permissionHanlder() {
        // Asks for READ_PHONE_STATE with request code 1000; the login runs only once every
        // permission is granted, and the password is read again at that moment.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                loginPresenter.login(getAccount(),getPsw());
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                requestPermissionRationales("电话权限");
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        },Manifest.permission.READ_PHONE_STATE);
    }
    @Override
    public void loginSuccesful() {
        finishActivity();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the screen is destroyed.
        if(loginPresenter !=null){
            loginPresenter.onDestory();
        }
    }
}
