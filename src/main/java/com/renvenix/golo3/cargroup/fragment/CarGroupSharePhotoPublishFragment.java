/*
 * Builds a group-post compose page with text, an optional voice clip, one to nine pictures and an
 * optional location. The host activity reaches this page through a PhotoPublishListener, set each
 * time the page becomes visible. submitPost checks the input, then uploads the images and the
 * voice file through FileUploadInterfaces, passing the form fields to UploadCallback. The outcome
 * arrives as message type 6 from GroupMemberManager: "0" shows success and finishes all
 * activities, and anything else shows a failure toast. On every early exit and on every result,
 * sending is set back to true.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.group.GroupMemberManager;
import com.renvenix.golo3.cargroup.activity.CarGroupSharePublishActivity;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareRecordButton;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态
 */
public class CarGroupSharePhotoPublishFragment extends ViewPagerFragment implements View.OnClickListener,
		View.OnTouchListener, MessageListener, ShareRecordButton.OnFinishedShareRecordListener {

	/**
	 * This stays null unless the host is a CarGroupSharePublishActivity, yet toasts, thumbnail
	 * views and location init all use it.
	 */
	CarGroupSharePublishActivity publishActivity;

	private RelativeLayout locationLayout;
	private String groupId;

	private EditText contentEdit;
	private ShareRecordButton recordButton;
	private RelativeLayout wantToSayLayout;
	private LinearLayout voiceResultLayout;
	private Button cancelVoiceButton;

	private MediaPlayer player;
	private FinalBitmap bitmapLoader;

	private FileUploadInterfaces uploader;
	List<ImgThumbBean> imgThumbs;
	LinearLayout picLayout;
	private AnimationDrawable voiceAnimation;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayOptions;
	int imageWidth;
	int imageHeight;

	private ImageView pictureAddButton;

	/**
	 * Used both to start the picker and, being a final constant, as the case label in
	 * onActivityResult.
	 */
	private final int pickRequestCode = 2;
	private String voicePath = null;

	TextView voiceTimeText;
	ImageView playRecordButton;

	GroupMemberManager groupManager;
	LocationManager locationManager;

	private ImageView appOpenButton;
	/**
	 * Location starts on, and toggleAppOpen flips it by the parity of toggleCount.
	 */
	private boolean appOpen = true;
	String address;
	String latitude;
	String longitude;
	/**
	 * Seconds as a string from the recorder, set back to "0" when the clip is removed, and parsed
	 * in submitPost for the 60-second limit.
	 */
	private String voiceDuration = "0";
	private int toggleCount = 0;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (publishActivity != null) {
				// A fresh listener is installed each time this page becomes visible, so the host's
				// publish action targets this page.
				publishActivity.setPublishListener(new PhotoPublishListener(this));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof CarGroupSharePublishActivity) {
			publishActivity = (CarGroupSharePublishActivity) activity;
		}
		// The group id comes from the "group_id" argument and is sent as "gid".
		Bundle args = getArguments();
		if (null != args) {
			groupId = args.getString("group_id");
		}
		Resources resources = activity.getResources();
		displayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		displayOptions.setLoadfailDrawable(resources.getDrawable(R.drawable.square_default_head));
		displayOptions.setLoadingDrawable(resources.getDrawable(R.drawable.square_default_head));

		// One player is created per attach, reused through reset for each playback, and released
		// in onDetach.
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlaybackCompletionListener(this));

		if (bitmapLoader == null) {
			bitmapLoader = new FinalBitmap(activity);
		}
		// Starting from an empty list lets submitPost's size check work before any picture is
		// chosen.
		imgThumbs = new ArrayList<ImgThumbBean>();
		if (uploader == null)
			uploader = new FileUploadInterfaces(activity);

		groupManager = ServiceLocator.getService(GroupMemberManager.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cargroup_recruit, container, false);
		locationLayout = (RelativeLayout) v.findViewById(R.id.city_layout);
		locationLayout.setVisibility(View.VISIBLE);
		voiceResultLayout = (LinearLayout) v.findViewById(R.id.share_voice_result);
		voiceTimeText = (TextView) v.findViewById(R.id.share_compose_voice_time);
		cancelVoiceButton = (Button) v.findViewById(R.id.share_cancel_voice_view);

		contentEdit = (EditText) v.findViewById(R.id.etxt_recruit);
		contentEdit.setHint(R.string.emergency_txt_desc1);
		recordButton = (ShareRecordButton) v.findViewById(R.id.share_btn_send_voice);
		playRecordButton = (ImageView) v.findViewById(R.id.share_btn_play_record);
		pictureAddButton = (ImageView) v.findViewById(R.id.group_picture_add);
		wantToSayLayout = (RelativeLayout) v.findViewById(R.id.want_to_say_rlt);
		/**
		 * /图片集合布局
		 */
		picLayout = (LinearLayout) v.findViewById(R.id.group_get_pic_layout);
		appOpenButton = (ImageView) v.findViewById(R.id.iv_app_open);
		bindListeners();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), CarGroupSharePhotoPublishFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), CarGroupSharePhotoPublishFragment.class.getName());
	}

	private void bindListeners() {

		pictureAddButton.setOnClickListener(this);
		wantToSayLayout.setOnTouchListener(this);
		recordButton.setOnTouchListener(this);
		recordButton.setOnFinishedShareRecordListener(this);
		voiceResultLayout.setOnClickListener(this);
		cancelVoiceButton.setOnClickListener(this);
		appOpenButton.setOnClickListener(this);

		if (locationManager == null) {
			locationManager = new LocationManager();
		}
		// Nothing in this class assigns address, latitude or longitude. The callback receives this
		// fragment.
		locationManager.setCallback(new LocationCallback(this));
		locationManager.init(publishActivity);
		// Registers for type 6, the post result handled in onMessageReceive.
		groupManager.setListener(6, this);
	}

	/**
	 * 录音完成，将文件路径和时间返回
	 */
	@Override
	public void onRecordFinished(String path, String seconds) {
		voiceDuration = seconds;
		// Shows the seconds followed by a double-quote mark, for example 12".
		voiceTimeText.setText(seconds + "\"");
		voicePath = path;
		// 录音完成,隐藏“说点什么的布局”，显示录音上传布局
		wantToSayLayout.setVisibility(View.GONE);
		voiceResultLayout.setVisibility(View.VISIBLE);
		cancelVoiceButton.setVisibility(View.VISIBLE);
	}

	public void playVoice() {
		if (voicePath != null) {
			playRecordButton.setImageResource(R.drawable.voice_play_animation);
			// The cast needs voice_play_animation to be an AnimationDrawable. The animation is
			// rewound to frame 0 and restarted on every tap.
			voiceAnimation = (AnimationDrawable) playRecordButton.getDrawable();
			voiceAnimation.selectDrawable(0);
			if (voiceAnimation.isRunning()) {
				voiceAnimation.stop();
				voiceAnimation.selectDrawable(0);
			}
			voiceAnimation.start();
			try {
				// Reset lets the same player take a new source after an earlier playback. prepare
				// blocks until the file is ready. On any caught exception the error is only
				// printed and the animation keeps running.
				player.reset();
				player.setDataSource(voicePath);
				player.prepare();
				player.start();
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

	final void stopVoiceAnimation() {
		if (voiceAnimation != null && voiceAnimation.isRunning()) {
			voiceAnimation.stop();
			voiceAnimation.selectDrawable(0);
			playRecordButton.setImageResource(R.drawable.share_voice_3);
		}
	}

	private void stopPlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case pickRequestCode:
				// The add button is hidden because showImageThumbs draws its own add tile while
				// fewer than nine images are chosen.
				pictureAddButton.setVisibility(View.GONE);
				handleSelectedPaths(data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取图片路径
	 */
	@SuppressWarnings("unchecked")
	private void handleSelectedPaths(Intent data) {
		ArrayList<ImgThumbBean> result = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
		if (imgThumbs != null) {
			// A pick of fewer than nine is appended to the existing list, while a pick of nine or
			// more, or a null result, replaces it. For example, 5 existing plus 6 picked gives 11,
			// which showImageThumbs cuts to the first 9.
			if (result != null && result.size() < (9)) {
				imgThumbs.addAll(result);
			} else {
				imgThumbs = result;
			}
			showImageThumbs(imgThumbs);
		} else {// 说明第一次选择完图片
			imgThumbs = result;
			showImageThumbs(imgThumbs);
		}

	}

	/**
	 * 组装图片路径
	 * 
	 */
	private List<String> collectImagePaths(List<ImgThumbBean> thumbs) {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < thumbs.size(); i++) {
			paths.add(thumbs.get(i).getImg());
			// Size is read only when exactly one image is chosen. inJustDecodeBounds fills
			// outWidth and outHeight without decoding the pixels. The thumbnail path is measured,
			// not the full image path, and with several images the fields keep their earlier
			// values.
			if (thumbs.size() == 1) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(thumbs.get(i).getImgthumb(), options);
				imageWidth = options.outWidth;
				imageHeight = options.outHeight;
			}
		}
		return paths;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.share_voice_result:
			playVoice();
			break;
		case R.id.share_cancel_voice_view:
			stopVoiceAnimation();
			stopPlayer();
			wantToSayLayout.setVisibility(View.VISIBLE);
			voiceResultLayout.setVisibility(View.GONE);
			cancelVoiceButton.setVisibility(View.GONE);
			voicePath = null;
			voiceDuration = "0";
			break;
		case R.id.group_picture_add:
			// The last argument, 9, matches the nine-picture cap used in showImageThumbs.
			ImagePicker.pick(this, pickRequestCode, 2, 9);
			break;
		case R.id.iv_app_open:
			// Falls through to default, which only breaks.
			toggleAppOpen();
		default:
			break;
		}
	}

	private void toggleAppOpen() {
		toggleCount++;
		// Odd click counts turn location off and even ones turn it back on. For example, the first
		// click makes the count 1, so it switches off.
		if (toggleCount % 2 == 0) {
			appOpenButton.setImageResource(R.drawable.app_open);
			appOpen = true;
		} else {
			appOpenButton.setImageResource(R.drawable.app_close);
			appOpen = false;
		}
	}

	/**
	 * Each failed check and each post result sets this to true. Nothing in this class sets it to
	 * false.
	 */
	boolean sending = true;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		// Touches on both the "say something" layout and the record button go to the record button
		// and are consumed. Other views return false so they can handle their own touches.
		boolean result = true;
		switch (v.getId()) {
		case R.id.want_to_say_rlt:
			recordButton.handleTouchEvent(event);
			break;
		case R.id.share_btn_send_voice:
			recordButton.handleTouchEvent(event);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * 1.开启位置时须已定位 2.文本、语音不能都为空 3.语音不能超过60秒 4.至少一张图片
	 */
	// 发送
	final void submitPost() {
		// With location on, latitude, longitude and address must all be present, otherwise a
		// "locating" toast shows and the send stops.
		if (appOpen && (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address))) {
			Toast.makeText(publishActivity, R.string.locating, Toast.LENGTH_SHORT).show();
			sending = true;
			return;
		}

		String content = contentEdit.getText().toString().trim();
		// Trimming makes whitespace-only text count as empty, so a post needs real text or a
		// recorded clip.
		if (StringUtils.isEmpty(content) && voicePath == null) {
			Toast.makeText(publishActivity, R.string.emergency_txt_desc1, Toast.LENGTH_SHORT).show();
			sending = true;
			return;
		}

		try {
			// Clips over 60 seconds are refused, for example "61.5", while exactly "60" passes. If
			// the duration does not parse, the exception is caught and validation goes on.
			if (Float.parseFloat(voiceDuration) > 60) {
				sending = true;
				Toast.makeText(publishActivity, getString(R.string.cargroup_infomation_publish_voice_null), 1000).show();
				return;
			}
		} catch (Exception e) {
			sending = true;
		}

		Map<String, String> params = new HashMap<String, String>();
		// The address is sent only with location on, but lat and lon are always put, even when
		// location is off.
		if (appOpen)
			params.put("addr", address);
		params.put("gid", groupId);
		params.put("lat", latitude);
		params.put("lon", longitude);
		params.put("content", content);

		File voice = voicePath != null ? new File(voicePath) : null;
		// At least one image is required. The loading dialog shown here is dismissed when the type
		// 6 result arrives.
		if (imgThumbs.size() >= 1) {
			LoadingDialog.show(publishActivity, getString(R.string.string_sending));
			// The image list and the optional voice file are uploaded together, and the form
			// fields travel to UploadCallback.
			uploader.uploadBatch(collectImagePaths(imgThumbs), voice, null, new UploadCallback(this, params));
		} else {
			Toast.makeText(publishActivity, "请至少要添加一张照片但不能超过9张", Toast.LENGTH_SHORT).show();
			sending = true;
			return;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releases everything set up in onAttach and bindListeners. It also cancels any
		// FileUploadInterfaces task still registered with TaskExecutor under that class name.
		if (locationManager != null) {
			locationManager = null;
		}

		if (player != null) {
			player.release();
			player = null;
		}

		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}

		if (uploader != null) {
			uploader.cancel();
			uploader = null;
		}
		if (TaskExecutor.getTask(FileUploadInterfaces.class.getName()) != null)
			TaskExecutor.getTask(FileUploadInterfaces.class.getName()).cancelTask(
					FileUploadInterfaces.class.getName(), true);

		if (groupManager != null)
			groupManager.removeListener(this);
	}

	@Override
	public void onMessageReceive(Object sender, int type, Object... args) {
		switch (type) {
		case 6:
			sending = true;
			// Only a first argument of "0" counts as success. Success stops playback, marks the
			// host RESULT_OK and finishes all activities. The dialog is dismissed in either case.
			if (((String) args[0]).equals("0")) {
				stopVoiceAnimation();
				stopPlayer();
				Toast.makeText(publishActivity, R.string.share_send_suc, Toast.LENGTH_LONG).show();
				publishActivity.setResult(Activity.RESULT_OK);
				AppManager.getInstance().finishAllActivity();
			} else {
				Toast.makeText(publishActivity, R.string.share_failed_golo, Toast.LENGTH_LONG).show();
			}
			LoadingDialog.dismiss(publishActivity);
			break;
		}
	}

	/**
	 * 显示已经添加的图片缩略图列表
	 * 
	 */
	void showImageThumbs(List<ImgThumbBean> thumbs) {
		// The strip is rebuilt from scratch on every call, in one of three layouts: under nine
		// images with an add tile, exactly nine, or empty with only an add tile.
		picLayout.removeAllViews();
		if (thumbs != null && thumbs.size() > 0) {
			if (thumbs.size() < 9) {
				int length = thumbs.size();
				imgThumbs = thumbs;
				/* 有图片，且图片数量 < 9 ,新增一个加号按钮 */
				for (int i = 0; i < length; i++) {
					RelativeLayout layout = new RelativeLayout(publishActivity);
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
							ScreenUtils.dip2px(46), ScreenUtils.dip2px(46));
					ImageView img = new ImageView(publishActivity);
					img.setLayoutParams(param2);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Ids 1 to n let the delete icon align to the right edge of its own image. Its
					// tag is the index of that image in thumbs.
					img.setId(i + 1);
					ImageView delimg = new ImageView(publishActivity);
					RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					param3.addRule(RelativeLayout.ALIGN_RIGHT, img.getId());
					delimg.setLayoutParams(param3);
					delimg.setImageResource(R.drawable.img_delete);
					delimg.setTag(i);
					// The under-nine layout uses FullImageDeleteListener, and the nine-image
					// layout uses ImageDeleteListener.
					delimg.setOnClickListener(new FullImageDeleteListener(this, thumbs));
					bitmapLoader.display(img, thumbs.get(i).getImgthumb(), displayOptions);
					layout.addView(img);
					layout.addView(delimg);
					layout.setLayoutParams(param1);
					picLayout.addView(layout);
				}

				// 图片数量 < 9 时，新增一个加号按钮
				RelativeLayout layout = new RelativeLayout(publishActivity);
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(46),
						ScreenUtils.dip2px(46));
				ImageView addImage = new ImageView(publishActivity);
				addImage.setLayoutParams(param2);
				addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addImage.setImageResource(R.drawable.add_bg);
				addImage.setOnClickListener(new AddPictureListener(this));
				layout.addView(addImage);
				layout.setLayoutParams(param1);
				picLayout.addView(layout);
			} else {
				// imgThumbs becomes a subList view of the first nine entries.
				thumbs = thumbs.subList(0, 9);// 最多选9张
				imgThumbs = thumbs;
				/* 有图片，且图片数量 >= 9 ，不显示加号图片 */
				for (int i = 0; i < 9; i++) {
					RelativeLayout layout = new RelativeLayout(publishActivity);
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
							ScreenUtils.dip2px(46), ScreenUtils.dip2px(46));
					ImageView img = new ImageView(publishActivity);
					img.setLayoutParams(param2);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					img.setId(i + 1);
					ImageView delimg = new ImageView(publishActivity);
					RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					param3.addRule(RelativeLayout.ALIGN_RIGHT, img.getId());
					delimg.setLayoutParams(param3);
					delimg.setImageResource(R.drawable.img_delete);
					delimg.setTag(i);
					delimg.setOnClickListener(new ImageDeleteListener(this, thumbs));
					bitmapLoader.display(img, thumbs.get(i).getImgthumb(), displayOptions);
					layout.addView(img);
					layout.addView(delimg);
					layout.setLayoutParams(param1);
					picLayout.addView(layout);
				}

			}
		} else {
			// 没有任何图片
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(46),
					ScreenUtils.dip2px(46));
			ImageView addImage = new ImageView(publishActivity);
			addImage.setLayoutParams(param2);
			addImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addImage.setImageResource(R.drawable.add_bg);
			// The empty-state tile uses its own listener and is added without a wrapping cell.
			addImage.setOnClickListener(new EmptyAddPictureListener(this));
			picLayout.addView(addImage);
		}
	}

}
