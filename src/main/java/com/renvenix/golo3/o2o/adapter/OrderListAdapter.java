/*
 * Feeds a list view with order rows that are built in code rather than inflated. setData keeps its
 * own list and refresh redraws it. getView builds a row once through createRow and afterwards
 * reuses it through the OrderViewHolder in its tag. Each bind takes fallback fields where the
 * preferred ones are null, clears the old picture before FinalBitmap loads the new one, and wires
 * the action button to the order being bound. The orderType fixed in the constructor decides for
 * every row whether that button shows.
 */
package com.renvenix.golo3.o2o.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an order list tab: goods picture, goods name, order time, total price and, for unpaid
 * (order state 1) and to-be-rated (order state 3) tabs, an action button ("go pay" / "evaluate")
 * that is reported to the OnAdapterItemActionListener. Each row's tag is its OrderViewHolder.
 */
public class OrderListAdapter extends BaseAdapter {

	/** The action button of a row was tapped. */
	public interface OnAdapterItemActionListener {
		/**
		 * position is the adapter position the row was bound for when its button was tapped.
		 */
		void onAdapterItemAction(OrderBean order, int position);
	}

	/**
	 * Holds the views made once by createRow; order is the bean most recently bound into the row.
	 */
	public static class OrderViewHolder {
		public OrderBean order;
		public ImageView image;
		public TextView name, time, price;
		public TextView action;
	}

	private final Context context;
	private final int orderType;
	private final FinalBitmap bitmapLoader;
	/**
	 * Never null, because setData always replaces it with a new list, so getCount is 0 before any
	 * data arrives.
	 */
	private List<OrderBean> orders = new ArrayList<OrderBean>();
	private OnAdapterItemActionListener listener;

	public OrderListAdapter(Context context, int orderType, FinalBitmap bitmapLoader) {
		this.context = context;
		this.orderType = orderType;
		this.bitmapLoader = bitmapLoader;
	}

	public void setOnItemActionListener(OnAdapterItemActionListener listener) {
		this.listener = listener;
	}

	/** Shows a copy of the orders (null shows none); call refresh() to redraw. */
	public void setData(List<OrderBean> orders) {
		this.orders = orders != null ? new ArrayList<OrderBean>(orders) : new ArrayList<OrderBean>();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public OrderBean getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not stay with an order when setData changes the
		// list.
		return position;
	}

	/**
	 * Converts dp to pixels for the current screen; with density 2.0, dp(10) gives 20 px, and the
	 * cast drops any fraction.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	private View createRow(OrderViewHolder holder) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(10), dp(8), dp(10), dp(8));
		holder.image = new ImageView(context);
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(holder.image, new LinearLayout.LayoutParams(dp(60), dp(60)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(dp(10), 0, dp(10), 0);
		holder.name = new TextView(context);
		holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		holder.name.setTextColor(Color.BLACK);
		holder.time = new TextView(context);
		holder.price = new TextView(context);
		texts.addView(holder.name);
		texts.addView(holder.time);
		texts.addView(holder.price);
		// Width 0 with weight 1 lets the text column take whatever width the 60 dp picture and the
		// action button leave.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		holder.action = new TextView(context);
		holder.action.setPadding(dp(8), dp(4), dp(8), dp(4));
		holder.action.setTextColor(context.getResources().getColor(R.color.green_text_color));
		// Keeps the tappable button from taking focus, since a focusable child in a list row stops
		// the row's own item clicks.
		holder.action.setFocusable(false);
		row.addView(holder.action);
		// getView finds the holder here when the row is recycled.
		row.setTag(holder);
		return row;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// A recycled view whose tag is not an OrderViewHolder is rebuilt instead of cast.
		if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
			holder = new OrderViewHolder();
			convertView = createRow(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		final OrderBean order = orders.get(position);
		holder.order = order;
		Goods goods = order.getGoods();
		// With no goods, or goods without a name, the order title is shown instead.
		holder.name.setText(goods != null && goods.getName() != null ? goods.getName() : order.getTitle());
		holder.time.setText(order.getOrderTime() != null ? order.getOrderTime() : order.getCreate_date());
		String price = order.getTotalPrice() != null ? order.getTotalPrice() : order.getTotal_fee();
		// A null price from both fields leaves the line empty instead of formatting "null".
		holder.price.setText(price != null ? String.format(context.getString(R.string.order_price), price) : "");
		// Clearing first stops a recycled row from showing the previous order's picture while the
		// new one loads, or for good when there is no URL.
		holder.image.setImageDrawable(null);
		if (bitmapLoader != null && goods != null && goods.getImg_url() != null) {
			bitmapLoader.display(holder.image, goods.getImg_url());
		}
		// orderType 1 gives "go pay", 3 gives "evaluate"; any other value gives 0 and hides the
		// button.
		int actionText = orderType == 1 ? R.string.go_pay : orderType == 3 ? R.string.evaluate : 0;
		if (actionText != 0) {
			holder.action.setVisibility(View.VISIBLE);
			holder.action.setText(actionText);
			// A new listener on each bind captures this row's order and position, so a recycled
			// row reports what it now shows.
			holder.action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// listener is read at tap time, so one set after binding still receives the
					// action.
					if (listener != null) {
						listener.onAdapterItemAction(order, position);
					}
				}
			});
		} else {
			holder.action.setVisibility(View.GONE);
			// Dropping the listener keeps a hidden button from holding a stale order.
			holder.action.setOnClickListener(null);
		}
		return convertView;
	}
}
