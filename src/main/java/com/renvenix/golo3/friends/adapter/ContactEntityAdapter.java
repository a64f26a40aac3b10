/*
 * Feeds a ListView with contacts: getView binds each row from the list set by setData, loading
 * head and car logo through one image loader that release frees. Rows are grouped by the first
 * character of the sort key, and getPositionForSection maps an index letter to the row that starts
 * its group.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend (contact) rows: head picture, name (memo name first), signature, car logo and, above
 * the first contact of each sort letter, the letter. In select mode a contact's checked state
 * is shown on its row.
 */
public class ContactEntityAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapUtils;
	/**
	 * Never null, because setData swaps null for an empty list.
	 */
	private List<ContactEntity> contacts = new ArrayList<ContactEntity>();
	private boolean showSelect = false;

	public ContactEntityAdapter(Context context) {
		this.context = context;
		this.bitmapUtils = new FinalBitmap(context);
	}

	/**
	 * Does not notify the list; the caller calls notifyDataSetChanged after it.
	 */
	public void setData(List<ContactEntity> contacts) {
		this.contacts = contacts != null ? contacts : new ArrayList<ContactEntity>();
	}

	public void setContacts(List<ContactEntity> contacts) {
		setData(contacts);
	}

	public List<ContactEntity> getContacts() {
		return contacts;
	}

	public void setShowSelect(boolean showSelect) {
		this.showSelect = showSelect;
	}

	/** The contact at the list position, or null outside the list. */
	public ContactEntity getContact(int position) {
		return position >= 0 && position < contacts.size() ? contacts.get(position) : null;
	}

	/** The image loader of the rows (paused while the list flings). */
	public FinalBitmap getBitmapUtils() {
		return bitmapUtils;
	}

	/** The first row whose sort key starts with the letter, or -1. */
	public int getPositionForSection(String letter) {
		if (letter == null || letter.length() == 0) {
			return -1;
		}
		for (int i = 0; i < contacts.size(); i++) {
			String key = contacts.get(i).getSortKey();
			// Compares only first characters, ignoring case: letter "b" finds key "Bob". Rows with
			// a null or empty key never match, though they show under "#".
			if (key != null && key.length() > 0 && key.substring(0, 1).equalsIgnoreCase(letter.substring(0, 1))) {
				return i;
			}
		}
		return -1;
	}

	/** Stops the image loading and frees its memory; the adapter is not used afterwards. */
	public void release() {
		bitmapUtils.onDestroy();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public ContactEntity getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String letterOf(ContactEntity contact) {
		String key = contact.getSortKey();
		// Example: key "alice" gives "A"; null or "" gives "#".
		return key == null || key.length() == 0 ? "#" : key.substring(0, 1).toUpperCase();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row hides the add and deny buttons once; a recycled row keeps that state and its
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.item_head_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.sign = (TextView) convertView.findViewById(R.id.item_sign);
			holder.car = (ImageView) convertView.findViewById(R.id.item_car);
			holder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
			convertView.findViewById(R.id.friends_add).setVisibility(View.GONE);
			convertView.findViewById(R.id.friends_deny).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactEntity contact = contacts.get(position);
		// Memo name first, then nick name, then user name; empty strings count as missing.
		String name = !StringUtils.isEmpty(contact.getRename()) ? contact.getRename()
				: !StringUtils.isEmpty(contact.getNick_name()) ? contact.getNick_name() : contact.getUser_name();
		holder.name.setText(name);
		holder.sign.setText(contact.getSignature());
		String letter = letterOf(contact);
		// Header shows only on the first row of a group: keys "adam", "Alice", "bob" give A, A, B,
		// so rows 0 and 2 get a header. The list must be sorted by key for letters to form groups.
		if (position == 0 || !letter.equals(letterOf(contacts.get(position - 1)))) {
			holder.sortKey.setVisibility(View.VISIBLE);
			holder.sortKey.setText(letter);
		} else {
			holder.sortKey.setVisibility(View.GONE);
		}
		// Default head set first so a recycled row does not keep the previous contact's picture
		// when this one has no face url.
		holder.head.setImageResource(R.drawable.square_default_head);
		if (!StringUtils.isEmpty(contact.getFace_url())) {
			bitmapUtils.display(holder.head, contact.getFace_url());
		}
		// Car logo hidden when absent, so a recycled row cannot show another contact's logo.
		if (!StringUtils.isEmpty(contact.getCar_logo_url())) {
			holder.car.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.car, contact.getCar_logo_url());
		} else {
			holder.car.setVisibility(View.GONE);
		}
		// Activated state marks a checked contact only in select mode; otherwise every row is
		// drawn unactivated.
		convertView.setActivated(showSelect && contact.getChecked());
		return convertView;
	}

	static class ViewHolder {
		ImageView head, car;
		TextView name, sign, sortKey;
	}
}
