// Stand-in for the AMap SDK: the view that shows an AMap (see AbstractMapView).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends AbstractMapView {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
