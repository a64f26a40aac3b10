package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of "my orders" (one order type of one list type): the goods picture, the order's title (or
 * the goods name), amount and time. A tap on a row's text hands the order to the
 * OnOrderClickListener. The pictures load through the adapter's image loader, which the list
 * pauses while it scrolls.
 */
public class MyOrderListAdapter extends BaseAdapter {

	/** An order row was tapped. */
	public interface OnOrderClickListener {
		void onOrderClick(OrderBean bean, int position);
	}

	private final Context context;
	private List<OrderBean> orders;
	private final int orderType;
	private final int orderListType;
	private final FinalBitmap imageLoader;
	private OnOrderClickListener onOrderClickListener;

	public MyOrderListAdapter(Context context, List<OrderBean> orders, int orderType, int orderListType) {
		this.context = context;
		this.orders = orders == null ? new ArrayList<OrderBean>() : orders;
		this.orderType = orderType;
		this.orderListType = orderListType;
		this.imageLoader = new FinalBitmap(context);
	}

	public void setOnOrderClickListener(OnOrderClickListener listener) {
		this.onOrderClickListener = listener;
	}

	public void setData(List<OrderBean> orders) {
		this.orders = orders == null ? new ArrayList<OrderBean>() : orders;
		notifyDataSetChanged();
	}

	public FinalBitmap getImageLoader() {
		return imageLoader;
	}

	public void pause() {
		imageLoader.onPause();
	}

	public void resume() {
		imageLoader.onResume();
	}

	/** The list is dropped: the rows go and picture loads stop. */
	public void destroy() {
		orders = new ArrayList<OrderBean>();
		notifyDataSetChanged();
		imageLoader.exitTasksEarly(true);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			ImageView image = new ImageView(context);
			image.setId(android.R.id.icon);
			int size = (int) (56 * context.getResources().getDisplayMetrics().density);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			TextView text = new TextView(context);
			text.setId(android.R.id.text1);
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		final OrderBean bean = orders.get(position);
		Goods goods = bean.getGoods();
		ImageView image = (ImageView) row.findViewById(android.R.id.icon);
		if (goods != null && !StringUtils.isEmpty(goods.getImg_url())) {
			imageLoader.display(image, goods.getImg_url());
		} else {
			image.setImageDrawable(null);
		}
		// the order's title names each of its goods; goods holds only the first
		String name = bean.getTitle() != null ? bean.getTitle()
				: goods != null && goods.getName() != null ? goods.getName() : "";
		String amount = bean.getTotal_fee() != null ? bean.getTotal_fee() : bean.getAmount() != null ? bean.getAmount() : "";
		String time = bean.getCreate_date() != null ? bean.getCreate_date() : "";
		TextView text = (TextView) row.findViewById(android.R.id.text1);
		text.setText(name + "\n" + amount + "\n" + time);
		// a long press on the text goes on to the list's item long click (as a context-menu request)
		text.setLongClickable(true);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onOrderClickListener != null) {
					onOrderClickListener.onOrderClick(bean, position);
				}
			}
		});
		return row;
	}
}
