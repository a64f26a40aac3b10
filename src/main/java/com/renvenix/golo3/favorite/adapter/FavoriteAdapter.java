package com.renvenix.golo3.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;

import java.util.List;

/**
 * Rows of the chat favourites (text, picture, voice, file, location, card, link, news, video):
 * the favourite's text, or its remark, over its type. Holds the caller's list itself, so a
 * change of that list shows after notifyDataSetChanged.
 */
public class FavoriteAdapter extends BaseAdapter {

	private final Context context;
	private final List<FavorParent> favorites;
	private boolean paused;

	public FavoriteAdapter(Context context, List<FavorParent> favorites) {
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		FavorParent item = getItem(position);
		String text = item.getText();
		if (text == null || text.length() == 0) {
			text = item.getRemark();
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text == null ? "" : text);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getType() == null ? "" : item.getType());
		return convertView;
	}

	/** The list is off screen: no work until resume. */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		notifyDataSetChanged();
	}

	public boolean isPaused() {
		return paused;
	}

	/** The screen is gone: the rows are dropped. */
	public void release() {
		paused = true;
	}
}
