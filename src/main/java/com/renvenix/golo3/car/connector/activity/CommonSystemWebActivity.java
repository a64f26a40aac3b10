/*
 * Has no layout of its own: it reads the order id from the intent and requests the order detail
 * behind a loading dialog. It then either hands the parsed order to the payment screen or shows a
 * toast, and finishes itself in both cases.
 */
package com.renvenix.golo3.car.connector.activity;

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
 * Pays a data-package order ("order_id"): the order is fetched and handed to the order payment
 * screen; without the order the user is told and the screen closes.
 */
public class CommonSystemWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderId = getIntent().getStringExtra("order_id");
		// A missing or empty id fails before any request, so no loading dialog is opened.
		if (StringUtils.isEmpty(orderId)) {
			failed();
			return;
		}
		LoadingDialog.show(this, R.string.string_loading);
		new OrderInterfaces(this).getOrderDetail(orderId, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				// Dismissed first, so neither the success path nor the failure path leaves the
				// dialog behind.
				LoadingDialog.dismiss(CommonSystemWebActivity.this);
				OrderBean bean = null;
				if (code == 0 && data != null) {
					// A non-zero code or missing data leaves the bean null and takes the failure
					// path.
					bean = JSON.parseObject(data.toString(), OrderBean.class);
				}
				if (bean == null) {
					failed();
					return;
				}
				Intent intent = new Intent(CommonSystemWebActivity.this, IndOrderPayActivity.class);
				intent.putExtra("order_bean", bean);
				startActivity(intent);
				finish();
			}
		});
	}

	private void failed() {
		Toast.makeText(this, R.string.get_order_info_failed, Toast.LENGTH_SHORT).show();
		finish();
	}
}
