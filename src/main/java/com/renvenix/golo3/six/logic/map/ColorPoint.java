/*
 * Pairs a color string with the track points drawn in it, so a route can be split into runs of
 * differently colored segments; the list is stored and returned as given, with no copy.
 */
package com.renvenix.golo3.six.logic.map;

import com.renvenix.golo3.interfaces.map.model.LcLatlng;

import java.util.List;

/**
 * 轨迹中同一颜色（速度区间）的一段点
 */
public class ColorPoint {
    private String color;
    private List<LcLatlng> points;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<LcLatlng> getPoints() {
        return points;
    }

    public void setPoints(List<LcLatlng> points) {
        this.points = points;
    }
}
