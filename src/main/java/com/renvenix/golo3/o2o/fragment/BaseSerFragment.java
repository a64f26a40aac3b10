/*
 * Base for order detail pages in a pager: it reads the order's parameters, asks the shared order
 * logic for the order's detail, fills the detail views and opens the next checkout screen.
 * onAttach reads the tab position from the fragment arguments and gets or registers a shared
 * OrderLogic. initFromIntent then reads the order id and type codes from the launching Intent. The
 * four submit methods read the orderDetail field, which must be set before they run; isDataLoaded
 * reports whether it is. Each submit method copies the detail into an OrderBean and a Goods, then
 * picks a pay or submit activity by comparing paid sum with price and checking the hongbao limit,
 * and finally finishes the hosting activity.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.o2o.activity.BusiMaintPayActivity;
import com.renvenix.golo3.o2o.activity.BusiMaintSubscribActivity;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;
import com.renvenix.golo3.o2o.activity.OrderPayActivity;
import com.renvenix.golo3.o2o.activity.OrderSumbitActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.PayWayView;

/**
 * 基本的订单详情Fragment类
 */
abstract public class BaseSerFragment extends ViewPagerFragment 
	  implements View.OnClickListener, ViewPagerFragment.RefreshCallback{
	/**
	 * Tab position from the fragment arguments, or -1 when there are none. onAttach passes it
	 * through a byte cast, which leaves positions 0 to 127 unchanged.
	 */
	protected int pagerIndex = -1;
	/**
	 * Read from the Intent's intentType extra, and -1 if that extra is absent. In showHongbaoTips,
	 * 7 makes the method return at once, and 1 is the only value that also asks for the award
	 * status.
	 */
	protected int intentType = -1;
	/**
	 * Read from the Intent's orderType extra, and -1 if absent. In setPayInfo, the value 4
	 * together with pay status "1" hides the pay info block.
	 */
	protected int orderType = -1;
	/**
	 * Replaced by initFromIntent with the goodsType string extra, so it becomes null when the
	 * Intent lacks that extra.
	 */
	protected String goodsType = "";
	protected OrderLogic orderLogic;
	protected String orderId;
	/**
	 * The loaded order detail; it stays null until it is assigned. The submit methods dereference
	 * it without a check.
	 */
	protected OrderDetailBean orderDetail;
	protected FinalBitmap bitmapLoader = null;
	/**
	 * Set by setPayInfo to the pay time it shows, and only when the pay info block is displayed.
	 */
	protected String payTime = null;

	/**
	 * Root view passed to initFromIntent, and kept for later use.
	 */
	protected View contentView;

	/** Shows or hides the page's own views (the body under the loading and error views). */
	protected void setStatusVisibility(int visibility) {
		// No effect until the inherited bodyView exists.
		if (bodyView != null) {
			bodyView.setVisibility(visibility);
		}
	}

	/** Whether the order's detail has been loaded. */
	protected boolean isDataLoaded() {
		return orderDetail != null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getArguments();
		// Without arguments the position stays -1. When the arguments lack the key, getInt returns
		// 0.
		pagerIndex = bundle != null ? (byte) bundle
				.getInt("BUNDLE_INDEX_KEY") : -1;
		// The OrderLogic is shared through ServiceLocator: the first fragment to attach creates
		// and registers one, and later fragments reuse that instance instead of building their
		// own.
		orderLogic = ServiceLocator.getService(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(getActivity());
			ServiceLocator.addService(orderLogic);
		}
	}

	/**
	 * Hides the tips layout, reads the order id and type codes from the extras, and registers this
	 * fragment as its own refresh callback. Missing int extras leave the matching fields at -1.
	 */
	public void initFromIntent(View view, Intent intent) {
		contentView = view;
		tipsLayout.setVisibility(View.GONE);
		orderId = intent.getStringExtra("orderId");
		intentType = intent.getIntExtra("intentType", -1);
		orderType = intent.getIntExtra("orderType", -1);
		goodsType = intent.getStringExtra("goodsType");
		setRefreshCallback(this);
	}

	public void loadIntentArgs(View view, Intent intent) {
		initFromIntent(view, intent);
	}

	/** Same as requestOrderDetail. */
	protected void queryOrder(String orderId) {
		requestOrderDetail(orderId);
	}

	/** Same as showHongbaoTips. */
	protected void showHongbao(View view, String amount, int orderType) {
		showHongbaoTips(view, amount, orderType);
	}

	/** Same as setOrderCodeInfo. */
	protected void showOrderCode(View view, OrderDetailBean orderDetail, int orderStatus, String orderComment) {
		setOrderCodeInfo(view, orderDetail, orderStatus, orderComment);
	}

	/** Same as setPayInfo. */
	protected void showPayInfo(View view, OrderDetailBean orderDetail) {
		setPayInfo(view, orderDetail);
	}

	/**
	 * 
	 * 根据订单编号，请求订单详情
	 * @param orderId 订单编号
	 */
	protected void requestOrderDetail(String orderId) {
		// The loading indicator is shown before the id is checked. With an empty or null id no
		// request is sent and the invalid order status tip is shown instead. Otherwise the detail
		// is fetched through the shared OrderLogic; this method does not assign orderDetail
		// itself.
		setLoadingVisible(true, new String[] { getActivity().getString(R.string.string_loading) });
		if (StringUtils.isEmpty(orderId)) {
			showTips(getString(R.string.invalid_order_status));
		} else {
			orderLogic.getOrderDetail(orderId, null, null, null);
		}
	}

	/**
	 * Sets the text and shows the service tips layout. Nothing in this method hides it again.
	 */
	protected void showServiceTips(View view, String status) {
		LinearLayout statusLyt = (LinearLayout) view
				.findViewById(R.id.service_tips_lyt);
		TextView statusTvw = (TextView) view.findViewById(R.id.service_tips_tvw);
		statusTvw.setText(status);
		statusLyt.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 显示马上付款按钮
	 * @param view 当前的View
	 */
	protected void showPayButton(View view) {
		// The button's clicks go to this fragment's onClick, since the fragment is the
		// View.OnClickListener here.
		view.findViewById(R.id.pay_right_now_lyt).setVisibility(View.VISIBLE);
		TextView tv = (TextView) view.findViewById(R.id.pay_right_now_btn);
		tv.setOnClickListener(this);
	}

	/**
	 * 
	 * 设置恭喜领取红包以及它的背景颜色
	 * 
	 * @param view 根View
	 * @param amount 金额大小
	 * @param orderType 当前订单类型
	 */
	protected void showHongbaoTips(View view, String amount, int orderType) {
		// intentType 7 returns before anything changes, so the hongbao layout keeps whatever
		// visibility it already had.
		if (intentType == 7) { return; }
		float awardVal = NetworkUtils.convert(amount, Float.class);
		LinearLayout gongxihongboLyt = (LinearLayout) view
				.findViewById(R.id.gongxi_honbao_lyt);
		TextView tvw = (TextView) view.findViewById(R.id.gongxi_hongbao_tvw);
		// For example, an amount of "5" gives awardVal 5: the layout is shown, and the formatted
		// amount is highlighted in the yellow_normal color inside the gongxi_hongbao text. A value
		// of 0 or below hides the layout.
		if (awardVal > 0) {
			gongxihongboLyt.setVisibility(View.VISIBLE);
			String sp = String.format(getString(R.string.gongxi_hongbao),
					StringUtils.DECIMAL_FORMAT.format(awardVal));
			int color = getResources().getColor(R.color.yellow_normal);
			tvw.setText(NetworkUtils.highlight(color, 20, sp,
					new String[] { StringUtils.DECIMAL_FORMAT.format(awardVal) }));
			if (intentType != 7) {
				// 请求是否有红包领取
				if (intentType == 1) {
					requestHongbaoAward(orderType, awardVal);
				}
			}
		} else {
			gongxihongboLyt.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置订单相关的内容，包括订单编码等信息
	 * @param view contentView
	 * @param orderDetail 订单详情
	 */
	protected void setOrderCodeInfo(final View view,
	        final OrderDetailBean orderDetail, final int orderStatus, final String orderComment) {
		// The order's comment is written into the tip view but kept hidden, and the subscribe
		// status view is hidden too. Only the code block can become visible.
		final String orderCode = orderDetail.getCode();
		orderDetail.getStatus();
		View codeLyt = view.findViewById(R.id.o2o_order_detail_code_content);
		TextView codeTipTvw = (TextView) view
				.findViewById(R.id.o2o_order_code_tip);
		codeTipTvw.setText(orderComment);
		codeTipTvw.setVisibility(View.GONE);
		view.findViewById(R.id.order_subscribe_status).setVisibility(
				View.GONE);
		TextView codeTvw = (TextView) view
				.findViewById(R.id.o2o_order_detail_code_num);
		ImageView codeImgVw = (ImageView) view
				.findViewById(R.id.o2o_order_detail_code_image);
		// A non-empty code shows its number and a 500 by 500 code image drawn in the opaque colour
		// 0xFF009387. If drawing throws or yields no bitmap, the order_code_bt_2x drawable is
		// shown in its place. An empty or null code hides the whole block.
		if (!StringUtils.isEmpty(orderCode)) {
			codeLyt.setVisibility(View.VISIBLE);
			codeTvw.setText(this.getString(R.string.o2o_order_success_code_num)
					+ orderCode);
			Bitmap bitmap = null;
			try {
				if (!StringUtils.isEmpty(orderCode)) {
					bitmap = BitmapUtil
							.createCodeBitmap(orderCode, 0xFF009387, 500, 500);
				}
			} catch (Exception ex) {
			}
			if (bitmap != null) {
				codeImgVw.setImageBitmap(bitmap);
			} else {
				codeImgVw.setImageResource(R.drawable.order_code_bt_2x);
			}
		} else {
			codeLyt.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置订单支付信息
	 * @param view content view
	 * @param orderDetail 订单详情
	 */
	protected void setPayInfo(final View view, OrderDetailBean orderDetail) {
		// An orderType of 4 with pay status exactly "1" hides the pay info. In every other case
		// the block is shown and filled with the pay time, the pay channel's display name, the
		// hongbao used and the paid sum, each run through formatMoney and then formatAmount.
		if (orderType == 4
				&& !StringUtils.isEmpty(orderDetail.getPayStatus())
				&& "1".equals(orderDetail
						.getPayStatus())) {
			view.findViewById(R.id.pay_info_lyt).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.pay_info_lyt).setVisibility(View.VISIBLE);
			TextView payTimeTvw = (TextView) view
					.findViewById(R.id.o2o_order_pay_time);
			TextView payWayTvw = (TextView) view
					.findViewById(R.id.o2o_orde_pay_way);
			TextView useHongbaoTvw = (TextView) view
					.findViewById(R.id.o2o_orde_use_hb);
			TextView returnHongbao = (TextView) view
					.findViewById(R.id.o2o_orde_return_hb);
			TextView payMoneyTvw = (TextView) view
					.findViewById(R.id.o2o_orde_pay_money);
			payTime = orderDetail.getPayTime();
			payTimeTvw.setText(payTime);
			payWayTvw.setText(PayWayView.getPayWayName(
					getActivity(), orderDetail.getChannel()));
			useHongbaoTvw.setText(StringUtils.formatAmount(formatMoney(orderDetail
					.getUseHongbaoSum())));
			payMoneyTvw.setText(StringUtils.formatAmount(formatMoney(orderDetail
					.getPaiedSum())));
			final float awardVal = NetworkUtils.convert(orderDetail.getAward(),
					Float.class);
			// The returned-hongbao row is shown only when the award parses to a positive value;
			// otherwise it is hidden.
			if (awardVal > 0) {
				view.findViewById(R.id.o2o_order_return_hb_layout).setVisibility(
						View.VISIBLE);
				returnHongbao.setText(StringUtils.formatAmount(formatMoney(orderDetail
						.getAward())));
			} else {
				view.findViewById(R.id.o2o_order_return_hb_layout).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * Parses money as a float and formats it with DECIMAL_FORMAT. A null or unparseable string
	 * throws inside Float.valueOf, which is caught, so the result is the formatted value of 0.
	 */
	protected static String formatMoney(String money) {
		float val = 0f;
		try {
			val = Float.valueOf(money);
		} catch (Exception ex) {
		}
		return StringUtils.DECIMAL_FORMAT.format(val);
	}

	/**
	 * Copies the order fields into a new OrderBean and builds a single Goods item, whose price is
	 * the paid sum and whose count is 1. If paid is below price it opens OrderPayActivity. If paid
	 * is not below price and the hongbao limit is neither empty nor "0", it opens
	 * OrderSumbitActivity with the goods as an extra. Otherwise it opens OrderPayActivity. For
	 * example, price "100" with paid "80" goes to payment, while price "100" with paid "100" and
	 * limit "20" goes to submit.
	 */
	public void submitNormalOrder() {
	    OrderBean bean = new OrderBean();
        bean.setOrderId(orderDetail.getOrder_id());
        bean.setShopCart(orderDetail.getShopCart());
        bean.setAward(orderDetail.getAward());
        bean.setPayChannel(orderDetail.getPayChannel());
        bean.setIsNeedPay(orderDetail.getIsNeedPay());
        bean.setCreateDate(orderDetail.getCreate_date());
        bean.setPaiedSum(orderDetail.getPaiedSum());
        bean.setPrice(orderDetail.getPrice());

		// A null or unparseable hongbao sum is caught and leaves 0.
		float balanceVal = 0f;
        try {
            balanceVal = Float.valueOf(orderDetail.getUseHongbaoSum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setUseHongbaoSum(balanceVal);

        Goods goods = new Goods();
        goods.setName(orderDetail.getProduct_name());
        // The goods price here is the paid sum, not the order price, whereas submitCarWashOrder
        // uses the price.
        goods.setPrice(orderDetail.getPaiedSum());
        goods.setMarket_price(orderDetail.getMarket_price());
        goods.setGoodsType(orderDetail.getGoodsType());
        goods.setId(orderDetail.getProduct_id());
        goods.setHongbaoLimit(orderDetail.getHongbaoLimit());
        goods.setGoodsCount(1);
		// 添加该商品是否自适应信息
		goods.setAdapt_auto(orderDetail.getAdapt_auto());

        bean.setGoods(goods);
        
        // For example, award "10" and price "100" give a rebate of 0.1. A price of "0" yields
        // Infinity or NaN through float division rather than an exception, so the rebate falls
        // back to 0 only when a string fails to parse.
        float rebateVal = 0f;
        try {
            rebateVal = Float.valueOf(orderDetail.getAward()) / 
                    Float.valueOf(orderDetail.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        goods.setRebate(rebateVal);
        
        

        // destPrice and paidPrice both fall back to 0 on a parse failure. An unparseable price
        // therefore makes paid below price false for any non-negative paid sum, so the choice
        // falls to the hongbao limit test.
        float destPrice = 0f;
        try {
            destPrice = Float.valueOf(orderDetail.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        float paidPrice = 0f;
        try {
            paidPrice = Float.valueOf(orderDetail.getPaiedSum());
        } catch (Exception e) {
            e.printStackTrace();
        }
		Intent intent = null;
        if (paidPrice < destPrice) {
            // 要支付的
            intent = new Intent(getActivity(), OrderPayActivity.class);
            intent.putExtra("order_bean", bean);
            startActivity(intent);
		} else if (!StringUtils.isEmpty(orderDetail.getHongbaoLimit())
				&& !"0".equals(orderDetail.getHongbaoLimit())) {
			// 领取红包订单
			intent = new Intent(getActivity(), OrderSumbitActivity.class);
			intent.putExtra("order_bean", bean);
			intent.putExtra("goods", goods);
			startActivity(intent);
		} else {
			intent = new Intent(getActivity(), OrderPayActivity.class);
			intent.putExtra("order_bean", bean);
			startActivity(intent);
		}
        // The hosting activity is finished after the next screen has been started, so this screen
        // closes once the order moves on.
        AppManager.getInstance().finishActivity(getActivity());
	}

	/**
	 * 提交洗车商家券的订单
	 */
	protected void submitCarWashOrder() {
		OrderBean orderBean = new OrderBean();
		orderBean.setOrderId(orderDetail.getOrder_id());
		orderBean.setShopCart(orderDetail.getShopCart());
		orderBean.setAward(orderDetail.getAward());
		orderBean.setPayChannel(orderDetail.getPayChannel());
		orderBean.setIsNeedPay(orderDetail.getIsNeedPay());
		orderBean.setCreateDate(orderDetail.getCreate_date());
		orderBean.setPaiedSum(orderDetail.getPaiedSum());
		orderBean.setPrice(orderDetail.getPrice());
		orderBean.setComment(orderDetail.getComment());

		float balanceVal = 0f;
		try {
			balanceVal = Float.valueOf(orderDetail.getUseHongbaoSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderBean.setUseHongbaoSum(balanceVal);

		Goods goods = new Goods();
		goods.setPrice(orderDetail.getPrice());
		goods.setMarket_price(orderDetail.getMarket_price());
		// The shop info list needs at least one entry; an empty list makes get(0) throw.
		goods.setPub_id(orderDetail.getShopInfoList().get(0).getPublic_id());
		goods.setPub_name(orderDetail.getShopInfoList().get(0).getName());
		goods.setId(orderDetail.getProduct_id());
		goods.setName(orderDetail.getProduct_name());
		goods.setImg_url(orderDetail.getImg());
		goods.setHongbaoLimit(orderDetail.getHongbaoLimit());
		goods.setGoodsType(2);

		float rebateVal = 0f;
		try {
			rebateVal = Float.valueOf(orderDetail.getAward())
					/ Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		goods.setRebate(rebateVal);

		float destPrice = 0f;
		try {
			destPrice = Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}

		float paidPrice = 0f;
		try {
			paidPrice = Float.valueOf(orderDetail.getPaiedSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderBean.setGoods(goods);
		Intent intent = null;
		if (paidPrice < destPrice) {
			// 要支付的
			intent = new Intent(getActivity(), OrderPayActivity.class);
			intent.putExtra("order_bean", orderBean);
			startActivity(intent);
        } else if (!StringUtils.isEmpty(orderDetail.getHongbaoLimit())
                && !"0".equals(orderDetail.getHongbaoLimit())) {
            // Replaces the shopping cart copied from the detail with one built from the single
            // goods item, before the pay screen receives the bean.
            orderBean.setShopCart(ShoppingCart.fromGoods(goods));
            intent = new Intent(getActivity(), IndOrderPayActivity.class);
            intent.putExtra("order_bean", orderBean);
            intent.putExtra("isCarWash", true);
            startActivity(intent);
		} else {
			intent = new Intent(getActivity(), OrderPayActivity.class);
			intent.putExtra("order_bean", orderBean);
			startActivity(intent);
		}
		AppManager.getInstance().finishActivity(getActivity());
	}

	/**
	 * 提交维保订单
	 */
	protected void submitMaintOrder() {
		OrderBean bean = new OrderBean();
		bean.setOrderId(orderDetail.getOrder_id());
		bean.setShopCart(orderDetail.getShopCart());
		bean.setAward(orderDetail.getAward());
		bean.setPayChannel(orderDetail.getPayChannel());
		bean.setIsNeedPay(orderDetail.getIsNeedPay());
		bean.setCreateDate(orderDetail.getCreate_date());
		bean.setPaiedSum(orderDetail.getPaiedSum());
		bean.setPrice(orderDetail.getPrice());

		float balanceVal = 0f;
		try {
			balanceVal = Float.valueOf(orderDetail.getUseHongbaoSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setUseHongbaoSum(balanceVal);

		Goods goods = new Goods();
		goods.setName(orderDetail.getProduct_name());
		goods.setPrice(orderDetail.getPaiedSum());
		goods.setMarket_price(orderDetail.getMarket_price());
		goods.setGoodsType(orderDetail.getGoodsType());
		goods.setId(orderDetail.getProduct_id());
		goods.setHongbaoLimit(orderDetail.getHongbaoLimit());
		goods.setGoodsCount(1);
		// 添加该商品是否自适应信息
		goods.setAdapt_auto(orderDetail.getAdapt_auto());

		bean.setGoods(goods);

		float rebateVal = 0f;
		try {
			rebateVal = Float.valueOf(orderDetail.getAward())
					/ Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		goods.setRebate(rebateVal);

		float destPrice = 0f;
		try {
			destPrice = Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}

		float paidPrice = 0f;
		try {
			paidPrice = Float.valueOf(orderDetail.getPaiedSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = null;
		if (paidPrice < destPrice) {
			// 要支付的
			intent = new Intent(getActivity(), BusiMaintPayActivity.class);
			intent.putExtra("order_bean", bean);
			startActivity(intent);
		} else if (!StringUtils.isEmpty(orderDetail.getHongbaoLimit())
				&& !"0".equals(orderDetail.getHongbaoLimit())) {
			// 领取红包订单
			intent = new Intent(getActivity(), BusiMaintSubscribActivity.class);
			intent.putExtra("order_bean", bean);
			intent.putExtra("goods", goods);
			startActivity(intent);
		} else {
			intent = new Intent(getActivity(), BusiMaintPayActivity.class);
			intent.putExtra("order_bean", bean);
			startActivity(intent);
		}
		AppManager.getInstance().finishActivity(getActivity());
	}

	/**
	 * 提交预约订单
	 */
	protected void submitIndOrder() {
		OrderBean bean = new OrderBean();
		bean.setOrderId(orderDetail.getOrder_id());
		bean.setShopCart(orderDetail.getShopCart());
		bean.setAward(orderDetail.getAward());
		bean.setPayChannel(orderDetail.getPayChannel());
		bean.setIsNeedPay(orderDetail.getIsNeedPay());
		bean.setCreateDate(orderDetail.getCreate_date());
		bean.setPaiedSum(orderDetail.getPaiedSum());
		bean.setPrice(orderDetail.getPrice());
		bean.setContactAddress(orderDetail.getContactAddress());
		bean.setContactName(orderDetail.getContactName());
		bean.setContactPhone(orderDetail.getContactPhone());

		float balanceVal = 0f;
		try {
			balanceVal = Float.valueOf(orderDetail.getUseHongbaoSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		bean.setUseHongbaoSum(balanceVal);
		
		Goods goods = new Goods();
		goods.setName(orderDetail.getProduct_name());
		goods.setPrice(orderDetail.getPaiedSum());
		goods.setMarket_price(orderDetail.getMarket_price());
		goods.setGoodsType(orderDetail.getGoodsType());
		goods.setId(orderDetail.getProduct_id());
		goods.setHongbaoLimit(orderDetail.getHongbaoLimit());
		goods.setGoodsCount(1);
		// 添加该商品是否自适应信息
		goods.setAdapt_auto(orderDetail.getAdapt_auto());

		bean.setGoods(goods);

		float rebateVal = 0f;
		try {
			rebateVal = Float.valueOf(orderDetail.getAward())
					/ Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		goods.setRebate(rebateVal);

		float destPrice = 0f;
		try {
			destPrice = Float.valueOf(orderDetail.getPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}

		float paidPrice = 0f;
		try {
			paidPrice = Float.valueOf(orderDetail.getPaiedSum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = null;
		if (paidPrice < destPrice) {
			// 要支付的
			intent = new Intent(getActivity(), IndOrderPayActivity.class);
			intent.putExtra("order_bean", bean);
			startActivity(intent);
		} else if (!StringUtils.isEmpty(orderDetail.getHongbaoLimit())
				&& !"0".equals(orderDetail.getHongbaoLimit())) {
			// 领取红包订单
			intent = new Intent(getActivity(), IndOrderSubmitActivity.class);
			intent.putExtra("order_bean", bean);
			intent.putExtra("goods", goods);
			startActivity(intent);
		} else {
			intent = new Intent(getActivity(), IndOrderPayActivity.class);
			intent.putExtra("order_bean", bean);
			startActivity(intent);
		}
		AppManager.getInstance().finishActivity(getActivity());
	}

	/**
	 * 请求红包领取状态
	 */
	private void requestHongbaoAward(int type, final float awardVal) {
		// Zero and negative awards send no request.
		if (awardVal <= 0f) {
			return;
		}
		// Sends an ORDER_AWARD_STATUS request. The reply goes to a HongbaoAwardCallback that holds
		// this fragment, the order type and the award amount.
		ApiRequest request = new ApiRequest();
		request.send(ApiPaths.ORDER_AWARD_STATUS,
				new HongbaoAwardCallback(this, type, awardVal));
	}
}
