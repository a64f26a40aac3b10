/*
 * Binds contacts to checkable rows whose checked flag lives on each ContactEntity; getCheckedIds
 * later joins the ids of the checked contacts for the screen. Row taps and box taps both write
 * that flag, and getView re-reads it on every bind.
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

import java.util.List;

/**
 * The friends to manage: each row shows the friend with a check box; the checked ones are the
 * ones the screen deletes.
 */
public class FriendsManageAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	/**
	 * May be null; getCount then reports 0 and getCheckedIds "".
	 */
	private List<ContactEntity> contacts;

	public FriendsManageAdapter(Context context, List<ContactEntity> contacts, FinalBitmap bitmapLoader) {
		this.context = context;
		this.contacts = contacts;
		this.bitmapLoader = bitmapLoader;
	}

	public void setContacts(List<ContactEntity> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	/** The ids of the checked friends, comma separated ("" when none). */
	public String getCheckedIds() {
		StringBuilder ids = new StringBuilder();
		if (contacts != null) {
			for (ContactEntity contact : contacts) {
				if (contact.getChecked()) {
					// Comma only between ids: checked ids 12 and 40 give "12,40".
					if (ids.length() > 0) {
						ids.append(',');
					}
					ids.append(contact.getContactId());
				}
			}
		}
		return ids.toString();
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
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
		// Header and head views are null-checked, so the row binds even if the layout lacks them;
		// the header is always hidden.
		if (title != null) {
			title.setVisibility(View.GONE);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		name.setText(contact.getRename() != null && contact.getRename().trim().length() > 0
				? contact.getRename() : contact.getNick_name());
		ImageView head = (ImageView) convertView.findViewById(R.id.item_head_image);
		if (head != null) {
			// Default head when there is no url or no loader, so a recycled row does not keep an
			// old picture.
			if (contact.getFace_url() != null && bitmapLoader != null) {
				bitmapLoader.display(head, contact.getFace_url());
			} else {
				head.setImageResource(R.drawable.square_default_head);
			}
		}
		final CheckBox box = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
		// Clears any checked-change listener the view carries before the state is set, so setting
		// this contact's state cannot fire it.
		box.setOnCheckedChangeListener(null);
		box.setChecked(contact.getChecked());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row tap flips the model, then mirrors it onto the box.
				contact.setChecked(!contact.getChecked());
				box.setChecked(contact.getChecked());
			}
		});
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled itself when this runs, so its new state is copied
				// into the model.
				contact.setChecked(box.isChecked());
			}
		});
		return convertView;
	}
}
