/*
 * Shows the payment screen for an emergency service order: the amount due, the service person's
 * profile and rating, a one-to-five overall star picker and three three-level feedback rows.
 * initContent inflates the layout and binds the views, and sets feedback defaults in the shared
 * appraise object. It then takes the order from the "params" extra, or, when that is absent,
 * requests it by "emergency_id" with EmergencyDetailCallback. payByRedEnvelope fills the views
 * from emergencyOrder, and onClick records each feedback choice in appraise. onPayChannelSelected
 * submits that feedback before the base class pays, and openOrderDetail then leaves for the detail
 * screen. Each of these reads emergencyOrder, so they need the order to be loaded first.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.o2o.model.PayWay;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.o2o.activity.OrderPayBaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.PayWayView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;

/**
 * 应急订单支付界面
 */
public class EmergencyOrderPayActivity extends OrderPayBaseActivity {

	/**
	 * 应急订单
	 */
	EmergencyMy emergencyOrder;

	//评价时候的内容
	private NewSetAppraise appraise;
	/**
	 * payAmountText shows the order's total_pay_cash and serverPriceText shows its price, both as
	 * "￥" with two decimals.
	 */
	private TextView payAmountText, serverPriceText;
	private EditText remarkEdit;
	private TextView typeText;
	private ImageView headIconImage;
	private TextView nickNameText;
	private TextView signText;
	private TextView serverNameText;
	private TextView workCountText;
	private TextView cashTipText;
	/**
	 * The attitude row; a click stores bad as 1, common as 2 or good as 3 and highlights only the
	 * chosen item.
	 */
	private TextView evaluateCommon;
	private TextView evaluateGood;
	private TextView evaluateBad;
	/**
	 * The rate row works like the attitude row but writes the skill score.
	 */
	private TextView rate_Common;
	private TextView rate_Good;
	private TextView rate_Bad;
	/**
	 * The service quality row works the same way but writes the serve score.
	 */
	private TextView service_quality_Common;
	private TextView service_quality_Good;
	private TextView service_quality_Bad;
	/**
	 * Becomes visible only when the total paid exceeds the service price; cashTipText then holds
	 * the difference.
	 */
	private RelativeLayout cashTipArea;
	/**
	 * start1 to start5 show the server's existing rating and get no click listener, while the
	 * public_company_evaluate_start views are the clickable picker for the overall score;
	 * mobilephone and mobilemessage call or text the order's mobile number.
	 */
	private ImageView head, start1, start2, start3, start4, start5,public_company_evaluate_start1,public_company_evaluate_start2,public_company_evaluate_start3,
	public_company_evaluate_start4,public_company_evaluate_start5,mobilephone,mobilemessage;
	/**
	 * Shows the raw star value as text, next to the five rating icons.
	 */
	private TextView star_value;

