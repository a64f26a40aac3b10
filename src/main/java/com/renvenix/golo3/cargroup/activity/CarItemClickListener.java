package com.renvenix.golo3.cargroup.activity;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A ranking type picked in the group ranking (its place in the list is the view's tag): the
 * ranking of that type is asked for, for the page shown.
 */
class CarItemClickListener implements View.OnClickListener {

	final GroupRrankActivity activity;
	final TextView item;

	CarItemClickListener(GroupRrankActivity activity, TextView item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.selectedRank = item.getText().toString();
		activity.carTypeText.setText(activity.selectedRank);
		activity.rankType = ((Integer) item.getTag()) + 1;
		reload(activity);
	}

	/** Asks for the ranking of the page shown (day or month) with the picked type and level. */
	static void reload(GroupRrankActivity activity) {
		Map<String, String> params = new HashMap<String, String>();
		if (activity.tabStrip != null && activity.tabIndex == 1) {
			params.put("month", activity.monthDate);
		} else {
			params.put("date", activity.dayDate);
		}
		for (int i = 0; activity.levelNames != null && i < activity.levelNames.length; i++) {
			if (activity.levelNames[i].equals(activity.selectedLevel)) {
				params.put("level", String.valueOf(i));
			}
		}
		activity.rankRequest.loadRankList(activity.rankType, params);
	}
}
