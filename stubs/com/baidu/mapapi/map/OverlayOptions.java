// Stand-in for the Baidu Map SDK: the description of an overlay, turned into one by
// BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	int zIndex;
	boolean visible = true;

	abstract Overlay createOverlay();
}
