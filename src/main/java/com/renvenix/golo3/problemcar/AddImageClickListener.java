/*
 * Opens the image picker for the reply page, asking for only the images still free. For example,
 * with a maximum of 9 and 3 already chosen it asks for 6; a null selection counts as none chosen.
 */
package com.renvenix.golo3.problemcar;

import android.view.View;

import com.renvenix.golo3.utils.ImagePicker;

/**
 * 添加图片：打开图片选择，只选还空着的张数
 */
class AddImageClickListener implements View.OnClickListener {

	private final EditReplyActivity activity;

	AddImageClickListener(EditReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int selected = activity.selectedImages == null ? 0 : activity.selectedImages.size();
		ImagePicker.pickImages(activity, 0xFF01, 2, activity.maxPicCount - selected);
	}
}
