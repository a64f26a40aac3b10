/*
 * Binds a list of favourites to rows of the platform's two-line simple_list_item_2 layout. The top
 * line holds the title chosen by titleOf and the bottom line the item's type string, or an empty
 * string when the type is null. getCount reports 0 for a null list. pause and destroy set the
 * paused flag and resume clears it; only isPaused reads the flag.
 */
package com.renvenix.golo3.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;

import java.util.List;

/**
 * Rows of the other favourites (reports, tracks, services, orders, events, goods, posts): the
 * title the item carries for its type, over the type.
 */
public class FavoriteListAdapter extends BaseAdapter {

	private final Context context;
	private final List<FavorParent> favorites;
	private boolean paused;

	public FavoriteListAdapter(Context context, List<FavorParent> favorites) {
		this.context = context;
		this.favorites = favorites;
	}

	@Override
	public int getCount() {
		return favorites == null ? 0 : favorites.size();
	}

	@Override
	public FavorParent getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, and only a missing one is inflated. Passing false
			// leaves attaching the row to the list view.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		FavorParent item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(titleOf(item));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getType() == null ? "" : item.getType());
		return convertView;
	}

	/**
	 * Tries each source in turn and moves on when the value is null or empty: the report's text
	 * (only for type "report" with a report item), then the item's text, then its remark, and
	 * finally an empty string. For example, type "track" with text "" and remark "A" gives "A".
	 */
	private static String titleOf(FavorParent item) {
		String title = null;
		ReportItem report = item.getReportItem();
		if ("report".equals(item.getType()) && report != null) {
			title = report.getText();
		}
		if (title == null || title.length() == 0) {
			title = item.getText();
		}
		if (title == null || title.length() == 0) {
			title = item.getRemark();
		}
		return title == null ? "" : title;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		// Asks the list to rebuild its rows from the current contents of favorites.
		notifyDataSetChanged();
	}

	public boolean isPaused() {
		return paused;
	}

	public void destroy() {
		paused = true;
	}
}
