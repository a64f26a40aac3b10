/*
 * Serializable insurance company bean that may be filled under either id and name or company_id
 * and company_name; the company_ getters hide which pair was set.
 */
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
	public String company_id;
	public String company_name;

	public String getCompany_id() {
		// Falls back to id when company_id is null; e.g. id "5" with no company_id returns "5".
		// Both null gives null.
		return company_id != null ? company_id : id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		// Same fallback for the name: company_name when set, otherwise name.
		return company_name != null ? company_name : name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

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
