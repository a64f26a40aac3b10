package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One fault of a system: id, code, description, status text and clean status ("0" = cleared).
 * Parcel order is id, code, fault_description, fault_status, clean_fault_status.
 */
public class FaultBean implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String code = "";
	public String fault_description = "";
	public String fault_status = "";
	public String clean_fault_status = "";

	public FaultBean(String id, String code, String fault_description, String fault_status, String clean_fault_status) {
		this.id = id;
		this.code = code;
		this.fault_description = fault_description;
		this.fault_status = fault_status;
		this.clean_fault_status = clean_fault_status;
	}

	public FaultBean(Parcel p) {
		id = p.readString();
		code = p.readString();
		fault_description = p.readString();
		fault_status = p.readString();
		clean_fault_status = p.readString();
	}

	public static final Creator<FaultBean> CREATOR = new Creator<FaultBean>() {
		@Override
		public FaultBean[] newArray(int size) {
			return new FaultBean[size];
		}

		@Override
		public FaultBean createFromParcel(Parcel p) {
			return new FaultBean(p);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(fault_description);
		dest.writeString(fault_status);
		dest.writeString(clean_fault_status);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFault_description() {
		return fault_description;
	}

	public void setFault_description(String fault_description) {
		this.fault_description = fault_description;
	}

	public String getFault_status() {
		return fault_status;
	}

	public void setFault_status(String fault_status) {
		this.fault_status = fault_status;
	}

	public String getClean_fault_status() {
		return clean_fault_status;
	}

	public void setClean_fault_status(String clean_fault_status) {
		this.clean_fault_status = clean_fault_status;
	}

	/** The clear state: "0" when the fault was cleared. */
	public String getState() {
		return clean_fault_status;
	}

	/** The fault description. */
	public String getContent() {
		return fault_description;
	}

	/** The fault status text. */
	public String getValue() {
		return fault_status;
	}
}
