/*
 * Shows the current car's trip records for a month as an expandable list, or a fallback view when
 * there is no car, no connector serial number, a failed load or no records. onCreate registers
 * this fragment with a TripRecordLogic for event 3 and with the VehicleLogic from Singlton for
 * event 39. Becoming visible, pull-to-refresh, a retry click or a car change calls
 * requestMonthData. Its reply arrives in onMessageReceive and is either rendered through
 * refreshAdapter or routed to loadFail4Type. currentCarCord is the car the shown data belongs to,
 * and changeCar compares it with VehicleLogic to decide whether to clear and reload.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.adapter.TripMonthRecordListAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Map;

public class TripFragment extends RecyclerViewFragment<MultiItemEntity> {

    /**
     * Car whose trips are listed; map clicks use its serial number and the connector screen
     * receives this object, so it must be updated before a reload.
     */
    private CarCord currentCarCord;
    private TripRecordLogic tripRecordLogic;
    private VehicleLogic vehicleLogic;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripRecordLogic = new TripRecordLogic(getActivity());
        // Event ID 3 registered here is the one onMessageReceive handles as the month-detail
        // result.
        tripRecordLogic.addListener(this, 3);
        vehicleLogic=Singlton.getInstance(VehicleLogic.class);
        // Event ID 39 is the one onMessageReceive treats as a car change.
        vehicleLogic.addListener(this, 39);
      currentCarCord=vehicleLogic.getCurrentCarCord();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = loadView(-1);
        setDirection(SwipeRefreshLayoutDirection.TOP);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded is required because the request path builds views with getContext and getString.
        if (isVisibleToUser&&isAdded()){
            currentCarCord=vehicleLogic.getCurrentCarCord();
            // A null or empty list means nothing is loaded yet or changeCar cleared it, so a
            // request is made; otherwise the held list is bound again.
            if(datas==null||datas.isEmpty()){
                requestMonthData();
            }else {
                refreshAdapter();
            }

        }
    }

    /**
     * 刷新模块数据
     */
    void refreshAdapter() {
        // The adapter and its click listener are built only once; later calls swap in the new list
        // through setNewData.
        if (mTripMonthRecordListAdapter == null) {
            mTripMonthRecordListAdapter = new TripMonthRecordListAdapter(datas);
            mTripMonthRecordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item_layout:
                        {
                            // Only detail rows open the map history, using the current car's
                            // serial number and that trip's record UID; other item types at this
                            // position do nothing here.
                            Object object=adapter.getItem(position);
                            if(object instanceof TripDayRecordInfo.DetailBean){
                                TripDayRecordInfo.DetailBean detailBean= (TripDayRecordInfo.DetailBean) object;
                                MapHistoryAcitivty.skipMapHistory(getActivity(),currentCarCord.getSerial_no(), detailBean.getOTripRecordUID());
                            }
                        }
                        break;
                        case R.id.parent_layout:
                        {
                            //点击日期item，伸展状态和折叠转改变
                            TripDayRecordInfo tripDayRecordInfo = (TripDayRecordInfo) adapter.getItem(position);
                            if (tripDayRecordInfo.isExpanded())
                                mTripMonthRecordListAdapter.collapse(position);
                            else
                                mTripMonthRecordListAdapter.expand(position);
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
            setAdapter(mTripMonthRecordListAdapter);

        } else {
            mTripMonthRecordListAdapter.setNewData(datas);
        }
        // Runs after both the first bind and setNewData, so every date starts with its trips
        // shown.
        mTripMonthRecordListAdapter.expandAll();
    }


    private TripMonthRecordListAdapter mTripMonthRecordListAdapter;
    /**
     * Kind of fallback view last chosen by loadFail4Type; reset to 0 after a successful load.
     */
    private int skipType=0;

    /**
     * 0,数据 1，有无车辆 2，有无车盒 3，异常 4，无数据
     */
    void loadFail4Type(int type){
        // Types 1 to 4 each get their own message and button action; any other value only stores
        // skipType and leaves the view unchanged.
        this.skipType=type;
        switch (skipType){
            case 1://没有车辆
                loadFail(new NodataView(getContext())
                                .msg(getString(R.string.index_add_car_tishi))
                                .btnMsg(getString(R.string.add_car), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到添加车辆界面
                                        Intent intent=new Intent();
                                        intent.setClass(getActivity(), VehicleAddActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .build()
                );
                break;
            case 2://没有车盒
                loadFail(new NodataView(getContext())
                                .msg(getString(R.string.index_add_car_tishi))
                                .btnMsg(getString(R.string.buy_box), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), ConnectorActivateActivity.class);
                                        // The connector screen receives the car shown here under
                                        // the "car_cord" extra.
                                        intent.putExtra("car_cord", currentCarCord);
                                        startActivity(intent);
                                    }
                                })
                                .build()
                );
                break;
            case 3://异常
                loadFail(new NodataView(getContext())
                                .msg(getString(R.string.get_data_failure))
                                .btnMsg(getString(R.string.again_try_click), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry runs the whole request path again, including the
                                        // car and serial-number checks.
                                        requestMonthData();
                                    }
                                })
                                .build()

                );
                break;
            case 4://无数据
                loadFail(new NodataView(getContext())
                                .msg(getString(R.string.no_driving_record_in_the_last_month))
                                .btnMsg(getString(R.string.look_history), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), TripHistoryRecordActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .build()
                );
                break;
        }
    }


    /**
     * 描述：请求月数据
     */
    private void requestMonthData() {
        // No car leads to type 1, and a car whose serial number is empty leads to type 2.
        // Otherwise the loading view shows and month detail is requested by serial_no. If a car
        // exists but currentCarCord is null, nothing is shown or requested.
        if(vehicleLogic!=null){
            if(!vehicleLogic.isHasCar()){
                loadFail4Type(1);
            }else {
                //判断车有没有连接车盒
                if(currentCarCord!=null){
                    String serial_no=currentCarCord.getSerial_no();
                    if (!StringUtils.isEmpty(serial_no)){
                        showLoadView(com.chad.library.R.string.loading);
                        Map<String, String> params = new ArrayMap<>();
                        params.put("serial_no",serial_no);
                        // The result comes back later as event 3 in onMessageReceive.
                        tripRecordLogic.getMonthDetailInfo(params);
                    }else {
                        loadFail4Type(2);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestMonthData();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {

        if(sender instanceof TripRecordLogic){
            switch (eventID){
                /**
                 * 获取月详细信息
                 */
                case 3:
                {
                    // args[0] is parsed through toString, so a non-numeric code throws
                    // NumberFormatException.
                    int code =Integer.valueOf(args[0].toString());
                    switch (code){
                        // Code -9996 leads to the no-record view (type 4). Code 0 takes args[1] as
                        // the new list. Any other code leads to the retry view (type 3).
                        case -9996:
                            resetLoadState();
                            //记录无数据
                            loadFail4Type(4);
                            break;
                        case 0:
                            // The received list replaces datas outright, and skipType is cleared
                            // before rendering.
                            datas = (ArrayList<MultiItemEntity>) args[1];
                            dismissLoadView();
                            skipType=0;
                            refreshAdapter();
                            break;
                        default:
                            resetLoadState();
                            loadFail4Type(3);
                            break;
                    }
                }
                break;
                default:
                    break;
            }
        }else if(sender instanceof VehicleLogic){
            switch (eventID){
                case 39:
                    //车辆信息更改
                    if(changeCar()){
                        tripRecordLogic.cannelRequest();
                        if(getUserVisibleHint()){
                            requestMonthData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 车辆改变
     */
    boolean changeCar(){
        // A null car on either side counts as "". For example, a held car with id "A" and no
        // current car compare as "A" against "", so the cars differ. Then currentCarCord becomes
        // null, and the old list is cleared in place and the adapter notified.
        boolean isChanged=false;

        CarCord curCarCor=vehicleLogic.getCurrentCarCord();
        String carId=currentCarCord==null?"":currentCarCord.getMine_car_id();
        String tempId=curCarCor==null?"":curCarCor.getMine_car_id();
        if(!carId.equals(tempId)){
            isChanged=true;
            currentCarCord=curCarCor;
            resetLoadState();
            if(datas!=null){
                datas.clear();
                if(mTripMonthRecordListAdapter!=null){
                    mTripMonthRecordListAdapter.notifyDataSetChanged();
                }
            }
        }

        return isChanged;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request and removes this fragment from both logic objects it joined
        // in onCreate.
        if(tripRecordLogic!=null){
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
        if(vehicleLogic!=null){
            vehicleLogic.removeListener(this);
        }
    }
}
