/*
 * Reuses ConfirmDialog2 with a no-op button listener and reports confirmation by overriding
 * onConfirmed, which forwards to the ConfirmClick stored after super() returns; a null
 * ConfirmClick does nothing.
 */
package com.renvenix.golo3.diag;

import android.content.Context;

/**
 * 诊断确认框：ConfirmDialog2 的样式，确认按钮通知 ConfirmClick.clickSure。
 */
public class DiagConfirmDialog extends ConfirmDialog2 {

	public interface ConfirmClick {
		void clickSure();
	}

	public DiagConfirmDialog(Context context, int style, final ConfirmClick click) {
		super(context, style, new OnDialogButtonClickListener() {
			@Override
			public void onDialogButtonClick(int which) {
			}
		});
		setYesListener(click);
	}

	private ConfirmClick click;

	private void setYesListener(ConfirmClick click) {
		this.click = click;
	}

	@Override
	protected void onConfirmed() {
		if (click != null) {
			click.clickSure();
		}
	}
}
