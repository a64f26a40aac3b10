package com.renvenix.golo3.o2o.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.tools.MessageListener;

import java.util.List;

/**
 * Replies of BusiLogic for the fragment's category (status, then the list or the message): a
 * page shows in the list; no more data ends the loading (an empty category says so); a failure
 * shows the reason.
 */
class BusiLogicListener implements MessageListener {

	private final BusiGoodsFragment fragment;

	BusiLogicListener(BusiGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != fragment.categoryType || fragment.getActivity() == null || fragment.listView == null) {
			return;
		}
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : BusiLogic.FAIL_STATUS;
		Object data = args != null && args.length > 1 ? args[1] : null;
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (BusiLogic.SUCCESS_STATUS.equals(status)) {
			fragment.showLoading(false);
			fragment.initList();
			fragment.listView.setPullRefreshEnable(true);
			fragment.listView.setPullLoadEnable(true);
		} else if (BusiLogic.NO_DATA_STATUS.equals(status)) {
			fragment.showLoading(false);
			fragment.initList();
			fragment.listView.setPullLoadEnable(false);
			boolean empty = !(data instanceof List) || ((List<?>) data).isEmpty();
			fragment.showNoDataTips(empty, fragment.getString(R.string.common_no_data));
		} else {
			String msg = data instanceof String && ((String) data).length() > 0 ? (String) data
					: fragment.getString(R.string.busi_list_loaded_fail);
			if (fragment.busiLogic.isBusinessNotLoaded(fragment.categoryType)) {
				fragment.showLoading(false, msg);
			} else {
				fragment.showLoading(false);
				Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
