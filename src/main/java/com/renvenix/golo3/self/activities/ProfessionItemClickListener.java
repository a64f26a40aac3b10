/*
 * Click handler for one cell of ProfessionAty's grid. It records the cell's position as the
 * adapter's selectedPosition and redraws the grid so the selection moves. It then copies the
 * cell's shown name into professionInput.
 */
package com.renvenix.golo3.self.activities;

import android.view.View;

/**
 * Tap on a profession cell: it becomes the selected cell and its name goes into the input.
 */
class ProfessionItemClickListener implements View.OnClickListener {

	private final ProfessionAty.ProfessionAdapter adapter;
	private final ProfessionAty.ProfessionAdapter.ViewHolder holder;
	private final int position;

	ProfessionItemClickListener(ProfessionAty.ProfessionAdapter adapter, ProfessionAty.ProfessionAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		// The input is filled only when the view's context is a ProfessionAty; otherwise only the
		// selection moves.
		if (v.getContext() instanceof ProfessionAty) {
			ProfessionAty activity = (ProfessionAty) v.getContext();
			String name = holder.nameView.getText().toString();
			activity.professionInput.setText(name);
			// Puts the cursor after the copied name.
			activity.professionInput.setSelection(name.length());
		}
	}
}
