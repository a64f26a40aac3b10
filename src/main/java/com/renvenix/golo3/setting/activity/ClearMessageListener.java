package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * The "clear all messages" dialog: on confirm every stored chat message and the conversation
 * list are deleted.
 */
class ClearMessageListener implements ConfirmDialog2.DialogListener {

	private final MineCommonActivity activity;

	ClearMessageListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return;
		}
		master.getSession().getMessageDao().clearMessage();
		master.getSession().getHistoryDao().clearHistory();
		Toast.makeText(activity, R.string.clear_sb, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
