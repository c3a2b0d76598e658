/*
 * Drives a map that follows one car's trip and shows other cars as separate markers.
 * TravelMapLogic fetches data and calls back through the ITravelView methods, each of which posts
 * its work to ApplicationConfig.handler before touching the map. getHistory comes first: its
 * result prepends past points to leadrLats and then asks for the live position through getReal.
 * Each live fix appends a point, moves the start and current markers, redraws the polyline,
 * recentres the camera at the saved zoom and bearing, and reports elapsed minutes and mileage to
 * observers as UPDATE_TIME. stop resets all of this state, while clear removes only the map
 * overlays.
 */
package com.renvenix.golo3.six.logic.map;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapCarSingleRouteControl extends PropertyObservable implements ITravelView, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Host screen callbacks: showDialog when a history load starts, dismessDialog when it ends,
     * and notify with the map rotation on every camera change.
     */
    public interface DialogShow {
        void showDialog();

        void dismessDialog();

        void notify(float direct);
    }

    private DialogShow show;

    /**
     * fireEvent codes: UPDATE_TIME carries trip figures, CLICKMARK carries the clicked marker's
     * position, and MAPCHANGE carries no values.
     */
    public static int UPDATE_TIME = 1;

    public static int CLICKMARK = 2;

    public static int MAPCHANGE = 3;

    /**
     * Static, so the last zoom seen by the status listeners is shared by all instances and reused
     * by drawLeader. It is stored as an int, so 17.6 becomes 17.
     */
    static int zoom = 20;

    /**
     * Last map rotation from the status listeners; drawLeader reuses it so recentring keeps the
     * current rotation.
     */
    float bear;

    private CoordinateConverter gpsConverter;
    private LatLng leaderLatlng;

    private TravelMapLogic mapApi;

    private BaiduMap mAmap;

    private MapControlImp mMapControlImp;

    private String sns;

    /**
     * Set by each getBatch call. The list form of updateMark then fits the camera to the other
     * cars once and clears the flag, so later refreshes without isZoom leave the camera alone.
     */
    private boolean isEvZomm = true;

    MapStatus camerPosition;

    /**
     * Serial-to-label map from VehicleLogic; onMarkerClick reads it for the info window text.
     */
    private HashMap<String, String> carMap;

    private String sn;

    private Context context;

    /**
     * Makes getBatchRool request positions only once until stop sets this back to false.
     */
    private boolean isStart = false;
    private String logo;

    /**
     * Registers this object as the map's status-change and marker-click listener and loads the
     * marker icons. Exceptions during setup are printed and not rethrown.
     */
    public MapCarSingleRouteControl(BaiduMap mAmap, Context context, DialogShow dialog) {
        super();
        try {
            this.mAmap = mAmap;
            this.show = dialog;
            mMapControlImp = new MapControlImp(this.mAmap);
            mapApi = new TravelMapLogic(context, this);
            this.mAmap.setOnMapStatusChangeListener(this);
            this.mAmap.setOnMarkerClickListener(this);
            gpsConverter = new CoordinateConverter();
            carMap = Singlton.getInstance(VehicleLogic.class).getSnMap();
            this.context = context;
            addResus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the stored trip of sn and shows the loading dialog. The sn kept here is later used
     * by getReal and to leave the followed car out of the other-car markers.
     */
    public void getHistory(String sn) {
        mapApi.getHistory(sn);
        this.sn = sn;
        if (show != null) {
            show.showDialog();
        }

    }

    public void getReal(String sn) {
        mapApi.getLeadeLat(sn);
    }

    /**
     * Calls mapApi.getUserLat only on the first call after construction or stop; later calls just
     * store sns and set isEvZomm again.
     */
    public void getBatchRool(String sns, boolean isZoom) {
        this.sns = sns;
        this.isEvZomm = true;
        if (!isStart) {

            mapApi.getUserLat(sns, isZoom);
        }
        this.isStart = true;
    }

    /**
     * Requests positions for sns without the isStart guard; a null or empty sns does nothing.
     */
    public void getBatch(String sns, boolean isZoom) {
        if (!StringUtils.isEmpty(sns)) {
            this.sns = sns;
            this.isEvZomm = true;
            mapApi.getBatchGps(sns, isZoom);
        }
    }

    /**
     * Also points mMapControlImp at the given map. The listeners registered in the constructor
     * stay on the original map.
     */
    public void getBatch(String sns, boolean isZoom, BaiduMap mAmap) {
        if (!StringUtils.isEmpty(sns)) {
            this.sns = sns;
            this.isEvZomm = true;
            this.mMapControlImp.setBaiduMap(mAmap);
            mapApi.getBatchGps(sns, isZoom);

        }
    }

    /**
     * Restarts tracking from now. stop wipes markers, points and polling state, mStartTime becomes
     * the current time in seconds so elapsed minutes count from zero, and then the live position
     * and the other cars are requested again.
     */
    @Override
    public void switchTip() {
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                stop();
                // Seconds, so it can be compared with getSys_time_stamp in uploadTime; 12345678 ms
                // gives "12345".
                mStartTime = System.currentTimeMillis() / 1000 + "";
                getReal(sn);
                getBatchRool(sns, false);
            }
        });
    }

    /**
     * Runs on the handler and does nothing once the activity is finishing. On code 0 with points,
     * the converted history goes in front of any live points already collected, and the trip start
     * time and mileage are saved for uploadTime. getReal follows on code 0 even when there are no
     * points, and not at all otherwise.
     */
    @Override
    public void drawHistory(final int code,
                            final ArrayList<TravelGpsInfo> gpsInfo, String serNo,
                            final int mile, final String startTime, final String endTime) {
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {

                // context is cast to Activity, so this control must be built with an Activity
                // context.
                if (!((Activity) context).isFinishing()) {
                    if (show != null) {
                        show.dismessDialog();
                    }
                    if (code == 0) {
                        if (gpsInfo != null && gpsInfo.size() > 0) {
                            TravelGpsInfo gps = gpsInfo.get(0);
                            ArrayList<LatLng> lats = MapUtils.converLat(context,
                                    MapCarSingleRouteControl.this.gpsConverter, gpsInfo);
                            // Inserting at index 0 keeps the route in order: history first, then
                            // any live fixes that arrived earlier.
                            leadrLats.addAll(0, lats);
                            if (lats.size() > 1) {
                                drawRoute();
                            }
                            synchronized (VehicleLogic.class) {
                                mStartTime = startTime;
                                // Stored as text; uploadTime subtracts it from each live mileage
                                // reading.
                                mMile = mile + "";
                            }
                        }
                        getReal(sn);
                    }
                }

            }
        });

    }

    /**
     * Draws the trip line only when leadrLats holds at least three points. The first call creates
     * the polyline, and later calls replace its points with the whole list. stop and clear null
     * mLine, so the next call draws a fresh line on the cleared map.
     */
    public void drawRoute() {
        if (leadrLats.size() > 2) {
            if (mLine == null) {
                mLine = mMapControlImp.drawRoute(leadrLats);
            } else {
                mLine.setPoints(leadrLats);
            }
        }
    }

    /**
     * Handles one live fix of the followed car. uploadTime runs for every fix with code 0. Only a
     * valid position goes on to update the route, the start marker (key 1, at the first route
     * point) and the car marker (key 2). With trip_sn 0, the start marker uses state 0 and the car
     * marker uses its reported status; otherwise both use state 1.
     */
    @Override
    public void drawLeader(final int code, final TravelRealGps gps, final String seriNo) {
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing() && code == 0 && gps != null) {
                    uploadTime(gps);
                    // A zero latitude or longitude counts as no fix, so such a fix updates the
                    // trip figures and nothing else.
                    if (!Double.isNaN(gps.getLat()) && !Double.isNaN(gps.getLon()) && gps.getLat() != 0 && gps.getLon() != 0) {
                        LatLng latlng = new LatLng(gps.getLat(), gps.getLon());
                        // If converTLatLng returns null, nothing else happens for this fix.
                        latlng = MapUtils.converTLatLng(context, gpsConverter, latlng, gps.getGps_model());
                        if (latlng != null) {
                            leaderLatlng = latlng;
                            leadrLats.add(latlng);
                            if (gps.getTrip_sn() == 0) {
                                if (leadrLats.size() > 0) {
                                    // Direction -1 tells updateMark to leave the start marker's
                                    // rotation unchanged.
                                    updateMark(1, 1, 0, leadrLats.get(0), seriNo, -1);
                                }
                                updateMark(1, 2, gps.getStatus(), latlng, seriNo, gps.getDirection());

                            } else {
                                if (leadrLats.size() > 0) {
                                    updateMark(1, 1, 1, leadrLats.get(0), seriNo, -1);
                                }
                                updateMark(1, 2, 1, latlng, seriNo, gps.getDirection());
                            }

                            drawRoute();
                            if (camerPosition != null) {
                                camerPosition = mAmap.getMapStatus();
                            }
                            // Built from the static zoom and the last bearing, so every fix
                            // recentres on the car without resetting the user's zoom or rotation.
                            camerPosition = new MapStatus.Builder().target(leaderLatlng).rotate(bear)
                                    .zoom(zoom).build();
                            mMapControlImp.moveToPoint(false, camerPosition);
                        }

                    }

                }
            }
        });

    }

    /**
     * Static, so it is shared by all instances. Null or empty gives 0 minutes in uploadTime;
     * otherwise it must hold decimal seconds, because Long.valueOf parses it.
     */
    private static volatile String mStartTime;
    private String mMile;
    private Polyline mLine;

    /**
     * Fires UPDATE_TIME with no values when trip_sn is 0 or less. Otherwise it reports minutes
     * since mStartTime and mileage since the baseline in mMile. When mMile is unset or "-1", this
     * reading becomes the baseline and 0 is reported. The values go out as formatted mileage,
     * minutes and the raw speed string.
     */
    public void uploadTime(TravelRealGps gps) {
        if (gps.getTrip_sn() <= 0) {
            fireEvent(UPDATE_TIME);
        } else {
            int time = 0;
            if (gps.getSys_time_stamp() != 0 && !StringUtils.isEmpty(mStartTime) && Long.valueOf(mStartTime) > 0) {
                // Integer division truncates: timestamp 1119 with start 1000 gives 119 / 60 = 1
                // minute.
                time = (int) (gps.getSys_time_stamp() - Long.valueOf(mStartTime)) / 60;
            }
            double mile = 0;
            if (!StringUtils.isEmpty(mMile) && !mMile.equals("-1")) {
                if (StringUtils.isEmpty(gps.getMile())) {
                    mile = 0;
                } else {
                    // Current 125.4 with baseline 120.0 gives 5.4 before formatting.
                    mile = Double.parseDouble(gps.getMile())
                            - Double.parseDouble(mMile);
                }

            } else {
                mMile = gps.getMile();
            }
            String speed = gps.getSpeed();

            fireEvent(UPDATE_TIME, RecordLogic.numFormat1.format(mile) + "", time + "", speed);
        }

    }

    /**
     * Places a role-2 marker for each car in gpsInfo except the followed sn. With isZoom set, the
     * camera fits these cars on every call. Otherwise it fits them only while isEvZomm is true,
     * and then clears the flag.
     */
    @Override
    public void updateMark(final int code,
                           final ArrayList<TravelGpsInfo> gpsInfo,
                           final ArrayList<String> sns, final boolean isZoom) {
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isFinishing() && code == 0) {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    for (TravelGpsInfo gps : gpsInfo) {

                        // equals is called on gps.getSn(), so every entry must have a serial.
                        if (!gps.getSn().equals(sn)) {
                            LatLng latlng = new LatLng(gps.getLatitude(), gps.getLongitude());
                            latlng = MapUtils.converTLatLng(context, gpsConverter, latlng, gps.getGps_model());
                            latLngs.add(latlng);

                            updateMark(2, 1, gps.getStatus(), latlng, gps.getSn(),
                                    -gps.getDirection());
                        }
                    }
                    if (isZoom) {

                        if (latLngs.size() > 0) {
                            mMapControlImp.moveToPoint(false, latLngs);
                        }

                    } else {

                        if (latLngs.size() > 0 && isEvZomm) {
                            mMapControlImp.moveToPoint(false, latLngs);
                        }
                        isEvZomm = false;

                    }
                }

            }
        });

    }

    /**
     * Markers of the followed car, keyed by startOrend: 1 for the trip start, 2 for the current
     * position.
     */
    HashMap<Integer, Marker> userMark = new HashMap<Integer, Marker>();
    /**
     * Markers of the other cars, keyed by serial and never removed except by stop or clear.
     */
    public HashMap<String, Marker> otherMark = new HashMap<String, Marker>();
    /**
     * Icons by key as loaded in addResus: 1 start online, 2 start offline, 3 end online, 4 end
     * offline.
     */
    Map<Integer, BitmapDescriptor> markerRes = new HashMap<Integer, BitmapDescriptor>();
    /**
     * Route points in map coordinates, history first and then live fixes; the list only grows
     * until stop.
     */
    List<LatLng> leadrLats = new ArrayList<LatLng>();

    /**
     * 更新所有马克点的位置
     */
    public void updateMark(int role, int startOrend, int state, LatLng lng,
                           String sn, float direction) {
        // Locks on the class, so marker updates from every instance run one at a time. Any
        // exception is printed and the update is skipped.
        synchronized (MapCarSingleRouteControl.class) {

            try {

                if (role == 1) {
                    Marker marker = null;
                    if (userMark.containsKey(startOrend)) {
                        marker = userMark.get(startOrend);
                        marker.setPosition(lng);

                    } else {
                        // A new role-1 marker starts with icon 3 and gets its real icon from the
                        // state checks below. A role-1 state other than 0 or 1 leaves that icon in
                        // place.
                        marker = mMapControlImp.addMark(lng,
                                markerRes.get(3));
                        marker.setTitle(sn);
                        userMark.put(startOrend, marker);

                    }
                    if (startOrend == 1 && state == 1) {
                        marker.setIcon(markerRes.get(1));
                        marker.setToTop();
                    } else if (startOrend == 1 && state == 0) {
                        marker.setIcon(markerRes.get(2));
                        marker.setToTop();
                    } else if (startOrend == 2 && state == 1) {
                        marker.setIcon(markerRes.get(3));
                        // -1 means keep the current rotation; the start marker is always passed
                        // -1.
                        if (direction != -1) {
                            marker.setRotate(-direction);
                        }
                    } else if (startOrend == 2 && state == 0) {
                        marker.setIcon(markerRes.get(4));
                        if (direction != -1) {
                            marker.setRotate(-direction);
                        }
                    }

                } else {

                    if (otherMark.containsKey(sn)) {
                        Marker marker = otherMark.get(sn);
                        marker.setPosition(lng);
                        // Any state other than 1 shows the offline icon for other cars.
                        if (state == 1) {

                            marker.setIcon(markerRes.get(3));
                        } else {
                            marker.setIcon(markerRes.get(4));

                        }
                        marker.setRotate(direction);
                    } else {
                        Marker marker = mMapControlImp.addMark(false, lng,
                                markerRes.get(3));
                        marker.setTitle(sn);
                        marker.setIcon(markerRes.get(3));
                        otherMark.put(sn, marker);
                        if (state == 1) {

                            marker.setIcon(markerRes.get(3));
                        } else {
                            marker.setIcon(markerRes.get(4));
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills markerRes with the four icons. stop calls it again after clearing the map, which
     * replaces the earlier descriptors.
     */
    public void addResus() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_record_start_online);
        markerRes.put(1, bitmap);

        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_record_start_offline);
        markerRes.put(2, bitmap);

        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_online);
        markerRes.put(3, bitmap);

        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_offline);
        markerRes.put(4, bitmap);
    }

    /**
     * Full reset: calls mapApi.stop, lets getBatchRool start again, clears the map and both marker
     * tables, and drops route points, the line, the mileage baseline and the camera. mStartTime is
     * static and kept, which is why switchTip sets it after calling stop.
     */
    public void stop() {
        if (mAmap != null) {
            mapApi.stop();
        }
        isStart = false;
        if (mAmap != null) {
            mAmap.clear();
        }
        userMark.clear();
        otherMark.clear();
        addResus();
        leadrLats.clear();
        mLine = null;
        mMile = null;
        camerPosition = null;
    }

    /**
     * Removes only the overlays and markers. Trip points and polling state are kept, and mLine is
     * reset so that the next drawRoute creates a new line.
     */
    public void clear() {
        if (mAmap != null) {
            mAmap.clear();
        }
        mLine = null;

        if (userMark != null)
            userMark.clear();

        if (otherMark != null)
            otherMark.clear();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * Keeps zoom and rotation current during every camera move, passes the rotation to the host,
     * hides any open info window and fires MAPCHANGE.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (mapStatus != null) {
            zoom = (int) mapStatus.zoom;
            bear = mapStatus.rotate;
        }

        if (show != null) {
            show.notify(bear);
        }
        mAmap.hideInfoWindow();
        fireEvent(MAPCHANGE);

    }

    /**
     * Same bookkeeping when the move ends, without hiding the info window or firing an event.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStatus != null) {
            zoom = (int) mapStatus.zoom;
            bear = mapStatus.rotate;
        }

        if (show != null) {
            show.notify(bear);
        }

    }

    /**
     * Only markers with a title (the serial set in updateMark) open a window, whose text is
     * carMap's label for that serial. Returns false in every case, so the click is never reported
     * as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!StringUtils.isEmpty(marker.getTitle())) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.map_window);
            textView.setText(carMap.get(marker.getTitle()));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 0, 5, 0);
            InfoWindow mInfoWindow = new InfoWindow(textView, marker.getPosition(), 0);
            mAmap.showInfoWindow(mInfoWindow);
            fireEvent(MapCarSingleRouteControl.CLICKMARK, marker.getPosition());

        }

        return false;
    }

}
