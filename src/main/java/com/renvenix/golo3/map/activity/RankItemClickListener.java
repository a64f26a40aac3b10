package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.fragment.CarRankingFragment;

/**
 * A choice in the friends' ranking menus (the row's tag is its index). The title menu (view 1)
 * picks the ranking (day page mileage, fuel use, driving time; month page mileage, driving time:
 * types 6, 4, 5); the car menu (view 2, fuel use only) picks all cars (4) or the same model (8).
 * The choice is shown and both pages load again.
 */
class RankItemClickListener implements View.OnClickListener {

	private static final int[] DAY_TYPES = { 6, 4, 5 };
	private static final int[] MONTH_TYPES = { 6, 5 };
	private static final int[] CAR_TYPES = { 4, 8 };

	private final RecordRankActivity activity;
	private final TextView item;
	private final int viewId;

	RankItemClickListener(RecordRankActivity activity, TextView item, int viewId) {
		this.activity = activity;
		this.item = item;
		this.viewId = viewId;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) item.getTag();
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		String text = item.getText().toString();
		if (viewId == 1) {
			// the day menu lists R.array.rank, the month menu R.array.rank2; the row's text tells which
			String[] dayTitles = activity.getResources().getStringArray(R.array.rank);
			int[] types = index < dayTitles.length && dayTitles[index].equals(text) ? DAY_TYPES : MONTH_TYPES;
			if (index < 0 || index >= types.length) {
				return;
			}
			activity.currentTitle = text;
			activity.titleCar.setText(text);
			activity.dataType = types[index];
			// the car filter only applies to fuel use
			activity.rightButton.setVisibility(activity.dataType == 4 ? View.VISIBLE : View.GONE);
			if (activity.dataType == 4) {
				activity.currentCarTitle = activity.rankCarTitles[0];
				activity.rightButton.setText(activity.currentCarTitle);
			}
		} else {
			if (index < 0 || index >= CAR_TYPES.length) {
				return;
			}
			activity.currentCarTitle = text;
			activity.rightButton.setText(text);
			activity.dataType = CAR_TYPES[index];
		}
		for (CarRankingFragment fragment : activity.fragments) {
			fragment.reloadWithTime(null);
		}
	}
}
