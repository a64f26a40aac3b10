/*
 * Holds one envelope as four text fields, filled either by parseList from JSON or by CREATOR from
 * a Parcel. writeToParcel and createFromParcel use the same order (id, name, amount, expireTime)
 * and must stay in step, because a Parcel is read back by position. The amount stays text, as it
 * comes in the reply.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One red envelope of the user that can pay part of an order: its id, name, amount and expiry.
 */
public class RedEnvelopeBean implements Parcelable {

	private String id;
	private String name;
	private String amount;
	private String expireTime;

	public RedEnvelopeBean() {
	}

	/** The envelopes under "list" of the account JSON; an empty list when there are none. */
	public static List<RedEnvelopeBean> parseList(JSONObject json) {
		ArrayList<RedEnvelopeBean> list = new ArrayList<RedEnvelopeBean>();
		// A null json, or one with no "list" array, gives an empty list, never null.
		JSONArray array = json == null ? null : json.optJSONArray("list");
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Entries that are not objects are skipped, so the result can be shorter than the
			// array.
			if (item == null) {
				continue;
			}
			RedEnvelopeBean bean = new RedEnvelopeBean();
			// optString yields "" for a missing key, so beans from parseList never have null
			// fields, unlike beans made by the constructor or read from a parcel.
			bean.id = item.optString("id");
			bean.name = item.optString("name");
			bean.amount = item.optString("amount");
			bean.expireTime = item.optString("expire_time");
			list.add(bean);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getExpireTime() {
		return expireTime;
	}

	@Override
	public int describeContents() {
		// The parcel holds only strings, so there are no special contents to flag.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(amount);
		dest.writeString(expireTime);
	}

	public static final Parcelable.Creator<RedEnvelopeBean> CREATOR = new Parcelable.Creator<RedEnvelopeBean>() {
		@Override
		public RedEnvelopeBean createFromParcel(Parcel source) {
			RedEnvelopeBean bean = new RedEnvelopeBean();
			// Fields are read in the order writeToParcel wrote them; swapping two lines would swap
			// their values.
			bean.id = source.readString();
			bean.name = source.readString();
			bean.amount = source.readString();
			bean.expireTime = source.readString();
			return bean;
		}

		@Override
		public RedEnvelopeBean[] newArray(int size) {
			// Returns an array of nulls, as Parcelable.Creator requires.
			return new RedEnvelopeBean[size];
		}
	};
}
