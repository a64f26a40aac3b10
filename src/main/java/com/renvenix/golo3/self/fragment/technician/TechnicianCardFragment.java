/*
 * Shows a technician's profile card as a pager page. The first time the page becomes visible with
 * an activity attached, it requests the profile for the id of the ChatRoom passed in the
 * arguments, and showInfo later fills the views from the returned TechnicianInfo. bindViews runs
 * from onCreateView; it looks up every view, makes this fragment the click listener and keeps
 * four-slot image and text lists that showInfo fills and onClick reads back through view tags.
 * Clicks open detail screens keyed by the technician's user id, but only once technicianInfo holds
 * a non-empty user id. The activity saved in onAttach feeds resources, the request helper and the
 * image loader, so onAttach must run before onCreateView, as the fragment lifecycle ensures.
 */
package com.renvenix.golo3.self.fragment.technician;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.appraise.activity.AppraiseTotalActivity;
import com.renvenix.golo3.appraise.activity.LocalDiagListActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupListAty;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.event.ActivityMain;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.interfaces.TechnicianInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.self.activities.HonorActivity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 技师资料卡片页面
 */
public class TechnicianCardFragment extends ViewPagerFragment implements
		OnClickListener {
	/** 车型 */
	protected TextView carType;
	/** 服务过的维修厂名字 */
	protected TextView repairFactory;
	/** 总评价 */
	protected TextView totalEvaluate;
	/** 总评价(星级评分) */
	protected RatingBar totalEvaluateRating;
	/** 月评价 */
	protected TextView monthEvaluate;
	/** 月评价(星级评分) */
	protected RatingBar monthEvaluateRating;
	/** 远程诊断 */
	protected TextView remoteDiagnose;
	/** 注册时间 */
	protected TextView registerTime;
	/** 本地诊断 */
	protected TextView localDiagnose;
	/** 维修厂一栏的分隔线 */
	protected TextView repairLine;
	/** 经常出现 */
	protected TextView offenAppear;
	/** 叫我帮忙 */
	protected TextView help;
	/** 荣誉 */
	protected TextView honour;
	/**
	 * Host activity saved in onAttach; it is null until then, which is why setUserVisibleHint
	 * checks it before loading anything.
	 */
	Activity activity;
	/**
	 * Profile whose user id gates every click in onClick; while it is null, each visible hint with
	 * an attached activity shows the loading dialog and sends a request.
	 */
	TechnicianInfo technicianInfo;

	/**
	 * Dividers for the car group and activity sections; showInfo makes them visible only when the
	 * matching list is non-empty.
	 */
	protected TextView lineCarGroup;
	protected TextView lineActivity;

	protected TextView lineHonor;
	/**
	 * Divider for the whole evaluation section; hidden only when both the total and monthly counts
	 * are 0 or less. lineDiagnose follows the same rule for the remote and local diagnosis counts.
	 */
	protected TextView lineEvaluate;
	protected TextView lineDiagnose;
	protected TextView lineEmergency;
	protected TextView lineTotalEvaluate;
	protected TextView lineMonthEvaluate;
	protected TextView lineRemoteDiagnose;
	protected TextView lineLocalDiagnose;

	protected TextView lineHelp;

	/**
	 * Row whose click opens AppraiseAcitvity with action_type 3; lineEmergency is hidden together
	 * with the honour views.
	 */
	private RelativeLayout emergencyLayout;
	/** 登录时间 */
	protected TextView loginTime;
	/**
	 * Request helper, created once in onAttach and kept across reattaches because of the null
	 * check; onDestroy calls its init.
	 */
	private TechnicianInformationInterface technicianInterface;
	/** 修理厂布局 */
	private RelativeLayout repairFactoryLayout;
	/** 总评价布局 */
	private RelativeLayout totalEvaluateLayout;
	/** 月评价布局 */
	private RelativeLayout monthEvaluateLayout;
	/** 远程诊断布局 */
	private RelativeLayout remoteDiagnoseLayout;
	/** 本地诊断布局 */
	private RelativeLayout localDiagnoseLayout;
	/** 车群布局 */
	private RelativeLayout carGroupEntry;
	/** 活动布局 */
	private RelativeLayout activityEntry;

	/** 荣誉布局 */
	private RelativeLayout honourLayout;
	/** 车型布局 */
	private RelativeLayout carTypeLayout;

	/**
	 * Holds the same repair car type text as carType; clicks on the car-type row show or hide it.
	 */
	protected TextView carTypeMore;

	/**
	 * Four slots per list, in the order bindViews inserts them; showInfo fills at most the first
	 * three and stores each item's id as the slot tag, which onClick reads back.
	 */
	private ArrayList<ImageView> activityImages;
	private ArrayList<ImageView> groupImages;
	/**
	 * Loading and load-failure placeholder shared by every image passed to bitmapLoader; built
	 * once in bindViews.
	 */
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;

	private ArrayList<TextView> groupTexts;
	private ArrayList<TextView> activityTexts;

	/**
	 * Section header images; a click on one opens the full list, the same as a click on the
	 * section strip.
	 */
	private ImageView groupImage;
	private ImageView activityImage;
	/**
	 * Arrow beside the car type, swapped between the up and down icons as carTypeExpandState
	 * flips.
	 */
	private ImageView carTypeImage;
	/** 更多 */
	private LinearLayout groupLinear;
	private LinearLayout activityLinear;

	/** 车型展开收缩的状态 1 展开 0 收缩 */
	private String carTypeExpandState = "0";

	/** 供请求回调把技师资料交给页面显示 */
	static void onInfoLoaded(TechnicianCardFragment fragment, TechnicianInfo info) {
		// Passes the result straight to showInfo, which reads the bound views and the activity
		// field, so this must only be called after onCreateView.
		fragment.showInfo(info);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the pager adds it; every field is null until
		// bindViews has run on this view.
		View view = inflater.inflate(
				R.layout.technicianinformation_card, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The null check keeps a single request helper even if the fragment is attached more than
		// once.
		if (technicianInterface == null) {
			technicianInterface = new TechnicianInformationInterface(
					this.activity);
		}
		// getArguments must be non-null and carry a ChatRoom; its id is later passed to fetchInfo
		// as the technician id.
		chatRoom = (ChatRoom) getArguments().getParcelable("ChatRoom");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility hints can arrive before onAttach; with no activity the hint is ignored and
		// loading waits for a later hint.
		if (activity != null) {
			if (isVisibleToUser) {
				if (technicianInfo == null) {
					// The dialog is shown before the network check, so when offline fetchInfo only
					// adds a toast on top of it.
					LoadingDialog.show(activity, activity.getResources()
							.getString(R.string.string_loading));
					fetchInfo(chatRoom.getId());
				}
			}
		}
	}

	// 发起网络请求
	private void fetchInfo(String technicianId) {
		// 检查网络
		boolean checkNet = NetworkUtils.isNetworkAvailable(activity);
		// Without a network a long toast is shown and no request is sent.
		if (!checkNet) {
			Toast.makeText(activity,
					activity.getResources().getString(
							R.string.personal_infomation_check_net),
					Toast.LENGTH_LONG).show();
		} else {
			// Language is fixed to zh; the callback holds this fragment so the result can be
			// handed back for display.
			technicianInterface.getTechnicianInfo(technicianId,
					"zh", new TechnicianInfoCallback(this));
		}

	}

	/** 显示页面信息 */
	void showInfo(TechnicianInfo info) {
		// A null result leaves every view exactly as bound.
		if (info != null) {
			// Row shown only for a non-empty type; the same text is copied into carTypeMore for
			// the expanded view.
			if (!StringUtils.isEmpty(info.getRepair_car_type())) {
				carTypeLayout.setVisibility(View.VISIBLE);
				carType.setText(info.getRepair_car_type());
				carTypeMore.setText(info.getRepair_car_type());
			} else {
				carTypeLayout.setVisibility(View.GONE);
			}
			// The repair factory row and its divider only ever become visible here; an empty value
			// leaves them as the layout sets them.
			if (!StringUtils.isEmpty(info.getRepair_factory())) {
				repairFactory.setText(info.getRepair_factory());
				repairLine.setVisibility(View.VISIBLE);
				repairFactoryLayout.setVisibility(View.VISIBLE);
			}
			// Text is prefix + count + suffix from string resources, with an empty count replaced
			// by "0"; e.g. total_evaluate "12" yields prefix, 12, suffix, and highlightText
			// colours the "12" with yellow_normal.
			String formatString = String.format("%s%s%s",
					activity.getResources().getString(
							R.string.personal_infomation_evaluate),
					StringUtils.isEmpty(info.getTotal_evaluate()) ? "0" : info
							.getTotal_evaluate(),
					activity.getResources().getString(
							R.string.personal_infomation_once));
			SpannableStringBuilder stringBuilder = NetworkUtils
					.highlightText(activity.getResources().getColor(
							R.color.yellow_normal),
							formatString,
							new String[] { StringUtils.isEmpty(info
									.getTotal_evaluate()) ? "0" : info
									.getTotal_evaluate() });
			totalEvaluate.setText(stringBuilder);
			// parseInt expects a numeric string, so a non-numeric count throws
			// NumberFormatException; a count of 0 or less, including the empty-to-"0" case, hides
			// the row and its divider.
			if (Integer.parseInt(StringUtils.isEmpty(info.getTotal_evaluate()) ? "0"
					: info.getTotal_evaluate()) <= 0) {
				totalEvaluateLayout.setVisibility(View.GONE);
				lineTotalEvaluate.setVisibility(View.GONE);
			}
			// The monthly count goes through the same format, highlight and "0" substitution as
			// the total.
			formatString = String.format("%s%s%s", activity.getResources()
					.getString(R.string.personal_infomation_evaluate), StringUtils
					.isEmpty(info.getMonth_evaluate()) ? "0" : info.getMonth_evaluate(),
					activity.getResources().getString(
							R.string.personal_infomation_once));
			stringBuilder = NetworkUtils.highlightText(activity.getResources().getColor(
					R.color.yellow_normal), formatString,
					new String[] { StringUtils.isEmpty(info.getMonth_evaluate()) ? "0"
							: info.getMonth_evaluate() });
			monthEvaluate.setText(stringBuilder);
			if (Integer.parseInt(StringUtils.isEmpty(info.getMonth_evaluate()) ? "0"
					: info.getMonth_evaluate()) <= 0) {
				monthEvaluateLayout.setVisibility(View.GONE);
				lineMonthEvaluate.setVisibility(View.GONE);
			}
			// The section divider goes only when both counts are 0 or less; e.g. total "4" with an
			// empty month hides the monthly row but keeps lineEvaluate.
			if (Integer.parseInt(StringUtils.isEmpty(info.getMonth_evaluate()) ? "0"
					: info.getMonth_evaluate()) <= 0
					&& Integer.parseInt(StringUtils.isEmpty(info.getTotal_evaluate()) ? "0"
							: info.getTotal_evaluate()) <= 0) {
				lineEvaluate.setVisibility(View.GONE);
			}

			// Diagnosis counts use the personal_infomation_total prefix instead of the evaluate
			// prefix; the format, highlight and hiding rule are otherwise the same.
			formatString = String.format("%s%s%s", activity.getResources()
					.getString(R.string.personal_infomation_total), StringUtils
					.isEmpty(info.getRemote_diagnose()) ? "0" : info
					.getRemote_diagnose(), activity.getResources().getString(
					R.string.personal_infomation_once));
			stringBuilder = NetworkUtils.highlightText(activity.getResources().getColor(
					R.color.yellow_normal), formatString,
					new String[] { StringUtils.isEmpty(info.getRemote_diagnose()) ? "0"
							: info.getRemote_diagnose() });
			remoteDiagnose.setText(stringBuilder);
			if (Integer.parseInt(StringUtils.isEmpty(info.getRemote_diagnose()) ? "0"
					: info.getRemote_diagnose()) <= 0) {
				remoteDiagnoseLayout.setVisibility(View.GONE);
				lineRemoteDiagnose.setVisibility(View.GONE);
			}
			formatString = String.format("%s%s%s", activity.getResources()
					.getString(R.string.personal_infomation_total), StringUtils
					.isEmpty(info.getLocal_diagnose()) ? "0" : info
					.getLocal_diagnose(), activity.getResources().getString(
					R.string.personal_infomation_once));
			stringBuilder = NetworkUtils.highlightText(activity.getResources().getColor(
					R.color.yellow_normal), formatString,
					new String[] { StringUtils.isEmpty(info.getLocal_diagnose()) ? "0"
							: info.getLocal_diagnose() });
			localDiagnose.setText(stringBuilder);
			if (Integer.parseInt(StringUtils.isEmpty(info.getLocal_diagnose()) ? "0"
					: info.getLocal_diagnose()) <= 0) {
				localDiagnoseLayout.setVisibility(View.GONE);
				lineLocalDiagnose.setVisibility(View.GONE);
			}
			// The diagnosis divider is hidden only when both local and remote counts are 0 or
			// less.
			if (Integer.parseInt(StringUtils.isEmpty(info.getLocal_diagnose()) ? "0"
					: info.getLocal_diagnose()) <= 0
					&& Integer.parseInt(StringUtils.isEmpty(info.getRemote_diagnose()) ? "0"
							: info.getRemote_diagnose()) <= 0) {
				lineDiagnose.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(info.getDrive_lable())) {
			}
			// An empty value leaves offenAppear with whatever text the layout gives it.
			if (!StringUtils.isEmpty(info.getOften_apper())) {
				offenAppear.setText(info.getOften_apper());
			}
			// 登录时间的显示格式
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// 时间以秒为单位，需乘以1000换算成毫秒
			if (!StringUtils.isEmpty(info.getLogintime())) {
				// SimpleDateFormat uses the device's default time zone and locale; a non-numeric
				// value makes parseLong throw NumberFormatException.
				String time = sdf.format(new Date(Long.parseLong(info
						.getLogintime()) * 1000));
				loginTime.setText(time);
			}
			if (!StringUtils.isEmpty(info.getRegister_time())) {
				String time = sdf.format(new Date(Long.parseLong(info
						.getRegister_time()) * 1000));
				registerTime.setText(time);
			}
			// Grades above 5 are clamped to 5 stars and others passed unchanged; e.g. "7.2" shows
			// 5 and "3.5" shows 3.5. An empty grade leaves the bar as laid out.
			if (!StringUtils.isEmpty(info.getTotal_grade())) {
				if (Float.parseFloat(info.getTotal_grade()) > 5) {
					totalEvaluateRating.setRating(5);
				} else {
					totalEvaluateRating.setRating(Float.parseFloat(info
							.getTotal_grade()));
				}
			}
			if (!StringUtils.isEmpty(info.getMonth_grade())) {
				if (Float.parseFloat(info.getMonth_grade()) > 5) {
					monthEvaluateRating.setRating(5);
				} else {
					monthEvaluateRating.setRating(Float.parseFloat(info
							.getMonth_grade()));
				}
			}
			// The honour text is built only for a non-empty value and, unlike the counts above,
			// without a "0" substitute.
			if (!StringUtils.isEmpty(info.getHonor())) {
				formatString = String.format("%s%s%s", activity.getResources()
						.getString(R.string.personal_infomation_total), info
						.getHonor(), activity.getResources().getString(
						R.string.personal_infomation_once));
				stringBuilder = NetworkUtils.highlightText(activity.getResources()
						.getColor(R.color.yellow_normal), formatString,
						new String[] { info.getHonor() });
				honour.setText(stringBuilder);
			}
			// An empty or non-positive honour count hides the honour row, its included block and
			// both the honour and emergency dividers.
			if (Integer.parseInt(StringUtils.isEmpty(info.getHonor()) ? "0" : info
					.getHonor()) <= 0) {
				honourLayout.setVisibility(View.GONE);
				honorView.setVisibility(View.GONE);
				lineHonor.setVisibility(View.GONE);
				lineEmergency.setVisibility(View.GONE);
			}

			// The loop bound is min(size, 3); e.g. five groups fill slots 0 to 2, and slot 3 is
			// never filled here.
			if (info.getCargroup() != null) {
				for (int i = 0; i < (info.getCargroup().size() > 3 ? 3 : info
						.getCargroup().size()); i++) {
					groupImages.get(i).setVisibility(View.VISIBLE);
					bitmapLoader.display(groupImages.get(i), ((GroupInfo) info
							.getCargroup().get(i)).getImageUrl(),
							displayConfig);
					// The group id stored as the tag is what onClick turns back into the chat room
					// id.
					groupImages.get(i).setTag(
							((GroupInfo) info.getCargroup().get(i)).getId());
					groupTexts.get(i).setText(
							((GroupInfo) info.getCargroup().get(i)).getName());
				}
				// Header, divider and strip appear only for a non-empty list; an empty or null
				// list leaves them as the layout sets them.
				if (info.getCargroup().size() > 0) {
					carGroupEntry.setVisibility(View.VISIBLE);
					lineCarGroup.setVisibility(View.VISIBLE);
					groupLinear.setVisibility(View.VISIBLE);
				}
			}
			if (info.getActivitygroup() != null) {
				for (int i = 0; i < (info.getActivitygroup().size() > 3 ? 3
						: info.getActivitygroup().size()); i++) {
					activityImages.get(i).setVisibility(View.VISIBLE);
					// Unlike groups, an activity with an empty image URL gets the event_default
					// drawable instead of a load through bitmapLoader.
					if (!StringUtils.isEmpty(((GroupInfo) info.getActivitygroup().get(i)).getImageUrl())) {
						bitmapLoader.display(activityImages.get(i), ((GroupInfo) info
								.getActivitygroup().get(i)).getImageUrl(),
								displayConfig);
					} else {
						activityImages.get(i).setImageResource(
								R.drawable.event_default);
					}
					activityImages.get(i).setTag(
							((GroupInfo) info.getActivitygroup().get(i)).getId());
					activityTexts.get(i).setText(
							((GroupInfo) info.getActivitygroup().get(i)).getName());
				}
				if (info.getActivitygroup().size() > 0) {
					activityEntry.setVisibility(View.VISIBLE);
					lineActivity.setVisibility(View.VISIBLE);
					activityLinear.setVisibility(View.VISIBLE);
				}
			}

			// Each known key sets its own text and shows its own row and divider; a missing key
			// leaves that row untouched, e.g. a map with only tag_speed and tag_oil changes just
			// the speed and wear rows.
			if (info.getDrive_tag() != null && info.getDrive_tag().size() > 0) {
				driveTagView.setVisibility(View.VISIBLE);

				Map<String, String> tags = info.getDrive_tag();

				if (tags.containsKey("tag_time_avg")) {
					driveTimeLength
							.setText(tags
									.get("tag_time_avg"));

					driveTimeLengthLayout.setVisibility(View.VISIBLE);
					lineDriveTimeLength.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("time_tag")) {
					driveTime
							.setText(tags.get("time_tag"));

					driveTimeLayout.setVisibility(View.VISIBLE);
					lineDriveTime.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("tag_mileage")) {
					driveLength
							.setText(tags
									.get("tag_mileage"));

					driveLengthLayout.setVisibility(View.VISIBLE);
					lineDriveLength.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("tag_speed")) {
					driveSpeed
							.setText(tags
									.get("tag_speed"));

					driveSpeedLayout.setVisibility(View.VISIBLE);
					lineDriveSpeed.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("tag_range")) {
					driveRange
							.setText(tags
									.get("tag_range"));

					driveRangeLayout.setVisibility(View.VISIBLE);
					lineDriveRange.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("tag_oil")) {
					driveWear
							.setText(tags
									.get("tag_oil"));

					driveWearLayout.setVisibility(View.VISIBLE);
					lineDriveWear.setVisibility(View.VISIBLE);
				}
				if (tags.containsKey("tag_behavior")) {
					driveAct.setText(tags
							.get("tag_behavior"));

					driveActLayout.setVisibility(View.VISIBLE);
					lineDriveAct.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Views inside the included drive-tag block, looked up through driveTagView rather than the
	 * root.
	 */
	private View driveTagView;
	private RelativeLayout driveTagLayout;
	private RelativeLayout driveTimeLengthLayout;
	private RelativeLayout driveTimeLayout;
	private RelativeLayout driveLengthLayout;
	private RelativeLayout driveSpeedLayout;
	private RelativeLayout driveRangeLayout;
	private RelativeLayout driveWearLayout;
	private RelativeLayout driveActLayout;
	protected TextView driveTimeLength;
	protected TextView driveTime;
	protected TextView driveLength;
	protected TextView driveSpeed;
	protected TextView driveRange;
	protected TextView driveWear;
	protected TextView driveAct;

	protected TextView lineDriveTimeLength;
	protected TextView lineDriveTime;
	protected TextView lineDriveLength;
	protected TextView lineDriveSpeed;
	protected TextView lineDriveRange;
	protected TextView lineDriveWear;
	protected TextView lineDriveAct;

	/**
	 * Included honour block, hidden with the honour row when the honour count is 0 or less.
	 */
	private View honorView;

	/**
	 * Looks up every view in the newly inflated layout and wires its clicks to onClick; it needs
	 * the activity field, since displayConfig and bitmapLoader are built from it. Lists, display
	 * config and loader are created on the first bind and reused afterwards.
	 */
	private void bindViews(View view) {
		// 车型
		carType = (TextView) view
				.findViewById(R.id.txtCarType);
		// 服务过的维修厂
		repairFactory = (TextView) view
				.findViewById(R.id.txtRepairFactory);
		// 总评价次数
		totalEvaluate = (TextView) view
				.findViewById(R.id.txtTotalEvaluate);
		// 月评价次数
		monthEvaluate = (TextView) view
				.findViewById(R.id.txtMonthEvaluate);
		// 远程诊断次数
		remoteDiagnose = (TextView) view
				.findViewById(R.id.txtRemoteDiagnose);
		registerTime = (TextView) view
				.findViewById(R.id.txtRegisterTime);
		localDiagnose = (TextView) view
				.findViewById(R.id.txtLocalDiagnose);
		lineCarGroup = (TextView) view.findViewById(R.id.txtlineCarGroup);
		lineActivity = (TextView) view.findViewById(R.id.txtlineActivity);

		activityEntry = (RelativeLayout) view.findViewById(R.id.rlActivity);
		carGroupEntry = (RelativeLayout) view.findViewById(R.id.rlsCarGroup);
		totalEvaluateLayout = (RelativeLayout) view
				.findViewById(R.id.rlTotalEvaluate);
		monthEvaluateLayout = (RelativeLayout) view
				.findViewById(R.id.rlMonthEvaluate);
		remoteDiagnoseLayout = (RelativeLayout) view
				.findViewById(R.id.rlRemoteDiagnose);
		localDiagnoseLayout = (RelativeLayout) view
				.findViewById(R.id.rlLocalDiagnose);

		offenAppear = (TextView) view.findViewById(R.id.txtOffenAppear);
		loginTime = (TextView) view.findViewById(R.id.txtLoginTime);
		help = (TextView) view.findViewById(R.id.txtHelp);
		repairLine = (TextView) view.findViewById(R.id.txtRepairLine);
		lineEvaluate = (TextView) view.findViewById(R.id.txtlineEvaluate);
		lineDiagnose = (TextView) view.findViewById(R.id.txtlineDiagnose);
		lineEmergency = (TextView) view.findViewById(R.id.txtlineEmergency);

		lineTotalEvaluate = (TextView) view
				.findViewById(R.id.txtlineTotalEvaluate);
		lineMonthEvaluate = (TextView) view
				.findViewById(R.id.txtlineMonthEvaluate);
		lineRemoteDiagnose = (TextView) view
				.findViewById(R.id.txtlineRemoteDiagnose);
		lineLocalDiagnose = (TextView) view
				.findViewById(R.id.txtlineLocalDiagnose);
		lineHelp = (TextView) view.findViewById(R.id.txtlineHelp);
		honour = (TextView) view.findViewById(R.id.txtHonour);
		lineHonor = (TextView) view.findViewById(R.id.txtlineHonor);
		repairFactoryLayout = (RelativeLayout) view
				.findViewById(R.id.rlRepairFactory);
		emergencyLayout = (RelativeLayout) view.findViewById(R.id.rlEmergency);
		carTypeLayout = (RelativeLayout) view.findViewById(R.id.rlCarType);

		honourLayout = (RelativeLayout) view.findViewById(R.id.rlHonour);

		honorView = view.findViewById(R.id.iclHonor);

		carTypeMore = (TextView) view.findViewById(R.id.txtCarTypeMore);
		
		// The included block must exist in the layout, since every drive row lookup below goes
		// through it.
		driveTagView = view.findViewById(R.id.iclDriveTag);

		driveTagLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTag);

		driveTimeLengthLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTimeLenth);
		driveTimeLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTime);
		driveLengthLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveLenth);
		driveSpeedLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveSpeed);
		driveRangeLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveRange);
		driveWearLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveWear);
		driveActLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveAct);
		
		driveTimeLength = (TextView) driveTagView.findViewById(R.id.txtDriveTimeLenth);
		driveTime = (TextView) driveTagView.findViewById(R.id.txtDriveTime);
		driveLength = (TextView) driveTagView.findViewById(R.id.txtDriveLenth);
		driveSpeed = (TextView) driveTagView.findViewById(R.id.txtDriveSpeed);
		driveRange = (TextView) driveTagView.findViewById(R.id.txtDriveRange);
		driveWear = (TextView) driveTagView.findViewById(R.id.txtDriveWear);
		driveAct = (TextView) driveTagView.findViewById(R.id.txtDriveAct);
		
		lineDriveTimeLength = (TextView) driveTagView.findViewById(R.id.txtlineDriveTimeLenth);
		lineDriveTime = (TextView) driveTagView.findViewById(R.id.txtlineDriveTime);
		lineDriveLength = (TextView) driveTagView.findViewById(R.id.txtlineDriveLenth);
		lineDriveSpeed = (TextView) driveTagView.findViewById(R.id.txtlineDriveSpeed);
		lineDriveRange = (TextView) driveTagView.findViewById(R.id.txtlineDriveRange);
		lineDriveWear  = (TextView) driveTagView.findViewById(R.id.txtlineDriveWear);
		lineDriveAct = (TextView) driveTagView.findViewById(R.id.txtlineDriveAct);

		// Rows whose clicks are routed to onClick by view id.
		emergencyLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		honourLayout.setOnClickListener(this);

		// The lists are created only once and are cleared on each bind; see the inserts below.
		if (activityImages == null) {
			activityImages = new ArrayList<ImageView>();
		}
		activityImages.clear();

		if (groupImages == null) {
			groupImages = new ArrayList<ImageView>();
		}
		groupImages.clear();
		
		if (displayConfig == null) {
			displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			// The same default image is used while loading and when a load fails.
			displayConfig.setLoadfailDrawable(activity.getResources().getDrawable(
					R.drawable.golo_other_default_image));
			displayConfig.setLoadingDrawable(activity.getResources().getDrawable(
					R.drawable.golo_other_default_image));
		}
		// The lists are cleared above, so indexes 0–3 hold the views from the latest bind, even
		// when these lists outlive a recreated view.
		// showInfo and onClick read only indexes 0–3.
		activityImages.add(0, (ImageView) view
				.findViewById(R.id.imgViewActivityOne));
		activityImages.add(1, (ImageView) view
				.findViewById(R.id.imgViewActivityTwo));
		activityImages.add(2, (ImageView) view
				.findViewById(R.id.imgViewActivityThree));
		activityImages.add(3, (ImageView) view
				.findViewById(R.id.imgViewActivityFour));

		groupImages.add(0, (ImageView) view
				.findViewById(R.id.imgViewGroupOne));
		groupImages.add(1, (ImageView) view
				.findViewById(R.id.imgViewGroupTwo));
		groupImages.add(2, (ImageView) view
				.findViewById(R.id.imgViewGroupThree));
		groupImages.add(3, (ImageView) view
				.findViewById(R.id.imgViewGroupFour));
		// All four slots of both lists route clicks to onClick.
		for (int i = 0; i < 4; i++) {
			activityImages.get(i).setOnClickListener(this);
			groupImages.get(i).setOnClickListener(this);
		}

		if (groupTexts == null) {
			groupTexts = new ArrayList<TextView>();
		}
		groupTexts.clear();
		groupTexts.add(0, (TextView) view.findViewById(R.id.txtGroupOne));
		groupTexts.add(1, (TextView) view.findViewById(R.id.txtGroupTwo));
		groupTexts.add(2, (TextView) view.findViewById(R.id.txtGroupThree));
		groupTexts.add(3, (TextView) view.findViewById(R.id.txtGroupFour));
		if (activityTexts == null) {
			activityTexts = new ArrayList<TextView>();
		}
		activityTexts.clear();
		activityTexts
				.add(0, (TextView) view.findViewById(R.id.txtActivityOne));
		activityTexts
				.add(1, (TextView) view.findViewById(R.id.txtActivityTwo));
		activityTexts.add(2, (TextView) view
				.findViewById(R.id.txtActivityThree));
		activityTexts.add(3, (TextView) view
				.findViewById(R.id.txtActivityFour));

		monthEvaluateLayout.setOnClickListener(this);
		remoteDiagnoseLayout.setOnClickListener(this);
		localDiagnoseLayout.setOnClickListener(this);
		totalEvaluateLayout.setOnClickListener(this);
		honourLayout.setOnClickListener(this);
		totalEvaluateRating = (RatingBar) view
				.findViewById(R.id.icTotalEvaluateSeek);
		monthEvaluateRating = (RatingBar) view
				.findViewById(R.id.icMonthEvaluateSeek);
		/** 更多 */
		groupLinear = (LinearLayout) view.findViewById(R.id.llGroup);
		activityLinear = (LinearLayout) view.findViewById(R.id.llActivity);
		groupLinear.setOnClickListener(this);
		activityLinear.setOnClickListener(this);

		groupImage = (ImageView) view.findViewById(R.id.imgViewGroup);
		activityImage = (ImageView) view.findViewById(R.id.imgViewActivity);
		carTypeImage = (ImageView) view.findViewById(R.id.imgViewCarType);

		groupImage.setOnClickListener(this);
		activityImage.setOnClickListener(this);

		// Created once per fragment from the activity; onDestroy releases it and sets it back to
		// null.
		if (bitmapLoader == null) {
			bitmapLoader = new FinalBitmap(activity);
		}

	}

	private FinalBitmap bitmapLoader;

	@Override
	public void onClick(View v) {
		// Each click is reported to the trace agent before any other check.
		NBSEventTrace.onClickEvent(v);
		// Every branch, including the car-type toggle, is skipped until technicianInfo has a
		// non-empty user id.
		if (technicianInfo != null && !StringUtils.isEmpty(technicianInfo.getUser_id())) {
			Intent intent;
			switch (v.getId()) {
			// Emergency and remote diagnosis open the same screen, differing only in action_type 3
			// versus 1.
			case R.id.rlEmergency:
				intent = new Intent(activity, AppraiseAcitvity.class);
				intent.putExtra("action_type", 3);
				intent.putExtra("is_public", false);
				intent.putExtra("holder_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			// The header image and the strip both open the user's full activity list.
			case R.id.imgViewActivity:
			case R.id.llActivity:
				intent = new Intent(activity, ActivityMain.class);
				intent.putExtra(ActivityMain.EXTRA_TYPE, ActivityMain.TYPE_USER);
				intent.putExtra(ActivityMain.EXTRA_USER_ID, technicianInfo.getUser_id());
				startActivity(intent);
				break;
			case R.id.imgViewActivityOne:
				// The tag is the activity id that showInfo set on this slot.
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
			// The header image and the strip both open the user's full car group list.
			case R.id.imgViewGroup:
			case R.id.llGroup:
				intent = new Intent(activity, CarGroupListAty.class);
				intent.putExtra("user_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			case R.id.imgViewGroupOne:
				// The tag is the group id that showInfo set on this slot.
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
			// Here type is the string "2", while the evaluation screens receive int types.
			case R.id.rlHonour:
				intent = new Intent(activity, HonorActivity.class);
				intent.putExtra("id", technicianInfo.getUser_id());
				intent.putExtra("type", "2");
				startActivity(intent);
				break;
			case R.id.rlCarType:
				// The state string flips between "0" and "1"; from "0" the first click shows
				// carTypeMore with the up arrow and the next hides it with the down arrow.
				if (carTypeExpandState.equals("0")) {
					carTypeExpandState = "1";
					carTypeMore.setVisibility(View.VISIBLE);
					carTypeImage.setImageResource(R.drawable.icon_up);
				} else {
					carTypeExpandState = "0";
					carTypeMore.setVisibility(View.GONE);
					carTypeImage.setImageResource(R.drawable.icon_down);
				}

				break;
			// Total and monthly rows open the same screen, told apart by type 1 and 2.
			case R.id.rlTotalEvaluate:
				intent = new Intent(activity, AppraiseTotalActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("tech_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			case R.id.rlMonthEvaluate:
				intent = new Intent(activity, AppraiseTotalActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("tech_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			case R.id.rlRemoteDiagnose:
				intent = new Intent(activity, AppraiseAcitvity.class);
				intent.putExtra("action_type", 1);
				intent.putExtra("is_public", false);
				intent.putExtra("holder_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			case R.id.rlLocalDiagnose:
				intent = new Intent(activity, LocalDiagListActivity.class);
				intent.putExtra("tech_id", technicianInfo.getUser_id());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Releases the image loader in order (onDestroy, exitTasksEarly(true), then null) so a later
	 * bindViews would build a fresh one; the request helper is kept and its init is called.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (technicianInterface != null) {
			technicianInterface.init();
		}
	}

	/**
	 * Read from the arguments in onAttach; its id is the technician id requested.
	 */
	private ChatRoom chatRoom;

	/**
	 * Ends the StatService page that onResume started under the same class-name key, and pauses
	 * the image loader with the page.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), TechnicianCardFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	/**
	 * Starts the StatService page that onPause ends, and resumes the image loader if one exists.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), TechnicianCardFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
	}

	/** 进入活动详情页 */
	private void openActivityDetail(String id) {

		// Passes the activity id taken from a slot tag as the "id" extra.
		Intent intent = new Intent(activity, ActivityDetail.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/** 进入群聊 */
	private void openGroupChat(String id) {

		// Builds a group ChatRoom from the id with the fixed name 车群 and hands it to
		// MessageActivity under the same "ChatRoom" key that onAttach reads from this fragment's
		// arguments.
		Intent intent = new Intent(activity, MessageActivity.class);

		intent.putExtra("ChatRoom", new ChatRoom(id, "车群", MessageParameters.Type.group));

		startActivity(intent);
	}

}
