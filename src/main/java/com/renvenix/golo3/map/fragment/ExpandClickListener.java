/*
 * Toggles a report row's member list between visible and gone, and swaps the drawable at the right
 * of the arrow text to match.
 */
package com.renvenix.golo3.map.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.TripReportTextItem;

/** A report row with members: a tap shows or hides the member list, the arrow follows. */
class ExpandClickListener implements View.OnClickListener {

	private final TripReportFragment fragment;
	private final TripReportTextItem item;
	private final TextView arrowView;
	private final ListView listView;

	ExpandClickListener(TripReportFragment fragment, TripReportTextItem item, TextView arrowView, ListView listView) {
		this.fragment = fragment;
		this.item = item;
		this.arrowView = arrowView;
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE counts as closed too, so any list that is not VISIBLE opens on the next tap.
		boolean open = listView.getVisibility() != View.VISIBLE;
		listView.setVisibility(open ? View.VISIBLE : View.GONE);
		// An opened list gets the close drawable and a closed one the open drawable; the left, top
		// and bottom drawables are cleared.
		arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				v.getResources().getDrawable(open ? R.drawable.close : R.drawable.open), null);
	}
}
