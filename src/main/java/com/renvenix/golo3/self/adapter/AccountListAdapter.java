/*
 * List adapter whose rows are built in code: a horizontal LinearLayout holding a weighted text
 * view and two buttons. On each bind a new click listener carries the row's account and is shared
 * by both buttons. It passes on the id of the button that was tapped, which lets the
 * AccountActionListener tell delete from set-default. setData swaps the backing list and redraws.
 */
package com.renvenix.golo3.self.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank accounts of the user: each row shows the bank, the holder and the shortened card
 * number, with "delete" (R.id.accounts_del) and "set as default" (R.id.accounts_default) buttons
 * that are handed to the AccountActionListener with the row's account.
 */
public class AccountListAdapter extends BaseAdapter {

	/** A button of a row was tapped: type is the button's id. */
	public interface AccountActionListener {
		void onAccountAction(int type, BankAccount bank);
	}

	private final Context context;
	/**
	 * Never null: the constructor and setData both replace null with an empty list, so getCount
	 * needs no check.
	 */
	private List<BankAccount> accounts;
	private final AccountActionListener listener;

	public AccountListAdapter(Context context, List<BankAccount> accounts, AccountActionListener listener) {
		this.context = context;
		this.accounts = accounts == null ? new ArrayList<BankAccount>() : accounts;
		this.listener = listener;
	}

	public void setData(List<BankAccount> accounts) {
		this.accounts = accounts == null ? new ArrayList<BankAccount>() : accounts;
		notifyDataSetChanged();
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
		// A recycled row is taken to be one built below; its children are found by id, not
		// rebuilt.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			TextView text = new TextView(context);
			text.setId(android.R.id.text1);
			// Width 0 with weight 1 lets the text take the space left over after the two buttons.
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			Button defaultButton = new Button(context);
			defaultButton.setId(R.id.accounts_default);
			defaultButton.setText(R.string.cash_set_default);
			row.addView(defaultButton);
			Button deleteButton = new Button(context);
			deleteButton.setId(R.id.accounts_del);
			deleteButton.setText(R.string.delete);
			row.addView(deleteButton);
		}
		final BankAccount bank = accounts.get(position);
		// A missing or empty card number prints as "", so the line then ends with a trailing
		// space.
		String number = StringUtils.isEmpty(bank.getBankNumber()) ? "" : StringUtils.shortenNumber(bank.getBankNumber());
		((TextView) row.findViewById(android.R.id.text1)).setText(bank.getBankName() + " " + bank.getUserName() + " " + number);
		// A new listener on every bind captures the account now shown, so buttons on a recycled
		// row never report the account the row showed before.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the buttons do nothing.
				if (listener != null) {
					listener.onAccountAction(v.getId(), bank);
				}
			}
		};
		row.findViewById(R.id.accounts_default).setOnClickListener(click);
		row.findViewById(R.id.accounts_del).setOnClickListener(click);
		return row;
	}
}
