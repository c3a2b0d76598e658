/*
 * Holds the country, province and city chosen in turn while picking a region, in static fields
 * shared by every caller. The values stay in place until onDestory sets all three to null.
 */
package com.velneria.activity.mine;

import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;

/**
 * 选择地区时依次选中的国家、省、市
 */
public class SelectCountryUtils {
    private static RegionEntity selectCountry;
    private static RegionEntity selectProvince;
    private static RegionEntity selectCity;

    public static RegionEntity getSelectCountry() {
        return selectCountry;
    }

    public static void setSelectCountry(RegionEntity country) {
        selectCountry = country;
    }

    public static RegionEntity getSelectProvince() {
        return selectProvince;
    }

    public static void setSelectProvince(RegionEntity province) {
        selectProvince = province;
    }

    public static void setSelectCity(RegionEntity city) {
        selectCity = city;
    }

    /** 清空选择 */
    public static void onDestory() {
        selectCountry = null;
        selectProvince = null;
        selectCity = null;
    }
}
