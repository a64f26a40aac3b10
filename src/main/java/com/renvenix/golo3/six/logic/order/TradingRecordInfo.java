/*
 * Serializable bean for one trading record with id, title, image, amount and creation time, all
 * kept as strings; fields are public and also have plain getters and setters, so callers may use
 * either.
 */
package com.renvenix.golo3.six.logic.order;

import java.io.Serializable;

/**
 * 交易记录
 */
public class TradingRecordInfo implements Serializable {
	/**
	 * Stream version id; it must change if the serialized field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String img;
	/**
	 * Kept as text, so no number format or currency is enforced here.
	 */
	public String amount;
	public String created;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

}
