/*
 * Confirms the recharge amount; checked holds the position (1 to 3) of the checked radio, or 0
 * when none is checked.
 */
package com.renvenix.golo3.ucars;

import android.view.View;

/**
 * 确定充值：选中金额后提交；未选金额时提示
 */
class SureClickListener implements View.OnClickListener {

	private final UcarsRealRechange activity;

	SureClickListener(UcarsRealRechange activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int checked = activity.money1Radio.isChecked() ? 1 : activity.money2Radio.isChecked() ? 2
				: activity.money3Radio.isChecked() ? 3 : 0;
		// Also rejects a radio beyond the loaded goods, for example radio 3 when only two goods
		// are loaded; a valid choice goes on to submitRecharge.
		if (checked == 0 || activity.goodsList.size() < checked) {
			activity.showToast(com.renvenix.golo3.R.string.ucars_rechage_error_hint);
			return;
		}
		activity.submitRecharge();
	}
}
