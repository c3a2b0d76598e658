package com.renvenix.golo3.six.interfaces;

import android.content.Context;

/**
 * 车辆配置 (连接器版本) 相关的接口, 与其它接口一样经 config_urls 表找到地址并解析应答
 */
public class CarConfigInterface extends GoloInterface {

	public CarConfigInterface(Context context) {
		super(context);
	}
}
