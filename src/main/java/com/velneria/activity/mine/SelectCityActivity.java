/*
 * Lets the user pick a city within the country and province chosen earlier, then saves the
 * resulting area to the server and to UserInfoManager. onCreate reads the earlier selections from
 * SelectCountryUtils and requests the province's cities. A nonempty list is sorted and shown; an
 * empty list makes the province itself the saved area. Picking a city either finishes at once when
 * nothing changed, or calls setUserArea and stores the names locally on success. Every finish sets
 * RESULT_OK, so the choice is passed back to the calling screen.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择城市
 */
public class SelectCityActivity extends SearchSortListActivity {
    // 主列表
    private List<RegionEntity> cityList;
    // 候选列表
    private List<RegionEntity> hanldeList;
    private PersonalLogic personalLogic;// 业务
    private UserInfoManager userInfoManager;
    /**
     * Country and province picked on earlier screens, read once in onCreate. Their display names
     * are compared with the cached user, and their codes are sent as ncode and pcode.
     */
    private RegionEntity countryRegion, provinceRegion;// 国家 省级菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSortView(R.drawable.six_back, R.string.select_city, R.string.search);
        personalLogic = new PersonalLogic(this);
        userInfoManager = UserInfoManager.getInstance();
        countryRegion = SelectCountryUtils.getSelectCountry();
        provinceRegion = SelectCountryUtils.getSelectProvince();
        requestData();
    }

    /**
     * position indexes hanldeList, which filterData keeps equal to the list the adapter shows, so
     * a click after filtering picks the filtered item. The city is stored in SelectCountryUtils
     * before any check.
     */
    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RegionEntity cityRegion = hanldeList.get(position);
        SelectCountryUtils.setSelectCity(cityRegion);

        // 如果与之前的数据相同，证明没有修改数据，直接退出
        String country = userInfoManager.getUserInfo().country;
        String province = userInfoManager.getUserInfo().province;
        String city = userInfoManager.getUserInfo().city;
        // Counts as unchanged only when the country, province and city display names all match the
        // cached user; a null cached field counts as changed.
        if (country != null && country.equals(countryRegion.display) && province != null && province.equals
                (provinceRegion.display) && city != null && city.equals(cityRegion.display)) {
            setResult(RESULT_OK);
            finishActivity();
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("ncode", countryRegion.ncode);
            params.put("pcode", provinceRegion.pcode);
            params.put("ccode", cityRegion.ccode);
            // The reply is handled on the UI thread. On failure only a toast is shown and the
            // screen stays open, so another city can be picked.
            personalLogic.setUserArea(params, new BaseInterface.HttpResponseEntityCallBack<String>() {
                @Override
                public void onResponse(final int code, String msg, String r) {
                    if (code == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.change_area_success);
                                // 存储国家、省市信息
                                userInfoManager.setCountry(countryRegion.display, countryRegion.ncode);
                                userInfoManager.setProvince(provinceRegion.display);
                                userInfoManager.setCity(cityRegion.display);
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finishActivity();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.change_area_failed);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // City names are requested in the device's default language.
        Map<String, String> params = new ArrayMap<>();
        params.put("lan", Locale.getDefault().getLanguage());
        params.put("pcode", provinceRegion.pcode);
        personalLogic.getAllCity(params, new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>>() {
            @Override
            public void onResponse(int code, String msg, List<RegionEntity> result) {
                // A nonzero code is ignored, leaving the list empty.
                if (code == 0) {
                    // With no cities, the area is saved at province level. The screen finishes at
                    // once if the country and province already match the cached user; otherwise
                    // ncode and pcode are sent without ccode. The locally stored city is not
                    // changed on this path.
                    if (result.isEmpty()) {
                        String country = userInfoManager.getUserInfo().country;
                        String province = userInfoManager.getUserInfo().province;
                        // 没有城市,如果和之前登陆的全部相同，一般不会出现这种情况，关闭当前activity
                        if (!StringUtils.isEmpty(country) && country.equals(countryRegion.display) && !StringUtils.isEmpty
                                (province) && province.equals(provinceRegion.display)) {
                            setResult(RESULT_OK);
                            finishActivity();
                        } else {// 没有城市直接使用省的信息
                            Map<String, String> params = new ArrayMap<>();
                            params.put("ncode", countryRegion.ncode);
                            params.put("pcode", provinceRegion.pcode);
                            personalLogic.setUserArea(params, new BaseInterface.HttpResponseEntityCallBack<String>() {
                                @Override
                                public void onResponse(final int code, String msg, String result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (code == 0) {
                                                showToast(R.string.change_area_success);
                                                // 存储国家、省的信息
                                                userInfoManager.setCountry(countryRegion.display, countryRegion.ncode);
                                                userInfoManager.setProvince(provinceRegion.display);
                                                Intent intent = new Intent();
                                                setResult(RESULT_OK, intent);
                                                finishActivity();
                                            } else {
                                                showToast(R.string.change_area_failed);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // Sorted by RegionEntity's natural order. cityList keeps the full list for
                        // filtering, and hanldeList starts as the same list.
                        Collections.sort(result);
                        cityList = result;
                        hanldeList = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAdapter(new CCPSortAdapter(SelectCityActivity.this, hanldeList));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns early until the city list has loaded. Empty text restores the full list. Otherwise a
     * city is kept when its lower-cased display name contains the text, or the pinyin of its name
     * starts with the text; for example, "an" keeps any name containing "an".
     */
    @Override
    protected void filterData(String filterStr) {
        List<RegionEntity> regionEntities;
        if (cityList == null) {
            return;
        }

        if (TextUtils.isEmpty(filterStr)) {
            regionEntities = cityList;
        } else {
            regionEntities = new ArrayList<>();
            for (RegionEntity sortModel : cityList) {
                String name = sortModel.display;
                if (name.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 || StringUtils.getPingYin
                        (name.toLowerCase()).startsWith(filterStr.toString().toLowerCase())) {
                    regionEntities.add(sortModel);
                }
            }
        }
        hanldeList = regionEntities;
        adapter.updateListView(regionEntities);
    }

    /**
     * Any child screen returning RESULT_OK ends this screen with RESULT_OK too, passing the result
     * further back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishActivity();
        }
    }
}
