// Stand-in for achartengine's SimpleSeriesRenderer (not served by Maven Central): how one series
// is drawn.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color = 0xFF0000FF;
    private boolean displayChartValues;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }
}
