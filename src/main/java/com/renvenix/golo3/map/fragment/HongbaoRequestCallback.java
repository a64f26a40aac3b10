package com.renvenix.golo3.map.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.RequestCallback;

/**
 * The address of the red packet page is known: the page of this packet opens for the user (packet
 * id and user id as query values); without the address the failure is shown.
 */
class HongbaoRequestCallback implements RequestCallback {

	private final CarRankingFragment fragment;
	private final String nickName;
	private final String hongbaoId;

	HongbaoRequestCallback(CarRankingFragment fragment, String nickName, String hongbaoId) {
		this.fragment = fragment;
		this.nickName = nickName;
		this.hongbaoId = hongbaoId;
	}

	@Override
	public void searchActionSuccess(String url) {
		if (!fragment.isAdded() || url == null) {
			return;
		}
		Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("hongbao_id", hongbaoId == null ? "" : hongbaoId)
				.appendQueryParameter("user_id", AppConfig.getUserId()).build();
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	public void searchActionFaile() {
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
