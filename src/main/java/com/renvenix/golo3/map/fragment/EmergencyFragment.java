/*
 * Runs an emergency-rescue request screen on a map: the user picks a help label, holds a button to
 * record a voice note, then fills in a bottom popup with phone, amount, up to three photos and a
 * fault report, and submits it through EmergencyLogic. Touch handling drives recording state
 * (recording, cancelled, blocked, recordStart/recordEnd, voiceFile), and the popup's views and
 * picPaths are rebuilt each time it is shown. Photo and report choices come back through
 * onActivityResult, keyed by request codes 1 (camera), 2 (gallery) and 3 (report), and are placed
 * into the slot chosen earlier in picIndex. Submission reads the popup fields plus the shared
 * recording and label state, then dismisses the popup.
 */
package com.renvenix.golo3.map.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.record.VoiceRecorder;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.map.activity.adapter.ListAdapterBase;
import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.PhotoSourceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 紧急救援
 * 
 * 收集信息
 *
 */
@SuppressLint("ClickableViewAccessibility") public class EmergencyFragment extends GoloMapBaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
	
	/** 图片 */
	private ImageView frontImage,flankImage,detailImage,frontDeleteImage,flankDeleteImage,detailDeleteImage;
	private FinalBitmap bitmapLoader;
	private ImageView reportDeleteImage,reportAddImage;
	private TextView reportNameText,imgInfoText;
	
	/** popup窗口 */ 
	private EditText mobileEdit,moneyEdit;
	private GridView labelGrid;
	PopupWindow sendPopup;
	
	ConfirmDialog2 confirmDialog;
	/**
	 * Id of the selected help label; a null or empty value blocks both recording and submission,
	 * and the value "7" additionally shows the photo and report sections.
	 */
	String confTag;
	/**
	 * Amount parsed from the popup on submit; it is reset to 0 when the popup is cancelled and
	 * sent as a string.
	 */
	private int money;
	private String photoUrl;
	private String reportUrl;
	private String reportName;
	private File voiceFile;
	
	FrameLayout popBackground;
	/** 录音界面 */
	private AnimationDrawable voiceAnim;
	ImageButton posButton;
	private RelativeLayout voiceStart;
	/** 地图缩放按钮 */
	private ImageButton bigButton,smallButton,voiceButton;
	private LinearLayout trafficHead;
	private TextView descText,trafficText;
	/** 录音开始、结束时间 */
	private long recordStart,recordEnd;
	/**
	 * Seconds counted by RecordSecondsTask; it is zeroed on each new recording.
	 */
	int elapsedSeconds;
	/** 声音录制 */
	private VoiceRecorder voiceRecorder = new VoiceRecorder();
	/** 录制计时器 */
	private Timer recordTimer;
	// 播放对象
	private MediaPlayer player;
	/** 一些状态标志 */
	private boolean cancelled = false,recording = false,blocked = false,skipRecord = false,sending = false;
	/** 一些位置 */
	private int startY, currentY,startX,currentX;
	private final int modeFirst = 0x01, modeSecond = 0x02, modeThird = 0x03;
	/** 紧急位置 */
	LocationResult location;
	private List<LcLatlng> latlngs = new ArrayList<LcLatlng>();
	/** 三张图片的路径 */
	private SparseArray<String> picPaths;
	/** 当前的图片 */
	private int picIndex;
	/** 当前录音的时间 */
	private String voiceLength = null;
	/** 获取后台数据 */
	private EmergencyLogic emergencyLogic;
	/** 标签数组 */
	List<EmergencyLabel> labelItems;
	private Resources resources;
	Context context;
	FindNearbyLogic nearbyLogic;
	String pendingText;
	/** 发送的MSG结果集监听 */
	private MessageListener sendListener;
	
	public EmergencyFragment() {
		super();
		// The listener is created here but is only registered with EmergencyLogic, under key 3, in
		// initPlayerAndLogic.
		sendListener = new PublishListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context, resources and bitmapLoader must be set here, before the views are built,
		// because addMapListeners and the popup code read them.
		context = activity;
		resources = context.getResources();
		bitmapLoader = new FinalBitmap(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		setSubContentView(new PageViewCallback(this), 0, new int[]{R.layout.emergency_map_layout});
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), EmergencyFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EmergencyFragment.class.getName());
	}

	@Override
	public void onDestroyView() {
		// Releases the preview player created in initPlayerAndLogic so it does not outlive the
		// view.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Binds the map controls and the recording area, hides the traffic header and description,
	 * then wires labels, animation and logic. The order matters: labelGrid must be found before
	 * addMapListeners, and voiceButton must have its background set before initVoiceAnim casts it.
	 */
	void initViews(View contentView){
		posButton = (ImageButton) contentView.findViewById(R.id.pos);
		bigButton = (ImageButton) contentView.findViewById(R.id.big);
		smallButton = (ImageButton) contentView.findViewById(R.id.small);
		trafficText = (TextView) contentView.findViewById(R.id.traffic);
		trafficHead = (LinearLayout) contentView.findViewById(R.id.traffic_head);
		trafficHead.setVisibility(View.GONE);
		voiceButton = (ImageButton) contentView.findViewById(R.id.emg_voice_btn);
		// This background must be an animation-list, because initVoiceAnim casts it to
		// AnimationDrawable.
		voiceButton.setBackgroundResource(R.anim.share_real_time_track_talk);
		voiceStart = (RelativeLayout) contentView.findViewById(R.id.voice_start);
		descText = (TextView) contentView.findViewById(R.id.emy_tv_des);
		descText.setVisibility(View.GONE);
		contentView.findViewById(R.id.line).setVisibility(View.GONE);//第二条分界线
		labelGrid = (GridView) contentView.findViewById(R.id.conf_gridView);
		popBackground = (FrameLayout) contentView.findViewById(R.id.publish_pop_background);
		addMapListeners();
		initVoiceAnim();
		initPlayerAndLogic();
	}

	void initMapView() {
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficText.setOnClickListener(this);
		// Voice recording is driven by raw touch events on this area rather than by clicks, so
		// press, drag and release can each be handled.
		voiceStart.setOnTouchListener(this);
		setLocationEnabled(true);
		startLocation();
		setLocationCallback(new RescueLocationCallback(this));
	}

	private void addMapListeners(){
		// A fully transparent selector hides the grid's default press highlight, leaving the
		// checkboxes to show the selection.
		labelGrid.setSelector(new ColorDrawable(0x00));
		labelGrid.setOnItemClickListener(new HelpLabelClickListener(this));
		String[] labels = resources.getStringArray(R.array.emergency_labels);
		String[] ids = resources.getStringArray(R.array.emergency_labels_id);
		labelItems = new ArrayList<EmergencyLabel>();
		// Labels and ids are paired by index, so the id array needs at least as many entries as
		// the label array, or this loop throws.
		for (int i = 0; i < labels.length; i++) {
			EmergencyLabel l = new EmergencyLabel();
			l.setName(labels[i]);
			l.setId(ids[i]);
			labelItems.add(l);
		}
		labelGrid.setAdapter(new ListAdapterBase(labelItems,context));
	}

	private void initPlayerAndLogic() {
		player = new MediaPlayer();
		nearbyLogic = FindNearbyLogic.getInstance(context);
		emergencyLogic = ServiceLocator.getService(EmergencyLogic.class);
		emergencyLogic.addListener(sendListener, 3);
	}

	private void initVoiceAnim() {
		voiceAnim = (AnimationDrawable) voiceButton.getBackground();
		// Frame 3 is used as the idle frame whenever the animation is not playing.
		voiceAnim.selectDrawable(3);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.pos:
			startLocation();
			break;
		case R.id.big:
			zoomIn();
			break;
		case R.id.small:
			zoomOut();
			break;
		case R.id.add_pci_front_btn://添加正面图
			showPhotoSourceDialog(0);
			break;
		case R.id.iv_pic_delete_front://删除正面图 
			confirmDeleteView(R.id.iv_pic_delete_front);
			break;
		case R.id.add_pic_flank_btn://添加侧面图片
			showPhotoSourceDialog(1);
			break;
		case R.id.iv_pic_delete_flank://删除侧面图片
			confirmDeleteView(R.id.iv_pic_delete_flank);
			break;
		case R.id.add_pic_detail_btn:
			showPhotoSourceDialog(2);
			break;
		case R.id.iv_pic_delete_detail:
			confirmDeleteView(R.id.iv_pic_delete_detail);
			break;
		case R.id.add_report_btn://添加故障
			openReportList();
			break;
		case R.id.report_delete_iv://删除故障
			confirmDeleteView(R.id.report_delete_iv);
			break;

		// Cancelling the popup also clears the recorded voice, the label and the report through
		// resetForm, so the next attempt starts from scratch.
		case R.id.send_cacle:
			if (sendPopup != null) {
				sendPopup.dismiss();
				sendPopup = null;
			}
			resetForm();
			money = 0;
			break;
		case R.id.send_submit://发送紧急救援
			//检查项
			submitEmergency();
			break;
		default:
			break;
		}
	}

	/**提交紧急救援 */
	private void submitEmergency() {
		String mobile = mobileEdit.getText().toString();
		String money = moneyEdit.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			Toast.makeText(context, R.string.emergency_mobile, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(money)){
			Toast.makeText(context, R.string.emergency_money, Toast.LENGTH_SHORT).show();
		}else{
			this.money = 0;
			this.money = Integer.parseInt(money);
			if(StringUtils.isEmpty(confTag)){
				Toast.makeText(context, R.string.emergency_tag, Toast.LENGTH_SHORT).show();
			}else{
				List<List<String>> mTagString = new ArrayList<List<String>>();
				// picPaths always has keys 0, 1 and 2 (see initPopupViews), so get(i) here lines
				// up with the slot index.
				for(int i=0;i<picPaths.size();i++){
					List<String> s = new ArrayList<String>();
					if(!StringUtils.isEmpty(picPaths.get(i))){
						s.add(picPaths.get(i));
						mTagString.add(s);
					}
				}
				if(ServiceLocator.getService(VehicleLogic.class).getCurrentCar()!=null&&!StringUtils.isEmpty(ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getMine_car_id())){
					LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_sending);
					emergencyLogic.submit(buildParams(mobile, mTagString, voiceLength, null));
				}else {
					Toast.makeText(context, getString(R.string.emergency_no_car),Toast.LENGTH_LONG).show();
				}
				if (sendPopup != null) {
					sendPopup.dismiss();
					sendPopup = null;
				}
			}
		}
	}

	/**
	 * Copies the shared form state into the request: voice file, location from the locate
	 * callback, label, report and car id. The city argument is passed on as the message text, and
	 * the current caller passes null.
	 */
	private EmergencyInputParams buildParams(String mobile,List<List<String>> mTagString,String voiceLength,String city){
		EmergencyInputParams inputParams = new EmergencyInputParams();
		inputParams.setImgList(mTagString);
		inputParams.setVoiceFile(voiceFile);
		inputParams.setVoiceLong(voiceLength);
		inputParams.setResult(location);
		inputParams.setMobile(mobile);
		inputParams.setMoney(money + "");
		inputParams.setConfTag(confTag.toString());
		inputParams.setCarId(ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getMine_car_id());
		inputParams.setMsg_txt(city);
		inputParams.setReportUrl(reportUrl);
		inputParams.setReportName(reportName);
		return inputParams;
	}
	/** 重置已选参数*/
	final void resetForm(){
		if (voiceFile != null && voiceFile.exists()) {
			voiceFile.delete();
			voiceFile = null;
			recordStart = 0;
			recordEnd = 0;
			voiceLength = null;
		}
		confTag = null;
		reportName = null;
		reportUrl = null;
		// Each grid cell is expected to be a LinearLayout whose first child is the label's
		// CheckBox.
		for (int i = 0; i < labelGrid.getChildCount(); i++) {
			LinearLayout ll = (LinearLayout) labelGrid.getChildAt(i);
			CheckBox cb = (CheckBox) ll.getChildAt(0);
			cb.setChecked(false);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		handleTouch(event);
		// Returning false leaves the view's own touch handling in place.
		return false;
	}

	/**
	 * Implements press-to-record. A press starts recording only for a logged-in user who has
	 * picked a label; otherwise blocked is set so the release is ignored. Dragging more than 250
	 * px along either axis cancels the recording and deletes the file. A release shorter than 1000
	 * ms discards the file; for example, a start of 10000 and an end of 10800 gives 800, which is
	 * under the limit. A longer release opens the send popup.
	 */
	protected void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!ServiceLocator.getService(UserLogic.class).isLogin()) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				blocked = true;
			} else if (StringUtils.isEmpty(confTag)) {
				Toast.makeText(context, R.string.emergency_tag, Toast.LENGTH_SHORT).show();
				blocked = true;
			} else {
				blocked = false;
				voiceButton.setVisibility(View.VISIBLE);
				startY = (int) event.getY();
				startX = (int) event.getX();
				voiceAnimState(true);
				try {
					NetworkUtils.hideInputMethod((Activity) context, 300);
					recording = true;
					voiceRecorder.start(context);
					recordStart = System.currentTimeMillis();
					elapsedSeconds = 0;
					RecordSecondsTask tt = new RecordSecondsTask(this);
					recordTimer = new Timer();
					// The first tick comes after 1 s and then repeats every second, so
					// RecordSecondsTask counts whole elapsed seconds.
					recordTimer.schedule(tt, 1000, 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentY = (int) event.getY();
			currentX = (int) event.getX();
			// The recording flag makes this cancel run only once per gesture, since later moves
			// see recording already false.
			if (recording && (Math.abs(currentY - startY) > 250 || Math.abs(currentX - startX) > 250)) {
				cancelled = true;
				voiceAnimState(false);
				recording = false;
				if (recordTimer != null) {
					recordTimer.cancel();
				}
				voiceFile = voiceRecorder.stop();
				if (voiceFile != null && voiceFile.exists()) {
					voiceFile.delete();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(!blocked){
				voiceButton.setVisibility(View.GONE);
				if (!cancelled) {
					voiceAnimState(false);
					recording = false;
					try {
						voiceFile = voiceRecorder.stop();
						recordEnd = System.currentTimeMillis();
						recordTimer.cancel();
						if (recordEnd - recordStart < 1000) {
							Toast.makeText(context, context.getResources().getString(R.string.recordvoice_time_lower1),Toast.LENGTH_SHORT).show();
							if (voiceFile.exists()) {
								voiceFile.delete();
							}
						}else{
							// 显示底部弹窗
							voiceLength = null;
							showSendPopup();
							playEndSound();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Cleared after each unblocked release, so a cancelled drag does not affect the
				// next press.
				cancelled = false;
			}
			break;
		default:
			break;
		}
	}
	
	/** 播放动画  true 播放 false 停止 */
	private void voiceAnimState(boolean play){
		if (voiceAnim != null) {
			if (play) {
				// A running animation is stopped and rewound to the idle frame, so each recording
				// restarts it from the same point.
				if (voiceAnim.isRunning()) {
					voiceAnim.stop();
					voiceAnim.selectDrawable(3);
				}
				voiceAnim.start();
			} else {
				voiceAnim.stop();
				voiceAnim.selectDrawable(3);
			}
		}
	}

	private void playEndSound() {
		// A one-shot player built on the application context; it releases itself once playback
		// completes.
		MediaPlayer mp = MediaPlayer.create(GoloApplication.context,R.raw.voice_end);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer m) {
				m.release();
			}
		});
		mp.start();
	}
	
	/** 待发送的内容 */
	private void showSendPopup(){
		// The popup spans the full screen width with wrapped height and sits at the bottom centre,
		// above the recording area.
		int screenWidth = ScreenUtils.getScreenSize()[0];
		View contentView = LayoutInflater.from(context).inflate(R.layout.send_emergency_pop, null);
		if (sendPopup == null) {
			sendPopup = new PopupWindow(contentView,screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		initPopupViews(contentView);
		sendPopup.setFocusable(true);
		sendPopup.setOutsideTouchable(true);
		// A non-null background lets the outside-touchable setting dismiss the popup on older
		// platform versions.
		sendPopup.setBackgroundDrawable(new BitmapDrawable());
		// These input modes let the soft keyboard resize the popup while the phone or amount field
		// is being edited.
		sendPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		sendPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		sendPopup.showAtLocation(voiceStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// popBackground is shown as a backdrop while the popup is open; SendPopupDismissListener
		// is attached for the dismiss.
		popBackground.setVisibility(View.VISIBLE);
		sendPopup.setOnDismissListener(new SendPopupDismissListener(this));
	}
	
	private void initPopupViews(View contentView) {
		// Only label id "7" reveals the photo and report sections; for other labels the layout's
		// default visibility applies.
		if("7".equals(confTag)){//显示图片和故障条目
			contentView.findViewById(R.id.image_root).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.report_root).setVisibility(View.VISIBLE);
		}
		frontImage = (ImageView) contentView.findViewById(R.id.add_pci_front_btn);
		flankImage = (ImageView) contentView.findViewById(R.id.add_pic_flank_btn);
		detailImage = (ImageView) contentView.findViewById(R.id.add_pic_detail_btn);
		reportAddImage = (ImageView) contentView.findViewById(R.id.add_report_btn);
		frontDeleteImage = (ImageView) contentView.findViewById(R.id.iv_pic_delete_front);
		flankDeleteImage = (ImageView) contentView.findViewById(R.id.iv_pic_delete_flank);
		detailDeleteImage = (ImageView) contentView.findViewById(R.id.iv_pic_delete_detail);
		reportDeleteImage = (ImageView) contentView.findViewById(R.id.report_delete_iv);
		reportNameText = (TextView) contentView.findViewById(R.id.report_name);
		imgInfoText = (TextView) contentView.findViewById(R.id.img_info);
		setImgInfoText();
		frontImage.setOnClickListener(this);
		flankImage.setOnClickListener(this);
		detailImage.setOnClickListener(this);
		reportAddImage.setOnClickListener(this);
		frontImage.setOnLongClickListener(this);
		flankImage.setOnLongClickListener(this);
		detailImage.setOnLongClickListener(this);
		reportAddImage.setOnLongClickListener(this);
		frontDeleteImage.setOnClickListener(this);
		flankDeleteImage.setOnClickListener(this);
		detailDeleteImage.setOnClickListener(this);
		reportDeleteImage.setOnClickListener(this);
		// A new array is made every time the popup is built, so photos chosen in an earlier popup
		// are not carried over. Keys 0 to 2 start as null to mark empty slots.
		picPaths = new SparseArray<String>(3);
		picPaths.put(0, null);
		picPaths.put(1, null);
		picPaths.put(2, null);
		mobileEdit = (EditText) contentView.findViewById(R.id.contact_num);
		moneyEdit = (EditText) contentView.findViewById(R.id.emy_money);
		((TextView) contentView.findViewById(R.id.send_cacle)).setOnClickListener(this);
		TextView send = (TextView) contentView.findViewById(R.id.send_submit);
		RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.voice_root);
		send.setOnClickListener(this);
		// Prefills the contact field with the logged-in user's phone when one is known.
		if (!StringUtils.isEmpty(ServiceLocator.getService(UserLogic.class).getPhone())) {
			mobileEdit.setText(ServiceLocator.getService(UserLogic.class).getPhone());
		} 
		TextView voiceLong = (TextView) contentView.findViewById(R.id.voice_long);
		// A zero duration means no recording in this session, so the voice row is hidden.
		if ((recordEnd - recordStart) == 0) {
			voiceLong.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(voiceLength)) {
			// The duration in seconds as a decimal string, for example 3500 ms becomes "3.5". It
			// is computed only when voiceLength is empty.
			voiceLength = (double) ((recordEnd - recordStart) / (double) 1000) + "";
		}
		voiceLong.setText(NetworkUtils.formatTime(voiceLength));
		// The voice row is given a fixed 80 by 30 dp size with a 10 dp left and top margin.
		int devieceWidth = ScreenUtils.dpToPx(80);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(devieceWidth,ScreenUtils.dpToPx(30));
		int margin = ScreenUtils.dpToPx(10);
		layoutParams.setMargins(margin, margin, 0, 0);
		rl.setLayoutParams(layoutParams);
	}
	
	private void setImgInfoText() {
		String info = resources.getString(R.string.maintenance_img_info);
		SpannableString spannableString = new SpannableString(info);
		int color = resources.getColor(com.renvenix.golo3.map.R.color.green_text_color);
		// Colours characters 3 through 10 (the end index of 11 is exclusive), so the info string
		// must be at least 11 characters long.
		spannableString.setSpan(new ForegroundColorSpan(color), 3, 11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		imgInfoText.setText(spannableString);
	}
	
	private void prepareDialog() {
		// Only one confirm dialog is kept; a showing one is dismissed before it is replaced, and
		// each caller attaches its own confirm listener afterwards.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new ConfirmDialog2(context, null,getString(R.string.dialog_ask_del),getString(R.string.gre_cancel), 
				getString(com.renvenix.golo3.map.R.string.confirm));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 1:
				// The camera path is read back from the same preference that takePhoto wrote,
				// rather than relying on the photoUrl field.
				photoUrl = context.getSharedPreferences("takePicCompose", 0).getString("takePicComposeUrl", null);
				applyPicture();
				break;
			case 2:
				handlePickedImage(data);
				break;
			case 3:
				// The report picker returns a ReportItem under "REPORT". Its URL and theme are
				// kept for submission, and the add button switches to a file thumbnail.
				ReportItem ri = (ReportItem) data.getSerializableExtra("REPORT");
				reportAddImage.setImageResource(R.drawable.file_thumb);
				reportDeleteImage.setVisibility(View.VISIBLE);
				reportNameText.setVisibility(View.VISIBLE);
				reportUrl = ri.getUrl();
				reportName = ri.getCar_num_theme();
				reportNameText.setText(ri.getCar_num_theme());
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.add_pci_front_btn:
			onPictureLongPress(0);
			break;
		case R.id.add_pic_flank_btn:
			onPictureLongPress(1);
			break;
		case R.id.add_report_btn:
			onReportLongClick();
			break;
		case R.id.add_pic_detail_btn:
			onPictureLongPress(2);
			break;
		default:
			break;
		}
		// Returning true consumes the long press so the add-photo click does not also fire.
		return true;
	}
	
	private void onReportLongClick() {
		// The delete prompt appears only when a report is attached.
		if (reportUrl != null) {
			confirmDeleteReport();
		}
	}

	private void onPictureLongPress(int picIndex) {
		// The delete prompt appears only for a slot that already holds a photo.
		if (picPaths.get(picIndex) != null) {
			confirmDeletePicture(picIndex);
		}
	}

	/**
	 * Returns the report area to its empty state, with the add button restored and the name and
	 * delete views hidden.
	 */
	final void clearReport() {
		reportUrl = null;
		reportName = null;
		reportDeleteImage.setVisibility(View.GONE);
		reportNameText.setVisibility(View.GONE);
		reportAddImage.setImageResource(R.drawable.add_bg);
	}

	/**
	 * Resets a slot's thumbnail to the add button and hides its delete icon; indices outside 0 to
	 * 2 change no views.
	 */
	void clearPicture(int picIndex) {
		switch (picIndex) {
		case 0:
			frontImage.setImageResource(R.drawable.add_bg);
			if (frontDeleteImage.getVisibility() == View.VISIBLE) {
				frontDeleteImage.setVisibility(View.GONE);
			}
			break;
		case 1:
			flankImage.setImageResource(R.drawable.add_bg);
			if (flankDeleteImage.getVisibility() == View.VISIBLE) {
				flankDeleteImage.setVisibility(View.GONE);
			}
			break;
		case 2:
			detailImage.setImageResource(R.drawable.add_bg);
			if (detailDeleteImage.getVisibility() == View.VISIBLE) {
				detailDeleteImage.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// Empties the slot in the path array so submission no longer includes it.
		if (picPaths.get(picIndex) != null) {
			picPaths.put(picIndex, null);
		}
	}
	
	private void openReportList() {
		Intent picIntent = new Intent(context, MyReportActivity.class);
		picIntent.setAction("GET_REPORT");
		// Started through the host activity with request code 3, which onActivityResult treats as
		// a report pick.
		getActivity().startActivityForResult(picIntent, 3);
	}

	private void showPhotoSourceDialog(int index) {
		// Remembers which slot (0 front, 1 flank, 2 detail) the photo should go into, because
		// applyPicture reads picIndex when the result arrives.
		picIndex = index;
		PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog(context, new String[] {resources.getString(com.renvenix.golo3.map.R.string.photograph),resources.getString(com.renvenix.golo3.map.R.string.selectLocalPhotos) });
		photoSourceDialog.show();
		photoSourceDialog.setOnSelectListener(new EmptyAddPictureListener(this, photoSourceDialog));
	}

	/*** 调用摄像头拍照 */
	final void takePhoto() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without external storage there is
		// nowhere for the camera to write.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Toast.makeText(context, com.renvenix.golo3.map.R.string.notSdCard, Toast.LENGTH_SHORT).show();
			return;
		}
		String id = ServiceLocator.getService(UserLogic.class).getUserId();
		StringBuffer sb = new StringBuffer();
		sb.append(AppConfig.rootDir);
		sb.append("/renvenix/golo3/");
		sb.append("/picture");
		sb.append("/");
		sb.append(id);
		sb.append("/publish");
		sb.append("/");
		File temp = new File(sb.toString());
		if (!temp.exists()) {
			temp.mkdirs();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		sb.append(format.format(date));
		photoUrl = sb.toString();
		SharedPreferences shareGetDate = context.getSharedPreferences("takePicCompose", 0);
		SharedPreferences.Editor editor = shareGetDate.edit();
		editor.putString("takePicComposeUrl", photoUrl);
		editor.commit();
		try {
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoUrl)));
			getActivity().startActivityForResult(imageCaptureIntent, 1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, getString(R.string.no_albums), Toast.LENGTH_SHORT).show();
		}
	}

	/*** 从相册中取图片 */
	final void pickPhoto() {
		// Any app that returns images through ACTION_GET_CONTENT can answer; its result arrives
		// under request code 2.
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, getString(R.string.no_albums),Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows the delete icon, loads photoUrl into the slot's thumbnail and records the path under
	 * picIndex so submission includes it.
	 */
	private void applyPicture(){
		switch (picIndex) {
		case 0:
			frontDeleteImage.setVisibility(View.VISIBLE);
			bitmapLoader.display(frontImage, photoUrl);
			break;
		case 1:
			flankDeleteImage.setVisibility(View.VISIBLE);
			bitmapLoader.display(flankImage, photoUrl);
			break;
		case 2:
			detailDeleteImage.setVisibility(View.VISIBLE);
			bitmapLoader.display(detailImage, photoUrl);
			break;
		default:
			break;
		}
		picPaths.put(picIndex, photoUrl);
	}
	
	/**
	 * Resolves the content URI to a file path; an empty result shows a toast. Files over 5 * 1024
	 * * 1024 = 5,242,880 bytes, as measured by availableBytes, are rejected.
	 */
	private void handlePickedImage(Intent data) {
		String filePath = getPathFromUri(data.getData());
		if (null == filePath || filePath.equals("")) {
			Toast.makeText(context, "没有图片..", Toast.LENGTH_SHORT).show();
		} else {
			try {
				File file = new File(filePath);
				if (file.exists() && availableBytes(file) > 5 * 1024 * 1024) {
					Toast.makeText(context,resources.getString(R.string.photo_too_larger),Toast.LENGTH_SHORT).show();
				} else {
					photoUrl = filePath;
					applyPicture();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context,getString(R.string.get_file_fail), Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the stream's available() count as the file size, and the finally block closes the
	 * stream even when available() throws.
	 */
	private static int availableBytes(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			return in.available();
		} finally {
			in.close();
		}
	}

	/**
	 * Returns "" when the query gives no cursor, the DATA column is absent or there are no rows,
	 * so callers must check for an empty string. managedQuery ties the cursor's lifetime to the
	 * activity.
	 */
	public String getPathFromUri(Uri uri) {
		String srcPath = "";
		String[] proj = new String[] { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = ((Activity) context).managedQuery(uri, proj,null, null, null);
		if (actualimagecursor == null)
			return srcPath;
		int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst())
			return srcPath;
		srcPath = actualimagecursor.getString(actual_image_column_index);
		return srcPath;
	}
	
	/**
	 * Each delete prompt builds a fresh dialog, then attaches a listener that knows which photo,
	 * view or report to remove.
	 */
	private void confirmDeletePicture(int index) {
		prepareDialog();
		confirmDialog.setOnConfirmListener(new PictureDeleteListener(this, index));
	}
	
	private void confirmDeleteView(int id) {
		prepareDialog();
		confirmDialog.setOnConfirmListener(new ViewDeleteListener(this, id));
	}
	
	private void confirmDeleteReport() {
		prepareDialog();
		confirmDialog.setOnConfirmListener(new ReportDeleteListener(this));
	}
}
