package com.renvenix.golo3.cargroup.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.cargroup.adapter.NewFriendAdapter;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;

/**
 * "Agree" or "refuse" on a request to join one of the user's groups: the answer ("1" agree, "2"
 * refuse) goes to the server.
 */
class JoinAnswerHandler extends Handler {

	private final CarGroupNewFriendFragment fragment;

	JoinAnswerHandler(CarGroupNewFriendFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof GroupFriendNotice) || !fragment.isAdded()) {
			return;
		}
		GroupFriendNotice notice = (GroupFriendNotice) msg.obj;
		fragment.currentFriend = notice;
		fragment.answerFriendRequest(msg.what == NewFriendAdapter.AGREE ? "1" : "2", notice, null);
	}
}
