package com.renvenix.golo3.map.activity;

/** A voice message said on the event track map went to the group's chat (see {@link VoiceSendCallback}). */
class VoiceSendCallbackImpl extends VoiceSendCallback {

	VoiceSendCallbackImpl(CarGroupActivityTrackActivity activity) {
		super(activity);
	}
}
