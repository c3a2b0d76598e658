/*
 * Lists the provinces of the nation stored earlier by SelectCountryActivity. It reads that nation
 * from SelectCountryUtils and requests its provinces. When the server returns no provinces, the
 * nation alone is the final choice. If it equals the user's stored country, the screen just
 * finishes with OK. Otherwise it is saved through setUserArea and UserInfoManager, and then the
 * screen finishes with OK. When provinces do exist, a sorted, searchable list is shown, and a tap
 * stores the province and opens SelectCityActivity, whose OK result is passed back up.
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

public class SelectProvinceActivity extends SearchSortListActivity {

    private PersonalLogic personalLogic;
    private List<RegionEntity> provinceList;
    private RegionEntity selectCountry;
    /**
     * Rows the adapter currently shows; click positions index into this list, and filterData
     * replaces it together with the adapter's data.
     */
    private List<RegionEntity> hanldeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSortView(R.drawable.six_back, R.string.select_province, R.string.search);
        personalLogic = new PersonalLogic(context);
        // The nation must have been stored before this screen starts, because reuestData reads its
        // ncode straight away.
        selectCountry = SelectCountryUtils.getSelectCountry();
        reuestData();
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectCountryUtils.setSelectProvince(hanldeList.get(position));
        showActivityForResult(SelectCityActivity.class, 1);
    }

    private void reuestData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("lan", Locale.getDefault().getLanguage());
        // The nation's ncode tells the server which nation's provinces to return.
        params.put("ncode", selectCountry.ncode);
        personalLogic.getAllProvince(params, new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>
                >() {
            @Override
            public void onResponse(int code, String msg, final List<RegionEntity> result) {
                if (code == 0) {
                    // An empty list means the nation has no provinces, so the selection ends at
                    // the nation level instead of showing an empty list.
                    if (result.isEmpty()) {
                        String country = UserInfoManager.getInstance().getUserInfo().country;
                        // The emptiness check comes first so that a missing stored country falls
                        // through to saving; an equal name means there is nothing to change, so
                        // the screen returns OK without any data.
                        if (!StringUtils.isEmpty(country) && country.equals(selectCountry.display)) {
                            setResult(RESULT_OK);
                            finishActivity();
                        } else {
                            // This request sends only ncode, without the language parameter used
                            // in the lookups.
                            Map<String, String> params = new ArrayMap<>();
                            params.put("ncode", selectCountry.ncode);
                            personalLogic.setUserArea(params, new BaseInterface.HttpResponseEntityCallBack<String>() {
                                @Override
                                public void onResponse(int code, String msg, String result) {
                                    if (code == 0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast(R.string.change_area_success);
                                                // The local user info is changed only after the
                                                // server confirms the change with code 0.
                                                UserInfoManager.getInstance().setCountry(selectCountry.display,
                                                        selectCountry.ncode);
                                                Intent intent = new Intent();
                                                // The empty intent becomes the result that
                                                // SelectCountryActivity forwards to its own caller
                                                // with RESULT_OK.
                                                setResult(RESULT_OK, intent);
                                                finishActivity();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure the screen stays open after the toast,
                                                // so the user can try again or go back.
                                                showToast(R.string.change_area_failed);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        // The lists are assigned here, and only the adapter creation is posted to
                        // the UI thread.
                        Collections.sort(result);
                        provinceList = result;
                        hanldeList = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAdapter(new CCPSortAdapter(SelectProvinceActivity.this, hanldeList));
                            }
                        });
                    }
                } else {
                    // A failed load shows only a toast; unlike the country screen there is no
                    // retry view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(com.chad.library.R.string.load_failed);
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void filterData(String filterStr) {
        // Same matching rule as the country screen: a substring match on the lowercased display
        // name, or a prefix match on StringUtils.getPingYin of it. An empty query restores the
        // full sorted list.
        List<RegionEntity> contractList = null;
        if (TextUtils.isEmpty(filterStr)) {
            contractList = provinceList;
        } else {
            contractList = new ArrayList<>();
            for (RegionEntity sortModel : provinceList) {
                String name = sortModel.display;
                if (name.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 ||
                        StringUtils.getPingYin(name.toLowerCase()).startsWith(filterStr.toString().toLowerCase
                                ())) {
                    contractList.add(sortModel);
                }
            }
        }
        // Keeps click lookup aligned with the filtered rows on screen.
        hanldeList = contractList;
        adapter.updateListView(contractList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK is forwarded upward; any other result leaves this screen open for another pick.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishActivity();
        }
    }
}
