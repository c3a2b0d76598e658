package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * Description: 通用设置接口 <br/>
 */
public class CommonInterface {

    private final GoloInterface goloInterface;

    public CommonInterface(Context context) {
        goloInterface = new GoloInterface(context);
    }

    /**
     * 获取通用设置
     */
    public void getCommonInfo(BaseInterface.HttpResponseEntityCallBack<CommonInfo> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        goloInterface.getServer(InterfaceConfig.USER_GET_CONF, params, callBack);
    }
}
