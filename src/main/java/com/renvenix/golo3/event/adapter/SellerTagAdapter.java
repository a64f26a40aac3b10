package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels a shop can give its event (string ids); a tap picks one label (the first is picked
 * at the start), getSelectedTag gives its string id.
 */
public class SellerTagAdapter extends BaseAdapter {

	private final Context context;
	private final List<Integer> tags;
	private int selected = 0;

	public SellerTagAdapter(Context context, List<Integer> tags) {
		this.context = context;
		this.tags = tags == null ? new ArrayList<Integer>() : tags;
	}

	/** the string id of the picked label */
	public int getSelectedTag() {
		return tags.get(selected);
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(tags.get(position));
		text.setChecked(position == selected);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
