/*
 * Lists shops near the device's position in a paged list. onCreate wires BusinessLogic, listening
 * for event 3, and a TrackClient location listener, then starts locating. The coordinates from the
 * fix feed requestShopList, and results come back through onMessageReceive, which appends them to
 * mRecordList for NearShopListAdapter to show. Loading more raises page and repeats the request
 * with the same coordinates, and tapping a row that has a public id opens ShopInformationActivity
 * for that shop.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.GoloApplication;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FileName: NearByShopActivity.java
 *
 * @Description: 附近商家
 */
public class NearByShopActivity extends RecyclerViewActivity implements TrackClient.LocationListener {

    private BusinessLogic businessLogic;
    private TrackClient trackClient;
    private ArrayList<BusinessInfo> mRecordList = new ArrayList<>();
    private double longitude, latitude;//经纬度
    /**
     * Page number sent as the offset; it starts at 1 and only grows, in onLoadMore.
     */
    private int page = 1;
    private NearShopListAdapter nearShopListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.nearby_shop, 0);
        businessLogic = new BusinessLogic(context);
        trackClient = new TrackClient(GoloApplication.context);
        businessLogic.addListener(this, 3);
        trackClient.setLocationListener(this);
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        nearShopListAdapter = new NearShopListAdapter(context,mRecordList);
        myRecyclerView.setAdapter(nearShopListAdapter);
        nearShopListAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // Marks the tapped row in the adapter before navigating; a row without a public id
                // is marked but opens nothing.
                nearShopListAdapter.checkPosition(position);
                BusinessInfo businessInfo = mRecordList.get(position);
                if (businessInfo != null && !StringUtils.isEmpty(businessInfo.getPublic_id())) {
                    Intent intent = new Intent(context, ShopInformationActivity.class);
                    intent.putExtra("eventType", 1);
                    intent.putExtra("shopID", businessInfo.getPublic_id());
                    showActivity(intent);
                }
            }
        });
        location();
    }

    /**
     * 开始定位
     */
    private void location() {
       showLoadView(com.chad.library.R.string.loading);
        trackClient.StartTrack(true);
    }

    /**
     * 获取附近商家列表
     *
     * @param longitude 经度
     * @param latitude 纬度
     * @param page 页码
     */
    private void requestShopList(final double longitude, final double latitude, final int page) {
        // Each request asks for 20 shops of type 2 around the given point, with the page sent as
        // "offset". Example: the third load sends offset=3 and length=20.
        Map<String, String> params = new ArrayMap<>();
        params.put("type", String.valueOf("2"));
        params.put("offset", String.valueOf(page));
        params.put("length", String.valueOf(20));
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        businessLogic.getNearbyShopList(params);
    }


    /**
     * 定位回调
     *
     * @param result 定位结果
     */
    @Override
    public void onLocationListener(BDLocation result) {
        if (result != null) {
            // A coordinate of exactly 0 on either axis counts as a failed fix, as does a null
            // result; both cases offer a retry that starts locating again.
            if (result.getLongitude() == 0 || result.getLatitude() == 0) {
                loadFail("定位失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        location();
                    }
                });
            } else {
                longitude = result.getLongitude();
                latitude = result.getLatitude();
                L.e("tester", "附近商家列表定位>>>>>>  longitude=" + longitude + " latitude=" + latitude
                        + "城市=" + (result.getCity() == null ? "null" : result.getCity()));
                // The list request is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestShopList(longitude, latitude, page);
                    }
                });
            }
        } else {
            loadFail("定位失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    location();
                }
            });
        }
        // Tracking is stopped once any result has been handled, whether it succeeded or failed; a
        // retry starts it again through location().
        trackClient.stopTrack();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is raised before the request, and if that request fails, the retry handler in
        // onMessageReceive sends the same page again.
        page++;
        requestShopList(longitude, latitude, page);
    }

    @Override
    public void onMessageReceive(Object object, int event, Object... args) {
        super.onMessageReceive(object, event, args);
        if (object instanceof BusinessLogic) {
            if (event == 3) {
                // For event 3, args[0] holds the result code, and on code 0 args[1] holds that
                // page's shop list.
                int code = Integer.valueOf(args[0].toString());
                switch (code) {
                    case 0:
                        List<BusinessInfo> infos = (ArrayList<BusinessInfo>) args[1];
                        dismissLoadView();
                        // New rows are appended to the existing list so earlier pages stay in
                        // place, and the adapter is then given that same list.
                        mRecordList.addAll(infos);
                        nearShopListAdapter.setNewData(mRecordList);
                        break;
                    default:
                        loadFail(code, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestShopList(longitude, latitude, page);
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (businessLogic != null) {
            // Pending requests are cancelled, the list is cleared, and the location listener is
            // set to null after tracking stops.
            businessLogic.cannelRequest();
            businessLogic = null;
        }
        if (mRecordList != null) {
            mRecordList.clear();
            mRecordList = null;
        }
        trackClient.stopTrack();
        trackClient.setLocationListener(null);
    }

}
