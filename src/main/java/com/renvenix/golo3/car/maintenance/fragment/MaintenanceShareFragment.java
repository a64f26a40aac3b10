/*
 * Builds the publish page where a logged-in user writes a repair request: text, an optional voice
 * clip, up to maxPhotoCount photos, an attached report, a location and, depending on
 * AppConfig.appType, a service category or a car brand. onAttach, onCreate and onCreateView set up
 * the logic objects, the request model and the form, and onDetach unregisters listeners and frees
 * the player, bitmap loader and location manager. Child activities for photos, the image viewer,
 * reports, brands and address search reply through onActivityResult, which writes into both the
 * views and repairInfo. submitRequest validates the form, copies the remaining fields into
 * repairInfo and hands it to repairLogic, whose messages reach repairListener.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.UserGuideActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShared;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.activity.adapter.ListAdapterBase;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MyAmountGridView;
import com.renvenix.golo3.view.ShareRecordButton;
import com.renvenix.golo3.view.ShareRecordButton.RecordFinishedListener;
import com.renvenix.golo3.view.ZhinanView;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.selectimg.InterimSingleton;
import com.renvenix.golo3.view.selectimg.ScanImageViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 维修发布
 */
public class MaintenanceShareFragment extends ViewPagerFragment implements
		OnClickListener, OnLongClickListener, OnTouchListener,
		RecordFinishedListener {
	/**
	 * Host activity, cast in onAttach; attaching the fragment to any other activity type throws
	 * ClassCastException there.
	 */
	PublishSerActivity activity;
	private View rootView;
	EditText descriptionEdit;
	private ImageView addPhotoButton;
	LinearLayout photoContainer;
	private ImageView addReportButton;
	private ImageView reportDeleteButton;
	private TextView reportNameText;
	RelativeLayout wantToSayLayout;
	private ShareRecordButton recordButton;
	LinearLayout voiceResultLayout;
	Button cancelVoiceButton;
	ImageView playRecordImage;
	MyAmountGridView serviceGrid;
	LinearLayout hongbaoLayout;
	TextView hongbaoText;
	EditText hongbaoEdit;
	TextView addressText;
	private CheckBox locationCheckBox;

	private LinearLayout confHintLayout;
	private RelativeLayout carBrandLayout;
	TextView carBrandText;
	private TextView voiceTimeText;
	// 发布对象
	private MaintenanceShared maintenanceShared;
	/**
	 * Single request object filled step by step over the fragment's life; onAttach links
	 * maintenanceShared into it, and submitRequest reaches that object again through
	 * getMaintenanceShared to set the car number and range.
	 */
	RepairInfo repairInfo;
	AnimationDrawable playAnimation;
	// 发布（声音、文字）图片路径集合
	List<ImgThumbBean> selectedImages;
	/**
	 * Labels shown in the category grid, one per entry of categories and in the same order.
	 */
	List<EmergencyLabel> serviceItems;
	ShareServiceTypeAdapter serviceTypeAdapter;
	/**
	 * Key of the chosen category. initServiceTypes sets "1" by default, submitRequest forces "1"
	 * for app type "141", and submitRequest refuses to send while it is empty.
	 */
	String serviceType;
	private List<Category> categories;

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; the "141"
	 * report picker uses 0xff02 and the address search uses 100 instead of a named field.
	 */
	private final int photoRequestCode = 2;
	private final int reportRequestCode = 3;
	private final int brandRequestCode = 4;
	private final int viewerRequestCode = 5;
	RepairLogic repairLogic = null;
	private CarCord currentCar = null;
	/**
	 * Coordinates and address start empty and return to empty when the location box is unchecked;
	 * LmListener or the address search fills them, and submitRequest sends the coordinates as they
	 * are.
	 */
	String longitude = "";
	String latitude = "";
	String address = "";
	String cityCode;
	/**
	 * City name sent by submitRequest until a location result or address search replaces it.
	 */
	String cityName = "深圳";
	String brandName;
	String subBrandName;
	String autoId;
	String hongbaoHint;
	/**
	 * Upper bound the hongbaoEdit watcher enforces, and the value formatted into the hint text
	 * built in initViews.
	 */
	double hongbaoAmount = 0;
	// 声音录制路径
	String voicePath = null;

	/**
	 * Plays back the recorded clip; created in initViews, reset before each playback in playVoice,
	 * released and set to null in onDetach.
	 */
	MediaPlayer mediaPlayer;
	LocationManager locationManager;
	/**
	 * Thumbnail loader created in initViews and destroyed in onDetach.
	 */
	private FinalBitmap bitmapLoader;
	/**
	 * Pixel width and height of every thumbnail tile, read once from a dimension resource in
	 * onAttach.
	 */
	private int thumbSize;
	private Drawable defaultImage;
	/**
	 * Top and bottom padding applied to each category checkbox by ShareServiceTypeAdapter.
	 */
	private int checkPadding;
	// 上传照片最大数目
	int maxPhotoCount = 6;
	/**
	 * Report title taken from the arguments in onAttach; refreshViews shows it only when the host
	 * intent's action equals PublishSerActivity's class name.
	 */
	private String reportName = "";
	private ReportItem selectedReport;
	/**
	 * setUserVisibleHint clears this flag each time the page becomes visible while attached.
	 */
	boolean needsRefresh = false;
	/**
	 * Boxed so it stays null until setUserVisibleHint first runs; refreshViews compares it with
	 * Boolean.TRUE, so null counts as not visible.
	 */
	Boolean userVisible;
	private TextView reportTipText;
	/**
	 * Latest delete-report dialog; createConfirmDialog replaces it on each request.
	 */
	ConfirmDialog2 confirmDialog;
	OrderLogic orderLogic;

	/**
	 * Visible and attached pages refresh order data. Every other case, including visible but not
	 * yet attached, stops playback and resets the voice icon to its first frame, so audio does not
	 * keep playing on a hidden page.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		if (isVisibleToUser && isAdded()) {
			needsRefresh = false;
			if (orderLogic != null) {
				orderLogic.refreshData();
			}
		} else {
			// The player is null after onDetach has released it, so it is checked first.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			// The animation is reset only while it runs, which is only during playback.
			if (playAnimation != null && playAnimation.isRunning()) {
				playRecordImage.setImageResource(R.drawable.share_voice_0);
				updateAnimation(playAnimation, false, 0);
			}
		}
	}

	/**
	 * RepairLogic and OrderLogic come from ServiceLocator and are created and registered there
	 * when absent, so later lookups get the same instance. repairListener is already non-null here
	 * because field initializers run when the fragment is constructed.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (PublishSerActivity) activity;
		repairLogic = ServiceLocator.get(RepairLogic.class);
		if (null == repairLogic) {
			repairLogic = new RepairLogic(activity);
			ServiceLocator.register(repairLogic);
		}
		// Subscribes repairListener to repairLogic message codes 3, 25 and 35; onDetach removes it
		// again.
		repairLogic.addListener(repairListener, new int[] { 3, 25, 35 });
		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (null == orderLogic) {
			orderLogic = new OrderLogic(activity);
			ServiceLocator.register(orderLogic);
		}
		locationManager = new LocationManager();
		repairInfo = new RepairInfo();
		maintenanceShared = new MaintenanceShared();
		repairInfo.setMaintenanceShared(maintenanceShared);
		selectedImages = new ArrayList<ImgThumbBean>();
		hongbaoHint = getString(R.string.consult_hongbao_2);
		defaultImage = getResources().getDrawable(
				R.drawable.golo_other_default_image);
		// Dimensions are converted to whole pixels by the int cast, which truncates any fraction.
		thumbSize = (int) getResources().getDimension(R.dimen.dp_46);// 缩略图大小
		checkPadding = (int) getResources().getDimension(R.dimen.dp_8);
		// A report chosen before this page opened arrives in the arguments and goes into
		// repairInfo at once, so submitRequest sends it even if the user never touches the report
		// row.
		Bundle arguments = getArguments();
		if (arguments != null) {
			reportName = arguments.getString("report_name");
			repairInfo.setReport(reportName);
			repairInfo.setReport_url(arguments.getString("report_url"));
		}

	}

	/**
	 * locationManager already exists because onAttach runs before onCreate, so the location
	 * listener can be set here. orderLogic is subscribed with message code 3.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager.setLocationListener(new LmListener());
		orderLogic.addListener(repairListener,
				3);
	}

	/**
	 * initViews must run before refreshViews, which uses the grid and report views that initViews
	 * looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = loadView(R.layout.busi_publish_ser_layout, container, activity);
		initViews(rootView);
		refreshViews();
		return rootView;
	}

	/**
	 * A location is requested only for a logged-in user with the location box checked and an empty
	 * address label, so returning to the page keeps an address already shown or chosen. LmListener
	 * hides the loading view when the result arrives.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ServiceLocator.get(UserLogic.class).isLogin()
				&& locationCheckBox.isChecked()
				&& StringUtils.isEmpty(addressText.getText().toString())) {
			showLoadView(true, new String[] { getString(R.string.locating) });
			locationManager.requestLocation(activity);
		}
		// Paired with onPageEnd in onPause so statistics record how long the page was shown.
		StatService.onPageStart(getActivity(),
				MaintenanceShareFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(),
				MaintenanceShareFragment.class.getName());
	}

	/**
	 * 初始化视图
	 */
	private void initViews(View view) {

		// Movable floating guide button; from API 16 the guide opens with a scale-up animation
		// from the button's bounds, older releases start it plainly.
		final ZhinanView vZhinanView = (ZhinanView) view
				.findViewById(R.id.zhinan_rlt);
		vZhinanView.setMoveAble(true);
		vZhinanView.setOnFloatViewClickListener(new ZhinanView.FloatViewClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						UserGuideActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bundle = ActivityOptionsCompat
							.makeScaleUpAnimation(vZhinanView, 0, 0,
									vZhinanView.getWidth(),
									vZhinanView.getHeight()).toBundle();
					ActivityCompat.startActivity(getActivity(), intent, bundle);
				} else {
					startActivity(intent);
				}
			}
		});
		serviceGrid = (MyAmountGridView) view
				.findViewById(R.id.conf_gridView); // 咨询类型
		confHintLayout = (LinearLayout) view
				.findViewById(R.id.linear_conf_hint);
		carBrandLayout = (RelativeLayout) view
				.findViewById(R.id.layout_car_brand);
		carBrandText = (TextView) view.findViewById(R.id.txt_car_brand);
		reportTipText = (TextView) view.findViewById(R.id.report_tv);
		// The layout depends on AppConfig.appType: "121" shows the category grid and its hint,
		// "141" hides them, shows a car brand row and changes the report tip; any other value
		// keeps the layout's defaults.
		if (AppConfig.appType.equals("121")) {
			// 咨询
			serviceGrid.setVisibility(View.VISIBLE);
			confHintLayout.setVisibility(View.VISIBLE);
			carBrandLayout.setVisibility(View.GONE);
		} else if (AppConfig.appType.equals("141")) {
			reportTipText.setText(R.string.technician_add_report);
			serviceGrid.setVisibility(View.GONE);
			confHintLayout.setVisibility(View.GONE);
			carBrandLayout.setVisibility(View.VISIBLE);
			carBrandLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The brand activity is resolved by class name at runtime; the current
					// brandName is passed along, and the reply comes back in onActivityResult
					// under brandRequestCode.
					Intent intent = new Intent();
					intent.setClassName(AppConfig.packageName,
							AppConfig.getCarBrandActivityName());
					intent.putExtra("select_car", brandName);
					intent.putExtra("logo_src",
							Integer.valueOf(R.drawable.icon_logo_src));
					startActivityForResult(intent, brandRequestCode);
				}
			});
		}
		descriptionEdit = (EditText) view
				.findViewById(R.id.write_descrip_edt);
		addPhotoButton = (ImageView) view
				.findViewById(R.id.add_pci_front_btn);
		photoContainer = (LinearLayout) view
				.findViewById(R.id.group_get_pic_layout);
		addressText = (TextView) view
				.findViewById(R.id.txt_address);
		locationCheckBox = (CheckBox) view
				.findViewById(R.id.checkbox_show_location);
		// 勾选显示位置
		locationCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean checked) {
						// Checking requests a fresh fix, only when logged in. Unchecking wipes the
						// label, address and coordinates, so submitRequest sends empty strings for
						// them, while cityCode and cityName keep their last values.
						if (checked) {
							if (ServiceLocator.get(
									UserLogic.class).isLogin()) {
								showLoadView(true,
										new String[] { getString(R.string.locating) });
								locationManager.requestLocation(activity);
							}
						} else {
							addressText.setText("");
							latitude = "";
							longitude = "";
							address = "";
						}
					}
				});
		addReportButton = (ImageView) view.findViewById(R.id.add_report_btn);
		reportDeleteButton = (ImageView) view.findViewById(R.id.report_delete_iv);
		reportNameText = (TextView) view.findViewById(R.id.report_name);
		// The address row opens the address search through onClick, but only while the location
		// box is checked.
		view.findViewById(R.id.txt_address_point).setOnClickListener(this);

		hongbaoLayout = (LinearLayout) view
				.findViewById(R.id.hongbao_layout);
		hongbaoText = (TextView) view.findViewById(R.id.txt_hongbao);
		hongbaoEdit = (EditText) view.findViewById(R.id.et_hongbao);
		// The hint shows the formatted amount inside the format string, and buildHongbaoText
		// colours and enlarges that amount.
		hongbaoText.setText(buildHongbaoText(
				String.format(hongbaoHint,
						StringUtils.decimalFormat.format(hongbaoAmount)),
				StringUtils.decimalFormat.format(hongbaoAmount)));
		// The field starts disabled; the watcher below still bounds any text it receives.
		hongbaoEdit.setEnabled(false);
		hongbaoEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String money = hongbaoEdit.getText().toString();
				if (StringUtils.isEmpty(money)) {
					return;
				}
				// Text above hongbaoAmount is replaced by the formatted maximum with its last
				// character removed. Example: if the format gives "10.00", the field becomes
				// "10.0". setText triggers this watcher again, which compares the new text once
				// more.
				if (Double.valueOf(money) > hongbaoAmount) {
					hongbaoEdit.setText(StringUtils.decimalFormat
							.format(hongbaoAmount)
							.substring(
									0,
									StringUtils.decimalFormat
											.format(hongbaoAmount)
											.length() - 1));
				}
			}
		});
		// Photo, report and report-delete clicks go through onClick; a long press on the report
		// button goes through onLongClick and asks to delete the report.
		addPhotoButton.setOnClickListener(this);
		addReportButton.setOnClickListener(this);
		reportDeleteButton.setOnClickListener(this);
		addReportButton.setOnLongClickListener(this);
		bitmapLoader = new FinalBitmap(activity);

		// 说一说
		wantToSayLayout = (RelativeLayout) view
				.findViewById(R.id.want_to_say_rlt);
		// Touches on the talk area are handed to recordButton by onTouch, and the finished clip
		// comes back through onRecordFinished.
		wantToSayLayout.setOnTouchListener(this);
		voiceResultLayout = (LinearLayout) view
				.findViewById(R.id.share_voice_result);
		voiceResultLayout.setOnClickListener(this);
		cancelVoiceButton = (Button) view
				.findViewById(R.id.share_cancel_voice_view);
		cancelVoiceButton.setOnClickListener(this);
		recordButton = (ShareRecordButton) view
				.findViewById(R.id.share_btn_send_voice);
		recordButton.setOnFinishedShareRecordListener(this);
		voiceTimeText = (TextView) view
				.findViewById(R.id.share_compose_voice_time);
		playRecordImage = (ImageView) view
				.findViewById(R.id.share_btn_play_record);
		// One AnimationDrawable drives the playback icon; updateAnimation starts and stops it.
		playAnimation = (AnimationDrawable) this.getResources().getDrawable(
				R.drawable.voice_play_animation);
		// onCreateView can build the view again while the fragment stays attached, so a player
		// from the previous view is released before a new one is created.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		// When playback ends on its own, the icon returns to its first frame and the animation
		// stops.
		mediaPlayer
				.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playRecordImage.setImageResource(R.drawable.share_voice_0);
						updateAnimation(playAnimation, false, 0);
					}
				});
		// 游客
		if (!ServiceLocator.get(UserLogic.class).isLogin()) {
			// Guests get a hint overlay instead of the form: in experience mode it offers to leave
			// that mode, otherwise it offers login. onHintButtonClick matches the button text
			// against these same strings.
			if (AppConfig.isExperience()) {
				showHintView(false,
						new String[] { getString(R.string.experience_hint),
								getString(R.string.exit_expertence) });
			} else {
				showHintView(false,
						new String[] { getString(R.string.login_hint_tv_String),
								getString(R.string.maintenance_immediately_login) });
			}
		}
	}

	/**
	 * Fills the category grid for app type "121", refreshes order data only once the page has been
	 * reported visible, and shows the report from the arguments only when the host intent's action
	 * equals PublishSerActivity's class name.
	 */
	private void refreshViews() {
		if (AppConfig.appType.equals("121")) {
			initServiceTypes(serviceGrid);
		}
		if (Boolean.TRUE.equals(userVisible) && isAdded()) {
			orderLogic.refreshData();
		}
		if (activity.getIntent().getAction() != null
				&& activity.getIntent().getAction()
						.equals(PublishSerActivity.class.getName())) {
			if (repairInfo.getReport() != null) {
				addReportButton.setImageResource(R.drawable.file_thumb);
				reportDeleteButton.setVisibility(View.VISIBLE);
				reportNameText.setVisibility(View.VISIBLE);
				reportNameText.setText(reportName);
			}
		}
	}

	/**
	 * Builds three fixed categories and mirrors each into an EmergencyLabel for the grid. Grid
	 * position and category index match, so a click at position p maps back through
	 * categories.get(p) to its key.
	 */
	private void initServiceTypes(GridView vGridView) {
		serviceItems = new ArrayList<EmergencyLabel>();
		// A transparent selector hides the grid's own highlight; the adapter shows selection
		// through the checkbox state instead.
		serviceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		categories = new ArrayList<Category>();
		categories.add(new Category("2", "golo", 0, 0, 0, 0));
		categories.add(new Category("1", "汽车", 0, 0, 0, 0));
		categories.add(new Category("4", "询价", 0, 0, 0, 0));
		if (categories != null && categories.size() != 0) {
			for (int i = 0; i < categories.size(); i++) {
				EmergencyLabel label = new EmergencyLabel();
				label.setName(categories.get(i).getName());
				label.setKey(categories.get(i).getStrKey());
				serviceItems.add(label);
			}
			serviceTypeAdapter = new ShareServiceTypeAdapter(serviceItems,
					activity);
			serviceGrid.setAdapter(serviceTypeAdapter);
			serviceGrid
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The adapter redraws with the new checked cell, and serviceType takes
							// that category's key.
							serviceTypeAdapter.setSelectedIndex(position);
							serviceType = categories.get(position)
									.getStrKey();

						}
					});
			// 默认汽车
			serviceTypeAdapter.setSelectedIndex(1);
			// Position 1 holds the category with key "1", so the highlighted cell and serviceType
			// agree from the start.
			serviceType = "1";
		} else {
			serviceGrid.setVisibility(View.GONE);
		}

	}

	/**
	 * Colours the amount inside the hint with 0xFFFF8A00 at the size ScreenUtils.toPx returns for
	 * 16. The span starts one character before the amount, so that character is styled too.
	 * Example: with string "Tip $5" and hongbao "5", indexOf gives 5, so the span covers indices 4
	 * to 6, which is "$5".
	 */
	SpannableString buildHongbaoText(String string, String hongbao) {
		SpannableString spanString = new SpannableString(string);
		ColorStateList greenStateList = ColorStateList.valueOf(0xFFFF8A00);
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0,
				ScreenUtils.toPx(16), greenStateList, null);
		spanString.setSpan(textAppearanceSpan, string.indexOf(hongbao) - 1,
				string.indexOf(hongbao) + hongbao.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	@Override
	public void onClick(View view) {
		// The trace call comes first so every click is recorded before dispatch by view id.
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.share_voice_result: // 播放语音
			playVoice();
			break;
		case R.id.share_cancel_voice_view: // 取消录音
			// Cancelling restores the talk area and drops voicePath, so submitRequest no longer
			// attaches a clip or reads the duration label.
			wantToSayLayout.setVisibility(View.VISIBLE);
			voiceResultLayout.setVisibility(View.GONE);
			cancelVoiceButton.setVisibility(View.GONE);
			voicePath = null;
			mediaPlayer.stop();
			playRecordImage.setImageResource(R.drawable.share_voice_0);
			updateAnimation(playAnimation, false, 0);
			break;
		case R.id.add_pci_front_btn: // 添加图片
			// The fragment is passed so the picker's reply reaches this class's onActivityResult
			// under photoRequestCode, with maxPhotoCount passed as the limit.
			ImagePicker.selectImages(this, photoRequestCode, 2,
					maxPhotoCount);
			break;
		case R.id.add_report_btn: // 添加报告
			// The report picker depends on app type: "141" opens an activity by class name and
			// replies under 0xff02; every other type opens MyReportActivity with action GET_REPORT
			// and replies under reportRequestCode.
			if ("141".equals(AppConfig.appType)) {
				Intent intent = new Intent();
				intent.setClassName(AppConfig.packageName,
						AppConfig.getReportActivityName());
				intent.putExtra("select_report", "select_report");
				startActivityForResult(intent, 0xff02);

			} else {
				Intent intentRep = new Intent(activity, MyReportActivity.class);
				intentRep.setAction("GET_REPORT");
				startActivityForResult(intentRep, reportRequestCode);
			}

			break;
		case R.id.report_delete_iv:
			confirmDeleteReport();
			break;

		case R.id.txt_address_point:
			// The address search opens only while the location box is checked, and its reply
			// arrives under request code 100.
			if (locationCheckBox.isChecked()) {
				Intent intentLoc = new Intent(activity,
						LocationSearchActivity.class);
				intentLoc.putExtra("type", "3");// 详细地址
				startActivityForResult(intentLoc, 100);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A dialog still showing is dismissed before a new one is built, so a repeated call does not
	 * leave the old one on screen; confirmDeleteReport attaches the callback afterwards.
	 */
	final void createConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new ConfirmDialog2(activity, null,
				getString(R.string.dialog_ask_del), getString(R.string.gre_cancel),
				getString(R.string.confirm));
	}

	/**
	 * Removes repairListener from both shared logic objects, which outlive this fragment, and
	 * frees the bitmap loader, location manager and player. playAnimation is stopped and set to
	 * null only when it is running at this point.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (repairLogic != null) {
			repairLogic.removeListener(repairListener);
		}
		bitmapLoader.destroy();
		if (locationManager != null) {
			locationManager.destroy();
			locationManager = null;
		}
		if (playAnimation.isRunning()) {
			playAnimation.stop();
			playAnimation = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (orderLogic != null) {
			orderLogic.removeListener(repairListener);
			orderLogic.release();
		}
	}

	/**
	 * Only RESULT_OK replies are handled; a cancelled picker leaves the form unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case photoRequestCode:// 维修图片
				// The fixed add button is hidden because showPhotoThumbs draws its own add tile
				// whenever fewer than maxPhotoCount photos are held.
				addPhotoButton.setVisibility(View.GONE);
				handleSelectedPhotos(data);
				break;
			case viewerRequestCode:
				// The viewer returns the list left after its deletions, and it replaces the
				// current selection entirely.
				selectedImages = (ArrayList<ImgThumbBean>) data
						.getSerializableExtra("paths");
				showPhotoThumbs(selectedImages);
				break;
			case reportRequestCode: // 故障报告
				ReportItem report = (ReportItem) data
						.getSerializableExtra("REPORT");
				addReportButton.setImageResource(R.drawable.file_thumb);
				reportDeleteButton.setVisibility(View.VISIBLE);
				reportNameText.setVisibility(View.VISIBLE);
				// The report title and URL go into repairInfo, and the title is also the visible
				// label.
				repairInfo.setReport(report.getCar_num_theme());
				repairInfo.setReport_url(report.getUrl());
				reportNameText.setText(report.getCar_num_theme());
				break;
			case brandRequestCode:
				// Each extra is copied only when present, so a reply without sub_name keeps the
				// previous subBrandName. The label prefers the sub-brand and falls back to the
				// brand.
				if (data.hasExtra("brand")) {
					brandName = data.getStringExtra("brand");
				}
				if (data.hasExtra("auto_id")) {
					autoId = data.getStringExtra("auto_id");
				}

				if (data.hasExtra("sub_name")) {
					subBrandName = data.getStringExtra("sub_name");
				}
				if (!StringUtils.isEmpty(subBrandName)) {
					carBrandText.setText(subBrandName);
				} else {
					carBrandText.setText(brandName);
				}

				break;
			// The search result overwrites address, coordinates, city code and city name,
			// replacing anything LmListener filled earlier.
			case 100:
				LocationResult result = (LocationResult) data
						.getSerializableExtra("result");
				address = result.getAddress();
				LcLatlng lcLatlng = result.getLclatlng();
				longitude = String.valueOf(lcLatlng.getLongitude());
				latitude = String.valueOf(lcLatlng.getLatitude());
				cityCode = result.getCityCode();
				cityName = result.getCityName();
				addressText.setText(address);
				break;
			// Same handling as reportRequestCode, except that the chosen item is also kept in
			// selectedReport.
			case 0xff02:
				selectedReport = (ReportItem) data
						.getSerializableExtra("REPORT");
				addReportButton.setImageResource(R.drawable.file_thumb);
				reportDeleteButton.setVisibility(View.VISIBLE);
				reportNameText.setVisibility(View.VISIBLE);
				repairInfo.setReport(selectedReport.getCar_num_theme());
				repairInfo.setReport_url(selectedReport.getUrl());
				reportNameText.setText(selectedReport.getCar_num_theme());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @param data
	 *            图片
	 */
	private void handleSelectedPhotos(Intent data) {
		ArrayList<ImgThumbBean> photoPaths = (ArrayList<ImgThumbBean>) data
				.getSerializableExtra("paths");
		if (selectedImages != null) {
			// The picker returns under photoRequestCode; the image viewer opened by a long press
			// returns under viewerRequestCode. A batch smaller than maxPhotoCount is
			// appended to the current list. A batch of maxPhotoCount or more, or a null one,
			// replaces it. Example: 4 held plus 4 picked gives 8, and showPhotoThumbs keeps the
			// first 6.
			if (photoPaths != null && photoPaths.size() < maxPhotoCount) {
				selectedImages.addAll(photoPaths);
			} else {
				selectedImages = photoPaths;
			}
			showPhotoThumbs(selectedImages);
		} else {
			// selectedImages is null after a viewer reply without paths; the picked batch then
			// becomes the whole list.
			selectedImages = photoPaths;
			showPhotoThumbs(selectedImages);
		}
	}

	/**
	 * Rebuilds photoContainer from scratch on every call. A null or empty list shows a single add
	 * tile and leaves selectedImages as it was; maxPhotoCount or more shows exactly maxPhotoCount
	 * thumbnails and no add tile; anything in between shows every thumbnail plus a trailing add
	 * tile. In both non-empty cases the list shown becomes selectedImages, and each thumbnail gets
	 * a delete badge and a long press that opens the viewer.
	 */
	private void showPhotoThumbs(final List<ImgThumbBean> photoPaths) {
		photoContainer.removeAllViews();
		if (photoPaths == null || photoPaths.size() <= 0) {
			// 1*
			RelativeLayout imagelayout = new RelativeLayout(activity);
			// -2 is WRAP_CONTENT, so each cell wraps its fixed-size thumbnail.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-2, -2);
			RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(
					thumbSize, thumbSize);
			final ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(view_params);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.add_bg);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ImagePicker.selectImages(MaintenanceShareFragment.this,
							photoRequestCode, 2, maxPhotoCount);
				}

			});
			imagelayout.addView(imageView);
			imagelayout.setLayoutParams(params);
			photoContainer.addView(imagelayout);

		} else if (photoPaths.size() >= maxPhotoCount) {
			// 6*
			final List<ImgThumbBean> limitPhotoPaths = photoPaths.subList(0,
					maxPhotoCount);
			// subList returns a view backed by photoPaths, so deleting from it also deletes from
			// the backing list. Example: 8 entries become a view of indices 0 to 5, and deleting
			// the badge tagged 2 redraws 5 thumbnails plus an add tile.
			selectedImages = limitPhotoPaths;
			for (int i = 0; i < maxPhotoCount; i++) {
				RelativeLayout imagelayout = new RelativeLayout(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						-2, -2);
				RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(
						thumbSize, thumbSize);
				final ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(view_params);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				// Ids start at 1 so each one is nonzero and the delete badge can align to it; the
				// tag holds the 0-based list index that both click handlers read.
				imageView.setId(i + 1);
				imageView.setTag(i);

				imageView
						.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// 图片长按后能放大查看,再删除
								int tag = (Integer) v.getTag();
								Intent img_intent = new Intent(activity,
										ScanImageViewActivity.class);
								// The viewer receives one placeholder drawable id per image and
								// the start position, while the image list itself goes through
								// InterimSingleton instead of the intent.
								int[] imgids = new int[limitPhotoPaths.size()];
								for (int i = 0; i < imgids.length; i++) {
									imgids[i] = R.drawable.loading_pic;
								}
								img_intent.putExtra("startPos", tag);
								img_intent.putExtra("list", imgids);
								img_intent.putExtra("isDelete", true); // 需要删除
								InterimSingleton.getInstance()
										.setSelectedImages(limitPhotoPaths);
								startActivityForResult(img_intent,
										viewerRequestCode);
								return true;
							}

						});
				ImageView deleteView = new ImageView(activity);
				RelativeLayout.LayoutParams delete_params = new RelativeLayout.LayoutParams(
						-2, -2);
				delete_params.addRule(RelativeLayout.ALIGN_RIGHT,
						imageView.getId());
				deleteView.setLayoutParams(delete_params);
				deleteView.setImageResource(R.drawable.img_delete);
				deleteView.setTag(i);
				deleteView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 删除上传的图片
						int tag = (Integer) v.getTag();
						// tag is an int, so remove(int) deletes by index rather than by object;
						// the list is then redrawn one shorter.
						limitPhotoPaths.remove(tag);
						showPhotoThumbs(limitPhotoPaths);
					}
				});

				// defaultImage is passed as both the loading image and the failure image.
				bitmapLoader.display(imageView, photoPaths.get(i)
						.getImgthumb(), defaultImage, defaultImage);
				imagelayout.addView(imageView);
				imagelayout.addView(deleteView);
				imagelayout.setLayoutParams(params);
				photoContainer.addView(imagelayout);
			}

		} else {
			// 2* 3* 4* 5*
			int size = photoPaths.size();
			// Between one and maxPhotoCount minus one images: the list is kept as is, and the
			// trailing add tile lets the user pick more.
			selectedImages = photoPaths;
			for (int i = 0; i < size; i++) {
				RelativeLayout imagelayout = new RelativeLayout(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						-2, -2);
				RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(
						thumbSize, thumbSize);
				final ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(view_params);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setId(i + 1);
				imageView.setTag(i);
				imageView
						.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// 图片长按后能放大查看,再删除
								int tag = (Integer) v.getTag();

								Intent img_intent = new Intent(activity,
										ScanImageViewActivity.class);
								int[] imgids = new int[photoPaths.size()];
								for (int i = 0; i < imgids.length; i++) {
									imgids[i] = R.drawable.loading_pic;
								}
								img_intent.putExtra("startPos", tag);
								img_intent.putExtra("list", imgids);
								img_intent.putExtra("isDelete", true); // 需要删除
								InterimSingleton.getInstance()
										.setSelectedImages(photoPaths);
								startActivityForResult(img_intent,
										viewerRequestCode);
								return true;
							}

						});
				ImageView deleteView = new ImageView(activity);
				RelativeLayout.LayoutParams delete_params = new RelativeLayout.LayoutParams(
						-2, -2);
				delete_params.addRule(RelativeLayout.ALIGN_RIGHT,
						imageView.getId());
				deleteView.setLayoutParams(delete_params);
				deleteView.setImageResource(R.drawable.img_delete);
				deleteView.setTag(i);
				deleteView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 删除上传的图片
						int tag = (Integer) v.getTag();
						// Deletes by index, as in the branch above, and redraws; removing the last
						// image leads to the empty layout with a single add tile.
						photoPaths.remove(tag);
						showPhotoThumbs(photoPaths);
					}
				});
				bitmapLoader.display(imageView, photoPaths.get(i)
						.getImgthumb(), defaultImage, defaultImage);
				imagelayout.addView(imageView);
				imagelayout.addView(deleteView);
				imagelayout.setLayoutParams(params);
				photoContainer.addView(imagelayout);
			}

			// The trailing add tile opens the picker again with the same request code and limit.
			RelativeLayout imagelayout = new RelativeLayout(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-2, -2);
			RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(
					thumbSize, thumbSize);
			final ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(view_params);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.add_bg);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ImagePicker.selectImages(MaintenanceShareFragment.this,
							photoRequestCode, 2, maxPhotoCount);
				}

			});
			imagelayout.addView(imageView);
			imagelayout.setLayoutParams(params);
			photoContainer.addView(imagelayout);

		}
	}

	/**
	 * Does nothing for a guest. Each failed check shows a toast and returns before anything is
	 * sent, but fields already set on repairInfo stay there for the next attempt. Checks run in
	 * this order: car or brand by app type, then text or voice, then serviceType.
	 */
	final void submitRequest() {

		if (ServiceLocator.get(UserLogic.class)
				.isLogin()) {

			// For "121" the current car is required; its id, series, sub type, year, displacement,
			// logo and serial number go into repairInfo, and LinkedHashMap keeps the car_info keys
			// in insertion order.
			if (AppConfig.appType.equals("121")) {
				// 车辆检查
				currentCar = ServiceLocator.get(
						VehicleLogic.class).getCurrentCar(); // 获取当前车辆
				if (currentCar == null) {
					Toast.makeText(activity,
							getString(R.string.maintenance_no_car),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					repairInfo.getMaintenanceShared().setCar_no(
							currentCar.getMine_car_id());
				}
				LinkedHashMap<String, String> car_info = new LinkedHashMap<String, String>();
				car_info.put("brand", currentCar.getCar_series_name());
				car_info.put("model", currentCar
						.getCar_sub_type_name());
				car_info.put("year", currentCar
						.getCar_producing_year());
				car_info.put("discharge", currentCar
						.getCar_displacement());
				repairInfo.setCar_info(car_info);
				repairInfo.setCar_logo(currentCar.getLogo_url());
				// is_checked is 0 when NetworkUtils judges the car's serial number invalid and 1
				// otherwise.
				if (NetworkUtils.isInvalidSerialNo(currentCar.getSerial_no())) {
					repairInfo.setIs_checked(0);
				} else {
					repairInfo.setIs_checked(1);
				}
				if (!StringUtils.isEmpty(currentCar
						.getCar_series_id())) {
					repairInfo.setCar_brand_id(currentCar
							.getCar_series_id());
				} else {
					// "1" is sent as the brand id when the car has no series id.
					repairInfo.setCar_brand_id("1");
				}
				repairInfo.setSerial_no(currentCar
						.getSerial_no());
			} else if (AppConfig.appType.equals("141")) {
				// For "141" serviceType is forced to "1" so the later check passes, the brand
				// picked in the brand activity is required, and the user's first serial number is
				// sent when one exists.
				serviceType = "1";
				repairInfo.setpFlag("1");
				if (StringUtils.isEmpty(autoId)) {
					Toast.makeText(activity,
							getString(R.string.car_pl_brand), Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					repairInfo.setCar_brand_id(autoId);
				}
				String[] serials = RemoteDiagHelper
						.getSerialNumbers(getActivity(), AppConfig.getUserId());
				if (serials != null && serials.length > 0) {
					repairInfo.setSerial_no(serials[0]);
				}

			}

			String shareString = descriptionEdit.getText().toString().trim();
			// Either trimmed text or a recorded clip is required; text made only of whitespace
			// counts as empty.
			if (StringUtils.isEmpty(shareString) && voicePath == null) {
				Toast.makeText(activity,
						getString(R.string.maintenance_input_or_say_something),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// address is read again from the label, so whatever LmListener or the address search
			// wrote is what gets sent.
			address = addressText.getText().toString();
			if (StringUtils.isEmpty(serviceType)) {
				Toast.makeText(activity,
						getString(R.string.maintenance_choose_service_type),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				repairInfo.setConsult_type(serviceType);
				// 设置位置信息
				repairInfo.setLatitude(latitude);
				// Coordinates are sent whether or not the box is checked (empty strings after
				// unchecking); place is set only while it is checked.
				repairInfo.setLongitude(longitude);
				if (locationCheckBox.isChecked()) {
					repairInfo.setPlace(address);
				}
				repairInfo.setCityNo(cityCode);
				repairInfo.setCity(cityName);

				// 设置文本、多媒体
				repairInfo.setContent(shareString);
				if (voicePath != null) { // 语音
					repairInfo.setVoiceFile(new File(voicePath));
					String voiceTime = voiceTimeText.getText().toString();
					// The voice length is the label text up to the first double quote, which
					// onRecordFinished appended. Example: a label of 12 followed by a double quote
					// gives "12".
					repairInfo.setVoiceLong(voiceTime.substring(0,
							voiceTime.indexOf("\"")));
				}
				// 图片
				if (selectedImages.size() > 0) {
					List<List<String>> imgs_temp = new ArrayList<List<String>>();
					for (int i = 0; i < selectedImages.size(); i++) {
						if (selectedImages.get(i) != null) {
							if (selectedImages.size() == 1) {
								Drawable bd = BitmapDrawable
										.createFromPath(selectedImages.get(i)
												.getImgthumb());
								repairInfo.setImgWidth(bd.getMinimumWidth());
								repairInfo.setImgHeight(bd.getMinimumHeight());
							}
							List<String> imgs = new ArrayList<String>();
							imgs.add(selectedImages.get(i).getImg());
							imgs_temp.add(imgs);
						}
					}
					repairInfo.setImage(imgs_temp);
				}
				// 设置放出范围信息
				repairInfo.setIs_oversea("0");
				// 默认范围
				repairInfo.getMaintenanceShared().getRange()
						.setType(1);
				// The range is always sent as type 1 with an empty value.
				repairInfo.getMaintenanceShared().getRange()
						.setValue("");
				// A typed reward is parsed and reformatted through decimalFormat before it is
				// stored.
				if (!StringUtils.isEmpty(hongbaoEdit.getText().toString())) {
					repairInfo.setReward(StringUtils.decimalFormat
							.format(Double.parseDouble(hongbaoEdit.getText().toString())));
				}

				LoadingDialog.show(activity, R.string.string_sending);
				// The request goes to repairLogic, whose registered listeners include
				// repairListener.
				repairLogic.requestRepairDetail(repairInfo, shareString, "12");
			}
		}
	}

	/**
	 * Description: 开启或停止语音播放动画
	 * 
	 * @param animation
	 *            AnimationDrawable
	 * @param play
	 *            boolean
	 * @param index
	 *            停止或重启时显示的帧
	 */
	private void updateAnimation(AnimationDrawable animation, boolean play,
			int index) {
		// Playing restarts from frame index when already running, because start does nothing on a
		// running AnimationDrawable; stopping always shows frame index afterwards. A null
		// animation, as after onDetach, is ignored.
		if (animation != null) {
			if (play) {
				if (animation.isRunning()) {
					animation.stop();
					animation.selectDrawable(index);
				}
				animation.start();
			} else {
				animation.stop();
				animation.selectDrawable(index);
			}
		}
	}

	/**
	 * reset before setDataSource lets the same player replay a clip or switch to a new one.
	 * prepare runs synchronously, and any failure only prints a stack trace and leaves the icon as
	 * it was, since the icon changes only after start succeeds.
	 */
	public void playVoice() {
		if (voicePath != null) {
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(voicePath);
				mediaPlayer.prepare();
				mediaPlayer.start();
				playRecordImage.setImageDrawable(playAnimation);
				updateAnimation(playAnimation, true, 0);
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for the talk area consumes the whole gesture so recordButton sees every
		// event; other views get false and handle the touch themselves.
		NBSEventTrace.onTouchEvent(v, event);
		switch (v.getId()) {
		case R.id.want_to_say_rlt: // 语音
			recordButton.handleTouch(event);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onRecordFinished(String filePath, String voiceTime) {
		// Swaps the talk area for the result row and appends a double quote to the duration, which
		// submitRequest later strips when reading the length.
		wantToSayLayout.setVisibility(View.GONE);
		voiceResultLayout.setVisibility(View.VISIBLE);
		cancelVoiceButton.setVisibility(View.VISIBLE);
		voiceTimeText.setText(voiceTime + "\"");
		voicePath = filePath;
	}

	/**
	 * 游客登录
	 */
	@Override
	protected void onHintButtonClick(TextView tvTextView) {
		// The action is chosen by comparing the button's text with the two strings initViews put
		// on the hint view. Leaving experience mode starts the launch activity by class name and
		// then finishes the current activity through AppManager.
		String login = tvTextView.getText().toString();
		if (getString(R.string.maintenance_immediately_login).equals(login)) {
			activity.showActivity(getActivity(),LoginActivity.class);
		} else if (getString(R.string.exit_expertence).equals(login)) {
			AppConfig.setExperience(false);
			Intent intent = new Intent();
			intent.setClassName(AppConfig.packageName,
					AppConfig.getLaunchActivityName());
			startActivity(intent);
			(AppManager.getInstance()).finishActivity(getActivity());
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Always returns true, so the long press is consumed and no click follows it.
		switch (view.getId()) {
		case R.id.add_report_btn:
			confirmDeleteReport();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Clears both report fields and restores the add icon; because confirmDeleteReport checks the
	 * URL, a later long press asks nothing.
	 */
	final void clearReport() {
		repairInfo.setReport_url(null);
		repairInfo.setReport(null);
		reportDeleteButton.setVisibility(View.GONE);
		reportNameText.setVisibility(View.GONE);
		addReportButton.setImageResource(R.drawable.add_bg);
	}

	/**
	 * The dialog is built only when a report URL is set; confirming clears the report, and
	 * cancelling only closes the dialog.
	 */
	private void confirmDeleteReport() {
		if (repairInfo.getReport_url() != null) {
			createConfirmDialog();
			confirmDialog
					.setCallback(new ConfirmDialog2.Callback() {

						@Override
						public void onClickPositiveButton(View vEnterView,
								Dialog vDialog) {
							vDialog.dismiss();
							clearReport();
						}

						@Override
						public void onClickNegativeButton(View vCancelView,
								Dialog vDialog) {
							vDialog.dismiss();
						}
					});
		}
	}

	/**
	 * 咨询（服务）类型
	 */
	class ShareServiceTypeAdapter extends ListAdapterBase {
		/**
		 * Same list the adapter was given, kept here so getView can read the label at each
		 * position.
		 */
		private List<EmergencyLabel> items;

		/**
		 * -1 means no cell is checked until setSelectedIndex is called.
		 */
		private int selectedIndex = -1;

		public ShareServiceTypeAdapter(List<EmergencyLabel> items, Context pContext) {
			super(items, pContext);
			this.items = items;
		}

		/**
		 * notifyDataSetChanged makes the grid call getView again, so the new selection is drawn at
		 * once.
		 */
		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh cell is inflated for each position, and the selected position is drawn
			// checked in the green text colour while every other one is drawn unchecked in gray.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.emy_conf_gridview_item, null);
			CheckBox childBox = (CheckBox) view.findViewById(R.id.childBox);
			TextView noBox = (TextView) view.findViewById(R.id.server_item);
			noBox.setVisibility(View.GONE);
			childBox.setBackgroundResource(R.drawable.orange_selector);
			childBox.setPadding(0, checkPadding, 0, checkPadding);
			childBox.setText(items.get(position).getLabel());
			if (position == selectedIndex) {
				childBox.setChecked(true);
				childBox.setTextColor(getResources().getColor(
						R.color.green_text_color));
			} else {
				childBox.setChecked(false);
				childBox.setTextColor(getResources().getColor(
						R.color.gray_text_color));
			}
			return view;
		}

	}

	/**
	 * Created when the fragment is constructed, before onAttach subscribes it to repairLogic and
	 * onCreate subscribes it to orderLogic; it is given this fragment.
	 */
	private final MessageListener repairListener = new MaintenanceShareListener(
			this);

	/**
	 * Receives results for location requests made in onResume and by the location checkbox.
	 */
	private class LmListener implements
			LocationManager.OnLocationListener {

		@Override
		public void locationCompletion(int successCode,
				LocationResult locationResult) {
			// The loading view is hidden first for every result code. A result is applied only
			// while the address label is empty, so an address already shown or chosen is kept.
			dismissLoadView();
			if (StringUtils.isEmpty(addressText.getText().toString())) {
				switch (successCode) {
				// Codes 0 and 63 are handled as success and 64 and 65 as failure, which only sets
				// a hint; any other code changes nothing.
				case 0:
				case 63:
					// 定位成功
					address = "";
					// The label shows the detailAddress text while address is cleared, so
					// submitRequest later reads the label back into address.
					String location = detailAddress(locationResult);
					longitude = String.valueOf(locationResult.getLclatlng()
							.getLongitude());
					latitude = String.valueOf(locationResult.getLclatlng()
							.getLatitude());
					cityName = locationResult.getCityName();
					cityCode = locationResult.getCityCode();
					addressText.setText(location);
					break;
				case 64:
				case 65:
					// 定位失败
					addressText.setHint(R.string.can_not_get_local);
					break;
				default:
					break;
				}
			}

		}

		/**
		 * 详细地址（到楼层）：省+市+区/县+详细地址
		 */
		private String detailAddress(LocationResult locationResult) {
			// Trims the street text so it starts at the province name, then at the city name, then
			// at the district name, each step applied only when that name occurs. Example: with
			// province P, city C and district D, the street "Country P C D Road 1" becomes "P C D
			// Road 1". An empty street gives an empty string.
			String province = locationResult.getProvince();
			String city = locationResult.getCityName();
			String dist = locationResult.getDistrictName();
			String street = locationResult.getAddress();
			StringBuilder stringBuilder = new StringBuilder();
			if (!StringUtils.isEmpty(street)) {
				if (street.contains(province)) {
					street = street.substring(street.indexOf(province));
				}

				if (street.contains(city)) {
					street = street.substring(street.indexOf(city));
				}

				if (street.contains(dist)) {
					street = street.substring(street.indexOf(dist));
				}
				stringBuilder.append(street);
			}
			return stringBuilder.toString();
		}
	}
}
