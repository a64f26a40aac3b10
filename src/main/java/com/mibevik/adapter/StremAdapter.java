/*
 * Shows a list of SptActiveTestStream entries in an AdapterView, one row per entry with its
 * data-stream content, value string and unit as trimmed text. refresh swaps in a new list and asks
 * for a redraw, and getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.mibevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.mibevik.entity.SptActiveTestStream;

import java.util.ArrayList;

public class StremAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor always replaces this initial empty list with the caller's list.
	 */
	private  ArrayList<SptActiveTestStream> activeTestList=new ArrayList<SptActiveTestStream>();
	
	public StremAdapter(Context context,ArrayList<SptActiveTestStream> activeTestList) {
		this.context = context;
		this.activeTestList=activeTestList;
		inflater= LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		if (activeTestList.size()>0) {
			return activeTestList.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return activeTestList.get(position);
	}


	public void refresh(ArrayList<SptActiveTestStream>  list) {
		// The caller's list reference is stored as is, and notifyDataSetChanged makes the view
		// query getCount and getView again.
		this.activeTestList=list;
		this.notifyDataSetChanged();
	}
	


	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated and its three TextViews are looked up only when no recycled view is
		// offered. A recycled row already carries its holder in the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView =inflater.inflate(R.layout.stream_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.oneText);
			vh.value = (TextView)convertView.findViewById(R.id.twoText);
			vh.units=(TextView)convertView.findViewById(R.id.threeText);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.name.setText(activeTestList.get(position).getDataStreamContent().trim());
		vh.value.setText(activeTestList.get(position).getDataStreamStr().trim());
		vh.units.setText(activeTestList.get(position).getUnit().trim());
		return convertView;
	}
	
	class ViewHolder {
		TextView name;
		TextView value;
		TextView units;

	}
	

}
