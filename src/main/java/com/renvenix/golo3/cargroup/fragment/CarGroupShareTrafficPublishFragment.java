/*
 * Runs one page of a group share publish screen, where the user composes a traffic report from a
 * camera photo, an optional voice clip or typed text, a compass direction, the current location,
 * and a chosen traffic type or accident flag. Location, compass and type choices all flow into
 * updateLocationText, which builds the summary line and the direction string that publish later
 * checks. When the host activity's publish button fires, publish validates the inputs and uploads
 * any photo and voice first. It then sends the share through GroupShareManager with action 2,
 * whose reply comes back through onMessageReceive. The camera handle and its opened and previewing
 * flags are static, so every instance shares them. The camera is opened when the page becomes
 * visible or its surface is created, and released when the page is hidden, its surface is
 * destroyed or the fragment detaches.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.group.GroupShareManager;
import com.renvenix.golo3.cargroup.activity.CarGroupSharePublishActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.interfaces.im.friends.model.FileUrl;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.GoloUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OrientationView;
import com.renvenix.golo3.view.ShareRecordButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGroupShareTrafficPublishFragment extends ViewPagerFragment implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, MessageListener, ShareRecordButton.RecordFinishedListener {
	/**
	 * Shared by all instances. openCamera assigns it only while cameraOpened is false, and
	 * releaseCamera nulls it.
	 */
	private static Camera camera;
	private TextView accidentView;
	TextView autoText, voiceTimeText;
	private LinearLayout trafficLayout, voiceResultLayout;
	private View rootView;
	private EditText contentEdit;
	private Button takePhotoButton;
	private ImageView voiceToggleView;
	ImageView playRecordView;
	TextView[] trafficTypeViews;
	/**
	 * Set by openCamera and cleared by releaseCamera, so a second openCamera call does not open
	 * the device twice.
	 */
	public static boolean cameraOpened;
	/**
	 * True once startPreview has started the preview. The picture callback and
	 * releaseCamera-driven restarts depend on it to tell a live preview from a captured still.
	 */
	public static boolean previewing;
	public static final String BASE_DIR = Environment.getExternalStorageDirectory() + "/renvenix/";
	/**
	 * Reset to false on attach and set to true once a location fix arrives.
	 */
	public static boolean trafficReady = false;
	private String groupId, direction, photoPath;
	private MediaPlayer mediaPlayer;
	private CarGroupSharePublishActivity publishActivity;
	private Button cancelVoiceButton;
	private SurfaceView cameraView;
	private SurfaceHolder surfaceHolder;
	private ShareRecordButton recordButton;
	private OrientationView compassView = null;
	GroupShareManager groupShareManager;
	private FileUploadInterfaces fileUploader;
	LocationManager locationManager;
	private int towardsColor;
	/**
	 * Reused by updateLocationText, which empties it at the start of every call.
	 */
	private StringBuffer textBuilder = new StringBuffer();
	String address, latitude, longitude, directionFrom, directionTo;
	public String[] trafficOrientations, trafficTypes;
	/**
	 * Holds the label of the selected traffic type view, or empty when none is selected. It must
	 * stay non-null because updateLocationText calls equals on it.
	 */
	String trafficType = "";
	/**
	 * Holds the accident view's label while the accident toggle is on, and empty otherwise.
	 */
	private String trafficDetail = "";
	int[] trafficIcons, trafficSelectedIcons;
	private boolean cameraUnavailable;// 相机无法打开
	/**
	 * True only while a preview is running and no shot is in flight. This stops a second
	 * takePicture before the first picture arrives.
	 */
	boolean canTakePicture = false;
	private String voicePath = null;
	/**
	 * Debounce flag for publishing. It is cleared before publish runs and restored when validation
	 * fails or the server reply arrives.
	 */
	boolean canSend = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof CarGroupSharePublishActivity) {
			publishActivity = (CarGroupSharePublishActivity) activity;
		}
		// groupId stays null when no arguments were supplied, and it is then sent as a null "gid".
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			groupId = mBundle.getString("group_id");
		}
		trafficOrientations = getResources().getStringArray(R.array.traffic_orientation);
		trafficTypes = getResources().getStringArray(R.array.traffic_types);
		CarGroupShareTrafficPublishFragment.trafficReady = false;
		// Both icon arrays are indexed by a view's position in trafficLayout. Index 3 is also used
		// for the separate accident view.
		trafficIcons = new int[] { R.drawable.traffic_smooth, R.drawable.traffic_slow, R.drawable.traffic_congestion, R.drawable.traffic_accident };
		trafficSelectedIcons = new int[] { R.drawable.traffic_smooth_selected, R.drawable.traffic_slow_selected, R.drawable.traffic_congestion_selected, R.drawable.traffic_accident_selected };
		towardsColor = getResources().getColor(R.color.towards_color);
		fileUploader = new FileUploadInterfaces(activity);
		groupShareManager = ServiceLocator.getInstance(GroupShareManager.class);
		mediaPlayer = new MediaPlayer();
		// When playback ends, the play icon returns to its idle image.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				playRecordView.setImageResource(R.drawable.share_voice_default);
				mediaPlayer.stop();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_car_group_traffic_share, container, false);
		compassView = (OrientationView) rootView.findViewById(R.id.camera_compass);
		// Each compass update stores both direction parts and rebuilds the summary, which is how
		// the direction string used by publish gets set.
		compassView.setOnCallBackRefreshStatus(new OrientationView.CallBackRefreshStatus() {
			@Override
			public void refreshViewCallBack(int currentOrientation) {
			}

			@Override
			public void sendDirection(String directionFrom, String directionTo) {
				CarGroupShareTrafficPublishFragment.this.directionFrom = directionFrom;
				CarGroupShareTrafficPublishFragment.this.directionTo = directionTo;
				updateLocationText();
			}
		});
		recordButton = (ShareRecordButton) rootView.findViewById(R.id.share_btn_send_voice);
		voiceToggleView = (ImageView) rootView.findViewById(R.id.share_content_voice_view);
		takePhotoButton = (Button) rootView.findViewById(R.id.take_photo);
		contentEdit = (EditText) rootView.findViewById(R.id.share_content_text_edit);
		autoText = (TextView) rootView.findViewById(R.id.auto_text);
		voiceResultLayout = (LinearLayout) rootView.findViewById(R.id.share_voice_result);
		playRecordView = (ImageView) rootView.findViewById(R.id.share_btn_play_record);
		voiceTimeText = (TextView) rootView.findViewById(R.id.share_compose_voice_time);
		cancelVoiceButton = (Button) rootView.findViewById(R.id.share_cancel_voice_view);
		trafficLayout = (LinearLayout) rootView.findViewById(R.id.traffic_layout);
		accidentView = (TextView) rootView.findViewById(R.id.traffic_accdient);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), CarGroupShareTrafficPublishFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), CarGroupShareTrafficPublishFragment.class.getName());
	}

	private void initViews() {
		recordButton.setOnTouchListener(this);
		recordButton.setOnFinishedShareRecordListener(this);
		takePhotoButton.setOnClickListener(this);
		cancelVoiceButton.setOnClickListener(this);
		voiceResultLayout.setOnClickListener(this);
		voiceToggleView.setOnClickListener(this);
		locationManager = new LocationManager();
		locationManager.setLocationListener(new LocationManager.OnReceiveLocationListener() {
			@Override
			public void onReceiveLocation(LatLng la) {
				latitude = String.valueOf(la.latitude);
				longitude = String.valueOf(la.longitude);
				if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
					CarGroupShareTrafficPublishFragment.trafficReady = true;
				}
			}

			@Override
			public void onReceiveAddress(String address) {
				CarGroupShareTrafficPublishFragment.this.address = address;
				updateLocationText();
			}
		});
		locationManager.startLocation(publishActivity);
		// Each child of trafficLayout must be a TextView. Its position tag is used as an index
		// into the four-entry icon arrays.
		int count = trafficLayout.getChildCount();
		trafficTypeViews = new TextView[count];
		for (int i = 0; i < count; i++) {
			TextView trafficTypeView = (TextView) trafficLayout.getChildAt(i);
			trafficTypeView.setTag(i);
			trafficTypeViews[i] = trafficTypeView;
			trafficTypeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					int preIndex;
					// On a view, tag_1 holds that view's own index while it is selected. A missing
					// tag is read as -1, meaning not selected.
					if (v.getTag(R.id.tag_1) == null) {
						preIndex = -1;
					} else {
						preIndex = (Integer) v.getTag(R.id.tag_1);
					}
					// Clicking a selected view again clears trafficType and restores its normal
					// icon. Otherwise the view's text becomes trafficType and it shows the
					// selected icon.
					if (index == preIndex) {
						trafficType = "";
						v.setTag(R.id.tag_1, null);
						trafficTypeViews[index].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(trafficIcons[index]), null, null);
					} else {
						trafficType = ((TextView) v).getText().toString();
						if (preIndex != -1) {
							trafficTypeViews[preIndex].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(trafficIcons[preIndex]), null, null);
						}
						trafficTypeViews[index].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(trafficSelectedIcons[index]), null, null);
						v.setTag(R.id.tag_1, index);
					}
					updateLocationText();
				}
			});
		}
		accidentView.setOnClickListener(this);
		// Registers for replies to action 2, the same action publish sends, so onMessageReceive
		// receives the publish result.
		groupShareManager.setListener(2, this);
	}

	final void publish() {
		// Checks run in this order: a traffic type or accident, then a location fix with an
		// address, then a compass direction. Each failure shows a toast and restores canSend so
		// the user can press publish again.
		if (TextUtils.isEmpty(trafficType) && TextUtils.isEmpty(trafficDetail)) {
			Toast.makeText(publishActivity, R.string.select_traffic_type, Toast.LENGTH_SHORT).show();
			canSend = true;
			return;
		}
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)) {
			Toast.makeText(publishActivity, R.string.locating, Toast.LENGTH_SHORT).show();
			canSend = true;
			return;
		}
		// The direction is only non-empty after updateLocationText has seen an address and both
		// compass parts.
		if (TextUtils.isEmpty(direction) || "向".equals(direction)) {
			int duration = Toast.LENGTH_LONG;
			Toast.makeText(publishActivity, R.string.select_traffic_orientation, duration).show();
			canSend = true;
			return;
		}
		Map<String, String> item = new HashMap<String, String>();
		item.put("gid", groupId);
		item.put("addr", address);
		try {
			// Trims the address past the first "市" and then past the first "区". For example,
			// "A市B区C路" becomes "B区C路" and then "C路". With no "市" present, short_addr is sent as
			// null.
			String shortAddr = null;

			if (address.contains("市")) {
				shortAddr = address.substring(address.indexOf("市") + 1);
				if (shortAddr.contains("区")) {
					shortAddr = shortAddr.substring(shortAddr.indexOf("区") + 1);
				}
			}
			item.put("short_addr", shortAddr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		item.put("lon", longitude);
		item.put("lat", latitude);
		// Type and detail are joined with a space. A type "X" with no accident gives "X " with a
		// trailing space.
		item.put("label", String.format("%1$s %2$s", trafficType, trafficDetail));
		item.put("direction", direction);
		item.put("content", contentEdit.getText().toString());
		// The loading dialog and preview stop happen before any upload, so the wait covers both
		// the upload and the publish.
		showSending();
		List<String> photos = null;
		File voice = null;
		if (photoPath != null && new File(photoPath).exists()) {
			photos = new ArrayList<String>();
			photos.add(photoPath);
		}
		if (voicePath != null && new File(voicePath).exists()) {
			voice = new File(voicePath);
		}
		// With no existing photo or voice file, the share goes out directly. Otherwise the upload
		// callback adds the returned URLs and then publishes.
		if (photos == null && voice == null) {
			groupShareManager.publishShare(2, item);
		} else {
			fileUploader.uploadBatch(photos, voice, null, new FileUploadInterfaces.FileUploadListener() {
				public void getUploadedFileUrl(Map<String, FileUrl> urls) {
					if (voicePath != null && new File(voicePath).exists()) {
						// The uploader's result map keys the voice URL as "voice" and the photo
						// URL by its local path. A URL is added only if GoloUtils.checkUrl accepts
						// it.
						String url = urls.get("voice").imgurl;
						if (GoloUtils.checkUrl(url)) {
							item.put("audio", url);
						}
					}
					if (photoPath != null && new File(photoPath).exists()) {
						String url = urls.get(photoPath).imgurl;
						if (GoloUtils.checkUrl(url)) {
							item.put("img", url);
						}
					}
					groupShareManager.publishShare(2, item);
				}
			});
		}
	}

	final void updateLocationText() {
		// Stops early when the fragment is not attached, because getResources needs an attached
		// host.
		if (!isAdded()) {
			return;
		}
		// The buffer is cleared before the null check. With any part missing, the method returns
		// without touching autoText, which keeps its previous text.
		textBuilder.setLength(0);
		if (address == null || directionFrom == null || directionTo == null) {
			return;
		}
		textBuilder.append(address);
		// This is the only place direction is assigned. It is built from the two compass parts
		// with the towards string between them.
		direction = directionFrom + getResources().getString(R.string.towards) + directionTo;
		textBuilder.append(" ");
		textBuilder.append(direction);
		SpannableStringBuilder style;
		if (trafficType.equals("") && trafficDetail.equals("")) {
			style = new SpannableStringBuilder(textBuilder);
			// With no type or accident selected, the colour span runs from the direction to the
			// end of the text.
			style.setSpan(new ForegroundColorSpan(towardsColor), textBuilder.indexOf(direction), textBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			textBuilder.append(" ");
			textBuilder.append(trafficType);
			textBuilder.append(" " + trafficDetail);
			style = new SpannableStringBuilder(textBuilder);
			// The text is address, direction, type and detail, separated by spaces. The span runs
			// from the direction to the start of "type detail", so it colours the direction and
			// the space after it.
			style.setSpan(new ForegroundColorSpan(towardsColor), textBuilder.indexOf(direction), textBuilder.indexOf(trafficType + " " + trafficDetail), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		autoText.setText(style);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void startPreview() {
		openCamera();
		// If the camera could not be opened, preview setup is skipped. The take-photo button then
		// shows an error instead.
		if (cameraUnavailable) {
			return;
		}
		try {
			// 通过SurfaceView显示取景画面
			if (camera != null) {
				camera.setPreviewDisplay(surfaceHolder);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An earlier preview is stopped before the parameters are changed.
		if (previewing) {
			camera.stopPreview();
		}
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();

			/** 选择适合本机的拍照尺寸和预览尺寸 */
			List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
			List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
			if (supportedPictureSizes != null && supportedPreviewSizes != null) {
				if (supportedPictureSizes.size() > 0 && supportedPreviewSizes.size() > 0) {
					// Picks the first supported picture size whose long edge is at most 1280, and
					// otherwise keeps the first size in the list. For the list 4000x3000,
					// 1280x960, 640x480, it picks 1280x960.
					Camera.Size want = supportedPictureSizes.get(0);
					// 取第一个长边不超过1280的拍照尺寸
					for (Camera.Size size : supportedPictureSizes) {
						int max = Math.max(size.width, size.height);
						if (1280 >= max) {
							want = size;
							break;
						}
					}
					// 设置拍照分辨率
					parameters.setPictureSize(want.width, want.height);

					int[] screenWH = ScreenUtils.getScreenSize();
					// 拿到当前设备的宽高
					Camera.Size mCPreviewSize = getOptimalSize(supportedPreviewSizes, Math.max(screenWH[0], screenWH[1]), Math.min(screenWH[0], screenWH[1]));
					// 选出分辨率最合适的尺寸，但不超过拍照分辨率
					if (mCPreviewSize.width > want.width) {
						mCPreviewSize = want;
					}
					parameters.setPreviewSize(mCPreviewSize.width, mCPreviewSize.height);
				}
			}

			// Rotates the preview for portrait display. The picture callback rotates saved photos
			// by the same 90 degrees.
			camera.setDisplayOrientation(90);
			/** 设置连续自动聚焦 */
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			try {
				// If the device rejects these parameters, the error is ignored and the preview
				// still starts.
				camera.setParameters(parameters);
			} catch (Exception e) {
			}
			camera.startPreview();
			previewing = true;
			canTakePicture = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		boolean result = false;
		// Only the record button consumes touches, and it hands each event to ShareRecordButton.
		switch (v.getId()) {
		case R.id.share_btn_send_voice:
			recordButton.handleTouchEvent(event);
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onFinishedRecord(String path, String recordTime) {
		// Stores the recorded file for publish and swaps the record button for the playback row
		// and cancel button.
		voiceTimeText.setText(recordTime + "\"");
		voicePath = path;
		recordButton.setVisibility(View.GONE);
		voiceResultLayout.setVisibility(View.VISIBLE);
		cancelVoiceButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.take_photo:
			if (cameraUnavailable) {
				int duration = Toast.LENGTH_LONG;
				Toast.makeText(publishActivity, R.string.take_picture_error, duration).show();
			} else {
				// With no live preview, a press means "take again". The last photo file is deleted
				// and the preview restarts. If no photo exists, nothing happens.
				if (camera == null || !previewing) {
					if (null != photoPath) {
						File fileLink = new File(photoPath);
						if (fileLink.exists()) {
							fileLink.delete();
						}
						takePhotoButton.setBackgroundResource(R.drawable.take_photo);
						camera.startPreview();
						previewing = true;
						canTakePicture = true;
					}
					return;
				}
				// takePicture stops the preview on its own. The button switches to its retake
				// look, and further shots are blocked until the preview restarts.
				if (canTakePicture) {
					camera.takePicture(shutterCallback, pictureCallback, rawPictureCallback);
					takePhotoButton.setBackgroundResource(R.drawable.take_again);
					canTakePicture = false;
				}
			}
			break;
		case R.id.share_content_voice_view:
			toggleInputMode();
			break;
		case R.id.traffic_accdient:
			Drawable drawable;
			// The tag marks the accident toggle. A null tag means off, so a click turns it on and
			// fills trafficDetail. Icon index 3 is used in both states.
			if (accidentView.getTag() == null) {
				trafficDetail = accidentView.getText().toString();
				accidentView.setTag("accdient");
				drawable = getResources().getDrawable(trafficSelectedIcons[3]);
				accidentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			} else {
				trafficDetail = "";
				accidentView.setTag(null);
				drawable = getResources().getDrawable(trafficIcons[3]);
				accidentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}
			updateLocationText();
			break;
		case R.id.share_voice_result:
			playVoice();
			break;
		case R.id.share_cancel_voice_view:
			recordButton.setVisibility(View.VISIBLE);
			voiceResultLayout.setVisibility(View.GONE);
			cancelVoiceButton.setVisibility(View.GONE);
			// Clearing voicePath drops the clip from publish, but the recorded file remains on
			// disk.
			voicePath = null;
			break;
		}
	}

	public void toggleInputMode() {
		voiceResultLayout.setVisibility(View.GONE);
		cancelVoiceButton.setVisibility(View.GONE);
		// Uses the edit box's visibility to decide the mode. A hidden edit box switches to text
		// input, and a visible one switches to voice recording.
		if (!contentEdit.isShown()) {
			voiceToggleView.setImageResource(R.drawable.share_voice_selector);
			contentEdit.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			voiceResultLayout.setVisibility(View.GONE);
			cancelVoiceButton.setVisibility(View.GONE);
		} else {
			voiceToggleView.setImageResource(R.drawable.share_keyboard_selector);
			contentEdit.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
		}
	}

	public void playVoice() {
		if (voicePath != null) {
			playRecordView.setImageResource(R.drawable.voice_play_animation);
			try {
				// reset lets the same player replay a clip or load a new one. Playback errors are
				// only logged.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(voicePath);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The photo is decoded, rotated 90 degrees to match the portrait preview, and saved.
			// previewing is then cleared so the next button press acts as a retake.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// 在这里进行图像的处理
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				int degree = 90;
				/** 这里是把图片旋转为我们想要的方向 */
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				saveImage(bm);
				previewing = false;
				takePhotoButton.setBackgroundResource(R.drawable.take_again);
			} else {
				Toast toast = Toast.makeText(publishActivity, R.string.notSdCard, Toast.LENGTH_SHORT);
				toast.show();
			}

		}
	};

	Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	public void saveImage(Bitmap image) {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast toast = Toast.makeText(publishActivity, R.string.notSdCard, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// Photos are saved as BASE_DIR/<userId>/share/compose/yyyyMMddHHmmss.jpg. Two shots in the
		// same second write to the same file.
		File file = new File(BASE_DIR + AppConfig.getUserId() + "/share/compose/");
		if (!file.exists()) {
			file.mkdirs();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(new Date());
		// photoPath is set before writing, so a failed write can leave it pointing at a missing
		// file. publish checks that the file exists before attaching it.
		photoPath = file.getPath() + File.separatorChar + dateString + ".jpg";
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(photoPath);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			image.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
			bufferedOutputStream.flush();
			bufferedOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void openCamera() {
		try {
			// The static flag ensures the camera is opened only once across instances. Any failure
			// marks the camera unavailable and shows a toast.
			if (!cameraOpened) {
				camera = Camera.open();
				cameraOpened = true;
			}
			cameraUnavailable = false;
		} catch (Exception e) {
			Log.e("getCameraError ", "@ Open Camera Error!11");
			cameraUnavailable = true;
			int duration = Toast.LENGTH_LONG;
			Toast.makeText(publishActivity, R.string.camera_open_error, duration).show();
		}
	}

	private Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
		double ASPECT_TOLERANCE = 0.1;
		// For a 1920x1080 screen, targetRatio is about 1.78. Sizes within 0.1 of that ratio
		// compete on height, so 1920x1080 (difference 0) beats 1280x720 (difference 360).
		double targetRatio = (double) width / height;
		if (sizes == null) {
			return null;
		}
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = height;
		// 先在宽高比接近的尺寸中找高度最接近的
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
				continue;
			}
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}
		// 没有宽高比合适的，就在所有尺寸中选高度最接近的
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	@Override
	public void onMessageReceive(Object sender, int action, Object... args) {
		// The loading dialog is dismissed for every action, before the action is checked.
		LoadingDialog.dismissLoading(publishActivity);
		switch (action) {
		case 2:
			canSend = true;
			// A first argument of "0" means success. The host's result is set to OK and the
			// current activity is finished. Any other value shows a failure toast and leaves the
			// page open.
			if (((String) args[0]).equals("0")) {
				Toast.makeText(GoloApplication.context, R.string.share_send_suc, Toast.LENGTH_LONG).show();
				publishActivity.setResult(Activity.RESULT_OK);
				AppManager.getInstance().finishCurrentActivity();
			} else {
				Toast.makeText(GoloApplication.context, R.string.share_failed_golo, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	public void showSending() {
		LoadingDialog.showLoading(publishActivity, R.string.string_sending);
		// Only the preview stops here; the camera stays held until releaseCamera.
		if (camera != null) {
			camera.stopPreview();
		}
		if (compassView != null) {
		}
	}

	/***
	 * 释放相机
	 * */
	private void releaseCamera() {
		try {
			if (camera != null) {
				// cameraOpened is cleared first so the next openCamera opens the device again.
				// Errors during release are ignored.
				cameraOpened = false;
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			/** 这里的异常捕获不用处理 */
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The surface is wired up the first time the page is visible. Its creation then
			// triggers startPreview through surfaceCreated.
			if (rootView != null && cameraView == null) {
				cameraView = (SurfaceView) rootView.findViewById(R.id.my_camera);
				surfaceHolder = cameraView.getHolder();
				surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
				surfaceHolder.addCallback(this);
			}
			if (compassView != null) {
				compassView.registerSensor();
			}
			if (publishActivity != null) {
				// The publish listener is re-registered on each show, so the activity's publish
				// button reaches this page. canSend blocks repeated presses while a send is
				// pending.
				publishActivity.setPublishListener(new CarGroupSharePublishActivity.OnClickPublishListener() {
					@Override
					public void onClickPublish() {
						if (canSend) {
							canSend = false;
							publish();
						}
					}
				});
				// Also starts the preview directly. The static cameraOpened flag stops a second
				// open when surfaceCreated follows.
				startPreview();
			}
		} else {
			// Leaving the page frees the camera and stops compass sensor updates.
			releaseCamera();
			if (compassView != null) {
				compassView.unregisterSensor();
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the camera, location updates, compass, player and any pending upload, and
		// unregisters from GroupShareManager.
		releaseCamera();
		if (locationManager != null) {
			locationManager.stopLocation();
			locationManager = null;
		}
		if (compassView != null) {
			compassView.unregisterSensor();
			compassView = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (fileUploader != null) {
			fileUploader.cancel();
		}
		if (groupShareManager != null) {
			groupShareManager.removeListener(this);
		}
	}
}
