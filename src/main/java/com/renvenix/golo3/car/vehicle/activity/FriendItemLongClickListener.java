/*
 * Long-press handler for the reminded-friends list. It shows the btn_delete view inside the
 * pressed row.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;

/**
 * A long press on a reminded friend shows the row's delete button.
 */
class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final RemindFriendsActivity.FriendsAdapter adapter;

	FriendItemLongClickListener(RemindFriendsActivity.FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		View delete = view.findViewById(R.id.btn_delete);
		// Returns false, so the press is not consumed, when the row has no delete button or the
		// adapter has no friend at that position.
		if (delete == null || adapter.getFriend(position) == null) {
			return false;
		}
		// Only this row's button is shown; the adapter's data does not change.
		delete.setVisibility(View.VISIBLE);
		return true;
	}
}
