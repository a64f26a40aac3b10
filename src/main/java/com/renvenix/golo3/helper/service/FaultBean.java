package com.renvenix.golo3.helper.service;

import android.os.Parcel;

/**
 * One fault of a system: id, code, description, status text and clean status ("0" = cleared),
 * kept as FaultModel's content, sysName and state. Parcel order is id, code, fault_description,
 * fault_status, clean_fault_status.
 */
public class FaultBean extends FaultModel {

	private static final long serialVersionUID = 1L;

	public FaultBean(String id, String code, String fault_description, String fault_status, String clean_fault_status) {
		super(id, code, fault_description, fault_status, clean_fault_status);
	}

	public FaultBean(Parcel p) {
		super(p);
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

	public String getFault_description() {
		return content;
	}

	public String getFault_status() {
		return sysName;
	}

	public String getClean_fault_status() {
		return state;
	}

	/** The fault description. */
	public String getContent() {
		return content;
	}

	/** The fault status text. */
	public String getValue() {
		return sysName;
	}
}
