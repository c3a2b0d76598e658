// Stand-in for the Baidu map SDK's Projection (not served by Maven Central): turns points into
// pixels of the map view and back, with Web Mercator math around the current map status
// (rotation is not taken into account).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double x = worldX(status.target.longitude, status.zoom) + point.x - map.getWidth() / 2.0;
        double y = worldY(status.target.latitude, status.zoom) + point.y - map.getHeight() / 2.0;
        double size = 256 * Math.pow(2, status.zoom);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double x = worldX(latLng.longitude, status.zoom) - worldX(status.target.longitude, status.zoom) + map.getWidth() / 2.0;
        double y = worldY(latLng.latitude, status.zoom) - worldY(status.target.latitude, status.zoom) + map.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude)));
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
        return y * 256 * Math.pow(2, zoom);
    }
}
