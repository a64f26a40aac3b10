/*
 * Shared base for order payment screens. It reads the order and flags from the intent, decides
 * which pay channels are offered, and drives payment through WeChat Pay, Alipay or a
 * password-guarded balance payment. onCreate forces channel lists for refuel and insurance orders,
 * registers the WeChat app and a receiver for the pay-done broadcast, then calls prepareOrder.
 * prepareOrder may load balances first and then calls the subclass hook initContent. Picking a
 * channel goes to onPayChannelSelected: channels 1 and 2 go through submitPayChannel and end in
 * onActivityResult or the receiver, and channel 200 goes through payWithPassword.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.PayWay;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.o2o.pay.channel.PayChannelHelper;
import com.renvenix.golo3.o2o.pay.result.PayResultHandler;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog3;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.PayWayView;
import com.renvenix.golo3.view.password.PasswordDialog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付的基类
 *
 */
public abstract class OrderPayBaseActivity extends BaseActivity implements PayWayView.OnPayChannelListener, ConfirmDialog3.ConfirmDialogListener {

	protected OrderInterfaces orderInterfaces;
	protected RedEnvelopesInterfaces redEnvelopesInterfaces;

	protected PayWayView payWayView;
	protected Button submitButton;
	protected OrderBean orderBean;
	/**
	 * Set by the subclass in initPayType, which setupPayChannels calls.
	 */
	protected int payType;

	protected PayChannelHelper payChannelHelper;
	/**
	 * Compared with the amount due before a channel-200 payment is allowed.
	 */
	protected float balance = 0f;
	/**
	 * -1 means nothing is pending. 2 marks a WeChat or Alipay payment and 3 a red envelope one,
	 * and the value decides what onActivityResult does.
	 */
	protected int pendingAction = -1;
	protected PayReq payRequest;
	/**
	 * True from a submission until its response arrives; onPayChannelSelected ignores picks while
	 * it is set.
	 */
	protected volatile boolean paying = false;
	/**
	 * Created at field initialization, so it exists before onCreate registers the app id.
	 */
	protected final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	protected PayResultHandler payResultHandler;
	private ConfirmDialog3 loadingDialog = null;
	protected PasswordDialog passwordDialog;
	protected FinalBitmap bitmapHelper = null;
	protected String cardCode; // 卡券id

	protected boolean isCarWash = false; // 是否是洗车团购券
	protected boolean isDetail = false; // 是否是消费详情跳转过来的
	protected boolean isInsurance = false; // 是否是保险下单
	protected boolean isRefuelRecharge = false; // 是否是卡券充值付款
	protected boolean isRefuel = false; // 是否是加油付款

	EventListener eventListener = new PayEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// 拿到订单对象
		if (intent != null && intent.hasExtra("order_bean")) {
			// A missing order_bean extra leaves orderBean null, and the check further down then
			// closes the screen.
			orderBean = intent.getParcelableExtra("order_bean");
		}

		if (intent != null && intent.hasExtra("isCarWash")) {
			isCarWash = intent.getBooleanExtra("isCarWash", false);
		}
		if (intent != null && intent.hasExtra("isRefuelRechangeIntent")) {
			isRefuelRecharge = intent.getBooleanExtra("isRefuelRechangeIntent", false);
			if (isRefuelRecharge) {
				orderBean.setPayChannels(new int[] { 7, 1 });
			}
		}

		if (intent != null && intent.hasExtra("card_code")) {
			cardCode = intent.getStringExtra("card_code");
		}

		if (intent != null && intent.hasExtra("isRefuelIntent")) {
			isRefuel = intent.getBooleanExtra("isRefuelIntent", false);
			if (isRefuel) {
				orderBean.setPayChannels(new int[] { 7, 1 });
			}
		}

		if (intent != null && intent.hasExtra("isDetail")) {
			isDetail = intent.getBooleanExtra("isDetail", false);
		}
		// Insurance is checked last, so it overrides the refuel cases; an intent with both
		// isRefuelIntent and isInsurance true ends with channels {2}.
		if (intent != null && intent.hasExtra("isInsurance")) {
			isInsurance = intent.getBooleanExtra("isInsurance", false);
			if (isInsurance) {
				orderBean.setPayChannels(new int[] { 2 });
			}
		}

