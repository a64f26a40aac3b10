/*
 * Vertical list of payment-method rows. The constructor inflates pay_way_view_layout and keeps its
 * pay_btn_lyt container, and initPayData fills that container with one clickable TextView per
 * PayWay, separated by 1px dividers. A tap stores the row's PayWay as the selection and reports it
 * to the OnPayChannelListener. generatePayWayData turns channel codes into PayWay objects and
 * stores the balance shown on the channel 200 row, so it must run before the rows are built.
 * setPayWays and notifyDataSetChanged clear the container first; initPayData alone only appends.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.PayWay;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class PayWayView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	/**
	 * Balance shown on the channel 200 row. Only the three-argument generatePayWayData sets it,
	 * either directly or through buildPayWays.
	 */
	private float balances = 0.00f;
	private LinearLayout payItemLyt;
	private OnPayChannelListener listener;
	/**
	 * The list last given to initPayData. findPayWay searches it and notifyDataSetChanged
	 * re-renders it.
	 */
	private ArrayList<PayWay> payWays = new ArrayList<PayWay>();
	private PayWay selectedPayWay;



	/**
	 * Adds one row 50dp high and stores the PayWay in the row's tag so onClick can recover it. A
	 * null entry adds nothing.
	 */
	private void createViewItem(PayWay payWay) {
		if (payWay == null)
			return;
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, WindowUtils.dip2px(50));

		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = getResources().getDrawable(payWay.picId);
		// The icon is drawn 48dp wide at its minimum height, whatever its own width is.
		drawable.setBounds(0, 0, WindowUtils.dip2px(48), drawable.getMinimumHeight());
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// 200: 账户余额支付
		if (payWay.channel == 200) {
			// The balance row builds its label from the stored balance instead of payName. The
			// formatted amount is passed to Utils.getColorSpannBuilder together with the
			// six_orange_normal color.
			button.setText(Utils.getColorSpannBuilder(getResources().getColor(R.color.six_orange_normal),
					String.format(context.getString(R.string.pay_by_acount_ye), StringUtils.getFormatPriceMoney(String.valueOf(balances))),
					StringUtils.getFormatPriceMoney(String.valueOf(balances))));
		} else {
			button.setText(payWay.getPayName());
		}

		button.setCompoundDrawables(drawable, null, null, null);
		button.setCompoundDrawablePadding(WindowUtils.dip2px(20));
		button.setOnClickListener(this);
		button.setBackgroundResource(R.drawable.busi_list_item_selector);
		button.setPadding(WindowUtils.dip2px(10), 0, 0, 0);
		button.setTag(payWay);
		payItemLyt.addView(button, params);

	}

	@Override
	public void onClick(View v) {
		// A row without a tag resets the selection to null and skips the listener.
		PayWay payWay = v.getTag() == null ? null : (PayWay) v.getTag();
		selectedPayWay = payWay;
		if (payWay != null && listener != null) {
			listener.onPayChannelClick(payWay);
		}
	}

	public void initPayData(ArrayList<PayWay> payWay) {
		// Keeps the caller's list object, so later edits to that list appear after
		// notifyDataSetChanged. Rows are appended, so calling this twice without clearing shows
		// each row twice.
		payWays = payWay;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < payWay.size(); i++) {
			createViewItem(payWay.get(i));
			// Dividers go only between entries: three entries give two dividers. A null entry
			// still gets its divider even though it adds no row.
			if (i != payWay.size() - 1) {
				View lineView = new View(context);
				lineView.setPadding(WindowUtils.dip2px(10), 0, 0, 0);
				lineView.setBackgroundColor(getResources().getColor(R.color.divider));
				payItemLyt.addView(lineView, params);
			}

		}

	}

	/**
	 * Adapter for o2o_pay_way_item rows. getView reuses convertView through the PayWayHolder
	 * stored in its tag, and each holder keeps its PayWay for onItemClick.
	 */
	private final class PayWayAdapter extends BaseAdapter {
		public ArrayList<PayWay> list;

		public PayWayAdapter() {
			list = new ArrayList<PayWay>();
		}

		public void setData(ArrayList<PayWay> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return (list == null || list.size() <= 0) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PayWayHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.o2o_pay_way_item, parent, false);
				holder = new PayWayHolder();

				holder.button = (TextView) convertView.findViewById(R.id.o2o_pay_btn);
				convertView.setTag(holder);
			} else {
				holder = (PayWayHolder) convertView.getTag();
			}

			PayWay payWay = list.get(position);
			holder.payway = payWay;
			if (payWay != null) {
				Drawable drawable = getResources().getDrawable(payWay.picId);
				if (drawable != null) {
					// Unlike createViewItem, icons here keep both their minimum width and minimum
					// height.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.button.setCompoundDrawables(drawable, null, null, null);
				}
				holder.button.setText(payWay.payName);

			}
			return convertView;
		}

	}


	public class PayWayHolder {
		public TextView button;
		public PayWay payway;
	}

	public PayWayView(Context context) {
		this(context, null);
	}

	public void notifyPayWayItem(int pos, PayWay payWay) {

	}

	public PayWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		// Inflated without attaching, then added as the single child of this vertical layout.
		View view = LayoutInflater.from(context).inflate(R.layout.pay_way_view_layout, this, false);
		payItemLyt = (LinearLayout) view.findViewById(R.id.pay_btn_lyt);
		this.addView(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// When the holder or its PayWay is missing, the view shows the unknown-pay-way toast
		// instead of calling the listener.
		PayWayHolder obj = (PayWayHolder) v.getTag();
		if (obj != null && obj.payway != null) {
			if (listener != null) {
				listener.onPayChannelClick(obj.payway);
			}
			return;
		}
		Toast.makeText(context, context.getResources().getString(R.string.unknown_pay_way), Toast.LENGTH_SHORT).show();
	}


	/**
	 * The view only ever calls onPayChannelClick, so a listener that overrides neither method
	 * ignores taps.
	 */
	public interface OnPayChannelListener {
		// Listeners override either name; this one forwards to the other.
		public default void onPayChannelClick(PayWay payway) {
			onPayChannelSelected(payway);
		}

		public default void onPayChannelSelected(PayWay payway) {
		}
	}

	/** * 渠道号为 channel 的支付方式，没有时为null */
	public PayWay findPayWay(int channel) {
		// Linear scan that returns the first match, so when channels repeat only the earliest
		// entry is found.
		for (PayWay payWay : payWays) {
			if (payWay != null && payWay.channel == channel) {
				return payWay;
			}
		}
		return null;
	}

	/** * 最后点选的支付方式，没有点选时为null */
	public PayWay getSelectedPayWay() {
		return selectedPayWay;
	}

	/** * 按当前的支付方式重建各行 */
	public void notifyDataSetChanged() {
		// Rebuilds from payWays, which is the same list object last passed to initPayData.
		payItemLyt.removeAllViews();
		initPayData(payWays);
	}

	public void setOnPayChnnelListener(OnPayChannelListener onPayChannelListener) {
		this.listener = onPayChannelListener;

	}

	/**
	 * Maps a payment code to its display string. Unknown codes fall back to the online-payment
	 * text, the same text code 0 gets.
	 */
	public static String getPayWayStr(Context context, int payWay) {
		switch (payWay) {
		case 0:
			return context.getString(R.string.pay_way_on_line);
		case 5:
			return context.getString(R.string.pay_off_line);
		case 1:
			return context.getString(R.string.order_payed_by_alipay);
		case 3:
			return context.getString(R.string.order_payed_by_unionpay);

		case 2:
			return context.getString(R.string.order_payed_by_unionpay);

		case 4:
			return context.getString(R.string.pay_pal_way);
		case 6:
			return context.getString(R.string.pay_by_quick);
		case 200:
			return context.getString(R.string.pay_by_acount);
		case 7:
			return context.getString(R.string.weixin_pay_str);
		default:
			return context.getString(R.string.pay_way_on_line);
		}
	}

	/**
	 * Builds a fixed pair of entries for channels 1 and 2. It leaves balances unchanged.
	 */
	public ArrayList<PayWay> generatePayWayData() {
		ArrayList<PayWay> list = new ArrayList<PayWay>();

		PayWay payWay = new PayWay();
		payWay.channel = 1;
		payWay.picId = R.drawable.order_pay_alipay_btn;
		payWay.payName = context.getResources().getString(R.string.order_payed_by_alipay);
		list.add(payWay);

		PayWay payWay2 = new PayWay();
		payWay2.channel = 2;
		payWay2.picId = R.drawable.order_pay_union_btn;
		payWay2.payName = context.getResources().getString(R.string.order_payed_by_unionpay);
		list.add(payWay2);

		return list;
	}

	public ArrayList<PayWay>  generatePayWayData(int[] channels,float minAmount,float balances) {
		// Stored before building, so rows later drawn for channel 200 show this amount.
		this.balances = balances;
		ArrayList<PayWay> list = new ArrayList<PayWay>();
		PayWay payWay;
		// Output follows the order of channels. Unknown codes are skipped, and repeated codes
		// produce repeated entries.
		for (int i  =  0;i<channels.length;i++) {
			payWay = new  PayWay();
			if(channels[i] == 1){
				payWay.channel = 1;
				payWay.picId = R.drawable.order_pay_alipay_btn;
				payWay.payName = context.getResources().getString(R.string.order_payed_by_alipay);
				list.add(payWay);
			}else if(channels[i]==2){
				payWay.channel = 2;
				payWay.picId = R.drawable.order_pay_union_btn;
				payWay.payName = context.getResources().getString(R.string.order_payed_by_unionpay);
				list.add(payWay);
			}else if(channels[i]==3){
				payWay.channel = 3;
				payWay.picId = R.drawable.order_pay_web_btn;
				payWay.payName = context.getResources().getString(R.string.web_pay_str);
				list.add(payWay);
			}else if(channels[i]==6){
				payWay.channel = 6;
				payWay.picId = R.drawable.quick_py;
				payWay.payName = context.getResources().getString(R.string.pay_by_quick);
				list.add(payWay);
			}else if(channels[i]==200){
				payWay.channel = 200;
				payWay.picId = R.drawable.my_amount;
				payWay.payName = String.format(context.getString(R.string.pay_by_acount_ye), StringUtils.getFormatPriceMoney(String.valueOf(balances)));
				// The balance entry is clickable only when the balance is positive and covers
				// minAmount. Balance 100 with minimum 80 gives true, 50 with 80 gives false, and 0
				// with minimum 0 gives false.
				if(balances>0){
					payWay.isClickable = balances>=minAmount;
				}else{
					payWay.isClickable = false;
				}
				list.add(payWay);
			}else if(channels[i] == 7){
				payWay.channel = 7;
				payWay.picId = R.drawable.wx_pay_ico;
				payWay.payName = context.getResources().getString(R.string.weixin_pay_str);
				list.add(payWay);
			}
		}
		return list;
	}

	/** * 支付方式的名称，同 getPayWayStr */
	public static String getPayWayName(Context context, int payWay) {
		return getPayWayStr(context, payWay);
	}

	/** * 按渠道生成支付方式，同 generatePayWayData */
	public List<PayWay> buildPayWays(int[] channels, float minAmount, float balances) {
		return generatePayWayData(channels, minAmount, balances);
	}

	/** * 换成给定的支付方式 */
	public void setPayWays(List<PayWay> list) {
		payItemLyt.removeAllViews();
		// Copies the list, so the caller's later changes do not reach the view. A null list
		// becomes an empty one and leaves no rows.
		initPayData(list == null ? new ArrayList<PayWay>() : new ArrayList<PayWay>(list));
	}
}
