package com.renvenix.golo3.friends.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * A ranking picked in the ranking drop-down of the friends screen: type 1 picks what friends are
 * ranked by (the ranking page reloads with it), any other type the car ranking.
 */
class RankItemClickListener implements View.OnClickListener {

	private final FriendsActivity activity;
	private final TextView rankView;
	private final int type;

	RankItemClickListener(FriendsActivity activity, TextView rankView, int type) {
		this.activity = activity;
		this.rankView = rankView;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		String text = rankView.getText().toString();
		if (type == 1) {
			activity.selectedRank = text;
			activity.carTitle.setText(text);
			// ranking pages are numbered from 1 in the order of the list
			activity.pageIndex = ((Integer) rankView.getTag()) + 1;
			for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof FriendsRankFragment) {
					((FriendsRankFragment) fragment).refresh();
				}
			}
		} else {
			activity.selectedRankCar = text;
			activity.rightButton.setText(text);
		}
	}
}
