/*
 * Adapter for picking an account. Each BankAccount is shown in the platform simple_list_item_1 row
 * as its bank name, a localized card-tail label and the card tail. The list reference is set once
 * in the constructor, and a null list shows no rows.
 */
package com.renvenix.golo3.self.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal account picker: each account by its bank and the last digits of its card.
 */
public class BankAccountAdapter extends BaseAdapter {

	private final Context context;
	private final List<BankAccount> accounts;

	public BankAccountAdapter(Context context, List<BankAccount> accounts) {
		this.context = context;
		this.accounts = accounts == null ? new ArrayList<BankAccount>() : accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled view is offered; attachToRoot false lets the list add
			// the row itself.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		BankAccount account = accounts.get(position);
		// A null tail prints nothing after the label, so the row then reads as the bank name, a
		// space and the label alone.
		String tail = account.getCardTail() != null ? account.getCardTail() : "";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(account.getBankName() + " "
				+ context.getString(R.string.cash_num_last) + tail);
		return convertView;
	}
}
