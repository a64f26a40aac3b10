/*
 * Lists customer groups with one radio button each and keeps a single pick in selectedPosition.
 * The constructor starts on the group whose id equals selectedGroupId. A tap on the row or its
 * radio moves the pick and redraws, and getSelectedGroup reads the pick back.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer groups to move a customer into: one can be picked (radio button); the customer's
 * current group is picked at first.
 */
public class ClientGroupPickAdapter extends BaseAdapter {

	private final Context context;
	private final List<ClientGroupEnty> groups;
	/**
	 * -1 means nothing is picked, as when selectedGroupId is null or matches no group.
	 */
	private int selectedPosition = -1;

	public ClientGroupPickAdapter(Context context, String selectedGroupId, List<ClientGroupEnty> groups) {
		this.context = context;
		this.groups = groups != null ? groups : new ArrayList<ClientGroupEnty>();
		// The loop does not stop at a match, so if two groups share the id the later one is
		// picked.
		for (int i = 0; i < this.groups.size(); i++) {
			if (selectedGroupId != null && selectedGroupId.equals(this.groups.get(i).getGroup_id())) {
				selectedPosition = i;
			}
		}
	}

	/** The picked group, or null. */
	public ClientGroupEnty getSelectedGroup() {
		// Bounds are checked, so a pick of -1 returns null instead of throwing.
		return selectedPosition >= 0 && selectedPosition < groups.size() ? groups.get(selectedPosition) : null;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public ClientGroupEnty getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
			row.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.radio = new RadioButton(context);
			// Not focusable, so it does not take focus from the row.
			holder.radio.setFocusable(false);
			row.addView(holder.radio);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(groups.get(position).getGroup_name());
		// Every redraw sets each radio from selectedPosition, which unchecks the one picked
		// before.
		holder.radio.setChecked(position == selectedPosition);
		View.OnClickListener pick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
			}
		};
		// The same listener is on the radio and on the row, so either tap picks. Tapping row 2
		// sets selectedPosition to 2, and the redraw checks only that radio.
		holder.radio.setOnClickListener(pick);
		convertView.setOnClickListener(pick);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		RadioButton radio;
	}
}
