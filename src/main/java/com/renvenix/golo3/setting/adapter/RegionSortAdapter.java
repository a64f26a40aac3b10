/*
 * Binds SortModel rows to a view built in code, with a grey letter header above the name. The
 * header shows only on the first row of each letter, which the base SortAdapter works out from
 * getSortLetters. updateListView swaps the list and refreshes it, turning null into an empty list.
 */
package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.im.mine.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-sorted list of regions (country, province or city names) with a letter header above the
 * first row of each letter.
 */
public class RegionSortAdapter extends SortAdapter<SortModel> {

	private List<SortModel> list;

	public RegionSortAdapter(Context context, List<SortModel> list) {
		super(context);
		this.list = list == null ? new ArrayList<SortModel>() : list;
	}

	/**
	 * Shows another (e.g. filtered) list.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list == null ? new ArrayList<SortModel>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	protected String getSortLetters(int position) {
		return list.get(position).getSortLetters();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row is built once and its two TextViews are kept in a ViewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// 10 dp converted to pixels for the current screen; the header gets half of it at the
			// top and the bottom.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			holder = new ViewHolder();
			holder.catalog = new TextView(context);
			holder.catalog.setPadding(pad, pad / 2, pad, pad / 2);
			holder.catalog.setBackgroundColor(Color.parseColor("#E8E8E8"));
			holder.title = new TextView(context);
			holder.title.setPadding(pad, pad, pad, pad);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			layout.addView(holder.catalog);
			layout.addView(holder.title);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		// isFirstOfSection scans from the top for the row's letter, so it holds only while the
		// list stays sorted by letter. A recycled row must have its header hidden again, hence the
		// else branch.
		if (isFirstOfSection(position)) {
			holder.catalog.setVisibility(View.VISIBLE);
			// The section is a char value: sort letters "b" give 66, which is shown as "B".
			holder.catalog.setText(String.valueOf((char) getSectionForPosition(position)));
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(model.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView catalog;
		TextView title;
	}
}
