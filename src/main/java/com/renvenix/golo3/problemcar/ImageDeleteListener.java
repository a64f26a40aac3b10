package com.renvenix.golo3.problemcar;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import java.util.List;

/**
 * 删除一张图片（视图的 tag 是图片序号），然后重画图片栏
 * The same as CappedImageDeleteListener.
 */
class ImageDeleteListener extends CappedImageDeleteListener {
	ImageDeleteListener(EditReplyActivity activity, List<ImgThumbBean> images) {
		super(activity, images);
	}
}
