/*
 * Backs an expandable list of the seller's customer groups, with rows built in code. Each group
 * shows a grey header with its name and customer count, and each customer a row with head picture,
 * name and check box. Ticks live in checkedIds, keyed by user id. Row taps change them according
 * to mode, setAllChecked sets them all, and getSelectedClients reads them back. Either public
 * constructor wraps its listener type into the private ItemCallback, so the click code has one
 * path.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The seller's customers by group (group name and count, then the customers: head picture and
 * name). The mode key is "single_show" (a tap goes to the listener), "single_check" (one customer
 * can be ticked) or "more_check" (several can be ticked).
 */
public class ClientExpandableAdapter extends BaseExpandableListAdapter {

	public static final String SINGLE_SHOW = "single_show";
	public static final String SINGLE_CHECK = "single_check";
	public static final String MORE_CHECK = "more_check";

	/** Where a tap on a customer goes. */
	private interface ItemCallback {
		void onItemClick(ClientEnty client, int position);
	}

	private final Context context;
	private final List<ClientGroupEnty> groups;
	private final String mode;
	private final ItemCallback callback;
	private final FinalBitmap bitmapLoader;
	/**
	 * Keyed by user id, not position, so a customer listed in two groups is ticked in both at once
	 * and getSelectedClients returns it once per group.
	 */
	private final Set<String> checkedIds = new HashSet<String>();

	public ClientExpandableAdapter(Context context, List<ClientGroupEnty> groups, String mode,
			final com.renvenix.golo3.business.listener.ClientItemListener<ClientEnty> listener) {
		// A null listener becomes a null callback, so taps still tick rows but report nothing.
		this(context, groups, mode, listener == null ? null : new ItemCallback() {
			@Override
			public void onItemClick(ClientEnty client, int position) {
				listener.onItemClick(client, position);
			}
		});
	}

	public ClientExpandableAdapter(Context context, List<ClientGroupEnty> groups, String mode,
			final com.renvenix.golo3.business.common.ClientItemListener<ClientEnty> listener) {
		this(context, groups, mode, listener == null ? null : new ItemCallback() {
			@Override
			public void onItemClick(ClientEnty client, int position) {
				listener.onItemClick(client, position);
			}
		});
	}

	private ClientExpandableAdapter(Context context, List<ClientGroupEnty> groups, String mode, ItemCallback callback) {
		this.context = context;
		// A null group list is read as empty.
		this.groups = groups != null ? groups : new ArrayList<ClientGroupEnty>();
		this.mode = mode;
		this.callback = callback;
		this.bitmapLoader = new FinalBitmap(context);
	}

	/** Lets go of the ticks and of the images held for the rows (the list is gone). */
	public void release() {
		checkedIds.clear();
		bitmapLoader.onDestroy();
	}

	/** The ticked customers (check modes). */
	public List<ClientEnty> getSelectedClients() {
		// Walks the groups in order, so the result follows group order, then list order; groups
		// with no user list are skipped.
		List<ClientEnty> selected = new ArrayList<ClientEnty>();
		for (ClientGroupEnty group : groups) {
			if (group.getUser_list() != null) {
				for (ClientEnty client : group.getUser_list()) {
					if (checkedIds.contains(client.getUser_id())) {
						selected.add(client);
					}
				}
			}
		}
		return selected;
	}

	/** Ticks or unticks every customer ("more_check"). */
	public void setAllChecked(boolean checked) {
		// Cleared first, so false unticks everyone and true rebuilds the set from the current
		// groups.
		checkedIds.clear();
		if (checked) {
			for (ClientGroupEnty group : groups) {
				if (group.getUser_list() != null) {
					for (ClientEnty client : group.getUser_list()) {
						checkedIds.add(client.getUser_id());
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ClientEnty> users = groups.get(groupPosition).getUser_list();
		// A group with a null user list counts as empty, which also keeps getChild from being
		// asked for its rows.
		return users != null ? users.size() : 0;
	}

	@Override
	public ClientGroupEnty getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public ClientEnty getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getUser_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change when groups move; hasStableIds reports false to
		// match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private int dp(int value) {
		// Converts dp to pixels for the current screen and truncates: dp(12) at density 1.5 gives
		// 18 px, and dp(5) gives 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView title;
		// Any recycled TextView is reused; padding and the grey background are set only when a new
		// header is made.
		if (convertView instanceof TextView) {
			title = (TextView) convertView;
		} else {
			title = new TextView(context);
			title.setPadding(dp(12), dp(8), dp(12), dp(8));
			title.setBackgroundColor(Color.parseColor("#EEEEEE"));
		}
		ClientGroupEnty group = groups.get(groupPosition);
		// A group "VIP" with 3 customers reads "VIP (3)"; a null user list shows (0).
		title.setText(group.getGroup_name() + " (" + getChildrenCount(groupPosition) + ")");
		return title;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		// Rows are built once, with their three views kept in a ChildHolder tag, so recycled rows
		// skip the building.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(12), dp(6), dp(12), dp(6));
			holder = new ChildHolder();
			holder.head = new ImageView(context);
			row.addView(holder.head, new LinearLayout.LayoutParams(dp(40), dp(40)));
			holder.name = new TextView(context);
			holder.name.setPadding(dp(10), 0, 0, 0);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.check = new CheckBox(context);
			// The box is neither clickable nor focusable, so taps reach the row's listener and the
			// box only mirrors checkedIds.
			holder.check.setClickable(false);
			holder.check.setFocusable(false);
			row.addView(holder.check);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		final ClientEnty client = getChild(groupPosition, childPosition);
		holder.name.setText(client.getNick_name());
		// The default head is set before loading, so a recycled row never keeps the previous
		// customer's picture while the face loads or when there is none.
		holder.head.setImageResource(R.drawable.square_default_head);
		if (!StringUtils.isEmpty(client.getUser_face_url())) {
			bitmapLoader.display(holder.head, client.getUser_face_url());
		}
		// Only the two check modes show the box; single_show and any other value hide it.
		boolean checkMode = SINGLE_CHECK.equals(mode) || MORE_CHECK.equals(mode);
		holder.check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
		holder.check.setChecked(checkedIds.contains(client.getUser_id()));
		// A new listener is bound on every draw because it captures this row's client.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SINGLE_CHECK.equals(mode)) {
					// In single_check, a tap on the ticked customer unticks it and a tap on
					// another one replaces the tick, so at most one id stays in the set.
					boolean wasChecked = checkedIds.contains(client.getUser_id());
					checkedIds.clear();
					if (!wasChecked) {
						checkedIds.add(client.getUser_id());
					}
					notifyDataSetChanged();
				} else if (MORE_CHECK.equals(mode)) {
					// remove returns false when the id was not ticked, so this one step toggles
					// the tick either way.
					if (!checkedIds.remove(client.getUser_id())) {
						checkedIds.add(client.getUser_id());
					}
					notifyDataSetChanged();
				}
				// The callback runs after the tick change in every mode, and gets the position
				// inside the group, not the group's position.
				if (callback != null) {
					callback.onItemClick(client, childPosition);
				}
			}
		});
		return convertView;
	}

	static class ChildHolder {
		ImageView head;
		TextView name;
		CheckBox check;
	}
}
