// Stand-in for the Baidu map SDK's SupportMapFragment (not served by Maven Central): a support
// fragment whose view is a plain MapView over its BaiduMap. The map exists from construction, so
// getBaiduMap() works before the view is made.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final BaiduMap map = new BaiduMap();
    private BaiduMapOptions options;
    private MapView mapView;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(BaiduMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        if (options != null && options.mapStatus != null) {
            fragment.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext(), null, map);
        if (options != null) {
            mapView.showZoomControls(options.zoomControlsEnabled);
        }
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.attach(null);
        mapView = null;
    }

    public BaiduMap getBaiduMap() {
        return map;
    }

    public MapView getMapView() {
        return mapView;
    }
}
