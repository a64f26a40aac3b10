/*
 * Feeds an expandable list of maintenance cycles: each group is a maintenance category and each
 * child is an item with its interval. Group rows come from the maintenance_cycle_group layout,
 * with an arrow that flips with the expanded state. Child rows are plain TextViews whose text is
 * built from the item's name, mileage and time. setData swaps the whole group list and refreshes
 * the view. Ids are just positions, so hasStableIds reports false.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 保养周期：分组为保养类别，子项为保养项目及其周期（里程、时间）。
 */
public class MaintenanceCycleAdapter extends BaseExpandableListAdapter {
	private Context mcontext;
	private List<MaintenanceCycleGroup> groups;

	public MaintenanceCycleAdapter(Context context, List<MaintenanceCycleGroup> groups) {
		this.mcontext = context;
		this.groups = groups;
	}

	/**
	 * Replaces the list reference and notifies the view; a null list shows no groups.
	 */
	public void setData(List<MaintenanceCycleGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null child list has no children; groups itself is non-null whenever
		// getGroupCount was above zero.
		List<MaintenanceCycleChild> children = groups.get(groupPosition).getChilditem();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group's child list is non-null, which holds for any position below
		// getChildrenCount.
		return groups.get(groupPosition).getChilditem().get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.maintenance_cycle_group, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.group_name);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.image_arrow);
		name.setText(groups.get(groupPosition).getmGroupName());
		// The arrow points up while the group is open and down while it is closed.
		arrow.setImageResource(isExpanded ? R.drawable.pull_up : R.drawable.pull_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled child view is reused as the TextView it was created as below; only a new one
		// gets its padding set.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(mcontext);
			text.setPadding(WindowUtils.dip2px(25f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		}
		MaintenanceCycleChild child = (MaintenanceCycleChild) getChild(groupPosition, childPosition);
		// Example: name "Oil", mileage "5000", time "6" and unit "2" become "Oil  5000km  6"
		// followed by the months string. An empty mileage or time is left out together with its
		// two-space gap.
		StringBuilder sb = new StringBuilder(child.getmChildName() == null ? "" : child.getmChildName());
		if (!StringUtils2.isEmpty(child.getMileage())) {
			sb.append("  ").append(child.getMileage()).append("km");
		}
		if (!StringUtils2.isEmpty(child.getTime())) {
			// Time unit "1" picks the year string; any other value, including null, picks the
			// months string.
			sb.append("  ").append(child.getTime()).append(
					mcontext.getString("1".equals(child.getTime_unit()) ? R.string.maintenance_year_sing : R.string.maintenance_months));
		}
		text.setText(sb.toString());
		return text;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
