// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by Maven Central): builds
// the map status changes the screens ask for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                LatLng target = status.target != null ? status.target : current.target;
                return new MapStatus(target, clampZoom(status.zoom), status.rotate, status.overlook);
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, current.zoom, current.rotate, current.overlook);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, clampZoom(zoom), current.rotate, current.overlook);
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clampZoom(zoom), current.rotate, current.overlook);
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clampZoom(current.zoom + amount), current.rotate, current.overlook);
            }
        };
    }

    /** Centres on the bounds, at the largest zoom that shows all of them in the view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return fitBounds(bounds, 0, 0);
    }

    /** Centres on the bounds, at the largest zoom that shows all of them in width x height pixels. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return fitBounds(bounds, width, height);
    }

    private static MapStatusUpdate fitBounds(final LatLngBounds bounds, final int fitWidth, final int fitHeight) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                if (fitWidth > 0 && fitHeight > 0) {
                    width = fitWidth;
                    height = fitHeight;
                }
                if (width <= 0 || height <= 0) {
                    width = height = 512;
                }
                double spanX = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
                double spanY = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
                float zoom = MAX_ZOOM;
                if (spanX > 0 || spanY > 0) {
                    double fit = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE,
                            spanY > 0 ? height / spanY : Double.MAX_VALUE);
                    zoom = (float) Math.floor(Math.log(fit) / Math.log(2));
                }
                return new MapStatus(bounds.getCenter(), clampZoom(zoom), current.rotate, current.overlook);
            }
        };
    }
}
