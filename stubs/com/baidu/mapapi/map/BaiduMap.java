// Stand-in for the Baidu map SDK's BaiduMap (not served by Maven Central). There are no map
// tiles: the map keeps its status (centre, zoom, rotation), the overlays added to it, the info
// window and the listeners, so that a run or a test can read them back. Status changes are
// reported to the listener on the main thread; taps on the MapView reach the marker and map
// click listeners; the loaded callback fires once the MapView is laid out.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private MapStatus status = new MapStatus(new LatLng(22.54, 114.06), 12, 0, 0);
    private InfoWindow infoWindow;
    private MapView view;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * durationMs is ignored: the status jumps at once, where the SDK animates over that many
     * milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.apply(status, getWidth(), getHeight());
        redraw();
        final MapStatus now = status;
        final OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            // All three callbacks fire back to back with only the final status, while the SDK also
            // reports the statuses in between during an animation or gesture.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(now);
                    listener.onMapStatusChange(now);
                    listener.onMapStatusChangeFinish(now);
                }
            });
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        redraw();
    }

    int topZIndex() {
        int top = 0;
        for (Overlay overlay : overlays) {
            top = Math.max(top, overlay.zIndex);
        }
        return top;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (view != null) {
            view.showInfoWindow(window);
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && view != null) {
            view.removeView(infoWindow.view);
        }
        infoWindow = null;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            postLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void attach(MapView mapView) {
        view = mapView;
    }

    void onViewLaidOut() {
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    private void postLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    /** A tap at view pixel (x, y): the topmost marker whose icon covers it, else the map. */
    void onTap(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible && covers((Marker) overlay, x, y)
                    && (hit == null || overlay.zIndex >= hit.zIndex)) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private boolean covers(Marker marker, float x, float y) {
        Point p = projection.toScreenLocation(marker.position);
        Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(view == null ? null : view.getContext());
        int w = icon == null ? 40 : icon.getWidth();
        int h = icon == null ? 40 : icon.getHeight();
        float left = p.x - w * marker.anchorX;
        float top = p.y - h * marker.anchorY;
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }

    int getWidth() {
        return view == null ? 0 : view.getWidth();
    }

    int getHeight() {
        return view == null ? 0 : view.getHeight();
    }

    void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
