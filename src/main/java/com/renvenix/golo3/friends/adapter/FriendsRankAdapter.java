/*
 * Binds FriendsRankEntity rows and sends likes through GroupRankRequest with the shown list, the
 * row's position, today's date and the rank type set by setRankType. One flag, supportEnabled,
 * guards every like button of the adapter: the first tap clears it and only setSupportEnabled sets
 * it again.
 */
package com.renvenix.golo3.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the friend ranking: place, head, name, the ranked figure and the likes; a tap on the
 * likes likes that friend's place (once, until the answer re-enables it).
 */
public class FriendsRankAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private List<FriendsRankEntity> list = new ArrayList<FriendsRankEntity>();
	private int rankType;
	private String kind;
	private String filterKey;
	/**
	 * Shared by all rows: while false, taps on any like button do nothing.
	 */
	private boolean supportEnabled = true;

	public FriendsRankAdapter(Context context, FinalBitmap bitmapLoader) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
	}

	public void setRankType(int rankType, String kind) {
		this.rankType = rankType;
		this.kind = kind;
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}

	public void setSupportEnabled(boolean enabled) {
		supportEnabled = enabled;
	}

	public void setList(List<FriendsRankEntity> list) {
		// Null becomes an empty list so getCount never fails; the list is then redrawn.
		this.list = list == null ? new ArrayList<FriendsRankEntity>() : list;
		notifyDataSetChanged();
	}

	/** The list after a like: same rows, new counts. */
	public void updateList(List<FriendsRankEntity> list) {
		setList(list);
	}

	public void clear() {
		list = new ArrayList<FriendsRankEntity>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FriendsRankEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.map_rank_item, parent, false);
		}
		FriendsRankEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.rank_item_num)).setText(entity.getRank());
		ImageView head = (ImageView) convertView.findViewById(R.id.rank_item_head);
		// No face url clears the image so a recycled row does not show another friend's head.
		if (entity.getFace_url() != null) {
			bitmapLoader.display(head, entity.getFace_url());
		} else {
			head.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.rank_item_name)).setText(entity.getNick_name());
		String data = entity.getStr_car_data();
		((TextView) convertView.findViewById(R.id.rank_item_data)).setText("null".equals(data) ? "" : data);
		TextView support = (TextView) convertView.findViewById(R.id.rank_item_support);
		support.setText(entity.getCount());
		support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!supportEnabled) {
					return;
				}
				// Cleared before the request so a second tap cannot send a second like before
				// setSupportEnabled(true) is called.
				supportEnabled = false;
				// Date as four-digit year, month and day joined by dashes; Locale.US keeps the
				// digits ASCII whatever the device language.
				String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
				// Gets the whole list and the row position rather than the entity, together with
				// the rank type last set by setRankType.
				GroupRankRequest.getInstance(context).supportFriendRank(list, position, date, rankType);
			}
		});
		return convertView;
	}
}
