package com.renvenix.golo3.favorite.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Delete chosen in the delete dialog of all favourites: once the server has removed the favourite the list is loaded again from
 * the first page; a refusal is shown and the list stays as it is.
 */
class FavoriteDeleteCallback implements HttpResponseEntityCallBack<Object> {

	private final FavAiFragment fragment;

	FavoriteDeleteCallback(FavAiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, Object result) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showLoading(false);
		if (action == 4 && status == 0) {
			Toast.makeText(fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
			fragment.onRefresh();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null && msg.length() > 0 ? msg
					: fragment.getString(R.string.delet_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
