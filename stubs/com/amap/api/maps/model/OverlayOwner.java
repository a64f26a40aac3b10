// Stand-in for the AMap SDK (internal): the map that holds an overlay, told when the overlay
// changes or is removed.
package com.amap.api.maps.model;

public interface OverlayOwner {

	void redraw();

	void remove(Object overlay);

	void bringToTop(Object overlay);
}
