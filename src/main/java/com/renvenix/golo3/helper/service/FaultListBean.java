/*
 * A Parcelable holder for a list of FaultSysBean, written and read as a single typed list so it
 * can go in an Intent or across a binder. The Parcel constructor reads exactly what writeToParcel
 * writes. All accessors share the one syss field.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FaultListBean implements Parcelable {
	
	public List<FaultSysBean> syss = new ArrayList<>() ;
	
	public FaultListBean(List<FaultSysBean>  syss) {
		this.syss = syss;
	}
	
	public static final Creator<FaultListBean> CREATOR = new Creator<FaultListBean>() {
		@Override
		public FaultListBean[] newArray(int size) {
			return new FaultListBean[size];
		}

		@Override
		public FaultListBean createFromParcel(Parcel p) {
			return new FaultListBean(p);
		}
	};

	public FaultListBean(Parcel p) {
		List<FaultSysBean> syss = new ArrayList<>();
		// readTypedList matches writeTypedList below. Each element is rebuilt by
		// FaultSysBean.CREATOR into a fresh list.
		p.readTypedList(syss, FaultSysBean.CREATOR);
		this.syss = syss;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(syss);
		
	}

	/**
	 * getFault_sys_list and getFaultSysList return the same list reference, not a copy.
	 */
	public List<FaultSysBean> getFault_sys_list() {
		return syss;
	}

	public void setFault_sys_list(List<FaultSysBean> syss) {
		this.syss = syss;
	}

	public List<FaultSysBean> getFaultSysList() {
		return syss;
	}
}
