package com.renvenix.golo3.o2o.pay.helper;

import android.app.Activity;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.velneria.mobliepay.AlipayPayHandler;

/**
 * Pays a signed order through Alipay: the order text and its signature are joined into the pay
 * request, and the answer (paid, pending or failed) is shown to the user. Nothing is paid where
 * Alipay is not available.
 */
public class PayHelper {

	private Activity activity;
	private AlipayPayHandler payHandler;

	public PayHelper(Activity activity) {
		this.activity = activity;
		this.payHandler = new AlipayPayHandler(activity);
	}

	/** Starts paying the order; the result is shown when Alipay answers. */
	public void pay(String orderInfo, String orderSign) {
		if (activity == null || orderInfo == null) {
			return;
		}
		String payInfo = orderInfo;
		if (orderSign != null && orderSign.length() > 0) {
			payInfo = orderInfo + "&sign=\"" + orderSign + "\"&sign_type=\"RSA\"";
		}
		payHandler.pay(activity, payInfo, new EventListener() {
			@Override
			public void onEvent(Event<?> event) {
				if (activity != null && !activity.isFinishing()) {
					payHandler.showMessage(activity, event.getResult() == null ? null : String.valueOf(event.getResult()));
				}
			}
		});
	}

	/** The screen is gone: later answers are dropped. */
	public void destroy() {
		activity = null;
	}
}
