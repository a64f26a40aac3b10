/*
 * Backs an expandable list in which each event is a group showing its subject and each member in
 * the event's user list is a child. setData copies the events into the adapter's own list. A
 * child's reply button hands that child's event and member to the apply listener. The type is only
 * stored and returned; no row depends on it.
 */
package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of a group, each with the members who applied for it or wrote about it (type 1
 * apply, 2 chat); "reply" on a member goes to the OnApplyListener. The
 * screen's picture loader is kept with it; the rows show no pictures.
 */
public class GroupListAdapter extends BaseExpandableListAdapter {

	/** A member of an event is to be answered. */
	public interface OnApplyListener {
		void onApply(EventInfo event, EventUserInfo member);
	}

	private final Context context;
	private final FinalBitmap bitmap;
	private final List<EventInfo> events = new ArrayList<EventInfo>();
	private int type;
	private OnApplyListener applyListener;

	public GroupListAdapter(Context context, FinalBitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setOnApplyListener(OnApplyListener listener) {
		this.applyListener = listener;
	}

	public void setData(List<EventInfo> list) {
		// The events are copied, so later changes to the caller's list do not show until setData
		// is called again.
		events.clear();
		if (list != null) {
			events.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * A missing user list counts as empty: the group shows with no children, and a new empty list
	 * is returned on each call.
	 */
	private List<EventUserInfo> members(int groupPosition) {
		List<EventUserInfo> members = events.get(groupPosition).getUserList();
		return members == null ? new ArrayList<EventUserInfo>() : members;
	}

	@Override
	public int getGroupCount() {
		return events.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return members(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return events.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return members(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(events.get(groupPosition).getSubject());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_group_member_item, parent, false);
		}
		// The event and member are captured when the row is bound. The reply listener is replaced
		// on each bind, so a recycled row answers the member it now shows.
		final EventInfo event = events.get(groupPosition);
		final EventUserInfo member = members(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.event_member_name)).setText(member.getNick_name());
		convertView.findViewById(R.id.event_member_reply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The apply listener is read at tap time, so one set after binding still gets the
				// tap; with none, the tap is ignored.
				if (applyListener != null) {
					applyListener.onApply(event, member);
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so the list reports taps on member rows.
		return true;
	}
}
