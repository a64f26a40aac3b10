/*
 * Shows the detail page of one service order and fills it in three steps: locate, load the order,
 * then bind the views. The page becomes visible with no order held, or the user refreshes or
 * retries, and startLocation then starts a LocationManager with a LocationCallback.
 * requestOrderDetail sends the intent's order id and the lat and lng fields to the shared
 * OrderLogic. onDetailLoaded stores the returned bean, then calls fillViews and requestPayQr when
 * the load worked. The listener is registered in onAttach and removed in onDestroy, and a single
 * static instance is handed out until it is destroyed.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.ShopInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.AutoCartsView;
import com.renvenix.golo3.view.HandleProView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单详情页
 */
public class OrderDetailFragment extends BaseSerFragment implements
		View.OnClickListener, ViewPagerFragment.OnPageReloadListener {

	private final String TAG = OrderDetailFragment.class.getName();

	/*** view */
	private View rootView;
	/**
	 * Holds the shared instance that getInstance returns; onDestroy clears it only while it still
	 * points at the destroyed object.
	 */
	private static OrderDetailFragment sInstance;

	/*** data ****/
	String lat = null;
	/**
	 * lat and lng start as null and are passed unchanged to queryOrderDetail, so the query may go
	 * out with no position.
	 */
	String lng = null;

	/** 取当前订单的状态 */
	private String orderStatusStr;
	private int pageState = 0;
	/** 订车单 是否已经支付完毕 */
	private boolean payOver = false;
	/** 是否洗车单 */
	private boolean isCarWash = false;
	/**
	 * Looked up in fillViews; order type 2 moves it to step 4 and order type 6 to step 3.
	 */
	private HandleProView handView = null;
	/**
	 * userId and userName start empty and are overwritten only when the user JSON carries the
	 * matching keys.
	 */
	String userId = "";
	String userName = "";
	private String qrCodeUrlPrefix = "http://qr.liantu.com/api.php?text=";
	/**
	 * Created lazily by startLocation and reused on later calls; onDestroy stops it.
	 */
	private LocationManager locationManager;

	/**
	 * A single final listener object, so the same instance registered in onAttach can be removed
	 * in onDestroy.
	 */
	private final MessageListener orderListener = new OrderListener(this);

	/**
	 * Taken from the "user_obj" extra; when it is empty fillViews shows the business block,
	 * otherwise the user block.
	 */
	private String userInfoJson;
	/**
	 * Read by the call and message buttons; when it is empty they show a toast instead of starting
	 * an intent.
	 */
	private String userPhone;
	private LinearLayout moreBusiContainer;
	/**
	 * Created in onCreateView and needed by fillViews for every image; onDestroy sets it to null,
	 * which is why onPause and onResume check it first.
	 */
	FinalBitmap finalBitmap;

	/**
	 * Creates the fragment on first use only. Later calls return the cached instance until it has
	 * been destroyed.
	 */
	public static BaseFragment getInstance() {
		if (sInstance == null) {
			sInstance = new OrderDetailFragment();
		}
		return sInstance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reuses an OrderLogic already held by ServiceLocator, or creates and registers one, so
		// one instance is shared rather than one per attach.
		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(activity);
			ServiceLocator.register(orderLogic);
		}
		// Only events with codes 1, 2 and 11 are delivered to orderListener.
		orderLogic.addListener(orderListener, new int[] { 1, 2, 11 });
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Locating and loading start only while no order is held, so showing the page again
			// after a load does not fetch it again.
			if (orderDetail == null) {
				startLocation();
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The instance is reused, so each extra is read only when present; a missing
		// orderStatusStr, intentType or user_obj keeps the value from an earlier view.
		Intent intent = getActivity().getIntent();
		if (intent.hasExtra("orderStatusStr")) {
			orderStatusStr = intent.getStringExtra("orderStatusStr");
		}
		if (intent.hasExtra("intentType")) {
			intentType = intent.getIntExtra("intentType", 0);
		}
		if (intent.hasExtra("user_obj")) {
			userInfoJson = intent.getStringExtra("user_obj");
		}
		int intentOrderType = intent.getIntExtra("orderType", -1);
		// Both flags fall back to false when the extra is missing; isCarWash later decides whether
		// an unpaid order shows its code.
		payOver = intent.getBooleanExtra("pay_over", false);
		isCarWash = intent.getBooleanExtra("isCarWash", false);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		rootView = inflateView(R.layout.o2o_order_detail_car_service_,
				container, getActivity());
		rootView.findViewById(R.id.order_sub_info_layou)
				.setVisibility(View.GONE);// 隐藏查看二维码
		((TextView) rootView.findViewById(R.id.pay_right_now_btn))
				.setOnClickListener(this);
		// 显示定位中的loading
		showLoading(true, getString(com.renvenix.golo3.R.string.locating));
		// 隐藏加载状态布局
		setStatusVisibility(View.GONE);
		// Must exist before onDetailLoaded calls fillViews, which loads every image through it.
		finalBitmap = new FinalBitmap(getActivity());
		return rootView;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes through startLocation, which does nothing once the data is marked
		// as loaded.
		startLocation();
	}

	/**
	 * Binds the loaded order to the layout; it requires orderDetail to be non-null and rootView to
	 * be inflated. The status text is chosen from orderType first and falls back to intentType.
	 */
	private void fillViews() {
		handView = (HandleProView) rootView.findViewById(R.id.hand_view_id);
		handView.init();
		ImageView factoryIcon = (ImageView) rootView
				.findViewById(R.id.factory_ico_img);
		TextView factoryName = (TextView) rootView
				.findViewById(R.id.goods_name_tvw);
		TextView presentPrice = (TextView) rootView
				.findViewById(R.id.o2o_order_present_price);
		TextView oldPrice = (TextView) rootView
				.findViewById(R.id.o2o_order_old_price);
		// Adds strike-through to the existing flag set of the paint.
		oldPrice.getPaint().setFlags(
				oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		RatingBar serviceScore = (RatingBar) rootView
				.findViewById(R.id.service_score_rbar);
		rootView.findViewById(R.id.service_item_lty).setOnClickListener(this);

		TextView orderIdLabel = (TextView) rootView
				.findViewById(R.id.o2o_order_id_label);
		TextView orderDate = (TextView) rootView
				.findViewById(R.id.o2o_order_date_label);

		TextView orderStatus = (TextView) rootView
				.findViewById(R.id.o2o_order_status);
		TextView payWay = (TextView) rootView
				.findViewById(R.id.o2o_order_pay_way);

		TextView subscribeTime = (TextView) rootView
				.findViewById(R.id.o2o_order_subscribe_time);

		TextView subscribePhone = (TextView) rootView
				.findViewById(R.id.o2o_order_subscribe_phone);

		TextView subscribeAddress = (TextView) rootView
				.findViewById(R.id.o2o_order_subscribe_address);
		TextView serviceDate = (TextView) rootView
				.findViewById(R.id.o2o_order_ser_date_date);
		TextView subscribeType = (TextView) rootView
				.findViewById(R.id.o2o_order_subscribe_type);
		TextView detailCode = (TextView) rootView
				.findViewById(R.id.o2o_order_detail_code_num);
		LinearLayout subscribeTypeLayout = (LinearLayout) rootView
				.findViewById(R.id.o2o_order_subscribe_type_layout);
		LinearLayout subscribeTimeLayout = (LinearLayout) rootView
				.findViewById(R.id.o2o_order_subscribe_time_layout);
		TextView carModel = (TextView) rootView
				.findViewById(R.id.o2o_order_car_model);
		AutoCartsView autoCartsView = (AutoCartsView) rootView
				.findViewById(R.id.auto_cart_view);
		View mealListLayout = rootView
				.findViewById(R.id.o2o_order_meal_list_layout);
		LinearLayout setProjectContent = (LinearLayout) rootView
				.findViewById(R.id.o2o_order_set_project_item_content);

		TextView startEndTime = (TextView) rootView
				.findViewById(R.id.order_start_end_time);
		TextView rule = (TextView) rootView.findViewById(R.id.order_rule);

		// With no user JSON the page shows the shop side; with user JSON it shows the customer's
		// head image, name, car and contact buttons.
		if (StringUtils.isEmpty(userInfoJson)) {
			// 没有用户信息时显示商家信息
			rootView.findViewById(R.id.busi_info_rlt).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.busi_info_content_rlt).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.busi_user_title_info_rlt).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.user_info_content_rlt).setVisibility(
					View.GONE);
		} else {
			// 显示用户的信息
			rootView.findViewById(R.id.busi_info_rlt).setVisibility(View.GONE);
			rootView.findViewById(R.id.busi_info_content_rlt).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.busi_user_title_info_rlt)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.user_info_content_rlt).setVisibility(
					View.VISIBLE);

			ImageView carLogo = (ImageView) rootView
					.findViewById(R.id.car_logo_image);
			ImageView userHead = (ImageView) rootView
					.findViewById(R.id.user_head_image);
			ImageView goloChecked = (ImageView) rootView
					.findViewById(R.id.golo_checked);
			TextView userNameView = (TextView) rootView
					.findViewById(R.id.user_info_name);
			TextView userCarName = (TextView) rootView
					.findViewById(R.id.user_info_car_name);
			ImageView userPhone1 = (ImageView) rootView
					.findViewById(R.id.ser_order_call_phone);
			userPhone1.setOnClickListener(this);
			ImageView userMsgWay = (ImageView) rootView
					.findViewById(R.id.ser_order_message);
			userMsgWay.setOnClickListener(this);

			// Any JSON or parse failure is printed and ends the user block early; the fields read
			// before the failure keep their values, and the order fields below are still filled.
			try {
				JSONObject user = NBSJSONObjectInstrumentation.init(userInfoJson);
				if (user != null && user.has("user_ico")) {
					finalBitmap
							.display(
									userHead,
									user.getString("user_ico"),
									getResources()
											.getDrawable(
													R.drawable.golo_user_default_image),
									getResources()
											.getDrawable(
													R.drawable.golo_user_default_image));
				}
				// nick_name wins over user_name; isNull skips JSON nulls, which getString would
				// otherwise turn into the text "null".
				if (user != null && user.has("nick_name")
						&& !user.isNull("nick_name")) {
					userName = user.getString("nick_name");
					userNameView.setText(userName);
				} else if (user != null && user.has("user_name")
						&& !user.isNull("user_name")) {
					userName = user.getString("user_name");
					userNameView.setText(userName);
				}
				if (user != null && user.has("user_id")) {
					userId = user.getString("user_id");
				}
				if (user != null && user.has("user_phone")) {
					userPhone = user.getString("user_phone");
				}
				if (user != null && user.has("user_sex")) {
					String sex = user.getString("user_sex");
					// "1" puts the male icon to the right of the name; any other non-empty value
					// puts the female icon on its left, and an empty value shows none.
					if (!StringUtils.isEmpty(sex)) {
						if ("1".equals(sex)) {// 男
							Drawable drawable = getResources().getDrawable(
									R.drawable.friends_male);
							// 这一步必须要做,否则不会显示.
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							// 显示在右侧
							userNameView.setCompoundDrawables(null, null,
									drawable, null);
						} else {
							// 女
							Drawable drawable = getResources().getDrawable(
									R.drawable.friends_female);
							// 这一步必须要做,否则不会显示.
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							// 显示在左侧
							userNameView.setCompoundDrawables(drawable, null,
									null, null);
						}
					}
				}

				if (user != null && user.has("car_logo")) {
					finalBitmap.display(carLogo,
							user.getString("car_logo"));
				}

				if (user != null && user.has("car_name")) {
					userCarName.setText(user.getString("car_name"));
				}
				userHead.setOnClickListener(new UserHeadClickListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		TextView shopName = (TextView) rootView
				.findViewById(R.id.shop_name_tvw);
		TextView shopAddress = (TextView) rootView
				.findViewById(R.id.shop_address_tvw);
		TextView shopPhone = (TextView) rootView
				.findViewById(R.id.shop_phone_tvw);
		ImageView orderPhone = (ImageView) rootView
				.findViewById(R.id.order_call_phone);
		orderPhone.setOnClickListener(this);

		finalBitmap.display(factoryIcon, orderDetail.getImg(), getResources()
				.getDrawable(R.drawable.golo_other_default_image),
				getResources()
						.getDrawable(R.drawable.golo_other_default_image));
		factoryName.setText(orderDetail.getProduct_name());
		presentPrice.setText(String.format(
				getString(R.string.business_money_sign),
				orderDetail.getPrice()));
		// The struck-through old price is set only when a market price exists; otherwise the view
		// keeps its layout text.
		if (!StringUtils.isEmpty(orderDetail.getMarket_price())) {
			oldPrice.setText(String.format(
					getString(R.string.business_money_sign),
					orderDetail.getMarket_price()));
		}
		// Falls back to 0 stars when the score is null or not a number: "4.5" gives 4.5 stars,
		// while "abc" throws, is caught and leaves 0.
		float score = 0;
		try {
			score = Float.valueOf(orderDetail.getScore());
		} catch (Exception e) {
			e.printStackTrace();
		}
		serviceScore.setRating(score);

		orderDate.setText(orderDetail.getCreate_date());
		orderIdLabel.setText(orderDetail.getOrder_id());

		/** 渠道为 5 时是线下支付 */
		if (orderDetail.getChannel() == 5) {
			payWay.setText(getString(R.string.pay_way_off_line));
		} else {
			payWay.setText(getString(R.string.pay_way_on_line));
		}
		autoCartsView.setAutoCartData(orderDetail.getAdapt_auto());
		autoCartsView.setTipsTxt(getString(R.string.no_auto_cars_tips));
		// Builds one line as start time, the busi_order_time_to separator, then end time.
		startEndTime
				.setText(orderDetail.getStart_time()
						+ getString(R.string.busi_order_time_to)
						+ orderDetail.getEnd_time());
		// fromHtml drops the markup from the rules, and trim removes the leading and trailing
		// whitespace that block tags leave behind.
		rule.setText(Html.fromHtml(orderDetail.getRules()).toString().trim());

		ArrayList<Subitem> subItemList = orderDetail.getSubitemList();
		// Each package sub-item becomes one row with its name, total and remaining count; with no
		// sub-items the whole package section is hidden.
		if (subItemList != null && subItemList.size() > 0) {
			mealListLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < subItemList.size(); i++) {
				Subitem subi = subItemList.get(i);
				setProjectContent.addView(createSetItem(subi.getName(),
						subi.getTotal(), subi.getRemain()));

			}
		} else {
			mealListLayout.setVisibility(View.GONE);
		}

		// Only the first shop goes into the main block. Shops from index 1 on are added by the
		// more-shops click.
		if (orderDetail.getShopInfoList() != null
				&& orderDetail.getShopInfoList().size() > 0) {
			ShopInfo info = orderDetail.getShopInfoList().get(0);
			shopName.setText(info.getName());
			// The phone shown comes from the order itself, not from the shop entry.
			shopPhone.setText(orderDetail.getPhone());
			String distance = info.getDistance();
			// A non-empty distance is appended in brackets, for example address "X" with distance
			// d gives "X(" plus the formatted d plus ")".
			if (distance != null && !"".equals(distance)) {
				shopAddress.setText(info.getAddress()
						+ "("
						+ NetworkUtils.formatDistance(distance)
						+ ")");
			} else {
				shopAddress.setText(info.getAddress());
			}
			ImageView busiPath = (ImageView) rootView
					.findViewById(R.id.order_busi_path);
			busiPath.setTag(info);
			// The main shop's route button gets its own click listener bound to that shop; extra
			// shops use BusiPathClickListener instead.
			busiPath.setOnClickListener(new ShopPathClickListener(this, info));
		}

		String statusText = "";
		// orderType is read from the intent in requestOrderDetail and is -1 when the extra is
		// missing; values other than 1, 2, 3, 4 and 6 fall to the intentType switch.
		switch (orderType) {
		case 1:
			statusText = getString(R.string.busi_order_pay_yes);
			showPayButton(rootView);
			rootView.findViewById(R.id.o2o_order_pay_way_layout).setVisibility(
					View.VISIBLE);
			break;
		case 2:
			// Channel 5 orders skip the payment info block here and in the other cases that test
			// it.
			if (orderDetail.getChannel() != 5) {
				showPayInfo(rootView, orderDetail);
			}
			statusText = getString(R.string.busi_order_pay_not);
			showOrderCode(
					rootView,
					orderDetail,
					intentType,
					String.format(getString(R.string.o2o_qr_tip),
							getString(R.string.shops)));
			handView.setStep(4);
			break;
		case 3:
			showHongbao(rootView, orderDetail.getAward(), 2);
			statusText = getString(R.string.busi_order_pay_ev);
			if (orderDetail.getChannel() != 5) {
				showPayInfo(rootView, orderDetail);
			}
			break;
		case 4:
			statusText = getString(R.string.busi_order_pay_done);
			// A status of "7" replaces the done text with the refund text.
			if (!TextUtils.isEmpty(orderDetail.getStatus())
					&& "7".equals(orderDetail.getStatus())) {
				statusText = getString(R.string.busi_return_money);
			}
			if (orderDetail.getChannel() != 5) {
				showPayInfo(rootView, orderDetail);
			}
			break;
		case 6:
			/** 订单状态为待确认 */
			statusText = getString(R.string.busi_order_type_to_confirm);
			showServiceTips(rootView,
					getString(R.string.service_tips_submit_str));
			rootView.findViewById(R.id.o2o_order_pay_way_layout).setVisibility(
					View.VISIBLE);
			handView.setStep(3);
			break;
		default:
			// intentType cases 1, 2, 10, 13 and 14 set the text; any other value leaves statusText
			// empty.
			switch (intentType) {
			case 1:
				// 待付款
				if (orderDetail.getChannel() != 5) {
					showPayInfo(rootView, orderDetail);
				}
				showHongbao(rootView, orderDetail.getAward(), 2);
				statusText = getString(R.string.busi_order_pay_not);
				if (isCarWash) {
					showOrderCode(rootView, orderDetail, intentType, String
							.format(getString(R.string.o2o_qr_tip),
									getString(R.string.shops)));
				}

				break;
			case 2:
				/** 待确认 */
				statusText = getString(R.string.busi_order_type_to_confirm);
				showServiceTips(rootView,
						getString(R.string.service_tips_submit_str));
				break;
			case 10:
				showHongbao(rootView, orderDetail.getAward(), 2);
				statusText = getString(R.string.busi_order_pay_ev);
				showPayInfo(rootView, orderDetail);
				rootView.findViewById(R.id.o2o_order_ser_date_layout)
						.setVisibility(View.VISIBLE);
				break;
			case 13:
			case 14:
				if (orderDetail.getChannel() != 5) {
					showPayInfo(rootView, orderDetail);
				}
				// Cases 13 and 14 show the status string passed in the intent; when none was
				// passed the status stays empty.
				if (!TextUtils.isEmpty(orderStatusStr)) {
					statusText = orderStatusStr;
				}
				break;
			default:
				break;
			}
			break;
		}

		// Empty when no branch above set a text.
		orderStatus.setText(statusText);
	}

	private void startLocation() {
		// Skipped entirely once data is loaded, so refresh and retry calls then have no effect.
		if (!isDataLoaded()) {
			if (locationManager == null) {
				locationManager = new LocationManager();
			}
			LogUtils.log("tag", "MapLocation getinstance", null);

			// getString needs an attached fragment, so the loading text is shown only while it is
			// added.
			if (isAdded()) {
				showLoading(true, getString(R.string.locating));
			}
			// A new callback bound to this fragment replaces any earlier one before each start.
			locationManager
					.setCallback(new LocationCallback(OrderDetailFragment.this));
			locationManager.start(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		// The click is reported to the tracing agent before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.pay_right_now_btn: // 立即付款
			submitCarWashOrder();
			break;

		case R.id.service_item_lty:
			// Opens the detail screen of the ordered product, built from the product id alone.
			BusinessBean buBean = new BusinessBean();
			buBean.setGoodsId(orderDetail.getProduct_id());
			buBean.setGoodType(2);// 商品服务
			buBean.setIsGoloGoods(0);// 非golo
			Intent intentSerHighlight = new Intent(getActivity(),
					ServicesAndPackagesDetailActivity.class);
			intentSerHighlight.putExtra("busi_bean", buBean);
			startActivity(intentSerHighlight);
			break;
		case R.id.order_call_phone:
			// ACTION_CALL dials the shop number straight away instead of opening the dialer.
			Intent phoneIntent = new Intent(
					"android.intent.action.CALL",
					Uri.parse("tel:" + orderDetail.getPhone()));
			getActivity().startActivity(phoneIntent);
			break;
		case R.id.ser_order_message:
			// Opens an SMS composer addressed to the customer with an empty body.
			if (!StringUtils.isEmpty(userPhone)) {
				Uri uri = Uri.parse("smsto:" + userPhone);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.putExtra("sms_body", "");
				getActivity().startActivity(it);
			} else {
				Toast.makeText(getActivity(),
						R.string.seller_this_client_no_phone, Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.ser_order_call_phone:
			if (!StringUtils.isEmpty(userPhone)) {
				NetworkUtils.dialPhone(getActivity(), userPhone);
			} else {
				Toast.makeText(getActivity(),
						R.string.seller_this_client_no_phone,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.o2o_order_more_busi:
			if (orderDetail != null) {
				ArrayList<ShopInfo> shopInfoList = orderDetail
						.getShopInfoList();
				if (shopInfoList != null) {
					int size = shopInfoList.size();
					// Appends only when there are shops, the container exists and its child count
					// differs from the shop count.
					if (size > 0
							&& moreBusiContainer != null
							&& moreBusiContainer.getChildCount() != size) {
						if (size >= 2) {
							// The loop starts at index 1, so with 5 shops the entries at indices
							// 1, 2, 3 and 4 are appended.
							for (int i = 1; i < size; i++) {
								ShopInfo info = shopInfoList.get(i);
								moreBusiContainer.addView(createShopItem(info));
							}

						}
					}

				}
			}
			break;

		}

	}

	private LinearLayout createShopItem(ShopInfo info) {
		// Inflated without a parent, so the caller adds the returned row to its own container.
		LinearLayout shopItemLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.busi_info_item_layout,
						null);

		TextView busiName = (TextView) shopItemLayout
				.findViewById(R.id.order_busi_name);
		busiName.setText(info.getName());
		TextView busiAddress = (TextView) shopItemLayout
				.findViewById(R.id.order_busi_address);
		String distance = info.getDistance();
		if (distance != null && !"".equals(distance)) {
			busiAddress.setText(info.getAddress()
					+ "("
					+ NetworkUtils.formatDistance(distance)
					+ ")");
		} else {
			busiAddress.setText(info.getAddress());
		}
		ImageView busiPath = (ImageView) shopItemLayout
				.findViewById(R.id.order_busi_path);
		busiPath.setTag(info);
		// The route listener gets the same ShopInfo that is also stored as the view tag.
		busiPath.setOnClickListener(new BusiPathClickListener(
				OrderDetailFragment.this, info));

		return shopItemLayout;
	}

	// 套餐里面的服务项目
	private LinearLayout createSetItem(String subName, String useTotal,
			String useRemain) {
		// Builds one package row. With remain "3", String.format puts "3" into the
		// order_usage_surplus text and highlight colors that "3" yellow; the total line works the
		// same way.
		LinearLayout setItemLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(
						R.layout.o2o_order_busi_set_remaining_item, null);
		TextView surplusTime = (TextView) setItemLayout
				.findViewById(R.id.order_busi_set_usage_surplus);
		String surplusFormat = getString(R.string.order_usage_surplus);
		// highlight
		surplusTime
				.setText(NetworkUtils.highlight(getResources().getColor(
						R.color.yellow_normal), String.format(surplusFormat,
						useRemain), new String[] { useRemain }));
		TextView setName = (TextView) setItemLayout
				.findViewById(R.id.order_busi_set_name);
		setName.setText(subName);
		TextView totalTime = (TextView) setItemLayout
				.findViewById(R.id.order_busi_set_usage_total);
		String totalFormat = getString(R.string.order_usage_total);
		totalTime.setText(NetworkUtils.highlight(
				getResources().getColor(R.color.yellow_normal),
				String.format(totalFormat, useTotal), new String[] { useTotal }));
		totalTime
				.setOnClickListener(new UsageClickListener(OrderDetailFragment.this));

		return setItemLayout;
	}

	final void requestOrderDetail() {
		// orderId and orderType are read from the intent again on each request, and both are read
		// later by fillViews and requestPayQr.
		showLoading(true, getString(R.string.string_loading));
		// 根据intent获取传过来的参数
		Intent intent = getActivity().getIntent();
		orderId = intent.getStringExtra("orderId");
		orderType = intent.getIntExtra("orderType", -1);
		// The result comes back through the listener registered in onAttach rather than as a
		// return value.
		orderLogic.queryOrderDetail(orderId, lat, lng, null);
	}

	void onDetailLoaded(int code, OrderDetailBean orderDetailResult) {
		// The bean is stored before the code is checked, so a failed load can still leave
		// orderDetail set.
		orderDetail = orderDetailResult;
		// 恢复加载状态
		setStatusVisibility(View.VISIBLE);
		showLoading(false);
		// A non-zero code is reported first; a zero code with no bean shows the empty view, and
		// only a zero code with a bean fills the page.
		if (code != 0) {
			showErrorMessage(getString(R.string.busi_order_detail_get_data_err));
		} else if (orderDetail == null) {
			showEmptyView();
		} else {
			fillViews();
			// The QR request needs the order's code, so it runs only after a successful load.
			requestPayQr();

		}

	}

	@Override
	protected void onRetryClick(TextView btn_Challenge) {
		super.onRetryClick(btn_Challenge);
		// Retry restarts the whole chain, beginning with locating.
		startLocation();
	}

	private void requestPayQr() {
		final String merCode = orderDetail.getCode();
		// Both the order id and the merchant code are needed; if either is missing the user sees a
		// toast and no request is sent.
		if (orderId == null || merCode == null) {
			Toast.makeText(getActivity(),
					getString(R.string.busi_order_detail_url_err),
					Toast.LENGTH_SHORT).show();

			return;
		}
		orderLogic.queryPayQr(orderId, merCode);
	}

	/**
	 * Gives outside code the last bean stored by onDetailLoaded; it may be null before a load or
	 * after destroy.
	 */
	public OrderDetailBean getOrderDetail() {
		return orderDetail;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the statistics page timing that onResume starts, and pauses the image loader.
		StatService.onPageEnd(getActivity(),
				OrderDetailFragment.class.getName());
		if (finalBitmap != null) {
			finalBitmap.onPause();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),
				OrderDetailFragment.class.getName());
		if (finalBitmap != null) {
			finalBitmap.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.log(TAG, "orderdestroy OrderDetailFragment onDestroy", null);
		if (finalBitmap != null) {
			// Stops the loader's work and drops it, so the null checks in onPause and onResume
			// skip it from then on.
			finalBitmap.onDestroy();
			finalBitmap.exitTasksEarly(true);
			finalBitmap = null;
		}
		if (locationManager != null) {
			// Stopping the location keeps a late fix from reaching a destroyed fragment.
			locationManager.stop();
		}
		// Clearing the detail means setUserVisibleHint locates again if this instance is shown
		// later. getInstance creates a new object after destroy.
		orderDetail = null;
		if (sInstance == this) {
			sInstance = null;
		}
		if (orderLogic != null) {
			// Removes the same listener instance that onAttach added, so destroyed pages stop
			// receiving order events.
			orderLogic.removeListener(orderListener);
		}

	}

}
