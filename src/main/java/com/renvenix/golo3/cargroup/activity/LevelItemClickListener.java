package com.renvenix.golo3.cargroup.activity;

import android.view.View;
import android.widget.TextView;

/**
 * A ranking level picked in the group ranking: the ranking of that level is asked for.
 */
class LevelItemClickListener extends CarItemClickListener {

	LevelItemClickListener(GroupRrankActivity activity, TextView item) {
		super(activity, item);
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.selectedLevel = item.getText().toString();
		activity.rightText.setText(activity.selectedLevel);
		reload(activity);
	}
}
