// Stand-in for the AMap SDK: an animation of a marker. The stand-in map draws markers still, so
// it keeps the settings only.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

	long duration = 250;
	Interpolator interpolator;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
}
