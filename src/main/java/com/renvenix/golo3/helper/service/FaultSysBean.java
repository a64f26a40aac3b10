/*
 * A Parcelable that pairs a system string with its list of FaultBean. writeToParcel writes the
 * string and then the typed list, and the Parcel constructor reads them back in that same order.
 * Any field added to one side must be added to the other in the same position.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FaultSysBean implements Parcelable {
	
	public String sys = "";
	public List<FaultBean> faults = new ArrayList<>();

	/**
	 * The caller's list reference is stored directly, so later changes to that list show in this
	 * bean.
	 */
	public FaultSysBean(String sys, List<FaultBean> faults) {
		this.sys = sys;
		this.faults = faults;
	}
	public static final Creator<FaultSysBean> CREATOR = new Creator<FaultSysBean>() {
		@Override
		public FaultSysBean[] newArray(int size) {
			return new FaultSysBean[size];
		}
		@Override
		public FaultSysBean createFromParcel(Parcel p) {
			return new FaultSysBean(p);
		}
	};

	public FaultSysBean(Parcel p) {
		sys = p.readString();
		// The faults field initializer runs before this constructor body, so the list that
		// readTypedList fills is never null here.
		p.readTypedList(faults, FaultBean.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sys);
		dest.writeTypedList(faults);
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	/**
	 * getFault_list and getFaultBeans return the same field, and so do getSys and getSysName.
	 */
	public List<FaultBean> getFault_list() {
		return faults;
	}

	public void setFault_list(List<FaultBean> faults) {
		this.faults = faults;
	}

	public String getSysName() {
		return sys;
	}

	public List<FaultBean> getFaultBeans() {
		return faults;
	}
}
