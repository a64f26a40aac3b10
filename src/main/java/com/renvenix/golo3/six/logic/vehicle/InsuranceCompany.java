package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 保险公司
 */
public class InsuranceCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
