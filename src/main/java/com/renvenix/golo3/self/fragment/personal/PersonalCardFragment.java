/*
 * Shows a user's profile card as a view-pager page: QR code, level and points, driving tags, usual
 * location, login and register times, honor count, and a few car groups and activities. The first
 * time the page becomes visible with no profile, setUserVisibleHint shows a loading dialog and
 * loadUserInfo either reads the cached profile when offline or asks UserLogic to fetch it, with
 * the result coming back through onMessageReceive. Both paths end in showUserInfo, which fills the
 * views and closes the dialog. Views are bound once in initViews, and onClick then routes taps to
 * detail, chat and list screens, ignoring every tap until userInfo is set.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.CarGroupActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupListAty;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.self.activities.HonorActivity;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * 个人资料卡片显示界面
 */
public class PersonalCardFragment extends ViewPagerFragment implements
		View.OnClickListener, MessageListener {

	/**
	 * Host activity stored in onAttach and used as the Context everywhere, including initViews,
	 * which relies on onAttach having run before onCreateView as the Fragment lifecycle
	 * guarantees.
	 */
	private Activity activity;

	private RelativeLayout driveTagLayout;
	/**
	 * Shown only when the honor count parsed in showUserInfo is above zero.
	 */
	private View honorView;
	/**
	 * Included layout holding every drive-tag row; it is made visible only when the profile
	 * carries at least one drive tag.
	 */
	private View driveTagView;
	/**
	 * Row containers for single profile items; each drive-tag row is revealed together with its
	 * text and divider only when its key is present.
	 */
	private RelativeLayout honourLayout, driveTimeLayout, driveTimeLengthLayout,
			driveLengthLayout, driveSpeedLayout, driveRangeLayout,
			driveWearLayout, driveActLayout;

	/**
	 * Plain profile fields; each is set only when its value is non-empty, otherwise it keeps
	 * whatever the layout gave it.
	 */
	private TextView level, points, offenAppear, loginTime, registerTime, help,
			honour;
	/**
	 * Each lineX view is a divider revealed together with the row it belongs to.
	 */
	private TextView lineDriveTime;
	private TextView driveTime;
	private TextView lineDriveLength;
	private TextView driveLength;
	private TextView lineDriveSpeed;
	private TextView driveSpeed;
	private TextView lineDriveRange;
	private TextView driveRange;
	private TextView lineDriveWear;
	private TextView driveWear;
	private TextView lineDriveAct;

	private TextView lineHelp;
	private TextView lineHonor;
	private TextView lineCarGroup;
	private TextView lineActivity;
	private TextView driveAct;
	private TextView lineDriveTimeLength;
	private TextView driveTimeLength;
	private RelativeLayout activityRelative;
	private LinearLayout groupLayout;
	private LinearLayout activityLayout;
	private RelativeLayout emergencyLayout;
	private RelativeLayout carGroupRelative;
	private RelativeLayout qrCodeLayout;
	private ImageView groupImage, activityImage, qrCodeImage;
	/**
	 * Four slots per list, kept index-aligned: position i of the image list and of the name list
	 * both show the i-th group or activity.
	 */
	private ArrayList<ImageView> groupImages, activityImages;
	private ArrayList<TextView> groupNames, activityNames;

	/**
	 * Image loader paused and resumed with the fragment and shut down and dropped in onDestroy.
	 */
	private FinalBitmap bitmapHelper;
	private BitmapDisplayConfig displayConfig;

	/**
	 * Null until a profile has been received; it gates the first load in setUserVisibleHint and
	 * every click in onClick.
	 */
	private UserInfo userInfo;
	/**
	 * Path returned when the QR bitmap is saved; the image viewer is given it as both the image
	 * and the thumbnail path.
	 */
	private String qrCodeContent;
	/**
	 * Kept so onDestroy can recycle the QR bitmap's memory.
	 */
	private Bitmap qrBitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personalinformation_card,
				container, false);

		// 4: 获取用户信息成功的消息
		ServiceLocator.getInstance(UserLogic.class).addListener(this,
				new int[] { 4 });

		initViews(view);

		return view;
	}

	/**
	 * Binds every view and sets up the shared image loader; the loader, its display config and the
	 * slot lists are created only while still null, so they survive a fresh view.
	 */
	private void initViews(View view) {

		qrCodeLayout = (RelativeLayout) view.findViewById(R.id.layout_qr_code);
		level = (TextView) view.findViewById(R.id.txtLevel);
		points = (TextView) view.findViewById(R.id.txtPoints);
		offenAppear = (TextView) view.findViewById(R.id.txtOffenAppear);
		loginTime = (TextView) view.findViewById(R.id.txtLoginTime);
		registerTime = (TextView) view.findViewById(R.id.txtRegisterTime);
		help = (TextView) view.findViewById(R.id.txtHelp);
		honour = (TextView) view.findViewById(R.id.txtHonour);

		lineCarGroup = (TextView) view.findViewById(R.id.txtlineCarGroup);
		lineActivity = (TextView) view.findViewById(R.id.txtlineActivity);
		activityRelative = (RelativeLayout) view.findViewById(R.id.rlsActivity);
		carGroupRelative = (RelativeLayout) view.findViewById(R.id.rlsCarGroup);
		groupLayout = (LinearLayout) view.findViewById(R.id.llGroup);
		activityLayout = (LinearLayout) view.findViewById(R.id.llActivity);
		emergencyLayout = (RelativeLayout) view.findViewById(R.id.rlEmergency);

		honourLayout = (RelativeLayout) view.findViewById(R.id.rlHonour);
		honorView = (View) view.findViewById(R.id.iclHonor);

		driveTagView = (View) view.findViewById(R.id.iclDriveTag);
		// Drive-tag children are looked up inside the included layout, which scopes the search to
		// that include.
		driveTagLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveTag);

		driveTimeLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveTime);
		driveTimeLengthLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveTimeLenth);
		driveLengthLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveLenth);
		driveSpeedLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveSpeed);
		driveRangeLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveRange);
		driveWearLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveWear);
		driveActLayout = (RelativeLayout) driveTagView
				.findViewById(R.id.rlDriveAct);

		driveTimeLength = (TextView) driveTagView
				.findViewById(R.id.txtDriveTimeLenth);
		driveTime = (TextView) driveTagView.findViewById(R.id.txtDriveTime);
		driveLength = (TextView) driveTagView.findViewById(R.id.txtDriveLenth);
		driveSpeed = (TextView) driveTagView.findViewById(R.id.txtDriveSpeed);
		driveRange = (TextView) driveTagView.findViewById(R.id.txtDriveRange);
		driveWear = (TextView) driveTagView.findViewById(R.id.txtDriveWear);
		driveAct = (TextView) driveTagView.findViewById(R.id.txtDriveAct);

		lineDriveTimeLength = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveTimeLenth);
		lineDriveTime = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveTime);
		lineDriveLength = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveLenth);
		lineDriveSpeed = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveSpeed);
		lineDriveRange = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveRange);
		lineDriveWear = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveWear);
		lineDriveAct = (TextView) driveTagView
				.findViewById(R.id.txtlineDriveAct);

		lineHelp = (TextView) view.findViewById(R.id.txtlineHelp);
		lineHonor = (TextView) view.findViewById(R.id.txtlineHonor);

		// These four containers always route to onClick; the per-item images get their listener
		// only when showUserInfo fills them.
		groupLayout.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		emergencyLayout.setOnClickListener(this);
		honourLayout.setOnClickListener(this);

		if (bitmapHelper == null) {
			bitmapHelper = new FinalBitmap(activity);
		}

		if (groupImages == null) {
			groupImages = new ArrayList<ImageView>();
		}
		// Both the loading and the failed image use the same default drawable, so an image that
		// fails to load looks like one still loading.
		if (displayConfig == null) {
			displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadfailDrawable(activity.getResources().getDrawable(
					R.drawable.golo_other_default_image));
			displayConfig.setLoadingDrawable(activity.getResources().getDrawable(
					R.drawable.golo_other_default_image));
		}

		// Explicit indexes keep list positions 0 to 3 matching the One to Four ids, which onClick
		// reads back by the same positions.
		groupImages.add(0, (ImageView) view.findViewById(R.id.imgViewGroupOne));
		groupImages.add(1, (ImageView) view.findViewById(R.id.imgViewGroupTwo));
		groupImages
				.add(2, (ImageView) view.findViewById(R.id.imgViewGroupThree));
		groupImages
				.add(3, (ImageView) view.findViewById(R.id.imgViewGroupFour));

		if (activityImages == null) {
			activityImages = new ArrayList<ImageView>();
		}

		activityImages.add(0,
				(ImageView) view.findViewById(R.id.imgViewActivityOne));
		activityImages.add(1,
				(ImageView) view.findViewById(R.id.imgViewActivityTwo));
		activityImages.add(2,
				(ImageView) view.findViewById(R.id.imgViewActivityThree));
		activityImages.add(3,
				(ImageView) view.findViewById(R.id.imgViewActivityFour));

		if (groupNames == null) {
			groupNames = new ArrayList<TextView>();
		}
		groupNames.add(0, (TextView) view.findViewById(R.id.txtGroupOne));
		groupNames.add(1, (TextView) view.findViewById(R.id.txtGroupTwo));
		groupNames.add(2, (TextView) view.findViewById(R.id.txtGroupThree));
		groupNames.add(3, (TextView) view.findViewById(R.id.txtGroupFour));

		if (activityNames == null) {
			activityNames = new ArrayList<TextView>();
		}
		activityNames.add(0, (TextView) view.findViewById(R.id.txtActivityOne));
		activityNames.add(1, (TextView) view.findViewById(R.id.txtActivityTwo));
		activityNames
				.add(2, (TextView) view.findViewById(R.id.txtActivityThree));
		activityNames
				.add(3, (TextView) view.findViewById(R.id.txtActivityFour));

		groupImage = (ImageView) view.findViewById(R.id.imgViewGroup);
		qrCodeImage = (ImageView) view.findViewById(R.id.imgViewQRcode);
		activityImage = (ImageView) view.findViewById(R.id.imgViewActivity);

		// The section header icons open the full lists; the QR image gets its listener only after
		// its file has been saved.
		groupImage.setOnClickListener(this);
		activityImage.setOnClickListener(this);
	}

	/**
	 * 显示用户信息
	 * 
	 * @param userInfo
	 */
	private void showUserInfo(UserInfo userInfo) {

		// A null profile skips all filling but still reaches the dismiss call at the end, so the
		// loading dialog is closed either way.
		if (userInfo != null) {

			// 二维码
			if (!StringUtils.isEmpty(userInfo.getQr_code())) {
				qrCodeLayout.setVisibility(View.VISIBLE);
				try {
					// The QR text is rendered as an 800 by 800 bitmap in black.
					qrBitmap = BitmapUtil.createQRCode(userInfo.getQr_code(),
							Color.BLACK, 800, 800);
					qrCodeImage.setImageBitmap(qrBitmap);
					// The file name is the QR text from its first "&" onward, e.g. "x&y=1" gives
					// "&y=1". With no "&", the whole text is used. If saving throws, the catch
					// below leaves qrCodeContent unset, so the image shows but tapping it
					// does nothing.
					qrCodeContent = FileManager.getInstance().saveBitmap(
							userInfo.getQr_code().substring(
									Math.max(0, userInfo.getQr_code().indexOf("&"))),
							qrBitmap);
					// Set only after saveBitmap returns, so the viewer is never opened for a QR
					// image whose save threw.
					qrCodeImage.setOnClickListener(this);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 等级
			if (!StringUtils.isEmpty(userInfo.getPoint_level()))
				level.setText(userInfo.getPoint_level());
			// 积分
			if (!StringUtils.isEmpty(userInfo.getPoint()))
				points.setText(userInfo.getPoint());
			
			// 驾驶标签
			 if(userInfo.getDrive_tag()!=null&&userInfo.getDrive_tag().size()>0){
				 driveTagView.setVisibility(View.VISIBLE);
				 Map<String, String> drive_tag = userInfo.getDrive_tag();
				 if (drive_tag.containsKey("tag_time_avg")) {
						driveTimeLength.setText(drive_tag.get("tag_time_avg"));
						driveTimeLengthLayout.setVisibility(View.VISIBLE);
						lineDriveTimeLength.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("time_tag")) {
						driveTime.setText(drive_tag.get("time_tag"));
						driveTimeLayout.setVisibility(View.VISIBLE);
						lineDriveTime.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("tag_mileage")) {
						driveLength.setText(drive_tag.get("tag_mileage"));
						driveLengthLayout.setVisibility(View.VISIBLE);
						lineDriveLength.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("tag_speed")) {
						driveSpeed.setText(drive_tag.get("tag_speed"));
						driveSpeedLayout.setVisibility(View.VISIBLE);
						lineDriveSpeed.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("tag_range")) {
						driveRange.setText(drive_tag.get("tag_range"));
						driveRangeLayout.setVisibility(View.VISIBLE);
						lineDriveRange.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("tag_oil")) {
						driveWear.setText(drive_tag.get("tag_oil"));
						driveWearLayout.setVisibility(View.VISIBLE);
						lineDriveWear.setVisibility(View.VISIBLE);
					}
					if (drive_tag.containsKey("tag_behavior")) {
						driveAct.setText(drive_tag.get("tag_behavior"));
						driveActLayout.setVisibility(View.VISIBLE);
						lineDriveAct.setVisibility(View.VISIBLE);
					}
			
			}
			// 常在地点
			if (!StringUtils.isEmpty(userInfo.getOften_apper()))
				offenAppear.setText(userInfo.getOften_apper());
			// 登陆时间
			if (!StringUtils.isEmpty(userInfo.getLogintime()))
				loginTime.setText(userInfo.getLogintime());
			// 注册时间
			if (!StringUtils.isEmpty(userInfo.getRegister_time()))
				registerTime.setText(userInfo.getRegister_time());

			 // 荣誉

			String honor_message_type1 = activity.getResources().getString(
					R.string.personal_infomation_total);
			// The honor line is the total text, then the count, then the once text, with the count
			// highlighted in yellow; a count of 5 gives the two strings joined around a yellow 5.
			String honor_message_type2 = activity.getResources().getString(
					R.string.personal_infomation_once);
			// 显示荣誉区域
			if (!StringUtils.isEmpty(userInfo.getHonor())) {
				String string = String.format("%s%s%s", honor_message_type1,
						userInfo.getHonor(), honor_message_type2);

				SpannableStringBuilder tempStringBuilder = NetworkUtils
						.getHighlightText(activity.getResources().getColor(
								R.color.yellow_normal), string,
								new String[] { userInfo.getHonor() });
				honour.setText(tempStringBuilder);
			}
			// An empty honor is treated as "0" so that parseInt receives a number; "0" hides the
			// honor row and its divider, while "3" shows the row and honorView.
			String honor_count = StringUtils.isEmpty(userInfo.getHonor()) ? "0"
					: userInfo.getHonor();
			// 大于0 时显示荣誉区域
			if (Integer.parseInt(honor_count) > 0) {
				honourLayout.setVisibility(View.VISIBLE);
				honorView.setVisibility(View.VISIBLE);
			} else {
				honourLayout.setVisibility(View.GONE);
				lineHonor.setVisibility(View.GONE);
			}

			// 所有车组
			if (userInfo.getCargroup() != null) {
				// The bound is the smaller of the list size and 3, so a list of 5 fills slots 0 to
				// 2 and a list of 2 fills slots 0 and 1.
				for (int i = 0; i < (userInfo.getCargroup().size() > 3 ? 3
						: userInfo.getCargroup().size()); i++) {
					// Only groups with an image URL get their slot shown, tagged with the group id
					// that onClick reads back, given a click listener, and named.
					if (!StringUtils.isEmpty(((GroupInfo) userInfo.getCargroup().get(i)).getImageUrl())) {
						groupImages.get(i).setVisibility(View.VISIBLE);
						groupImages.get(i).setTag(
								((GroupInfo) userInfo.getCargroup().get(i)).getId());
						groupImages.get(i).setOnClickListener(this);
						bitmapHelper.display(groupImages.get(i), ((GroupInfo) userInfo
								.getCargroup().get(i)).getImageUrl(), displayConfig);
						groupNames.get(i).setText(
								((GroupInfo) userInfo.getCargroup().get(i)).getName());

					}
					// Runs inside the loop, so the header, divider and container appear as soon as
					// there is at least one group, even when no group has an image URL.
					if (userInfo.getCargroup().size() > 0) {
						carGroupRelative.setVisibility(View.VISIBLE);
						lineCarGroup.setVisibility(View.VISIBLE);
						groupLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			// Unlike groups, every one of the first three activities gets a visible slot, falling
			// back to event_default when its image URL is empty.
			if (userInfo.getActivitygroup() != null) {
				for (int i = 0; i < (userInfo.getActivitygroup().size() > 3 ? 3
						: userInfo.getActivitygroup().size()); i++) {
					if (!StringUtils
							.isEmpty(((GroupInfo) userInfo.getActivitygroup().get(i)).getImageUrl())) {
						bitmapHelper.display(activityImages.get(i), ((GroupInfo) userInfo
								.getActivitygroup().get(i)).getImageUrl(), displayConfig);
					} else {
						activityImages.get(i).setImageResource(
								R.drawable.event_default);
					}

					// The id tag set here is what onClick converts back with toString to open the
					// activity detail.
					activityImages.get(i).setVisibility(View.VISIBLE);
					activityImages.get(i).setTag(
							((GroupInfo) userInfo.getActivitygroup().get(i)).getId());
					activityImages.get(i).setOnClickListener(this);
					activityNames.get(i).setText(
							((GroupInfo) userInfo.getActivitygroup().get(i)).getName());
					if (userInfo.getActivitygroup().size() > 0) {
						activityRelative.setVisibility(View.VISIBLE);
						lineActivity.setVisibility(View.VISIBLE);
						activityLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// 关闭加载框
		LoadingDialog.dismiss(activity);
	}

	/*
	 * 获取个人信息
	 * 
	 * @Title: loadUserInfo
	 * 
	 * @return void
	 */
	private void loadUserInfo() {
		// When offline, the user gets a toast and the cached profile is shown instead of making a
		// request.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.personal_infomation_check_net),
					Toast.LENGTH_LONG).show();
			userInfo = ServiceLocator.getInstance(UserLogic.class).getCachedUserInfo();
			showUserInfo(userInfo);
			LoadingDialog.dismiss(activity);
		} else {
			// When online, the dialog stays up until the listener registered in onCreateView
			// receives the profile and calls showUserInfo.
			ServiceLocator.getInstance(UserLogic.class).requestUserInfo(activity);
		}
	}

	@Override
	public void onClick(View v) {
		// Records the click for event tracing before it is dispatched.
		NBSEventTrace.onClickEvent(v);
		// Every tap is ignored until a profile has arrived, because the slot tags and
		// qrCodeContent are filled only from it.
		if (userInfo != null) {

			switch (v.getId()) {

			case R.id.imgViewQRcode:
				
				// qrCodeContent is still empty when saving threw, and then nothing opens;
				// otherwise the viewer gets a one-item list and starts at position 0.
				if (!StringUtils.isEmpty(qrCodeContent)) {
					ArrayList<MessageObj> bUNDLE = new ArrayList<MessageObj>();
					MessageObj msgObject = new MessageObj();
					msgObject.setImagePath(qrCodeContent);
					msgObject.setThumbnailPath(qrCodeContent);
					bUNDLE.add(msgObject);
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.putExtra("BUNDLE", bUNDLE);

					intent.putExtra("IMAGEPOSITION", 0);
					intent.setClass(activity, ShowImageDetailActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rlEmergency:
				// The appraise screen is opened with action type 3, marked not public, for the
				// current user's id.
				Intent intent = new Intent(activity, AppraiseAcitvity.class);
				intent.putExtra("action_type", 3);
				intent.putExtra("is_public", false);
				intent.putExtra("holder_id",
						ServiceLocator.getInstance(UserLogic.class).getUserId());
				activity.startActivity(intent);
				break;
			case R.id.imgViewActivity:
			case R.id.llActivity:
				Intent intent_ = new Intent(activity, CarGroupActivity.class);
				intent_.putExtra("type", 1);
				startActivity(intent_);
				break;
			case R.id.imgViewActivityOne:
				// Reads the activity id that showUserInfo stored as the tag of this slot; only
				// slots that showUserInfo filled get this listener.
				openActivityDetail(activityImages.get(0).getTag().toString());
				break;
			case R.id.imgViewActivityTwo:
				openActivityDetail(activityImages.get(1).getTag().toString());
				break;
			case R.id.imgViewActivityThree:
				openActivityDetail(activityImages.get(2).getTag().toString());
				break;
			case R.id.imgViewActivityFour:
				openActivityDetail(activityImages.get(3).getTag().toString());
				break;
			case R.id.imgViewGroup:
			case R.id.llGroup:
				Intent i = new Intent(activity, CarGroupListAty.class);
				i.putExtra("user_id", ServiceLocator.getInstance(UserLogic.class).getUserId());
				startActivity(i);
				break;
			case R.id.imgViewGroupOne:
				// Reads the group id that showUserInfo stored as the tag of this slot before
				// opening its chat.
				openGroupChat(groupImages.get(0).getTag().toString());
				break;
			case R.id.imgViewGroupTwo:
				openGroupChat(groupImages.get(1).getTag().toString());
				break;
			case R.id.imgViewGroupThree:
				openGroupChat(groupImages.get(2).getTag().toString());
				break;
			case R.id.imgViewGroupFour:
				openGroupChat(groupImages.get(3).getTag().toString());
				break;
			case R.id.rlHonour:
				Intent j = new Intent(activity, HonorActivity.class);
				j.putExtra("id", ServiceLocator.getInstance(UserLogic.class).getUserId());
				// The honor screen gets type "2" when APP_ID equals "141" and type "1" for any
				// other app id.
				if (AppConfig.APP_ID.equals("141")) {
					j.putExtra("type", "2");
				} else {
					j.putExtra("type", "1");
				}
				startActivity(j);
				break;
			}
		}
	}

	/**
	 * 生命周期
	 */
	@Override
	public void onDestroy() {
		// Shuts down and drops the image loader, frees the QR bitmap, and removes the message-4
		// registration made in onCreateView.
		super.onDestroy();
		if (bitmapHelper != null) {
			bitmapHelper.onDestroy();
			bitmapHelper.exitTasksEarly(true);
			bitmapHelper = null;
		}
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		ServiceLocator.getInstance(UserLogic.class).removeListener(this, 4);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends page-time statistics keyed by this class's name, paired with onPageStart in
		// onResume.
		StatService.onPageEnd(getActivity(),
				PersonalCardFragment.class.getName());
		if (bitmapHelper != null)
			bitmapHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),
				PersonalCardFragment.class.getName());
		if (bitmapHelper != null)
			bitmapHelper.onResume();
	}

	/**
	 * 打开活动详情界面
	 * 
	 * @param activityId
	 */
	private void openActivityDetail(String activityId) {
		Intent in = new Intent(activity, ActivityDetail.class);
		in.putExtra("id", activityId);
		startActivity(in);
	}

	/**
	 * 打开车群聊天界面
	 * 
	 * @param groupId
	 */
	private void openGroupChat(String groupId) {
		Intent intent = new Intent(activity, MessageActivity.class);
		// The chat room is built as a group chat for the given id, with a fixed title string.
		ChatRoom chatRoom = new ChatRoom(groupId, "车群",
				MessageParameters.Type.group);
		intent.putExtra("ChatRoom", chatRoom);
		startActivity(intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so that Context calls made before or without a view can use the host directly.
		this.activity = activity;
	}

	/**
	 * 设置可视状态
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the fragment is attached, in which case nothing loads; once
		// attached, loading runs only when the page is visible and no profile is held, so swiping
		// back to the page does not fetch again.
		if (activity != null) {
			if (isVisibleToUser) {
				if (userInfo == null) {
					LoadingDialog.show(activity,
							R.string.string_loading);
					loadUserInfo();
				}
			}
		}
	}


	@Override
	public void onMessageReceive(Object sender, int message, Object... arg) {
		if (sender instanceof UserLogic) {
			switch (message) {
			// 获取用户信息成功
			case 4:
				// The first argument is taken as the new profile; a message with no arguments, or
				// any other message number, is ignored.
				if (arg.length > 0) {
					userInfo = (UserInfo) arg[0];
					showUserInfo(userInfo);
				}
				break;

			default:
				break;
			}
		}
	}
}
