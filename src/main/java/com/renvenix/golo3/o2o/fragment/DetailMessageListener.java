/*
 * Ignores every message but the detail event, and any that arrives once the fragment is detached.
 * Missing args count as a failure with no message. The status picks one of three outcomes, each of
 * which takes the loading view down.
 */
package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.tools.MessageListener;

/**
 * The product detail from BusiLogic (event 33: status, then the detail or the message): shown on
 * the page; no detail or a failure shows the reason instead.
 */
class DetailMessageListener implements MessageListener {

	/**
	 * Messages with any other id are dropped by onMessageReceive.
	 */
	static final int EVENT_DETAIL = 33;

	private final ServicesAndPackagesDetailFragment fragment;

	DetailMessageListener(ServicesAndPackagesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != EVENT_DETAIL || fragment.getActivity() == null || !fragment.isAdded()) {
			return;
		}
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : BusiLogic.FAIL_STATUS;
		Object data = args != null && args.length > 1 ? args[1] : null;
		// A success status whose data is not a ProductDetailInfo falls through to the failure
		// branch.
		if (BusiLogic.SUCCESS_STATUS.equals(status) && data instanceof ProductDetailInfo) {
			// productDetail is set before fillData is called.
			fragment.productDetail = (ProductDetailInfo) data;
			fragment.showLoadView(false);
			fragment.fillData();
		} else if (BusiLogic.NO_DATA_STATUS.equals(status)) {
			fragment.showLoadView(false, fragment.getString(R.string.common_no_data));
		} else {
			// An empty or non-string message falls back to the load_data_failed text.
			String msg = data instanceof String && ((String) data).length() > 0 ? (String) data
					: fragment.getString(R.string.load_data_failed);
			fragment.showLoadView(false, msg);
		}
	}
}
