package com.renvenix.golo3.client;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the customer list screens: reading the grouped customers of a reply and
 * opening a customer's record.
 */
final class ClientLists {

	private ClientLists() {
	}

	/** The groups (with their customers) under "list" of the reply; null when there is none. */
	static List<ClientGroupEnty> parseGroups(JSONObject data) {
		JSONArray list = data != null ? data.optJSONArray("list") : null;
		if (list == null) {
			return null;
		}
		return new Gson().fromJson(list.toString(), new TypeToken<ArrayList<ClientGroupEnty>>() {
		}.getType());
	}

	/** Opens the record (cars, mileage, reports, services) of the customer. */
	static void openClient(Activity activity, ClientEnty client) {
		Intent intent = new Intent(activity, SellerViewLogActivity.class);
		intent.putExtra("seller_user_id", client.getUser_id());
		intent.putExtra("client_user_id", client.getUser_id());
		intent.putExtra("seller_nick_name", client.getNick_name());
		activity.startActivity(intent);
	}
}
