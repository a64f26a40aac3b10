/*
 * Backs the message-reminder settings: an expandable list whose groups are reminder types and
 * whose children are their sub-items, each drawn as a CheckBox. The on/off state lives in two
 * lists that setData builds in the same order as the data: one Boolean per group and one inner
 * list per group's children. Each value is seeded from the entity's status, where "1" means on.
 * Toggling a box only updates those lists, which the caller reads back through getGroupChecked and
 * getChildChecked; the entities' own status fields stay as they were.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.interfaces.car.archives.model.MsgRemindEntity;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒设置：分组为提醒项，子项为其细项，每项一个开关；开关状态按位置保存在 getGroupChecked / getChildChecked 中，
 * 初始为服务器给出的 status（"1" 为开）。
 */
public class MsgRemindAdapter extends BaseExpandableListAdapter {
	private Context mcontext;
	private List<MsgRemindEntity> items;
	/**
	 * Parallel to items by index; setData replaces it together with childChecked.
	 */
	private List<Boolean> groupChecked = new ArrayList<Boolean>();
	private List<List<Boolean>> childChecked = new ArrayList<List<Boolean>>();

	public MsgRemindAdapter(Context context, List<MsgRemindEntity> items) {
		this.mcontext = context;
		setData(items);
	}

	/**
	 * Rebuilds both state lists from scratch, so toggles made before the call are lost. For a
	 * group with status "1" and sub-items with statuses "0" and "1", groupChecked gets true and
	 * childChecked gets [false, true]. A null list gives two empty state lists and no groups.
	 */
	public void setData(List<MsgRemindEntity> items) {
		this.items = items;
		groupChecked = new ArrayList<Boolean>();
		childChecked = new ArrayList<List<Boolean>>();
		for (int i = 0; items != null && i < items.size(); i++) {
			MsgRemindEntity item = items.get(i);
			groupChecked.add("1".equals(item.getStatus()));
			List<Boolean> children = new ArrayList<Boolean>();
			// A group with a null sublist still gets an empty inner list, so childChecked keeps
			// one entry per group.
			for (int j = 0; item.getSublist() != null && j < item.getSublist().size(); j++) {
				children.add("1".equals(item.getSublist().get(j).getStatus()));
			}
			childChecked.add(children);
		}
		notifyDataSetChanged();
	}

	public List<Boolean> getGroupChecked() {
		return groupChecked;
	}

	public List<List<Boolean>> getChildChecked() {
		return childChecked;
	}

	@Override
	public int getGroupCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sublist counts as no children, matching its empty inner state list.
		List<MsgRemindEntity> sub = items.get(groupPosition).getSublist();
		return sub == null ? 0 : sub.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).getSublist().get(childPosition);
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

	/**
	 * Makes a box whose null text shows as empty, with the given checked state and a left padding
	 * chosen by the caller, so children can be indented further than groups.
	 */
	private CheckBox checkBox(String text, boolean checked, float left) {
		CheckBox box = new CheckBox(mcontext);
		box.setText(text == null ? "" : text);
		box.setChecked(checked);
		box.setPadding(WindowUtils.dip2px(left), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		// Not focusable, so the box does not take focus away from the list row.
		box.setFocusable(false);
		return box;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new box is created on every call and its state is read from groupChecked, so a redraw
		// always shows the stored value.
		CheckBox box = checkBox(items.get(groupPosition).getItem_name(), groupChecked.get(groupPosition), 10f);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes the new state at this group's index.
				groupChecked.set(groupPosition, isChecked);
			}
		});
		return box;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		MsgRemindEntity child = (MsgRemindEntity) getChild(groupPosition, childPosition);
		// This group's inner list was sized from the same sublist, so the index stays in range
		// while the data is unchanged.
		CheckBox box = checkBox(child.getItem_name(), childChecked.get(groupPosition).get(childPosition), 30f);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				childChecked.get(groupPosition).set(childPosition, isChecked);
			}
		});
		return box;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
