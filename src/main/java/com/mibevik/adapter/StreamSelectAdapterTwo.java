/*
 * The same checkbox list as StreamSelectAdapter, backed by the static map
 * StreamSelectActivityTwo.isSelected instead, and reusing that class's syncChoiced and newRow so
 * both lists build rows and keep choicedList the same way. As there, notifyDataSetChanged must
 * follow any change to the map so that choicedList is rebuilt before the redraw.
 */
package com.mibevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.expedition.BluetoothChat.StreamSelectActivityTwo;

import java.util.List;
import java.util.Map;

/**
 * 数据流选择列表（StreamSelectActivityTwo 用）：选中状态记在 StreamSelectActivityTwo.isSelected，
 * 选中的行号同时记在 choicedList。
 */
public class StreamSelectAdapterTwo extends BaseAdapter {
	private Context context;
	private List<SptStreamSelectIdItem> list;
	private List<Integer> choicedList;

	public StreamSelectAdapterTwo(List<SptStreamSelectIdItem> list, List<Integer> choicedList, Context context) {
		this.list = list;
		this.choicedList = choicedList;
		this.context = context;
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return StreamSelectActivityTwo.isSelected;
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
		// Rebuilds choicedList from this adapter's own map, not from StreamSelectActivity's.
		StreamSelectAdapter.syncChoiced(getIsSelected(), choicedList);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row's tag is the Item that newRow stored.
		StreamSelectAdapter.Item item = convertView == null ? StreamSelectAdapter.newRow(context)
				: (StreamSelectAdapter.Item) convertView.getTag();
		item.name.setText(list.get(position).getStreamSelectStr());
		Boolean checked = getIsSelected().get(position);
		item.checkBox.setChecked(checked != null && checked);
		return item.view;
	}
}
