/*
 * Adapts a list of rescue orders into rows of a list view, each row showing a titled name, a
 * published date, an amount and a clickable icon. The adapter keeps its own row list: setData
 * replaces it, addItems appends to it and clearItems empties it, and each of these calls
 * notifyDataSetChanged so the list redraws. setPlaying stores one flag that getView applies to the
 * icon of every row. getView reuses recycled row views through an OrderViewHolder kept as the
 * view's tag, resets the reused fields and then binds the order at that position, routing icon
 * taps to the optional OnEmergencyClickListener.
 */
package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EmergencyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter's own list. setData and addItems copy element references into it, so adding to
	 * or removing from the caller's list later does not change the rows.
	 */
	private List<EmergencyMy> orders = new ArrayList<EmergencyMy>();
	private LayoutInflater inflater = null;

	public EmergencyAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/** A tap on a rescue order's icon (its voice message). */
	public interface OnEmergencyClickListener {
		void onEmergencyClick(int position, EmergencyMy entry);
	}

	/** An action on a rescue order of the rescue screen. */
	public interface ActionListener {
		void onEmergencyAction(int action, EmergencyMy data);
	}

	private OnEmergencyClickListener clickListener;
	/**
	 * A single flag shared by all rows rather than one per order, so every visible icon shows the
	 * same selected state.
	 */
	private boolean playing;

	/**
	 * Only adapters built through this constructor wire icon clicks. With the one-argument
	 * constructor, clickListener stays null and icons get no handler.
	 */
	public EmergencyAdapter(Context context, OnEmergencyClickListener clickListener) {
		this(context);
		this.clickListener = clickListener;
	}

	/** Replaces the rows. */
	public void setData(List<EmergencyMy> list) {
		// A null list leaves the adapter empty rather than keeping the old rows.
		orders.clear();
		if (list != null) {
			orders.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Whether a voice message is playing; the icons show it. */
	public void setPlaying(boolean playing) {
		this.playing = playing;
		// Rebinding is needed because getView is what pushes the flag onto each icon.
		notifyDataSetChanged();
	}

	/**
	 * Appends after the existing rows instead of replacing them.
	 */
	public void addItems(List<EmergencyMy> list) {
		orders.addAll(list);
		notifyDataSetChanged();
	}

	public void clearItems() {
		orders.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so ids are not tied to a particular order once rows are
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderViewHolder holder;
		final EmergencyMy my = orders.get(position);
		if (convertView == null) {
			// This runs only when no recycled view is offered. The holder is stored as the tag so
			// later reuse skips the findViewById lookups.
			OrderViewHolder hodler = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.one_key_order_item, null);
			hodler.typeText = (TextView) convertView
					.findViewById(R.id.order_type);
			hodler.statusText = (TextView) convertView
					.findViewById(R.id.order_status);
			hodler.payButton = (Button) convertView
					.findViewById(R.id.order_pay_btn);
			hodler.icon = (ImageView) convertView.findViewById(R.id.order_icon);
			hodler.nameText = (TextView) convertView
					.findViewById(R.id.order_name);
			hodler.businessNameText = (TextView) convertView
					.findViewById(R.id.order_buss_name);
			hodler.payTimeText = (TextView) convertView
					.findViewById(R.id.order_pay_time);
			hodler.validDateText = (TextView) convertView
					.findViewById(R.id.order_valid_data);
			hodler.valueText = (TextView) convertView
					.findViewById(R.id.order_value);
			hodler.divider = convertView.findViewById(R.id.order_list_line);
			convertView.setTag(hodler);
			holder = hodler;
		} else {
			holder = (OrderViewHolder) convertView.getTag();
			}
		// A recycled view still shows the previous order's values. The pay button is hidden and
		// the name is cleared so that an order with no label and no tag shows an empty name.
		holder.payButton.setVisibility(View.GONE);
		holder.nameText.setText("");
		final String title = this.context
				.getString(R.string.one_key_emergency_title);
		final List<?> list = my.getConfiguration();
		if (list != null && list.size() > 0) {
			// Only the first configuration entry is used, and the cast requires that entry to be
			// an EmergencyLabel.
			final EmergencyLabel label = (EmergencyLabel) list.get(0);
			holder.nameText.setText(title + "-" + label.getName());
		}

		// A non-empty tag overrides the label text set above. For example, with label "Tyre" and
		// tag "Flat", the row reads title + "-Flat".
		if (!StringUtils.isEmpty(my.getTag())) {
			holder.nameText.setText(title + "-" + my.getTag());
		}

		holder.statusText.setVisibility(View.GONE);
		// getTime is treated as seconds and scaled to milliseconds. The long literal forces long
		// arithmetic, so values such as 1,500,000,000 seconds do not overflow int when multiplied
		// by 1000.
		final String date = DateUtils.formatTime(my.getTime() * 1000L,
				"yyyy-MM-dd");
		holder.validDateText.setText(context.getString(R.string.published_date)
				+ ":" + date);
		holder.valueText.setText(StringUtils.formatMoney(my.getMoney()));
		holder.icon.setSelected(playing);
		if (clickListener != null) {
			// The position and the order are captured per binding, so a tap reports the order that
			// this view showed when it was last bound.
			final int index = position;
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onEmergencyClick(index, my);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views. Only icon, nameText, statusText, payButton, validDateText and
	 * valueText are written in getView.
	 */
	class OrderViewHolder {
		public ImageView icon;
		public TextView nameText;
		public TextView typeText;
		public TextView statusText;
		public TextView businessNameText;
		public TextView payTimeText;
		public TextView validDateText;
		public TextView valueText;
		public View divider;
		public Button payButton;
	}

}
