/*
 * Shows one repair consultation post: its author, car, category tags, location, voice note,
 * images, reward, view count, answer and adoption counts, and its list of quotations. onCreate
 * reads the post from the intent, or only its id, binds the views and asks RepairLogic for the
 * full record. The answer arrives asynchronously through onMessageReceive, which stores it in
 * repairInfo and calls refreshDetail to redraw the screen. repairInfo is the shared state: click
 * handlers, the reward popup and later events (reply sent, reward added or cancelled) all read it,
 * and may swap it for the copy cached in RepairLogic's list at index position. Listeners
 * registered in onCreate are removed in onDestroy, which also releases the voice player and the
 * image loader.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.maintenance.adapter.QuotationAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.PredicateLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.model.MessageObj;

/**
 * 咨询详情页
 *
 */
public class EnquiryDetailActivity extends BaseActivity implements MessageListener {

	/**
	 * The post being shown. A detail, reply or reward event can replace it wholesale, so code
	 * should read this field again rather than keep an older reference to it.
	 */
	RepairInfo repairInfo;
	/**
	 * Index passed to repairLogic.getRepairList to find the cached list that may hold a newer copy
	 * of this post. It stays 0 when the intent has no "position" extra.
	 */
	private int position;

	private int imageSize;
	private int imageGap;
	private int spacingTiny;
	private int spacingLarge;
	private int spacingSmall;
	private String appName;
	private String carLabel;
	private String lifeLabel;
	private int rewardTextSize;
	private String rewardInfoFormat;
	private String projectSuffix;
	private String replyText;
	private int serviceTypeColor;
	private int greenColor;
	private int grayColor;
	private Drawable maleIcon;
	private Drawable femaleIcon;
	private Drawable defaultImage;
	private Drawable solvedIcon;
	private Drawable acceptIcon;

	/**
	 * Shared through ServiceLocator; onCreate creates and registers one only if none exists yet.
	 */
	RepairLogic repairLogic;
	private UserLogic accountLogic;
	private MineLogic userLogic;
	private OrderLogic orderLogic;
	/** 异步加载图片工具 */
	private FinalBitmap bitmapLoader;
	private VoicePlayer voicePlayer;
	private AnimationDrawable voiceAnimation;
	private QuotationAdapter quotationAdapter;
	/**
	 * Users keyed by uid, taken from repairLogic.usersMap on every refresh; the post's author is
	 * looked up here.
	 */
	private Map<String, UserInfo> userInfoMap;
	/**
	 * Author of the post, or null when usersMap has no entry for its uid; in that case
	 * refreshDetail leaves the face and nick views as they were.
	 */
	private UserInfo currentUser;
	/**
	 * Count shown on the enquiry button. refreshDetail takes it from applyCount, and a successful
	 * reply takes it from the size of the comment list.
	 */
	private int enquiryCount;
	/**
	 * Number of adopted answers, counted from the comma-separated adoptCommentId when the post is
	 * solved.
	 */
	private int adoptCount;
	private String adoptCommentId;

	private ImageView faceImage;
	private ImageView carLogoImage;
	private TextView timeText;
	private ImageView checkedIcon;
	private TextView rewardView;
	private TextView increaseRewardButton;
	private TextView cancelRewardButton;
	private TextView locationText;
	private TextView descriptionText;
	private TextView userNick;
	private PredicateLayout serviceLayout;
	private RelativeLayout voiceLayout;
	private ImageView voiceImage;
	private TextView voiceText;
	private RelativeLayout imageLayout;
	private TextView scanCountText;
	private TextView enquiryButton;
	private TextView acceptButton;
	private View lineThree;
	private ImageView solvedImage;
	private ListView enquiryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller may pass either a whole RepairInfo or only a "consult_id". In the second case
		// an empty record carrying just the id is used, because the id is all that
		// requestRepairInfo needs below.
		repairInfo = (RepairInfo) getIntent().getSerializableExtra("repairInfo");
		if (repairInfo == null) {
			repairInfo = new RepairInfo();
			if (!StringUtils.isEmpty(getIntent().getStringExtra("consult_id"))) {
				repairInfo.setId(getIntent().getStringExtra("consult_id"));
			}
		}

		bitmapLoader = new FinalBitmap(context);
		// The field's current value, 0, is the default when no "position" extra is present.
		position = getIntent().getIntExtra("position", position);
		initView(R.string.event_detail, R.layout.activity_enquiry_detail);

		faceImage = (ImageView) findViewById(R.id.face_image);
		carLogoImage = (ImageView) findViewById(R.id.car_logo);
		timeText = (TextView) findViewById(R.id.time_text);
		checkedIcon = (ImageView) findViewById(R.id.golo_checked);
		rewardView = (TextView) findViewById(R.id.hongbao_layout);

		increaseRewardButton = (TextView) findViewById(R.id.maintain_increase_reward);
		cancelRewardButton = (TextView) findViewById(R.id.maintain_cancel_reward);
		locationText = (TextView) findViewById(R.id.my_location_tvw);
		descriptionText = (TextView) findViewById(R.id.excep_descrip);
		userNick = (TextView) findViewById(R.id.user_nick);