		bitmapHelper = new FinalBitmap(context);
		payRequest = new PayReq();
		// The app id given to WeChat depends on the configured environment; sendWxPayRequest
		// repeats this choice before each request.
		if (AppConfig.environment.equals(AppConfig.wxMainEnvironment)) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID_MAIN");
		} else {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvenix.wxpay.pay.done.action");
		// Registered on every path and unregistered in onDestroy; the pay-done broadcast opens the
		// order detail.
		context.registerReceiver(payDoneReceiver, filter);

		// Without an order the screen closes after a toast and neither interfaces object is
		// created, which is why onDestroy checks them for null.
		if (orderBean == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.get_order_info_failed), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(this);
		} else {
			orderInterfaces = new OrderInterfaces(context);
			redEnvelopesInterfaces = new RedEnvelopesInterfaces(context);
			prepareOrder();
		}
	}

	private BroadcastReceiver payDoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.renvenix.wxpay.pay.done.action".equals(action)) {
				openOrderDetail();
			}
		}
	};

	/**
	 * Channel 200 needs extra loading before the layout is built; without it, the helpers are
	 * created and initContent runs at once.
	 */
	protected void prepareOrder() {
		int[] channels = orderBean.getPayChannels();
		boolean isSatisfied = false; // 判断支付渠道是否满足红包支付
		if (channels != null) {
			for (int channelItem : channels) {
				if (channelItem == 200) {
					isSatisfied = true;
					break;
				}
			}
		}

		if (isSatisfied) {
			LoadingDialog.showLoading(context, R.string.string_loading);
			redEnvelopesInterfaces.loadAccountBalance(new EventListener() {
				@Override
				public void OnResponse(BaseModel respone) {
					if (respone.getError() == ErrorCode.NO_ERROR) {
						RedEnvelopeMap data = (RedEnvelopeMap) respone.getData();
						JSONObject str = data.toJSONObject();
						String amount = NetworkUtils.getString(str, "amount");
						try {
							double amountDecimal = Double.parseDouble(amount);
							// A positive balance builds the content directly. A zero or negative
							// balance falls back to loading red envelopes, whose amount then
							// enables channel 200.
							if (amountDecimal > 0) {
								payChannelHelper = new PayChannelHelper(context);
								payResultHandler = new PayResultHandler();
								initContent();
							} else {
								redEnvelopesInterfaces.loadRedEnvelopes(new EventListener() {
									@Override
									public void OnResponse(BaseModel respone) {
										if (respone.getError() == ErrorCode.NO_ERROR) {
											RedEnvelopeMap data = (RedEnvelopeMap) respone.getData();
											JSONObject str = data.toJSONObject();
											String amount = NetworkUtils.getString(str, "amount");
											payChannelHelper = new PayChannelHelper(context);
											payResultHandler = new PayResultHandler();
											initContent();
											// initContent runs first so that payWayView exists
											// before findPayWay is called; an empty amount leaves
											// channel 200 as it was built.
											if (!StringUtils.isEmpty(amount)) {
												PayWay item = payWayView.findPayWay(200);
												if (item != null) {
													item.isEnabled = true;
													item.balance = Float.parseFloat(amount);
													payWayView.notifyDataSetChanged();
												}
											}
										} else {
											String errMsg = respone.getErrMessage();
											if (StringUtils.isEmpty(errMsg)) {
												errMsg = getString(R.string.get_rebate_failed);
											}
											Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
											AppManager.getInstance().finishActivity(OrderPayBaseActivity.this);
										}
										LoadingDialog.closeLoading();
									}
								});
							}
						} catch (Exception e) {
							// Any exception here, such as a missing or non-numeric amount, closes
							// the screen.
							Toast.makeText(context, getString(R.string.load_rebate_failed), Toast.LENGTH_SHORT).show();
							AppManager.getInstance().finishActivity(OrderPayBaseActivity.this);
						}
					} else {
						String errMsg = respone.getErrMessage();
						if (StringUtils.isEmpty(errMsg)) {
							errMsg = getString(R.string.get_rebate_failed);
						}
						Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
						AppManager.getInstance().finishActivity(OrderPayBaseActivity.this);
					}
					LoadingDialog.closeLoading();
				}
			});

		} else {
			payChannelHelper = new PayChannelHelper(context);
			payResultHandler = new PayResultHandler();
			initContent();
		}
	}

	protected void setupPayChannels() {
		try {
			// A due amount of zero or less hides the picker and leaves only the submit button; for
			// example "0.00" parses to 0 and takes this branch.
			if (Float.valueOf(orderBean.getNeedPayPrice()) <= 0f) { // 该单无需支付
				submitButton.setVisibility(View.VISIBLE);
				findViewById(R.id.o2o_pay_selection_channel).setVisibility(View.GONE);
			} else {
				int[] payChannels = orderBean.getPayChannels();
				// In the all-channels environment, the order's own list is replaced with channels
				// 1 and 2.
				if (AppConfig.environment.equals(AppConfig.allChannelsEnvironment)) {
					payChannels = new int[] { 1, 2 };
				}

				if (payChannels != null && payChannels.length > 0) {
					List<PayWay> payWays = payWayView.buildPayWays(payChannels, NetworkUtils.parseValue(orderBean.getNeedPayPrice(), Float.class), balance);
					payWayView.setPayWays(payWays);
				} else {
					// With no channel to offer, the screen closes before initPayType runs.
					Toast.makeText(getApplicationContext(), getString(R.string.load_pay_channel_faile), Toast.LENGTH_SHORT).show();
					AppManager.getInstance().finishActivity(context);
					return;
				}
			}
			// 初始化支付方式
			initPayType();
		} catch (Exception e) {
			// Any exception, including a non-numeric price from Float.valueOf, is only logged, and
			// initPayType is skipped.
			e.printStackTrace();
		}
	}

	public abstract void initContent();

	public abstract void initPayType();

	/**
	 * 打开订单详情
	 */
	public abstract void openOrderDetail();

	private void submitPayChannel(int payChannel) {
		// Registers the chosen channel for the order on the server; a successful response carries
		// that channel's pay parameters.
		orderInterfaces.submitPayWay(orderBean.getOrderId(), String.valueOf(payChannel), new EventListener() {
			@Override
			public void OnResponse(BaseModel respone) {
				LoadingDialog.closeLoading();
				// Cleared on every response so a failed submission can be retried.
				paying = false;
				if (respone.getError() != ErrorCode.NO_ERROR) {
					String errMsg = respone.getErrMessage();
					if (StringUtils.isEmpty(errMsg)) {
						errMsg = getString(R.string.submit_info_failed);
					}
					Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
				} else {
					PayResult orderDate = (PayResult) respone.getData();
					String orderId = orderDate.getOrderId();
					if (StringUtils.isEmpty(orderId)) {
						Toast.makeText(context, R.string.no_get_order_id, Toast.LENGTH_SHORT).show();
					} else {
						// Channels other than 1 and 2 get no further action. Setting pendingAction
						// to 2 sends the later result through payResultHandler.
						switch (payChannel) {
						case 1: // 微信支付
							payChannelHelper.prepareWxPay(orderDate.getPay_param());
							sendWxPayRequest();
							pendingAction = 2;
							break;
						case 2: // 支付宝支付
							pendingAction = 2;
							payChannelHelper.startAliPay(orderDate.getPay_param(), OrderPayBaseActivity.this, orderId);
							break;
						}
					}
				}
			}
		});
	}

	@Override
	public void onPayChannelSelected(PayWay payWay) {
		// Rapid repeat taps are dropped before any other check.
		if (NetworkUtils.isFastClick()) {
			return;
		}

		if (payWay == null) {
			Toast.makeText(context, getString(R.string.unknown_pay_way), Toast.LENGTH_SHORT).show();
		} else if (!paying) {
			paying = true;
			switch (payWay.channel) {
			// With a balance of 5.0 and a due price of "8.00", the check below fails and paying is
			// released.
			case 200: {
				// 金额不足不让付款
				if (balance < NetworkUtils.parseValue(orderBean.getNeedPayPrice(), Float.class)) {
					Toast.makeText(context, getString(R.string.not_sufficient_funds), Toast.LENGTH_SHORT).show();
					paying = false;
					return;
				}
				showPasswordDialog();
				// Cleared right after the dialog opens, because the password step, not a network
				// call, decides what happens next.
				paying = false;
				break;
			}
			default:
				// Other channels stay marked as paying until the response in submitPayChannel
				// clears the flag.
				LoadingDialog.showLoadingMessage(this, getString(R.string.checking_pay_info));
				submitPayChannel(payWay.channel);
				break;
			}
		}
	}

	private void payByRedEnvelope() {
		// Fetches red envelopes and passes them, together with the order, to
		// RedEnvelopeSelectActivity, which is started without asking for a result.
		LoadingDialog.showLoading(context, R.string.string_loading);
		if (NetworkUtils.isNetworkAvailable(context)) {
			RedEnvelopesInterfaces redInterface = new RedEnvelopesInterfaces(context);
			redInterface.loadRedEnvelopes(new EventListener() {
				@Override
				public void OnResponse(BaseModel respone) {
					if (respone.getError() == ErrorCode.NO_ERROR) {
						RedEnvelopeMap data = (RedEnvelopeMap) respone.getData();
						JSONObject str = data.toJSONObject();
						List<RedEnvelopeBean> redEnvelopes = RedEnvelopeBean.parseList(str);
						Intent intent = new Intent(context, RedEnvelopeSelectActivity.class);
						intent.putExtra("orderBean", orderBean);
						intent.putParcelableArrayListExtra("redEnvelopes", (ArrayList<RedEnvelopeBean>) redEnvelopes);
						startActivity(intent);
					} else {
						String errMsg = respone.getErrMessage();
						if (StringUtils.isEmpty(errMsg)) {
							errMsg = getString(R.string.get_rebate_failed);
						}
						Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
					}
					LoadingDialog.closeLoading();
				}
			});
		} else {
			Toast.makeText(context, getString(R.string.chat_warning), Toast.LENGTH_SHORT).show();
		}
	}

	private void showPasswordDialog() {
		passwordDialog = new PasswordDialog(context, R.style.DialogStyle, getString(R.string.account_pay), getString(R.string.red_transfer_accounts_pwd), new PasswordDialog.OnButtonClickListener() {
			@Override
			public void onButtonClick(boolean isConfirm, String password) {
				if (isConfirm) {
					if (!passwordDialog.NoInputPassword()) {
						payWithPassword(password);
					}
				} else {
					passwordDialog.cancel();
				}
			}
		});
		// Not cancelable, so it closes only through its own buttons. Confirm with an entered
		// password calls payWithPassword, and cancel only closes the dialog.
		passwordDialog.setCancelable(false);
		passwordDialog.show();
	}

	@Override
	public void onRedEnvelopeReady() {
		// loadingDialog is dismissed only when one exists, before red envelope payment starts.
		if(loadingDialog != null) loadingDialog.dismiss();
		payByRedEnvelope();
	}

	@Override
	public void dismissLoading() {
		if(loadingDialog != null) loadingDialog.dismiss();
	}

	protected void payWithPassword(String password) {
		if (passwordDialog != null) {
			passwordDialog.dismiss();
		}
		LoadingDialog.showLoading(context, R.string.string_sending);
		// The password is encoded by NetworkUtils before it is sent.
		orderInterfaces.payByPassword(orderBean.getOrderId(), NetworkUtils.encodePassword(password), new EventListener() {
			@Override
			public void OnResponse(BaseModel respone) {
				LoadingDialog.closeLoading();
				paying = false;
				if (respone.getError() != ErrorCode.NO_ERROR) {
					String errMsg = respone.getErrMessage();
					if (StringUtils.isEmpty(errMsg)) {
						errMsg = getString(R.string.account_pay_err);
					}
					Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
				} else {
					NetResult orderDate = (NetResult) respone.getData();
					if (orderDate != null) {
						Toast.makeText(context, getString(R.string.account_pay_ok), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, getString(R.string.account_pay_success_temp), Toast.LENGTH_SHORT).show();
					}
					// On success the caller gets RESULT_OK and this screen closes; the toast text
					// depends on whether the response carried data.
					setResult(RESULT_OK);
					AppManager.getInstance().finishActivity(context);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2 passes the returned data to payResultHandler and opens the detail only when the result
		// is "success" in any letter case. 3 opens the detail directly, and other values do
		// nothing.
		switch (pendingAction) {
		case 2: // 微信、支付宝
			paying = false;
			String payResult = payResultHandler.handleResult(data, this);
			if ("success".equalsIgnoreCase(payResult)) {
				openOrderDetail();
			}
			break;
		case 3: // 红包
			openOrderDetail();
			break;
		default:
			break;
		}
	}

	protected void startWxPay(String ret) {
		// An empty or unparsable response returns without sending anything.
		if (StringUtils.isEmpty(ret)) {
			return;
		}
		JSONObject retObj = null;
		try {
			retObj = NBSJSONObjectInstrumentation.init(ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retObj == null) {
			return;
		}

		Log.d("wxpay", "pay params received");
		// The fields come from the nested "pay_param" object under the keys that PayReq needs.
		JSONObject params = NetworkUtils.getJSONObject(retObj, "pay_param");
		payRequest.appId = NetworkUtils.getString(params, "appid");
		payRequest.partnerId = NetworkUtils.getString(params, "partnerid");
		payRequest.prepayId = NetworkUtils.getString(params, "prepayid");
		payRequest.packageValue = NetworkUtils.getString(params, "package");
		payRequest.nonceStr = NetworkUtils.getString(params, "noncestr");
		payRequest.timeStamp = NetworkUtils.getString(params, "timestamp");
		payRequest.sign = NetworkUtils.getString(params, "sign");
		Bundle ext = new Bundle();
		ext.putString("orderId", orderBean.getOrderId());
		// PayReq.toBundle writes the request's fields into ext, next to the order id.
		payRequest.toBundle(ext);
		sendWxPayRequest();
	}

	protected void sendWxPayRequest() {
		if (AppConfig.environment.equals(AppConfig.wxMainEnvironment)) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID_MAIN");
		} else {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		wxApi.sendReq(payRequest);
		// Released once the request is handed to WeChat; payDoneReceiver or onActivityResult
		// handles the outcome afterwards.
		paying = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null checks cover the missing-order path, where the interfaces were never created;
		// the receiver was registered on every path.
		if (orderInterfaces != null) {
			orderInterfaces.destroy();
		}
		if (redEnvelopesInterfaces != null) {
			redEnvelopesInterfaces.destroy();
		}
		if (payDoneReceiver != null) {
			context.unregisterReceiver(payDoneReceiver);
		}
		if (bitmapHelper != null) {
			bitmapHelper.onDestroy();
		}
	}
}
