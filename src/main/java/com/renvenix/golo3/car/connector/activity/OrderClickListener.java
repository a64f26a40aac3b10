package com.renvenix.golo3.car.connector.activity;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Clicks on the order confirmation: the invoice row asks for (or drops) an invoice and shows or hides
 * the invoice block; the Alipay row starts the payment.
 */
class OrderClickListener implements View.OnClickListener {

	private final PayOrderConfirmActivity activity;

	OrderClickListener(PayOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_invoice_info) {
			activity.invoiceRequested = !activity.invoiceRequested;
			View invoice = activity.findViewById(R.id.ll_invoice);
			if (invoice != null) {
				invoice.setVisibility(activity.invoiceRequested ? View.VISIBLE : View.GONE);
			}
		} else if (id == R.id.rl_alipay) {
			activity.startPay();
		}
	}
}
