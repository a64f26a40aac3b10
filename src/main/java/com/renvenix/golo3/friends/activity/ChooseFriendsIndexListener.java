package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.view.ListIndex;

/**
 * The index bar of the friend chooser: a letter brings the first friend under it to the top.
 */
class ChooseFriendsIndexListener implements ListIndex.IndexChangeListener {

	final ChooseFriendsActivity activity;

	ChooseFriendsIndexListener(ChooseFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(String letter) {
		if (letter == null || activity.adapter == null) {
			return;
		}
		int position = activity.adapter.getPositionForSection(letter);
		if (position >= 0) {
			// the list's header row comes first
			activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
		}
	}
}
