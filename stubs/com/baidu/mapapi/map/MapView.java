// Stand-in for the Baidu map SDK's MapView (not served by Maven Central): a plain view for a
// BaiduMap. It draws no tiles, only a plain ground with the map's polygons, lines and marker
// icons, holds the info window's view, and hands taps to the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private float downX, downY;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new BaiduMap());
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, null, new BaiduMap());
        if (options != null) {
            zoomControlsShown = options.zoomControlsEnabled;
            if (options.mapStatus != null) {
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
            }
        }
    }

    MapView(Context context, AttributeSet attrs, BaiduMap map) {
        super(context, attrs);
        this.map = map;
        map.attach(this);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag and draws no zoom buttons, whereas the SDK's MapView shows or hides
     * its zoom buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    void showInfoWindow(InfoWindow window) {
        View content = window.view;
        if (content.getParent() != null) {
            ((android.view.ViewGroup) content.getParent()).removeView(content);
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        Point p = map.getProjection().toScreenLocation(window.position);
        content.setTranslationX(p.x - content.getMeasuredWidth() / 2f);
        content.setTranslationY(p.y - content.getMeasuredHeight() - window.yOffset);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            map.onViewLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only a press and release within the touch slop counts, as a tap. Drags and pinches do
        // not move the map here, unlike the SDK's MapView, which pans and zooms on them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 234, 226));
        List<Overlay> overlays = map.getOverlays();
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        Projection projection = map.getProjection();
        for (Overlay overlay : overlays) {
            if (!overlay.visible) {
                continue;
            }
            if (overlay instanceof Polygon) {
                Polygon polygon = (Polygon) overlay;
                Path path = path(projection, polygon.points, true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.fillColor);
                canvas.drawPath(path, paint);
                if (polygon.stroke != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(polygon.stroke.color);
                    paint.setStrokeWidth(polygon.stroke.strokeWidth);
                    canvas.drawPath(path, paint);
                }
            } else if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    boolean ownColour = line.colorsValues != null && line.colorsValues.size() >= i;
                    paint.setColor(ownColour ? line.colorsValues.get(i - 1) : line.color);
                    Point a = projection.toScreenLocation(line.points.get(i - 1));
                    Point b = projection.toScreenLocation(line.points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getContext());
                if (icon != null && !icon.isRecycled()) {
                    Point p = projection.toScreenLocation(marker.position);
                    canvas.save();
                    canvas.rotate(-marker.rotate, p.x, p.y);
                    canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.anchorX,
                            p.y - icon.getHeight() * marker.anchorY, null);
                    canvas.restore();
                }
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }
}
