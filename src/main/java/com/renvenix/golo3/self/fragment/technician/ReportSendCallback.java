package com.renvenix.golo3.self.fragment.technician;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.ImMessages;

/**
 * The diagnosis report sent to the technician in a chat message: told whether it went out.
 */
class ReportSendCallback implements ImMessages.MessageSender.OnGroupOperatListener {

	private final TechnicianBaseFragment fragment;

	ReportSendCallback(TechnicianBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isOk) {
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), isOk ? R.string.share_success : R.string.send_fail,
				Toast.LENGTH_SHORT).show();
	}
}
