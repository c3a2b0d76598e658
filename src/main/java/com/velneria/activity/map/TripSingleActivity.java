/*
 * Shows the details of one trip whose id arrives in the "id" intent extra. onCreate asks
 * MapTrackLogic for the trip and shows a loading view. The reply comes back as event 1 to
 * onMessageReceive, which derives display values with RecordLogic and fills the layout through
 * setTrip. Tapping the layout opens the map history of that trip for the current car, but only
 * once a trip has loaded.
 */
package com.velneria.activity.map;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.databinding.RecordSingleLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;

public class TripSingleActivity extends BaseWithLoadingViewActivity {
    private RecordSingleLayoutBinding binding;
    private MapTrackLogic mapTrackLogic;
    private String id;
    RecordInfo info;
    VehicleLogic logic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.record_single_layout, null, false);
        initView(R.drawable.six_back, "行程详情", binding.getRoot(), new int[0]);
        id=getIntent().getStringExtra("id");
        mapTrackLogic=new MapTrackLogic(this);
        // Registers only for event 1, the trip detail reply handled in onMessageReceive.
        mapTrackLogic.addListener(this,1);
        showLoadingView(com.chad.library.R.string.loading);
        mapTrackLogic.getTripDetail(id);
        logic=Singlton.getInstance(VehicleLogic.class);
        binding.singleRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info stays null until a successful reply, so taps made before then are ignored.
                if (info == null) return;
                MapHistoryAcitivty.skipMapHistory(TripSingleActivity.this,logic.getCurrentCarCord().getSerial_no(),info.getTripId());
            }
        });
    }

    @Override
    public void onMessageReceive(Object obj, int what, Object... param) {
        super.onMessageReceive(obj, what, param);
        if (obj instanceof MapTrackLogic) {
            if (what == 1) {
                // param[0] is a numeric result code held as text. A code of 0 means success, with
                // the trip list in param[1], and only the first record of that list is shown.
                int code=Integer.valueOf((String) param[0]);
                dismissLoadView();
                if (code==0){
                    ArrayList<RecordInfo> recordInfos= (ArrayList<RecordInfo>) param[1];
                    if (recordInfos!=null && recordInfos.size()>0){
                        info= RecordLogic.calcuateRecordInfo(recordInfos.get(0));
                        setTrip(info);
                    }
                }else {
                    // Any non-zero code shows the failure view, and its retry button requests the
                    // same id again.
                    loadFail("没有车辆品牌数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mapTrackLogic.getTripDetail(id);
                        }
                    });
                }
            }
        }
    }

    public void setTrip(RecordInfo info){
        binding.date.setText(info.getDate());
        binding.date.setText(info.getDate());
        binding.fuel.setText(info.getOilResult()+"L");
        binding.duration.setText(DateUtil.getTotalTime(String.valueOf(info.getDrivetime()))+"/");
        binding.mileage.setText(info.getMileResult()+"km/");
        // The start and end timestamps are shown as hours and minutes only.
        binding.txtTripdayStarttime.setText(DateUtil.TimeStamp2Date(info.getStartTime() + "", "HH:mm"));
        binding.txtTripdayEndtime.setText(DateUtil.TimeStamp2Date(info.getEndTime() + "", "HH:mm"));
        binding.txtTripdayStarplace.setText(info.getDeparture());
        binding.txtTripdayEndpalce.setText(info.getDestination());
    }
}
