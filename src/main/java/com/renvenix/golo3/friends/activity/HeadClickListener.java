/*
 * Opens the profile screen for the ranking entry's user, with skip type "0", when that head is
 * tapped.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.self.activities.InformationAty;

/**
 * The head of the user's own place in the friend ranking opens the user's profile card.
 */
class HeadClickListener implements View.OnClickListener {

	private final FriendsRankFragment fragment;
	private final FriendsRankEntity entity;

	HeadClickListener(FriendsRankFragment fragment, FriendsRankEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// A fragment no longer attached to an activity returns null here; the tap then does
		// nothing instead of building an intent with no context.
		if (fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", entity.getUser_id());
		// Starting through the fragment ties the launch to the fragment that was checked above.
		fragment.startActivity(intent);
	}
}
