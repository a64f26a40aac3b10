/*
 * Finds the map view by id in the activity's layout and assigns it to
 * CarLocationMapsActivity.mMapView, failing at bind time if it is absent or of the wrong type.
 * unbind clears that field and the stored target.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.renvenix.golo3.R;

public class CarLocationMapsActivity_ViewBinding implements Unbinder {
	private CarLocationMapsActivity target;

	@UiThread
	public CarLocationMapsActivity_ViewBinding(CarLocationMapsActivity target) {
		// Without an explicit root, the activity window's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CarLocationMapsActivity_ViewBinding(CarLocationMapsActivity target, View source) {
		this.target = target;

		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_car_location, "field 'mMapView'", TextureMapView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CarLocationMapsActivity target = this.target;
		// A second unbind throws because the target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
	}
}
