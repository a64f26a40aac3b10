/*
 * Reads the activity's confirmDialog field directly, and that field may be null, so both buttons
 * check for null before dismissing.
 */
package com.renvenix.golo3.insurance.activity;

import android.app.Activity;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * 提交成功提示框：确认后关闭提示框并结束选择页面（结果为OK），取消只关闭提示框
 */
class CommitConfirmListener implements ConfirmDialog2.ConfirmListener {

	private final ChoiceInsuranceProjectActivity activity;

	CommitConfirmListener(ChoiceInsuranceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void rightClick() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
		// The result is set before finish, so the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void leftClick() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
}
