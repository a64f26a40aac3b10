package com.renvenix.golo3.car.vehicle.fragment;

/**
 * Answer to the recommended (expert) technicians request of the technician list: handed to the fragment as status
 * (4 = answered), HTTP code, server code (0 = success), message and the technicians.
 * The same as NearbyCallback.
 */
class ExpertTechniciansCallback extends NearbyCallback {
	ExpertTechniciansCallback(VehicleTechnicianListFragment fragment) {
		super(fragment);
	}
}
