package com.zenmeno.instago.utils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays on a Baidu map, added, removed and zoomed to together. Subclasses say
 * which overlays make the group (getOverlayOptions) and what a tap on one of their markers does.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    private List<OverlayOptions> mOverlayOptionList;
    protected List<Overlay> mOverlayList;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mOverlayOptionList = new ArrayList<>();
        mOverlayList = new ArrayList<>();
    }

    /** The overlays of the group. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Puts the group's overlays on the map, in place of those put there before. */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            mOverlayOptionList.addAll(options);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /** Takes the group's overlays off the map. */
    public final void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /** Moves and zooms the map so that all markers of the group show. */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /** Whether the marker is one of this group's (and the tap is taken). */
    protected boolean isOwnMarker(Marker marker) {
        return mOverlayList.contains(marker);
    }

    /** Helper for subclasses: a marker option, or null without an icon. */
    protected static MarkerOptions markerAt(com.baidu.mapapi.model.LatLng position, com.baidu.mapapi.map.BitmapDescriptor icon, int zIndex) {
        if (position == null || icon == null) {
            return null;
        }
        return new MarkerOptions().position(position).icon(icon).zIndex(zIndex);
    }
}
