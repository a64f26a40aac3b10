// Stand-in for the Baidu Map SDK: something drawn on a BaiduMap (marker, line, polygon).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	/** The map that holds this overlay, null once removed. */
	BaiduMap map;
	int zIndex;
	boolean visible = true;
	Bundle extraInfo;

	Overlay() {
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
		changed();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		changed();
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	void changed() {
		if (map != null) {
			map.redraw();
		}
	}
}
