package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 仪表盘进度: a horizontal progress bar standing in for the dashboard gauge (android:max sets the
 * full scale, e.g. 260 km/h or 7000 rpm).
 */
public class MyProgressView extends ProgressBar {

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
