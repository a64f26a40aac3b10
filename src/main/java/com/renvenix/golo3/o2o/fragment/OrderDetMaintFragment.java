/*
 * Shows the detail page of a maintenance-package order, with package info, subscribed time, a
 * progress view and pay or status sections. It follows the same lifecycle as its sibling
 * fragments: the status listener is registered on attach and removed on destroy, and the order is
 * queried by orderId after the intent arguments are read. bindOrderDetails fills the views from
 * orderDetail and then branches on orderType, and on intentType when orderType is unmatched. That
 * branch sets the status text, the tips, the pay and QR sections and the process step.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.HandleProView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 美容养车订单详情
 */
public class OrderDetMaintFragment extends BaseSerFragment {

	/**
	 * Built with this fragment as its argument; registered in onAttach and removed in onDestroy.
	 */
	protected final MessageListener statusListener = new MaintStatusListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Subscribes only to event code 1; orderLogic is assumed non-null after super.onAttach.
		orderLogic.addListener(statusListener, new int[] { 1 });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflateContent(R.layout.order_det_maint, container, getActivity());
		loadIntentArgs(rootView, getActivity().getIntent());
		// Runs after loadIntentArgs so that the orderId field has been read from the intent; the
		// view returned is contentView.
		queryOrder(orderId);
		return contentView;
	}
	
	public void onResume() {
		super.onResume();
		// Must use the same key as onPause so the page start and end pair up.
		StatService.onPageStart(getActivity(), OrderDetMaintFragment.class.getName());
	};
	
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), OrderDetMaintFragment.class.getName());
	};
    
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
		if(!NetworkUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.pay_right_now_btn:
				submitMaintOrder();
				break;
	
			default:
				break;
			}
		}
    }
	
    @Override
    public void reloadData() {
    	// Repeats the query for the current orderId without rebinding the views directly.
    	queryOrder(orderId);
    }
	
    /**
     * Requires a non-null orderDetail; it can run more than once on the same layout because each
     * view is looked up fresh.
     */
    final void bindOrderDetails(){
        TextView orderIdTvw = (TextView) contentView.findViewById(R.id.o2o_order_id_label);
        TextView orderDateTvw = (TextView) contentView.findViewById(R.id.o2o_order_date_label);
        TextView orderStatusTvw = (TextView) contentView.findViewById(R.id.o2o_order_status);
        orderIdTvw.setText(orderDetail.getOrder_id());
        orderDateTvw.setText(orderDetail.getCreate_date());
        String statusText = "";
        //服务详情
        TextView maintIndexTvw = (TextView) contentView.findViewById(R.id.maint_set_index);
        TextView maintPriceTvw = (TextView) contentView.findViewById(R.id.maint_set_price);
        TextView oilCapcityTvw = (TextView) contentView.findViewById(R.id.maint_set_oil_size);
        TextView oilBrandTvw = (TextView) contentView.findViewById(R.id.maint_set_oil_brand);
        TextView oilFilterTvw = (TextView) contentView.findViewById(R.id.maint_set_oil_fiter);
        ImageView maintSetImg = (ImageView) contentView.findViewById(R.id.maint_set_img);
        contentView.findViewById(R.id.pack_info_include).setOnClickListener(this);
        
        // The price comes from the order itself, so it is shown even when goods is null.
        maintPriceTvw.setText(StringUtils.formatPrice(orderDetail.getPrice()));
        Goods goods = orderDetail.getGoods();
        if(null != goods){
        	maintIndexTvw.setText(goods.getName());
        	// Each format string takes a single argument filled from the goods; with no goods,
        	// these four fields keep their current text.
        	oilCapcityTvw.setText(String.format(getString(R.string.oil_capcity_value), goods.getOilSize()));
        	oilBrandTvw.setText(String.format(getString(R.string.oil_brand_value), goods.getOilBrand()));
        	oilFilterTvw.setText(String.format(getString(R.string.oil_filter_value), goods.getOilFilter()));
        }
        // A new loader is stored in the field on every bind, and onDestroy releases the last one;
        // the same default image is passed for both drawable arguments.
        bitmapLoader = new FinalBitmap(getActivity());
        bitmapLoader.display(maintSetImg, 
    			orderDetail.getImg(),
    			getResources().getDrawable(R.drawable.golo_other_default_image),
    			getResources().getDrawable(R.drawable.golo_other_default_image));
        
    	TextView subTimeDateTvw = (TextView) contentView.findViewById(R.id.sub_time_date);
    	Subscribe subscribe = orderDetail.getSubscribe();
        // The time is written only when a subscription with a non-empty time exists.
        if(null != subscribe && !StringUtils.isEmpty(subscribe.getTime())){
        	subTimeDateTvw.setText(subscribe.getTime());
        }
    	
        HandleProView processView = (HandleProView) contentView.findViewById(R.id.process_view);
        // The view is reset first so that a step from an earlier bind does not remain; cases that
        // never touch it, such as orderType 3, leave only the reset state.
        processView.reset();
        // Step choice by case: orderType 1 gives step 3, orderType 2 and intentType 1 give step 4,
        // and orderType 4 gives the final step from getProcessStepSize. The fallback handles only
        // intentType 7 and 1, and any other pair leaves statusText empty.
        switch(orderType){
        case 1:		// 已付款，未完成
        	showMaintSerTips();
        	statusText = getString(R.string.busi_order_pay_yes);
			showPayButton(contentView);
			processView.setVisibility(View.VISIBLE);
			processView.setStep(3);
        	break;
		case 2: 	// 待支付
			showMaintToSerTips();
			statusText = getString(R.string.busi_order_pay_not);
			showPayInfo(contentView, orderDetail);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
			processView.setVisibility(View.VISIBLE);
			processView.setStep(4);
			break;
		case 3: 	// 等待评价
			showMaintSerTips();
			showHongbao(contentView, orderDetail.getAward(), 7);
			statusText = getString(R.string.busi_order_pay_ev);
			showPayInfo(contentView, orderDetail);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
			break;
		case 4: 	// 订单完成
			showMaintSerTips();
			statusText = getString(R.string.busi_order_pay_done);
			showPayInfo(contentView, orderDetail);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
			processView.setVisibility(View.VISIBLE);
			processView.setStep(processView.getProcessStepSize());
			break;

		default:
	        switch (intentType) {
			case 7:
				showHongbao(contentView, orderDetail.getAward(), 7);
				statusText = getString(R.string.busi_order_pay_not);
				showPayInfo(contentView, orderDetail);
				showOrderCode(contentView, orderDetail, intentType,
						String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
				break;
			case 1:
				processView.setVisibility(View.VISIBLE);
				processView.setStep(4);
				showHongbao(contentView, orderDetail.getAward(), 7);
				statusText = getString(R.string.busi_order_pay_not);
				// This fallback also hides the pay-time row before showPayInfo runs.
				contentView.findViewById(R.id.o2o_order_pay_time_layout).setVisibility(View.GONE);
				showPayInfo(contentView, orderDetail);
				showOrderCode(contentView, orderDetail, intentType,
						String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
				break;
			}
			break;
		}
        orderStatusTvw.setText(statusText);
    }

	/**
	 * Shows the tips block with styled text; the empty String array passes no extra parts to
	 * buildStyledText.
	 */
	private void showMaintToSerTips() {
		contentView.findViewById(R.id.service_tips_lyt).setVisibility(View.VISIBLE);
		TextView tipsTvw = (TextView) contentView.findViewById(R.id.service_tips_tvw);
		tipsTvw.setText(NetworkUtils.buildStyledText(R.color.black_font_color,
				20, getString(R.string.maint_to_ser_tips), new String[0]));
	}

	/**
	 * Shows the same tips block with plain text; it is used for orderType 1, 3 and 4.
	 */
	private void showMaintSerTips() {
		contentView.findViewById(R.id.service_tips_lyt).setVisibility(View.VISIBLE);
		TextView tipsTvw = (TextView) contentView.findViewById(R.id.service_tips_tvw);
		tipsTvw.setText(getString(R.string.maint_ser_tips));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both releases are null-checked, since bitmapLoader exists only after a bind.
		if (null != orderLogic) {
			orderLogic.removeListener(statusListener);
		}
		if (null != bitmapLoader) {
			bitmapLoader.onDestroy();
		}
	}
}
