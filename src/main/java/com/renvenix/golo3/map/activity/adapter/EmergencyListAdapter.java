/*
 * Feeds an expandable list whose groups are rescue requests and whose children are the responders
 * in each request's grab-user list. setData replaces the groups, updateStatus edits a responder
 * and its request in place and redraws, and the group and child views read the same groups list by
 * position. A click in a child row passes an action number, plus the request and responder that
 * row was bound to, to the listener set through setOnActionListener. A request's status picks both
 * the group's status label and the responder's button text.
 */
package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grab list: each rescue request (emergency_mine_order_item) with the responders who grabbed
 * it under it (technician_emergency_item_layout). A responder's row offers the next step of the
 * request (1: enrol him, go to pay, see the order or its rating), a chat (2) and a call (3).
 */
public class EmergencyListAdapter extends BaseExpandableListAdapter {

	/** An action on a responder of a request: 0 rate, 1 the request's next step, 2 chat, 3 call. */
	public interface EmergencyActionListener {
		void onAction(int action, EmergencyMy emergency, EmergencyUserInfo user);
	}

	private final FinalBitmap bitmapLoader;
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The list is owned here: setData copies the caller's entries into it, but the request objects
	 * are shared, so updateStatus changes the caller's objects too.
	 */
	private final List<EmergencyMy> groups = new ArrayList<EmergencyMy>();
	/**
	 * May stay null; each click reads it at click time, so a listener set after the rows are drawn
	 * still receives clicks.
	 */
	private EmergencyActionListener listener;

	public EmergencyListAdapter(FinalBitmap bitmapLoader, Context context) {
		this.bitmapLoader = bitmapLoader;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnActionListener(EmergencyActionListener listener) {
		this.listener = listener;
	}

	public void setData(List<EmergencyMy> list) {
		groups.clear();
		if (list != null) {
			groups.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * The responder's new state (1 enrolled, 2 ordered, 3 rated, 4 done) is shown; his request
	 * moves on with him.
	 */
	public void updateStatus(EmergencyUserInfo user, int status) {
		if (user == null) {
			return;
		}
		// The passed object is updated even when no group holds it, so the caller's own reference
		// shows the new state.
		user.setStatus(String.valueOf(status));
		for (EmergencyMy emergency : groups) {
			List<EmergencyUserInfo> users = emergency.getGrabUsers();
			if (users == null) {
				continue;
			}
			for (EmergencyUserInfo u : users) {
				// A responder matches by identity or by the same user id when his request id
				// equals the group's id; the loop goes on after a match, so every matching entry
				// in every group is updated.
				if (u == user || (u.getUser_id() != null && u.getUser_id().equals(user.getUser_id())
						&& emergency.getId() != null && emergency.getId().equals(user.getEmergency_id()))) {
					u.setStatus(String.valueOf(status));
					// The request's state is capped at 3: status 4 (done) sets the request to 3,
					// which shows the rating texts, while 1 and 2 carry over unchanged.
					emergency.setStatus(Math.min(status, 3));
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
		List<EmergencyUserInfo> users = groups.get(groupPosition).getGrabUsers();
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGrabUsers().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so rows are rebound by position after each
		// data change.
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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.emergency_mine_order_item, parent, false);
		}
		// Request times are seconds; multiplying by 1000L gives milliseconds in long arithmetic
		// for the date formatters.
		EmergencyMy item = groups.get(groupPosition);
		// The top spacer is hidden only on the first group, so space appears between requests but
		// not above the first.
		convertView.findViewById(R.id.top_show_view).setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.date_text)).setText(
				DateUtils.formatDate(item.getTime() * 1000L, DateUtils.DATE_PATTERN));
		((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.formatDateTime(item.getTime() * 1000L));
		String name = item.getTag();
		List<EmergencyLabel> labels = item.getConfiguration();
		// With an empty tag, the first configuration label's name is shown: tag "" with labels [A,
		// B] shows A.
		if (StringUtils.isEmpty(name) && labels != null && !labels.isEmpty()) {
			name = labels.get(0).getName();
		}
		((TextView) convertView.findViewById(R.id.server_type)).setText(name);
		((TextView) convertView.findViewById(R.id.address)).setText(item.getAddr());
		((TextView) convertView.findViewById(R.id.amount)).setText(StringUtils.formatMoney(item.getMoney()));
		((TextView) convertView.findViewById(R.id.dis)).setText(StringUtils.isEmpty(item.getDis()) ? "" : item.getDis() + "km");
		((TextView) convertView.findViewById(R.id.status)).setText(statusText(item.getStatus()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.technician_emergency_item_layout, parent, false);
		}
		// Kept final so this bind's click listeners hold this request and responder; the listeners
		// are set again on every bind, or a recycled row would act on the row it showed before.
		final EmergencyMy emergency = groups.get(groupPosition);
		final EmergencyUserInfo user = emergency.getGrabUsers().get(childPosition);
		((TextView) convertView.findViewById(R.id.nick_name)).setText(user.getNick_name());
		((TextView) convertView.findViewById(R.id.dis)).setText(StringUtils.isEmpty(user.getDis()) ? "" : user.getDis() + "km");
		((TextView) convertView.findViewById(R.id.address)).setText(user.getAddress());
		((TextView) convertView.findViewById(R.id.money)).setText(StringUtils.formatMoney(user.getMoney()));
		((TextView) convertView.findViewById(R.id.emy_type)).setText(user.getTag());
		((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.formatDateTime(user.getCreated() * 1000L));
		ImageView head = (ImageView) convertView.findViewById(R.id.head_image);
		// The default head is set when there is no picture URL, so a recycled row does not keep
		// another responder's picture.
		if (user.getUserFace() != null && !StringUtils.isEmpty(user.getUserFace().getThumb_url())) {
			bitmapLoader.display(head, user.getUserFace().getThumb_url());
		} else {
			head.setImageResource(R.drawable.square_default_head);
		}
		TextView grab = (TextView) convertView.findViewById(R.id.grab_order);
		// The button follows the request's status, not the responder's own status, so every
		// responder under one request shows the same step.
		grab.setText(actionText(emergency.getStatus()));
		grab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAction(1, emergency, user);
				}
			}
		});
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAction(2, emergency, user);
				}
			}
		});
		convertView.findViewById(R.id.call_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAction(3, emergency, user);
				}
			}
		});
		return convertView;
	}

	/**
	 * Status 0 gives wait accept, 1 wait pay, 2 paid, 3 the rating text, and 4 or any other value
	 * the done text.
	 */
	private String statusText(int status) {
		switch (status) {
		case 0:
			return context.getString(R.string.wait_accept);
		case 1:
			return context.getString(R.string.wait_pay);
		case 2:
			return context.getString(R.string.paid);
		case 3:
			return context.getString(R.string.busi_order_pay_ev);
		default:
			return context.getString(R.string.busi_order_pay_done);
		}
	}

	/** What the responder's button does at the request's state: enrol, pay, see the order, see the rating. */
	private String actionText(int status) {
		// Status 0 offers grabbing, 1 paying, 2 shows paid, and 3 or any other value the rating
		// text, where a finished request lands once updateStatus has capped it at 3.
		switch (status) {
		case 0:
			return context.getString(R.string.grab_now);
		case 1:
			return context.getString(R.string.go_pay);
		case 2:
			return context.getString(R.string.paid);
		default:
			return context.getString(R.string.busi_order_pay_ev);
		}
	}
}
