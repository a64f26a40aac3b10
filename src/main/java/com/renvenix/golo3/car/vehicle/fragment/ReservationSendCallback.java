package com.renvenix.golo3.car.vehicle.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.model.ChatMessage;

/**
 * The remote-diagnosis reservation message sent to the chosen technician: a failure is shown (the
 * sent message itself shows in the chat).
 */
class ReservationSendCallback implements message.logic.callback.ChatSendCallback {

	private final VehicleTechnicianListFragment fragment;

	ReservationSendCallback(VehicleTechnicianListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ChatMessage message) {
	}

	@Override
	public void onProgress(ChatMessage message) {
	}

	@Override
	public void onFailure(ChatMessage message, Throwable error, String msg) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.send_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
