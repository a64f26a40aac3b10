/*
 * Backs an expandable list of the shop's fans by group, using plain TextViews. Each group shows a
 * grey header with its name and fan count, and each fan a name row. A tap on a fan row passes the
 * fan and its position inside the group to the listener, until release drops the listener. mode is
 * only kept for getMode and does not change the rows.
 */
package com.renvenix.golo3.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.golo3.business.listener.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.FansEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's fans by group: a group row with its count, then a row per fan; a tap on a fan goes
 * to the listener.
 */
public class FansGroupAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<FansGroupEnty> groups;
	private final String mode;
	@SuppressWarnings("rawtypes")
	private ClientItemListener listener;

	@SuppressWarnings("rawtypes")
	public FansGroupAdapter(Context context, List<FansGroupEnty> groups, String mode, ClientItemListener listener) {
		this.context = context;
		// A null group list is read as empty.
		this.groups = groups == null ? new ArrayList<FansGroupEnty>() : groups;
		this.mode = mode;
		this.listener = listener;
	}

	public String getMode() {
		return mode;
	}

	/** The list is gone: taps go nowhere any more. */
	public void release() {
		listener = null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<FansEnty> users = groups.get(groupPosition).getUser_list();
		// A null user list counts as no fans, so getChild is not asked for that group.
		return users == null ? 0 : users.size();
	}

	@Override
	public FansGroupEnty getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public FansEnty getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getUser_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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

	/**
	 * Reuses any recycled TextView as it is. A new one gets the given padding left and right and
	 * half of it top and bottom: 12 dp at density 3 gives 36 px at the sides and 18 px at top and
	 * bottom.
	 */
	private TextView row(View convertView, int paddingDp) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
				context.getResources().getDisplayMetrics());
		TextView text = new TextView(context);
		text.setPadding(pad, pad / 2, pad, pad / 2);
		return text;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView title = row(convertView, 12);
		// The background is set on every draw, not only when the row is made.
		title.setBackgroundColor(Color.parseColor("#EEEEEE"));
		title.setText(getGroup(groupPosition).getGroup_name() + " (" + getChildrenCount(groupPosition) + ")");
		return title;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView name = row(convertView, 16);
		final FansEnty fans = getChild(groupPosition, childPosition);
		// The user name is shown only when the nick name is null; an empty nick name gives an
		// empty row.
		name.setText(fans.getNick_name() == null ? fans.getUser_name() : fans.getNick_name());
		// Bound on every draw because it captures this row's fan; listener is read at tap time, so
		// after release taps do nothing.
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(fans, childPosition);
				}
			}
		});
		return name;
	}
}
