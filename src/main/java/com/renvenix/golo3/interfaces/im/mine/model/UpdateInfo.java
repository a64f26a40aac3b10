/*
 * Holds one update record as the server describes it. Every field is public and has a setter that
 * only assigns it, and there are no getters, so readers take the fields directly. Any field not
 * set keeps Java's default: 0 for the int and long fields, null for the Strings.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

public class UpdateInfo {
	
	public int id;
	
	public int app_id;
	
	public String vision_no;
	
	public String low_no;
	
	public String language;
	
	public long created;
	
	public long updated;
	
	public String remark;
	
	public int status;
	
	public int is_out;
	
	public int qrcode_id;
	
	public int is_test;
	
	public String url;

	public int is_force;

	public String outlink;
	
	

	/**
	 * The setters do no checks or conversion, so 0, null or an empty string is stored exactly as
	 * given. Because the fields are public, code can also write them without going through these
	 * methods.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public void setVision_no(String vision_no) {
		this.vision_no = vision_no;
	}

	public void setLow_no(String low_no) {
		this.low_no = low_no;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIs_out(int is_out) {
		this.is_out = is_out;
	}

	public void setQrcode_id(int qrcode_id) {
		this.qrcode_id = qrcode_id;
	}

	public void setIs_test(int is_test) {
		this.is_test = is_test;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIs_force(int is_force) {
		this.is_force = is_force;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

}
