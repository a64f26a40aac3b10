package com.renvenix.golo3.datastream.activity;

import com.renvenix.golo3.datastream.adapter.DataStreamAdapter;

/**
 * Keeps the select-all box in step with the rows: it shows checked once every row is checked and
 * unchecked as soon as one is not.
 */
class AdapterSelectionListener implements DataStreamAdapter.SelectionListener {

	private final DataStreamActivity activity;

	AdapterSelectionListener(DataStreamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int selectedCount, int total) {
		boolean all = total > 0 && selectedCount == total;
		if (all != activity.allSelected) {
			activity.toggleSelectAll();
		}
	}
}
