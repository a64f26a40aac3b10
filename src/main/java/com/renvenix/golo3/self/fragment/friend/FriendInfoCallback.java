package com.renvenix.golo3.self.fragment.friend;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The friend's profile from the server: kept as the page's FriendInfo (which turns the clicks on)
 * and shown; a failure closes the loading dialog and tells the server's message.
 */
class FriendInfoCallback implements BaseInterface.HttpResponseEntityCallBack<FriendInfo> {

	private final FriendBaseFragment fragment;

	FriendInfoCallback(FriendBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, FriendInfo data) {
		if (fragment.getActivity() == null) {
			return;
		}
		LoadingDialog.dismiss(fragment.getActivity());
		if (resultCode != 0 || data == null) {
			Toast.makeText(fragment.getActivity(), content != null && content.length() > 0 ? content
					: fragment.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.friendInfo = data;
		fragment.bindFriendInfo(data);
	}
}
