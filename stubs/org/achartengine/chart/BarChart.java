// Stand-in for achartengine's BarChart (not served by Maven Central): only its bar layouts.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        DEFAULT, STACKED
    }
}
