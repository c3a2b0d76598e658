/*
 * Shows the user's own car and nearby users' cars on a Baidu map, in one of two modes chosen by an
 * int type. In online mode (1), a single-thread scheduler polls every 5 seconds. Each poll fetches
 * the own car's position with getNearUser, queries nearby users with getNearUserInfo, and redraws
 * everything through setMarker on ApplicationConfig.handler. Switching to offline mode stops the
 * poller, cancels requests and redraws the offline users kept from the last successful query. The
 * methods share type, isFist, mGps, the offline list and one inflated marker view, and
 * fireEvent(100) reports that a round of drawing or loading has ended.
 */
package com.renvenix.golo3.six.logic.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByMapLogic extends PropertyObservable {

    /**
     * Own-car icons: online is created when the own marker is first added, offline only when a
     * non-online status is first drawn.
     */
    private BitmapDescriptor online;
    private BitmapDescriptor offline;
    /**
     * Offline users (car_status "0") from the most recent successful nearby query. It is replaced
     * only when the code is 0, so a failed query keeps the previous list for getOnfflineNear.
     */
    private ArrayList<NearUserEntity> nearbyonfflineList;
    /**
     * Handle of the periodic poll task, checked against the scheduler queue so a second poller is
     * not scheduled.
     */
    private Future getnearbyuserinfo;
    /**
     * Own-car position last passed to setMarker, reused when redrawing in offline mode.
     */
    private TravelGpsInfo mGps;
    GetNearbyUsrInfoData mGetNearbyUsrInfoData;

    private ScheduledThreadPoolExecutor scheduledThreadPool;
    /**
     * Current mode. It starts at -1 so the first call with any mode passes the type-change check.
     * In setMarker, 1 selects avatar view markers and any other value selects the static offline
     * icon.
     */
    int type = -1;
    /**
     * True until the camera has been fitted to the markers once after a mode change.
     */
    boolean isFist = true;
    Context context;
    /**
     * One layout inflated once and reused as a template for every avatar marker. Its contents are
     * overwritten before each snapshot.
     */
    View markerView;
    Marker myMarker;
    MapControlImp mapControlImp;
    TraveMapApi api;
    TrackClient client;

    /**
     * The context is later cast to Activity in getMakeView, so it must be an Activity when avatar
     * markers are drawn.
     */
    public NearByMapLogic(Context context, TrackClient client, BaiduMap map) {
        this.context = context;
        api = new TraveMapApi(context);
        this.client = client;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
        try {
            mapControlImp = new MapControlImp(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters online mode only when type differs from the current mode, and resets isFist so the
     * next batch of markers refits the camera. Polling starts immediately (delay 0) and repeats at
     * a fixed 5000 ms rate.
     */
    public void getReclyeNear(String sn, int type) {
        if (this.type != type) {
            this.type = type;
            isFist = true;
            if (scheduledThreadPool == null) {
                scheduledThreadPool = new ScheduledThreadPoolExecutor(1);
            }
            // A pending periodic task stays in the queue and a running one keeps the thread
            // active, so this avoids scheduling a second poller on a pool that is still running.
            if (!scheduledThreadPool.getQueue().contains(getnearbyuserinfo)
                    && scheduledThreadPool.getActiveCount() == 0) {
                mGetNearbyUsrInfoData = new GetNearbyUsrInfoData(sn, type);
                getnearbyuserinfo = scheduledThreadPool.scheduleAtFixedRate(
                        mGetNearbyUsrInfoData, 0, 5000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Enters offline mode only when type changes. shutdownNow interrupts a sleeping poller.
     * Removing every handler callback drops map updates already posted, so a late online result
     * cannot overwrite the offline view.
     */
    public void getOnfflineNear(String sn, int type) {
        if (this.type != type) {
            if (scheduledThreadPool != null) {
                scheduledThreadPool.shutdownNow();
            }
            scheduledThreadPool = null;
            api.cannelRequest();
            ApplicationConfig.handler.removeCallbacksAndMessages(null);
            this.type = type;
            isFist = true;
            GoloProgressDialog.showProgressDialog(context, R.string.loading);
            Log.v("xlc", "离线");
            // Draws synchronously from stored data, so no request is needed for offline mode.
            setMarker(nearbyonfflineList, mGps);
        }
    }

    /**
     * Fetches the own car's latest position by serial number, then chains into the nearby-user
     * query around that point. A non-zero code does nothing, so polling simply tries again next
     * round.
     */
    public void getNearUser(final String sn, final int type) {
        api.getRealBatch(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject result) {
                if (code == 0) {
                    if (result != null && !StringUtils.isEmpty(result.toString())) {
                        // The batch response is keyed by serial number, so only this device's
                        // entry is read.
                        JSONObject json = result.optJSONObject(sn);
                        if (json != null) {
                            String lat = json.optString("lat");
                            String lng = json.optString("lon");
                            if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                                TravelGpsInfo gps = new TravelGpsInfo();
                                // Latitude and longitude arrive as strings and are parsed here,
                                // e.g. "22.5" becomes 22.5.
                                gps.setLatitude(Double.valueOf(lat));
                                gps.setLongitude(Double.valueOf(lng));
                                gps.setGps_model(json.optInt("gps_model"));
                                gps.setDirection(json.optInt("direction"));
                                gps.setSn(sn);
                                gps.setStatus(json.optInt("status", 0));
                                // A coordinate of exactly 0 is treated as no fix, and the nearby
                                // query is skipped.
                                if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
                                    getNearUserInfo(gps, gps.getLatitude(), gps.getLongitude(), type);
                                }
                            }
                        } else {
                            // An empty response or no entry for this serial ends polling and
                            // signals completion.
                            stop();
                            fireEvent(100);
                        }
                    } else {
                        stop();
                        fireEvent(100);
                    }
                }
            }
        });
    }

    /**
     * Creates the own-car marker on first use, otherwise moves the existing one. Coordinates are
     * converted with the GPS model before placement. The rotation is the negated direction, so
     * direction 90 gives -90. Status 1 shows the online icon; any other status shows the offline
     * icon and raises the marker above the others.
     */
    public void addMyMarker(LatLng latLng, int model, int status, int de) {
        if (myMarker == null) {
            online = BitmapDescriptorFactory.fromResource(R.drawable.my_car_online);
            myMarker = mapControlImp.addMark(MapUtils.converTLatLng(
                    context,
                    latLng, model), online);//拿到在线图标对象
            myMarker.setRotate(-de);//根据方向旋转
        } else {
            myMarker.setRotate(-de);
            myMarker.setPosition(MapUtils.converTLatLng(
                    context, latLng, model));
        }
        if (status == 1) {//当前车辆状态
            myMarker.setIcon(online);
        } else {
            if (offline == null) {
                offline = BitmapDescriptorFactory.fromResource(R.drawable.my_car_offline);
            }
            myMarker.setIcon(offline);
            myMarker.setToTop();
        }
    }

    /**
     * Queries users within distance "50" of the own car and splits them into online users (local
     * list, at most 20) and offline users (field, at most 100). The own car's gps travels through
     * so setMarker can draw it alongside them.
     */
    public void getNearUserInfo(final TravelGpsInfo gps, double lat, double lon, final int type) {
        api.getNearByUser(lon, lat, "50", new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

            @Override
            public void onResponse(final int code, String msg, JSONArray array) {
                ArrayList<NearUserEntity> nearbyUserinfolist = new ArrayList<NearUserEntity>(); //在线数据
                Log.v("xlc", "getNearUserInfo = " + code);
                try {
                    if (code == 0) {//请求成功
                        //code:0 查询成功，其它失败
                        int onLineNum = 0;
                        int offLineNum = 0;
                        nearbyonfflineList = new ArrayList<NearUserEntity>(); //离线数据
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                NearUserEntity userInfo = new NearUserEntity();
                                if (jsonObject != null) {
                                    if (jsonObject.has("user_id")) {
                                        userInfo.setUser_id(jsonObject.getString("user_id"));//用户id
                                    }
                                    if (jsonObject.has("nick_name")) {
                                        userInfo.setNick_name(jsonObject.getString("nick_name"));//用户昵称
                                    }
                                    if (jsonObject.has("face_url")) {
                                        userInfo.setFace_url(jsonObject.getString("face_url"));//用户头像url
                                    }
                                    if (jsonObject.has("sn")) {
                                        userInfo.setSn(jsonObject.getString("sn"));//设备sn
                                    }
                                    if (jsonObject.has("lat")) {
                                        userInfo.setLat(jsonObject.optDouble("lat", 0));//地理位置纬度
                                    }
                                    if (jsonObject.has("lon")) {
                                        userInfo.setLon(jsonObject.optDouble("lon", 0));//地理位置经度
                                    }
                                    if (jsonObject.has("car_status")) {
                                        userInfo.setCar_status(jsonObject.getString("car_status"));//车辆状态
                                    }
                                    if (jsonObject.has("speed")) {
                                        userInfo.setSpeed(jsonObject.getString("speed"));//速度
                                    }
                                    if (jsonObject.has("roles")) {
                                        userInfo.setRoles(jsonObject.getString("roles"));
                                    }
                                    if (jsonObject.has("gps_model")) {
                                        userInfo.setGps_model(jsonObject.optInt("gps_model"));
                                    }

                                    String usrId = userInfo.getUser_id();
                                    // Entries with the signed-in user's id are skipped because the
                                    // own car is drawn separately by addMyMarker.
                                    if (usrId.equals(ApplicationConfig.getUserId())) {
                                        continue;
                                    }
                                    String status = userInfo.getCar_status();//车辆状态
                                    if (status.equals("1")) {
                                        // Counters keep rising past the caps, so they count all
                                        // matches while the lists stay bounded. With 25 online and
                                        // 3 offline entries, 20 online users are kept and scanning
                                        // continues to the end.
                                        if (onLineNum < 20) {
                                            nearbyUserinfolist.add(userInfo);
                                        }
                                        ++onLineNum;
                                    } else if (status.equals("0")) {
                                        if (offLineNum < 100) {
                                            nearbyonfflineList.add(userInfo);
                                        }
                                        ++offLineNum;
                                    }
                                    // Stops scanning early only when both caps are reached, since
                                    // later entries could not be added to either list.
                                    if (onLineNum >= 20 && offLineNum >= 100) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    final ArrayList<NearUserEntity> finalNearbyUserinfolist = nearbyUserinfolist;
                    // Runs in finally, so the map is redrawn with whatever was parsed even after a
                    // JSONException. Posting to the handler moves the marker work off the callback
                    // thread.
                    ApplicationConfig.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // A -9997 code leaves the current markers in place.
                            if (code != -9997) {
                                setMarker(finalNearbyUserinfolist, gps);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears every marker, redraws the own car if known, then adds one marker per user, with
     * avatar markers when type is 1 and static icons otherwise. The camera is fitted to the user
     * points only on the first non-empty batch after a mode change. fireEvent(100) fires both then
     * and whenever no users were drawn, so a batch with users after the first fires nothing.
     */
    public void setMarker(List<NearUserEntity> data, TravelGpsInfo gps) {
        Log.v("xlc", "setMarker");
        mGps = gps;
        mapControlImp.clear();
        if (gps != null) {
            addMyMarker(new LatLng(gps.getLatitude(), gps.getLongitude()), gps.getGps_model(), gps.getStatus(),
                    gps.getDirection());
        }
        myMarker = null;
        ArrayList<LatLng> lngs = new ArrayList<LatLng>();
        if (data != null && !data.isEmpty()) {
            for (NearUserEntity entity : data) {
                LatLng lng;
                if (type == 1) {
                    lng = getMakeView(entity);
                } else {
                    lng = addMarker(entity);
                }
                lngs.add(lng);
            }
        }
        if (lngs != null && !lngs.isEmpty() && isFist) {
            isFist = false;
            mapControlImp.moveToPoint(false, lngs);
            fireEvent(100);
        }
        if (lngs == null || (lngs != null && lngs.isEmpty())) {
            fireEvent(100);
        }
    }

    /**
     * Static-icon marker. The entity is attached as extra info under "data" so marker handlers can
     * read it back.
     */
    public LatLng addMarker(NearUserEntity data) {
        if (context == null) {
            return null;
        }
        LatLng lng = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        lng = MapUtils.converTLatLng(
                context, new LatLng(data.getLat(), data.getLon()), data.getGps_model());
        mapControlImp.addMark(
                lng,
                BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_offline))
                .setExtraInfo(bundle);
        return lng;
    }

    /**
     * Fills the shared view with a default avatar, nickname and speed, and snapshots it into the
     * marker's icon at once. Each marker therefore keeps its own image even though the view is
     * reused. When Glide delivers the avatar, setMarkInfo re-renders that marker's icon.
     */
    public LatLng getMakeView(final NearUserEntity data) {
        if (context == null) {
            return null;
        }
        LatLng lng = null;
        TextView userName = (TextView) markerView.findViewById(R.id.user_name);
        userName.setText("");
        TextView car_speed = (TextView) markerView.findViewById(R.id.car_speed);
        userName.setText("");
        ImageView imageView = (ImageView) markerView.findViewById(R.id.user_icon);
        imageView.setImageResource(R.drawable.golo_user_default_image);
        userName.setText(data.getNick_name());
        car_speed.setText(data.getSpeed() + "km/h");

        lng = MapUtils.converTLatLng(
                context, new LatLng(data.getLat(), data.getLon()), data.getGps_model());
        final Marker marker = mapControlImp.addMark(lng, BitmapDescriptorFactory.fromView(markerView));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        marker.setExtraInfo(bundle);

        // The Glide request is skipped while the Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            Glide.with(context)
                    .load(data.getFace_url())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            setMarkInfo(data, resource, marker);
                        }
                    });
        }
        return lng;
    }

    /**
     * Refills every field of the shared view, because other markers may have written their data
     * into it since this marker was drawn. It then replaces this marker's icon with a fresh
     * snapshot.
     */
    public void setMarkInfo(NearUserEntity data, Bitmap bitmap, Marker marker) {

        TextView userName = (TextView) markerView.findViewById(R.id.user_name);
        TextView car_speed = (TextView) markerView.findViewById(R.id.car_speed);

        ImageView imageView = (ImageView) markerView.findViewById(R.id.user_icon);
        imageView.setImageBitmap(bitmap);
        userName.setText(data.getNick_name());
        car_speed.setText(data.getSpeed() + "km/h");
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
    }

    /**
     * Cancels requests and interrupts the poller. Clearing the scheduler makes the next
     * getReclyeNear create a new one.
     */
    public void stop() {
        api.cannelRequest();
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
    }

    /**
     * Periodic poll body. getNearUser only starts asynchronous requests, so run would return at
     * once without the sleep.
     */
    public class GetNearbyUsrInfoData implements Runnable {
        private int type;
        private String sn;

        public GetNearbyUsrInfoData(String sn, int type) {
            this.type = type;
            this.sn = sn;
        }

        public void run() {
            getNearUser(sn, type);
            try {
                // Holding the pool's only thread for 4.9 s of each 5 s period keeps getActiveCount
                // non-zero, which getReclyeNear checks. An interrupt from shutdownNow ends the
                // sleep and is ignored.
                Thread.sleep(4900);
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * Glide target that binds a loaded avatar bitmap to a given marker through setMarkInfo, the
     * same as the anonymous target in getMakeView.
     */
    public class myTag extends SimpleTarget<Bitmap> {
        Marker marker;
        NearUserEntity data;

        public myTag(NearUserEntity data, Marker marker) {
            this.data = data;
            this.marker = marker;
        }

        @Override
        public void onResourceReady(Bitmap resource,
                                    GlideAnimation<? super Bitmap> glideAnimation) {

            setMarkInfo(data, resource, marker);
        }
    }
}
