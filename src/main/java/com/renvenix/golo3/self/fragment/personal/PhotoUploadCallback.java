package com.renvenix.golo3.self.fragment.personal;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Answer to the avatar upload: on success the picked picture shows as the avatar and the
 * profile is fetched again; otherwise the server's message is told.
 */
class PhotoUploadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final PersonalBaseFragment fragment;
	private final String thumbPath;

	PhotoUploadCallback(PersonalBaseFragment fragment, String thumbPath) {
		this.fragment = fragment;
		this.thumbPath = thumbPath;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (fragment.activity == null || !fragment.isAdded()) {
			return;
		}
		if (resultCode != 0) {
			Toast.makeText(fragment.activity, content != null && content.length() > 0 ? content
					: fragment.activity.getString(R.string.personal_infomation_not_right), Toast.LENGTH_SHORT).show();
			return;
		}
		if (thumbPath != null && fragment.photoView != null) {
			fragment.photoView.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
		}
		fragment.requestUserInfo();
	}
}
