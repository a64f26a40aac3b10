/*
 * Feeds an ExpandableListView from diagnosed system modules, one group per module and one child
 * per fault item. All rows are built in code by newText. Group and child views are reused only
 * when the recycled view has the expected type. A null module list or a null fault list is treated
 * as empty, so the counts never fail on missing data.
 */
package com.renvenix.golo3.report.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.statistication.model.DiagFaultItem;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagSystemModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码统计：每组是一个车系统（组标题为系统类型），组内每行是一个故障码名称和说明。
 */
public class FaultCodeExpandableAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<DiagSystemModule> modules;

	public FaultCodeExpandableAdapter(Context context, List<DiagSystemModule> modules) {
		this.context = context;
		// Keeps the caller's list as it is; only a null becomes an empty list.
		this.modules = modules != null ? modules : new ArrayList<DiagSystemModule>();
	}

	/**
	 * Shared by getChildrenCount and getChild, so a module with null fault items reports 0
	 * children instead of throwing.
	 */
	private List<DiagFaultItem> items(int groupPosition) {
		List<DiagFaultItem> items = modules.get(groupPosition).getFaultItems();
		return items != null ? items : new ArrayList<DiagFaultItem>();
	}

	@Override
	public int getGroupCount() {
		return modules.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return items(groupPosition).size();
	}

	@Override
	public DiagSystemModule getGroup(int groupPosition) {
		return modules.get(groupPosition);
	}

	@Override
	public DiagFaultItem getChild(int groupPosition, int childPosition) {
		return items(groupPosition).get(childPosition);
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
		// Ids are plain positions, so they are not stable when the list changes.
		return false;
	}

	private TextView newText(float sp, int color, int padLeft) {
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		text.setTextColor(color);
		// padLeft multiplies the base pad. At a density of 2 the pad is 20 px, so a group title
		// (3) gets 60 px on the left and a child line (4) gets 80 px, which indents children under
		// their group.
		text.setPadding(padLeft * pad, pad, pad, pad);
		return text;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reused only if it is a TextView; otherwise a new title is made with 16 sp black text.
		TextView title = convertView instanceof TextView ? (TextView) convertView : newText(16, Color.BLACK, 3);
		DiagSystemModule module = modules.get(groupPosition);
		title.setText(module.getSystemType() != null ? module.getSystemType().toString() : "");
		return title;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LinearLayout row;
		// A child row is a vertical LinearLayout holding exactly two TextViews, the code name at
		// index 0 and the detail at index 1, which getChildAt below depends on.
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(newText(15, Color.BLACK, 4));
			row.addView(newText(13, Color.DKGRAY, 4));
		}
		DiagFaultItem item = getChild(groupPosition, childPosition);
		((TextView) row.getChildAt(0)).setText(item.getCodeName());
		((TextView) row.getChildAt(1)).setText(item.getCodeDetail());
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
