/*
 * Lets the user log in with a typed account and password, or through ShareSDK's Wechat or QQ
 * authorization, and hands each set of credentials to a LoginPresenter. The login button is
 * enabled only while both fields hold text, and this is checked again on every keystroke. A click,
 * throttled by Utils.isTooWorryClick, goes to loginPreHanlder; permissionHanlder then asks for
 * READ_PHONE_STATE before it calls login. For third-party login, a click records the platform in
 * TYPE_t and sets isClick, and ShareSDK answers through onComplete, onError or onCancel, each of
 * which clears isClick. A successful authorization posts thirdLogin, with the returned token and
 * user id, to the main thread.
 */
package com.velneria.activity.login;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAccountPswLoginBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

import java.util.HashMap;

/**
 * 用户名密码登录的View层
 */

public class AccountPswLoginActivity extends BaseWithLoadingViewActivity implements PlatformActionListener,LoginContract.View {

    /**
     * Created in onCreate and read by every later method that touches a view, so none of those may
     * run before onCreate has set it.
     */
    SixAccountPswLoginBinding  sixAccountPswLoginBinding;
    LoginPresenter  presenter;
    /**第三方授权的token和用户id*/
    String TOOKEN;
    /**
     * Set together with TOOKEN from the PlatformDb in onComplete; thirdLogin runs only when both
     * are non-null.
     */
    String openIDS;
    /**
     * Set just before authorize() and read afterwards by onComplete and onError; isClick stops a
     * second click from overwriting it while a callback is still pending.
     */
    String TYPE_t = "";//1：微信      2: QQ
    /**
     * Created in onCreate, so it is tied to the main thread's Looper and the Runnables posted from
     * the ShareSDK callbacks run there.
     */
    private Handler mHandler;
    /**
     * Set by the first third-party click and cleared by each of onComplete, onError and onCancel,
     * so a second authorization cannot start before the first one answers.
     */
    boolean isClick;//用于判断第三放登录是否多次点击


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        presenter=new LoginPresenter(this);// 登录表现层
        // Inflated with no parent and not attached; initView from the base class receives the root
        // view.
        sixAccountPswLoginBinding= DataBindingUtil.inflate(inflater, R.layout.six_account_psw_login,null,false);
        initView(sixAccountPswLoginBinding.getRoot());
        // Runs once before the watchers are added, so the button state matches the fields' initial
        // text.
        checkLoginBtnState();//检测登录按钮的状态
        sixAccountPswLoginBinding.setAccountPswLoginHanlder(new AccountPswLoginHanlder(this));
        // Each change in either field re-checks the button; for example, deleting the last
        // character of the account disables it again.
        sixAccountPswLoginBinding.account.addTextChangedListener(new TextWatcher() {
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
        sixAccountPswLoginBinding.psw.addTextChangedListener(new TextWatcher() {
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

        sixAccountPswLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTooWorryClick filters rapid repeated taps; loginPreHanlder receives the
                // current text of both fields.
                if(!Utils.isTooWorryClick()) {
                    presenter.loginPreHanlder(getAccount(), getPsw());
                }
            }
        });
    //第三方登录
        sixAccountPswLoginBinding.loginWx.setOnClickListener(this);
        sixAccountPswLoginBinding.loginQq.setOnClickListener(this);
        // switchPath has an empty body, so the changePath layout keeps its inflated state.
        switchPath(sixAccountPswLoginBinding.changePath);
    }

    /**
     * Enables the button only when neither field is empty according to StringUtils.isEmpty.
     * Account "abc" with an empty password gives the disabled state with the plain
     * six_green_corners background; text in both fields switches to the selector background.
     */
    private void checkLoginBtnState() {
        String account = sixAccountPswLoginBinding.account.getText().toString();
        String psw = sixAccountPswLoginBinding.psw.getText().toString();
        if (StringUtils.isEmpty(account)||StringUtils.isEmpty(psw)) {
            sixAccountPswLoginBinding.login.setEnabled(false);
            sixAccountPswLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners);
        } else {
            sixAccountPswLoginBinding.login.setEnabled(true);
            sixAccountPswLoginBinding.login.setBackgroundResource(R.drawable.six_green_corners_selector);
        }
    }

