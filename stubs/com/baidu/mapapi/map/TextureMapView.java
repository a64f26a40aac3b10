// Stand-in for the Baidu Map SDK: the texture-backed view that shows a BaiduMap (see AbstractMapView).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public final class TextureMapView extends AbstractMapView {

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextureMapView(Context context, BaiduMapOptions options) {
		super(context, options);
	}
}
