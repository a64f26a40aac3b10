// Stand-in for the AMap SDK: a marker growing or shrinking from one scale to another.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

	final float fromX;
	final float toX;
	final float fromY;
	final float toY;

	public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}
}
