/*
 * Runs an Alipay payment on a pool worker thread and reports the result status back on the main
 * thread. pay builds a PayTask, calls payV2 with the order string, reads the status out of the
 * returned map through Result and passes it to onCallBackToBinder. onCallBackToBinder posts an
 * Event carrying that status to the listener through a main-looper Handler. cancel targets the
 * same pool name that pay submits to, and showMessage turns a status string into a toast.
 */
package com.velneria.mobliepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayPayHandler {
	public static final String ALIPAY_PAY_KEY = "alipay_pay";
	@SuppressWarnings("unused")
	private String payResult = "";
	private Handler handler = null;
	private Activity activity;

	private OrderInterfaces payInterfaces;

	public AlipayPayHandler(Activity activity) {
		this.activity = activity;
		// Bound to the main looper, so listener callbacks run on the UI thread whichever thread
		// creates this object.
		handler = new Handler(Looper.getMainLooper());
		payInterfaces = new OrderInterfaces(activity);
	}

	public void pay(final Activity activity, final String payInfo, final EventListener listener) {
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// The checks before and after the blocking payV2 call let an interrupted worker
				// skip starting the payment or skip reporting its result.
				if (!Thread.currentThread().isInterrupted()) {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(activity);
					// 调用支付接口，获取支付结果
					Map<String, String> result = alipay.payV2(payInfo, true);

					if (!Thread.currentThread().isInterrupted()) {
						String resultStatus = new Result(result).getResultStatus();
						GoloLog.d(ALIPAY_PAY_KEY, "get alipay result status: " + resultStatus);
						onCallBackToBinder(resultStatus, listener);
					}
				}
			}
		};
		// The pool is looked up by this class's name, the same key cancel uses.
		ThreadPoolManager.getInstance(AlipayPayHandler.class.getName()).startTaskThread(payRunnable);
	}

	private void onCallBackToBinder(final String resultStatus, final EventListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The event's own fields stay empty; listeners read the status through its result.
				Event event = new Event("", 0);
				event.setResult(resultStatus);
				listener.onEvent(event);

			}
		});
	}

	public void showMessage(Context context, String resultStatus) {
		String showTxt = "支付失败";
		// Only "9000" and "8000" get their own text; any other status, including null, keeps the
		// failure text.
		if (TextUtils.equals(resultStatus, "9000")) {
			showTxt = "支付成功";
		} else if (TextUtils.equals(resultStatus, "8000")) {
			showTxt = "支付结果确认中";
		}
		Toast.makeText(context, showTxt, Toast.LENGTH_SHORT).show();

	}

	public void cancel() {
		ThreadPoolManager.getInstance(AlipayPayHandler.class.getName())
				.cancelTaskThreads(AlipayPayHandler.class.getName(), false);
	}

	/**
	 * 获取签名方式
	 * 
	 * @return
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
