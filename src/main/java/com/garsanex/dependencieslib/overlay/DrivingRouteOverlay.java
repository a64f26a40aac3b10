/*
 * Shows a driving route on the map as a set of markers and can move the camera to fit it. The
 * constructor converts start and end into map coordinates once. addToMap adds markers for the
 * start point, the first point of each step, each through point and the end point, in that order,
 * and records each marker. removeFromMap removes and forgets them. Calling addToMap twice adds a
 * second set, and both sets are tracked. zoomToSpan builds bounds from the same points plus every
 * polyline point, and it needs both endpoints.
 */
package com.garsanex.dependencieslib.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点、途经点和各路段起点的标记，并可把镜头缩放到整条路线
 * （地图接口只提供标记，路线本身以路段节点标出）
 */
public class DrivingRouteOverlay {

    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Holds every marker added, so that removeFromMap can take them all off; it is emptied after
     * removal.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * A null point gives a null LatLng instead of throwing, so a missing start or end just skips
     * its marker.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** 是否显示各路段起点的标记 */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** 是否按路况分色显示路线 */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * With no map nothing is added; otherwise markers go on in order: start, step starts, through
     * points, end.
     */
    public void addToMap() {
        if (mAMap == null) {
            return;
        }
        if (startPoint != null) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)));
        }
        // nodeIconVisible is read at call time, so it must be set before addToMap; steps with a
        // null or empty polyline get no marker.
        if (nodeIconVisible && drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLonPoint> line = step.getPolyline();
                if (line != null && !line.isEmpty()) {
                    markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(line.get(0)))));
                }
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
        if (endPoint != null) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();
    }

    /** 镜头缩放到包含起点、终点和整条路线 */
    public void zoomToSpan() {
        // Without a map or either endpoint the camera stays where it is.
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        // Bounds grow to include start, end, every point of every step polyline and every through
        // point.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(startPoint);
        b.include(endPoint);
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    b.include(toLatLng(point));
                }
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                b.include(toLatLng(point));
            }
        }
        // Animates to the bounds with 100 pixels of padding on each side.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
    }
}
