/*
 * Starts a download in the offline map manager for each id in the array given at construction. It
 * then switches the row from its button to a "downloading" status text without waiting for the
 * manager.
 */
package com.renvenix.golo3.map.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.manager.OfflineMapManager;

/** "Download" on a province's whole-province row: every city of it starts downloading. */
class DownloadAllClickListener implements View.OnClickListener {

	private final CityInfo province;
	private final TextView statusView;
	private final Button button;
	private final int[] cityIds;

	DownloadAllClickListener(AllCityFragment.CityAdapter adapter, CityInfo province, TextView statusView, Button button,
			int[] cityIds) {
		this.province = province;
		this.statusView = statusView;
		this.button = button;
		this.cityIds = cityIds;
	}

	@Override
	public void onClick(View v) {
		OfflineMapManager manager = OfflineMapManager.getInstance();
		// An empty id array starts nothing, but the row still changes to the downloading text.
		for (int id : cityIds) {
			manager.start(id);
		}
		button.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.setText(R.string.downloading_now);
	}
}
