// Stand-in for the Baidu Map SDK: the view that shows a BaiduMap (see AbstractMapView).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public final class MapView extends AbstractMapView {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, BaiduMapOptions options) {
		super(context, options);
	}
}
