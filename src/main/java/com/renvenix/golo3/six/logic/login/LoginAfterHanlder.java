/*
 * Runs the app-wide setup that follows a login and the teardown that follows a logout, as two
 * static methods that keep no state of their own. loginHandler reads the user id, token and raw
 * login JSON from the UserInfoManager singleton, so that login data must already be stored;
 * UserInfoManager.init calls it behind its init flag. It then pushes settings to the server, asks
 * for common configuration, resets unread push counts and starts the message service. exitHanlder,
 * called from UserInfoManager.cleanToken, clears the user id and releases shared singletons and
 * stores.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.BasePushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.Singlton;

import java.util.Map;

import message.business.MessageLoginManager;
import message.service.GoloService;
import message.task.SharePreferenceMsgUtils;

/**
 * Description: 登入后事件处理者<br/>
 * <p>
 * 登入后的相关操作
 * </p>
 */
public class LoginAfterHanlder {


    /** 登录后的相关操作 */
    public static void loginHandler() {
        L.d(LoginAfterHanlder.class.getSimpleName(), "loginHandler", "login");
        // When reached from UserInfoManager.init, checkIsLogin has already loaded the login data,
        // so the id, token and localLoginJson read below are present.
        UserInfoManager userInfo = UserInfoManager.getInstance();
        //获取用户id
        ApplicationConfig.setUserId(userInfo.getUserId(), userInfo.getToken());
        //保存登录信息
        MessageLoginManager.saveLoginInfo(userInfo.localLoginJson.toString());

        //公共配置信息
        Map<String, String> param = new ArrayMap<>();
        // The base-info update always sends the language as zh in a one-entry map.
        param.put("lang", "zh");
        PersonalLogic personalLogic = new PersonalLogic(ApplicationConfig.context);
        personalLogic.updateBaseInfo(param);
        CommonInterface commonInterface = new CommonInterface(ApplicationConfig.context);
        commonInterface.getCommonInfo(new BaseInterface.HttpResponseEntityCallBack<CommonInfo>() {

            @Override
            public void onResponse(int rspCode, String msg, CommonInfo object) {
                // The result comes through the callback rather than a return value, and any code
                // other than 0 is ignored, leaving CommonInfoManager as it was.
                if (rspCode == 0) {
                    CommonInfoManager commoninfoManager = Singlton.getInstance(CommonInfoManager.class);
                    commoninfoManager.setCommonInfos(object);
                }
            }
        });
        BasePushMsg.initAllUnReadMsg();
        //开始登录Im
        GoloService.setIsLoginIm("1");
        // Only a SecurityException is caught; it is printed and login goes on, and
        // WorkTask.updateHistoryList is skipped in that case because it follows startService.
        try {
            Intent mIntent = new Intent(ApplicationConfig.context, GoloMessageService.class);
            mIntent.setAction("action_login");
            ApplicationConfig.context.startService(mIntent);
            WorkTask.updateHistoryList();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        //        设置是否自动连接车身读取车身数据
        Map<String, String> params = new ArrayMap<String, String>();
        // Sends auto_detect=0 and map=1 to the user-settings endpoint; the null callback means the
        // reply is not handled.
        params.put("auto_detect", "0");
        params.put("map", "1");
        GoloInterface goloInterface = new GoloInterface(ApplicationConfig.context);
        goloInterface.postServerJson(InterfaceConfig.USER_SET_CONF, params, null);
        new IconUrlsConfigLogic(ApplicationConfig.context).getIconsUrl();
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        L.i(LoginAfterHanlder.class.getSimpleName(), "init", "vehicleLogic=" + vehicleLogic);
    }

    /**
     * 登出后的相关操作
     */
    public static void exitHanlder() {
        // DaoMaster.release runs only while a user id is still set, so it must come before the id
        // is cleared on the next line.
        if (!CommonUtils.isEmpty(ApplicationConfig.getUserId())) {
            DaoMaster.release();
        }
        ApplicationConfig.setUserId(null, null);
        BasePushMsg.initAllUnReadMsg();
        Singlton.removeAll();
        SharePreferenceMsgUtils.release();
    }
}
