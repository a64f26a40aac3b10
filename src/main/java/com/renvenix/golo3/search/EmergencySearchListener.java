package com.renvenix.golo3.search;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.MessageListener;

import java.util.List;

/**
 * The custom emergency search's answer (EmergencyLogic.MAP_SEARCH, "suc" or "fal" first, then the
 * list or the failure message): the first page replaces the rows of this page's search type, a
 * later page adds to them; an empty first page shows the no-data text.
 */
class EmergencySearchListener implements MessageListener {

	private final SearchCustomizeEmergencyResultFragment fragment;

	EmergencySearchListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		if (eventId != EmergencyLogic.MAP_SEARCH || !fragment.visibleToUser || fragment.activity == null
				|| fragment.listView == null) {
			return;
		}
		fragment.setLoadViewVisibleOrGone(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		boolean ok = args != null && args.length > 0 && "suc".equals(args[0]);
		Object data = args != null && args.length > 1 ? args[1] : null;
		if (!ok) {
			if (fragment.offset > 0) {
				fragment.offset = fragment.offset - fragment.pageSize;
			}
			Toast.makeText(fragment.activity, data instanceof String ? (String) data
					: fragment.activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		if (fragment.adapter == null) {
			fragment.initAdapter();
		}
		if (fragment.offset == 0) {
			fragment.adapter.clearList(fragment.searchType);
		}
		List<EmergencyMy> list = (List<EmergencyMy>) data;
		if (list != null && !list.isEmpty()) {
			fragment.adapter.appendList(list, fragment.searchType);
		} else if (fragment.offset > 0) {
			fragment.offset = fragment.offset - fragment.pageSize;
		}
		fragment.listView.setPullLoadEnable(list != null && list.size() >= fragment.pageSize);
		if (!fragment.adapter.hasData(fragment.searchType)) {
			fragment.setLoadViewVisibleOrGone(true, fragment.activity.getString(R.string.load_data_null));
		}
	}
}
