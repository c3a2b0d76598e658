/*
 * Moves a car marker along a list of points on a main-thread Handler. The step runnable advances
 * index by one point per interval and posts itself again until the last point. moveTo places the
 * marker, turns it by the heading in playGps at the same index, sets the seek bar and centres the
 * map. index, playing and speedLevel are shared by the runnable, the controls and the seek bar.
 * When the user drags the bar, index changes and playback continues from that point.
 */
package com.velneria.activity.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;

import java.util.List;

/**
 * 轨迹回放：车辆标记沿轨迹点逐点移动，进度条跟随，可暂停、拖动、加速、减速
 */
public class TrackPlaybackLogic implements SeekBar.OnSeekBarChangeListener {

    /**
     * States passed to playListener: PLAY on start and on each step, PAUSE from pause, COMPLETE at
     * the last point.
     */
    public enum PlayStatic {
        PLAY, PAUSE, COMPLETE
    }

    public interface playListener {
        /**
         * @param state       播放状态
         * @param progressNum 当前点的位置
         */
        void Onplay(PlayStatic state, int progressNum);
    }

    /**
     * 每一步的间隔（毫秒），从慢到快
     */
    private static final long[] INTERVALS = {800, 400, 200, 100};
    /**
     * 跟随车辆时的缩放级别
     */
    private static final int FOLLOW_ZOOM = 17;

    /**
     * Bound to the main looper so step, and the marker, map and seek bar calls it makes, run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LcLatlng> points;
    private final SeekBar seekBar;
    private final List<RecordPlayGps> playGps;
    private final MapControlImp mapControlImp;
    private final BitmapDescriptor startIcon;
    private final BitmapDescriptor endIcon;
    private playListener listener;
    private Marker carMarker;
    private int index;
    /**
     * Index into INTERVALS, so playback starts at 400 ms per step; fast and back keep it within
     * 0..3.
     */
    private int speedLevel = 1;
    private boolean playing;
    private boolean isZoom = true;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            // Reaching the last point stops the chain and resets index. With 5 points, index 4 is
            // at least 4, so moveTo(4) runs, COMPLETE reports 4, and the next play moves to point
            // 1 after one interval.
            if (index >= points.size() - 1) {
                moveTo(points.size() - 1);
                playing = false;
                index = 0;
                if (listener != null) {
                    listener.Onplay(PlayStatic.COMPLETE, points.size() - 1);
                }
                return;
            }
            // Incremented before moving, because the marker already shows the current point when
            // play starts.
            index++;
            moveTo(index);
            if (listener != null) {
                listener.Onplay(PlayStatic.PLAY, index);
            }
            // The delay is read on every step, so a speed change applies from the next step on.
            handler.postDelayed(this, INTERVALS[speedLevel]);
        }
    };

    public TrackPlaybackLogic(List<LcLatlng> points, SeekBar seekBar, List<RecordPlayGps> playGps,
                              MapControlImp mapControlImp, BitmapDescriptor startIcon, BitmapDescriptor endIcon,
                              MapHistoryMarkLogic markLogic) {
        this.points = points;
        this.seekBar = seekBar;
        this.playGps = playGps;
        this.mapControlImp = mapControlImp;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        // The maximum is size-1 so that progress equals a point index; Math.max keeps an empty
        // list at 0 instead of -1.
        seekBar.setMax(Math.max(0, points.size() - 1));
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        // With no points, carMarker stays null, which is why play and moveTo check it.
        if (!points.isEmpty()) {
            carMarker = mapControlImp.addMark(toLatLng(points.get(0)), startIcon);
            carMarker.setToTop();
        }
    }

    public void register(playListener listener) {
        this.listener = listener;
    }

    public void play() {
        // A second call while playing would post a second step chain and double the speed, so it
        // is ignored.
        if (points.isEmpty() || playing) {
            return;
        }
        playing = true;
        if (carMarker != null) {
            // Resets the icon, because reaching the last point set endIcon.
            carMarker.setIcon(startIcon);
        }
        if (listener != null) {
            listener.Onplay(PlayStatic.PLAY, index);
        }
        handler.postDelayed(step, INTERVALS[speedLevel]);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(step);
        if (listener != null) {
            listener.Onplay(PlayStatic.PAUSE, index);
        }
    }

    /**
     * 加速，到最快时加速按钮不可用
     */
    public void fast(View fast, View back) {
        if (speedLevel < INTERVALS.length - 1) {
            // For example, level 2 becomes 3 (100 ms), and the fast button is disabled because 3
            // equals INTERVALS.length-1.
            speedLevel++;
        }
        fast.setEnabled(speedLevel < INTERVALS.length - 1);
        back.setEnabled(true);
    }

    /**
     * 减速，到最慢时减速按钮不可用
     */
    public void back(View fast, View back) {
        if (speedLevel > 0) {
            speedLevel--;
        }
        back.setEnabled(speedLevel > 0);
        fast.setEnabled(true);
    }

    /**
     * @param isZoom 跟随车辆时是否缩放到固定级别；用户自己缩放后为false，保持用户的级别
     */
    public void setZoom(boolean isZoom) {
        this.isZoom = isZoom;
    }

    /**
     * 停止回放，回到起点
     */
    public void destory() {
        playing = false;
        handler.removeCallbacks(step);
        index = 0;
        if (!points.isEmpty()) {
            moveTo(0);
        }
    }

    private void moveTo(int position) {
        LatLng latLng = toLatLng(points.get(position));
        if (carMarker != null) {
            carMarker.setPosition(latLng);
            // The end icon appears only on the last point; play switches back to startIcon.
            if (position == points.size() - 1) {
                carMarker.setIcon(endIcon);
            }
            // playGps may be null or shorter than points; without a heading, or with a NaN one,
            // the marker keeps its last rotation.
            RecordPlayGps gps = playGps != null && position < playGps.size() ? playGps.get(position) : null;
            if (gps != null && !Double.isNaN(gps.getDirection())) {
                carMarker.setRotate(-(float) gps.getDirection());
            }
        }
        // A progress set from code reaches onProgressChanged with fromUser false, so it does not
        // call moveTo again.
        seekBar.setProgress(position);
        if (isZoom) {
            mapControlImp.moveToPoint(false, latLng, FOLLOW_ZOOM);
        } else {
            mapControlImp.moveToPoint(false, latLng);
        }
    }

    private LatLng toLatLng(LcLatlng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bound check keeps index valid for moveTo; while playing, step continues from the
        // dragged point.
        if (fromUser && progress < points.size()) {
            index = progress;
            moveTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
