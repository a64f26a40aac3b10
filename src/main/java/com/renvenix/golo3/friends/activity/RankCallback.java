/*
 * Takes the ranking answer, closes the loading dialog and hands the ranking to the fragment to
 * show. No answer shows an empty ranking.
 */
package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend ranking arrived: it is shown, with the user's own place in the header.
 */
class RankCallback implements HttpResponseEntityCallBack<List<FriendsRankEntity>> {

	private final FriendsRankFragment fragment;

	RankCallback(FriendsRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FriendsRankEntity> result) {
		// A detached fragment ignores the answer, since its dialog and views belong to an activity
		// that is gone.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showLoadingDialog(false);
		// The result is copied into a new ArrayList, so the fragment never holds the callback's
		// own list; null becomes an empty list.
		fragment.showRankList(result == null ? new ArrayList<FriendsRankEntity>() : new ArrayList<FriendsRankEntity>(result));
	}
}