		serviceLayout = (PredicateLayout) findViewById(R.id.predicte_service);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_descrip_lyt);
		enquiryList = (ListView) findViewById(R.id.enquiry_list);
		// A transparent selector keeps rows from showing a highlight when tapped.
		enquiryList.setSelector(R.color.transparent);

		imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
		scanCountText = (TextView) findViewById(R.id.scan_people_count);
		enquiryButton = (TextView) findViewById(R.id.enquiry);
		acceptButton = (TextView) findViewById(R.id.accept);
		lineThree = findViewById(R.id.line_three);
		solvedImage = (ImageView) findViewById(R.id.img_solved);

		voiceImage = (ImageView) findViewById(R.id.voice_img);
		voiceText = (TextView) findViewById(R.id.text_voice);

		// Every view registered here, and the popup buttons registered later, is handled by the
		// switch in onClick.
		increaseRewardButton.setOnClickListener(this);
		cancelRewardButton.setOnClickListener(this);
		locationText.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		enquiryButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);

		voicePlayer = new VoicePlayer();

		// 获取业务逻辑实例，设置刷新回调监听
		userLogic = ServiceLocator.get(MineLogic.class);
		// Code 1 matches the MineLogic case in onMessageReceive.
		userLogic.addListener(this, 1);

		accountLogic = ServiceLocator.get(UserLogic.class);

		// 获取业务逻辑实例，设置刷新回调监听
		repairLogic = ServiceLocator.get(RepairLogic.class);
		if (repairLogic == null) {
			repairLogic = new RepairLogic(context);
			ServiceLocator.register(repairLogic);
		}
		// 2, 17, 39 and 40 are the RepairLogic events handled in onMessageReceive. A code added
		// here needs a matching case there, and a code left out here is never delivered.
		repairLogic.addListener(this, 2, 17, 39, 40);
		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(context);
			ServiceLocator.register(orderLogic);
		}
		// OrderLogic event 3 carries the current reward asked for by queryCurrentReward.
		orderLogic.addListener(this, 3);

		// With user type "121" the reward and accept buttons start visible, and with typeOne or
		// typeTwo they start hidden. Any other type keeps the layout's own visibility.
		// refreshDetail sets these buttons again once the post has loaded.
		if (AppConfig.userType.equals("121")) {
			increaseRewardButton.setVisibility(View.VISIBLE);
			cancelRewardButton.setVisibility(View.VISIBLE);
			acceptButton.setVisibility(View.VISIBLE);
		} else if (AppConfig.userType.equals(AppConfig.typeOne) || AppConfig.userType.equals(AppConfig.typeTwo)) {
			increaseRewardButton.setVisibility(View.GONE);
			cancelRewardButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
		}
		// 获取数据
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		// The loading view stays up until event 17 hides it, and that same event fills the screen
		// through refreshDetail.
		repairLogic.requestRepairInfo(repairInfo.getId());
		// Fills the sizes, strings, colours and drawables that refreshDetail and setCountText read
		// later, such as greenColor, grayColor and solvedIcon.
		loadResources();
	}

	private void loadResources() {
		imageSize = (int) resources.getDimension(R.dimen.dp_80);
		imageGap = (int) resources.getDimension(R.dimen.dp_2);
		spacingTiny = (int) resources.getDimension(R.dimen.dp_1);
		spacingLarge = (int) resources.getDimension(R.dimen.dp_10);
		spacingSmall = (int) resources.getDimension(R.dimen.dp_5);
		appName = resources.getString(R.string.app_name);
		carLabel = resources.getString(R.string.cargroup_infomation_tag_car);
		lifeLabel = resources.getString(R.string.cargroup_infomation_tag_life);
		rewardTextSize = (int) resources.getDimension(R.dimen.sp_18);
		rewardInfoFormat = resources.getString(R.string.consult_add_reward_info);
		// Starting the appended amount at zero makes the popup's confirm click refuse to send
		// until a positive amount has been set.
		addMoneyAmount = 0.0;
		projectSuffix = getString(R.string.maintenance_project_suffix);
		replyText = getString(R.string.maintenance_reply);
		serviceTypeColor = resources.getColor(R.color.bg_maintenance_service_type);
		greenColor = resources.getColor(R.color.green_text_color);
		grayColor = resources.getColor(R.color.gray_text_color);

		maleIcon = resources.getDrawable(R.drawable.friends_male);
		femaleIcon = resources.getDrawable(R.drawable.friends_female);
		defaultImage = resources.getDrawable(R.drawable.golo_other_default_image);
		solvedIcon = resources.getDrawable(R.drawable.maintenance_solved);
		acceptIcon = resources.getDrawable(R.drawable.consult_accept);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.maintain_increase_reward:
				// Starts fetching the current reward and opens the popup at once. The reply,
				// OrderLogic event 3, rewrites the popup's reward line that showAddRewardPopup
				// creates.
				orderLogic.queryCurrentReward();
				showAddRewardPopup();
				break;
			case R.id.maintain_cancel_reward:
				// Any dialog still on screen is dismissed before the reference is replaced, so no
				// earlier dialog stays visible with nothing pointing to it.
				if (rewardDialog != null && rewardDialog.isShowing()) {
					rewardDialog.dismiss();
				}

				rewardDialog = new ConfirmDialog2(context, null, getString(R.string.consult_cancel_reward_info),
						getString(R.string.gre_cancel), getString(R.string.confirm));
				rewardDialog.setOnButtonClickListener(new ConfirmRewardListener(this));
				break;
			case R.id.my_location_tvw:
				// Opens the post's coordinates; LcLatlng takes the latitude first and the
				// longitude second.
				ImagePicker.showLocation(context,
						new LcLatlng(repairInfo.getLatitude(), repairInfo.getLongitude()));
				break;
			case R.id.voice_descrip_lyt:
				// stopVoice resets any running animation and hands the voice image's animation to
				// the player before playback starts.
				stopVoice();
				voicePlayer.play(repairInfo.getVoiceUrl());
				break;
			case R.id.enquiry:
				// Showing all quotations turns the enquiry count green and the adoption count
				// gray, so the colours mark which filter is active.
				if (AppConfig.userType.equals("121") && quotationAdapter != null && repairInfo != null) {
					setCountText(enquiryButton, greenColor, enquiryCount + "", getString(R.string.hasenquiry));
					setCountText(acceptButton, grayColor, adoptCount + "", getString(R.string.maintenance_adopt_count));
					quotationAdapter.showAll();
				}
				break;

			case R.id.accept:
				// Acts only for user type "121" and only when at least one quotation exists.
				if ("121".equals(AppConfig.userType) && repairInfo != null && repairInfo.getQuotations() != null
						&& repairInfo.getQuotations().size() >= 1) {
					// A set is_solved other than "0" means the post is solved: the list then
					// switches to the adopted quotations and the two colours swap. Otherwise the
					// user is sent to EnquiryAcceptActivity to choose answers.
					if (!NetworkUtils.isNull(repairInfo.getIs_solved()) && !repairInfo.getIs_solved().equals("0")) {
						setCountText(enquiryButton, grayColor, enquiryCount + "", getString(R.string.hasenquiry));
						setCountText(acceptButton, greenColor, adoptCount + "",
								getString(R.string.maintenance_adopt_count));
						quotationAdapter.showAdopted(repairInfo.getAdopt_comment_id());
					} else {
						List<Quotation> quas = repairInfo.getQuotations();
						if (quas.size() > 0) {
							Intent infoIntent = new Intent(this, EnquiryAcceptActivity.class);
							// The casts require the quotation list to be an ArrayList and usersMap
							// to be a HashMap, so that both travel as Serializable extras. Any
							// other List or Map implementation throws ClassCastException here.
							infoIntent.putExtra("quota", (ArrayList<Quotation>) quas);
							infoIntent.putExtra("user", (HashMap<String, UserInfo>) repairLogic.usersMap);
							infoIntent.putExtra("post_id", repairInfo.getId());
							// onActivityResult checks request code 10 and reloads the post when an
							// adoption was made.
							startActivityForResult(infoIntent, 10);
						}
					}
				}
				break;

			case R.id.add_cancle:
				// Clearing the reference makes the next showAddRewardPopup build a new window.
				if (addMoneyPopup != null) {
					addMoneyPopup.dismiss();
					addMoneyPopup = null;
				}
				break;

			case R.id.add_sure://追加赏金
				// addMoneyAmount starts at 0.0 and only a positive amount is sent; zero gives a
				// toast instead.
				if (addMoneyAmount > 0) {
					if (addMoneyPopup != null) {
						addMoneyPopup.dismiss();
						addMoneyPopup = null;
					}

					// The request carries the post id and the amount as text, for example 5.0 is
					// sent as "5.0". Case 39 of onMessageReceive handles the append-reward result
					// and reads addMoneyAmount again.
					Map<String, String> params = new HashMap<String, String>();
					params.put("post_id", repairInfo.getId());
					params.put("amount", String.valueOf(addMoneyAmount));
					repairLogic.queryRepairPage(params);
				} else {
					Toast.makeText(context, R.string.emergency_addmoney_notnull, Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.user_head_image:
			case R.id.user_name_text:
				showUserInfo(currentUser);
				break;
		}
	}

	private void stopVoice() {
		// An animation still running from an earlier play is stopped and rewound to its first
		// frame.
		if (voiceAnimation != null && voiceAnimation.isRunning()) {
			voiceAnimation.stop();
			voiceAnimation.selectDrawable(0);
			voiceAnimation = null;
		}
		// voice_img must have an AnimationDrawable background, or this cast throws. Frame 0 is
		// selected as the idle image, and the player gets this same animation to drive while it
		// plays.
		voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
		voiceAnimation.selectDrawable(0);
		voicePlayer.setAnimation(voiceAnimation);
	}

	TextView popupRewardText;
	/** 当前赏金额 */
	double currentReward;
	/** 追加赏金额 */
	double addMoneyAmount;
	/** 追加赏金弹出窗口 */
	PopupWindow addMoneyPopup;
	/** 追加赏金金额输入框 */
	EditText addMoneyInput;
	/** 取消赏金确认对话框 */
	ConfirmDialog2 rewardDialog;

	private void showUserInfo(UserInfo userInfo) {

	}

	/**
	 * 显示追加赏金的弹出框
	 */
	private void showAddRewardPopup() {
		// The popup is 90 percent of the screen width. A screen 1080 px wide gives 1080 * 9 / 10 =
		// 972 px, and doing the multiply first keeps the integer division exact enough.
		int width = ScreenUtils.getScreenSize()[0];
		View popupView = inflater.inflate(R.layout.add_money_pop, null);
		// A window is built only while addMoneyPopup is null, which is the case on first use and
		// after a cancel or confirm click has cleared it.
		if (null == addMoneyPopup) {
			addMoneyPopup = new PopupWindow(popupView, width * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// 响应返回键，否则弹出框消失后无法响应返回键
		addMoneyPopup.setFocusable(true);
		addMoneyPopup.setOutsideTouchable(true);
		addMoneyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		addMoneyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// An empty BitmapDrawable gives the window a background. Older platform versions need one
		// before outside touches and the back key will dismiss a PopupWindow.
		addMoneyPopup.setBackgroundDrawable(new BitmapDrawable());
		// bodyView is used only as the anchor for its window token; Gravity.CENTER with zero
		// offsets centres the popup.
		addMoneyPopup.showAtLocation(bodyView, Gravity.CENTER, 0, 0);

		// 设置alpha值
		setWindowAlpha(0.5f);

		// 取消Button监听
		popupView.findViewById(R.id.add_cancle).setOnClickListener(this);
		// 确认Button监听
		popupView.findViewById(R.id.add_sure).setOnClickListener(this);

		// 当前赏金
		popupRewardText = (TextView) popupView.findViewById(R.id.txt_add_reward);
		// The line is first filled from the last known currentReward, and the reply to OrderLogic
		// event 3 replaces it when it arrives.
		popupRewardText.setVisibility(View.VISIBLE);
		String current = StringUtils.formatAmount(String.valueOf(currentReward));
		// The format string receives the formatted amount at its placeholder. buildHighlightSpan
		// colours that amount orange and leaves its size unchanged, because size is 0.
		String text = String.format(getResources().getString(R.string.consult_add_reward_info), current);
		popupRewardText.setText(buildHighlightSpan(
				text, current, context.getResources().getColor(R.color.orange),
				0));
		// The five preset choices are labelled 5 to 25 in steps of 5; the RewardCheckedListener
		// set at the end is given this activity.
		RadioGroup group = (RadioGroup) popupView.findViewById(R.id.radiobuttons);
		((RadioButton) popupView.findViewById(R.id.rButton1)).setText("5");
		((RadioButton) popupView.findViewById(R.id.rButton2)).setText("10");
		((RadioButton) popupView.findViewById(R.id.rButton3)).setText("15");
		((RadioButton) popupView.findViewById(R.id.rButton4)).setText("20");
		((RadioButton) popupView.findViewById(R.id.rButton5)).setText("25");

		addMoneyInput = (EditText) popupView.findViewById(R.id.add_money);
		// The decimal flag together with the number class allows amounts such as 7.5 but no sign
		// or letters.
		addMoneyInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		// The hint shows the post's current reward, coloured in the service-type colour and
		// enlarged because a positive size is passed.
		String value = StringUtils.formatAmount(repairInfo.getReward());
		String hint = String.format(getString(R.string.maintain_hongbao), value);
		addMoneyInput.setHint(buildHighlightSpan(hint, value,
				resources.getColor(R.color.bg_maintenance_service_type), (int) getResources().getDimension(R.dimen.dp_18)));
		addMoneyInput.addTextChangedListener(new AddMoneyTextWatcher(this));

		// 当PopupWindow消失的时候回调
		addMoneyPopup.setOnDismissListener(new PopupDismissListener(this));
		// 单选按钮监听
		group.setOnCheckedChangeListener(new RewardCheckedListener(this));
	}

	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// alpha applies to the whole activity window: 0.5 dims it while the popup is shown, and 1
		// gives full opacity.
		attrs.alpha = alpha;
		getWindow().setAttributes(attrs);
	}

	/**
	 * 设置文本框中某些本文特殊颜色、大小
	 */
	SpannableString buildHighlightSpan(String text, String value, int color, int size) {
		// Without the money marker in text, colouring starts at index 0 and covers value.length()
		// characters, so the value is expected at the start. With the marker, colouring starts at
		// the marker and covers the marker plus the value. For example, a one-character marker at
		// index 4 and value "12.00" give the span 4 to 10.
		int valueIndex = 0;
		int valueLength = value.length();
		if (text.contains(resources.getString(R.string.car_record_money))) {
			String money = resources.getString(R.string.car_record_money);
			valueIndex = text.indexOf(money);
			valueLength += money.length();
		}
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(color), valueIndex, valueIndex + valueLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// size works only as a switch: any positive value applies the dp_18 dimension. The
		// enlarged range starts one character after valueIndex, so in the example above characters
		// 5 to 10 are enlarged.
		if (size > 0) {
			span.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.dp_18)), valueIndex + 1, valueIndex + valueLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessageReceive(Object sender, int eventType, Object... arguments) {
		// Events are told apart first by sender class and then by eventType. arguments[0] is a
		// status string, and the remaining arguments depend on the event.
		if (sender instanceof RepairLogic) {
			switch (eventType) {
				case 2: // 发送回复
					// RepairLogic reports success as "suc"; the cast throws if arguments[0] is not
					// a String.
					if (((String) arguments[0]).equals("suc")) {
						Toast.makeText(context, R.string.maintenance_reply_suc, Toast.LENGTH_SHORT).show();
						// When RepairLogic has no cached copy of this post, the returned comment
						// is put at the front of the local list. Otherwise the cached copy
						// replaces repairInfo.
						if (repairLogic.getRepairList(position) == null || repairLogic.getRepairList(position) == null
								|| repairLogic.getRepairList(position).getRepairInfos() == null
								|| repairLogic.getRepairList(position).getRepairInfos().get(repairInfo.getId()) == null) {
							CommentInfo comment = (CommentInfo) arguments[1];
							if (repairInfo.getComments() == null) {
								repairInfo.setComments(new ArrayList<CommentInfo>());
							}

							if (comment != null)
								repairInfo.getComments().add(0, comment);// 没有重新请求列表的时候手动添加返回的回复
						} else {
							repairInfo = repairLogic.getRepairList(position).getRepairInfos().get(repairInfo.getId());
						}

						if (repairInfo == null || repairInfo.getComments() == null || repairInfo.getComments().isEmpty()) {
							enquiryCount = 0;
							Toast.makeText(context,
									resources.getString(R.string.public_no_evaluate), Toast.LENGTH_SHORT).show();
						} else {
							// Here the count is the number of comments, whereas refreshDetail
							// reads applyCount instead.
							enquiryCount = repairInfo.getComments().size();
							setCountText(enquiryButton, greenColor, enquiryCount + "", getString(R.string.hasenquiry));
							enquiryList.setVisibility(View.VISIBLE);
							if (quotationAdapter == null) {
								// The adapter is created once, bound to the quotation list of that
								// moment; later changes only notify it, so it keeps the list
								// object it was first given.
								quotationAdapter = new QuotationAdapter(context, repairInfo.getQuotations());
								enquiryList.setAdapter(quotationAdapter);
							} else {
								quotationAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// 回复失败
						Toast.makeText(context, R.string.maintenance_reply_fail, Toast.LENGTH_SHORT).show();
					}
					break;
				case 17: // 维修详情
					// The loading view shown by onCreate or onActivityResult is hidden whatever
					// the outcome.
					setLoadViewVisibleOrGone(false);
					if (((String) arguments[0]).equals("suc")) {
						// A success with no record means the post does not exist, and the same
						// no-data view covers a failed request.
						if (arguments[1] != null) {
							repairInfo = (RepairInfo) arguments[1];
							refreshDetail();
						} else {// 帖子不存在
							showNodataView(null, R.string.maintenance_post_not_exist);
						}

					} else {// 获取详情失败,页面置灰，显示详情失败
						showNodataView(null, R.string.maintenance_post_not_exist);
					}
					break;
				case 39: // 追加赏金
					if ("suc".equals((String) arguments[0])) {
						if (repairLogic.getRepairList(position) != null
								&& repairLogic.getRepairList(position).getRepairInfos() != null
								&& repairLogic.getRepairList(position).getRepairInfos().get(repairInfo.getId()) != null) {
							// The cached entry replaces the local object. If the cache has no
							// entry for this id, the local reward is updated instead.
							repairInfo = repairLogic.getRepairList(position).getRepairInfos().get(repairInfo.getId());
						} else {
							// Example: reward "10" with addMoneyAmount 5.0 gives 15.0, stored as
							// "15.0"; an empty reward counts as 0. A reward that is not numeric
							// makes parseDouble throw.
							double totalReward = addMoneyAmount;
							if (!StringUtils.isEmpty(repairInfo.getReward()))
								totalReward += Double.parseDouble(repairInfo.getReward());
							repairInfo.setReward(String.valueOf(totalReward));
						}
						refreshDetail();

						Toast.makeText(context, resources.getString(R.string.consult_increase_reward_suc), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, resources.getString(R.string.emergency_addmoney_fail), Toast.LENGTH_SHORT).show();
					}
					break;
				case 40: // 取消赏金
					// On success the cached copy is taken whenever a list exists at position.
					// Otherwise the local reward is set to "0", which makes refreshDetail hide the
					// cancel button.
					if ("suc".equals((String) arguments[0])) {
						if (repairLogic.getRepairList(position) != null) {
							repairInfo = repairLogic.getRepairList(position).getRepairInfos().get(repairInfo.getId());
						} else {
							repairInfo.setReward("0");
						}

						refreshDetail();
						Toast.makeText(context, resources.getString(R.string.consult_cancel_reward_suc), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, resources.getString(R.string.consult_cancel_reward_fail), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		} else if (sender instanceof MineLogic) {
			switch (eventType) {
				case 1: // 用户信息
					// arguments[0] must be the numeric text of a result code, because
					// Integer.valueOf throws on anything else.
					int code = Integer.valueOf(arguments[0].toString());
					if (code == 0) {

					}
					break;

				default:
					break;
			}
		} else if (sender instanceof OrderLogic) {
			// The status is read before the switch for every OrderLogic event. Its success value
			// is "succ", spelled unlike RepairLogic's "suc".
			String status = (String) arguments[0];
			switch (eventType) {
				case 3: // 当前赏金
					if ("succ".equals(status)) {
						// arguments[1] is the reward as text. The popup line is rebuilt from it,
						// with the formatted amount in orange_normal.
						currentReward = Double.parseDouble((String) arguments[1]);

						String reward = StringUtils.formatAmount(String.valueOf(currentReward));
						String text = String.format(getString(R.string.consult_add_reward_info), reward);
						popupRewardText.setText(buildHighlightSpan(
								text, reward,
								context.getResources().getColor(R.color.orange_normal), 0));
					} else {
						// On failure the last known reward is dropped, so the next popup shows 0.
						currentReward = 0.0;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 加载界面
	 */
	private void refreshDetail() {
		// Everything is skipped when repairInfo is null, so the screen keeps what it showed
		// before.
		if (repairInfo != null) {
			// The adapter is built or notified only when at least one quotation exists.
			if (repairInfo.getQuotations() != null && repairInfo.getQuotations().size() > 0) {
				if (quotationAdapter == null) {
					quotationAdapter = new QuotationAdapter(context, repairInfo.getQuotations());
					enquiryList.setAdapter(quotationAdapter);
				} else {
					quotationAdapter.notifyDataSetChanged();
				}
			}

			// Kept in a field because both the poster check below and the adoption count further
			// down read it.
			adoptCommentId = repairInfo.getAdopt_comment_id();

			// 只有发帖人显示追加赏金和取消赏金
			if (AppConfig.userType.equals("121") && !StringUtils.isEmpty(repairInfo.getUid())
					&& repairInfo.getUid().equals(ServiceLocator.get(UserLogic.class).getUserId())
					&& "0".equals(repairInfo.getIs_solved()) && adoptCommentId == null) {
				// Cancel is offered only when the reward parses to a nonzero number and nobody has
				// quoted yet. For example, reward "20" with no quotations shows it, while reward
				// "0" or one quotation hides it. The increase button shows whenever the outer
				// poster check passes.
				if (repairInfo.getReward() != null && Double.parseDouble(repairInfo.getReward()) != 0
						&& (repairInfo.getQuotations() == null || repairInfo.getQuotations().size() == 0)) {
					cancelRewardButton.setVisibility(View.VISIBLE);
				} else {
					cancelRewardButton.setVisibility(View.GONE);
				}

				increaseRewardButton.setVisibility(View.VISIBLE);
			} else {
				increaseRewardButton.setVisibility(View.GONE);
				cancelRewardButton.setVisibility(View.GONE);
			}

			userInfoMap = repairLogic.usersMap;
			// 获取单独发该消息的用户信息
			String uid = repairInfo.getUid();
			// The author is found by uid. An empty thumb URL falls back to the default head image.
			currentUser = userInfoMap.get(uid);
			if (currentUser != null) {
				String faceUrl = currentUser.getUserFace().getThumb_url();
				if (StringUtils.isEmpty(faceUrl)) {
					faceImage.setImageResource(R.drawable.square_default_head);
				} else {
					bitmapLoader.display(faceImage, faceUrl);
				}
				userNick.setText(currentUser.getNick_name());
				// Sex "0" selects the female icon and any other value selects the male icon;
				// getSex must not be null here.
				userNick.setCompoundDrawablesWithIntrinsicBounds(null, null,
						currentUser.getSex().equals("0") ? context.getResources()
								.getDrawable(R.drawable.friends_female) : context.getResources().getDrawable(R.drawable.friends_male), null);
			}

			// 车模型logo
			String logoUrl = repairInfo.getCar_logo();
			if (!StringUtils.isEmpty(logoUrl)) {
				carLogoImage.setVisibility(View.VISIBLE);
				bitmapLoader.display(carLogoImage, logoUrl);
			} else {
				carLogoImage.setVisibility(View.GONE);
			}

			// 平台验证
			if (repairInfo.getIs_checked() == 1) {
				checkedIcon.setVisibility(View.VISIBLE);
			} else {
				checkedIcon.setVisibility(View.GONE);
			}

			timeText.setText(DateUtils.formatTime(repairInfo.getCreated()));

			// 咨询类别
			String carType = repairInfo.getCar_info();

			// The tag row is hidden only when both car info and consult type are empty. Otherwise
			// its old children are removed before the tags are added again, so repeated refreshes
			// do not pile up tags.
			if ((StringUtils.isEmpty(carType) && (StringUtils.isEmpty(repairInfo.getConsult_type())))) {
				serviceLayout.setVisibility(View.GONE);
			} else {
				serviceLayout.setVisibility(View.VISIBLE);
				serviceLayout.removeAllViews();
			}

			if (!StringUtils.isEmpty(carType)) { // 车辆类别
				TextView carText = new TextView(EnquiryDetailActivity.this);
				carText.setTextSize(14);
				carText.setTextColor(getResources().getColor(R.color.black_font_color));
				carText.setGravity(Gravity.CENTER);
				carText.setText(carType);
				LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lprams.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_5);
				serviceLayout.addView(carText, lprams);
			}

			// The consult-type tag is added only for user type "121".
			if ("121".equals(AppConfig.userType) && !StringUtils.isEmpty(repairInfo.getConsult_type())) {
				addServiceTag(serviceLayout, repairInfo.getConsult_type());
			}

			// 我的位置
			String myLocation = repairInfo.getPlace();
			if (!StringUtils.isEmpty(myLocation)) {
				locationText.setVisibility(View.VISIBLE);
				locationText.setText(myLocation);
			} else {
				locationText.setVisibility(View.GONE);
			}

			// 语音
			if (repairInfo.getVoice() != null && repairInfo.getVoice().size() > 0) {
				voiceLayout.setVisibility(View.VISIBLE);
				if (repairInfo.getVoiceUrl() != null) {
					voiceText.setText(repairInfo.getVoiceLong());
					voiceLayout.setClickable(true);
				} else {
					voiceText.setText("");
					voiceLayout.setClickable(false);
				}
			} else {
				voiceLayout.setVisibility(View.GONE);
			}

			// 问题描述

			String excepDescrip = repairInfo.getContent();
			if (!TextUtils.isEmpty(excepDescrip)) {
				descriptionText.setText(excepDescrip);
			} else {
				descriptionText.setVisibility(View.GONE);
			}

			// 添加图片列表
			showImages(repairInfo);

			// applyCount must be numeric text when present, because Integer.parseInt throws
			// otherwise.
			if (repairInfo.getApplyCount() != null) {
				enquiryCount = Integer.parseInt(repairInfo.getApplyCount());
			} else {
				enquiryCount = 0;
			}
			setCountText(enquiryButton, greenColor, String.valueOf(enquiryCount), getString(R.string.hasenquiry));

			// A null or "0" is_solved means unsolved. The accept button then appears only for the
			// post's own author, and only once a quotation exists.
			if (NetworkUtils.isNull(repairInfo.getIs_solved()) || repairInfo.getIs_solved().equals("0")) {
				// 未解决
				solvedImage.setVisibility(View.GONE);
				// The post's uid must not be null here, because equals is called on it.
				if (repairInfo.getUid().equals(accountLogic.getUserId()) && repairInfo.getQuotations() != null && repairInfo.getQuotations().size() > 0) {
					acceptButton.setVisibility(View.VISIBLE);
					lineThree.setVisibility(View.VISIBLE);
					acceptButton.setText(R.string.report_accept_advice);
				} else {
					acceptButton.setVisibility(View.GONE);
					lineThree.setVisibility(View.GONE);
				}
			} else {
				// 求助已解决
				solvedImage.setVisibility(View.VISIBLE);
				solvedImage.setImageDrawable(solvedIcon);
				acceptButton.setVisibility(View.VISIBLE);
				lineThree.setVisibility(View.VISIBLE);

				//采纳数
				if (!StringUtils.isEmpty(adoptCommentId)) {
					if (!adoptCommentId.contains(",")) {
						adoptCount = 1;
					} else {
						adoptCount = adoptCommentId.split(",").length;
					}
				} else {
					adoptCount = 0;
				}
				setCountText(acceptButton, grayColor, adoptCount + "", getString(R.string.maintenance_adopt_count));
			}

			// 赏金
			rewardView.setVisibility(View.VISIBLE);
			// The reward line formats maintain_hongbao with the amount, which is highlighted in
			// the service-type colour and enlarged.
			String reward = StringUtils.formatAmount(repairInfo.getReward());
			String text = String.format(resources.getString(R.string.maintain_hongbao), reward);
			rewardView.setText(buildHighlightSpan(
					text, reward, serviceTypeColor, rewardTextSize));

			// 浏览count
			setCountText(scanCountText, grayColor,
					String.valueOf(repairInfo.getLook()),
					getString(R.string.maintenance_scan_count));
		}
	}

	/**
	 * 重置Count要显示的文本
	 */
	private void setCountText(TextView textView, int color, String count, String des) {
		// des must hold one placeholder for count. For des "%s answers" and count "3", target is
		// "3 answers" and characters 0 to 1 turn yellow_normal, while color sets the rest of the
		// text. indexOf takes the first match of count in the formatted text.
		String target = String.format(des, count);
		SpannableStringBuilder style = new SpannableStringBuilder(target);
		int start = target.indexOf(count);
		style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.yellow_normal)), start, start + (count.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setTextColor(color);
		textView.setText(style);
	}

	/**
	 * 加载图片列表
	 */
	private void showImages(RepairInfo repairInfo) {
		// Each entry of image is a list whose index 0 is the thumbnail URL; openImageDetail also
		// reads index 1 as the full image.
		List<List<String>> image = repairInfo.getImage();
		int count = image == null ? 0 : image.size();
		if (count > 0) { // 显示图片布局
			imageLayout.setVisibility(View.VISIBLE);
			imageLayout.removeAllViews();
			// A single image is shown as a 120dp square and cropped to fill it.
			if (count == 1) {
				// 单张图片缩放
				int width = (int) resources.getDimension(R.dimen.dp_120);
				int height = (int) resources.getDimension(R.dimen.dp_120);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
				ImageView imageView = new ImageView(EnquiryDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLayout.addView(imageView, param);
				List<String> imageUrls = image.get(0);
				bitmapLoader.displayWithDefault(imageView, imageUrls.get(0), defaultImage, defaultImage);
				imageView.setOnClickListener(new SingleImageClickListener(this, repairInfo));
			} else {
				// 多张图片缩放
				for (int i = 0; i < count; i++) {
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(imageSize, imageSize);
					// Four images form a 2 by 2 grid, and any other count forms a grid three wide.
					// With count 5, image 4 sits in column 4 % 3 = 1 and row 4 / 3 = 1, so both
					// its left and top margins are imageSize + imageGap.
					if (count == 4) {
						param.setMargins((i % 2) * (imageSize + imageGap), (i / 2) * (imageSize + imageGap), 0, 0);
					} else {
						param.setMargins((i % 3) * (imageSize + imageGap), (i / 3) * (imageSize + imageGap), 0, 0);
					}

					ImageView imageView = new ImageView(EnquiryDetailActivity.this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLayout.addView(imageView, param);
					bitmapLoader.displayWithDefaultRes(imageView, image.get(i).get(0), R.drawable.golo_other_default_image, R.drawable.golo_other_default_image);
					// The index is stored as the view's tag so the tapped image can be identified
					// within the grid.
					imageView.setTag(Integer.valueOf(i));
					imageView.setOnClickListener(new GridImageClickListener(this, repairInfo));
				}
				for (int i = count; i < imageLayout.getChildCount(); i++) {
					imageLayout.getChildAt(i).setVisibility(View.GONE);
				}

			}
		} else { // 隐藏图片布局
			// With no images the whole image area is hidden.
			if (imageLayout != null) {
				imageLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 跳转到图片查看页面
	 */
	void openImageDetail(RepairInfo info, int position) {
		// Every inner list needs at least two URLs, the thumbnail at index 0 and the full image at
		// index 1, or get(1) throws. The position parameter is the tapped image's index and hides
		// the field of the same name.
		ArrayList<MessageObj> imageList = new ArrayList<MessageObj>();
		for (int i = 0; i < info.getImage().size(); i++) {
			MessageObj mo = new MessageObj();
			mo.setImageUrl(info.getImage().get(i).get(1));
			mo.setThumbUrl(info.getImage().get(i).get(0));
			imageList.add(mo);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ShowImageDetailActivity receives the image list under "BUNDLE" and the start index under
		// "IMAGEPOSITION".
		intent.putExtra("BUNDLE", imageList);
		intent.putExtra("IMAGEPOSITION", position);
		intent.setClass(EnquiryDetailActivity.this, ShowImageDetailActivity.class);
		EnquiryDetailActivity.this.startActivity(intent);
	}

	/**
	 * 车辆服务类型tag
	 */
	private void addServiceTag(PredicateLayout layout, String type) {
		// Types "1" to "4" map to fixed labels. Any other value leaves the label empty, and an
		// empty tag view is still added.
		String label = "";
		if ("1".equals(type)) {
			label = context.getString(R.string.tx_discover_car_group_search_car);
		} else if ("2".equals(type)) {
			label = context.getString(R.string.app_name);
		} else if ("3".equals(type)) {
			label = context.getString(R.string.cargroup_infomation_tag_life);
		} else if ("4".equals(type)) {
			label = context.getString(R.string.enquiry);
		}

		int textSize = (int) resources.getDimension(R.dimen.sp_12);
		LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		SpannableString tag = new SpannableString(label);
		int length = label.length();
		// White text at the sp_12 size is applied as spans, over a service-type coloured
		// background with 10dp horizontal and 1dp vertical padding.
		tag.setSpan(new ForegroundColorSpan(resources.getColor(R.color.white)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tag.setSpan(new AbsoluteSizeSpan(textSize), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView lableText = new TextView(context);
		lableText.setBackgroundColor(resources.getColor(R.color.bg_maintenance_service_type));
		lableText.setPadding(ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(1), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(1));
		lableText.setTextColor(resources.getColor(R.color.white));
		lableText.setGravity(Gravity.CENTER);
		lableText.setText(tag);
		layout.addView(lableText, lprams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops whenever the screen leaves the foreground.
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener added in onCreate is removed here, so the shared logic objects stop
		// calling into a destroyed activity.
		if (repairLogic != null) {
			repairLogic.release();
			repairLogic.removeListener(this);
			bitmapLoader.destroy();
		}
		if (userLogic != null) {
			userLogic.removeListener(this);
		}
		if (orderLogic != null) {
			orderLogic.removeListener(this);
		}

		if (voicePlayer != null) {
			// The player releases its resources once the screen is gone.
			voicePlayer.release();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A reload happens only for request code 10 with RESULT_OK and an "adopted" extra of true.
		// The loading view is hidden again when event 17 arrives.
		if (data != null && requestCode == 10 && resultCode == RESULT_OK) {
			boolean adopted = data.getBooleanExtra("adopted", false);
			if (adopted) {
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				repairLogic.requestRepairInfo(repairInfo.getId());
			}
		}
	}
}
