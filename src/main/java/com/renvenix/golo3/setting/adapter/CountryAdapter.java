package com.renvenix.golo3.setting.adapter;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.mine.model.SortModel;

import java.util.List;

/**
 * Letter-sorted list of countries or cities (the region rows with letter headers).
 */
public class CountryAdapter extends RegionSortAdapter {

	public CountryAdapter(Context context, List<SortModel> list) {
		super(context, list);
	}

	/** Shows another (e.g. filtered) list. */
	public void updateList(List<SortModel> list) {
		updateListView(list);
	}
}
