/*
 * Collects one emergency help request and sends it. The launching intent supplies the location,
 * target type, points and emergency infos. The label list comes from EmergencyLogic and the red
 * packet balance from OrderLogic, both delivered to onMessageReceive. Pressing and holding the
 * record button makes an optional voice clip through handleVoiceTouch, which fills voiceFile and
 * recordSeconds. On send, onClick checks location, label and phone in that order. It then builds
 * an EmergencyInputParams in buildInputParams and hands it to EmergencyInterface with a
 * SendResultCallback. selectedLabel must be set before sending, and the send handler enforces
 * this.
 */
package com.renvenix.golo3.map.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.voice.VoiceRecorder;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to touches on the record button and to status messages from the two logic objects it
 * registers with in initLogic.
 */
public class EmergencySelectActivity extends BaseActivity implements View.OnTouchListener,
		MessageListener {
	private EditText phoneEdit;
	EditText moneyEdit;
	private Button sendButton;
	private ListView labelListView;
	private EmergencyLogic mapLogic;
	private LocationResult locationResult;
	private TextView redPacketValue;
	/**
	 * Parsed from the balance value that arrives with status 3. For a balance of "12.5" it holds
	 * 12.5.
	 */
	float redPacketAmount;

	private long startTime;
	private long endTime;
	private EditText textEdit;
	private ImageView voiceImage;
	private ImageButton voiceButton;
	private ImageView voiceItemImage;
	/**
	 * Reset to zero on every press, shown as the clip length, and sent as the voice length by the
	 * send handler.
	 */
	int recordSeconds;
	/**
	 * Assigned only when a recording lasts at least one second, and stays null if none did;
	 * buildInputParams passes it through either way.
	 */
	File voiceFile;
	MediaPlayer mediaPlayer;
	LabelAdapter labelAdapter;
	private RelativeLayout voiceLayout;
	private Timer timer;
	private AnimationDrawable recordAnimation;
	AnimationDrawable playAnimation;
	private int startY;
	private int moveY;
	private int startX;
	private int moveX;
	/**
	 * Set when a drag discards the recording, so the following finger-up skips saving; cleared
	 * again on every finger-up or cancel.
	 */
	private boolean cancelled = false;
	private boolean recording = false;
	private VoiceRecorder voiceRecorder = new VoiceRecorder();
	ArrayList<EmergencyInfo> emergencyInfos;
	ArrayList<EmergencyInfo> shopEmergencyInfos;
	List<LcLatlng> points;
	List<LcLatlng> shopPoints;
	int targetType;
	private OrderLogic orderLogic;
	/**
	 * The send handler refuses to send while this is null, and buildInputParams reads its id,
	 * name, info, price and picture without a null check.
	 */
	EmergencyLabel selectedLabel;
	EmergencyInterface emergencyInterface;
	EmergencyInputParams inputParams;
	private int[] labelIcons = { R.drawable.emergency_label1,
			R.drawable.emergency_label2, R.drawable.emergency_label3,
			R.drawable.emergency_label4, R.drawable.emergency_label5,
			R.drawable.emergency_label1, };

	MediaPlayer.OnCompletionListener completionListener = new VoicePlayCompletionListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.emergency_select, R.layout.emergency_select);
		// getExtras() returns null when the intent has no extras, so the launching intent must
		// carry extras or this line throws.
		locationResult = (LocationResult) getIntent().getExtras().get("result");
		// Defaults to 0 when absent; it ends up as the request type in buildInputParams.
		targetType = getIntent().getIntExtra("target_type", 0);
		points = (List<LcLatlng>) getIntent().getSerializableExtra("points");
		shopPoints = (List<LcLatlng>) getIntent().getSerializableExtra(
				"points_shops");
		emergencyInfos = getIntent().getParcelableArrayListExtra(
				"emergency_info");
		shopEmergencyInfos = getIntent().getParcelableArrayListExtra(
				"emergency_info_shops");
		emergencyInterface = new EmergencyInterface(context);
		moneyEdit = (EditText) findViewById(R.id.red_packet_use_edit);
		redPacketValue = (TextView) findViewById(R.id.send_emergency_have_redpackage_value);
		sendButton = (Button) findViewById(R.id.emergency_send);
		sendButton.setOnClickListener(this);
		voiceImage = (ImageView) findViewById(R.id.emergency_select_voice);
		voiceImage.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.emergency_select_phone);
		textEdit = (EditText) findViewById(R.id.emergency_select_text);
		// Pre-fills the phone field with the signed-in user's mobile when one is known; otherwise
		// the field stays empty and sending will prompt for it.
		if (ServiceLocator.get(UserLogic.class)
				.getMobile() != null) {
			phoneEdit.setText(ServiceLocator.get(UserLogic.class)
					.getMobile());
		}
		voiceLayout = (RelativeLayout) findViewById(R.id.voice);
		labelListView = (ListView) findViewById(R.id.label_listview);
		voiceButton = (ImageButton) findViewById(R.id.emg_voice_btn);
		voiceButton.setBackgroundResource(R.anim.share_real_time_track_talk);
		voiceButton.setOnTouchListener(this);
		voiceItemImage = (ImageView) voiceLayout
				.findViewById(R.id.chat_item_voice_image);
		// The play animation is parked on its first frame and the record animation on frame 3, the
		// same idle frame updateVoiceAnimation returns to.
		playAnimation = (AnimationDrawable) voiceItemImage.getDrawable();
		playAnimation.stop();
		playAnimation.selectDrawable(0);
		recordAnimation = (AnimationDrawable) voiceButton.getBackground();
		recordAnimation.stop();
		recordAnimation.selectDrawable(3);
		labelAdapter = new LabelAdapter();
		labelListView.setAdapter(labelAdapter);

		moneyEdit.addTextChangedListener(new LabelInputWatcher(this));

		// Listeners are registered in initLogic before the balance request goes out, so its status
		// 3 reply reaches onMessageReceive.
		initLogic();
		orderLogic.requestRedPacketBalance();
	}

	private void initLogic() {
		orderLogic = new OrderLogic(context);
		// Only status 3 (the balance reply) is subscribed from the order logic.
		orderLogic.addListener(this, new int[] { 3 });
		mapLogic = ServiceLocator.get(EmergencyLogic.class);
		// Statuses 1, 3 and 5 are subscribed, but onMessageReceive acts only on status 1 for this
		// source.
		mapLogic.addListener(this, new int[] { 1, 3, 5 });
		// The dialog stays up until the status 1 label reply arrives, and is dismissed whether or
		// not that reply succeeded.
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
		mapLogic.requestLabels(2);
	}

	/**
	 * Binds the help labels to the list; each row shows icon, name, price, optional description
	 * and a check box.
	 */
	class LabelAdapter extends BaseAdapter {
		List<EmergencyLabel> labels;

		public void setLabels(List<EmergencyLabel> labels) {
			// The backing list is created on first use; each call replaces its whole contents
			// rather than appending.
			if (this.labels == null) {
				this.labels = new ArrayList<EmergencyLabel>();
			}
			this.labels.clear();
			this.labels.addAll(labels);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Stays 0 until setLabels runs, so getView is never asked for a row while labels is
			// null.
			return labels == null ? 0 : labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels == null ? null : labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return labels == null ? 0 : position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			EmergencyLabel item = labels.get(position);
			final EmergencyLabel labelItem = item;
			LabelViewHolder holder = null;
			if (convertView == null) {
				holder = new LabelViewHolder();
				convertView = inflater.inflate(
						R.layout.one_key_emergency_label_item, null);
				holder.tagText = (TextView) convertView.findViewById(R.id.tag);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.price);
				holder.labelImage = (ImageView) convertView
						.findViewById(R.id.label_image);
				holder.descText = (TextView) convertView
						.findViewById(R.id.tag_des);
				holder.divider = convertView.findViewById(R.id.drive_line);
				holder.checkView = (CheckView) convertView
						.findViewById(R.id.is_check);
				convertView.setTag(holder);
			} else {
				holder = (LabelViewHolder) convertView.getTag();
			}
			if (!StringUtils.isEmpty(item.getPic())) {
				GoloApplication.getImageLoader().display(holder.labelImage,
						item.getPic());
			} else {
				holder.labelImage.setImageResource(R.drawable.golo_other_default_image);
			}

			// Always two decimals: a price of 12.5 shows as "12.50" and 8 as "8.00".
			holder.priceText.setText(new DecimalFormat("0.00").format(item
					.getPrice()));
			if (!StringUtils.isEmpty(item.getInfo())) {
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText(item.getInfo());
			} else {
				holder.descText.setVisibility(View.GONE);
			}
			holder.tagText.setText(item.getHelpName());
			// Hides the divider only under the last row; with 3 labels, position 2 matches because
			// 3 == 2 + 1.
			if ((labels.size() == position + 1)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			// A check state of 1 means checked; any other value shows unchecked.
			if (item.getCheckState() == 1) {
				holder.checkView.setChecked(true);
			} else {
				holder.checkView.setChecked(false);
			}
			// A fresh listener is attached on every bind because rows are recycled, so it always
			// carries this row's position and label.
			holder.checkView
					.setOnClickListener(new LabelCheckClickListener(this, position, labelItem));
			return convertView;
		}

	}

	class LabelViewHolder {
		TextView tagText;
		TextView priceText;
		TextView descText;
		ImageView labelImage;
		View divider;
		CheckView checkView;
	}

	/**
	 * Requires selectedLabel to be non-null. The money amount is set only when its field is
	 * non-empty, and the address JSON only when a location exists. A JSONException is printed and
	 * skips whichever of address and tag had not yet been set. The car id comes from the current
	 * car when there is one.
	 */
	private EmergencyInputParams buildInputParams(String mobile, String voiceLong, String msg_txt, String type) {
		EmergencyInputParams user = new EmergencyInputParams();
		user.setVoiceFile(voiceFile);
		user.setVoiceLong(voiceLong);
		user.setResult(locationResult);
		user.setMobile(mobile);
		if (!StringUtils.isEmpty(moneyEdit.getText().toString())) {
			user.setMoney(moneyEdit.getText().toString());
		}
		user.setPrice(String.valueOf(selectedLabel.getPrice()));
		try{
			if (locationResult != null){
				JSONObject obj = new JSONObject();
		    	obj.put("lat", locationResult.getLclatlng().getLatitude());
		    	obj.put("lon", locationResult.getLclatlng().getLongitude());
		    	obj.put("city", locationResult.getCityName());
		    	obj.put("addr", locationResult.getAddress());
		    	user.setAddr(NBSJSONObjectInstrumentation.toString(obj));
			}
			JSONObject confTag = new JSONObject();
			confTag.put("id", selectedLabel.getId());
			confTag.put("help_name", selectedLabel.getHelpName());
			confTag.put("info", selectedLabel.getInfo());
			confTag.put("price", selectedLabel.getPrice());
			confTag.put("pic", selectedLabel.getPic());
			user.setConfTag(NBSJSONObjectInstrumentation.toString(confTag));
		}catch(JSONException e){
			e.printStackTrace();
		}
		VehicleLogic vehicleLogic = ServiceLocator
				.get(VehicleLogic.class);
		CarCord carCord = vehicleLogic.getCurrentCar();
		if (carCord != null) {
			user.setCarId(carCord.getMine_car_id());
		}
		user.setMsg_txt(msg_txt);
		// The type string becomes the distance field, while targetType from the intent becomes the
		// request type; onClick always passes "2".
		user.setDis(type);
		user.setType(targetType);
		return user;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.emergency_select_voice:
			// Toggles the record button; when showing it again, the record animation is reset to
			// its idle frame.
			if (voiceButton.getVisibility() == View.VISIBLE) {
				voiceButton.setVisibility(View.GONE);
			} else {
				voiceButton.setVisibility(View.VISIBLE);
				recordAnimation.stop();
				recordAnimation.selectDrawable(3);
			}
			break;
		case R.id.emergency_send:
			// Location is checked first, so a missing fix shows the locating message even when
			// label or phone are also missing.
			if (locationResult == null || locationResult.getLclatlng() == null) {
				Toast.makeText(context, R.string.locating, Toast.LENGTH_SHORT)
						.show();
			} else if (selectedLabel == null
					|| "".equals(phoneEdit.getText().toString())) {
				// Chooses one of three messages: both label and phone missing, only the phone
				// missing, or only the label missing.
				if (selectedLabel == null && "".equals(phoneEdit.getText().toString())) {
					Toast.makeText(context, R.string.emergency_wait_tips7,
							Toast.LENGTH_SHORT).show();
				} else if (selectedLabel != null
						&& "".equals(phoneEdit.getText().toString())) {
					Toast.makeText(context, R.string.null_number_tip,
							Toast.LENGTH_SHORT).show();
				} else if (selectedLabel == null
						&& !"".equals(phoneEdit.getText().toString())) {
					Toast.makeText(context, R.string.maintenance_choose_service_type,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// The dialog is shown before the request; the outcome is handled by
				// SendResultCallback.
				LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
				inputParams = buildInputParams(phoneEdit.getText()
						.toString(), String.valueOf(recordSeconds),
						textEdit.getText().toString(), "2");
				emergencyInterface.sendEmergencyRequest(inputParams, new SendResultCallback(this));
			}
			break;
		}

	}

	@Override
	public void onMessageReceive(Object o, int status, Object... values) {
		// Late replies that arrive after the activity begins finishing are dropped.
		if (isFinishing()) {
			return;
		}
		if (o instanceof EmergencyLogic) {
			// For label replies, values[0] is the result code and values[1] holds the label list
			// when the code is "suc".
			String errorCode = (String) values[0];
			List<EmergencyLabel> labels;
			switch (status) {
			case 1:
				LoadingDialog.dismiss(context);
				if ("suc".equals(errorCode)) {
					labels = (List<EmergencyLabel>) values[1];
					labelAdapter.setLabels(labels);
				}
				break;
			}
		} else {
			// String.valueOf accepts any code type. The balance reply succeeds on "succ", a
			// different literal from the label reply's "suc".
			String errorCode = String.valueOf(values[0]);
			switch (status) {
			case 3:
				 if ("succ".equals(errorCode)) {
					String red = values[1] == null ? null : String.valueOf(values[1]);
					if (red != null) {
						redPacketAmount = Float.parseFloat(red);
						// A balance of "12.5" shows as a fixed leading character followed by
						// "12.5".
						redPacketValue.setText("\uffe5" + red);
					}
				} 
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recordAnimation.isRunning()) {
			recordAnimation.stop();
			recordAnimation = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (orderLogic != null) {
			// Releases the order logic and detaches this activity so no further callbacks reach
			// it.
			orderLogic.release();
			orderLogic.removeListener(this);
		}
		if (mapLogic != null) {
			mapLogic.removeListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		handleVoiceTouch(event);
		// Returning false lets the button's own touch handling run after this one.
		return false;
	}

	/**
	 * Starting while already running first rewinds to frame 3, so each press plays the animation
	 * from its idle frame; stopping always parks on frame 3.
	 */
	private void updateVoiceAnimation(boolean start) {
		if (recordAnimation != null) {
			if (start) {
				if (recordAnimation.isRunning()) {
					recordAnimation.stop();
					recordAnimation.selectDrawable(3);
				}
				recordAnimation.start();
			} else {
				recordAnimation.stop();
				recordAnimation.selectDrawable(3);
			}
		}
	}

	protected void handleVoiceTouch(MotionEvent event) {

		switch (event.getAction()) {
		// Records the touch origin for the drag check, vibrates for 300 ms, starts recording, and
		// runs a timer every second after a one-second delay. Any exception is only printed.
		case MotionEvent.ACTION_DOWN:
			startY = (int) event.getY();
			startX = (int) event.getX();
			updateVoiceAnimation(true);
			try {
				NetworkUtils.vibrate(this, 300L);
				recording = true;
				voiceRecorder.startRecord(context);
				startTime = System.currentTimeMillis();
				recordSeconds = 0;
				TimerTask timerTask = new RecordTimerTask(
						EmergencySelectActivity.this);
				timer = new Timer();
				timer.schedule(timerTask, 1000, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// The button hides on every release. A clip shorter than one second is deleted with a
		// warning; for example, 800 ms is dropped, while 2500 ms is kept and replaces the text box
		// with a playable voice row.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			voiceButton.setVisibility(View.GONE);
			if (!cancelled) {
				updateVoiceAnimation(false);
				recording = false;
				try {
					File recorded = voiceRecorder.stopRecord();
					endTime = System.currentTimeMillis();
					timer.cancel();
					if (endTime - startTime < 1000) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.recordvoice_time_lower1),
								Toast.LENGTH_SHORT).show();
						if (recorded.exists()) {
							recorded.delete();
						}
					} else {
						voiceFile = recorded;
						textEdit.setVisibility(View.GONE);
						voiceLayout.setVisibility(View.VISIBLE);
						TextView time = (TextView) voiceLayout
								.findViewById(R.id.chat_item_voice_text);
						// Shows the seconds counted during recording followed by a fixed suffix.
						time.setText(recordSeconds + "s''");
						voiceLayout.setOnClickListener(new VoiceClickListener(
								EmergencySelectActivity.this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cancelled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) event.getY();
			moveX = (int) event.getX();
			// Dragging far away from the button discards the recording
			if (recording) {
				// The limit is 250 pixels on either axis; starting at y 400 and moving to y 100
				// gives 300, which discards the clip.
				if (Math.abs(moveY - startY) > 250 || Math.abs(moveX - startX) > 250) {
					cancelled = true;
					updateVoiceAnimation(false);
					// Clearing recording here keeps later move events from stopping the recorder a
					// second time.
					recording = false;
					if (timer != null) {
						timer.cancel();
					}
					File discarded = voiceRecorder.stopRecord();
					if (discarded != null && discarded.exists()) {
						discarded.delete();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
