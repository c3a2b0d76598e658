/*
 * Shows nearby users on a map around the current car and opens a user's profile when their marker
 * is tapped. onCreate reveals the near-layout switch, shows a progress dialog and starts tracking.
 * The first onMapReady creates NearByMapLogic, loads the online list and listens for event 100,
 * which dismisses the dialog. The online and offline buttons change type, reload through the logic
 * and swap the two buttons' colours.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.map.NearByMapLogic;
import com.renvenix.golo3.six.logic.map.NearUserEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.map.MapBaseActivity;

public class NearMapActivity extends MapBaseActivity implements BaiduMap.OnMarkerClickListener {

    NearByMapLogic logic;
    String sn;
    /**
     * 1 means the online list and 0 the offline list, matching the argument sent with each
     * request. It starts at 1 because the first load in onMapReady is the online one.
     */
    int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu(R.string.foot_near);
        binding.nearLayout.setVisibility(View.VISIBLE);
        binding.offline.setOnClickListener(this);
        binding.online.setOnClickListener(this);
        GoloProgressDialog.showProgressDialog(this, R.string.loading);
        client.StartTrack(true);
    }

    /**
     * Set after the first onMapReady, so later calls do not build a second logic or register the
     * listeners again.
     */
    public boolean isFist;

    @Override
    public void onMapReady() {
        super.onMapReady();
        if (!isFist) {
            logic = new NearByMapLogic(this, client, mAmap);
            mAmap.setOnMarkerClickListener(this);
            sn = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no();
            logic.getReclyeNear(sn, 1);
            logic.addListener(this, 100);
        }
        isFist = true;
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof NearByMapLogic) {
            switch (eventID) {
                case 100:
                    GoloProgressDialog.dismissProgressDialog(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.online:
                // Taps on the tab that is already active are ignored. logic is only assigned once
                // onMapReady has run.
                if (type != 1) {
                    type = 1;
                    GoloProgressDialog.showProgressDialog(this, R.string.loading);
                    logic.getReclyeNear(sn, 1);
                    binding.offline.setTextColor(getResources().getColor(R.color.darker_gray));
                    binding.online.setTextColor(getResources().getColor(R.color.six_link));
                }
                break;
            case R.id.offline:
                if (type != 0) {
                    type = 0;
                    logic.getOnfflineNear(sn, 0);
                    binding.offline.setTextColor(getResources().getColor(R.color.six_link));
                    binding.online.setTextColor(getResources().getColor(R.color.darker_gray));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // logic stays null if the map never became ready.
        if (logic != null) {
            logic.stop();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info are ignored; any other marker must carry a NearUserEntity
        // under "data".
        if(marker.getExtraInfo()!=null) {
            NearUserEntity entity = (NearUserEntity) marker.getExtraInfo().getSerializable("data");
            GoloIntentManager.startUserInfo4Consultation(entity.getUser_id(),entity.getNick_name(),entity.getFace_url(), this);
        }
        return false;
    }
}
