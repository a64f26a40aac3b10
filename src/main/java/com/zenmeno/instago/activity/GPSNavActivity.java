/*
 * Draws a one-shot navigation map from coordinates passed as intent extras and keeps the Baidu
 * MapView in step with the activity lifecycle. initView inflates the layout and keeps the map.
 * initData then fills that map with markers, an optional line and a caption, and centres it on the
 * destination.
 */
package com.zenmeno.instago.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地导航: the fallback when no navigation app is installed. Shows the start (mStartLat/mStartLng,
 * left out when 0,0) and the destination (mEndLat/mEndLng) on the map, the line between them and
 * the straight distance; mode 1 is walking, any other value driving.
 */
public class GPSNavActivity extends BaseActivity {

    /**
     * Needs onResume, onPause and onDestroy forwarded to it, which the overrides below do.
     */
    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gps_nav);
        initToolBar("导航");
        mapView = (MapView) findViewById(R.id.nav_map);
        baiduMap = mapView.getMap();
    }

    @Override
    protected void initData() {
        // With no extras nothing is drawn, the caption keeps its layout text and the map is not
        // centred.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Absent keys read as 0.0, so a missing destination lands at 0,0.
        double startLat = extras.getDouble("mStartLat");
        double startLng = extras.getDouble("mStartLng");
        double endLat = extras.getDouble("mEndLat");
        double endLng = extras.getDouble("mEndLng");
        // The mode defaults to 1, so an intent without it is labelled walking.
        int mode = extras.getInt("mode", 1);

        LatLng end = new LatLng(endLat, endLng);
        baiduMap.addOverlay(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car)));
        StringBuilder info = new StringBuilder(mode == 1 ? "步行" : "驾车");
        // A start of exactly 0,0 counts as unknown, so no start marker, line or distance is added.
        if (startLat != 0 || startLng != 0) {
            LatLng start = new LatLng(startLat, startLng);
            baiduMap.addOverlay(new MarkerOptions().position(start)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow)));
            List<LatLng> points = new ArrayList<>();
            points.add(start);
            points.add(end);
            baiduMap.addOverlay(new PolylineOptions().points(points).width(8).color(Color.BLUE));
            float[] distance = new float[1];
            // Writes the metres into distance[0]: 1500 m shows as 1.5公里 and 850.4 m as 850米, while
            // 999.6 m stays below 1000 and shows as 1000米.
            Location.distanceBetween(startLat, startLng, endLat, endLng, distance);
            info.append(" 直线距离").append(distance[0] >= 1000
                    ? String.format("%.1f公里", distance[0] / 1000) : String.format("%.0f米", distance[0]));
        }
        ((TextView) findViewById(R.id.tv_nav_info)).setText(info.toString());
        // Zoom level 16, centred on the destination whether or not a start was drawn.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(end, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
