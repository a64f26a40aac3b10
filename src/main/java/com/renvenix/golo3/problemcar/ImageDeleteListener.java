package com.renvenix.golo3.problemcar;

import android.view.View;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除一张图片（视图的 tag 是图片序号），然后重画图片栏
 */
class ImageDeleteListener implements View.OnClickListener {

	private final EditReplyActivity activity;
	private final List<ImgThumbBean> images;

	ImageDeleteListener(EditReplyActivity activity, List<ImgThumbBean> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		List<ImgThumbBean> kept = new ArrayList<ImgThumbBean>(images);
		if (index >= 0 && index < kept.size()) {
			kept.remove(index);
		}
		activity.selectedImages = kept;
		activity.showImages(kept);
	}
}
