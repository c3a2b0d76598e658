/*
 * Runs the main screen for a view that must also be a Context. It listens to AdvertLogic for the
 * advert fetch, to the shared UnReadMsg for the chat unread count, and to RemoteControlLogic for
 * remote-control events, and onMessageReceive routes each to the view. onResume rebuilds the tabs
 * only when the login state differs from the last one shown, and refreshes the unread count on
 * every call. onDestory removes all three listeners.
 */
package com.velneria.presenter.main;

import android.content.Context;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.advert.AdvertLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.remote.control.RemoteHanlder;

import message.business.UnReadMsg;

/**
 * 主页面表现层: the tab set follows the login state; the adverts come from AdvertLogic; the message
 * tab shows the unread chat messages (UnReadMsg).
 */
public class MainPresenter implements MainContract.Presenter, PropertyListener {

    /** 消息页在底部菜单的位置 */
    static final int MSG_INDEX = 2;
    /** 聊天消息的未读数类型 */
    static final int UNREAD_CHAT = 153;

    MainContract.View view;
    AdvertLogic advertLogic;
    /**
     * 上次显示的登录状态; null before the tabs were first built
     */
    Boolean loginFlag;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        advertLogic = new AdvertLogic((Context) view);
        advertLogic.addListener(this, AdvertLogic.GET_ADVERT);
        // UnReadMsg is shared through Singlton, so this listener must be removed in onDestory.
        Singlton.getInstance(UnReadMsg.class).addListener(this, UNREAD_CHAT);
        // 远程诊断的推送与接受/拒绝的结果交给 RemoteHanlder 在当前界面上处理
        RemoteControlLogic.getInstance().addListener1(this, RemoteControlLogic.PUSH_MSG, RemoteControlLogic.USER_RECEIVE);
    }

    @Override
    public void getLocalAdvert() {
        view.refreshAllScreenAdvert(advertLogic.getLocalScreenAdvert());
    }

    @Override
    public void getAdvert() {
        advertLogic.getAdvert();
    }

    @Override
    public void onResume() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        boolean isLogin = userInfoManager.checkIsLogin();
        if (isLogin) {
            // the stored login of an earlier run: its after-login set-up runs once
            userInfoManager.init(false);
        }
        // For example, the first resume while logged out finds null and builds the car-only tabs.
        // After a login, true differs from false, so the tabs are rebuilt and remote control
        // starts. The same state again skips the rebuild.
        if (loginFlag == null || loginFlag != isLogin) {
            loginFlag = isLogin;
            if (isLogin) {
                // Started only when the state turns to logged in, not on every resume.
                RemoteControlLogic.getInstance().init();
            }
            view.refreshAdapter(isLogin);
        }
        refreshUnReadMsg();
    }

    /** 刷新消息页的未读数 */
    private void refreshUnReadMsg() {
        int count = Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount(UNREAD_CHAT);
        // Shown as a number on the message tab at index 2, including 0.
        view.refreshMsgBottomView(MSG_INDEX, count, MainContract.MsgShowType.SHOW_COUNT);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof AdvertLogic && eventID == AdvertLogic.GET_ADVERT) {
            // The pop-up advert is the third argument; when it is null, nothing is shown.
            AdvertEntity alert = (AdvertEntity) args[2];
            if (alert != null) {
                view.refreshAdvert(alert);
            }
        } else if (sender instanceof UnReadMsg && eventID == UNREAD_CHAT) {
            refreshUnReadMsg();
        } else if (sender instanceof RemoteControlLogic) {
            // Every RemoteControlLogic event is passed on, with its ID, to RemoteHanlder.
            RemoteHanlder.hanlderRemoteMsg(eventID, args);
        }
    }

    @Override
    public void onDestory() {
        advertLogic.removeListener(this);
        advertLogic.cannelRequest();
        Singlton.getInstance(UnReadMsg.class).removeListener(this);
        RemoteControlLogic.getInstance().removeListener(this);
    }
}
