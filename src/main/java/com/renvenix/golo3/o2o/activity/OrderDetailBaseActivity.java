/*
 * Base for order detail screens. It reads the order extras, asks OrderLogic for the order, and
 * fills the shared header and payment views when logicListener receives the answer. Subclasses
 * supply initContent, which runs before bodyView is hidden and the request is sent, and
 * initFooter. The no-data view's refresh button re-runs requestOrderDetail, so an offline or
 * failed load can be retried. showAward displays an order award, and for intentType 1
 * requestAwardShare fetches share data and opens ShareWechatActivity.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.http.ApiResponeEntity;
import com.renvenix.golo3.http.IHttpRequestCallBack;
import com.renvenix.golo3.http.RemoteEventListener;
import com.renvenix.golo3.interfaces.o2o.model.Shops;
import com.renvenix.golo3.interfaces.o2o.model.UserOrderBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.JsonUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.PayWayView;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public abstract class OrderDetailBaseActivity extends BaseActivity {
	protected String orderId;
	protected OrderLogic orderLogic;
	protected FinalBitmap imageLoader = null;
	protected int intentType = -1;
	protected int orderType = -1;
	protected OrderDetailBean orderBean;
	protected String payTime = null;
	protected boolean isConsume = false;

	private final MessageListener logicListener = new MessageListener() {
		@Override
		public void handleMessage(int event, Message msg) {
			ApiResponeEntity responeEntity;
			switch (event) {
			case OrderLogic.ORDER_DETAIL: // OrderLogic's answer: the order, or its failure with no order
				LoadingDialog.dismiss(context);
				// A failed ORDER_DETAIL carries something other than a bean, including null, so
				// the body is hidden and the no-data view with retry is shown.
				if (!(msg.obj instanceof OrderDetailBean)) {
					bodyView.setVisibility(View.GONE);
					showNoDataView(R.string.no_order_data);
				} else {
					orderBean = (OrderDetailBean) msg.obj;
					if (orderBean != null) {
						bodyView.setVisibility(View.VISIBLE);
						fillOrderHeader();
						// When the intent gave an empty id, the id is taken from the bean before
						// the EventBus post below uses it.
						if(StringUtils.isEmpty(orderId)){
							orderId=orderBean.getOrder_id();
						}
						fillPayInfo();
						// The UserOrderBean update is posted only when some subscriber listens for
						// that type, and it carries the order id.
						EventBus mBus = EventBus.getDefault();
						if (mBus.hasSubscriberForEvent(UserOrderBean.class)) {
							UserOrderBean bus = new UserOrderBean();
							bus.setOrderId(orderId);
							bus.setStatusCode(320);
							mBus.post(bus);
						}
					}
				}
				break;
			case RemoteEventListener.FAILED_IN_ORDER_DET:
				bodyView.setVisibility(View.GONE);
				responeEntity = (ApiResponeEntity) msg.obj;
				// The no-data view is shown only when the response fails the validity check.
				if (!ApiResponeEntity.checkResponseValid(context, responeEntity, RemoteEventListener.SUCCESS_IN_ORDER_DET).booleanValue()) {
					showNoDataView(R.string.no_order_data);
				}
				break;
			case -1:
				showNoDataView(R.string.network_ineffective);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Offline, no request is sent and the network message with retry is shown. Otherwise the
	 * loading dialog stays up until logicListener dismisses it on ORDER_DETAIL.
	 */
	final void requestOrderDetail() {
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.appContext)) {
			showNoDataView(R.string.network_ineffective);
		} else {
			LoadingDialog.show(context, R.string.string_loading);
			orderLogic.getOrderDetail(orderId, null, null ,null);
		}
	}

	final void showNoDataView(int message) {
		showNodataView(new OnClickListener() {
			@Override
			public void onClick(View view) {
				requestOrderDetail();
			}
		}, message, R.string.cargroup_infomation_click_refresh);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		intentType = intent.getIntExtra("intentType", -1);
		isConsume = intent.getBooleanExtra("isConsume", false);
		orderType = intent.getIntExtra("orderType", -1);
		imageLoader = new FinalBitmap(context);
		// Without an "orderId" extra, the screen toasts and finishes without creating OrderLogic,
		// which is why onDestroy checks orderLogic for null.
		if (intent.hasExtra("orderId")) {
			orderId = intent.getStringExtra("orderId");
			if ((orderLogic = ServiceLocator.get(OrderLogic.class)) == null) {
				orderLogic = new OrderLogic(context);
				ServiceLocator.register(orderLogic);
			}
			// The listener is added before the request is sent, so the answer cannot arrive
			// unheard.
			orderLogic.addListener(logicListener, new int[] { 1, 3 });
			
			initContent();
			// The body stays hidden until a bean arrives.
			bodyView.setVisibility(View.GONE);
			requestOrderDetail();
		} else {
			Toast.makeText(context, "无效的订单ID", Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(OrderDetailBaseActivity.this);
		}
	}

	protected abstract void initFooter();

	protected abstract void initContent();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderLogic != null) {
			// Release runs before the listener is removed; both use the same shared OrderLogic.
			orderLogic.release();
			orderLogic.removeListener(logicListener);
		}

		if (imageLoader != null) {
			imageLoader.onDestroy();
		}
	}
	
	/**
	 * 填充支付信息
	 */
	protected void fillPayInfo() {
		// Example: orderType 4 with pay status "1" hides the payment section. Any other
		// combination shows it and fills it from the bean.
		if(orderType == 4 && !StringUtils.isEmpty(orderBean.getPayStatus()) && "1".equals(orderBean.getPayStatus())){
			findViewById(R.id.pay_info_lyt).setVisibility(View.GONE);
		}else{
			findViewById(R.id.pay_info_lyt).setVisibility(View.VISIBLE);

			TextView payTimeVew = (TextView) findViewById(R.id.o2o_order_pay_time);
			TextView payMoneyVew = (TextView) findViewById(R.id.o2o_orde_pay_money);
			TextView payWayView = (TextView) findViewById(R.id.o2o_orde_pay_way);
			TextView payUseHbView = (TextView) findViewById(R.id.o2o_orde_use_hb);

			payTime =orderBean.getPayTime();
			// An empty pay time falls back to the current time, and that value is also kept in
			// payTime.
			if( StringUtils.isEmpty(payTime)){
				payTime = DateUtils.getCurrentTime();
			}
			payTimeVew.setText(payTime);
			payWayView.setText(PayWayView.getPayWayName(context, orderBean.getChannel()));
			payUseHbView.setText(StringUtils.formatMoney(orderBean.getUseHongbaoSum()));
			payMoneyVew.setText(StringUtils.formatMoney(orderBean.getPaiedSum()));
		}

	}
	
	/**
	 * 填充订单基本信息
	 */
	protected void fillOrderHeader() {
		// This local orderId is a TextView and hides the field of the same name within this
		// method.
		TextView orderId = (TextView) findViewById(R.id.o2o_order_id_label);
		TextView orderDate = (TextView) findViewById(R.id.o2o_order_date_label);
		TextView statusText = (TextView) findViewById(R.id.o2o_order_status);

		orderDate.setText(orderBean.getCreate_date());
		orderId.setText(orderBean.getOrder_id());
	}
	
	protected void showAward(int type){
		String amt = orderBean.getAward();
		// intentType 7 shows no award at all, not even the hiding of the award layout.
		if(intentType == 7){
			return;
		}

		// The award string is converted to a float. For example, "5" gives 5.0, which shows the
		// layout and the highlighted amount.
		float getFloat = NetworkUtils.convert(amt, Float.class).floatValue();
		LinearLayout gongxi_honbao_lyt = null;
		if(findViewById(R.id.gongxi_honbao_lyt) != null){
			gongxi_honbao_lyt = (LinearLayout) findViewById(R.id.gongxi_honbao_lyt);
		}
		// The award layout is optional in subclass layouts, so each use checks it for null.
		if(getFloat>0){//判断是否有红包
			if(gongxi_honbao_lyt != null){
				gongxi_honbao_lyt.setVisibility(View.VISIBLE);
			}
			if(gongxi_honbao_lyt != null){
				TextView contentTv = (TextView) findViewById(R.id.gongxi_hongbao_tvw);
				String share =String.format(getString(R.string.gongxi_hongbao), StringUtils.priceFormat.format(getFloat));
				CharSequence str = NetworkUtils.highlight(getResources().getColor(R.color.yellow_normal), 20, share, new String[] { StringUtils.priceFormat.format(getFloat) });
				contentTv.setText(str);
			}

			// Only intentType 1 passes this test, and only then is the share data requested.
			if(intentType != 7 && intentType == 1) {
				requestAwardShare(type, getFloat);
			}
		}else{
			if(gongxi_honbao_lyt != null){
				gongxi_honbao_lyt.setVisibility(View.GONE);//没有红包不显示此布局
			}
		}
	}

	/**
	 * 分享深度好友
	 */
	protected void requestAwardShare(final int type,float getFloat){
		// A non-positive amount sends no request.
		if(getFloat<=0){
			return;
		}

		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(ApiPaths.ORDER_AWARD_SHARE, new IHttpRequestCallBack() {

			@Override
			public void httpRequestSuccess(int stateCode, Header[] headers, JSONObject response) {
				ApiResponeEntity responeEntity = ApiResponeEntity.valueOf(response);
				LoadingDialog.dismiss(context);
				if(ApiResponeEntity.checkResponseValid(context, responeEntity).booleanValue()){
					// An empty jData or a bean that fails to parse ends here without opening
					// anything.
					if(!StringUtils.isEmpty(responeEntity.jData)){


						Shops bean = JsonUtils.parseJsonString(responeEntity.jData,Shops.class);

						if(bean==null){
							return;

						}
						String price="¥"+bean.getBalanceMoney();
						if(intentType != 7 && intentType == 1) {
							StringBuilder title = new StringBuilder();
							// Only types 1 and 2 build a title. For any other type the title stays
							// empty and setTitle_text is skipped.
							if (type == 1) {
								title.append("你刚使用我的代金卷预约");
								title.append(bean.getPlaceName());
								title.append("的保养,享受");
								title.append(price);
								title.append("优惠,省钱快去试试吧!");
							} else if (type == 2) {
								title.append("你刚使用我的代金卷预约");
								title.append(bean.getPlaceName());
								title.append("的维护,享受");
								title.append(price);
								title.append("优惠,真省钱!");
							}
							BaseActivity.ShareWechatInfoBean bean1 = new BaseActivity.ShareWechatInfoBean(
									String.valueOf(bean.getUserId()), price, bean.getPlaceName(),
									bean.getAddress(), bean.getCarBrand(), bean.getCarBrandId(),
									bean.getCarCode(), bean.getCarModelId(), bean.getCarName(),
									bean.getAdId());
							bean1.setIndustryProductAmt(bean.getIndustryProductAmt());
							bean1.setConsumerType(type);
							if (!StringUtils.isEmpty(title.toString())) {
								bean1.setTitle_text(title.toString());
							}

							// The share screen gets the collected shop and car data in the "bean"
							// extra.
							startActivity(new Intent(context, ShareWechatActivity.class).putExtra("bean", bean1));

						}

					}
				}
			}

			@Override
			public void httpRequestFailed(int statusCode,Header[] headers, String responseString, Throwable error) {
				// On failure only the loading dialog is dismissed, and nothing is shown to the
				// user.
				LoadingDialog.dismiss(context);
			}
		});
	}
}
