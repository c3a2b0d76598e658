package com.renvenix.golo3.six.logic.advert;

import java.io.Serializable;

/**
 * Description: 广告 <br/>
 * <p>
 * One advert of the main screen, bound by FastJson: type 1 is the full-screen start-up advert,
 * type 2 the pop-up advert.
 * </p>
 */
public class AdvertEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_SCREEN = "1";
    public static final String TYPE_ALERT = "2";

    /**
     * 广告类型
     */
    public String type;

    /**
     * 广告标题
     */
    public String title;

    /**
     * 图片地址
     */
    public String image_url;

    /**
     * 点击打开的网页
     */
    public String adv_url;
}
