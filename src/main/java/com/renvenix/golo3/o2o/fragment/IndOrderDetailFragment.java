/*
 * Shows the detail of a goods order inside a pager. onCreateView reads the launch intent and asks
 * orderLogic for the order detail; showOrder fills the layout, or shows the empty view when the
 * detail is null. Which payment and award sections appear depends on orderType, with intentType as
 * the fallback, while goodsType adjusts the goods list and the receiver fields. The listener
 * registered in onAttach is removed in onDestroy, and a page reload repeats the same query.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.OwnGoodsListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 功能说明
 * 交易订单详情
 * 类名 IndOrderDetailFragment
 */
public class IndOrderDetailFragment extends BaseSerFragment implements ViewPagerFragment.OnPageReloadListener {
	/**
	 * Pager index read from BUNDLE_INDEX_KEY and narrowed to a byte, or -1 when there are no
	 * arguments.
	 */
	private int index;
	private Activity hostActivity;
	/**
	 * Coordinates sent with the detail request. loadOrder passes them as strings, so 181 becomes
	 * "181.0" and 91 becomes "91.0".
	 */
	public float longitude = 181;
	public float latitude = 91;
	
	/**
	 * Listener created with this fragment and registered for event codes 1 and 3.
	 */
	private final MessageListener messageListener = new IndOrderMessageListener(this);

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.pay_right_now_btn:
				// Only the pay button is handled here. submitIndOrder comes from the base class.
				submitIndOrder();
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
		Bundle arguments = getArguments();
		this.index = arguments != null ? (byte) arguments.getInt("BUNDLE_INDEX_KEY") : -1;
		orderLogic.addListener(messageListener, new int[]{
			1, 3
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflateView(R.layout.o2o_ind_order_detail, container, hostActivity);
		// 获取传递过来的值
		loadIntentArgs(contentView, getActivity().getIntent());
		// The fragment registers itself as the reload listener, so onPageReload runs loadOrder
		// again.
		this.setOnPageReloadListener(this);
		loadOrder();
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), IndOrderDetailFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), IndOrderDetailFragment.class.getName());
	}

	/**
	 * 加载订单数据
	 */
	private void loadOrder() {
		// Shows a loading indicator, then requests the detail for orderId with the fixed
		// coordinates.
		showProgress(true, getString(R.string.string_loading));
		orderLogic.getOrderDetail(orderId, String.valueOf(longitude), String.valueOf(latitude), null);
	}

	void showOrder(OrderDetailBean orderDetail) {
		// A null detail shows the empty view and skips all binding.
		if (orderDetail == null) {
			showEmptyView();
		} else {
			LinearLayout ll_rechange_num = (LinearLayout) contentView.findViewById(R.id.ll_rechange_num);
			TextView tv_ucars_cardno = (TextView) contentView.findViewById(R.id.tv_ucars_cardno);
			TextView tv_ucars_order_id = (TextView) contentView.findViewById(R.id.o2o_order_id_label);
			TextView tv_ucars_order_date = (TextView) contentView.findViewById(R.id.o2o_order_date_label);
			contentView.findViewById(R.id.o2o_order_status_layout).setVisibility(View.GONE);
			
			TextView goodsContact = (TextView) contentView.findViewById(R.id.goods_contact);
			TextView goodsAddress = (TextView) contentView.findViewById(R.id.goods_address);
			TextView goodsPhone = (TextView) contentView.findViewById(R.id.goods_phone);
			RelativeLayout goodsDes = (RelativeLayout) contentView.findViewById(R.id.goods_info_des);
			RelativeLayout goodsArea = (RelativeLayout) contentView.findViewById(R.id.goods_info_area);
			RelativeLayout spaceLayout = (RelativeLayout) contentView.findViewById(R.id.space);
			
			// A fresh goods list view is built on each call, with change syncing and selection
			// turned off, and appended to the goods container.
			OwnGoodsListView mListView = new OwnGoodsListView(getActivity());
			mListView.setSyncOnChange(false);
			mListView.setSelectable(false);
			LinearLayout goodsListViewLayout = (LinearLayout)contentView.findViewById(R.id.order_pay_goods_lyt);
			// 添加订单商品列表
			goodsListViewLayout.addView(mListView);
			
			// orderType 1 shows only the pay button, 3 adds the award and pay info, and 4 shows
			// pay info only. Other values defer to intentType.
			switch (orderType) {
				case 1:
					showPayButton(contentView);
 					break;
				case 3:
					showHongbao(contentView, orderDetail.getAward(), 1);
					showPayInfo(contentView, orderDetail);
					break;
				case 4:
					showPayInfo(contentView, orderDetail);
					break;
				default:
					switch (intentType) {
						case 1:
							showHongbao(contentView, orderDetail.getAward(), 1);
							showPayInfo(contentView, orderDetail);
							// intentType 1 hides the payment time row after showing pay info;
							// intentType 7 leaves it.
							contentView.findViewById(R.id.o2o_order_pay_time_layout).setVisibility(View.GONE);
							break;
						case 7:
							showHongbao(contentView, orderDetail.getAward(), 1);
							showPayInfo(contentView, orderDetail);
							break;
						default:
							break;
					}
					break;
			}
			// 生成时间
			tv_ucars_order_date.setText(orderDetail.getCreate_date());
			// 订单编号
			tv_ucars_order_id.setText(orderDetail.getOrder_id());

			// 设置收货信息
			goodsContact.setText(getResources().getString(R.string.messrs_str)+ orderDetail.getContactName());
			goodsAddress.setText(getResources().getString(R.string.shipping_address_colon)+ orderDetail.getContactAddress());
			goodsPhone.setText(orderDetail.getContactPhone());
			
			// goodsType is compared as a string. "11" marks insurance goods in order-detail mode,
			// and "12" and "13" mark refuel goods. "13" also replaces the description, area and
			// spacer with the card number row.
			if(!StringUtils2.isEmpty(goodsType) && goodsType.equals(String.valueOf(11))){
				mListView.setIsInsurance(true);
				mListView.setIsOrderDetail(true);
			}
			
			if(!StringUtils2.isEmpty(goodsType) && goodsType.equals(String.valueOf(13))){
				goodsDes.setVisibility(View.GONE);
				goodsArea.setVisibility(View.GONE);
				spaceLayout.setVisibility(View.GONE);
				ll_rechange_num.setVisibility(View.VISIBLE);
				// 设置优加车卡卡号
				tv_ucars_cardno.setText(orderDetail.getCard_code());
				mListView.setIsRefuel(true);
			}
			
			if(!StringUtils2.isEmpty(goodsType) && goodsType.equals(String.valueOf(12))){
				mListView.setIsRefuel(true);
			}
			
			// Binding runs last, after every flag above has been set on the list.
			mListView.bindShoppingCart(orderDetail.getShopCart(), false);
		}
	}

	@Override
	public void onPageReload() {
		loadOrder();
	}

	@Override
	public void onDestroy() {
		// The listener is removed before super.onDestroy runs. orderLogic is null-checked first.
		if (orderLogic != null){
			orderLogic.removeListener(messageListener);
		}
		super.onDestroy();
	}
}
