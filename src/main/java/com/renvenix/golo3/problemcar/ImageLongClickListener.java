/*
 * Adds nothing to CappedImageLongClickListener; a long press works exactly as there, on the images
 * list given here.
 */
package com.renvenix.golo3.problemcar;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import java.util.List;

/**
 * 长按图片：用系统的图片查看打开原图（视图的 tag 是图片序号）
 * The same as CappedImageLongClickListener.
 */
class ImageLongClickListener extends CappedImageLongClickListener {
	ImageLongClickListener(EditReplyActivity activity, List<ImgThumbBean> images) {
		super(activity, images);
	}
}
