package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.cargroup.activity.CarGroupSharePublishActivity;

/**
 * "Publish" of the publish screen while the photo page is shown: the post is sent, once at a
 * time.
 */
class PhotoPublishListener implements CarGroupSharePublishActivity.PublishListener {

	private final CarGroupSharePhotoPublishFragment fragment;

	PhotoPublishListener(CarGroupSharePhotoPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPublish() {
		if (fragment.sending) {
			fragment.sending = false;
			fragment.submitPost();
		}
	}
}
