/*
 * Confirms a booking passed in as the diag_subs extra and submits it through OrderLogic. If the
 * extra is missing, onCreate closes the screen. Otherwise it gets or creates the shared
 * OrderLogic, subscribes orderListener for event code 10, then builds the layout. Both the submit
 * button and the first title-bar icon call submitOrder, which shows a loading dialog before
 * sending; the outcome reaches orderListener. onDestroy releases the logic and removes the
 * listener.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringTools;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 预约订单确认页面
 */
public class DiagDoorInConfirmActivity extends BaseActivity {

	private OrderLogic orderLogic;
	/** 预约信息 */
	private Subscribe subscribe = null;
	/** 预约监听器 */
	private MessageListener orderListener = new OrderListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		subscribe = (Subscribe) intent.getSerializableExtra("diag_subs");
		if (subscribe == null) {
			Toast.makeText(context, getString(R.string.unknow_subs_info_str),
					Toast.LENGTH_SHORT).show();
			// Closes every open instance of this screen; the views are never bound, so bindViews
			// never runs with a null subscribe.
			AppManager.getInstance().finishActivities(DiagDoorInConfirmActivity.class);
		} else {
			// Reuses the OrderLogic already held by the locator, or creates one and registers it
			// so other screens get the same instance.
			orderLogic = ServiceLocator.getService(OrderLogic.class);
			if (orderLogic == null) {
				orderLogic = new OrderLogic(context);
				ServiceLocator.registerService(orderLogic);
			}
			// 注册监听器
			orderLogic.addListener(orderListener,
					new int[] { 10 });
			// The single icon given here is index 0 in rightClick.
			initView(R.string.business_service_subscribe_submit,
					R.layout.diag_door_in_confirm,
					new int[] { R.drawable.titlebar_sure_icon });
			bindViews();
		}
	}

	private void bindViews() {
		TextView subsTime = (TextView) findViewById(R.id.o2o_order_subscribe_time);
		TextView subsPhone = (TextView) findViewById(R.id.diag_order_subscribe_phone);
		TextView subsAddress = (TextView) findViewById(R.id.diag_order_subscribe_address);
		TextView serviPrice = (TextView) findViewById(R.id.service_total_fee);
		TextView serviRemark = (TextView) findViewById(R.id.service_diag_comment);
		Button commitBtn = (Button) findViewById(R.id.btn_submit);
		commitBtn.setOnClickListener(this);

		subsTime.setText(subscribe.getTime());
		subsPhone.setText(subscribe.getPhone());
		subsAddress.setText(subscribe.getAddress());
		// An empty comment hides the remark row instead of showing the bare label.
		if (!StringTools.isEmpty(subscribe.getComment()))
			serviRemark.setText(getString(R.string.remark)
					+ subscribe.getComment());
		else
			serviRemark.setVisibility(View.GONE);
		// The door price string is displayed through StringTools.formatPrice.
		serviPrice.setText(StringTools.formatPrice(subscribe.getDoor_price()));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			submitOrder();
			break;

		default:
			break;
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		switch (id) {
		case 0:
			submitOrder();
			break;
		}
	}

	private void submitOrder() {
		LoadingDialog.show(context, getString(R.string.string_sending));
		// No result is read here; the reply reaches orderListener, which was registered for code
		// 10.
		orderLogic.submitSubscribe(subscribe);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// orderLogic stays null when the extra was missing, because onCreate then skips getting
		// it.
		if (orderLogic != null) {
			orderLogic.release();
			// 注销监听器
			orderLogic.removeListener(orderListener);
		}
	}
}
