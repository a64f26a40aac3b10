/*
 * Implements MapControl over one BaiduMap, and adds a coloured route, anchored markers,
 * explicit-zoom camera moves and screen-to-map projection. Overlays are added with addOverlay and
 * cast to Marker or Polyline. Camera moves either animate or jump depending on isAnim. The list
 * forms of moveToPoint fit the camera to bounds from autoZoom.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class MapControlImp implements MapControl {

	BaiduMap mAmap;

	int[] data;

	/**
	 * Throws when map is null; the screen size is read before that check.
	 */
	public MapControlImp(BaiduMap map) throws Exception {
		mAmap = map;
		data = WindowUtils.getScreenWidthAndHeight();
		if (map == null) {
			throw new Exception("地图对象为空");
		}
	}

	public void clear() {
		mAmap.clear();
	}

	public BaiduMap getMap() {
		return mAmap;
	}

	@Override
	public Marker addMark(boolean isAnim, LatLng latlng, BitmapDescriptor b) {
		MarkerOptions options = new MarkerOptions();
		options.position(latlng).draggable(true).icon(b).anchor(0.5f, 0.5f);
		return (Marker) mAmap.addOverlay(options);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Polyline drawRoute(List<LatLng> point) {
		PolylineOptions options = new PolylineOptions();
		// Width is 3 dp converted to pixels, in a fixed blue.
		options.width(WindowUtils.dip2px(3)).points(point).color(Color.parseColor("#178eef"));
		return (Polyline) mAmap.addOverlay(options);
	}

	@Override
	public Polyline drawRoute(LatLng... positions) {
		List<LatLng> points = new ArrayList<LatLng>();
		if (positions != null && positions.length > 0) {
			for (int i = 0; i < positions.length; i++) {
				points.add(positions[i]);
			}
		}
		PolylineOptions options = new PolylineOptions();
		options.width(11).points(points).color(Color.BLUE);
		moveToPoint(true, positions[1]);
		return (Polyline) mAmap.addOverlay(options);
	}

	// 绘制带颜色的线
	@SuppressWarnings("deprecation")
	public Polyline drawRoute(List<LatLng> point, int color) {
		PolylineOptions options = new PolylineOptions();
		options.width(WindowUtils.dip2px(3)).points(point).color(color);
		return (Polyline) mAmap.addOverlay(options);
	}

	@Override
	public void moveToPoint(boolean isAnim, LatLng latlng) {
		// Keeps the current zoom level and does nothing when the map has no status yet.
		if (mAmap.getMapStatus() == null) {
			return;
		}
		if (isAnim) {
			mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, mAmap.getMapStatus().zoom));
		} else {
			mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, mAmap.getMapStatus().zoom));
		}
	}

	/**
	 * Moves with an explicit zoom; skipped when the map is null.
	 */
	public void moveToPoint(boolean isAnim, LatLng latlng, float zoom) {
		if (mAmap != null) {
			if (isAnim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoom));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoom));
			}
		}
	}

	public void moveToPoint(boolean isAnim, MapStatus mapStatus) {
		if (mAmap != null) {
			if (isAnim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}
		}
	}

	public void moveToPoint(boolean isAnim, float zoomLevel) {
	}

	@Override
	public void moveToPoint(boolean isAnim, List<LatLng> latlng) {
		// Bounds are built before the size check; a single point instead jumps, without animation,
		// to that point at zoom 17, whatever isAnim says.
		LatLngBounds bounds = autoZoom(latlng);
		if (mAmap != null) {
			// 只有一个点时直接定位到该点
			if (latlng.size() == 1) {
				this.moveToPoint(false, latlng.get(0), 17);
				return;
			}
			if (isAnim) {
				mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
			} else {
				mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
			}
		}
	}

	@Override
	public void moveToPoint(boolean isAnim, List<LatLng> latlng, int padL, int padT) {
		// Any exception is printed and swallowed, leaving the camera where it was; padL and padT
		// are passed as padding to the bounds update.
		try {
			LatLngBounds bounds = autoZoom(latlng);
			if (mAmap != null) {
				if (isAnim) {
					mAmap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, padL, padT));
				} else {
					mAmap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, padL, padT));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public LatLngBounds autoZoom(List<LatLng> latlngs) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng latlng : latlngs) {
			builder.include(latlng);
		}

		return builder.build();
	}

	@Override
	public Marker addMarkAndMove(boolean isAnim, LatLng latlng) {
		MarkerOptions options = new MarkerOptions();
		options.position(latlng).draggable(true);
		moveToPoint(true, latlng);
		return (Marker) mAmap.addOverlay(options);
	}

	@Override
	public Marker addMark(LatLng latlng, BitmapDescriptor b) {
		MarkerOptions options = new MarkerOptions();
		options.position(latlng).draggable(false).icon(b).anchor(0.5f, 0.5f);
		return (Marker) mAmap.addOverlay(options);
	}

	public Marker addMark(LatLng latlng, BitmapDescriptor b, float anchorX, float anchorY) {
		MarkerOptions options = new MarkerOptions();
		options.position(latlng).draggable(false).icon(b).anchor(anchorX, anchorY);
		return (Marker) mAmap.addOverlay(options);
	}

	public LatLng fromScreenLat(Point point) {
		// Converts a screen pixel position to map coordinates through the map's current
		// projection.
		return mAmap.getProjection().fromScreenLocation(point);
	}

	public void setBaiduMap(BaiduMap baiduMap) {
		// Replaces the map without the constructor's null check.
		this.mAmap = baiduMap;
	}

}
