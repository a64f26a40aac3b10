/*
 * Serializable advert record whose public fields double as bean properties; isLink tells whether
 * it has a target address.
 */
package com.renvenix.golo3.six.logic.advert;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

/**
 * 广告（开屏、弹窗、首页轮播）
 */
public class AdvertEntity implements Serializable {
	/**
	 * A fixed UID lets serialized copies be read back after fields are added, with the new fields
	 * left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	/** 图片地址 */
	public String image_url;
	/** 点击跳转地址 */
	public String adv_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getAdv_url() {
		return adv_url;
	}

	public void setAdv_url(String adv_url) {
		this.adv_url = adv_url;
	}

	/** 是否有跳转地址 */
	public boolean isLink() {
		// Null and empty adv_url both count as no link.
		return !StringUtils.isEmpty(adv_url);
	}
}
