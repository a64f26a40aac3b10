/*
 * Binds car-group ranking rows into the same map_rank_item layout as the friends' ranking. It
 * borrows that adapter's top-three colouring but always hides the likes column. Pages accumulate
 * through setData, and only clear empties the list. The value text is formatted by the type given
 * with setRankType, which uses group codes (4, 8, 16 and so on) that differ from the friends'
 * codes.
 */
package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A car group's ranking, one row per member: place, head picture, nickname and the ranked value
 * in the unit of the group ranking type (8 fuel use, 4 active time, 16 speed, 32 fuel cost,
 * 64 driving habit, 128 activity, otherwise mileage).
 */
public class RankListAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private final List<RankInfo> ranks = new ArrayList<RankInfo>();
	/**
	 * The group ranking code is read on each getView. setRankType does not redraw, so set it
	 * before data arrives.
	 */
	private int rankType;
	private String kind;

	public RankListAdapter(Context context, FinalBitmap bitmapLoader) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
	}

	public void clear() {
		ranks.clear();
		notifyDataSetChanged();
	}

	public void setRankType(int rankType, String kind) {
		this.rankType = rankType;
		this.kind = kind;
	}

	/** Adds a page of members (the fragment clears the list before the first page). */
	public void setData(List<RankInfo> list) {
		if (list != null) {
			// This appends rather than replaces, so passing the same page twice lists its members
			// twice.
			ranks.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.map_rank_item, parent, false);
		}
		RankInfo info = ranks.get(position);
		TextView num = (TextView) convertView.findViewById(R.id.rank_item_num);
		num.setText(info.getRank());
		// Uses the friends' adapter's rule: only ranks "1", "2" and "3" are orange.
		num.setBackgroundColor(Color.parseColor(RankAdapter.isTopThree(info.getRank()) ? "#fe6e0e" : "#6e6e6e"));
		ImageView head = (ImageView) convertView.findViewById(R.id.rank_item_head);
		if (info.getThumb() != null && bitmapLoader != null) {
			bitmapLoader.display(head, info.getThumb());
		} else {
			// Clearing the picture keeps a recycled row from showing the previous member's head.
			head.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.rank_item_name)).setText(info.getNick_name());
		((TextView) convertView.findViewById(R.id.rank_item_data)).setText(formatData(info.getData()));
		// Group rankings have no likes, so the column is hidden on every row, recycled ones
		// included.
		convertView.findViewById(R.id.rank_item_support).setVisibility(View.GONE);
		return convertView;
	}

	private String formatData(String data) {
		// Null, "null" and the empty string all show as 0.
		if (data == null || "null".equals(data) || data.length() == 0) {
			return "0";
		}
		try {
			// A value that does not parse is returned unchanged, whatever the type.
			float value = Float.valueOf(data);
			switch (rankType) {
			case 8:
				return DistanceFormatter.decimalFormat.format(value)
						+ context.getString(R.string.car_monitor_oil_instantaneous_unit);
			case 4:
				return DateUtils.formatTotalTime(data);
			case 16:
				return DistanceFormatter.decimalFormat.format(value) + "km/h";
			case 32:
				return "￥" + DistanceFormatter.currencyFormat.format(value);
			case 64:
				// Habit scores above 100 show as 100; for example "105" gives the formatted 100
				// followed by %.
				return DistanceFormatter.decimalFormat.format(Math.min(value, 100f)) + "%";
			case 128:
				return DistanceFormatter.decimalFormat.format(value);
			default:
				// Any code not listed shows as mileage, including 0, the value before setRankType
				// is first called.
				return DistanceFormatter.decimalFormat.format(value) + context.getString(R.string.car_monitor_mileage_unit);
			}
		} catch (NumberFormatException e) {
			return data;
		}
	}
}
