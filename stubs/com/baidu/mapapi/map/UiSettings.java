// Stand-in for the Baidu Map SDK: which gestures a map answers.
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean gesturesEnabled = true;

	UiSettings() {
	}

	/** With gestures off, dragging does not move the map; taps still reach the listeners. */
	public void setAllGesturesEnabled(boolean enabled) {
		gesturesEnabled = enabled;
	}
}
