// Stand-in for achartengine's GraphicalView (not served by Maven Central): a plain view that
// keeps the chart it was made for (type, data set and renderer) and draws nothing of it.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    public static final String LINE = "line";
    public static final String BAR = "bar";

    private final String chartType;
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    GraphicalView(Context context, String chartType, XYMultipleSeriesDataset dataset,
                  XYMultipleSeriesRenderer renderer) {
        super(context);
        this.chartType = chartType;
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public String getChartType() {
        return chartType;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public void repaint() {
        postInvalidate();
    }
}
