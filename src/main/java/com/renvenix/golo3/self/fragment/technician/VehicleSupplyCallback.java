package com.renvenix.golo3.self.fragment.technician;

import android.content.Intent;

import com.renvenix.golo3.car.vehicle.activity.VehicleSuppleActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;

/**
 * The car's VIN / year were supplied for the remote diagnosis: the remote session is asked for,
 * as the page does when the car already has them.
 */
class VehicleSupplyCallback implements VehicleSuppleActivity.OnSupplyActionListener {

	private final TechnicianBaseFragment fragment;

	VehicleSupplyCallback(TechnicianBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		if (fragment.getActivity() != null && DiagnoseProcessManager.checkDiagnoseReady(fragment.getActivity())) {
			fragment.getActivity().sendBroadcast(new Intent("askfor_remote_start"));
		}
	}

	@Override
	public void onCancel() {
	}
}