//第三方登录***************************************************************************************
    @Override
    public void onClick(View view) {
        // The base class sees the click first; ids other than the two login buttons reach default
        // and do nothing here.
        super.onClick(view);
        switch(view.getId()){
            //微信
            case R.id.login_wx:
                // Ignored while an earlier authorization is still waiting for its callback.
                if (!isClick) {
                    isClick = true;
                    // Recorded before authorize() so the callbacks know which platform answered:
                    // "1" is Wechat and "2" is QQ.
                    TYPE_t = "1";
                    Platform wechatPf = ShareSDK.getPlatform(Wechat.NAME);
                    wechatPf.setPlatformActionListener(this);
                    wechatPf.SSOSetting(false);
                    // Drops any stored account for the platform before authorize(), so an earlier
                    // authorization is not reused.
                    wechatPf.removeAccount(true);
                    wechatPf.authorize();
                }
                break;
            //qq
            case R.id.login_qq:
                if (!isClick) {
                    isClick = true;
                    // Same sequence as the Wechat branch, tagged "2".
                    TYPE_t = "2";
                    Platform RenrenPf = ShareSDK.getPlatform(QQ.NAME);
                    RenrenPf.setPlatformActionListener(this);
                    RenrenPf.SSOSetting(false);
                    RenrenPf.removeAccount(true);
                    RenrenPf.authorize();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登录回掉
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Share and user-info actions only log; no login follows from them.
        if(action == Platform.ACTION_SHARE){
            L.e("thirdlogin", "第三方登录完成的回调   action == 分享事件");
        }
        if(action == Platform.ACTION_USER_INFOR){
            L.e("thirdlogin", "第三方登录完成的回调   action == 获取用户资料事件");
        }
        // Only an authorization result leads on to a server login.
        if(action == Platform.ACTION_AUTHORIZING){
            PlatformDb db = platform.getDb();
            TOOKEN = db.getToken();
            openIDS = db.getUserId();
            L.e("thirdlogin", "第三方登录授权  getUserId授权=="+db.getUserId());
            // The presenter call is posted through mHandler so it runs on the main thread,
            // whatever thread ShareSDK calls back on.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A missing token or user id ends the flow without a message.
                    if(TOOKEN!=null&&openIDS!=null){
                        presenter.thirdLogin(openIDS,TYPE_t,TOOKEN);
                    }
                }
            });
        }
        // Reset for every action, not only authorization, so the buttons accept clicks again.
        isClick=false;
    }
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        L.e("thirdlogin", "第三方登录error的回调   ");
        dismissProgressDialog();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any TYPE_t other than "1", including the initial empty string, picks the QQ
                // message.
                if("1".equals(TYPE_t)) {// 微信
                    showToast(R.string.regist_third_string_weixierr);
                }else{// qq
                    showToast(R.string.regist_third_string_err);
                }
            }
        });
        isClick=false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        L.e("thirdlogin", "用户取消第三方登录");
        dismissProgressDialog();
        // Unlike onError, this toast is shown directly rather than posted through mHandler.
        showToast(R.string.regist_third_string_cacle);
        isClick=false;
    }

//通用部分***************************************************************************************
    @Override
    public void showLoadView(boolean isShow) {

    }

    @Override
    public void showLoadFail(String errorMsg) {

    }

    @Override
    public void cannelDialog() {
        super.cannelDialog();
        // Dismissing the dialog also cancels the presenter's pending login.
        presenter.cannelLogin();
    }

    /**
     * Reads the live field text, so permissionHanlder's later login call gets whatever the field
     * holds at that moment, not the value from the click.
     */
    public String getAccount() {
        return sixAccountPswLoginBinding.account.getText().toString();
    }

    public  String getPsw(){
        return sixAccountPswLoginBinding.psw.getText().toString();
    }

    @Override
    public void permissionHanlder() {
        // Asks for READ_PHONE_STATE with request code 1000. The real login runs only in
        // onAllSuccessful, allPermissionDialogsNotShow requests a rationale labelled 电话权限, and the
        // other two outcomes do nothing.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                presenter.login(getAccount(),getPsw());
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
        // The presenter reports success here, and the screen closes.
        finishActivity();
    }

    public void switchPath(LinearLayout linearLayout){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that never reached the presenter assignment.
        if(presenter!=null){
            presenter.onDestory();
        }
    }
}
