/*
 * Holds one shop as an id, a name and a status text; only the status is interpreted, and only by
 * isOpen, while the other fields are carried as given.
 */
package com.renvenix.golo3.business.shops.model;

import java.io.Serializable;

/**
 * A shop the logged-in seller works for: its id, name and state ("1" open).
 */
public class SellerShop implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String status;

	public SellerShop() {
	}

	public SellerShop(String shopId, String shopName, String status) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.status = status;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The comparison starts from the constant, so a null status counts as closed instead of
	 * throwing.
	 */
	public boolean isOpen() {
		return "1".equals(status);
	}
}
