/*
 * Shows the detail of one emergency repair order. The order either arrives serialized in the
 * launching intent's "local" extra or is queried by order id, and populateViews copies it into the
 * inflated layout. Display branches on orderType first and, when that matches no case, on
 * intentType, choosing which shared sections inherited from BaseSerFragment to show. A listener is
 * registered with orderLogic in onAttach and removed in onDestroy. Clicks route through onClick to
 * payment, a chat with the service user, a phone call or voice playback.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.widget.DiversifyImageView;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.HandleProView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 功能说明 维修订单 类名 EmerOrderDetFragment
 */
public class EmerOrderDetFragment extends BaseSerFragment {
	/**
	 * Voice description widgets. populateViews hides the layout whenever the order has an
	 * emergency part, and playVoice animates voiceImg's background.
	 */
	private RelativeLayout voiceDescripLayout;
	private ImageView voiceImg;
	private TextView voiceText;

	/**
	 * Service user taken from the order's subscription. It stays null when no order so far had a
	 * subscription, which stops onClick from opening a chat.
	 */
	private ServiceUser serviceUser;
	private Intent launchIntent;

	/**
	 * Animation currently tied to voice playback. playVoice replaces it and stopVoice stops and
	 * clears it.
	 */
	private AnimationDrawable voiceAnimation;
	/**
	 * Path handed to VoicePlayer. While it is empty, playVoice does nothing.
	 */
	private String voicePath = "";
	private HandleProView progressView;
	/**
	 * Service user's phone as last bound by populateViews, read by the call_phone click.
	 */
	private String phone;

