// Stand-in for the Baidu map SDK's Polyline (not served by Maven Central): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xFF000000;
    int width = 5;
    List<Integer> colorsValues;

    public List<LatLng> getPoints() {
        return points;
    }

    /** The points are copied, so later changes to the caller's list do not move the line. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        changed();
    }
}
