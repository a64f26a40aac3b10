package com.renvenix.golo3.cargroup.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;

/**
 * Brings group information to the car-group detail on the main thread: 1 shows the GroupInfo
 * carried, 2 asks the server for the group again.
 */
class CarGroupInfoHandler extends Handler {

	static final int SHOW_INFO = 1;
	static final int REQUEST_INFO = 2;

	private final CarGroupInfoFragment fragment;

	CarGroupInfoHandler(CarGroupInfoFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
		case SHOW_INFO:
			fragment.showLoading(false);
			CarGroupInfoFragment.callShowGroupInfo(fragment, (GroupInfo) msg.obj);
			break;
		case REQUEST_INFO:
			CarGroupInfoFragment.callRequestGroupInfo(fragment, fragment.groupId);
			break;
		default:
			break;
		}
	}
}
