package com.renvenix.golo3.o2o.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Tap on a letter of the brand list: its brands are shown or hidden, and the state is kept.
 */
class BrandLetterClickListener implements ExpandableListView.OnGroupClickListener {

	private final ConvalesceDetailCarBrandFragment fragment;

	BrandLetterClickListener(ConvalesceDetailCarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean open = parent.isGroupExpanded(groupPosition);
		if (open) {
			parent.collapseGroup(groupPosition);
		} else {
			parent.expandGroup(groupPosition);
		}
		if (groupPosition < fragment.expandedStates.size()) {
			fragment.expandedStates.set(groupPosition, !open);
		}
		return true;
	}
}
