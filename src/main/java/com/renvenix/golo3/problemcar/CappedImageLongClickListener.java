/*
 * On a long press, opens the full image at the index in the view's tag as a local file, in
 * whichever app handles viewing images.
 */
package com.renvenix.golo3.problemcar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.util.List;

/**
 * 长按图片：用系统的图片查看打开原图（视图的 tag 是图片序号）
 */
class CappedImageLongClickListener implements View.OnLongClickListener {

	private final EditReplyActivity activity;
	private final List<ImgThumbBean> images;

	CappedImageLongClickListener(EditReplyActivity activity, List<ImgThumbBean> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public boolean onLongClick(View v) {
		int index = (Integer) v.getTag();
		// Returning false for an index out of range or a missing path leaves the long press
		// unconsumed.
		if (index < 0 || index >= images.size() || images.get(index).getImg() == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(images.get(index).getImg())), "image/*");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
