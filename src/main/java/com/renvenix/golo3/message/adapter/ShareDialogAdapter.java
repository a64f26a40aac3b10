/*
 * Lists the given strings as padded text rows, reusing a recycled row when it is a TextView.
 */
package com.renvenix.golo3.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Entries of an operate menu (delete, forward...), one text row each.
 */
public class ShareDialogAdapter extends BaseAdapter {

	private final Context context;
	private final String[] items;

	public ShareDialogAdapter(Context context, String[] items) {
		this.context = context;
		// A null array is treated as empty, so getCount returns 0.
		this.items = items == null ? new String[0] : items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, as the rows have no other key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Padding is 12 dp converted to pixels: at density 3.0 each side gets 36 px.
		int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setText(items[position]);
		return text;
	}
}
