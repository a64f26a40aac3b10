/*
 * Recharge screen for red envelopes, which works either from a list of packages or from a typed
 * amount. onCreate shows a loading dialog, builds the views and requests the package list. It then
 * gets or registers the shared OrderLogic and subscribes to its message 4. The title-bar confirm
 * button calls submitOrder, which builds either a one-item cart from the checked package or a
 * "hongbao_amount" parameter, depending on isPackageMode. When the order result arrives,
 * onMessageReceive opens OrderPayRechargeActivity with the new order. RedRechargeAdapter keeps at
 * most one package checked by storing the flag on each entity.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
@SuppressWarnings("unused")
public class RedRechargeActivity extends BaseActivity implements MessageListener {

	ListView listView;
	RedEnvelopesInterfaces envelopesInterfaces;
	/**
	 * Package list shown by the adapter; submitOrder indexes into it with the adapter's selected
	 * position, so the two must hold the same entries.
	 */
	List<RedRechargeForRechangEntity> packageList;
	EditText amountInput;
	RedRechargeAdapter adapter;
	/**
	 * Chooses the submitOrder branch: true orders the checked package, false orders the amount
	 * typed into amountInput.
	 */
	Boolean isPackageMode = true;
	private RedRechargeForRechangEntity selectedEntity;
	private Context hostContext;

	/**
	 * 订单管理类
	 */
	private OrderLogic orderLogic = null;


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView(R.string.red_rechange_title, R.layout.im_red_rechange_order, R.drawable.titlebar_sure_icon);
		hostContext = this;
		LoadingDialog.show(context, R.string.string_loading);
		initViews();
		loadPackages();

		// Reuses a registered OrderLogic when there is one; otherwise it creates one and registers
		// it so other screens share it.
		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(hostContext);
			ServiceLocator.register(orderLogic);
		}
		// Subscribes only to event 4, the order-submit result; onDestroy removes the listener
		// again.
		orderLogic.addListener(this, new int[] { 4 });

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderLogic != null) {
			orderLogic.removeListener(this);
		}
	}


	/**
	 * 页面控件
	 */
	private void initViews() {

		amountInput = (EditText) findViewById(R.id.amount_input);
		// TYPE_NULL means no soft-keyboard input type is set for this field.
		amountInput.setInputType(InputType.TYPE_NULL);
		bindAmountWatcher(amountInput);
		// Both watchers are attached before the extra is written below, so they also run on the
		// initial amount.
		amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
		// The amount typed on the cash top-up ("amount"), if given, is this order's own amount.
		amountInput.setText(getIntent().getStringExtra("amount"));
		envelopesInterfaces = new RedEnvelopesInterfaces(this);
		listView = (ListView) findViewById(R.id.lv);
		selectedEntity = new RedRechargeForRechangEntity();
	}

	/* (non-Javadoc)
	 * @see com.renvenix.golo3.control.BaseActivity#rightClick(int)
	 */
	@Override
	protected void rightClick(int right_arg) {

		super.rightClick(right_arg);
		// The switch is on the constant 0, so every right-button click submits the order whatever
		// right_arg is.
		switch (0) {
		case 0:
			submitOrder();
			break;
		default:
			break;
		}

	}

	/* (non-Javadoc)
	 * @see com.renvenix.golo3.tools.MessageListener#onMessageReceive(java.lang.Object, int, java.lang.Object[])
	 */
	@Override
	public void onMessageReceive(Object sender, int id, Object... params) {

		// The loading dialog is closed for any message, before the sender and id are checked.
		LoadingDialog.dismiss(context);
		if (sender instanceof OrderLogic) {
			switch (id) {
			// 订单提交
			case 4:
				if (params != null && params.length > 0) {
					// On "succ", params[1] is the created OrderBean and is passed on under
					// "order_bean". On any other status, params[1] is read as the failure reason
					// and shown in the toast.
					if (!"succ".equals(String.valueOf(params[0]))) {
						String reason = String.valueOf(params[1]);
						Toast.makeText(context, String.format(getString(R.string.business_submit_order_failed), reason), Toast.LENGTH_SHORT).show();
					} else {
						OrderBean order = (OrderBean) params[1];
						Bundle bundle = new Bundle();
						bundle.putParcelable("order_bean", order);
						showActivity(context, OrderPayRechargeActivity.class, bundle);
					}
				} else {
					Toast.makeText(context, R.string.business_submit_order_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * 提交订单
	 */
	public void submitOrder() {

		boolean byPackage = isPackageMode;
		HashMap<String, String> params = new HashMap<String, String>();


		if (byPackage) {

			// getSelectedPosition returns -1 when nothing is checked, so this range test fails
			// when no package is chosen or the list is empty.
			int selectedPos = adapter.getSelectedPosition();
			boolean hasSelect = true;
			if (selectedPos >= packageList.size() || selectedPos < 0) {
				hasSelect = false;
			}

			LogUtils.debug("PayPackageActivity", "selection pos = " + selectedPos);

			if (hasSelect) {
				selectedEntity = packageList.get(selectedPos);
				// The cart is a JSON array with one entry, for example [{"id":<product
				// id>,"count":1}]; the quantity is always 1.
				JSONArray cart = new JSONArray();
				JSONObject json = new JSONObject();
				try {
					json.put("id",selectedEntity.getProduct_id());
					json.put("count", 1);
					cart.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				params.put("cart", cart.toString());
			} else {
				Toast.makeText(this, R.string.pay_package_no_select, Toast.LENGTH_SHORT).show();
				return;
			}

			LoadingDialog.show(context, R.string.string_sending);
			orderLogic.submitOrder(params);


		} else {
			// parseAmount rounds to two decimals first, so "1000000.004" passes as 1000000.0 while
			// "1000000.01" is refused.
			if (parseAmount(amountInput.getText().toString()) > 1000000) {
				Toast.makeText(context, getString(R.string.money_over), Toast.LENGTH_SHORT).show();
				return;
			}

			String totalValue = amountInput.getText().toString();
			// Empty text returns without any message.
			if (StringUtils.isEmpty(totalValue)) {
				return;
			}
			// Any text that parses to a zero amount, such as "0" or "0.0", is refused here.
			if (parseAmount(totalValue) == 0) {
				Toast.makeText(context, getString(R.string.input_sum_tips_str), Toast.LENGTH_SHORT).show();
				return;
			}

			// The raw text is sent as typed, not the rounded value from parseAmount.
			params.put("hongbao_amount", totalValue);
			LoadingDialog.show(context, R.string.string_sending);
			orderLogic.submitOrder(params);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadPackages() {
		// The result is handled by RechargePackagesCallback.
		envelopesInterfaces.queryRechargeRecords(new RechargePackagesCallback(this));
	}


	class RedRechargeAdapter extends BaseAdapter {

		List<RedRechargeForRechangEntity> entities;
		private Context ctx;

		private FinalBitmap imageLoader;
		private Drawable defImgDrawable;

		/**
		 * 初始化
		 * @param context
		 * @param list
		 */
		public RedRechargeAdapter(Context context, List<RedRechargeForRechangEntity> list) {
			// The list is kept by reference, so the checked flags set here are the ones
			// submitOrder reads through packageList.
			ctx = context;
			entities = list;
			if (list != null && list.size() > 0) {
				// The first package starts checked, so a user who opens the screen and confirms
				// straight away orders item 0.
				list.get(0).setIsChecked(true);
			}
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.im_red_rechange_item, null);
				holder = new ViewHolder();


				holder.nameView = (TextView) convertView.findViewById(R.id.tv_package_name);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_package_price);
				holder.redEnvelopeView = (TextView) convertView.findViewById(R.id.tv_package_redenvelope);

				holder.iconView = (ImageView) convertView.findViewById(R.id.red_ico_img);
				holder.checkBox = (RadioButton) convertView.findViewById(R.id.rb);

				// The loader and the default drawable are created whenever a new row is inflated;
				// recycled rows reuse the fields.
				imageLoader = new FinalBitmap(ctx);
				defImgDrawable = ctx.getResources().getDrawable(R.drawable.golo_other_default_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final RedRechargeForRechangEntity entity = entities.get(position);

			holder.nameView.setText(entity.getProduct_name());
			holder.priceView.setText(String.format(ctx.getResources().getString(R.string.order_price),
					entity.getPrice()));
			// The red-envelope amount is price times rebate percent; for example, a price of "100"
			// and a rebate of "5" give 100 * (5 / 100) = 5.0.
			Float redEnvelope= (Float.valueOf(entity.getPrice()))*((Float.parseFloat(entity.getRebate()))/100); 


			String used = String.format(ctx.getString(R.string.used_hongbao_rechange_str),  
					StringUtils.decimalFormat.format(redEnvelope));

			// The whole line is drawn as text, and the formatted red-envelope amount inside it is
			// highlighted in yellow.
			holder.redEnvelopeView.setText(NetworkUtils.highlight(ctx.getResources().getColor(R.color.yellow_normal),
					used, new String[] { String.format(ctx.getResources().getString(R.string.order_price),  
							StringUtils.decimalFormat.format(redEnvelope)) }));

			holder.checkBox.setChecked(entity.isChecked());
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					RedRechargeForRechangEntity userEntity = entity;

					// Clicking a checked item unchecks it, leaving nothing selected, so
					// getSelectedPosition returns -1 and submitOrder shows the "no select" toast.
					// Clicking an unchecked item clears all the others first, so at most one stays
					// checked.
					if (entity.isChecked()) {
						userEntity.setIsChecked(false);
					} else {
						resetChecked(true);
						userEntity.setIsChecked(true);
					}
					notifyDataSetChanged();
				}
			});

			imageLoader.display(holder.iconView, entity.getImg_url(), 
					defImgDrawable, defImgDrawable);
			return convertView;
		}

		/**
		 * Returns the first checked index, or -1 when none is checked.
		 */
		public int getSelectedPosition() {
			int count = entities.size();

			for (int i = 0; i < count; i++) {
				if (entities.get(i).isChecked()) {
					return i;
				}
			}

			return -1;

		}

		/**
		 * true clears every flag, while false clears them and then re-checks item 0, which
		 * requires a non-empty list.
		 */
		public void resetChecked(boolean clearAll) {
			for (int j = 0; j < entities.size(); j++) {
				entities.get(j).setIsChecked(false);
			}

			if (!clearAll) {
				entities.get(0).setIsChecked(true);
			}
			notifyDataSetChanged();
		}

		class ViewHolder {
			RadioButton checkBox;
			TextView nameView;
			TextView priceView;
			TextView redEnvelopeView;
			ImageView iconView;
		}
	}


	/**
	 * Static so the same decimal watcher can be attached to any amount field; here it is added
	 * before RechargeAmountWatcher.
	 */
	public static void bindAmountWatcher(final EditText amountInput) {

		amountInput.addTextChangedListener(new AmountDecimalWatcher(amountInput));

	}

	private float parseAmount(String total) {
		float value = 0;
		if (!StringUtils.isEmpty(total)) {
			try {
				// The text is formatted with the "0.00" pattern and US symbols so the decimal
				// separator is always '.', which Float.valueOf needs. For example, "12.5" becomes
				// "12.50" and then 12.5. Empty or unparseable text leaves the value at 0, so
				// submitOrder refuses it as a zero amount.
				value = Float.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(total)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

}
