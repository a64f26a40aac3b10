package com.renvenix.golo3.problemcar;

/**
 * 添加图片：打开图片选择，只选还空着的张数
 * The same as AddImageClickListener.
 */
class FirstAddImageClickListener extends AddImageClickListener {
	FirstAddImageClickListener(EditReplyActivity activity) {
		super(activity);
	}
}
