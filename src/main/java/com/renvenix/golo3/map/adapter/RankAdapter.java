/*
 * Binds RankInfo rows into map_rank_item views for the friends' ranking. The screen fills it with
 * setRankList for a new query and appendRankList for later pages. getView formats each row's value
 * by the type current at drawing time, so setType should come first. The index passed to the
 * constructor decides whether the likes column shows; it shows only for tab 0. The static
 * isTopThree helper is shared with the group ranking adapter.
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
 * The driving ranking among friends, one row per driver: place (the first three highlighted),
 * head picture, nickname, the ranked value in the unit of the ranking type (5 time, 6 mileage,
 * 10 amount, 11 speed, 12 activity, 13 driving habit, otherwise fuel use) and, on the day tab,
 * the likes.
 */
public class RankAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap finalBitmap;
	/**
	 * The tab index is fixed at construction: 0 shows the likes column, any other value hides it.
	 */
	private final int index;
	private final List<RankInfo> ranks = new ArrayList<RankInfo>();
	/**
	 * The ranking type code is read by formatData on every getView. setType does not notify the
	 * list, so rows already drawn keep their old units until the next redraw.
	 */
	private int type;
	private String kind;
	private String date;
	private boolean loading;

	public RankAdapter(Context context, FinalBitmap finalBitmap, int index) {
		this.context = context;
		this.finalBitmap = finalBitmap;
		this.index = index;
	}

	public void clear() {
		ranks.clear();
		notifyDataSetChanged();
	}

	/** Set while a like is being sent, so rows are not tapped twice. */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setType(int type, String kind) {
		this.type = type;
		this.kind = kind;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRankList(List<RankInfo> list) {
		ranks.clear();
		// Replacing goes through append, so both paths clear the loading flag and notify the list
		// once.
		appendRankList(list);
	}

	public void appendRankList(List<RankInfo> list) {
		if (list != null) {
			ranks.addAll(list);
		}
		// Any arriving page, even a null one, ends the loading state.
		loading = false;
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
		// Ranks "1" to "3" get the orange background; every other rank string, null included, gets
		// grey.
		num.setBackgroundColor(Color.parseColor(isTopThree(info.getRank()) ? "#fe6e0e" : "#6e6e6e"));
		ImageView head = (ImageView) convertView.findViewById(R.id.rank_item_head);
		// A row without a thumb, or without a loader, has its picture cleared, so a recycled view
		// does not keep the previous driver's head.
		if (info.getThumb() != null && finalBitmap != null) {
			finalBitmap.display(head, info.getThumb());
		} else {
			head.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.rank_item_name)).setText(info.getNick_name());
		((TextView) convertView.findViewById(R.id.rank_item_data)).setText(formatData(context, type, info.getData()));
		TextView support = (TextView) convertView.findViewById(R.id.rank_item_support);
		// Visibility is set on every row, so recycled views always match this adapter's tab.
		support.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		support.setText(String.valueOf(info.getSupport_count()));
		return convertView;
	}

	static boolean isTopThree(String rank) {
		return "1".equals(rank) || "2".equals(rank) || "3".equals(rank);
	}

	/** The ranked value of a friends' ranking type in its unit; a missing value is 0. */
	static String formatData(Context context, int type, String data) {
		// Null, the literal text "null" and the empty string all count as no value.
		if (data == null || "null".equals(data) || data.length() == 0) {
			return "0";
		}
		try {
			// Parsing comes first for every type, type 5 included, so a non-numeric value lands in
			// the catch and is shown exactly as received.
			float value = Float.valueOf(data);
			switch (type) {
			case 5:
				return DateUtils.formatTotalTime(data);
			case 6:
				return DistanceFormatter.decimalFormat.format(value) + context.getString(R.string.car_monitor_mileage_unit);
			case 10:
				return "￥" + DistanceFormatter.currencyFormat.format(value);
			case 11:
				return DistanceFormatter.decimalFormat.format(value) + "km/h";
			case 12:
				return DistanceFormatter.decimalFormat.format(value);
			case 13:
				// Driving-habit scores are capped at 100; for example "120" shows as the formatted
				// 100 followed by %.
				return DistanceFormatter.decimalFormat.format(Math.min(value, 100f)) + "%";
			default:
				return DistanceFormatter.decimalFormat.format(value)
						+ context.getString(R.string.car_monitor_oil_instantaneous_unit);
			}
		} catch (NumberFormatException e) {
			return data;
		}
	}
}
