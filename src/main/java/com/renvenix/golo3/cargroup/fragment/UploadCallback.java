/*
 * Finishes publishing a post after its files were uploaded. Every entry except "voice" that has an
 * address is joined into a comma-separated image list. The voice address and the picture size are
 * added to the params, and the group manager then publishes them.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.interfaces.im.friends.model.FileUrl;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Map;

/**
 * The pictures (and voice) of a post were uploaded: their addresses join the post ("img",
 * comma separated, "audio"), which is then published; a failed upload leaves it unsent.
 */
class UploadCallback implements FileUploadInterfaces.FileUploadListener {

	private final CarGroupSharePhotoPublishFragment fragment;
	private final Map<String, String> params;

	UploadCallback(CarGroupSharePhotoPublishFragment fragment, Map<String, String> params) {
		this.fragment = fragment;
		this.params = params;
	}

	@Override
	public void getUploadedFileUrl(Map<String, FileUrl> urls) {
		StringBuilder images = new StringBuilder();
		for (Map.Entry<String, FileUrl> entry : urls.entrySet()) {
			// Any key other than "voice" counts as a picture; a null FileUrl or address is skipped
			// rather than added as an empty item.
			if (!"voice".equals(entry.getKey()) && entry.getValue() != null && entry.getValue().imgurl != null) {
				if (images.length() > 0) {
					images.append(',');
				}
				images.append(entry.getValue().imgurl);
			}
		}
		// A post needs at least one picture. With none, the dialog closes and sending goes back to
		// true, so PhotoPublishListener lets publish be pressed again.
		if (images.length() == 0) {
			LoadingDialog.dismiss(fragment.publishActivity);
			fragment.sending = true;
			Toast.makeText(fragment.publishActivity, R.string.share_failed_golo, Toast.LENGTH_LONG).show();
			return;
		}
		params.put("img", images.toString());
		FileUrl voice = urls.get("voice");
		if (voice != null && voice.imgurl != null) {
			params.put("audio", voice.imgurl);
		}
		// The size is sent only when a width was recorded; a width of 0 leaves out both keys.
		if (fragment.imageWidth > 0) {
			params.put("img_width", String.valueOf(fragment.imageWidth));
			params.put("img_height", String.valueOf(fragment.imageHeight));
		}
		fragment.groupManager.publishPost(params);
	}
}
