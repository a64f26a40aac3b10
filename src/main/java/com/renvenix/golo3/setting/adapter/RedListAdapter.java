package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.mine.model.RedItem;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of red packets (campaign packets, cash records): the packet's picture, its name, amount and
 * time. The pictures load through the adapter's image loader, which the list pauses while it
 * scrolls and the page pauses with it.
 */
public class RedListAdapter extends BaseAdapter {

	private final Context context;
	private List<RedItem> items;
	private final FinalBitmap imageLoader;

	public RedListAdapter(Context context, List<RedItem> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<RedItem>() : items;
		this.imageLoader = new FinalBitmap(context);
	}

	public void setData(List<RedItem> items) {
		this.items = items == null ? new ArrayList<RedItem>() : items;
		notifyDataSetChanged();
	}

	public FinalBitmap getImageLoader() {
		return imageLoader;
	}

	/** The page is paused: picture loads wait. */
	public void pause() {
		imageLoader.onPause();
	}

	public void onPause() {
		pause();
	}

	/** The page is back: picture loads go on. */
	public void onResume() {
		imageLoader.onResume();
	}

	/** The page is closed: the rows go and picture loads stop. */
	public void onDestroy() {
		items = new ArrayList<RedItem>();
		notifyDataSetChanged();
		imageLoader.exitTasksEarly(true);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			ImageView image = new ImageView(context);
			image.setId(android.R.id.icon);
			int size = (int) (48 * context.getResources().getDisplayMetrics().density);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			TextView text = new TextView(context);
			text.setId(android.R.id.text1);
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView amount = new TextView(context);
			amount.setId(android.R.id.text2);
			row.addView(amount);
		}
		RedItem item = items.get(position);
		ImageView image = (ImageView) row.findViewById(android.R.id.icon);
		if (!StringUtils.isEmpty(item.getImageUrl())) {
			imageLoader.display(image, item.getImageUrl());
		} else {
			image.setImageDrawable(null);
		}
		String name = item.getName() == null ? "" : item.getName();
		String time = item.getCreateTime() == null ? "" : item.getCreateTime();
		((TextView) row.findViewById(android.R.id.text1)).setText(name + "\n" + time);
		((TextView) row.findViewById(android.R.id.text2)).setText(item.getAmount() == null ? "" : item.getAmount());
		return row;
	}
}
