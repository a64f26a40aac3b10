package com.renvenix.golo3.apply;

import android.view.View;

import com.renvenix.golo3.business.apply.model.CerApplyImageBean;

import java.util.List;

/**
 * Long press on a picture of a full row: asks whether to delete it and removes it from the row when confirmed.
 */
class ImageLongClickListener implements View.OnLongClickListener {

	private final ApplyCertificationActivity activity;
	private final List<CerApplyImageBean> imgs;
	private final int type;

	ImageLongClickListener(ApplyCertificationActivity activity, List<CerApplyImageBean> imgs, int type) {
		this.activity = activity;
		this.imgs = imgs;
		this.type = type;
	}

	@Override
	public boolean onLongClick(View v) {
		ApplyImages.confirmRemove(activity, imgs, type, v);
		return true;
	}
}
