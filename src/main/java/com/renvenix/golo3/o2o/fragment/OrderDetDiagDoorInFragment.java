/*
 * Shows the detail page of an on-site diagnosis order and lets the user pay, chat with the
 * assigned service user or call them. onAttach registers a status listener with the inherited
 * orderLogic, and onDestroy removes it. onCreateView inflates the layout, reads arguments from the
 * host activity's intent and queries the order by orderId; reloadData repeats that query.
 * bindOrderDetails fills the views from orderDetail, stores serviceUser and servicePhone for
 * onClick to use, and then picks the status text and visible sections from orderType, falling back
 * to intentType.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.constants.MessageConstants;
import com.renvenix.golo3.business.im.message.widget.DiversifyImageView;
import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 上门诊断订单详情
 */
public class OrderDetDiagDoorInFragment extends  BaseSerFragment implements View.OnClickListener, ViewPagerFragment.OnPageReloadListener {

	/**
	 * Set from the order's subscription each time bindOrderDetails runs and read by onClick; null
	 * until the first bind, and not cleared when a later order has no subscription.
	 */
	private ServiceUser serviceUser = null;
	/**
	 * Copied from serviceUser's phone during binding; onClick dials only when it is non-empty.
	 */
	private String servicePhone;
	
	/** 上门诊断消息监听器 */
	protected final MessageListener statusListener = new DiagDoorInStatusListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Subscribes only to event code 1; unlike onDestroy, this line assumes orderLogic is
		// non-null once super.onAttach has returned.
		orderLogic.addListener(statusListener, new int[] { 1 });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view returned is the contentView field, not the local rootView; queryOrder reads the
		// orderId field only after loadIntentArgs has handled the intent.
		View rootView = inflateContent(R.layout.order_detail_diag_door_in, container, getActivity());
		loadIntentArgs(rootView, getActivity().getIntent());
		queryOrder(orderId);
		return contentView;
	}
	
	public void onResume() {
		super.onResume();
		// Page timing is keyed by class name, and onPause ends it with the same key, so the two
		// names must stay identical.
		StatService.onPageStart(getActivity(), OrderDetDiagDoorInFragment.class.getName());
	};
	
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), OrderDetDiagDoorInFragment.class.getName());
	};

    @Override
    public void reloadData() {
    	// Only re-runs the query with the current orderId; it does not rebind any views itself.
    	queryOrder(orderId);
    }
	
    /**
     * Requires a non-null orderDetail and an inflated contentView; views are looked up again on
     * every call, so this can run repeatedly on the same layout.
     */
    final void bindOrderDetails(){
		TextView diagComFeeTvw = (TextView) contentView.findViewById(R.id.service_diag_comment);
		TextView totalFeeTvw = (TextView) contentView.findViewById(R.id.service_total_fee);
        TextView orderIdTvw = (TextView) contentView.findViewById(R.id.o2o_order_id_label);
        TextView orderDateTvw = (TextView) contentView.findViewById(R.id.o2o_order_date_label);
        TextView orderStatusTvw = (TextView) contentView.findViewById(R.id.o2o_order_status);
        TextView subTimeTvw = (TextView) contentView.findViewById(R.id.o2o_order_subscribe_time);
        TextView subPhoneTvw = (TextView) contentView.findViewById(R.id.o2o_order_subscribe_phone);
        TextView subAddressTvw = (TextView) contentView.findViewById(R.id.o2o_order_subscribe_address);
        // This order type hides the subscribe-type row and shows the address row.
        contentView.findViewById(R.id.o2o_order_subscribe_type_layout).setVisibility(View.GONE);
        contentView.findViewById(R.id.o2o_order_subscribe_address_layout).setVisibility(View.VISIBLE);
        TextView serDateTv = (TextView) contentView.findViewById(R.id.o2o_order_ser_date_date);
        TextView orderCodeTv = (TextView) contentView.findViewById(R.id.o2o_order_detail_code_num);
        orderIdTvw.setText(orderDetail.getOrder_id());
        orderDateTvw.setText(orderDetail.getCreate_date());
        String statusText = "";
		Subscribe subscribe = orderDetail.getSubscribe();
		String detailCode = orderDetail.getCode();
        // With no subscription, the time, phone, address, service date and remark views keep their
        // current text, and serviceUser keeps its previous value.
        if(null != subscribe){
        	this.serviceUser = subscribe.getServiceUser();
        	orderCodeTv.setText(getString(R.string.busi_order_sub_code)+detailCode);
        	// Each field is written only when it is non-empty, so an empty value leaves the
        	// existing text in place instead of blanking it.
        	if(!StringUtils.isEmpty(subscribe.getTime()))
        		subTimeTvw.setText(subscribe.getTime());
        	if(!StringUtils.isEmpty(subscribe.getPhone()))
        		subPhoneTvw.setText(subscribe.getPhone());
        	if(!StringUtils.isEmpty(subscribe.getAddress()))
        		subAddressTvw.setText(subscribe.getAddress());
        	if(!StringUtils.isEmpty(subscribe.getSerTime()))
        		serDateTv.setText(subscribe.getSerTime());
        	// For example, a comment "check brakes" is shown as the remark label followed by
        	// "check brakes"; an empty comment hides the view, and this branch never makes it
        	// visible again.
        	if(!StringUtils.isEmpty(subscribe.getComment())){
            	diagComFeeTvw.setText(getString(R.string.remark) + subscribe.getComment());
        	}else{
        		diagComFeeTvw.setVisibility(View.GONE);
        	}
        }
        // The total is formatted whether or not a subscription exists.
        totalFeeTvw.setText(StringUtils.formatPrice(orderDetail.getPrice()));
        
        
        DiversifyImageView head = (DiversifyImageView) contentView.findViewById(R.id.door_in_tech_ico);
        TextView nameTvw = (TextView) contentView.findViewById(R.id.door_in_tech_name);
        ImageView sexFlag = (ImageView) contentView.findViewById(R.id.graber_sex_falg);
        ImageView carFlagIv = (ImageView) contentView.findViewById(R.id.graber_car_flag);
        TextView infoTitleTv = (TextView) contentView.findViewById(R.id.leifent_info_title);
        infoTitleTv.setText(getString(R.string.door_in_tech_title));
        carFlagIv.setVisibility(View.GONE);
        TextView signTv = (TextView) contentView.findViewById(R.id.door_in_tech_sign);
        TextView callTv= (TextView) contentView.findViewById(R.id.call_phone);
        // Both click targets route to onClick on every bind; the panel tap does nothing there
        // while serviceUser is null.
        contentView.findViewById(R.id.leifeng_info_lyt).setOnClickListener(this);
        callTv.setOnClickListener(this);
        // A new loader replaces the field on every bind; onDestroy releases whichever one is
        // stored last.
        bitmapLoader = new FinalBitmap(getActivity());
        if(null!= this.serviceUser){
	        bitmapLoader.display(head.getHead(),
	        		this.serviceUser.getIcoPath(),
					getResources().getDrawable(R.drawable.golo_other_default_image),
					getResources().getDrawable(R.drawable.golo_other_default_image));
	    	nameTvw.setText(this.serviceUser.getNickName());
	    	signTv.setText(this.serviceUser.getSignature());
	    	// A sex of 0 picks the female icon; any other value picks the male icon.
	    	if(0 == this.serviceUser.getSex()){
	    		sexFlag.setImageResource(R.drawable.friends_female);
	    	}else{
	    		sexFlag.setImageResource(R.drawable.friends_male);
	    	}
	    	this.servicePhone = this.serviceUser.getPhone();
	    	// An empty phone hides the call view; onClick still checks servicePhone before
	    	// dialing.
	    	if(StringUtils.isEmpty(servicePhone)){
	    		callTv.setVisibility(View.GONE);
	    	}else{
	    		callTv.setText(this.servicePhone);
	    	}
	    	// Role code "3" adds the im_tech_sign badge to the avatar; any other code resets the
	    	// badge so a previous bind's badge does not carry over.
	    	String roles = NetworkUtils.getRoleCode(this.serviceUser.getRoles());
	    	if ("3".equals(roles)) {
	    		head.setStatusImageResource(R.drawable.im_tech_sign);
			}else{
				head.resetStatus();
			}
    	}
        bitmapLoader.onDestroy();
        
        // Only orderType values other than 1, 2, 3, 4 and 6 fall through to intentType, where 1,
        // 10, 7 and 9 are handled; any other pair leaves statusText empty. For example, orderType
        // 0 with intentType 10 shows the awaiting-review text, the red packet, the pay info and
        // the service date row.
        switch (orderType) {
        case 1:
			statusText = getString(R.string.busi_order_pay_yes);
			showPayButton(contentView);
			contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.GONE);
			break;
		case 2: 			// 待支付
			statusText = getString(R.string.busi_order_pay_not);
			showPayInfo(contentView, orderDetail);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
			contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.GONE);
			break;
		case 3: 			// 等待评价
			showHongbao(contentView, orderDetail.getAward(), 5);
			statusText = getString(R.string.busi_order_pay_ev);
			showPayInfo(contentView, orderDetail);
			// The service date row is shown only when a service time exists; otherwise its
			// visibility stays as it was.
			if(null != subscribe && !StringUtils.isEmpty(subscribe.getSerTime())){
				contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.VISIBLE);
			}
			break;
		case 4: 			// 订单完成
			statusText = getString(R.string.busi_order_pay_done);
			showPayInfo(contentView, orderDetail);
			if(null != subscribe && !StringUtils.isEmpty(subscribe.getSerTime())){
				contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.VISIBLE);
			}
			break;
		case 6: 			// 待确认
			showServiceTips(contentView, getString(R.string.door_in_ser_tips));
			statusText = getString(R.string.busi_order_type_to_confirm);
			contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.GONE);
			break;

		default:
			switch (intentType) {
			case 1:			// 待付款
				showHongbao(contentView, orderDetail.getAward(), 5);
				statusText = getString(R.string.busi_order_pay_not);
				showPayInfo(contentView, orderDetail);
				showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_qr_tip), getString(R.string.find_nearby_art)));
				break;
			case 10:		// 等待评价
				showHongbao(contentView, orderDetail.getAward(), 5);
				statusText = getString(R.string.busi_order_pay_ev);
				showPayInfo(contentView, orderDetail);
				contentView.findViewById(R.id.o2o_order_ser_date_layout).setVisibility(View.VISIBLE);
				break;
			case 7:			// 已完成
				showPayInfo(contentView, orderDetail);
				statusText = getString(R.string.busi_order_pay_done);
				break;
			case 9:			// 待确认
				showServiceTips(contentView, getString(R.string.door_in_ser_tips));
				statusText = getString(R.string.busi_order_type_to_confirm);
				break;
			}
			break;
		}
        // When no case matched, the empty string clears the status label.
        orderStatusTvw.setText(statusText);
    }

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// A rapid repeat reported by isFastClick ignores the tap entirely.
		if(!NetworkUtils.isFastClick()) {
			switch(v.getId()){
			case R.id.pay_right_now_btn:
				submitNormalOrder();
				break;
			case R.id.leifeng_info_lyt:
				// Opens a single chat with the service user's id and nickname; the Roles extra is
				// added only for role codes "3" (technician) and "2" (merchant), so any other role
				// opens the chat without it.
				if(null != this.serviceUser){
					String roles = NetworkUtils.getRoleCode(this.serviceUser.getRoles());
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					intent.putExtra("ChatRoom",
							new ChatRoom(this.serviceUser.getId(), this.serviceUser.getNickName(), MessageParameters.Type.single));
					if("3".equals(roles)){
						intent.putExtra("Roles", MessageConstants.RosterRoleConstants.ROLE_TECHNICIAN);
					}else if("2".equals(roles)){
						intent.putExtra("Roles", MessageConstants.RosterRoleConstants.ROLE_MERCHANT);
					}
					intent.putExtra("Conversation", "Conversation");
					intent.putExtra("point", 1);
					startActivity(intent);
				}
				break;
			case R.id.call_phone:
				// The phone is checked again here because the call view may still be clickable
				// when the phone is empty, as bindOrderDetails only hides it.
				if(!StringUtils.isEmpty(this.servicePhone)){
					NetworkUtils.callPhone(getActivity(), this.servicePhone);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both releases are null-checked because bitmapLoader is only assigned in
		// bindOrderDetails, which may never have run.
		if(null != orderLogic){
			orderLogic.removeListener(statusListener);
		}
		if(null != bitmapLoader){
			bitmapLoader.onDestroy();
		}
	}
}
