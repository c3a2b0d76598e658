// Stand-in for achartengine's ChartFactory (not served by Maven Central): makes the plain chart
// views (see GraphicalView).
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, GraphicalView.LINE, dataset, renderer);
    }

    /**
     * The bar type is ignored here; achartengine gives it to the BarChart it draws.
     */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
                                                XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, GraphicalView.BAR, dataset, renderer);
    }
}
