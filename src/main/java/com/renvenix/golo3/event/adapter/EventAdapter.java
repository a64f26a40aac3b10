package com.renvenix.golo3.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.event.model.EventInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of an event list (EventInfo): first picture, subject, start time, place and the number of
 * people who applied. listType is the list the rows belong to (the event logic's list number).
 */
public class EventAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap imageLoader;
	private final int listType;
	private final List<EventInfo> items = new ArrayList<EventInfo>();

	public EventAdapter(Context context, FinalBitmap imageLoader, int listType) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.listType = listType;
	}

	public int getListType() {
		return listType;
	}

	/** Replaces the rows; entries that are no EventInfo are skipped. */
	public void setData(List<?> list) {
		items.clear();
		addData(list);
	}

	/** Adds a page of rows at the end; entries that are no EventInfo are skipped. */
	public void addData(List<?> list) {
		if (list != null) {
			for (Object o : list) {
				if (o instanceof EventInfo) {
					items.add((EventInfo) o);
				}
			}
		}
		notifyDataSetChanged();
	}

	/** The event changed (detail screen): the row with its id takes the new values. */
	public void updateEvent(EventInfo event) {
		if (event == null || event.getId() == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			if (event.getId().equals(items.get(i).getId())) {
				items.set(i, event);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void updateItem(EventInfo event) {
		updateEvent(event);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false);
		}
		EventInfo event = items.get(position);
		((TextView) convertView.findViewById(R.id.event_item_subject)).setText(event.getSubject());
		((TextView) convertView.findViewById(R.id.event_item_time)).setText(formatTime(event.getStart_date()));
		((TextView) convertView.findViewById(R.id.event_item_addr)).setText(event.getAddr());
		((TextView) convertView.findViewById(R.id.event_item_applied)).setText(String.valueOf(event.getApplied()));
		ImageView image = (ImageView) convertView.findViewById(R.id.event_item_image);
		String url = null;
		if (event.getImages() != null && !event.getImages().isEmpty() && event.getImages().get(0) != null
				&& !event.getImages().get(0).isEmpty()) {
			url = event.getImages().get(0).get(0);
		}
		if (imageLoader != null) {
			imageLoader.display(image, url);
		}
		return convertView;
	}

	/** The start time; the server gives seconds, a value in milliseconds is taken as it is. */
	private static String formatTime(long time) {
		if (time <= 0) {
			return "";
		}
		long millis = time < 100000000000L ? time * 1000 : time;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}
}
