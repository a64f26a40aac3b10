package com.zenmeno.instago.utils.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route on the map: a line through the points of all its steps, with a marker at its
 * start and one at its end (the icons of getStartMarker/getTerminalMarker; none when null).
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getStarting() != null) {
            points.add(mRouteLine.getStarting().getLocation());
        }
        if (mRouteLine.getAllStep() != null) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (mRouteLine.getTerminal() != null) {
            points.add(mRouteLine.getTerminal().getLocation());
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(getLineColor()).zIndex(0));
        }
        MarkerOptions start = markerAt(mRouteLine.getStarting() == null ? null : mRouteLine.getStarting().getLocation(),
                getStartMarker(), 10);
        if (start != null) {
            options.add(start);
        }
        MarkerOptions end = markerAt(mRouteLine.getTerminal() == null ? null : mRouteLine.getTerminal().getLocation(),
                getTerminalMarker(), 10);
        if (end != null) {
            options.add(end);
        }
        return options;
    }

    /** The icon of the start; none by default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The icon of the end; none by default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** The colour of the route line. */
    public int getLineColor() {
        return Color.argb(178, 0, 78, 255);
    }

    /** A tap on one of the route's markers is taken (nothing else happens). */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return isOwnMarker(marker);
    }
}
