/*
 * Binds friends as checkable rows and keeps the choice on the ContactEntity objects themselves, so
 * getCheckedList reads it back from the same list. One click listener per row flips the contact's
 * checked flag and redraws the list; with CHECK_SINGLE, checking a friend first clears all others.
 * Rows sharing a sort key are grouped under one header, and getPositionForSection finds the first
 * row of a key.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends to choose from, under their index letter: a tap checks or unchecks a friend; with the
 * single-choice check type (16777217) checking one unchecks the others.
 */
public class FriendsAdapter extends BaseAdapter {

	/** one friend at a time */
	public static final int CHECK_SINGLE = 16777217;

	private final Context context;
	private final int checkType;
	private final FinalBitmap imageLoader;
	private List<ContactEntity> contacts = new ArrayList<ContactEntity>();

	public FriendsAdapter(Context context, int checkType) {
		this.context = context;
		this.checkType = checkType;
		this.imageLoader = new FinalBitmap(context);
	}

	/**
	 * Replacing the list redraws at once; null is stored as an empty list.
	 */
	public void setData(List<ContactEntity> contacts) {
		this.contacts = contacts == null ? new ArrayList<ContactEntity>() : contacts;
		notifyDataSetChanged();
	}

	public FinalBitmap getImageLoader() {
		return imageLoader;
	}

	/** The checked friends, in list order. */
	public List<ContactEntity> getCheckedList() {
		List<ContactEntity> checked = new ArrayList<ContactEntity>();
		for (ContactEntity contact : contacts) {
			if (contact.getChecked()) {
				checked.add(contact);
			}
		}
		return checked;
	}

	/** The row of the first friend under this index letter, or -1. */
	public int getPositionForSection(String letter) {
		for (int i = 0; i < contacts.size(); i++) {
			// Matches the whole sort key, ignoring case, so keys here are expected to be the index
			// letters themselves: "a" finds key "A" but not "Adam".
			if (letter.equalsIgnoreCase(contacts.get(i).getSortKey())) {
				return i;
			}
		}
		return -1;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_select_friends_item, null);
		}
		final ContactEntity contact = getItem(position);
		View title = convertView.findViewById(R.id.item_title);
		TextView sortKey = (TextView) convertView.findViewById(R.id.sort_key);
		// Header shows when the key differs from the row above: keys A, A, B put headers on rows 0
		// and 2.
		boolean first = position == 0 || !contact.getSortKey().equals(getItem(position - 1).getSortKey());
		title.setVisibility(first ? View.VISIBLE : View.GONE);
		sortKey.setText(contact.getSortKey());
		((TextView) convertView.findViewById(R.id.item_name)).setText(
				contact.getRename() != null && contact.getRename().trim().length() > 0 ? contact.getRename() : contact.getNick_name());
		ImageView head = (ImageView) convertView.findViewById(R.id.item_head_image);
		if (contact.getFace_url() != null) {
			imageLoader.display(head, contact.getFace_url());
		} else {
			head.setImageResource(R.drawable.square_default_head);
		}
		// The box's shown state is always reset from the model, so a recycled row cannot carry
		// another friend's check.
		final CheckBox box = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
		box.setChecked(contact.getChecked());
		View.OnClickListener toggle = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean check = !contact.getChecked();
				// Single choice: with A checked, tapping B clears every contact then checks B;
				// tapping B again only unchecks it, leaving none.
				if (check && checkType == CHECK_SINGLE) {
					for (ContactEntity other : contacts) {
						other.setChecked(false);
					}
				}
				contact.setChecked(check);
				// The redraw makes every row, including the box that was tapped, show the model's
				// state.
				notifyDataSetChanged();
			}
		};
		// Row and box share the listener, so tapping either toggles once.
		convertView.setOnClickListener(toggle);
		box.setOnClickListener(toggle);
		return convertView;
	}
}
