/*
 * Serializable bean for one maintenance record with id, date, mileage, item names, item ids and
 * price, all strings with public fields plus getters and setters.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 一条保养记录
 */
public class CarMaintenance implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String date;
	public String mileage;
	/**
	 * items and itemids are two independent strings; nothing here ties their entries together or
	 * checks their format.
	 */
	public String items;
	public String itemids;
	/**
	 * Price is text; no numeric parsing or rounding happens here.
	 */
	public String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getItemids() {
		return itemids;
	}

	public void setItemids(String itemids) {
		this.itemids = itemids;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
