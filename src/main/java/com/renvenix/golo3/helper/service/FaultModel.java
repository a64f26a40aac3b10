package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A fault as the diagnosis reports it: id, code, content ("status description"), system name and
 * state ("-100" = no state). Parcel order is id, code, content, sysName, state.
 */
public class FaultModel implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String code = "";
	public String content = "";
	public String sysName = "";
	public String state = "";

	public FaultModel(String id, String code, String content, String sysName, String state) {
		this.id = id;
		this.code = code;
		this.content = content;
		this.sysName = sysName;
		this.state = state;
	}

	public FaultModel(Parcel p) {
		id = p.readString();
		code = p.readString();
		content = p.readString();
		sysName = p.readString();
		state = p.readString();
	}

	public static final Creator<FaultModel> CREATOR = new Creator<FaultModel>() {
		@Override
		public FaultModel[] newArray(int size) {
			return new FaultModel[size];
		}

		@Override
		public FaultModel createFromParcel(Parcel p) {
			return new FaultModel(p);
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
		dest.writeString(content);
		dest.writeString(sysName);
		dest.writeString(state);
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	/** The fault text: status, a space, then the description. */
	public String getDetail() {
		return content;
	}

	public String getSysName() {
		return sysName;
	}

	public String getState() {
		return state;
	}
}
