package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌（或某品牌的车系）列表：分组为字母，子项为品牌/车系名称。checkable 时每项可勾选（多选），
 * 勾选状态按 series 中的位置保存（getBrandChecked / getSeriesChecked）。
 */
public class BrandAdapter extends BaseExpandableListAdapter {
	private Context mcontext;
	private List<CarSeries> series;
	private List<String> letters;
	private List<List<CarSeries>> groups;
	private boolean checkable;
	private List<Boolean> checked = new ArrayList<Boolean>();

	/**
	 * @param series  the brands or series in the order the checked states follow
	 * @param letters group letters; null puts everything in one group without a title
	 * @param groups  the series of each letter
	 */
	public BrandAdapter(Context context, List<CarSeries> series, List<String> letters, List<List<CarSeries>> groups,
			boolean checkable) {
		this.mcontext = context;
		this.series = series;
		this.checkable = checkable;
		if (letters == null) {
			this.letters = new ArrayList<String>();
			this.letters.add("");
			this.groups = new ArrayList<List<CarSeries>>();
			this.groups.add(series);
		} else {
			this.letters = letters;
			this.groups = groups;
		}
		for (int i = 0; i < series.size(); i++) {
			checked.add(false);
		}
	}

	/**
	 * A list grouped by the series' sort keys (first letter, "#" for the rest), in the order the
	 * sorted series come; the side bar picks a group through getPositionForSection. checkMode and
	 * mode are the picker's modes: 0 is a plain list, any other checkMode lets the items be ticked.
	 */
	public BrandAdapter(Context context, List<CarSeries> series, com.renvenix.golo3.view.SideBar sideBar, int checkMode,
			int mode) {
		this(context, series, lettersOf(series), groupsOf(series), checkMode != 0);
	}

	private static List<String> lettersOf(List<CarSeries> series) {
		List<String> letters = new ArrayList<String>();
		for (CarSeries item : series) {
			String key = item.getSortKey();
			if (!letters.contains(key)) {
				letters.add(key);
			}
		}
		return letters;
	}

	private static List<List<CarSeries>> groupsOf(List<CarSeries> series) {
		List<String> letters = lettersOf(series);
		List<List<CarSeries>> groups = new ArrayList<List<CarSeries>>();
		for (int i = 0; i < letters.size(); i++) {
			groups.add(new ArrayList<CarSeries>());
		}
		for (CarSeries item : series) {
			groups.get(letters.indexOf(item.getSortKey())).add(item);
		}
		return groups;
	}

	/** The group whose letter starts with this character, or -1. */
	public int getPositionForSection(char section) {
		for (int i = 0; i < letters.size(); i++) {
			if (letters.get(i).length() > 0 && Character.toUpperCase(letters.get(i).charAt(0)) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	public List<Boolean> getBrandChecked() {
		return checked;
	}

	public List<Boolean> getSeriesChecked() {
		return checked;
	}

	/** Ticks or unticks a brand (checkable lists only). */
	public void toggle(CarSeries item) {
		int index = series.indexOf(item);
		if (index >= 0) {
			checked.set(index, !checked.get(index));
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return letters.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return letters.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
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
		TextView text = new TextView(mcontext);
		text.setPadding(WindowUtils.dip2px(10f), WindowUtils.dip2px(2f), 0, WindowUtils.dip2px(2f));
		text.setText(letters.get(groupPosition));
		if (letters.get(groupPosition).length() == 0) {
			text.setVisibility(View.GONE);
		}
		return text;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CarSeries item = groups.get(groupPosition).get(childPosition);
		if (checkable) {
			CheckBox box = new CheckBox(mcontext);
			box.setText(item.getCarSeriesName());
			int index = series.indexOf(item);
			box.setChecked(index >= 0 && checked.get(index));
			box.setClickable(false);
			box.setFocusable(false);
			return box;
		}
		TextView text = new TextView(mcontext);
		text.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		text.setText(item.getCarSeriesName());
		return text;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
