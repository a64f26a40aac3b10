/*
 * Each fence row gets its own instance, so the fold state is kept on that row's EFence through
 * setCheck and read back from isCheck.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.interfaces.map.model.EFence;

/** A tap on a fence's row folds or unfolds its "enter" / "leave" switches. */
class EfenceGroupClickListener implements View.OnClickListener {

	private final GhEfenceSetActivity.EfenceAdapter adapter;
	private final EFence fence;
	private final LinearLayout childLayout;

	EfenceGroupClickListener(GhEfenceSetActivity.EfenceAdapter adapter, EFence fence, LinearLayout childLayout) {
		this.adapter = adapter;
		this.fence = fence;
		this.childLayout = childLayout;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first, then visibility follows the new value; unchecked uses GONE,
		// so the switches also give up their space.
		fence.setCheck(!fence.isCheck);
		childLayout.setVisibility(fence.isCheck ? View.VISIBLE : View.GONE);
	}
}
