/*
 * Replays a recorded vehicle track on a map. Once the map loads, the record list from the
 * launching intent and the start and end marker icons go to a MapHistoryMarkLogic, which is also
 * given myHandler. When message 3 arrives, the handler builds the TrackPlaybackLogic that drives
 * playback and registers this activity as its listener. The play/pause, back and fast buttons
 * forward to that logic once it exists, and Onplay copies its state into the time, speed and
 * button views. play_pause_flag records whether playback is running; clicks, callbacks and onPause
 * keep it in step with the button icon.
 */
package com.velneria.activity.map;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixMapPlayBinding;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.logic.map.ColorPoint;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MapHistoryPlayActivity extends MapBaseActivity implements TrackPlaybackLogic.playListener {

    private SixMapPlayBinding binding;
    /**
     * Start and end marker icons, built in onMapLoaded and passed on to both the mark logic and
     * the playback logic.
     */
    private BitmapDescriptor bitmap;
    private BitmapDescriptor bitmap2;
    /**
     * Stays null until message 3 arrives on myHandler, so every button handler and lifecycle
     * method checks it before use.
     */
    private TrackPlaybackLogic logic;
    MapHistoryMarkLogic mapHistoryMarkLogic;

    @Override
    public void getView() {
        binding = DataBindingUtil.inflate(inflater, R.layout.six_map_play, null, false);
        initView(R.drawable.six_back, "轨迹回放", binding.getRoot());
        binding.playPause.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.fast.setOnClickListener(this);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // The record list arrives serialized under the intent extra "data". Both icons are created
        // before setHistory because it hands them to the mark logic.
        RecordPlayList data = (RecordPlayList) getIntent().getSerializableExtra("data");
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_record_start_online);
        bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_online);
        setHistory(data);
    }

    public void setHistory(RecordPlayList result) {
        // Each call builds a new mark logic and gives it myHandler, which is how message 3 later
        // creates the playback logic.
        mapHistoryMarkLogic = new MapHistoryMarkLogic(this, mapControlImp, myHandler);
        mapHistoryMarkLogic.setHistory(result, bitmap, bitmap2);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                if (logic != null) {
                    logic.back(binding.fast, binding.back);
                }
                break;
            case R.id.play_pause:
                if (logic != null) {
                    // The flag sets the direction of the toggle: when stopped, the icon becomes
                    // pause and playback starts; otherwise playback pauses and the play icon
                    // returns.
                    if (!play_pause_flag) {
                        binding.playPause.setBackgroundResource(R.drawable.map_pause_select);
                        logic.play();
                        play_pause_flag = true;
                    } else {
                        logic.pause();
                        binding.playPause.setBackgroundResource(R.drawable.map_play_select);
                        play_pause_flag = false;
                    }
                }
                break;
            case R.id.fast:
                if (logic != null) {
                    logic.fast(binding.fast, binding.back);
                }
                break;

        }
    }

    /**
     * True while playback runs. Clicks, Onplay and onPause change it together with the play/pause
     * icon.
     */
    boolean play_pause_flag = false;
    // Message 3 carries the prepared track segments; playback starts from them
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                // The new playback logic reads mapHistoryMarkLogic.playGps, so setHistory must
                // already have run when this message is handled.
                logic = new TrackPlaybackLogic((List<LcLatlng>) msg.obj, binding.seek, mapHistoryMarkLogic.playGps,
                        mapControlImp, bitmap, bitmap2, mapHistoryMarkLogic);
                logic.register(MapHistoryPlayActivity.this);
            }
        }
    };


    public void drawHistory(List<ColorPoint> colorPoint) {
        if (colorPoint == null || colorPoint.isEmpty()) {
            return;
        }
        for (int i = 0; i < colorPoint.size(); i++) {
            ColorPoint points = colorPoint.get(i);
            String curColor = points.getColor();
            List<LcLatlng> routeDataTemp = points.getPoints();
            // A route needs at least two points, so segments with zero or one point are skipped.
            if (routeDataTemp.isEmpty() || routeDataTemp.size() <= 1) {
                continue;
            }
            // Any colour name other than the three listed keeps this default, which is the same
            // value used for "blue".
            int color = 0xff0000ff;
            if (curColor.equals("orienge")) {
                color = 0xffff6100;
            } else if (curColor.equals("blue")) {
                color = 0xff0000ff;
            } else if (curColor.equals("green")) {
                color = 0xff009100;
            }
            List<LatLng> lng = MapUtils.converLat(routeDataTemp);
            mapControlImp.drawRoute(lng, color);
        }
    }

    /**
     * For each behaviour record, tags the first GPS point whose time is at or after the record's
     * time and collects those points; returns null when playData is null or empty. Example:
     * behaviour time 100 with GPS times 90 and 104 tags the 104 point with time 100; with GPS
     * times 98 and 110, the 110 point is tagged with time 98. The tagged objects are the GPS
     * points themselves.
     */
    public List<LcLatlng> setMarkType(List<RecordPlayGps> playGps, List<RecordPlay> playData) {
        List<LcLatlng> lca = null;
        if (playData != null && playData.size() > 0) {
            lca = new ArrayList<>();
            for (int n = 0; n < playData.size(); n++) {
                RecordPlay data = playData.get(n);
                String behaviorTime = data.getTime();
                for (int i = 0; i < playGps.size(); i++) {
                    RecordPlayGps gps = playGps.get(i);
                    LcLatlng lat = gps.getPoint();
                    String gpsTime = gps.getTime();
                    // An empty time on either side ends the scan for this record, so it tags
                    // nothing. All other times must parse as integers.
                    if (gpsTime.equals("") || behaviorTime.equals("")) {
                        break;
                    }
                    int bet = Math.abs(Integer.parseInt(behaviorTime) - Integer.parseInt(gpsTime));
                    if (Integer.parseInt(gpsTime) < Integer.parseInt(behaviorTime)) {
                        continue;
                    } else {
                        // Past index 0, the previous point is earlier than the behaviour time. The
                        // behaviour time is recorded when the current point is nearer; otherwise
                        // the previous point's time is recorded, including on ties.
                        if (i != 0) {
                            RecordPlayGps lastGps = playGps.get(i - 1);
                            if (Integer.parseInt(lastGps.getTime()) < Integer.parseInt(behaviorTime)) {
                                int lastBet = Math.abs(Integer.parseInt(lastGps.getTime()) - Integer.parseInt(behaviorTime));
                                if (lastBet > bet) {
                                    lat.setTime(Integer.parseInt(behaviorTime));
                                    lat.setType(data.getName());
                                } else {
                                    lat.setTime(Integer.parseInt(lastGps.getTime()));
                                    lat.setType(data.getName());
                                }
                                lca.add(lat);
                            }
                        } else {
                            lat.setTime(Integer.parseInt(behaviorTime));
                            lat.setType(data.getName());
                            lca.add(lat);
                        }
                        break;
                    }
                }
            }
        }
        return lca;
    }

    /**
     * Builds a list parallel to playGps, matching each point to a record within 5 time units. An
     * unmatched point gets a blank record that carries the previous entry's speed, or "0" for the
     * first point. Example: matches at points 0 and 2 give point 1 the speed of point 0.
     */
    public List<RecordPlay> getDFIndex(List<RecordPlayGps> playGps, List<RecordPlay> playData) {
        List<RecordPlay> da = new ArrayList<>();
        for (int i = 0; i < playGps.size(); i++) {
            RecordPlayGps gps = playGps.get(i);
            LcLatlng lng = gps.getPoint();
            String time = gps.getTime();
            RecordPlay data = getSingleData(time, playData);
            if (data == null) {
                data = new RecordPlay();
                if (i != 0) {
                    data.setCarSpeedValue(da.get(da.size() - 1).getCarSpeedValue());
                } else {
                    data.setCarSpeedValue("0");
                }
            }
            lng.setCarSpeedValue(data.getCarSpeedValue());
            da.add(data);
        }
        return da;
    }

    /**
     * Returns the first record whose time is within 5 of the given time, or null. The early stop
     * assumes ascending times: for time 100, records 90, 97, 110 return 97, while records 90, 106
     * stop at 106 and return null.
     */
    public RecordPlay getSingleData(String time, List<RecordPlay> playData) {
        if (time == null || time.equals("null") || time.equals("")) {
            return null;
        }
        if (playData == null || playData.size() == 0) {
            return null;
        }
        for (int n = 0; n < playData.size(); n++) {
            RecordPlay data = playData.get(n);
            String time2 = data.getTime();
            if (StringUtils.isEmpty(time2)) {
                continue;
            }
            if (Math.abs(Integer.parseInt(time2) - Integer.parseInt(time)) <= 5) {
                return data;
            } else if (Integer.parseInt(time2) > Integer.parseInt(time)) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void Onplay(TrackPlaybackLogic.PlayStatic state, int progressNum) {
        if (isFinishing()) {
            return;
        }
        switch (state) {
            case PLAY:
                // The icon and flag change only when they disagree with the reported state, so
                // repeated PLAY callbacks leave them unchanged.
                if (!play_pause_flag) {
                    binding.playPause.setBackgroundResource(R.drawable.map_pause_select);
                    play_pause_flag = true;
                }
                // The point's time is parsed as epoch seconds and shown as HH:mm:ss in GMT+8.
                binding.time.setText(DateUtil.getTimeByTimeStampMillis(
                        Long.parseLong(mapHistoryMarkLogic.playGps.get(progressNum).getTime()), "HH:mm:ss", DateUtil.GMT8));
                // Speed comes from playData at the same index as the GPS point; with no records
                // the view shows "--".
                if (mapHistoryMarkLogic.playData != null && !mapHistoryMarkLogic.playData.isEmpty()) {
                    binding.speed.setText(mapHistoryMarkLogic.playData.get(progressNum).getCarSpeedValue());
                } else {
                    binding.speed.setText("--");
                }
                break;
            case PAUSE:
                if (play_pause_flag) {
                    binding.playPause.setBackgroundResource(R.drawable.map_play_select);
                    play_pause_flag = false;
                }
                break;
            case COMPLETE:
                Toast.makeText(context, getString(R.string.play_complete), Toast.LENGTH_SHORT).show();
                binding.speed.setText("0");
                binding.time.setText("00:00");
                binding.playPause.setBackgroundResource(R.drawable.map_play_select);
                play_pause_flag = false;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume and pauses running playback, so playback does not
        // continue while the activity is hidden.
        powerUnLock();
        if (play_pause_flag && logic != null) {
            logic.pause();
            binding.playPause.setBackgroundResource(R.drawable.map_play_select);
            play_pause_flag = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        powerLock();
    }

    @Override
    protected void onDestroy() {
        if (logic != null) {
            logic.destory();
        }
        super.onDestroy();
    }

    @Override
    public void clickSmall(View v) {
        super.clickSmall(v);
        if (logic != null) {
            logic.setZoom(false);
        }
    }

    @Override
    public void clickBig(View v) {
        super.clickBig(v);
        if (logic != null) {
            logic.setZoom(false);
        }
    }

}
