/*
 * Shows fault codes in an expandable list: each ReportCountFaultCode is a group and its sublist
 * holds the children. The group title takes the system name from the first child and the count
 * from the group, falling back to the child count when the group's count is null. Child rows use
 * FaultCodeListAdapter.describe, so both adapters format codes the same way. setData replaces the
 * list and redraws.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 故障码按系统分组：分组为系统（名称及次数），子项为故障码及其说明。
 */
public class FaultCodeGroupAdapter extends BaseExpandableListAdapter {
	private Context mcontext;
	private List<ReportCountFaultCode> groups;

	public FaultCodeGroupAdapter(Context context, List<ReportCountFaultCode> groups) {
		this.mcontext = context;
		this.groups = groups;
	}

	public void setData(List<ReportCountFaultCode> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// A null list shows no groups.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ReportCountFaultCode.ReportCountFaultCodeItem> items = groups.get(groupPosition).getSublist();
		// A null sublist gives zero children, so the list never asks getChild for one.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getSublist().get(childPosition);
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
	 * Shared by group and child rows. left is the indent in dp (15 for groups, 30 for children)
	 * and is applied only when the view is first created.
	 */
	private TextView textView(View convertView, float left) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(mcontext);
			text.setPadding(WindowUtils.dip2px(left), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		}
		return text;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView text = textView(convertView, 15f);
		ReportCountFaultCode group = groups.get(groupPosition);
		String system = "";
		// The system name comes only from the first child. A null or empty sublist, or a null
		// sub_sys on that child, leaves the name blank.
		if (group.getSublist() != null && !group.getSublist().isEmpty() && group.getSublist().get(0).getSub_sys() != null) {
			system = group.getSublist().get(0).getSub_sys();
		}
		// For example, sub_sys "Engine" with count 3 shows "Engine (3)", and a null count with two
		// children shows "Engine (2)".
		text.setText(system + " (" + (group.getCount() == null ? getChildrenCount(groupPosition) : group.getCount()) + ")");
		return text;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView text = textView(convertView, 30f);
		ReportCountFaultCode.ReportCountFaultCodeItem item = (ReportCountFaultCode.ReportCountFaultCodeItem) getChild(groupPosition,
				childPosition);
		text.setText(FaultCodeListAdapter.describe(item));
		return text;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
