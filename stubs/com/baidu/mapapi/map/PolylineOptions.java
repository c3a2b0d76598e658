// Stand-in for the Baidu map SDK's PolylineOptions (not served by Maven Central).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;
    private List<Integer> colorsValues;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    /** One colour per segment, drawn instead of the single colour. */
    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        this.colorsValues = colorsValues;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("PolylineOptions: a line needs two points or more");
        }
        Polyline line = new Polyline();
        line.points = new ArrayList<LatLng>(points);
        line.color = color;
        line.width = width;
        line.colorsValues = colorsValues == null ? null : new ArrayList<Integer>(colorsValues);
        return fill(line);
    }
}
