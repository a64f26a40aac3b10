/*
 * Lists stream-select items as rows with a checkbox and a name, reading each row's checked state
 * from the static map StreamSelectActivity.isSelected, keyed by position. That map is shared state
 * held by the activity, so whoever changes it must call notifyDataSetChanged, which first rebuilds
 * choicedList from the map and then redraws. newRow builds rows in code and syncChoiced rebuilds
 * the list; StreamSelectAdapterTwo reuses both with its own map.
 */
package com.mibevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.expedition.BluetoothChat.StreamSelectActivity;

import java.util.List;
import java.util.Map;

/**
 * 数据流选择列表：每行一个复选框和数据流名称。选中状态记在 StreamSelectActivity.isSelected，
 * 选中的行号同时记在 choicedList。
 */
public class StreamSelectAdapter extends BaseAdapter {
	private Context context;
	private List<SptStreamSelectIdItem> list;
	private List<Integer> choicedList;

	public StreamSelectAdapter(List<SptStreamSelectIdItem> list, List<Integer> choicedList, Context context) {
		this.list = list;
		this.choicedList = choicedList;
		this.context = context;
	}

	public static Map<Integer, Boolean> getIsSelected() {
		// Returns the activity's map itself, so changes made through it are seen by the activity
		// as well.
		return StreamSelectActivity.isSelected;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding first keeps choicedList equal to the positions mapped to true at each redraw;
		// their order follows the map's iteration order.
		syncChoiced(getIsSelected(), choicedList);
		super.notifyDataSetChanged();
	}

	static void syncChoiced(Map<Integer, Boolean> selected, List<Integer> choiced) {
		// A null list is left alone; entries that are false or null are not added.
		if (choiced == null) {
			return;
		}
		choiced.clear();
		for (Map.Entry<Integer, Boolean> e : selected.entrySet()) {
			if (Boolean.TRUE.equals(e.getValue())) {
				choiced.add(e.getKey());
			}
		}
	}

	static Item newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		Item item = new Item();
		item.checkBox = new CheckBox(context);
		// The checkbox takes neither clicks nor focus, so taps reach the list row and the box only
		// mirrors the map.
		item.checkBox.setClickable(false);
		item.checkBox.setFocusable(false);
		item.name = new TextView(context);
		row.addView(item.checkBox);
		row.addView(item.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The tag holds the Item, so getView can reuse a recycled row without building it again.
		row.setTag(item);
		item.view = row;
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = convertView == null ? newRow(context) : (Item) convertView.getTag();
		item.name.setText(list.get(position).getStreamSelectStr());
		// Positions with no entry in the map show unchecked.
		Boolean checked = getIsSelected().get(position);
		item.checkBox.setChecked(checked != null && checked);
		return item.view;
	}

	/** 一行：复选框和名称 */
	public static class Item {
		public CheckBox checkBox;
		public TextView name;
		View view;
	}
}
