/*
 * Reads the user id from a tapped search row, whichever of the two row types it is, and opens
 * InformationAty with that id and skip type "1". Rows of any other type, or rows without an id,
 * open nothing.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.self.activities.InformationAty;

/**
 * A person found (car owner or technician) opens that person's profile card.
 */
class FriendsItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchFriendsResultActivity activity;

	FriendsItemClickListener(SearchFriendsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		String userId = null;
		if (item instanceof FriendEntity) {
			userId = ((FriendEntity) item).getUserId();
		} else if (item instanceof LBSNearByUserInfo) {
			userId = ((LBSNearByUserInfo) item).getUser_id();
		}
		// An empty id is handled like a missing one, so no profile page opens for a row without an
		// id.
		if (userId == null || userId.length() == 0) {
			return;
		}
		Intent intent = new Intent(activity, InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
		activity.startActivity(intent);
	}
}
