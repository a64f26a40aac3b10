package com.mibevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.mibevik.entity.SptExDataStreamIdItem;

import java.util.ArrayList;

/**
 * 数据流列表：名称、数值、单位
 */
public class DataStreamAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SptExDataStreamIdItem> list = new ArrayList<SptExDataStreamIdItem>();

	public DataStreamAdapter(ArrayList<SptExDataStreamIdItem> list, Context context) {
		this.context = context;
		this.list = list == null ? new ArrayList<SptExDataStreamIdItem>() : list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public void refresh(ArrayList<SptExDataStreamIdItem> list) {
		this.list = list == null ? new ArrayList<SptExDataStreamIdItem>() : list;
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.stream_item, null);
			vh.one = (TextView) convertView.findViewById(R.id.oneText);
			vh.two = (TextView) convertView.findViewById(R.id.twoText);
			vh.three = (TextView) convertView.findViewById(R.id.threeText);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SptExDataStreamIdItem item = list.get(position);
		vh.one.setText(text(item.getStreamTextIdContent()));
		vh.two.setText(text(item.getStreamStr()));
		vh.three.setText(text(item.getStreamState()));
		return convertView;
	}

	class ViewHolder {
		TextView one;
		TextView two;
		TextView three;
	}
}
