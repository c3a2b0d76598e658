/*
 * Shows a sorted, searchable list of nations fetched in the device language and starts the
 * region-selection chain. A tap stores the chosen nation in SelectCountryUtils and opens
 * SelectProvinceActivity for a result. An OK result travels back up to this screen's caller and
 * closes it. Any other result, or destruction, clears the shared selection. countryList always
 * holds the full sorted list, while handlerList holds the rows currently shown, so that a click
 * position can be resolved even after filtering.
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
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectCountryActivity extends SearchSortListActivity {
    /**
     * Full sorted list from the last successful response and the source for every filter pass; it
     * stays null until that response arrives.
     */
    private List<RegionEntity> countryList;
    /**
     * Rows the adapter currently shows; click positions index into this list, so it must be
     * replaced whenever the adapter's data is.
     */
    private List<RegionEntity> handlerList;
    private PersonalLogic personalLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSortView(R.drawable.six_back, R.string.countrylist_select, R.string.search);
        personalLogic = new PersonalLogic(this);
        // personalLogic must exist before requestData runs, since the request goes through it.
        requestData();
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection goes into shared state because SelectProvinceActivity reads it in its
        // onCreate instead of receiving it through the intent.
        SelectCountryUtils.setSelectCountry(handlerList.get(position));
        showActivityForResult(SelectProvinceActivity.class, 1);
    }

    private void requestData() {
        showLoadingView(com.chad.library.R.string.loading);
        Map<String, String> params = new ArrayMap<>();
        // Sends the default locale's lowercase language code, for example "en", so the server can
        // return names in that language.
        params.put("lan", Locale.getDefault().getLanguage());
        personalLogic.getAllNations(params, new BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>>() {
            @Override
            public void onResponse(final int code, String msg, final List<RegionEntity> result) {
                // Runs the handling on the UI thread, because the adapter and the loading views
                // are touched here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            dismissLoadView();
                            // Sorts in place by RegionEntity's own ordering, so countryList and
                            // handlerList end up as the same list object.
                            Collections.sort(result);
                            countryList = result;
                            handlerList = result;
                            setAdapter(new CCPSortAdapter(SelectCountryActivity.this, handlerList));
                        } else {
                            // On a non-zero code the retry view re-runs requestData, which shows
                            // the loading view again and sends the same request.
                            loadFail(com.chad.library.R.string.load_failed, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void filterData(String filterStr) {
        // An empty query restores the full list; otherwise a row is kept if its lowercased display
        // name contains the lowercased query anywhere, or if StringUtils.getPingYin of that name
        // starts with it. For example, the query "AN" keeps "France", because "france" contains
        // "an".
        List<RegionEntity> filterDateList = null;
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = countryList;
        } else {
            filterDateList = new ArrayList<>();
            for (RegionEntity sortModel : countryList) {
                String name = sortModel.display;
                if (name.toLowerCase().indexOf(filterStr.toString().toLowerCase()) != -1 ||
                        StringUtils.getPingYin(name.toLowerCase()).startsWith(filterStr.toString().toLowerCase
                                ())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Keeps click lookup in step with the rows on screen: with two matches, position 1 is the
        // second match, not the second nation overall.
        handlerList = filterDateList;
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes back from the province chain and is passed on with its data; any other
        // result clears the stored selection so that a stale pick is not reused.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishActivity();
        } else {
            SelectCountryUtils.onDestory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectCountryUtils.onDestory();
    }
}
