package com.renvenix.golo3.o2o.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Award state of a paid order: when the server confirms the red-packet award, the user is told
 * the amount that went to the red-packet wallet.
 */
class HongbaoAwardCallback implements HttpResponseEntityCallBack<Object> {

	private final BaseSerFragment fragment;
	private final int orderType;
	private final float awardVal;

	HongbaoAwardCallback(BaseSerFragment fragment, int orderType, float awardVal) {
		this.fragment = fragment;
		this.orderType = orderType;
		this.awardVal = awardVal;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, Object result) {
		if (!fragment.isAdded() || action != 4 || status != 0) {
			return;
		}
		Toast.makeText(fragment.getActivity(),
				String.format(fragment.getString(R.string.gongxi_hongbao), StringUtils.DECIMAL_FORMAT.format(awardVal)),
				Toast.LENGTH_LONG).show();
	}
}
