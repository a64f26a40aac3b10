package com.renvenix.golo3.cargroup.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A join request held down is taken off the list (it stays on the server until answered).
 */
class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final CarGroupNewFriendFragment fragment;

	FriendItemLongClickListener(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (fragment.friends != null && fragment.friends.remove(item)) {
			fragment.adapter.setData(fragment.friends);
			fragment.updateEmptyState();
			return true;
		}
		return false;
	}
}
