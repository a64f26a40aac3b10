package com.renvenix.golo3.cargroup.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.cargroup.activity.ShareNewMessageActivity;

/**
 * The "n new messages" bar of a group's circle opens the group's new messages.
 */
class NewMsgClickListener implements View.OnClickListener {

	private final CarGroupShareFragment fragment;

	NewMsgClickListener(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		Intent intent = new Intent(fragment.getActivity(), ShareNewMessageActivity.class);
		intent.putExtra("ring", "22");
		intent.putExtra("grouop_id", fragment.groupId);
		fragment.startActivity(intent);
	}
}
