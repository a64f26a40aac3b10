/*
 * Converts device coordinates into BaiduMap LatLng values. A gps_model of 2 passes coordinates
 * through unchanged; any other model is converted from the GPS coordinate type with
 * CoordinateConverter. The LcLatlng overloads only copy coordinates. The RecordPlayGps overloads
 * read the model as a string and parse it before converting.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.TravelGpsInfo;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
	/**
	 * Creates a new converter on every call; the converTLatLng overload that takes a converter
	 * lets a caller reuse one.
	 */
	public static LatLng converTLatLng(LatLng source_latlng, int gps_model) {
		if (gps_model == 2) {
			return source_latlng;
		}
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标
		converter.coord(source_latlng);
		return converter.convert();
	}

	/**
	 * One converter is shared for the whole list; a point whose conversion throws is logged and
	 * skipped, so the result can be shorter than ps and indices may not line up.
	 */
	public static ArrayList<LatLng> converLat(CoordinateConverter converter, ArrayList<TravelGpsInfo> ps) {
		ArrayList<LatLng> target_Latlng = new ArrayList<LatLng>();
		for (TravelGpsInfo p : ps) {
			try {
				LatLng lng = converTLatLng(converter, new LatLng(p.getLatitude(), p.getLongitude()), p.getGps_model());
				target_Latlng.add(lng);
			} catch (Exception e) {
				Log.v("xlc", "转换经纬度失败");
			}
		}
		return target_Latlng;
	}
	
	
	/**
	 * Copies coordinates with no conversion.
	 */
	public static ArrayList<LatLng> converLat(List<LcLatlng> ps) {
		ArrayList<LatLng> target_Latlng = new ArrayList<LatLng>();
		for (LcLatlng p : ps) {
			try {
				LatLng lng = new LatLng(p.getLatitude(),p.getLongitude());
				target_Latlng.add(lng);
			} catch (Exception e) {
				Log.v("xlc", "转换经纬度失败");
			}
		}
		return target_Latlng;
	}
	
	
	
	

	public static LatLng converTLatLng(CoordinateConverter converter, LatLng source_latlng, int gps_model) {
		if (gps_model == 2) {
			return source_latlng;
		}
		// The source type is set again on each call, so a converter reused across calls always
		// converts from GPS.
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标
		converter.coord(source_latlng);
		return converter.convert();
	}
	
	
	
	/**
	 * Returns null, not an empty list, for null or empty input; a non-numeric gps_model other than
	 * "2" makes Integer.parseInt throw.
	 */
	public static List<LatLng> getGps(Context context, List<RecordPlayGps> ps) {
		if (ps == null || ps.size() <= 0) {
			return null;
		}
		List<LatLng> target_Latlng = new ArrayList<LatLng>();
		for (int i = 0; i < ps.size(); i++) {
			RecordPlayGps p = ps.get(i);
			LatLng lng = new LatLng(p.getLat(), p.getLon());
			if (!"2".equals(p.getGps_model())) {
				lng = converTLatLng(new LatLng(p.getLat(), p.getLon()), Integer.parseInt(p.getGps_model()));
			}
			target_Latlng.add(lng);
		}
		return target_Latlng;
	}
	
	
	/**
	 * Writes the converted coordinates into p's own point object and returns that same object, so
	 * the input record is changed.
	 */
	public static LcLatlng getGps(Context context, RecordPlayGps p ) {
		
			LatLng lng = new LatLng(p.getLat(), p.getLon());
			if (!"2".equals(p.getGps_model())) {
				lng = converTLatLng(new LatLng(p.getLat(), p.getLon()), Integer.parseInt(p.getGps_model()));
			}
			p.getPoint().setLatitude(lng.latitude);
			p.getPoint().setLongitude(lng.longitude);
		return p.getPoint();
	}


	
	
		/**
		 * Like converLat(List<LcLatlng>) but without the per-point try, so one failing point
		 * aborts the whole call.
		 */
		public static ArrayList<LatLng> getGps(List<LcLatlng> ps) {
		ArrayList<LatLng> target_Latlng = new ArrayList<LatLng>();
		for (LcLatlng p : ps) {
			LatLng lng = new LatLng(p.getLatitude(),p.getLongitude());
			target_Latlng.add(lng);
		}
		return target_Latlng;
	}
	
	
	
	
}
