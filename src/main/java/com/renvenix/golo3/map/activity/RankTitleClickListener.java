package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.fragment.RecordGroupRankFragment;

/**
 * A ranking type picked in the car group ranking's title menu (the row's tag is its index in the
 * menu: day page mileage, fuel use, driving time; month page mileage, driving time): it becomes
 * the title and the ranking type (2 mileage, 8 fuel use, 4 time), and both pages load again.
 */
class RankTitleClickListener implements View.OnClickListener {

	private static final int[] DAY_TYPES = { 2, 8, 4 };
	private static final int[] MONTH_TYPES = { 2, 4 };

	private final GroupRankActivity activity;
	private final TextView row;

	RankTitleClickListener(GroupRankActivity activity, TextView row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) row.getTag();
		// the day menu lists R.array.rank, the month menu R.array.rank2; the row's text tells which
		String[] dayTitles = activity.getResources().getStringArray(R.array.rank);
		int[] types = index < dayTitles.length && dayTitles[index].equals(row.getText().toString()) ? DAY_TYPES
				: MONTH_TYPES;
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		if (index < 0 || index >= types.length) {
			return;
		}
		activity.currentTitle = row.getText().toString();
		((TextView) activity.findViewById(com.renvenix.golo3.map.R.id.title_car)).setText(activity.currentTitle);
		activity.rankType = types[index];
		for (RecordGroupRankFragment fragment : activity.fragments) {
			fragment.reload(null);
		}
	}
}
