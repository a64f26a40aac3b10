/*
 * Plays two roles. As an item listener, it takes the id of a tapped ContactEntity or FriendEntity
 * and opens the profile screen with skip type "1"; any other item, or a null or empty id, does
 * nothing. As a letter-bar listener, it works only when built for the phone contacts screen,
 * scrolling to the first contact whose key equals the letter, ignoring case.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.view.ListIndex;

/**
 * A friend or recommended person tapped in a list opens that person's profile card; on the phone
 * contacts screen the letter bar brings the first contact under the letter to the top.
 */
class ItemClickListener implements AdapterView.OnItemClickListener, ListIndex.IndexChangeListener {

	private final Context context;
	/**
	 * Set only by the phone-contacts constructor and null otherwise, which makes onChange return
	 * at once.
	 */
	private PhoneFriendsActivity phoneActivity;

	ItemClickListener(MyFriendsFragment fragment) {
		this.context = fragment.context;
	}

	ItemClickListener(FriendsRecommendFragment fragment) {
		this.context = fragment.context;
	}

	ItemClickListener(PhoneFriendsActivity activity) {
		this.context = activity;
		this.phoneActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Going through the parent maps the position past any header rows; a header's item fails
		// both instanceof checks, so tapping it opens nothing.
		Object item = parent.getItemAtPosition(position);
		String userId = null;
		if (item instanceof ContactEntity) {
			userId = ((ContactEntity) item).getContactId();
		} else if (item instanceof FriendEntity) {
			userId = ((FriendEntity) item).getUserId();
		}
		if (userId == null || userId.length() == 0) {
			return;
		}
		Intent intent = new Intent(context, InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
		context.startActivity(intent);
	}

	@Override
	public void onChange(String letter) {
		if (phoneActivity == null || letter == null || phoneActivity.adapter.getMobiles() == null) {
			return;
		}
		java.util.List<com.renvenix.golo3.interfaces.im.friends.model.MobileEntity> mobiles = phoneActivity.adapter.getMobiles();
		// The scan runs from the top and stops at the first match. With keys A, A, B and letter
		// "b", i is 2, and the selection is 2 plus the header count, because setSelection counts
		// header rows.
		for (int i = 0; i < mobiles.size(); i++) {
			if (letter.equalsIgnoreCase(mobiles.get(i).getKey())) {
				phoneActivity.listView.setSelection(i + phoneActivity.listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
