package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.CheckBox;

import com.renvenix.golo3.interfaces.map.model.EFence;

/**
 * The fence's "enter" alarm switch: if_on becomes 1 (enter), 2 (leave), 3 (both) or 0 from the
 * two switches, and "all" follows whether both are on.
 */
class EfenceIntoCheckListener implements View.OnClickListener {

	private final GhEfenceSetActivity.EfenceAdapter adapter;
	private final CheckBox intoCheck;
	private final CheckBox outCheck;
	private final CheckBox groupCheck;
	private final EFence fence;

	EfenceIntoCheckListener(GhEfenceSetActivity.EfenceAdapter adapter, CheckBox intoCheck, CheckBox outCheck,
			CheckBox groupCheck, EFence fence) {
		this.adapter = adapter;
		this.intoCheck = intoCheck;
		this.outCheck = outCheck;
		this.groupCheck = groupCheck;
		this.fence = fence;
	}

	@Override
	public void onClick(View v) {
		apply(intoCheck, outCheck, groupCheck, fence);
	}

	/** if_on from the two switches: bit 1 enter, bit 2 leave. */
	static void apply(CheckBox intoCheck, CheckBox outCheck, CheckBox groupCheck, EFence fence) {
		int ifOn = (intoCheck.isChecked() ? 1 : 0) + (outCheck.isChecked() ? 2 : 0);
		fence.setIf_on(ifOn);
		groupCheck.setChecked(ifOn == 3);
	}
}