	@Override
	public void initContent() {

		// The layout has to be inflated here, before any of the findViewById calls below.
		initView(getString(R.string.confirm_pay), R.layout.emergency_order_pay);
		// Registering this activity as the channel listener routes a channel choice to
		// onPayChannelSelected, which submits feedback and then pays.
		payWayView = (PayWayView) findViewById(R.id.o2o_pay_selection_channel);
		payWayView.setOnPayChnnelListener(this);
		//评价的初始内容
		appraise = new NewSetAppraise();
		// If the user touches nothing, the submitted feedback is total 5 with serve, skill and
		// attitude all 3, the same values the good options store.
		appraise.setTotal(5);
		appraise.setServe(3);
		appraise.setSkill(3);
		appraise.setAttitude(3);


		// The order object comes under the "params" key; when it is missing, get returns null and
		// the else branch below loads the order instead.
		emergencyOrder = (EmergencyMy) getIntent().getExtras().get("params");
		remarkEdit = (EditText) findViewById(R.id.remark);
		typeText = (TextView) findViewById(R.id.tips);
		headIconImage = (ImageView) findViewById(R.id.head_icon);
		nickNameText = (TextView) findViewById(R.id.name);
		signText = (TextView) findViewById(R.id.sign);
		serverNameText = (TextView) findViewById(R.id.server_name);
		workCountText = (TextView) findViewById(R.id.work_count);
		payAmountText = (TextView) findViewById(R.id.pay_amount);
		serverPriceText = (TextView) findViewById(R.id.server_price);
		cashTipText = (TextView) findViewById(R.id.tip);
		evaluateCommon = (TextView) findViewById(R.id.evaluate_common);
		evaluateCommon.setOnClickListener(this);
		evaluateGood = (TextView) findViewById(R.id.evaluate_good);
		evaluateGood.setOnClickListener(this);
		evaluateBad = (TextView) findViewById(R.id.evaluate_bad);
		evaluateBad.setOnClickListener(this);
		rate_Common = (TextView) findViewById(R.id.rate_common);
		rate_Common.setOnClickListener(this);
		rate_Good = (TextView) findViewById(R.id.rate_good);
		rate_Good.setOnClickListener(this);
		rate_Bad = (TextView) findViewById(R.id.rate_bad);
		rate_Bad.setOnClickListener(this);
		service_quality_Common = (TextView) findViewById(R.id.service_quality_common);
		service_quality_Common.setOnClickListener(this);
		service_quality_Good = (TextView) findViewById(R.id.service_quality_good);
		service_quality_Good.setOnClickListener(this);
		service_quality_Bad = (TextView) findViewById(R.id.service_quality_bad);
		service_quality_Bad.setOnClickListener(this);
		cashTipArea = (RelativeLayout) findViewById(R.id.tips_cash_area);
		head = (ImageView) findViewById(R.id.head);
		start1 = (ImageView) findViewById(R.id.start1);
		start2 = (ImageView) findViewById(R.id.start2);
		start3 = (ImageView) findViewById(R.id.start3);
		start4 = (ImageView) findViewById(R.id.start4);
		start5 = (ImageView) findViewById(R.id.start5);
		star_value = (TextView) findViewById(R.id.star_value);
		mobilephone=(ImageView)findViewById(R.id.phone);
		mobilephone.setOnClickListener(this);
		public_company_evaluate_start1=(ImageView)findViewById(R.id.public_company_evaluate_start1);
		public_company_evaluate_start1.setOnClickListener(this);
		public_company_evaluate_start2=(ImageView)findViewById(R.id.public_company_evaluate_start2);
		public_company_evaluate_start2.setOnClickListener(this);
		public_company_evaluate_start3=(ImageView)findViewById(R.id.public_company_evaluate_start3);
		public_company_evaluate_start3.setOnClickListener(this);
		public_company_evaluate_start4=(ImageView)findViewById(R.id.public_company_evaluate_start4);
		public_company_evaluate_start4.setOnClickListener(this);
		public_company_evaluate_start5=(ImageView)findViewById(R.id.public_company_evaluate_start5);
		public_company_evaluate_start5.setOnClickListener(this);
		mobilemessage=(ImageView)findViewById(R.id.chat);
		mobilemessage.setOnClickListener(this);

		setupPayChannels();
		// Only a passed-in order is shown at once; the other path shows a loading dialog and
		// leaves the result to the callback.
		if (emergencyOrder != null) {
			payByRedEnvelope();
		} else {
			// 未传入订单时按ID加载订单详情
			LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
			new EmergencyInterface(context).getEmergencyDetail(getIntent().getStringExtra("emergency_id"), new EmergencyDetailCallback(this));
		}
	}

