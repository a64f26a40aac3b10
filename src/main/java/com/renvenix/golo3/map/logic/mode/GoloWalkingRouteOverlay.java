package com.renvenix.golo3.map.logic.mode;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 步行路线图层：setData 给出路线，addToMap 画出，zoomToSpan 让整条路线可见。
 */
public class GoloWalkingRouteOverlay extends GoloRouteOverlay {

	public GoloWalkingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor startIcon, BitmapDescriptor endIcon) {
		super(baiduMap, startIcon, endIcon);
	}

	/** Icons as drawable resources; -1 draws no marker at that end. */
	public GoloWalkingRouteOverlay(BaiduMap baiduMap, int startIconRes, int endIconRes) {
		super(baiduMap, startIconRes, endIconRes);
	}

	public void setData(WalkingRouteLine line) {
		setRouteLine(line);
	}
}
