package com.renvenix.golo3.event;

import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.tools.MessageListener;

/**
 * What the event logic tells the event list: a page of the list's kind ("suc": the whole list of
 * that kind is shown; "nothing": no more, or none at all; "fal": the failure), or an event was
 * created, changed, closed or applied to (the list is fetched again).
 */
class ActivityMessageHandler implements MessageListener {

	private final ActivityFragment fragment;

	ActivityMessageHandler(ActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int code, Object... params) {
		if (!fragment.isAdded()) {
			return;
		}
		String result = params != null && params.length > 0 && params[0] instanceof String ? (String) params[0] : null;
		switch (code) {
		case 1:
		case 7:
		case 17:
		case 41:
			if ("suc".equals(result)) {
				fragment.onRefresh();
			}
			break;
		case 9:
		case 19:
			break;
		default:
			fragment.listView.onRefreshComplete();
			if ("suc".equals(result)) {
				EventListInfo list = fragment.mActivityLogic.listFor(fragment.listType);
				if (list != null && list.getEventInfos() != null) {
					fragment.handleLoadResult("suc", fragment.extractEvents(list));
				} else {
					fragment.handleLoadResult("empty", null);
				}
			} else if ("nothing".equals(result)) {
				fragment.handleLoadResult(fragment.adapter.getCount() > 0 ? "no_more_data" : "empty", null);
			} else {
				fragment.handleLoadResult(result == null ? "fal" : result, null);
			}
			break;
		}
	}
}
