package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.view.ListIndex;

/**
 * The letter bar of my friends: a letter brings the first friend under it to the top.
 */
class IndexChangeListener implements ListIndex.IndexChangeListener {

	private final MyFriendsFragment fragment;

	IndexChangeListener(MyFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(String letter) {
		if (letter == null || fragment.adapter == null) {
			return;
		}
		int position = fragment.adapter.getPositionForSection(letter);
		if (position >= 0) {
			fragment.listView.setSelection(position + fragment.listView.getHeaderViewsCount());
		}
	}
}
