/*
 * Fills the rating list from a first-page reply, then shows either the list or the no-data text,
 * depending on whether any ratings are held.
 */
package com.renvenix.golo3.appraise.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * First page of ratings: replaces the list; with no rating the no-data text shows instead.
 */
class AppraiseCallback implements HttpResponseEntityCallBack<List<TypeAppraise>> {

	private final AppraiseAcitvity activity;

	AppraiseCallback(AppraiseAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<TypeAppraise> result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		// Action 4 with status 0 is the success case; a null result clears the list and leaves it
		// empty.
		if (action == 4 && status == 0) {
			activity.appraises.clear();
			if (result != null) {
				activity.appraises.addAll(result);
			}
			activity.adapter.setData(activity.appraises);
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		// This check runs after either branch. A failed reload keeps the earlier ratings on
		// screen, while an empty list shows the no-data text.
		boolean empty = activity.appraises.isEmpty();
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.noDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
