/*
 * Adapts a list of GoloeyeEntity records to rows built in code: an optional 60dp thumbnail loaded
 * through FinalBitmap, followed by a text block of time and content. A null list becomes an empty
 * one, so getCount gives zero instead of throwing, and setData swaps the list and asks the list
 * view to redraw. The car record is only stored and handed back.
 */
package com.renvenix.golo3.car.goloeye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.goloeye.model.GoloeyeEntity;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行车记录仪拍摄记录：每行为拍摄时间、说明，以及照片（或视频封面）的缩略图。
 */
public class GoloeyeListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<GoloeyeEntity> items;
	private FinalBitmap bitmapLoader;
	private CarCord car;

	public GoloeyeListAdapter(Context context, List<GoloeyeEntity> items, FinalBitmap bitmapLoader, CarCord car) {
		this.mcontext = context;
		this.items = items == null ? new ArrayList<GoloeyeEntity>() : items;
		this.bitmapLoader = bitmapLoader;
		this.car = car;
	}

	public void setData(List<GoloeyeEntity> items) {
		this.items = items == null ? new ArrayList<GoloeyeEntity>() : items;
		notifyDataSetChanged();
	}

	public CarCord getCar() {
		return car;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call and convertView is never reused, so no thumbnail or
		// text from another position can carry over.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		GoloeyeEntity item = items.get(position);
		// The thumbnail is left out when the item has no URL or no loader was given, and the row
		// then shows only the text.
		if (item.getUrl() != null && bitmapLoader != null) {
			ImageView thumb = new ImageView(mcontext);
			thumb.setLayoutParams(new LinearLayout.LayoutParams(WindowUtils.dip2px(60f), WindowUtils.dip2px(60f)));
			bitmapLoader.display(thumb, item.getUrl());
			layout.addView(thumb);
		}
		TextView text = new TextView(mcontext);
		text.setPadding(WindowUtils.dip2px(10f), 0, 0, 0);
		// A null time gives an empty first line, and content goes on a second line only when
		// present; for example, time "10:02" with content "parked" gives "10:02\nparked".
		StringBuilder sb = new StringBuilder(item.getTime() == null ? "" : item.getTime());
		if (item.getContent() != null) {
			sb.append('\n').append(item.getContent());
		}
		text.setText(sb.toString());
		layout.addView(text);
		return layout;
	}
}
