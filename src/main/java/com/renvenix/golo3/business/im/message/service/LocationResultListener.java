/*
 * Handles the result of a one-off location request raised by a position-request notice. Success
 * and failure both stop the service's location manager. On success, the latitude, longitude and
 * address go to the sender of the stored request packet.
 */
package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationNotifier;

import java.util.ArrayList;
import java.util.List;

import message.task.SendTask;

/**
 * The phone's position, located for a position request (code 23 notice): it is sent back to the
 * one who asked, as a location message, and locating stops.
 */
class LocationResultListener implements LocationNotifier.OnLocationListener {

	private final GoloMessageService service;

	LocationResultListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		if (service.locationManager != null) {
			service.locationManager.stopLocation();
		}
		// With no pending request packet or no sender id, there is no one to answer.
		if (service.locationPacket == null || service.locationPacket.getSenderId() == null) {
			return;
		}
		List<String> to = new ArrayList<String>();
		to.add(service.locationPacket.getSenderId());
		// The packet is cleared before sending, so a later location result cannot answer the same
		// request a second time.
		service.locationPacket = null;
		try {
			new SendMessageTask().sendLocationMessage(to, String.valueOf(result.getLat()),
					String.valueOf(result.getLon()), result.getAddress(), new SendTask.Callback() {
						@Override
						public void sendSuccessfully() {
						}

						@Override
						public void sendFailed() {
						}
					});
		} catch (Exception e) {
			// A send error is only printed, and the request is already cleared.
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationFail(String message) {
		// A failed fix only stops locating. The request packet stays set, so a later successful
		// fix still answers it.
		if (service.locationManager != null) {
			service.locationManager.stopLocation();
		}
	}
}
