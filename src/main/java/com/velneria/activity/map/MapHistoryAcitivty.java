/*
 * Shows the details of one recorded trip on a Baidu map. The activity is opened through
 * skipMapHistory, which passes a serial and a trip id. Once the map has loaded, it asks
 * MapTrackLogic for the trip detail (event 1) and the track history (event 2), and both replies
 * arrive in onMessageReceive. Event 1 fills the statistics views through setHead. Event 2 hands
 * the play list to MapHistoryMarkLogic together with mHandler, whose message 3 shows the
 * bad-driving count and closes the progress dialog. A track that is too short falls back to a
 * one-shot device location fix that recentres the map.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.SupportMapFragment;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.SlideUp;
import com.velneria.GoloApplication;
import com.velneria.activity.maintenance.AddCostActivity;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;

/**
 * 地图历史记录详情
 */
public class MapHistoryAcitivty extends BaseActivity implements TrackClient.LocationChangedListener {
    public SixMapBaseLayoutBinding binding;
    /**
     * Intent extra keys written by skipMapHistory and read in onCreate; the two must match, or sn
     * and mileId arrive as null.
     */
    private static String TRIP_ID = "trip_id";
    private static String TRIP_SN = "trip_sn";
    private String sn = "";
    private String mileId = "";
    protected BaiduMap mAMap;
    TrackClient client;
    /**
     * 统计信息显示对象
     */
    /**
     * 日期
     **/
    protected TextView date;
    /**
     * 车辆
     **/
    protected TextView carNum;
    /**
     * 行程
     **/
    protected TextView totalMile;
    /**
     * 时长
     **/
    protected TextView duration;
    /**
     * 耗油量
     **/
    protected TextView oil;
    /**
     * 平均水温
     **/
    protected TextView avgWater;
    /**
     * 平均油耗
     **/
    protected TextView avgOil;
    /**
     * 平均车速
     **/
    protected TextView avgSpeed;
    /**
     * 开始时间
     **/
    protected TextView time;

