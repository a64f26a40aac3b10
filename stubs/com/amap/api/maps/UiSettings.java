// Stand-in for the AMap SDK: which controls a map shows. The stand-in map draws no controls, so
// it keeps the settings only.
package com.amap.api.maps;

public final class UiSettings {

	boolean zoomControlsEnabled = true;
	boolean myLocationButtonEnabled;
	boolean scaleControlsEnabled;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}
}
