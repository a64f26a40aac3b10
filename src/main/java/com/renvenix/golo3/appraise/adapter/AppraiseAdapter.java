/*
 * Backs a list of ratings with the adapter's own copy of the items. setData replaces that copy and
 * notifies the list. getView fills a two-line platform row with the rater's nickname and level on
 * top and the rating text below.
 */
package com.renvenix.golo3.appraise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;

import java.util.ArrayList;
import java.util.List;

/**
 * Ratings of one shop or technician for one kind of service: who rated, the stars and the words.
 */
public class AppraiseAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap finalBitmap;
	/**
	 * The adapter's own copy of the shown items. setData copies into it, so later changes to the
	 * caller's list do not reach the adapter until setData is called again.
	 */
	private final List<TypeAppraise> items = new ArrayList<TypeAppraise>();

	public AppraiseAdapter(Context context, FinalBitmap finalBitmap) {
		this.context = context;
		this.finalBitmap = finalBitmap;
	}

	/** Shows these items instead of the current ones. */
	public void setData(List<TypeAppraise> data) {
		items.clear();
		// A null list leaves the adapter empty instead of throwing.
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TypeAppraise getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and change whenever setData
		// reorders the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TypeAppraise item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text(item.getNickName()) + "  " + item.getLevel());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(text(item.getContent()));
		return convertView;
	}

	/**
	 * Turns null into an empty string, so a missing field shows nothing instead of the word null
	 * that string concatenation would produce.
	 */
	static String text(String value) {
		return value == null ? "" : value;
	}
}
