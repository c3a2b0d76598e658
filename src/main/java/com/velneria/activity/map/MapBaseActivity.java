/*
 * Base map screen that wires a Baidu SupportMapFragment, a MapControlImp wrapper and a TrackClient
 * location source together for subclasses. onCreate inflates the layout, looks up the map
 * fragment, creates the client and map control, and registers for client event 1. Location results
 * then arrive in onMessageReceive, which records the address and position and, for locationType 1,
 * centers on and marks the user. onMapReady is a hook called once the map has loaded and a
 * location event has come in, in either order. It also offers zoom buttons, an offline-map prompt
 * and a screen wake lock.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.velneria.GoloApplication;

public class MapBaseActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    protected BaiduMap mAmap;
    protected MapControlImp mapControlImp;
    public  SixMapBaseLayoutBinding binding;
    public LatLng myLatlng;
    public TrackClient client;
    private SupportMapFragment supportMap;
    /**
     * Single reused "my position" marker, moved on later fixes instead of added again.
     */
    private Marker marker;
    /**
     * Readiness flags set by onMapLoaded and by a location event; both must be true before
     * onMapReady runs.
     */
    private boolean isMapLoading;
    private boolean isLocation;


    private PowerManager.WakeLock wakeLock = null;
    /**
     * 1 means location events move the camera and the marker; any other value only updates address
     * and myLatlng.
     */
    public int locationType = 1;
    public String address = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the map fragment looked up next lives in the layout this
        // inflates and attaches.
        getView();
        supportMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        client = new TrackClient(GoloApplication.context);
        initAMap();
        try {
            mapControlImp = new MapControlImp(mAmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Event ID 1 matches removeListener in onDestroy; subclasses call super.onCreate first so
        // client and mapControlImp exist before they use them.
        client.addListener(MapBaseActivity.this, 1);
    }

    /**
     * Stores the type before starting so the event handler knows whether to move the map.
     */
    public void startLocation(int type) {
        locationType = type;
        client.StartTrack(true);
    }

    public void getView() {
        binding = DataBindingUtil.inflate(inflater, R.layout.six_map_base_layout, null, false);
        initView(R.drawable.six_back,"",binding.getRoot());
        binding.topLayout.setVisibility(View.GONE);
    }


    protected void initAMap() {
        if (supportMap != null) {
            mAmap = supportMap.getBaiduMap();
            mAmap.setOnMapLoadedCallback(this);
            supportMap.getMapView().showZoomControls(false);
        }
        UiSettings uiSettings = mAmap.getUiSettings();
        if (binding != null) {
            binding.topLayout.setVisibility(View.GONE);
        }
    }

    public void clickSmall(View v) {
        mAmap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    public void clickBig(View v) {
        mAmap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void clickPostion(View v) {
        startLocation(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        client.removeListener(this, 1);
        client.stopTrack();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    @Override
    public void onMessageReceive(Object eventSource, int eventID, Object... data) {
        super.onMessageReceive(eventSource, eventID, data);
        if (eventSource instanceof TrackClient) {
            BDLocation location = (BDLocation) data[0];
            if (location != null) {
                address = location.getAddrStr();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                myLatlng = latLng;
                if (locationType == 1) {
                    mapControlImp.moveToPoint(true, myLatlng);
                    if (marker == null) {
                        marker = mapControlImp.addMark(myLatlng, BitmapDescriptorFactory
                                .fromResource(R.drawable.myposition));
                    } else {
                        marker.setPosition(myLatlng);
                        marker.setVisible(true);
                    }
                }
            }
            // Tracking is stopped after each event, even one with a null location, and isLocation
            // is set either way, so readiness doesn't wait for a valid fix.
            client.stopTrack();
            isLocation = true;
            isFinishMap();
        }
    }

    public void showOfflienMap() {
        // Shown only while the not-remind preference is unset. onAny runs for every button, so the
        // checkbox state is saved on cancel too, and the positive handler opens OfflineMapActivity
        // and saves it again.
        if (!SharePreferenceUtils.getInstance().getRemindOffline()) {
            new MaterialDialog.Builder(this).title("离线地图").content("您还没有下载离线地图")
                    .positiveText("下载").negativeText("取消")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SharePreferenceUtils.getInstance().setIsRemindOffline(dialog.isPromptCheckBoxChecked());
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(MapBaseActivity.this, OfflineMapActivity.class);
                    startActivity(intent);
                    SharePreferenceUtils.getInstance().setIsRemindOffline(dialog.isPromptCheckBoxChecked());
                }
            }).dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            }).checkBoxPromptRes(R.string.not_remind, false, null).show();
        }
    }

    @Override
    public void onMapLoaded() {
        isMapLoading = true;
        isFinishMap();
    }

    private void isFinishMap(){
        // Called from both onMapLoaded and the location handler, so it fires on whichever finishes
        // last; later location events call it again, so onMapReady can run more than once.
        if (isMapLoading&&isLocation){
            onMapReady();
        }
    }

    /**
     * Empty hook for subclasses to start work that needs both a loaded map and a position.
     */
    public void onMapReady(){

    }

    public void powerLock(){
        // Created once and reused; acquire has no timeout, so the screen stays bright until
        // powerUnLock releases the lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "map_user");
        }
        wakeLock.acquire();
    }

    public void powerUnLock(){
        // Releases the lock and drops it, so the next powerLock creates a fresh one.
        if (wakeLock!=null){
            wakeLock.release();
            wakeLock = null;
        }
        wakeLock = null;
    }
}
