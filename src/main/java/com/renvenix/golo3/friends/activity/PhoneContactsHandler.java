package com.renvenix.golo3.friends.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;

import java.util.List;

/**
 * Brings the phone contacts to the screen on the main thread: message 1 carries the contacts
 * (split into those to add and those to invite), 0 says none came.
 */
class PhoneContactsHandler extends Handler {

	private final PhoneFriendsActivity activity;

	PhoneContactsHandler(PhoneFriendsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		if (msg.what == 1) {
			activity.mobileList = (List<MobileEntity>) msg.obj;
			activity.classifyMobiles();
			activity.adapter.setMobiles(activity.mobileList);
			activity.adapter.notifyDataSetChanged();
		}
		activity.refreshEmptyView();
	}
}
