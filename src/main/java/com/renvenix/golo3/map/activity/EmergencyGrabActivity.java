/*
 * Shows an incoming emergency help request while a looping alert sound plays. The request is the
 * "help" object in the content JSON of a ChatMessage passed in the intent. onCreate fills the
 * views from that JSON and closes at once if AcceptLogic already records the help id as accepted.
 * It also wires buttons for closing, grabbing, chatting through EmergencyResponseActivity and
 * calling the requester. A Timer ticks every second and, through the Handler, closes the screen
 * after 300 ticks. onDestroy cancels the timer and releases the MediaPlayer.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.emergency.AcceptLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyGrabActivity extends BaseActivity {

	private ImageView headImage, sexImage, carLogoImage, voiceImage,
			goodsLogoImage;// 头像资源 性别 车标 语音 商品图标
	private Button closeButton, grabButton, chatButton, phoneButton;// 关闭
																	// 抢单
																	// 聊天
																	// 电话
	private TextView nameText, signText, carInfoText, addressText, voiceText,
			serverTypeText, serverTipsText;// 名字 签名 车辆信息
											// 地址 语音时间长度
											// 救援服务类型
											// 类型提示信息
	TextView amountText, serverAmountText;// 金额 服务费用
	private TextView tipsText, rewardText, textView;// 出价
													// 小费
													// text内容
	TextView distanceText;// 距离
	private RelativeLayout voiceLayout;// 语音
	String money;// 价格
	ChatMessage message;// 消息
	JSONObject helpJson;// 紧急呼叫json内容
	/**
	 * Stays empty until the id is read from the help JSON.
	 */
	String helpId = "";// helpid
	EmergencyInterface emergencyInterface;// 紧急接口
	MediaPlayer mediaPlayer;// 播放媒体
	AnimationDrawable voiceAnimation;// 动画
	LocationManager locationManager;// 定位管理
	LocationResult location;// 定位
	String latitude;// 紧急呼叫请求人纬度
	String longitude;// 紧急呼叫请求人经度
	String subType;

	/**
	 * Counts timer ticks; it is incremented on the Timer's thread.
	 */
	int counter = 0;
	private Handler handler = new Handler() {
		// Only message 1 leads to finish; it is posted once the counter reaches 300.
		public void handleMessage(android.os.Message msg) {
			// 倒计时结束后关闭
			if (msg.what == 1) {
				finish();
			}
		}
	};

	private void playAlertSound() {
		try {
			// The player is created on first use and reused. reset returns it to the idle state so
			// setDataSource is allowed again.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset();
			mediaPlayer.setLooping(true);
			// The asset is opened as a file descriptor and passed with its offset and length. This
			// is how MediaPlayer reads a file packed inside the APK. The descriptor is closed once
			// the data source is set.
			AssetFileDescriptor aFd = GoloApplication.instance.getAssets()
					.openFd("dialogsound.mp3");
			mediaPlayer.setDataSource(aFd.getFileDescriptor(),
					aFd.getStartOffset(), aFd.getLength());
			aFd.close();
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (mp != null) {
								mp.start();
							}
						}
					});

			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergency_alert);

		emergencyInterface = new EmergencyInterface(context);

		message = (ChatMessage) getIntent().getParcelableExtra("message");

		headImage = (ImageView) findViewById(R.id.head);
		sexImage = (ImageView) findViewById(R.id.sex);
		carLogoImage = (ImageView) findViewById(R.id.car_logo);
		goodsLogoImage = (ImageView) findViewById(R.id.goods_logo);
		voiceImage = (ImageView) findViewById(R.id.chat_item_voice_image);

		closeButton = (Button) findViewById(R.id.close);
		grabButton = (Button) findViewById(R.id.grab_now);
		chatButton = (Button) findViewById(R.id.chat);
		phoneButton = (Button) findViewById(R.id.phone);

		nameText = (TextView) findViewById(R.id.name);
		signText = (TextView) findViewById(R.id.sign);
		carInfoText = (TextView) findViewById(R.id.car_info);
		addressText = (TextView) findViewById(R.id.address);
		voiceText = (TextView) findViewById(R.id.chat_item_voice_text);
		serverTypeText = (TextView) findViewById(R.id.server_type);
		serverTipsText = (TextView) findViewById(R.id.server_tips);
		amountText = (TextView) findViewById(R.id.amount);
		serverAmountText = (TextView) findViewById(R.id.server_amount);
		tipsText = (TextView) findViewById(R.id.tips);
		rewardText = (TextView) findViewById(R.id.reward);
		distanceText = (TextView) findViewById(R.id.dis);
		textView = (TextView) findViewById(R.id.text);

		voiceLayout = (RelativeLayout) findViewById(R.id.voice);

		try {
			// Every lookup in this block can throw JSONException. The first missing key skips the
			// remaining view setup, but the timer after the catch still starts.
			helpJson = message.getContentJson().getJSONObject("help");
			// 开启 响铃
			playAlertSound();
			helpId = helpJson.getString("id");// key id 即help id

			// An already-accepted request closes the screen. Returning here also skips creating
			// the timer, so timer stays null, which onDestroy checks.
			if (ServiceLocator.get(AcceptLogic.class).isAccepted(helpId)) {
				finish();
				return;
			}

			closeButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {// 关闭
					finish();
				}
			});
			// Voice mode applies when extends.voice[0] has a url. The text view is hidden and the
			// label shows the time value, e.g. "5" becomes "5s''". Tapping the voice area only
			// starts the animation.
			if (helpJson.getJSONObject("extends").has("voice")// 按语音方式播放
					&& helpJson.getJSONObject("extends").getJSONArray("voice")
							.getJSONObject(0).has("url")) {
				textView.setVisibility(View.GONE);
				TextView time = (TextView) voiceLayout
						.findViewById(R.id.chat_item_voice_text);
				time.setText(helpJson.getJSONObject("extends")
						.getJSONArray("voice").getJSONObject(0)
						.getString("time") + "s''");
				voiceAnimation = (AnimationDrawable) ((ImageView) voiceLayout
						.findViewById(R.id.chat_item_voice_image))
						.getDrawable();
				// Stopped and reset to its first frame so the voice icon looks idle until tapped.
				voiceAnimation.stop();
				voiceAnimation.selectDrawable(0);
				voiceLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						voiceAnimation.start();
					}
				});
			} else {
				voiceLayout.setVisibility(View.GONE);
				textView.setText(helpJson.getString("content"));
			}

			// A sex of "0" shows the female icon; any other value, or no key, shows the male icon.
			if (helpJson.has("sex")) {
				sexImage.setImageResource(helpJson.getString("sex").equals("0") ? R.drawable.friends_female
						: R.drawable.friends_male);
			} else {
				sexImage.setImageResource(R.drawable.friends_male);
			}

			if (helpJson.has("signature")) {
				signText.setText(helpJson.getString("signature"));
			} else {
				signText.setVisibility(View.GONE);
			}

			nameText.setText(helpJson.getString("name"));

			GoloApplication
					.getImageLoader()
					.display(
							headImage,
							FaceUrlUtils.getFaceUrl(
									helpJson.getString("user_id"),
									helpJson.getJSONObject("face_param")
											.getString("set_face_time"),
									helpJson.getJSONObject("face_param")
											.getString("reg_zone")));

			GoloApplication.getImageLoader().display(carLogoImage,
					helpJson.getString("car_logo"),
					GoloApplication.getDisplayOptions());

			if (helpJson.has("addr")) {

				// The distance key is read only when addr exists. A value below 1 shows "<1km";
				// otherwise the raw value gets "km" added. For example, "0.4" gives "<1km" and
				// "3.2" gives "3.2km".
				if (StringUtils.isEmpty(helpJson.getString("distance"))) {
					distanceText.setVisibility(View.GONE);
				} else {
					distanceText.setText(NetworkUtils.formatDistance(helpJson.getString("distance")));
					if (Float.parseFloat(helpJson.getString("distance")) < 1) {
						distanceText.setText("<1km");
					} else {
						distanceText.setText(helpJson
								.getString("distance") + "km");
					}
				}

				// An empty address string hides the address row.
				if ("".equals(helpJson.getString("addr"))) {
					addressText.setVisibility(View.GONE);
				} else {
					addressText.setText(helpJson.getString("addr"));
				}
			} else {
				addressText.setVisibility(View.GONE);
			}

			grabButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {// 立即抢单
					grabButton.setEnabled(false);
					EmergencyGrabActivity.this.finish();
				}
			});

			chatButton.setOnClickListener(new OnClickListener() {// 聊天

				public void onClick(View v) {
					Intent intent = new Intent(EmergencyGrabActivity.this,
							EmergencyResponseActivity.class);
					// The help JSON travels as a string and the message as a parcelable. This
					// screen then closes, leaving only the response screen.
					intent.putExtra("helpJson", helpJson.toString());
					intent.putExtra("message", message);
					startActivity(intent);
					finish();
				}
			});

			phoneButton.setOnClickListener(new OnClickListener() {
				// 电话
				public void onClick(View v) {
					try {
						// ACTION_CALL dials phone_num directly. A missing key is only printed, so
						// the tap then does nothing.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + helpJson.getString("phone_num")));
						EmergencyGrabActivity.this.startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			if (helpJson.getJSONObject("extends").has("configuration")) {

				// Only the first configuration entry is used. sub_type, help_name, info and the
				// optional pic come from it.
				if (helpJson.getJSONObject("extends")
						.getJSONArray("configuration").length() > 0) {
					JSONObject serverJson = helpJson.getJSONObject("extends")
							.getJSONArray("configuration").getJSONObject(0);
					subType = serverJson.getString("sub_type");

					String serverType = serverJson.getString("help_name");
					serverJson.getString("price");
					String tips = serverJson.getString("info");
					String good_url = "";

					if (serverJson.has("pic")) {
						good_url = serverJson.getString("pic");
						GoloApplication.getImageLoader().display(
								goodsLogoImage, good_url);
					}

					serverTipsText.setText(tips);
					serverTypeText.setText(serverType);

					// 获取出价
					money = helpJson.getString("money");
					if (StringUtils.isEmpty(money)) {
						money = "0";
					}
					DecimalFormat format = new DecimalFormat("0.00");
					tipsText.setText(" ￥"
							+ format.format(Float.parseFloat(money)));

					// 获取 经纬度
					latitude = helpJson.getJSONObject("extends")
							.getJSONObject("addr").getString("lat");
					longitude = helpJson.getJSONObject("extends")
							.getJSONObject("addr").getString("lon");

					startLocationTracking();

					addressText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 在地图上显示请求人位置
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse("geo:" + latitude + "," + longitude));
							startActivity(intent);
						}
					});

				}
			}

			if (helpJson.has("car_info")) {
				JSONObject carInfo = helpJson.getJSONObject("car_info");

				// Brand only shows the brand, and brand with series shows "brand/series". An empty
				// brand hides the row, even when a series is present.
				if (!StringUtils.isEmpty(carInfo.getString("car_brand"))
						&& StringUtils
								.isEmpty(carInfo.getString("car_series"))) {
					carInfoText.setText(carInfo.getString("car_brand"));
				} else if (!StringUtils.isEmpty(carInfo.getString("car_brand"))
						&& !StringUtils
								.isEmpty(carInfo.getString("car_series"))) {
					carInfoText.setText(carInfo.getString("car_brand") + "/"
							+ carInfo.getString("car_series"));
				} else {
					carInfoText.setVisibility(View.GONE);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		timer = new Timer();
		// The first tick comes after one second and then one each second. At 300 ticks the screen
		// closes, about five minutes after opening.
		timer.schedule(new DeleteReportListener(), 1000, 1000);
	}

	class DeleteReportListener extends TimerTask {
		public void run() {
			// The counter keeps rising past 300, so message 1 is posted on every later tick until
			// onDestroy cancels the timer.
			counter++;
			handler.sendEmptyMessage(2);
			if (counter >= 300) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {// 播放结束
			voiceAnimation.stop();
			voiceAnimation.selectDrawable(0);
		}
	};

	LocationEvents.LocationListener locationListener = new LocationEvents.LocationListener() {
		@Override
		public void onLocationEvent(LocationResult locationResult) {
			// Keeps only the latest location result.
			location = locationResult;
		}
	};

	private void startLocationTracking() {
		// The manager is created on first use; the same listener is added on each call.
		if (null == locationManager) {
			locationManager = new LocationManager();
		}
		locationManager.addListener(locationListener);
		locationManager.start(AppConfig.locationMode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both may be null when setup ended early. The player is released and cleared so it is not
		// used again.
		if (timer != null) {
			timer.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