    private MapControlImp mMapControlImp;
    private MapTrackLogic mMapTrackLogic;
    private SlideUp slideUp;
    private LinearLayout topLayout, childer_layout;
    private RecordPlayList playList;// 作为参数用于地图回放
    /**
     * Set in setHead and read again in onActivityResult to price the trip once a cost has been
     * entered.
     */
    private RecordInfo recordInfo;
    /**
     * Created only when the history has more than two points; mHandler reads its badCount on
     * message 3.
     */
    MapHistoryMarkLogic mapHistoryMarkLogic;
    /**
     * Taken from the record in setHead and used as the link of the share dialog in rightClick; it
     * stays null until trip detail arrives.
     */
    private String shareUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root, with a back icon, a title and one right-menu icon, goes to the base
        // activity, and clicks on that menu icon reach rightClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_map_base_layout, null,
                false);
        binding.money.setOnClickListener(this);
        initView(R.drawable.six_back, "行程详情", binding.getRoot(), new int[]{R.drawable.trip_statistical});

        // Looks up the statistics TextViews by id, so it must run after the layout has been
        // attached by the call above.
        initView();
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        topLayout.setVisibility(View.VISIBLE);
        topLayout.setOnClickListener(this);
        childer_layout = (LinearLayout) findViewById(R.id.childer_layout);
        SupportMapFragment mapF = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mAMap = mapF.getBaiduMap();
        mapF.getMapView().showZoomControls(false);

        client = new TrackClient(GoloApplication.context);
        client.setListener(this);

        mMapTrackLogic = new MapTrackLogic(this);
        // Registers for events 1 and 2, the two ids onMessageReceive tells apart.
        mMapTrackLogic.addListener1(this, 1, 2);

        try {
            mMapControlImp = new MapControlImp(mAMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sn = getIntent().getStringExtra(TRIP_SN);
        mileId = getIntent().getStringExtra(TRIP_ID);

        // Requests wait for the map to finish loading so that markers and camera moves from the
        // replies land on a ready map; the dialog shown here is closed by the event 2 branches or
        // by handler message 3.
        mAMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                GoloProgressDialog.showProgressDialog(MapHistoryAcitivty.this, com.chad.library.R.string.loading);

                mMapTrackLogic.getTripDetail(mileId);
                mMapTrackLogic.getHistory(sn, mileId);

            }
        });

        // The statistics panel starts hidden and slides from the top; clicks on top_layout toggle
        // it.
        slideUp = new SlideUp.Builder(childer_layout).withStartState(SlideUp.State.HIDDEN)
                .withStartGravity(Gravity.TOP).build();
    }

    public static void skipMapHistory(Context context, String sn, String mileId) {
        Intent intent = new Intent(context, MapHistoryAcitivty.class);
        intent.putExtra(TRIP_ID, mileId);
        intent.putExtra(TRIP_SN, sn);
        context.startActivity(intent);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof MapTrackLogic) {
            // args[0] is a numeric string result code, and Integer.valueOf throws on anything
            // else; code 0 means success for event 1.
            int code = Integer.valueOf((String) args[0]);
            if (eventID == 1) {
                if (code == 0) {
                    ArrayList<RecordInfo> recordInfos = (ArrayList<RecordInfo>) args[1];
                    if (null != recordInfos && recordInfos.size() > 0) {
                        // Only the first record of the list feeds the header.
                        setHead(RecordLogic.calcuateRecordInfo(recordInfos.get(0)));
                    }
                }
            } else if (eventID == 2) {
                playList = (RecordPlayList) args[1];
                if (playList != null) {

                    // Needs at least three points and an activity that is not finishing; otherwise
                    // the device location is requested and the user is told no track was found.
                    if (playList.getRoutePlayGps() != null && playList.getRoutePlayGps().size() > 2 && !isFinishing()) {
                        mapHistoryMarkLogic = new MapHistoryMarkLogic(this, mMapControlImp, mHandler);
                        mapHistoryMarkLogic.setHistory(playList);
                    } else {
                        // The first fix arrives in onLocationChanged, which stops tracking and
                        // centres the map.
                        client.StartTrack(true);
                        showToast("没有发现您的轨迹");
                        GoloProgressDialog.dismissProgressDialog(this);
                    }
                } else {
                    GoloProgressDialog.dismissProgressDialog(this);
                }
            }
        }
    }

    public void setHead(RecordInfo record) {
        recordInfo = record;
        shareUrl = record.getDisPlayUrl();
        // The date set here is replaced below whenever the GMT+8 formatting returns a non-empty
        // string.
        date.setText(DateUtil.TimeStamp2Date(record.getStartTime() + "", "MM-dd"));
        time.setText(DateUtil.TimeStamp2Date(record.getStartTime() + "", "HH:mm") + "--" + DateUtil.TimeStamp2Date(record.getEndTime() + "", "HH:mm"));
        resetTitleMiddleMenu(record.getCarNum());
        // A mileage under 1 is scaled by 1000 and labelled "m", so 0.35 becomes 350.0 before
        // parsenDouble; a value of 1 or more keeps the "km" label, and zero shows "0".
        if (record.getMileResult() != 0) {
            if (record.getMileResult() < 1) {
                double mile = record.getMileResult() * 1000;
                totalMile.setText(RecordLogic.parsenDouble(mile) + "m");
            } else {
                totalMile.setText(RecordLogic.parsenDouble(record.getMileResult()) + "km");
            }
        } else {
            totalMile.setText("0");
        }
        if (record.getDrivetime() != 0) {
            // getHSTime yields the hours in [0] and the minutes in [1] as used here: {1, 0} gives
            // "1h0 min" and {0, 25} gives "25 min"; a zero drive time shows "--min".
            int iText = (int) record.getDrivetime();
            int[] time = DateUtil.getHSTime(iText + "");
            String timeText = "";
            if (time[0] != 0) {
                timeText += time[0] + "h";
            } else {
                timeText = "";
            }
            if (time[1] != 0) {
                timeText += time[1] + " min";
            } else {
                timeText += "0 min";
            }
            duration.setText(timeText);
        } else {
            duration.setText("--min");
        }
        if (record.getOilResult() != 0) {
            // Fuel under 0.1 is scaled by 1000 and shown as mL, so 0.05 becomes about 50;
            // otherwise it is shown in L, and zero shows the "--L " placeholder.
            if (record.getOilResult() < 0.1) {
                double oilNum = record.getOilResult() * 1000;
                oil.setText(RecordLogic.parsenDouble(oilNum) + "mL");
            } else {
                oil.setText(RecordLogic.parsenDouble(record.getOilResult()) + "L");
            }
        } else {
            oil.setText("--L ");
        }

        String hour = DateUtil.getTimeByTimeStampMillis(record.getStartTime(), "MM-dd", DateUtil.GMT8);
        if (!StringUtils.isEmpty(hour)) {
            date.setText(hour);
        }
        if (record.getAvgFuel() == 0) {
            avgOil.setText("--L/100km");
        } else {
            avgOil.setText(RecordLogic.parsenDouble(record.getAvgFuel()) + "L/100km");
        }

        avgSpeed.setText(RecordLogic.parsenDouble(record.getAvgSpeed()) + "km/h");

        // The average water temperature comes as a string and is parsed with Double.parseDouble,
        // which throws on non-numeric text.
        avgWater.setText(RecordLogic.parsenDouble(Double.parseDouble(record.getAvgWaterTemp())) + "℃");
        // The playback control becomes visible only after the trip detail has been shown.
        findViewById(R.id.map_play).setVisibility(View.VISIBLE);


        // A zero fuel price shows "添加", the text onClick checks to open the cost entry; otherwise
        // the first element returned by getEveryPrice is shown in 元, or "--元" when it is zero.
        if (record.getFuelPrice() == 0) {
            binding.money.setText("添加");
        } else {

            final double money = RecordLogic.getEveryPrice(record.getFuelPrice(), record.getOilResult(),
                    record.getMileResult(), 0)[0];
            if (money == 0) {
                binding.money.setText("--元");
            } else {
                binding.money.setText(money + "元");
            }

        }

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.top_layout:
                if (slideUp.isVisible()) {
                    slideUp.hide();
                } else {
                    slideUp.show();
                }
                break;

            case R.id.money:
                // The button text is the only flag; once a price is shown, clicks on it do
                // nothing.
                if (binding.money.getText().toString().equals("添加")) {
                    Intent intent = new Intent(this, AddCostActivity.class);
                    intent.putExtra("add", "1");
                    // Request code 1000 is the one matched in onActivityResult.
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    private void initView() {
        date = (TextView) findViewById(R.id.date);
        carNum = (TextView) findViewById(R.id.car_num);
        totalMile = (TextView) findViewById(R.id.total_mile);
        duration = (TextView) findViewById(R.id.duration);
        oil = (TextView) findViewById(R.id.oil);
        avgWater = (TextView) findViewById(R.id.avg_water);
        avgOil = (TextView) findViewById(R.id.avg_oil);
        avgSpeed = (TextView) findViewById(R.id.avg_speed);
        time = (TextView) findViewById(R.id.time);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is created before mMapTrackLogic, so both are set whenever this check passes;
        // pending requests are cancelled and listeners detached so no reply reaches a destroyed
        // activity.
        if (mMapTrackLogic != null) {
            mMapTrackLogic.cannelRequest();
            mMapTrackLogic.removeListener(this);
            client.setListener(null);
            client.stopTrack();

        }
    }

    @Override
    public void onLocationChanged(GpsInfo info, BDLocation location) {
        // Stopping on the first fix means each StartTrack call gives a single recentre at zoom
        // level 18.
        client.stopTrack();
        mMapControlImp.moveToPoint(true, info.getLatLng(), 18);
    }

    public void clickSmall(View v) {
        mAMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    public void clickBig(View v) {
        mAMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void clickPostion(View v) {
        client.StartTrack(true);
    }

    public void mapPlay(View v) {
        Intent intent = new Intent(this, MapHistoryPlayActivity.class);
        // The play list goes under the key "data" and is null if event 2 has not delivered one.
        intent.putExtra("data", playList);
        startActivity(intent);
    }



    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // The share dialog uses the URL saved by setHead, a fixed content line and the logo URL
        // stored under the key "icon2".
        new ShareDiag.Builder(this).url(shareUrl).title(getString(R.string.new_share_recordlist_title)).content("我分享了一段行程快去看看吧!")
                .logoUrl(new IconUrlsConfigLogic(MapHistoryAcitivty.this).getUrl4Key("icon2")).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {

            if (resultCode == RESULT_OK) {
                // The amount entered in AddCostActivity; an empty string or "0" leaves the button
                // text unchanged.
                final String money = data.getStringExtra("money");
                if (null != money && money.length() > 0 && !money.equals("0")) {

                    // Parsed as the fuel price and priced with the stored record's oil and
                    // mileage, the same call setHead makes.
                    final double everyPrice = RecordLogic.getEveryPrice(Double.parseDouble(money), recordInfo.getOilResult(),
                            recordInfo.getMileResult(), 0)[0];
                    if (everyPrice == 0) {
                        binding.money.setText("--元");
                    } else {
                        binding.money.setText(everyPrice + "元");
                    }


                }
            }
        }
    }
    /**
     * 驾车不良次数
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 3:
                    if (mapHistoryMarkLogic.badCount != 0) {
                        binding.badDriving.setText(mapHistoryMarkLogic.badCount + "次");
                    } else {
                        // Only the zero case also forces the view visible; a non-zero count
                        // changes the text alone.
                        binding.badDriving.setText("0次");
                        binding.badDriving.setVisibility(View.VISIBLE);
                    }
                    // On a successful load, this is where the progress dialog opened when the map
                    // loaded is closed.
                    GoloProgressDialog.dismissProgressDialog(MapHistoryAcitivty.this);
                    break;

            }
        }
    };

}
