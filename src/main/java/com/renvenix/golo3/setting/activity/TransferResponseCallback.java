package com.renvenix.golo3.setting.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of red-packet transfer records: added to the list; with no record at all the no-data
 * view shows instead of the list.
 */
class TransferResponseCallback implements HttpResponseEntityCallBack<List<RedTransListItemEntity>> {

	private final RedTransferAccountsActivity activity;

	TransferResponseCallback(RedTransferAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RedTransListItemEntity> result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (action == 4 && status == 0) {
			if (result != null) {
				activity.items.addAll(result);
			}
			// a page shorter than 10 is the last one
			activity.listView.setPullLoadEnable(result != null && result.size() >= 10);
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		activity.adapter.updateItems(activity.items);
		boolean empty = activity.items.isEmpty();
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
