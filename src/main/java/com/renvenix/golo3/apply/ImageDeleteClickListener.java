package com.renvenix.golo3.apply;

import android.view.View;

import com.renvenix.golo3.business.apply.model.CerApplyImageBean;

import java.util.List;

/**
 * Click on the delete mark of a picture of a full row: asks whether to delete it and removes it from the row when confirmed.
 */
class ImageDeleteClickListener implements View.OnClickListener {

	private final ApplyCertificationActivity activity;
	private final List<CerApplyImageBean> imgs;
	private final int type;

	ImageDeleteClickListener(ApplyCertificationActivity activity, List<CerApplyImageBean> imgs, int type) {
		this.activity = activity;
		this.imgs = imgs;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		ApplyImages.confirmRemove(activity, imgs, type, v);
	}
}
