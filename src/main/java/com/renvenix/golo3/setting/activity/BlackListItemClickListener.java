/*
 * Handles a tap on a blacklist row: the tapped entry is stored in the blacklist screen's
 * selectedFriend field, then the profile screen is started for that user's id.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.self.activities.InformationAty;

/**
 * A tap on a blacklisted user opens that user's profile card.
 */
class BlackListItemClickListener implements AdapterView.OnItemClickListener {

	private final BlackListActivity activity;

	BlackListItemClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A null or non-FriendEntity item is ignored, so the cast below cannot fail.
		if (!(item instanceof FriendEntity)) {
			return;
		}
		activity.selectedFriend = (FriendEntity) item;
		Intent intent = new Intent(activity, InformationAty.class);
		// Both extras are strings, so the receiver must read the skip type "1" as text, not as an
		// int.
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", activity.selectedFriend.getUserId());
		activity.startActivity(intent);
	}
}
