/*
 * Shows a geofence rectangle on the map, or lets the user frame a new one and hands its corners
 * back to the caller. In view mode the stored bounds are drawn and the capture frame is hidden.
 * Otherwise the frame is shown, any existing bounds are drawn and an OK button is added. On OK,
 * getBundleData turns the frame's screen corners into map coordinates and converts both through
 * LcLatlonTransUtils. Once both replies arrive, rightClick returns them as result 1000 with min
 * and max latitude and longitude extras.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.view.CaptureView;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看电子围栏界面
 */
public class EfenceMapActivity extends MapBaseActivity {

    public static String FLAG = "f";
    public static int LOOK_EFENCE = 1;
    public static int MODIFY_EFENCE = 2;
    public LcLatlonTransUtils lcLatlonTransUtils;
    public CaptureView mCaptureView;
    /**
     * Holds the count of conversion replies received and the two converted corners. All three are
     * reset at the start of each getBundleData call and filled by its callback.
     */
    int num = 0;
    LcLatlng LB = null;
    LcLatlng RT = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu("电子围栏范围");
        mCaptureView = (CaptureView) findViewById(R.id.captureView);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // View mode requires an EFence under "data"; edit mode also accepts none.
        if (getIntent().getIntExtra(FLAG, 0) == LOOK_EFENCE) {   // 查看围栏
            mCaptureView.setVisibility(View.GONE);
            EFence eFence = (EFence) getIntent().getSerializableExtra("data");
            LatLng b = new LatLng(eFence.getMin_latitude(), eFence.getMin_longitude());
            LatLng rt = new LatLng(eFence.getMax_latitude(), eFence.getMax_longitude());
            drawEfence(MapUtils.converTLatLng(this, b, 1), MapUtils.converTLatLng(this, rt, 1));
        } else {
            mCaptureView.setVisibility(View.VISIBLE);
            // Created only in edit mode, which is the only mode that gets the OK button leading to
            // getBundleData.
            lcLatlonTransUtils = new LcLatlonTransUtils(this);
            EFence eFence = (EFence) getIntent().getSerializableExtra("data");
            if (eFence != null) {
                LatLng b = new LatLng(eFence.getMin_latitude(), eFence.getMin_longitude());
                LatLng rt = new LatLng(eFence.getMax_latitude(), eFence.getMax_longitude());
                drawEfence(MapUtils.converTLatLng(this, b, 1), MapUtils.converTLatLng(this, rt, 1));
            } else {
                client.StartTrack(true);
            }
            resetTitleRightMenu(R.string.Ok);
        }
    }


    /**
     * Draws the rectangle as a four-point polygon built from the bottom-left and top-right
     * corners. For example, LB (22.5, 113.9) and RT (22.6, 114.0) give (22.5, 113.9), (22.5,
     * 114.0), (22.6, 114.0), (22.6, 113.9). The fill alpha is 0, so only the 5-pixel red outline
     * shows, and the camera then moves to fit the four corners.
     */
    public void drawEfence(LatLng LB, LatLng RT) {
        List<LatLng> temp = new ArrayList<>();
        temp.add(LB);
        temp.add(new LatLng(LB.latitude, RT.longitude));
        temp.add(RT);
        temp.add(new LatLng(RT.latitude, LB.longitude));
        PolygonOptions polygon = new PolygonOptions().points(temp);
        polygon.stroke(new Stroke(5, Color.RED)).fillColor(Color.argb(0, 255, 0, 0))
                .visible(true);
        mAmap.addOverlay(polygon);

        List<LatLng> temp2 = new ArrayList<>();
        temp2.add(LB);
        temp2.add(RT);
        mapControlImp.moveToPoint(false, temp);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
        getBundleData(new OnTransFinishListen() {
            @Override
            public void onTransFinish(LcLatlng lB, LcLatlng rT) {
                // If either corner failed to convert, nothing is returned and the screen stays
                // open.
                if (lB != null && rT != null) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("min_latitude", lB.latitude);
                    bundle.putDouble("max_latitude", rT.latitude);
                    bundle.putDouble("min_longitude", lB.longitude);
                    bundle.putDouble("max_longitude", rT.longitude);
                    Intent intent = new Intent(EfenceMapActivity.this, AddEfenceListActivity.class);
                    intent.putExtras(bundle);
                    // The receiving screen reads these four keys in its onActivityResult for
                    // request 100.
                    EfenceMapActivity.this.setResult(1000, intent);
                    finishActivity();
                    GoloProgressDialog.dismissProgressDialog(EfenceMapActivity.this);
                }
            }
        });
    }

    public interface OnTransFinishListen {
        public void onTransFinish(LcLatlng lB, LcLatlng rT);
    }


    /**
     * 开始绑定经纬度
     */
    public void getBundleData(final OnTransFinishListen onTransFinishListen) {
        // Reset so that replies from an earlier tap do not count toward this one.
        num = 0;
        LB = null;
        RT = null;

        LcLatlonTransUtils.OnTransResult onTransResult = new LcLatlonTransUtils.OnTransResult() {
            @Override
            public synchronized void OnResult(int flag, LcLatlng latlng) {
                // The two replies come on OkHttp worker threads, so they are taken one at a time.
                // Results that arrive after the screen started finishing are dropped, so no
                // callback runs on a closing activity.
                if (isFinishing()) {
                    return;
                }
                // Every reply is counted, including a null one, so the listener still fires after
                // two replies even when a corner is null.
                num++;
                if (latlng != null) {
                    // Flag 0 is the bottom-left request and flag 1 the top-right, matching the
                    // second argument of the transLatlng calls below.
                    if (flag == 0) {
                        LB = latlng;
                    } else if (flag == 1) {
                        RT = latlng;
                    }
                }
                if (num == 2) {
                    onTransFinishListen.onTransFinish(LB, RT);
                }
            }
        };

        Rect rect1 = new Rect();
        rect1 = mCaptureView.getCaptureRect();
        Rect rect2 = new Rect();
        // rect2 is a new empty Rect, so this offset is 0 and the capture rectangle is used as it
        // is.
        int TitlerBarHeight = rect2.bottom - rect2.top;
        int left = rect1.left;
        int top = rect1.top + TitlerBarHeight;
        int right = rect1.right;
        int bottom = rect1.bottom + TitlerBarHeight;

        // Screen y grows downward, so the bottom-left corner pairs left with bottom and the
        // top-right corner pairs right with top.
        LatLng GeoLB = mapControlImp.fromScreenLat(new Point(left, bottom));
        LatLng GeoRT = mapControlImp.fromScreenLat(new Point(right, top));

        // Both conversions start together, and the callback above joins their replies.
        lcLatlonTransUtils.transLatlng(0, 0, GeoLB.latitude, GeoLB.longitude, onTransResult);
        lcLatlonTransUtils.transLatlng(0, 1, GeoRT.latitude, GeoRT.longitude, onTransResult);
    }
}
