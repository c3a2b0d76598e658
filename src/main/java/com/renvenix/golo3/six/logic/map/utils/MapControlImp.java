/*
 * Wraps one BaiduMap for markers, polylines and camera moves. Every camera change goes through
 * update, which either animates or jumps depending on isAnim. The bounds-based moves first gather
 * all non-null points into a LatLngBounds and do nothing when there are none. setBaiduMap replaces
 * the target map, so later calls act on the new one.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/**
 * @ClassName MapControlImp.java
 * @Description 地图操作：加标记、画轨迹、移动视野、屏幕坐标转经纬度
 */
public class MapControlImp {

    /**
     * 轨迹线的默认颜色与宽度
     */
    private static final int ROUTE_COLOR = Color.BLUE;
    private static final int ROUTE_WIDTH = 8;

    private BaiduMap baiduMap;

    public MapControlImp(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setBaiduMap(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * 添加标记
     */
    public Marker addMark(LatLng latLng, BitmapDescriptor descriptor) {
        // addOverlay returns a general overlay; the cast relies on MarkerOptions producing a
        // Marker.
        return (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(descriptor));
    }

    /**
     * 添加标记
     *
     * @param isMove 是否把视野移到该点
     */
    public Marker addMark(boolean isMove, LatLng latLng, BitmapDescriptor descriptor) {
        Marker marker = addMark(latLng, descriptor);
        if (isMove) {
            // The move is instant and keeps the current zoom level.
            moveToPoint(false, latLng);
        }
        return marker;
    }

    /**
     * 添加标记，指定图标的锚点
     */
    public Marker addMark(LatLng latLng, BitmapDescriptor descriptor, float anchorX, float anchorY) {
        return (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(descriptor)
                .anchor(anchorX, anchorY));
    }

    /**
     * 画轨迹
     */
    public Polyline drawRoute(List<LatLng> latLngs) {
        return drawRoute(latLngs, ROUTE_COLOR);
    }

    /**
     * 画指定颜色的轨迹
     */
    public Polyline drawRoute(List<LatLng> latLngs, int color) {
        // A line needs at least two points, so a null list or a single point adds nothing and
        // returns null; callers must handle a null Polyline.
        if (latLngs == null || latLngs.size() < 2) {
            return null;
        }
        return (Polyline) baiduMap.addOverlay(new PolylineOptions().points(latLngs).color(color)
                .width(ROUTE_WIDTH));
    }

    /**
     * 移到某点，缩放级别不变
     */
    public void moveToPoint(boolean isAnim, LatLng latLng) {
        if (latLng != null) {
            update(isAnim, MapStatusUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * 移到某点并缩放到指定级别
     */
    public void moveToPoint(boolean isAnim, LatLng latLng, int zoom) {
        if (latLng != null) {
            update(isAnim, MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * 移到指定的地图状态
     */
    public void moveToPoint(boolean isAnim, MapStatus status) {
        if (status != null) {
            update(isAnim, MapStatusUpdateFactory.newMapStatus(status));
        }
    }

    /**
     * 调整视野，使所有点都在地图内
     */
    public void moveToPoint(boolean isAnim, List<LatLng> latLngs) {
        // A null list or one holding only nulls gives null bounds, and the camera stays where it
        // is.
        LatLngBounds bounds = getBounds(latLngs);
        if (bounds != null) {
            update(isAnim, MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * 调整视野，使所有点都在指定宽高（像素）的范围内
     */
    public void moveToPoint(boolean isAnim, List<LatLng> latLngs, int width, int height) {
        LatLngBounds bounds = getBounds(latLngs);
        if (bounds != null) {
            // Uses the same bounds as the list-only overload; only the area the points are fitted
            // into differs.
            update(isAnim, MapStatusUpdateFactory.newLatLngBounds(bounds, width, height));
        }
    }

    /**
     * 屏幕坐标转经纬度
     */
    public LatLng fromScreenLat(Point point) {
        return baiduMap.getProjection().fromScreenLocation(point);
    }

    /**
     * 清除地图上的所有标记与轨迹
     */
    public void clear() {
        baiduMap.clear();
    }

    private LatLngBounds getBounds(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Records whether any point was included, so an all-null list returns null instead of
        // building empty bounds; for example, [null, p] gives bounds around p alone.
        boolean hasPoint = false;
        for (LatLng latLng : latLngs) {
            if (latLng != null) {
                builder.include(latLng);
                hasPoint = true;
            }
        }
        return hasPoint ? builder.build() : null;
    }

    private void update(boolean isAnim, MapStatusUpdate update) {
        // Animating eases the camera to the new state, while setMapStatus applies it at once.
        if (isAnim) {
            baiduMap.animateMapStatus(update);
        } else {
            baiduMap.setMapStatus(update);
        }
    }
}
