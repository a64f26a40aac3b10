/*
 * Shows the user's own emergency orders in a pull-to-refresh list, paging them in from
 * EmergencyLogic. onCreate registers a listener and asks for page 1. When event 2 arrives, the
 * listener replaces the list on page 1 or appends to it on later pages, then decides whether
 * pull-to-load stays on and whether pageIndex moves forward. The adapter groups rows by day under
 * a date header and turns each order's numeric status into a label and a background. Tapping a row
 * opens the detail screen with that order's status and id, and onDestroy removes the listener that
 * onCreate added.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmergencyMineActivity extends BaseActivity {

	KJListView listView;
	OrderAdapter adapter;
	/**
	 * Page number for the next request; it starts at 1, goes back to 1 on refresh and goes up by
	 * one after a reply when more pages remain.
	 */
	Integer pageIndex = 1;
	Integer pageSize = 20;
	boolean isLoading = false;
	EmergencyLogic mapLogic;
	/**
	 * Read by the row click handler; once a page-1 reply arrives it is the same list object the
	 * adapter holds, so later appends reach both.
	 */
	ArrayList<EmergencyMy> orders;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.mine, R.layout.find_nearby_list);
		orders = new ArrayList<EmergencyMy>();
		listView = (KJListView) findViewById(R.id.myKJListView);
		listView.setPullLoadEnable(false);
		// Turns on both pull-to-refresh and pull-to-load and sets the pull labels, which overrides
		// the false set just above.
		setupListView();
		setLoadViewVisibleOrGone(true);
		mapLogic = ServiceLocator.get(EmergencyLogic.class);
		// Subscribes to event codes 2, 3 and 6; the listener below acts only on 2.
		mapLogic.addListener(eventListener, new int[] { 2, 3, 6 });
		// pageIndex is still 1 here, so the reply builds a new adapter instead of appending.
		mapLogic.loadMyOrders(pageIndex, pageSize);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// the list view's header takes position 0
				EmergencyMy my = orders.get(position - 1);
				// The status goes as a string, built by concatenating the int with an empty
				// string, while the id keeps its own type.
				Intent intent = new Intent(mContext, EmergencyOrderDetailActivity.class);
				intent.putExtra("status", my.getStatus()+"");
				intent.putExtra("id", my.getId());
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the addListener call in onCreate, so the logic object stops calling back into
		// this finished activity.
		mapLogic.removeListener(eventListener);
	}

	private void setupListView() {
		configureListView(listView, true, true);
		listView.setOnRefreshListener(new KJListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the reply replace the list instead of appending to
				// it.
				pageIndex = 1;
				isLoading = true;
				mapLogic.loadMyOrders(pageIndex, pageSize);
			}
		});
	}

	private MessageListener eventListener = new MessageListener() {
		public void onEvent(int what, Result result) {
			switch (what) {
			case 2:
				setLoadViewVisibleOrGone(false);
				if (result.isValid()) {
					// This local shadows the orders field and is an unchecked cast of the result's
					// objects.
					ArrayList<EmergencyMy> orders = (ArrayList<EmergencyMy>) result.getObjects();
					// On page 1 both the adapter and the field take the reply list itself. Later
					// pages add to that one shared list and only notify the adapter.
					if (pageIndex == 1) {
						adapter = new OrderAdapter(mContext, orders);
						EmergencyMineActivity.this.orders = orders;
						listView.setAdapter(adapter);
						
					} else {
						EmergencyMineActivity.this.orders.addAll(orders);
						adapter.notifyDataSetChanged();
					}
				} else {
					showMsg(R.string.get_order_failed);
					showRetry();
				}

				// Paging state changes only while the list reports a positive header or footer
				// height. A page count of 0 keeps loading on. For example, with 3 pages and
				// pageIndex 1, loading stays on and pageIndex becomes 2; with pageIndex 3 it is
				// turned off.
				if (listView.getFooterHeaderViewsHeight() > 0) {
					if (result.getNumPages() == 0
							|| result.getNumPages() > pageIndex) {
						listView.setPullLoadEnable(true);
						pageIndex++;
					} else {
						listView.setPullLoadEnable(false);
					}
				}
				// Runs after both success and failure, so the refresh indicator always stops.
				listView.stopRefresh();
				break;
			}
		}
	};

	/**
	 * Sets the two pull flags and then applies the shared labels and refresh time.
	 */
	private void configureListView(KJListView listView, boolean pullRefresh,
			boolean pullLoad) {
		listView.setPullRefreshEnable(pullRefresh);
		listView.setPullLoadEnable(pullLoad);
		configureListView(listView);
	}

	private void configureListView(KJListView listView) {
		listView.setNormalText(getResources().getString(
				R.string.pull_normal_title));
		listView.setReady(getResources().getString(R.string.pull_ready_title));
		listView.setRefreshingText(getResources().getString(
				R.string.pull_refreshing_title));
		// The refresh time shown is the current moment in the device locale's format.
		listView.setRefreshTime(new Date().toLocaleString());
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			}
		}
	};

	/**
	 * Keeps a reference to the list it is given, so adding to that list and calling
	 * notifyDataSetChanged shows the new rows.
	 */
	class OrderAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;

		private ArrayList<EmergencyMy> items;

		public OrderAdapter(Context context, ArrayList<EmergencyMy> items) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
		}
		

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items != null ? items.size() : 0;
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
			ItemHolder holder = null;
			// A new row is inflated once and its child views are cached in an ItemHolder set as
			// the tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = inflater
						.inflate(R.layout.emergency_mine_order_item, parent, false);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.head);
				holder.serverType = (TextView) convertView.findViewById(R.id.server_type);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.status);
				// Saves the status view's original background so it can be put back on rows that
				// earlier got a solid color from status 4 or 5.
				holder.statusBackground = holder.statusText.getBackground();
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.address);
				holder.amountText = (TextView) convertView
						.findViewById(R.id.amount);
				holder.bottomLine = convertView.findViewById(R.id.line_bottom);
				holder.distanceText = (TextView) convertView.findViewById(R.id.dis);
				holder.topLayout = convertView.findViewById(R.id.top_layout);
				holder.topShowView = convertView.findViewById(R.id.top_show_view);
				holder.dateText = (TextView) convertView.findViewById(R.id.date_text);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			EmergencyMy item = (EmergencyMy) getItem(position);
			
			// Order times are in seconds; multiplying by 1000 as a long gives milliseconds for
			// formatting.
			String currentDate = DateUtils.formatDate(item.getTime() * 1000l, DateUtils.DATE_PATTERN);
			holder.timeText.setText(DateUtils.formatDateTime(item.getTime() * 1000l));
			// Day grouping: row 0 always shows the date header without the spacer, and any later
			// row shows header and spacer only when its day differs from the previous row's. For
			// example, days A, A, B show headers on rows 0 and 2 only.
			if (position != 0) {
				String lastDate = DateUtils.formatDate(items.get(position-1).getTime() * 1000l, DateUtils.DATE_PATTERN);
				if (currentDate.equals(lastDate)) {
					holder.topLayout.setVisibility(View.GONE);
				} else {
					holder.topLayout.setVisibility(View.VISIBLE);
					holder.topShowView.setVisibility(View.VISIBLE);
					holder.dateText.setText(currentDate);
				}
			} else {
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.topShowView.setVisibility(View.GONE);
				holder.dateText.setText(currentDate);
			}
			
			
			// Restores the saved background first, so statuses 0 to 3 keep it even when the row
			// was recycled from a colored one.
			holder.statusText.setBackgroundDrawable(holder.statusBackground);
			switch (item.getStatus()) {
			case 0:
				holder.statusText.setText(context.getString(R.string.wait_accept));
				break;
			case 1:
				holder.statusText.setText(context.getString(R.string.wait_pay));
				break;
			case 2:
				holder.statusText.setText(context.getString(R.string.paid));
				break;
			case 3:
				holder.statusText.setText(context.getString(R.string.busi_order_pay_ev));
				break;
			case 4:
				holder.statusText.setBackgroundColor(getResources().getColor(com.renvenix.golo3.map.R.color.green_normal));
				holder.statusText.setText(context.getString(R.string.busi_order_pay_done));
				break;
			case 5:
				holder.statusText.setBackgroundColor(getResources().getColor(R.color.gray));
				holder.statusText.setText(context.getString(R.string.group_friends_cancel));
				break;
			}

			if (position == getCount() -1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
			}
			// The time text ends up time-only, replacing the date-time value set earlier, since
			// the day appears in the header.
			holder.timeText.setText(DateUtils.formatTime(item.getTime() * 1000l));
			holder.addressText.setText(item.getAddr());
			// The distance is shown, formatted, only when the string is non-empty; otherwise it is
			// hidden.
			if (!StringUtils.isEmpty(item.getDis())) {
				holder.distanceText.setVisibility(View.VISIBLE);
				holder.distanceText.setText(NetworkUtils.formatDistance(item.getDis()));
			} else {
				holder.distanceText.setVisibility(View.GONE);
			}
			// Only the first configuration drives the service name, amount and image. With no
			// configurations, all three are reset so a recycled row carries nothing over.
			if (item.getConfiguration()!=null && item.getConfiguration().size()>0) {
				holder.serverType.setText(item.getConfiguration().get(0).getServiceName());
				if (!StringUtils.isEmpty(item.getConfiguration().get(0).getPrice()) && !StringUtils.isEmpty(item.getMoney())) {
					// The first configuration's price and the money string are added, e.g. "30"
					// plus "5.5" shows ￥35.50. Otherwise the amount text is cleared.
					float val =  Float.parseFloat(item.getConfiguration().get(0).getPrice()) + Float.parseFloat(item.getMoney());
					holder.amountText.setText("￥"+new DecimalFormat("0.00").format(val));
				} else {
					holder.amountText.setText("");
				}
				
				// Loads the configuration's image when it has a URL, otherwise shows the default
				// head drawable.
				if (!StringUtils.isEmpty(item.getConfiguration().get(0).getImageUrl())) {
					GoloApplication.getInstance().loadImage(holder.headImage, item.getConfiguration().get(0).getImageUrl());
				} else {
					holder.headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
				}
			} else {
				holder.serverType.setText("");
				holder.amountText.setText("");
				holder.headImage.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
			}
			
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as the row's tag.
		 */
		public class ItemHolder {
			ImageView headImage;
			TextView serverType;
			TextView statusText;
			Drawable statusBackground;
			TextView timeText;
			TextView addressText;
			TextView amountText;
			View bottomLine;
			TextView distanceText;
			
			View topLayout;
			View topShowView;
			TextView dateText;
			
			
		}
	}

}
