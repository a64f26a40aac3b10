/*
 * Shares EfenceIntoCheckListener.apply with the enter switch, so the if_on encoding is kept in one
 * place.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.CheckBox;

import com.renvenix.golo3.interfaces.map.model.EFence;

/** The fence's "leave" alarm switch; if_on and "all" follow as for the "enter" switch. */
class EfenceOutCheckListener implements View.OnClickListener {

	private final GhEfenceSetActivity.EfenceAdapter adapter;
	private final CheckBox intoCheck;
	private final CheckBox outCheck;
	private final CheckBox groupCheck;
	private final EFence fence;

	EfenceOutCheckListener(GhEfenceSetActivity.EfenceAdapter adapter, CheckBox intoCheck, CheckBox outCheck,
			CheckBox groupCheck, EFence fence) {
		this.adapter = adapter;
		this.intoCheck = intoCheck;
		this.outCheck = outCheck;
		this.groupCheck = groupCheck;
		this.fence = fence;
	}

	@Override
	public void onClick(View v) {
		// apply reads both boxes, not just this one: tapping leave while enter is on gives 1 + 2 =
		// 3 and turns "all" on, and tapping it off again gives 1 and clears "all".
		EfenceIntoCheckListener.apply(intoCheck, outCheck, groupCheck, fence);
	}
}
