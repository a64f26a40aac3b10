/*
 * Acts on the server's answer about starting or stopping track sharing in an event. Any code other
 * than "0" is a refusal and rolls the screen back. With "0", MessageSender sends the chat notice
 * with the current car and track, and its outcome goes to the screen's message callback.
 */
package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.List;

import message.business.MessageParameters;

/**
 * The server took the start ("1") or stop ("0") of the user's track sharing in the event: the
 * group is told in its chat with the track of the user's car. A refusal turns the share button back.
 */
class ShareCallback implements TrackLogic.ShareCallback {

	private final CarGroupActivityTrackActivity activity;
	private final List<String> to;
	private final String content;
	private final MessageParameters.Type type;
	private final String shared;

	ShareCallback(CarGroupActivityTrackActivity activity, List<String> to, String content,
			MessageParameters.Type type, String shared) {
		this.activity = activity;
		this.to = to;
		this.content = content;
		this.type = type;
		this.shared = shared;
	}

	@Override
	public void onShare(String code, String msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (!"0".equals(code)) {
			// The flag is set to the opposite of the refused request: a refused start ("1") leaves
			// sharing off, and a refused stop ("0") leaves it on.
			activity.isSharingTrack = !"1".equals(shared);
			activity.updateShareButton(activity.isSharingTrack);
			Toast.makeText(activity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		// When there is no VehicleLogic or no current car, the notice still goes out with a null
		// serial number.
		CarCord car = ServiceLocator.get(VehicleLogic.class) == null ? null : ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		try {
			// The time is sent in whole seconds, so 12345678 ms becomes "12345".
			new MessageSender().shareTrack(to, content, car == null ? null : car.getSerial_no(),
					activity.trackLogic == null ? null : activity.trackLogic.getTrackId(),
					String.valueOf(System.currentTimeMillis() / 1000), type, shared, activity.messageSendCallback);
		} catch (Exception e) {
			// Any exception while sending only shows a toast, and the sharing state the server
			// accepted stays as it is.
			Toast.makeText(activity, R.string.share_faild, Toast.LENGTH_SHORT).show();
		}
	}
}
