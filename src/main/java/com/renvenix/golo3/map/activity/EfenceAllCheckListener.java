/*
 * One instance is bound to each fence row, with that row's check boxes and EFence, and onClick
 * changes only those.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.CheckBox;

import com.renvenix.golo3.interfaces.map.model.EFence;

/**
 * The fence's "all" switch: on turns both alarms on (if_on 3), off turns both off (if_on 0).
 */
class EfenceAllCheckListener implements View.OnClickListener {

	private final GhEfenceSetActivity.EfenceAdapter adapter;
	private final CheckBox groupCheck;
	private final CheckBox intoCheck;
	private final CheckBox outCheck;
	private final EFence fence;

	EfenceAllCheckListener(GhEfenceSetActivity.EfenceAdapter adapter, CheckBox groupCheck, CheckBox intoCheck,
			CheckBox outCheck, EFence fence) {
		this.adapter = adapter;
		this.groupCheck = groupCheck;
		this.intoCheck = intoCheck;
		this.outCheck = outCheck;
		this.fence = fence;
	}

	@Override
	public void onClick(View v) {
		// A CheckBox toggles before its click listener runs, so this is already the new state; 3
		// is enter 1 plus leave 2, as EfenceIntoCheckListener.apply computes it.
		boolean on = groupCheck.isChecked();
		intoCheck.setChecked(on);
		outCheck.setChecked(on);
		fence.setIf_on(on ? 3 : 0);
	}
}
