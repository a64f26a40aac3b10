/*
 * Filters the seller's clients and technicians by the typed text after each edit and shows the
 * matches in the activity's list. afterTextChanged walks activity.clientList group by group, then
 * activity.techList, and hands each person to add. add keeps a person whose name contains the key
 * and whose user id is not yet listed. The result replaces activity.contacts and the adapter's
 * data, and the list view gets the adapter on the first search.
 */
package com.renvenix.golo3.client;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * As the seller types, the clients and technicians handed to the search whose name holds the
 * text are listed (each once); an empty text empties the list.
 */
class SearchTextWatcher implements TextWatcher {

	private final SellerSearchFriendsActivity activity;

	SearchTextWatcher(SellerSearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so a text of only spaces counts as empty and clears the list.
		String key = s.toString().trim();
		List<ContactEntity> found = new ArrayList<ContactEntity>();
		// User ids already listed. Clients are walked first, so a person who is both client and
		// technician shows once, with the client's name, face and roles "1".
		List<String> ids = new ArrayList<String>();
		if (key.length() > 0) {
			if (activity.clientList != null) {
				for (ClientGroupEnty group : activity.clientList) {
					if (group.getUser_list() == null) {
						continue;
					}
					for (ClientEnty client : group.getUser_list()) {
						add(found, ids, key, client.getUser_id(), client.getNick_name(), client.getUser_face_url(), "1");
					}
				}
			}
			if (activity.techList != null) {
				for (TechEnty tech : activity.techList) {
					add(found, ids, key, tech.getUser_id(), tech.getNick_name(), tech.getFace_url(), tech.getRoles());
				}
			}
		}
		activity.contacts = found;
		activity.adapter.setContacts(found);
		// The adapter is attached on the first search only; later edits just refresh it.
		if (activity.listView.getAdapter() == null) {
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
	}

	private static void add(List<ContactEntity> found, List<String> ids, String key, String userId, String name,
			String face, String roles) {
		// A null id or name is skipped. Matching is case-sensitive: key "li" matches "Olivia" but
		// not "Lisa".
		if (userId == null || name == null || !name.contains(key) || ids.contains(userId)) {
			return;
		}
		ids.add(userId);
		ContactEntity contact = new ContactEntity(userId);
		contact.setNick_name(name);
		contact.setFace_url(face);
		contact.setRoles(roles);
		found.add(contact);
	}
}
