/*
 * Holds one data-stream reading as three public strings that can travel in an Android Parcel or by
 * Java serialization. CREATOR rebuilds instances from a Parcel; IDiagnoseService's Stub uses it to
 * read data-stream lists off a binder call.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One data-stream item: id, name and value (the value carries its unit). Parcel order is id, name,
 * value.
 */
public class DataStreamModel implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String value = "";

	public DataStreamModel(String id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	/**
	 * The reads must keep writeToParcel's order, because swapping two of them would silently mix
	 * up the fields rather than fail.
	 */
	public DataStreamModel(Parcel p) {
		id = p.readString();
		name = p.readString();
		value = p.readString();
	}

	public static final Creator<DataStreamModel> CREATOR = new Creator<DataStreamModel>() {
		@Override
		public DataStreamModel[] newArray(int size) {
			return new DataStreamModel[size];
		}

		@Override
		public DataStreamModel createFromParcel(Parcel p) {
			return new DataStreamModel(p);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(value);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
