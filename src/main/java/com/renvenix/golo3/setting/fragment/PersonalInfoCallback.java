package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The user's contact data before a pay password is set on a wallet page: the phone is checked by
 * SMS first (the check dialog opens, the bound number filled in).
 */
class PersonalInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final CashFragmentNew cashFragment;
	private final RedEnvelopesFragment redFragment;
	/** what the page asked the data for (handed on unchanged) */
	private final String message;

	PersonalInfoCallback(CashFragmentNew fragment, String message) {
		this.cashFragment = fragment;
		this.redFragment = null;
		this.message = message;
	}

	PersonalInfoCallback(RedEnvelopesFragment fragment, String message) {
		this.cashFragment = null;
		this.redFragment = fragment;
		this.message = message;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		android.app.Activity activity = cashFragment != null ? cashFragment.getActivity() : redFragment.getActivity();
		LoadingDialog.dismissLoading(activity);
		if (activity == null || !(cashFragment != null ? cashFragment.isAdded() : redFragment.isAdded())) {
			return;
		}
		if (action != 4 || status != 0) {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		ContactInfo info = result == null ? null : JSON.parseObject(result.toString(), ContactInfo.class);
		if (cashFragment != null) {
			cashFragment.redAccount = info;
			cashFragment.showCheckDialog();
		} else {
			redFragment.contactInfo = info;
			redFragment.showCheckCodeDialog();
		}
	}
}
