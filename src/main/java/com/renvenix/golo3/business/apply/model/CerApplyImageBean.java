/*
 * Adds a single flag to the image thumbnail bean, false until set, telling whether the image is a
 * remote URL.
 */
package com.renvenix.golo3.business.apply.model;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

public class CerApplyImageBean extends ImgThumbBean {

	private boolean isRemoteUrl = false;

	public boolean isRemoteUrl() {
		return isRemoteUrl;
	}

	public void setIsRemoteUrl(boolean isRemoteUrl) {
		this.isRemoteUrl = isRemoteUrl;
	}

}
