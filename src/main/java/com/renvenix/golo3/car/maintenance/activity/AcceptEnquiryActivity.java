/*
 * Shows an incoming inquiry using the inquirer's face, name, car and price from the intent extras,
 * and lets the user accept or refuse it. Accepting shows a loading dialog and submits the inquiry
 * through RepairInterface with AcceptInquiryCallback. Refusing sends a single-chat IM refusal
 * message to the inquirer and removes the activity. A Timer posts message 2 to an
 * AcceptEnquiryHandler every second and message 1 from the 120th tick onward. onDestroy cancels
 * the timer and clears the handler's queue.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.ImMessages;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.RepairInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.business.MessageParameters;

/**
 * 接受询价界面
 */
public class AcceptEnquiryActivity extends BaseActivity {

	private ImageView userImageView;

	private TextView userNameView;

	private TextView carBrandView;

	private TextView priceView;

	private TextView inquiryFromView;

	String userFace;
	
	String userName;

	private String price;

	private String carId;

	private String userId;

	private String carBrand;

	private FinalBitmap imageLoader;

	String inquiryUserId;// 询价用户Id
	/**
	 * Created in initData and cancelled on refusal and in onDestroy; accepting does not cancel it.
	 */
	Timer timer;
	/**
	 * Incremented on the Timer thread each second.
	 */
	int count = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_accpt_enquiry);
		initData();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops ticks that were posted just before the timer stopped, so none reach the handler
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Initialised when the activity is constructed, so it already exists when initData starts the
	 * timer.
	 */
	private Handler handler = new AcceptEnquiryHandler(this);

	/**
	 * 初始化数据
	 */
	void initData() {
		final Intent intent = getIntent();
		inquiryUserId = intent.getStringExtra("user_id");
		// userId takes the "type" extra.
		userId = intent.getStringExtra("type");
		userFace = intent.getStringExtra("face");
		userName=intent.getStringExtra("name");
		carBrand = intent.getStringExtra("car");
		price = intent.getStringExtra("price");
		carId = intent.getStringExtra("carID");
		imageLoader = new FinalBitmap(context);

		findViewById(R.id.refuse_inquiry).setOnClickListener(this);
		findViewById(R.id.accept_inquiry).setOnClickListener(this);

		userNameView = (TextView) findViewById(R.id.user_name);
		carBrandView = (TextView) findViewById(R.id.car_brand);
		priceView = (TextView) findViewById(R.id.price);
		inquiryFromView = (TextView) findViewById(R.id.inquiry_from);
		userImageView = (ImageView) findViewById(R.id.user_image);
		userNameView.setText(userName);
		carBrandView.setText(carBrand);
		priceView.setText(price);
		inquiryFromView.setText(String.format(getString(R.string.begin_inquiry),
				userName));
		imageLoader.display(userImageView, userFace);
		timer = new Timer();
		// The first tick fires after 1 s and later ticks follow every 1 s.
		timer.schedule(new Task(), 1000, 1000);
	}

	/***
	 * 拒绝询价
	 */
	public void refuseInquiry() {
		// Any exception from sending is printed and swallowed, and the activity is removed whether
		// or not the message went out.
		try {
			List<String> users = new ArrayList<String>();
			users.add(inquiryUserId);
			ImMessages.MessageSender sender = ServiceLocator
					.get(ImMessages.MessageSender.class);
			sender.sendMessage(users, context
					.getString(R.string.inquiry_refuse), "2", null, null, null,
					null, null, null, MessageParameters.Type.single,
					new RefuseInquiryCallback(this));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(final View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.refuse_inquiry:
			// Cancelled before refusing so that no further ticks arrive.
			timer.cancel();
			refuseInquiry();
			break;
		case R.id.accept_inquiry:
			try {
				// The dialog is shown before the request, and the timer keeps ticking while it
				// waits.
				LoadingDialog.show(context, R.string.string_loading);
				new RepairInterface(context).submitExpertInquiry(inquiryUserId,
						carId, new AcceptInquiryCallback(this));
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	class Task extends TimerTask{
		@Override
		public void run() {
			count ++;
			handler.sendEmptyMessage(2);
			// Example: tick 120 arrives after about 120 s and sends both 2 and 1. Because the
			// timer keeps running, 1 is sent again every second until it is cancelled.
			if(count>=120){
				handler.sendEmptyMessage(1);
			}
		}
	}
}
