/*
 * Serializable record for one merchant; every field is a public String apart from company_imgs, a
 * list of strings, and each has a plain getter and setter. When filled through
 * GoloInterface.convert, fastjson matches JSON keys to these field and setter names, so renaming a
 * field changes which key fills it.
 */
package com.renvenix.golo3.six.logic.business;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定/附近的商家（门店）信息
 */
public class BusinessInfo implements Serializable {
	/**
	 * A fixed UID keeps serialized copies readable after fields are added; fields missing from an
	 * old copy come back null.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String pub_name;
	public String company_name;
	public String company_face;
	/**
	 * A list of plain strings; when the key is absent it stays null rather than empty.
	 */
	public List<String> company_imgs;
	public String company_intro;
	public String address;
	public String contact_phone;
	/**
	 * credit_level through tech_num are plain text with no check, parsing or default applied here.
	 */
	public String credit_level;
	public String intensive_cars;
	public String service_area;
	public String business_time;
	public String tech_num;
	public String signature;
	/**
	 * Coordinates are kept as text, so callers parse them before use, and an absent value stays
	 * null.
	 */
	public String latitude;
	public String longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPub_name() {
		return pub_name;
	}

	public void setPub_name(String pub_name) {
		this.pub_name = pub_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_face() {
		return company_face;
	}

	public void setCompany_face(String company_face) {
		this.company_face = company_face;
	}

	public List<String> getCompany_imgs() {
		return company_imgs;
	}

	public void setCompany_imgs(List<String> company_imgs) {
		this.company_imgs = company_imgs;
	}

	public String getCompany_intro() {
		return company_intro;
	}

	public void setCompany_intro(String company_intro) {
		this.company_intro = company_intro;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getCredit_level() {
		return credit_level;
	}

	public void setCredit_level(String credit_level) {
		this.credit_level = credit_level;
	}

	public String getIntensive_cars() {
		return intensive_cars;
	}

	public void setIntensive_cars(String intensive_cars) {
		this.intensive_cars = intensive_cars;
	}

	public String getService_area() {
		return service_area;
	}

	public void setService_area(String service_area) {
		this.service_area = service_area;
	}

	public String getBusiness_time() {
		return business_time;
	}

	public void setBusiness_time(String business_time) {
		this.business_time = business_time;
	}

	public String getTech_num() {
		return tech_num;
	}

	public void setTech_num(String tech_num) {
		this.tech_num = tech_num;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
