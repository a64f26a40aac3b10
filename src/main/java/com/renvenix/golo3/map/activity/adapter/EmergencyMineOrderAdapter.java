/*
 * Lists one tab's rescue requests: addData appends pages and removeItem drops requests by id.
 * Binding a row sets its status text from the request's status and wires clicks that pass an
 * action number and the row's request to the listener given at construction. The head's selected
 * look marks the request whose voice is playing: a head click records that request, and setPlaying
 * turns the marking on or off at the next redraw.
 */
package com.renvenix.golo3.map.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rescue requests of one tab of "my emergencies" (emergency_mine_order_item rows): service,
 * status, time, place, distance and money. The head plays the request's voice when it has one,
 * else calls the requester; the status calls the responder, the distance opens a chat with him.
 */
public class EmergencyMineOrderAdapter extends BaseAdapter {

	/** An action on a row: 0 call the requester, 1 play the voice, 3 call the responder, 4 chat with him. */
	public interface AdapterActionListener {
		void onActionClick(int resource, EmergencyMy order);
	}

	private final Context context;
	/**
	 * Called directly on every click, so it must not be null.
	 */
	private final AdapterActionListener listener;
	private final LayoutInflater inflater;
	private final int mode;
	private final int tabIndex;
	private final List<EmergencyMy> items = new ArrayList<EmergencyMy>();
	/**
	 * With playingItem, this decides which single head is drawn selected.
	 */
	private boolean playing;
	private EmergencyMy playingItem;

	public EmergencyMineOrderAdapter(Context context, AdapterActionListener listener, int mode, int tabIndex) {
		this.context = context;
		this.listener = listener;
		this.mode = mode;
		this.tabIndex = tabIndex;
		inflater = LayoutInflater.from(context);
	}

	/** Appends a page of requests. */
	public void addData(List<?> list) {
		if (list != null) {
			for (Object o : list) {
				// Any entry of the page that is not a request is skipped.
				if (o instanceof EmergencyMy) {
					items.add((EmergencyMy) o);
				}
			}
		}
		notifyDataSetChanged();
	}

	/** Takes the request of that id off the list. */
	public void removeItem(String id) {
		// Walking backwards lets remove(i) run without skipping the next entry; every entry with
		// the id is removed, and a null id removes nothing.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (id != null && id.equals(items.get(i).getId())) {
				items.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.emergency_mine_order_item, parent, false);
		}
		final EmergencyMy item = items.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.head);
		TextView serverType = (TextView) convertView.findViewById(R.id.server_type);
		TextView status = (TextView) convertView.findViewById(R.id.status);
		TextView dis = (TextView) convertView.findViewById(R.id.dis);

		String date = DateUtils.formatDate(item.getTime() * 1000L, DateUtils.DATE_PATTERN);
		convertView.findViewById(R.id.top_show_view).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.date_text)).setText(date);
		((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.formatDateTime(item.getTime() * 1000L));
		((TextView) convertView.findViewById(R.id.address)).setText(item.getAddr());
		((TextView) convertView.findViewById(R.id.amount)).setText(StringUtils.formatMoney(item.getMoney()));
		dis.setText(StringUtils.isEmpty(item.getDis()) ? "" : item.getDis() + "km");

		String name = item.getTag();
		List<EmergencyLabel> labels = item.getConfiguration();
		if (StringUtils.isEmpty(name) && labels != null && !labels.isEmpty()) {
			name = labels.get(0).getName();
		}
		serverType.setText(name);
		// Statuses 0 to 4 name the order steps; any other value shows the cancel text.
		switch (item.getStatus()) {
		case 0:
			status.setText(context.getString(R.string.wait_accept));
			break;
		case 1:
			status.setText(context.getString(R.string.wait_pay));
			break;
		case 2:
			status.setText(context.getString(R.string.paid));
			break;
		case 3:
			status.setText(context.getString(R.string.busi_order_pay_ev));
			break;
		case 4:
			status.setText(context.getString(R.string.busi_order_pay_done));
			break;
		default:
			status.setText(context.getString(R.string.group_friends_cancel));
			break;
		}

		final boolean hasVoice = !StringUtils.isEmpty(item.getVoice());
		// A head is selected only while playing, and only if its request has a voice and was the
		// last one tapped; tapping a request without a voice leaves playingItem as it was and
		// sends action 0.
		head.setSelected(playing && hasVoice && item == playingItem);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasVoice) {
					playingItem = item;
				}
				listener.onActionClick(hasVoice ? 1 : 0, item);
			}
		});
		// Without a receiver the handlers are removed, or a recycled row would still call or chat
		// for the request it showed before.
		if (item.getReceiver() != null) {
			status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onActionClick(3, item);
				}
			});
			dis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onActionClick(4, item);
				}
			});
		} else {
			status.setOnClickListener(null);
			dis.setOnClickListener(null);
		}
		return convertView;
	}
}
