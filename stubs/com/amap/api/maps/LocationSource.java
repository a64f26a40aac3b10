// Stand-in for the AMap SDK: a source of positions for a map's location layer. The map activates
// it when the layer is turned on and deactivates it when the layer is turned off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
