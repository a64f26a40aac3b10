/*
 * Reacts to EmergencyLogic messages for one CustomizeEmergencyFragment by updating its paged list,
 * showing the grab result or reloading. A list event is handled only when it matches the
 * fragment's listType. A failed load moves the page counter back and shows the empty view only if
 * the category holds no data. Any other event resets to page one and calls requestList.
 */
package com.renvenix.golo3.customize.emergency;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * 订单数据：本页类型的列表（第一页替换，后续页追加）；抢单结果（成功时提示联系客户并刷新）；取消、状态变化时刷新
 */
class DataListenerImpl implements MessageListener {

	private final CustomizeEmergencyFragment fragment;

	DataListenerImpl(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		// Messages are ignored once the fragment has no activity or list view, since every branch
		// uses them.
		if (fragment.activity == null || fragment.listView == null) {
			return;
		}
		switch (eventId) {
		case EmergencyLogic.MY_LIST:
		case EmergencyLogic.CLIENT_LIST:
		case EmergencyLogic.NEARBY_LIST:
			if (!isMine(eventId)) {
				return;
			}
			fragment.showLoading(false);
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			if (!EventArgs.ok(args)) {
				// A failed page above 1 steps the counter back, for example from 3 to 2; page 1 is
				// never lowered.
				if (fragment.page > 1) {
					fragment.page--;
				}
				if (fragment.adapter == null || !fragment.adapter.hasData(fragment.category)) {
					String msg = EventArgs.message(args);
					fragment.showNodataView(true, msg != null ? msg : fragment.activity.getString(R.string.string_failed));
				}
				return;
			}
			List<EmergencyMy> list = (List<EmergencyMy>) EventArgs.data(args);
			if (fragment.adapter == null) {
				fragment.initListView();
			}
			if (fragment.page <= 1) {
				fragment.adapter.clearList(fragment.category);
			}
			if (list != null && !list.isEmpty()) {
				fragment.adapter.appendList(list, fragment.category);
			} else if (fragment.page > 1) {
				fragment.page--;
			}
			if (!fragment.adapter.hasData(fragment.category)) {
				fragment.showNodataView(true, fragment.activity.getString(R.string.load_data_null));
			}
			break;
		case EmergencyLogic.GRABBED:
			// Only the page the user can see handles a grab result; hidden pages ignore it.
			if (!fragment.userVisible) {
				return;
			}
			LoadingDialog.dismiss(fragment.activity);
			if (EventArgs.ok(args)) {
				fragment.showGrabSuccessDialog(null);
				fragment.page = 1;
				fragment.requestList();
			} else {
				String msg = EventArgs.message(args);
				Toast.makeText(fragment.activity, msg != null ? msg : fragment.activity.getString(R.string.string_failed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			// 取消或状态变化：重新加载第一页
			fragment.page = 1;
			fragment.requestList();
			break;
		}
	}

	private boolean isMine(int eventId) {
		// listType 0, 1 and 2 map to MY_LIST, CLIENT_LIST and NEARBY_LIST; any other listType
		// accepts no list event.
		switch (fragment.listType) {
		case 0:
			return eventId == EmergencyLogic.MY_LIST;
		case 1:
			return eventId == EmergencyLogic.CLIENT_LIST;
		case 2:
			return eventId == EmergencyLogic.NEARBY_LIST;
		default:
			return false;
		}
	}
}
