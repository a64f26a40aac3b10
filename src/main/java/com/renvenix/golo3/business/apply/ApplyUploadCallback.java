package com.renvenix.golo3.business.apply;

import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Result of uploading the local pictures of one application step: the uploaded pictures replace
 * the local ones of that step's group, the group's JSON is built and the next step runs (step 4
 * sends the application). A failed upload ends the submission with a failure.
 */
class ApplyUploadCallback implements FileUploadInterfaces.UploadCallback {
	private final CerApplyLogic logic;
	private final int step;
	private final ApplyInfo info;
	private final HttpResponseEntityCallBack<String> callBack;

	ApplyUploadCallback(CerApplyLogic logic, int step, ApplyInfo info, HttpResponseEntityCallBack<String> callBack) {
		this.logic = logic;
		this.step = step;
		this.info = info;
		this.callBack = callBack;
	}

	private List<CerApplyImageBean> group() {
		switch (step) {
		case 1:
			return info.getCerImages();
		case 2:
			return info.getPhotos();
		case 3:
			return info.getWorkImages();
		default:
			return info.getTeamImages();
		}
	}

	/** The [thumb, url] pairs of the upload result, whatever key holds them. */
	private static JSONArray findPairs(JSONObject result) {
		if (result == null)
			return null;
		Iterator<String> keys = result.keys();
		while (keys.hasNext()) {
			JSONArray arr = result.optJSONArray(keys.next());
			if (arr != null && arr.length() > 0)
				return arr;
		}
		return null;
	}

	@Override
	public void onUploadResult(JSONObject result) {
		JSONArray pairs = findPairs(result);
		List<CerApplyImageBean> images = group();
		if (pairs == null) {
			callBack.onResponse(4, 0, -1, "upload failed", null);
			return;
		}
		logic.removeLocalImages(images);
		for (int i = 0; i < pairs.length(); i++) {
			CerApplyImageBean bean = new CerApplyImageBean();
			JSONArray pair = pairs.optJSONArray(i);
			if (pair != null) {
				bean.setImgthumb(pair.optString(0));
				bean.setImg(pair.optString(pair.length() > 1 ? 1 : 0));
			} else {
				JSONObject obj = pairs.optJSONObject(i);
				if (obj == null)
					continue;
				bean.setImg(obj.optString("url", obj.optString("img")));
				bean.setImgthumb(obj.optString("thumb", obj.optString("thumb_url", bean.getImg())));
			}
			bean.setIsRemoteUrl(true);
			images.add(bean);
		}
		// all pictures of the step are remote now, so the step builds its JSON and goes on
		logic.submitStep(step, info, callBack);
	}
}
