/*
 * Shows a car group's members from the list carried in the screen's bundle, each with a display
 * name and a face image built from the user id, face version and region. When the bundle's flag is
 * "2", each row gets a check box and a tap picks that member, or clears the pick when it is
 * already chosen, so at most one member is selected and getSelectedMember returns it.
 * hasJoinedGroup checks whether the signed-in user's id appears among the members.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;

/**
 * The members of a car group (the list the screen filters): name (memo name first) and head.
 * With flag "2" (the owner appoints a manager) one member can be chosen.
 *
 * The bundle carries "groupMembers" (the shown list), "group_id", "is_leader" and "flag".
 */
public class GroupMemberAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private final ArrayList<FriendInfo> members;
	private final String groupId;
	private final boolean choosing;
	private FriendInfo selected;

	@SuppressWarnings("unchecked")
	public GroupMemberAdapter(Context context, FinalBitmap bitmapLoader, Bundle bundle) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
		// The bundle's list is used as the adapter's own list, so getMembers returns that same
		// object.
		ArrayList<FriendInfo> list = (ArrayList<FriendInfo>) bundle.getSerializable("groupMembers");
		// A missing list becomes an empty one, so getCount and the loops never meet null.
		this.members = list == null ? new ArrayList<FriendInfo>() : list;
		this.groupId = bundle.getString("group_id");
		// Choosing is on only for the exact string "2"; a null or other flag gives a read-only
		// list.
		this.choosing = "2".equals(bundle.getString("flag"));
	}

	/** The members shown. */
	public ArrayList<FriendInfo> getMembers() {
		return members;
	}

	/** Whether the user is one of the members (then the group's chat is theirs to open). */
	public boolean hasJoinedGroup() {
		// The signed-in user's id; without one the user counts as not joined.
		String me = ServiceLocator.get(UserLogic.class).getUserId();
		if (me == null) {
			return false;
		}
		for (FriendInfo member : members) {
			// Members are matched by user id; a member with a null id never matches.
			if (me.equals(member.getUser_id())) {
				return true;
			}
		}
		return false;
	}

	/** The member chosen to be appointed, or null. */
	public FriendInfo getSelectedMember() {
		return selected;
	}

	public String getGroupId() {
		return groupId;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_select_friends_item, null);
			convertView.findViewById(R.id.item_title).setVisibility(View.GONE);
		}
		final FriendInfo member = getItem(position);
		// An empty or null memo name falls back to the nickname, which may itself be null.
		String name = member.getMemoname() != null && member.getMemoname().length() > 0
				? member.getMemoname() : member.getNick_name();
		((TextView) convertView.findViewById(R.id.item_name)).setText(name);
		ImageView head = (ImageView) convertView.findViewById(R.id.item_head_image);
		head.setImageResource(R.drawable.square_default_head);
		// With no loader given, the default head stays.
		if (bitmapLoader != null) {
			bitmapLoader.display(head, FaceUrlUtils.buildFaceUrl(member.getUser_id(), member.getFace_ver(), member.getReg_zone()));
		}
		CheckBox box = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
		box.setVisibility(choosing ? View.VISIBLE : View.GONE);
		// The check follows `selected` by object identity, so redrawing makes only the chosen
		// member's box appear checked.
		box.setChecked(member == selected);
		if (choosing) {
			View.OnClickListener choose = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap toggles: tapping the chosen member clears the choice, and tapping
					// another member moves it, so one pick at most; the redraw unchecks the
					// previous box.
					selected = member == selected ? null : member;
					notifyDataSetChanged();
				}
			};
			// Both the row and the box take the tap; the box's own toggle is overwritten by the
			// redraw from `selected`.
			convertView.setOnClickListener(choose);
			box.setOnClickListener(choose);
		}
		return convertView;
	}
}
