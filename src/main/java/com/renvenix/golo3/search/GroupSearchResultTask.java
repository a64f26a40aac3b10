package com.renvenix.golo3.search;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.GroupMemberManager;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;

import java.util.List;

/**
 * A group-search event of GroupMemberManager, on the UI thread: GROUPS_FOUND is a page of groups
 * (the first argument; offset 0 replaces, later pages add), FAILED a failure (its message).
 */
class GroupSearchResultTask implements Runnable {

	private final SearchGroupSquareResultActivity activity;
	private final int id;
	private final Object[] args;

	GroupSearchResultTask(SearchGroupSquareResultActivity activity, int id, Object[] args) {
		this.activity = activity;
		this.id = id;
		this.args = args;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefreshData();
		Object data = args != null && args.length > 0 ? args[0] : null;
		if (id == GroupMemberManager.GROUPS_FOUND && (data == null || data instanceof List)) {
			if (activity.offset == 0) {
				activity.groups.clear();
			}
			if (data != null) {
				for (Object o : (List<Object>) data) {
					if (o instanceof GroupMember) {
						activity.groups.add((GroupMember) o);
					}
				}
			}
			if (data == null || ((List<Object>) data).isEmpty()) {
				activity.listView.setPullLoadEnable(false);
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.groups.isEmpty()) {
				// no groups: the body goes unless a filter row is shown, as the client search does for no data
				activity.updateBodyView();
				Toast.makeText(activity, R.string.not_data, Toast.LENGTH_SHORT).show();
			}
		} else if (id == GroupMemberManager.FAILED) {
			Toast.makeText(activity, data instanceof String && ((String) data).length() > 0 ? (String) data
					: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