	/**
	 * 显示订单金额及服务人员信息
	 */
	final void payByRedEnvelope() {
		// With a null type nothing at all is filled in: no prices, profile or stars.
		if (null != emergencyOrder.getType()) {
			// Type "0" uses the server_vmt label and shows the head icon; any other non-null type
			// uses the server_account label and leaves the icon as the layout has it.
			if (emergencyOrder.getType().equals("0")) {
				typeText.setText(context.getString(R.string.server_vmt));
				headIconImage.setVisibility(View.VISIBLE);
			} else {
				typeText.setText(context.getString(R.string.server_account));
			}
			// Both strings have to be non-empty and parse as floats. For example, a total of
			// "25.5" and a price of "20" show ￥25.50 to pay, ￥20.00 as the price and ￥5.50 in the
			// tip area. When the total is not above the price, the tip area keeps its layout
			// visibility.
			if (!StringUtils.isEmpty(emergencyOrder.getTotal_pay_cash()) && !StringUtils.isEmpty(emergencyOrder.getPrice())) {
				if (Float.parseFloat(emergencyOrder.getTotal_pay_cash()) > Float.parseFloat(emergencyOrder.getPrice())) {
					cashTipArea.setVisibility(View.VISIBLE);
					cashTipText.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(emergencyOrder.getTotal_pay_cash()) - Float.parseFloat(emergencyOrder.getPrice())));
				}
				payAmountText.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(emergencyOrder.getTotal_pay_cash())));
				serverPriceText.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(emergencyOrder.getPrice())));
			}

			// The server's work total is joined directly to the work_count string, with no
			// separator added.
			workCountText.setText(emergencyOrder.getTotal() + context.getString(R.string.work_count));
			nickNameText.setText(emergencyOrder.getNick_name());
			serverNameText.setText(emergencyOrder.getTag());
			// The built URL decides whether the default head is shown, and is also the image
			// loaded.
			String faceUrl = FaceUrlUtils.buildFaceUrl(emergencyOrder.getUser_id(), emergencyOrder.getSet_face_time(), emergencyOrder.getReg_zone());
			// 用户未设置头像
			if (StringUtils.isEmpty(faceUrl)) {
				// An empty URL means no face has been set, so the bundled default head is shown.
				head.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);
			} else {
				GoloApplication.getInstance().displayImage(head,faceUrl);
			}
			signText.setText(emergencyOrder.getSign());
			// The value is shown as it comes, while the icons below show only its whole part.
			star_value.setText(String.valueOf(emergencyOrder.getStar()));
			// Each band from n to below n+1 lights n stars, so 3.7 lights three and 0.5 lights
			// none. Only exactly 5.0 lights all five; a value above 5 matches no branch and leaves
			// the icons as they were.
			if(emergencyOrder.getStar()<1.0f){
				start1.setImageResource(R.drawable.evaluate_star_nomal);
				start2.setImageResource(R.drawable.evaluate_star_nomal);
				start3.setImageResource(R.drawable.evaluate_star_nomal);
				start4.setImageResource(R.drawable.evaluate_star_nomal);
				start5.setImageResource(R.drawable.evaluate_star_nomal);
			}else if(emergencyOrder.getStar()>= 1.0f&&emergencyOrder.getStar()<2.0f){
				start1.setImageResource(R.drawable.evaluate_star_show);
				start2.setImageResource(R.drawable.evaluate_star_nomal);
				start3.setImageResource(R.drawable.evaluate_star_nomal);
				start4.setImageResource(R.drawable.evaluate_star_nomal);
				start5.setImageResource(R.drawable.evaluate_star_nomal);
			}else if(emergencyOrder.getStar()>= 2.0f&&emergencyOrder.getStar()<3.0f){
				start1.setImageResource(R.drawable.evaluate_star_show);
				start2.setImageResource(R.drawable.evaluate_star_show);
				start3.setImageResource(R.drawable.evaluate_star_nomal);
				start4.setImageResource(R.drawable.evaluate_star_nomal);
				start5.setImageResource(R.drawable.evaluate_star_nomal);
			}else if(emergencyOrder.getStar() >= 3.0f&&emergencyOrder.getStar()<4.0f){
				start1.setImageResource(R.drawable.evaluate_star_show);
				start2.setImageResource(R.drawable.evaluate_star_show);
				start3.setImageResource(R.drawable.evaluate_star_show);
				start4.setImageResource(R.drawable.evaluate_star_nomal);
				start5.setImageResource(R.drawable.evaluate_star_nomal);
			}else if(emergencyOrder.getStar()>= 4.0f&&emergencyOrder.getStar()<5.0f){
				start1.setImageResource(R.drawable.evaluate_star_show);
				start2.setImageResource(R.drawable.evaluate_star_show);
				start3.setImageResource(R.drawable.evaluate_star_show);
				start4.setImageResource(R.drawable.evaluate_star_show);
				start5.setImageResource(R.drawable.evaluate_star_nomal);
			}else if(emergencyOrder.getStar()== 5.0f){
				start1.setImageResource(R.drawable.evaluate_star_show);
				start2.setImageResource(R.drawable.evaluate_star_show);
				start3.setImageResource(R.drawable.evaluate_star_show);
				start4.setImageResource(R.drawable.evaluate_star_show);
				start5.setImageResource(R.drawable.evaluate_star_show);
			}

		}
	}
	/**
	 * After the base back handling, any open EmergencyWaitActivity is also finished, so going back
	 * does not land on the waiting screen.
	 */
	@Override
	protected void leftClick() {
		super.leftClick();
		AppManager.getInstance().finishActivityByClass(EmergencyWaitActivity.class);
	}


	/**
	 * Builds the appraisal from the order: type "3", the server's user id as holder, the remark
	 * text as content and the order id as target. It submits asynchronously and starts payment
	 * without waiting for the result. Choosing a channel again sends the appraisal again.
	 */
	@Override
	public void onPayChannelSelected(PayWay way) {
		AppraiseInterfaces wapi = new AppraiseInterfaces(context);
		appraise.setType("3");
		appraise.setHolder_id(emergencyOrder.getUser_id());//商家ID
		appraise.setContent(remarkEdit.getText().toString());
		appraise.setTarget_id(emergencyOrder.getId());
		wapi.submitAppraise(appraise, new AppraiseSubmitCallback(EmergencyOrderPayActivity.this));
		super.onPayChannelSelected(way);
	}

	@Override
	public void onClick(View v) {
		// The click is recorded by the tracing agent first, and super.onClick still handles any
		// views the base class owns before the switch below.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.phone:
				// ACTION_CALL dials at once without showing the dialer, which on Android needs the
				// CALL_PHONE permission; the number is the order's mobile field.
				Intent i=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+emergencyOrder.getMoblie()));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(i);
				break;
			case R.id.chat:
				// Opens an SMS to the order's mobile number, with no message body.
				MessageTool.doSendSMSTo(context, emergencyOrder.getMoblie(), null);
				break;
			// A click on star N sets the overall total to N and shows stars 1 to N pressed and the
			// rest plain. For example, star 3 gives a total of 3 with three pressed icons.
			case R.id.public_company_evaluate_start1:
				appraise.setTotal(1);
				public_company_evaluate_start1.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start2.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start3.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start4.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start5.setImageResource(R.drawable.evaluate_star);
				break;
			case R.id.public_company_evaluate_start2:
				appraise.setTotal(2);
				public_company_evaluate_start1.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start2.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start3.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start4.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start5.setImageResource(R.drawable.evaluate_star);
				break;
			case R.id.public_company_evaluate_start3:
				appraise.setTotal(3);
				public_company_evaluate_start1.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start2.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start3.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start4.setImageResource(R.drawable.evaluate_star);
				public_company_evaluate_start5.setImageResource(R.drawable.evaluate_star);
				break;
			case R.id.public_company_evaluate_start4:
				appraise.setTotal(4);
				public_company_evaluate_start1.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start2.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start3.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start4.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start5.setImageResource(R.drawable.evaluate_star);
				break;
			case R.id.public_company_evaluate_start5:
				appraise.setTotal(5);
				public_company_evaluate_start1.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start2.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start3.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start4.setImageResource(R.drawable.evaluate_star_press);
				public_company_evaluate_start5.setImageResource(R.drawable.evaluate_star_press);
				break;
		// For attitude, skill and serve the codes are good 3, common 2 and bad 1, and exactly one
		// item per row is highlighted after each click.
		case R.id.evaluate_common:
			appraise.setAttitude(2);
			evaluateGood.setBackgroundResource(R.drawable.evaluate_select_normal);
			evaluateCommon.setBackgroundResource(R.drawable.evaluate_select_pressed);
			evaluateBad.setBackgroundResource(R.drawable.evaluate_select_normal);
			break;
		case R.id.evaluate_bad:
			appraise.setAttitude(1);
			evaluateGood.setBackgroundResource(R.drawable.evaluate_select_normal);
			evaluateCommon.setBackgroundResource(R.drawable.evaluate_select_normal);
			evaluateBad.setBackgroundResource(R.drawable.evaluate_select_pressed);
			break;
		case R.id.evaluate_good:
			appraise.setAttitude(3);
			evaluateGood.setBackgroundResource(R.drawable.evaluate_select_pressed);
			evaluateCommon.setBackgroundResource(R.drawable.evaluate_select_normal);
			evaluateBad.setBackgroundResource(R.drawable.evaluate_select_normal);
			break;
		case R.id.rate_common:
			appraise.setSkill(2);
			rate_Good.setBackgroundResource(R.drawable.evaluate_select_normal);
			rate_Common.setBackgroundResource(R.drawable.evaluate_select_pressed);
			rate_Bad.setBackgroundResource(R.drawable.evaluate_select_normal);

			break;
		case R.id.rate_bad:
			appraise.setSkill(1);
			rate_Good.setBackgroundResource(R.drawable.evaluate_select_normal);
			rate_Common.setBackgroundResource(R.drawable.evaluate_select_normal);
			rate_Bad.setBackgroundResource(R.drawable.evaluate_select_pressed);

			break;
		case R.id.rate_good:
			appraise.setSkill(3);
			rate_Good.setBackgroundResource(R.drawable.evaluate_select_pressed);
			rate_Common.setBackgroundResource(R.drawable.evaluate_select_normal);
			rate_Bad.setBackgroundResource(R.drawable.evaluate_select_normal);
			break;
		case R.id.service_quality_common:
			appraise.setServe(2);
			service_quality_Good.setBackgroundResource(R.drawable.evaluate_select_normal);
			service_quality_Common.setBackgroundResource(R.drawable.evaluate_select_pressed);
			service_quality_Bad.setBackgroundResource(R.drawable.evaluate_select_normal);
			break;
		case R.id.service_quality_bad:
			appraise.setServe(1);
			service_quality_Good.setBackgroundResource(R.drawable.evaluate_select_normal);
			service_quality_Common.setBackgroundResource(R.drawable.evaluate_select_normal);
			service_quality_Bad.setBackgroundResource(R.drawable.evaluate_select_pressed);
			break;
		case R.id.service_quality_good:
			appraise.setServe(3);
			service_quality_Good.setBackgroundResource(R.drawable.evaluate_select_pressed);
			service_quality_Common.setBackgroundResource(R.drawable.evaluate_select_normal);
			service_quality_Bad.setBackgroundResource(R.drawable.evaluate_select_normal);
			break;
			default:
				break;
		}

	}

	@Override
	public void openOrderDetail() {
		// The detail screen receives the order id and the pay-done status text.
		Intent intent = new Intent(this, EmergencyOrderDetailActivity.class);
		intent.putExtra("id", emergencyOrder.getId());
		intent.putExtra("status", getString(R.string.busi_order_pay_done));
		startActivity(intent);
		// Finishes this screen and then the wait and select screens, so going back from the detail
		// screen skips the whole emergency ordering flow.
		AppManager.getInstance().finishActivity(EmergencyOrderPayActivity.this);
		AppManager.getInstance().finishActivityByClass(EmergencyWaitActivity.class);
		AppManager.getInstance().finishActivityByClass(EmergencySelectActivity.class);
	}

	/**
	 * Left empty, so this hook does nothing for this screen.
	 */
	@Override
	public void initPayType() {
	}

	/**
	 * Adds nothing beyond the base class's onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