	/**
	 * Listener built with a reference to this fragment. It is registered in onAttach and removed
	 * in onDestroy.
	 */
	protected final MessageListener messageListener = new EmerOrderMessageListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because onCreateView reads all its arguments from this intent.
		this.launchIntent = getActivity().getIntent();
		// Subscribes the listener only to event code 1.
		orderLogic.addListener(messageListener, new int[] { 1 });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflateView(R.layout.o2o_emer_order_det_layout, container, getActivity());
		// A "local" extra carries the full order, so no query is made and the local_tip view is
		// shown instead.
		if (launchIntent.hasExtra("local")) {
			contentView.findViewById(R.id.local_tip).setVisibility(View.VISIBLE);
			// Missing extras default to -1. That matches no orderType case and no intentType case,
			// so only the common fields get filled.
			orderType = launchIntent.getIntExtra("orderType", -1);
			intentType = launchIntent.getIntExtra("intentType", -1);
			orderDetail = (OrderDetailBean) launchIntent.getSerializableExtra("local");
			populateViews();
		} else {
			// Otherwise the base class reads the intent arguments, and then the order is queried
			// by orderId.
			loadIntentArgs(contentView, launchIntent);
			queryOrder(orderId);
		}
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), EmerOrderDetFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EmerOrderDetFragment.class.getName());
	}

	/**
	 * 在deatilOrder实体数据 加载数据
	 */
	final void populateViews() {
		TextView totalFee = (TextView)contentView.findViewById(R.id.service_total_fee);
		ImageView emerIco = (ImageView) contentView.findViewById(R.id.emer_top_ico);
		TextView emerLabel = (TextView) contentView.findViewById(R.id.emer_label_id);
		voiceDescripLayout = (RelativeLayout) contentView.findViewById(R.id.voice_descrip_lyt);
		voiceImg = (ImageView) contentView.findViewById(R.id.voice_img);
		voiceText = (TextView) contentView.findViewById(R.id.text_voice);
		voiceDescripLayout.setOnClickListener(this);
		TextView publishTime = (TextView) contentView.findViewById(R.id.o2o_order_emer_publish_time);
		TextView address = (TextView) contentView.findViewById(R.id.o2o_order_emer_address);
		TextView mainTime = (TextView) contentView.findViewById(R.id.o2o_order_emer_ser_time);
		TextView status = (TextView) contentView.findViewById(R.id.o2o_order_emer_ser_status);

		TextView orderId = (TextView) contentView.findViewById(R.id.o2o_order_id_label);
		TextView orderDate = (TextView) contentView.findViewById(R.id.o2o_order_date_label);
		TextView orderStatus = (TextView) contentView.findViewById(R.id.o2o_order_status);
		DiversifyImageView headIco = (DiversifyImageView) contentView.findViewById(R.id.door_in_tech_ico);
		TextView nickName = (TextView) contentView.findViewById(R.id.door_in_tech_name);
		ImageView sexImageView = (ImageView) contentView.findViewById(R.id.graber_sex_falg);
		ImageView carLogoImageView = (ImageView) contentView.findViewById(R.id.graber_car_flag);
		TextView signature = (TextView) contentView.findViewById(R.id.door_in_tech_sign);
		TextView phoneText = (TextView) contentView.findViewById(R.id.call_phone);

		TextView serviceTitle = (TextView) contentView.findViewById(R.id.leifent_info_title);

		serviceTitle.setText(getString(R.string.grab_user_info_str));

		progressView = (HandleProView) contentView.findViewById(R.id.pro_view);

		contentView.findViewById(R.id.leifeng_info_lyt).setOnClickListener(this);
		phoneText.setOnClickListener(this);
		
		totalFee.setText(StringUtils.formatMoney(orderDetail.getPrice()));
		

		// A new loader is created on every populate. onDestroy releases whichever one was created
		// last.
		bitmapLoader = new FinalBitmap(getActivity());
		EmergencyOrder emerOrder = orderDetail.getEmerOrder();
		if (emerOrder != null) {
			publishTime.setText(emerOrder.getCreatedTime());
			address.setText(emerOrder.getAddress());
			mainTime.setText(emerOrder.getServiceTime());
			emerLabel.setText(emerOrder.getLabel());
			// The order status string is parsed as an integer. It drives both the to-confirm
			// marker and the progress bar.
			int payStatus = Integer.parseInt(orderDetail.getStatus());
			if(payStatus == 0){
				contentView.findViewById(R.id.one_key_emergency_image).setVisibility(View.VISIBLE);
				status.setText(R.string.busi_order_type_to_confirm);
			}
			// Statuses 3 and 4 hide the progress bar. Any other status is shown as step status+2,
			// so status 0 lands on step 2 and status 1 on step 3.
			if(payStatus == 4||payStatus == 3){
				progressView.setVisibility(View.GONE);
			} else {
				progressView.setVisibility(View.VISIBLE);
				progressView.reset();
				payStatus = payStatus + 2;
				progressView.setProgress(payStatus);
			}
			
			
			// An empty image URL falls back to the bundled emergency icon. Otherwise the URL is
			// loaded with the same default drawable passed for both fallback slots.
			if (StringUtils.isEmpty(emerOrder.getImg())) {
				emerIco.setImageResource(R.drawable.emergency);
			} else {
				bitmapLoader.display(emerIco, emerOrder.getImg(), getResources().getDrawable(R.drawable.golo_other_default_image), getResources().getDrawable(R.drawable.golo_other_default_image));
			}
			
			voiceDescripLayout.setVisibility(View.GONE);
		}
		orderId.setText(orderDetail.getOrder_id());
		orderDate.setText(orderDetail.getCreate_date());
		// serviceUser is replaced only when a subscription exists.
		if(orderDetail.getSubscribe() != null){
			serviceUser = orderDetail.getSubscribe().getServiceUser();
		}
		if (serviceUser != null) {
			nickName.setText(serviceUser.getNickName());
			bitmapLoader.display(headIco.getHead(), serviceUser.getIcoPath(), getResources().getDrawable(R.drawable.golo_other_default_image), getResources().getDrawable(R.drawable.golo_other_default_image));
			// Sex 0 selects the female icon; every other value selects the male icon.
			if (serviceUser.getSex() == 0) {
				sexImageView.setImageResource(R.drawable.friends_female);
			} else {
				sexImageView.setImageResource(R.drawable.friends_male);
			}
			phone = serviceUser.getPhone();
			// Without a phone number the call view is hidden, so its click cannot fire with an
			// empty number.
			if (StringUtils.isEmpty(phone)){
				phoneText.setVisibility(View.GONE);
			} else {
				phoneText.setText(phone);
			}
			bitmapLoader.display(carLogoImageView, serviceUser.getCarLogoUrl());
			signature.setText(serviceUser.getSignature());
			String role = NetworkUtils.getRoleCode(serviceUser.getRoles());
			// Role code "3" adds the technician badge to the avatar. Any other code clears it, so
			// a rebind does not keep an earlier badge.
			if("3".equals(role)){
				headIco.setStatusImageResource(R.drawable.im_tech_sign);
			}else{
				headIco.clearStatusImage();
			}
		}
		
		// Stays empty when no branch below sets it, for example intentType 11 or 12, which leaves
		// the status label blank.
		String payStatusStr = "";
		// orderType takes precedence. The inner switch on intentType runs only when orderType is
		// not 1 to 4.
		switch (orderType) {
		case 1:
			payStatusStr = getString(R.string.busi_order_pay_yes);
			showPayButton(contentView);
			showServiceTips(contentView, getString(R.string.emer_order_tips));
			break;
		case 2:
			payStatusStr = getString(R.string.busi_order_pay_not);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_order_detail_code_tip), getString(R.string.find_nearby_art)));
			showPayInfo(contentView, orderDetail);
			break;
		case 3:
			payStatusStr = getString(R.string.busi_order_pay_ev);
			showHongbao(contentView, orderDetail.getAward(), 6);
			showPayInfo(contentView, orderDetail);
			// The service time row is shown only when the emergency part has a non-empty service
			// time.
			if(emerOrder != null && !StringUtils.isEmpty(emerOrder
							.getServiceTime())){
				contentView.findViewById(R.id.o2o_order_emer_ser_time_layout)
						.setVisibility(View.VISIBLE);
			}
			break;	
		case 4:
			payStatusStr = getString(R.string.busi_order_pay_done);
			showPayInfo(contentView, orderDetail);
			showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_order_detail_code_tip), getString(R.string.find_nearby_art)));
			if(emerOrder != null && !StringUtils.isEmpty(emerOrder
					.getServiceTime())){
				contentView.findViewById(R.id.o2o_order_emer_ser_time_layout)
						.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Fallback based on intentType. Unlike orderType 3 and 4, cases 10 and 7 show the
			// service time row without checking that a time exists.
			switch (intentType) {
			case 10:
				showHongbao(contentView, orderDetail.getAward(), 6);
				payStatusStr = getString(R.string.busi_order_pay_ev);
				showPayInfo(contentView, orderDetail);
				contentView.findViewById(R.id.o2o_order_emer_ser_time_layout)
				.setVisibility(View.VISIBLE);
				break;
			case 11:
				showPayInfo(contentView, orderDetail);
				showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_order_detail_code_tip), getString(R.string.find_nearby_art)));
				break;
			case 12:
				// Shows a zero award and the service status row. It hides the order info, service
				// user, service time and divider sections, leaving a reduced view with service
				// tips.
				showHongbao(contentView, "0", 6);
				contentView.findViewById(R.id.o2o_order_emer_ser_status_layout)
						.setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.o2o_order_emer_ser_time_layout)
				.setVisibility(View.GONE);
				contentView.findViewById(R.id.order_info_layout).setVisibility(View.GONE);
				contentView.findViewById(R.id.help_user_layout).setVisibility(View.GONE);
				contentView.findViewById(R.id.line_part1).setVisibility(View.GONE);
				contentView.findViewById(R.id.line_part2).setVisibility(View.GONE);
				showServiceTips(contentView, getString(R.string.maint_to_ser_tips));
				break;
			case 1:
				showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_order_detail_code_tip), getString(R.string.find_nearby_art)));
				showHongbao(contentView, orderDetail.getAward(), 6);
				payStatusStr = getString(R.string.busi_order_pay_not);
				showServiceTips(contentView, getString(R.string.emer_order_tips));
				showPayInfo(contentView, orderDetail);
				break;
			case 7:
				payStatusStr = getString(R.string.busi_order_pay_done);
				showPayInfo(contentView, orderDetail);
				showHongbao(contentView, orderDetail.getAward(), 6);
				contentView.findViewById(R.id.o2o_order_emer_ser_time_layout)
				.setVisibility(View.VISIBLE);
				showOrderCode(contentView, orderDetail, intentType, String.format(getString(R.string.o2o_order_detail_code_tip), getString(R.string.find_nearby_art)));
				break;
			default:
				break;
			}
			
			break;
		}
		orderStatus.setText(payStatusStr);
	}

	@Override
	public void onClick(View v) {
		// The click is reported to the NBS trace agent before it is dispatched.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.voice_descrip_lyt: {
			playVoice();
			break;
		}	
		case R.id.pay_right_now_btn:
			submitNormalOrder();
			break;
		case R.id.leifeng_info_lyt:
			if(serviceUser != null){
				// This local holds the role code, not a phone number. "3" maps to the technician
				// role and "2" to the merchant role; other codes add no Roles extra.
				String phone = NetworkUtils.getRoleCode(serviceUser.getRoles());
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				// Opens a single chat keyed by the service user's id and nickname.
				intent.putExtra("ChatRoom", new ChatRoom(serviceUser.getId(), serviceUser.getNickName(),MessageParameters.Type.single));
				
				if ("3".equals(phone)){
					intent.putExtra("Roles",
							RosterRoleConstants.TECHNICIAN);
				} else if("2".equals(phone)){
					intent.putExtra("Roles",
							RosterRoleConstants.MERCHANT);
				}
				intent.putExtra("Conversation", "Conversation");
				intent.putExtra("point", 1);
				startActivity(intent);
			}
			break;
		case R.id.call_phone:
			// Uses the phone field captured in populateViews.
			NetworkUtils.callPhone(getActivity(),phone);
			break;
		}
	}

	private void playVoice() {
		if (!StringUtils.isEmpty(voicePath)) {
			VoicePlayer voicePlayer = new VoicePlayer();
			// Any running animation is stopped and rewound to its first frame before the
			// background drawable is taken again.
			if (voiceAnimation != null && voiceAnimation.isRunning()) {
				voiceAnimation.stop();
				voiceAnimation.selectDrawable(0);
				voiceAnimation = null;
			}
			// The voice image's background must be an AnimationDrawable, or this cast throws.
			voiceAnimation = (AnimationDrawable) voiceImg.getBackground();
			voiceAnimation.selectDrawable(0);
			voicePlayer.setAnimationDrawable(voiceAnimation);
			if (voicePlayer != null) {
				voicePlayer.play(voicePath);
			}
		}
	}

	/**
	 * Stops the animation only; the player itself is not touched. onDestroy calls this.
	 */
	public void stopVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
			voiceAnimation = null;
		}
	}

	@Override
	public void onPageReload() {
		// Reload always queries by orderId, even when the screen first opened from a local order.
		queryOrder(orderId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the voice animation, the orderLogic listener and the image loader. The last two
		// are null-checked.
		stopVoice();
		if (orderLogic != null){
			orderLogic.removeListener(messageListener);
		}
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
		}
	}
}
