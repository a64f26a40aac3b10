/*
 * Shows account strings as list rows and turns taps into Handler messages instead of acting on
 * them itself. The receiving screen reads the row index from the message's Bundle and decides what
 * to select or remove. Row views are recycled, so the click listeners are bound again on every
 * getView call to capture the current position.
 */
package com.renvenix.golo3.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

/**
 * The recently used accounts under the log-in account field. A tap on an account sends what 1
 * with "selIndex", a tap on its delete icon what 2 with "delIndex" to the screen's handler.
 */
public class LoginAccountAdapter extends BaseAdapter {

	private final Context context;
	private final Handler handler;
	private final List<String> accounts;

	public LoginAccountAdapter(Context context, Handler handler, List<String> accounts) {
		this.context = context;
		this.handler = handler;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return accounts == null ? 0 : accounts.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.login_account_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.login_account_name)).setText(accounts.get(position));
		// Both listeners are set again each time because a recycled convertView still holds
		// listeners bound to the position it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		convertView.findViewById(R.id.login_account_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return convertView;
	}

	private void send(int what, String key, int index) {
		// With no handler a tap does nothing.
		if (handler == null) {
			return;
		}
		// obtainMessage takes a pooled message with this handler as its target, so sendMessage
		// delivers it back to the same handler. The index travels in the data Bundle under the
		// given key.
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt(key, index);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
