// Stand-in for the AMap SDK: the texture-backed view that shows an AMap (see AbstractMapView).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends AbstractMapView {

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
