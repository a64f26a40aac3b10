/*
 * Screen with no layout of its own that fetches the order named by the order_id extra, then starts
 * the order payment screen flagged as a refuel order and finishes itself. A loading dialog covers
 * the request. A missing id, a non-zero code, null data or a null parse result all end in
 * failed().
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * 加油卡订单支付：按 order_id 取回订单，再交给订单支付页面（加油卡订单的支付渠道）；取不到订单时提示并关闭
 */
public class UcarsPayModeActivity extends BaseActivity {

	private OrderInterfaces orderInterfaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderId = getIntent().getStringExtra("order_id");
		// Without an id no request is made and the screen closes at once.
		if (StringUtils.isEmpty(orderId)) {
			failed();
			return;
		}
		LoadingDialog.show(this, R.string.string_loading);
		orderInterfaces = new OrderInterfaces(this);
		orderInterfaces.getOrderDetail(orderId, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				LoadingDialog.dismiss(UcarsPayModeActivity.this);
				OrderBean bean = null;
				// Only code 0 with data is parsed; fastjson maps the JSON object onto OrderBean.
				if (code == 0 && data != null) {
					bean = JSON.parseObject(data.toString(), OrderBean.class);
				}
				if (bean == null) {
					failed();
					return;
				}
				Intent intent = new Intent(UcarsPayModeActivity.this, IndOrderPayActivity.class);
				intent.putExtra("order_bean", bean);
				intent.putExtra("isRefuelIntent", true);
				// taskId is copied from this screen's own intent and is 0 when absent.
				intent.putExtra("taskId", getIntent().getIntExtra("taskId", 0));
				startActivity(intent);
				// Finishing here takes this screen off the back stack, so Back from payment skips
				// it.
				finish();
			}
		});
	}

	/**
	 * Shared exit for every failure path: shows a toast, then closes the screen.
	 */
	private void failed() {
		Toast.makeText(this, R.string.get_order_info_failed, Toast.LENGTH_SHORT).show();
		finish();
	}
}
