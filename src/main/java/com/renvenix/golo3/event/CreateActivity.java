/*
 * Builds an EventInfo from a form and sends it to ActivityLogic, either as a new event or as an
 * update of an existing one. Intent extras choose the mode. An EventInfo extra means edit mode,
 * which prefills the form and images; otherwise a blank EventInfo is created, optionally tied to a
 * group. Date, period, location, car, cover and image pickers write straight into eventInfo
 * through dialog callbacks or onActivityResult, while imagePaths, coverUrl and imageGroups
 * together track the pictures. submit checks the fields in a fixed order, merges the cover and
 * images into groups and calls ActivityLogic, and the registered listener closes the screen when
 * the reply carries error code 0.
 */
package com.renvenix.golo3.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.CreateImageAdapter;
import com.renvenix.golo3.event.adapter.SellerTagAdapter;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.activity.MuliteSeleteCarActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MyShareGridView;
import com.renvenix.golo3.view.PeriodPickerDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 创建活动
 */
@SuppressLint("NewApi")
public class CreateActivity extends BaseActivity implements CreateImageAdapter.OnImageActionListener{

	/**
	 * needCarYesView and needCarNoView act as a two-button toggle painted by setToggleState, and
	 * inputNumView shows the current description length written by ContentWatcher.
	 */
	private TextView startDateView,endDateView,periodView,locationView,needCarYesView,needCarNoView,inputNumView;
	/**
	 * Shows imagePaths through imageAdapter, which calls back onImageAdd and onImageDelete on this
	 * activity.
	 */
	private MyShareGridView imageGridView;
	private CreateImageAdapter imageAdapter;
	/** 活动信息 */
	EventInfo eventInfo;
	/** 地理位置服务 */
	LocationManager locationManager;
	/**
	 * Request code for LocationSearchActivity; its result updates the address and the destination
	 * coordinates in onActivityResult.
	 */
	public final int REQUEST_LOCATION = 18;
	/**
	 * Non-cover image paths shown in the grid; the literal entry "add" is the add tile and is
	 * removed before images are merged in submit.
	 */
	private List<String> imagePaths;
	/** 图片操作 */
	private FinalBitmap bitmapLoader;
	/** 业务逻辑层 */
	private ActivityLogic activityLogic;
	/** 是否编辑 */
	private boolean isEditMode = false;
	/** 剩余多少张图片可选 */
	private int remainingImageCount = 3;


	/**
	 * Display options must exist before initViews, because edit mode reaches showCover, which
	 * passes them to bitmapLoader; loadIntentData must run first because initViews and
	 * bindListeners read the mode, imagePaths and eventInfo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		displayOptions.setLoadfailDrawable(this.resources.getDrawable(R.drawable.square_default_head));
		displayOptions.setLoadingDrawable(this.resources.getDrawable(R.drawable.square_default_head));
		loadIntentData();
		initViews();
		bindListeners();
	}

	/**
	 * Read from the "action_key" extra; the values "seller_business_create" and
	 * "seller_business_updata" switch on the seller tag grid and the fixed gid, type and open
	 * range in submit.
	 */
	String action = null;
	private GroupEntity group;
	// 编辑模式传递过来的eventinfo,创建模式下新建
	public static String EXTRA_EVENT_INFO = "eventInfo";

	/**
	 * Picks the mode. With an EventInfo extra, the first URL of image group 0 becomes coverUrl and
	 * the first URL of each later group goes into imagePaths. Example: three groups give a cover
	 * plus two paths, remainingImageCount drops from 3 to 1, and the add tile is appended because
	 * 3 is less than 4.
	 */
	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		if(getIntent().hasExtra("action_key")){
			action = getIntent().getStringExtra("action_key");
		}

		if (getIntent().hasExtra(EXTRA_EVENT_INFO)) {
			eventInfo = (EventInfo) getIntent().getSerializableExtra(EXTRA_EVENT_INFO);
			isEditMode = true;
			// 构造已经存在的图片地址，解析活动信息中的图片地址集合
			imagePaths = new ArrayList<String>();
			imageGroups = eventInfo.getImages();
			if(imageGroups!=null){
				if (imageGroups.size() > 1) {
					// Each group after the cover uses one of the three non-cover slots that the
					// picker may still fill.
					remainingImageCount = remainingImageCount - (imageGroups.size() - 1);
				}

				for (int i = 0; i < imageGroups.size(); i++) {
					if (i == 0) {
						coverUrl = imageGroups.get(0).get(0);
					} else {
						List<String> s = imageGroups.get(i);
						imagePaths.add(s.get(0));
					}
				}
				// The add tile appears only while there are fewer than three non-cover images,
				// that is, fewer than four groups in all.
				if (eventInfo.getImages().size() < 4) {
					imagePaths.add("add");
				}
			}else{
				imagePaths.add("add");
			}

			
		}
		else if("seller_business_create".equals(action)){
			isEditMode = false;
			eventInfo = new EventInfo();
			imagePaths = new ArrayList<String>();
			imagePaths.add("add");
		}else{
			// The group extra may be absent, so group can stay null; initViews and submit both
			// check it before use.
			group = (GroupEntity) getIntent().getSerializableExtra("group");
			isEditMode = false;
			eventInfo = new EventInfo();
			imagePaths = new ArrayList<String>();
			imagePaths.add("add");
		}
		// Both the loader and the logic instance are created in every mode; onDestroy releases
		// them.
		bitmapLoader = new FinalBitmap(this);
		activityLogic = ActivityLogic.getInstance(this);
		// 在创建模式下，我们需要知道当前人所在的位置信息
		locationManager = new LocationManager();
	}


	private EditText titleEdit, contentEdit, limitMembersEdit;

	/*** 时政商品标签 */
	private GridView sellerTagGrid;
	private SellerTagAdapter sellerTagAdapter;
	/**
	 * The title bar's right icon goes to rightClick, which submits. Adapter data is set here
	 * before fillEventForEdit runs.
	 */
	private void initViews() {
		initView(R.string.create_event, R.layout.event_create_layout, new int[] { R.drawable.titlebar_sure_icon });
		titleEdit = (EditText) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.event_content); // 描述
		limitMembersEdit = (EditText) findViewById(R.id.limit_members); // 人数
		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		periodView = (TextView) findViewById(R.id.event_period);
		locationView = (TextView) findViewById(R.id.event_location);
		imageGridView = (MyShareGridView) findViewById(R.id.create_gridview);
		needCarYesView = (TextView) findViewById(R.id.need_car_yes);
		needCarNoView = (TextView) findViewById(R.id.need_car_no);
		inputNumView = (TextView) findViewById(R.id.input_num);
		coverAddView = (ImageView) findViewById(R.id.img_cover_add);
		picLayout = (LinearLayout) findViewById(R.id.group_get_pic_layout);

		imageAdapter = new CreateImageAdapter(this, this, bitmapLoader);
		imageGridView.setAdapter(imageAdapter);
		imageAdapter.setData(imagePaths);

		contentEdit.addTextChangedListener(new ContentWatcher());
		limitMembersEdit.addTextChangedListener(new LimitMembersWatcher());
		
		/*筛选时政tag*/
		if(AppConfig.appType.equals(AppConfig.sellerAppType)){
			// For the seller app, the separator line is hidden only when there is no group id, but
			// the car layout is hidden in every case just below.
			if(group==null||group.getGroup_id()==null){
				findViewById(R.id.seller_line_hide).setVisibility(View.GONE);
				findViewById(R.id.seller_have_car_lyout).setVisibility(View.GONE);
			}
			findViewById(R.id.seller_have_car_lyout).setVisibility(View.GONE);//时政活动不需要车辆信息
			
			//筛选活动类型 
			if("seller_business_create".equals(action)){
				// Only creating a seller business event shows the tag grid here; the seller update
				// flow turns it on from fillEventForEdit.
				initSellerTags();
			}
		}
		
		shareCarLayout = (RelativeLayout) findViewById(R.id.share_car_layout);
		shareCarNoView = (TextView) findViewById(R.id.share_car_no);

		// fillEventForEdit hides shareCarLayout, so it has to run after that view is looked up
		// above.
		if (isEditMode) {
			// 编辑模式下需要设置编辑器为已填充状态
			fillEventForEdit();
		}
	}
	
	/**
	 * Makes the tag section visible and fills its grid from the string resource ids in
	 * buildSellerTagList.
	 */
	private void initSellerTags() {
		findViewById(R.id.seller_event_tag).setVisibility(View.VISIBLE);
		sellerTagGrid = (GridView) findViewById(R.id.seller_rg_event_tag);
		sellerTagAdapter = new SellerTagAdapter(context,buildSellerTagList());
		sellerTagGrid.setAdapter(sellerTagAdapter);
		sellerTagGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	/**
	 * Returns six string resource ids in display order; saveSellerTagLabel reads the chosen one
	 * back as a resource id.
	 */
	private ArrayList<Integer> buildSellerTagList() {
		ArrayList<Integer> sellerTags = new ArrayList<Integer>();
		sellerTags.add(R.string.seller_event_car_beauty);
		sellerTags.add(R.string.seller_event_daily_maintenance);
		sellerTags.add(R.string.seller_event_woolrich_uomo);
		sellerTags.add(R.string.seller_goods_type1);
		sellerTags.add(R.string.seller_goods_type2);
		sellerTags.add(R.string.seller_goods_type0);
		return sellerTags;
	}

	/**
	 * Does nothing when the tag grid was never built, as in non-seller flows; otherwise the label
	 * becomes the localized text of the selected tag.
	 */
	private void saveSellerTagLabel() {
		if(sellerTagGrid==null){
			return;
		}
		
		if(sellerTagAdapter==null){
			return;
		}
		
		eventInfo.setLabel(getString(sellerTagAdapter.getSelectedTag()));
	}

	private TextView shareCarNoView;
	private RelativeLayout shareCarLayout;

	/** 绑定监听 */
	private void bindListeners() {
		// Taps on all of these go to onClick; shareCarLayout is bound at the end because it is
		// looked up late in initViews.
		findViewById(R.id.start_layout).setOnClickListener(this);
		findViewById(R.id.end_layout).setOnClickListener(this);
		findViewById(R.id.period_layout).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.location).setOnClickListener(this);
		coverAddView.setOnClickListener(this);
		needCarYesView.setOnClickListener(this);
		needCarNoView.setOnClickListener(this);
		// Only create mode asks for the current position. The fix fills both the origin and the
		// destination coordinates plus the address, so submit's location check can pass without
		// picking a place; edit mode keeps the stored coordinates.
		if (!isEditMode) {
			locationManager.setLocationListener(new BDLocationListener() {
				@Override
				public void onReceivePoi(BDLocation location) {
				}
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (eventInfo != null) {
						eventInfo.setLat(String.valueOf(location.getLatitude()));
						eventInfo.setLon(String.valueOf(location.getLongitude()));
						eventInfo.setAddr(location.getAddrStr());

						eventInfo.setDes_lat(String.valueOf(location.getLatitude()));
						eventInfo.setDes_lon(String.valueOf(location.getLongitude()));
						locationView.setText(location.getAddrStr());
					}
				}

			});
			locationManager.requestLocation(this);
		}
		// Subscribes to conditions 1 and 7 from ActivityLogic; onDestroy removes the listener.
		activityLogic.addListener(listener, new int[] { 1, 7 });
		shareCarLayout.setOnClickListener(this);
	}

	/**
	 * Start and end dates are stored in seconds and multiplied by 1000 for formatting. The car
	 * share row is hidden because edit mode refuses need-car changes in onClick.
	 */
	private void fillEventForEdit() {
		if(AppConfig.appType.equals(AppConfig.sellerAppType) && "seller_business_updata".equals(action)){
			initSellerTags();
		}
		if (!TextUtils.isEmpty(coverUrl)) {
			coverAddView.setVisibility(View.GONE);
			showCover(coverUrl);
		}

		shareCarLayout.setVisibility(View.GONE);

		setTitle(this.getResources().getString(R.string.event_modify));
		titleEdit.setText(eventInfo.getSubject());
		startDateView.setText(DateUtils.formatTimestamp(eventInfo.getStart_date() * 1000, new String[] { "yyyy-MM-dd" }));
		endDateView.setText(DateUtils.formatTimestamp(eventInfo.getEnd_date() * 1000, new String[] { "yyyy-MM-dd" }));
		locationView.setText(eventInfo.getAddr());
		
		// The em dash between the two times is the same separator that showPeriodPicker splits on.
		periodView.setText(DateUtils.formatTime(eventInfo.getCycle_start(), "HH:mm") + "—"+DateUtils.formatTime(eventInfo.getCycle_end(), "HH:mm"));

		// A need_car of 0 highlights No; any other value highlights Yes.
		if (eventInfo.getNeed_car() == 0) {
			setToggleState(needCarNoView, needCarYesView);
		} else {
			setToggleState(needCarYesView, needCarNoView);
		}

		limitMembersEdit.setText(eventInfo.getLimit());
		contentEdit.setText(eventInfo.getDescription());
	}

	/**
	 * Each branch either opens a picker whose result is handled elsewhere or changes eventInfo
	 * directly.
	 */
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		Intent intent = null;
		switch (view.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.location:
			intent = new Intent(this, LocationSearchActivity.class);
			intent.putExtra("type", "3");
			startActivityForResult(intent, REQUEST_LOCATION);
			break;
		case R.id.start_layout:
			showDatePicker(view.getId(), startDateView.getText().toString());
			break;
		case R.id.end_layout:
			showDatePicker(view.getId(), endDateView.getText().toString());
			break;
		case R.id.period_layout: 
			// A period can only be picked after a start date has been chosen.
			if(StringUtils.isEmpty(startDateView.getText().toString().trim())){
				Toast.makeText(this, R.string.start_date_empty_error, Toast.LENGTH_SHORT).show();
			}else{
				showPeriodPicker();
			}
			break;
		case R.id.need_car_no:
			// In edit mode the need-car choice is fixed; the early return skips the toggle and any
			// change to eventInfo.
			if (isEditMode) {
				Toast.makeText(this, R.string.event_no_operation, Toast.LENGTH_SHORT).show();
				return;
			}
			setToggleState(needCarNoView, needCarYesView);
			eventInfo.setNeed_car(0);
			shareCarLayout.setVisibility(View.GONE);
			break;
		case R.id.need_car_yes:
			if (isEditMode) {
				Toast.makeText(this, R.string.event_no_operation, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, R.string.create_event_need_car_tips, Toast.LENGTH_SHORT).show();
			setToggleState(needCarYesView, needCarNoView);
			// Choosing Yes shows the car picker row; submit then refuses to send until car_no is
			// set.
			eventInfo.setNeed_car(1);
			shareCarLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.share_car_layout:
			intent = new Intent(context, MuliteSeleteCarActivity.class);
			startActivityForResult(intent, REQUEST_SHARE_CAR);
			break;
		case R.id.img_cover_add:
			// The cover picker is limited to one image; setCoverFromIntent reads the result.
			ImagePicker.pickImages(this, REQUEST_COVER, 2,1);
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights t1 as the selected choice and resets t2 to plain text on a transparent
	 * background.
	 */
	private void setToggleState(TextView t1, TextView t2) {
		t1.setTextColor(getResources().getColor(R.color.white));
		t1.setBackgroundResource(R.drawable.green_btn_bg);
		t2.setTextColor(getResources().getColor(R.color.events_des_dark));
		t2.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * The title bar's confirm icon submits the form just like the submit view.
	 */
	@Override
	protected void rightClick(int rightId) {
		super.rightClick(rightId);
		submit();
	}

	/**
	 * The view id decides whether the chosen date goes to the start or the end.
	 * DateUtils.toTimestamp stores it, and submit treats a stored 0 as unset.
	 */
	private void showDatePicker(final int id, String selected) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(String result) {
				if (id == R.id.start_layout) {
					startDateView.setText(result);
					eventInfo.setStart_date(DateUtils.toTimestamp(result, new String[] { "yyyy-MM-dd" }));
				} else if (id == R.id.end_layout) {
					endDateView.setText(result);
					eventInfo.setEnd_date(DateUtils.toTimestamp(result, new String[] { "yyyy-MM-dd" }));
				}
			}
		}, selected);
		datePickerDialog.show();
	}

	/**
	 * The current period text is passed as the initial value only when it is non-empty; otherwise
	 * null is passed.
	 */
	private void showPeriodPicker() {
		String curTime = null;
		if (periodView.getText() != null) {
			String s = periodView.getText().toString();
			if (!s.isEmpty()) {
				curTime = s;
			}
		}
		new PeriodPickerDialog(this, new PeriodPickerDialog.OnPeriodSetListener() {

			@Override
			public void onPeriodSet(String time) {
				if (time == null) {
					return;
				}
				periodView.setText(time);
				String[] parts = time.split("—");
				// Only a result that splits into exactly two parts updates cycle_start and
				// cycle_end; any other text changes only the label.
				if (parts.length == 2) {
					eventInfo.setCycle_start(DateUtils.parseTime(parts[0].trim()));
					eventInfo.setCycle_end(DateUtils.parseTime(parts[1].trim()));
				}
			}
		}, curTime);
	}

	/**
	 * Each inner list is one image's URL group keyed by its first entry. In edit mode, index 0
	 * starts as the cover group.
	 */
	List<List<String>> imageGroups;
	String coverUrl;
	private ImageView coverAddView;
	LinearLayout picLayout;
	private final int REQUEST_COVER = 21;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayOptions;
	/**
	 * Removes the matching existing group so submit does not send it again, puts back the add tile
	 * and frees one picker slot. Example: three images and no tile become two images plus "add",
	 * and remainingImageCount goes up by one.
	 */
	@Override
	public void onImageDelete(int position) {
		String url = imagePaths.get(position);
		if (imageGroups != null) {
			for (int i = 0; i < imageGroups.size(); i++) {
				String c = imageGroups.get(i).get(0);
				if (url.equals(c)) {
					imageGroups.remove(i);
					break;
				}
			}
		}
		imagePaths.remove(position);
		if (!imagePaths.contains("add")) {
			imagePaths.add("add");
		}
		imageAdapter.setData(imagePaths);

		remainingImageCount+=1;
	}

	@Override
	public void onImageAdd() {
		// remainingImageCount is passed as the most images the picker may return.
		ImagePicker.pickImages(context, REQUEST_CODE, 2,remainingImageCount);
	}

	private static final int REQUEST_CODE = 17;

	private static final int REQUEST_SHARE_CAR = 19;
	private String carIds;

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, so cancelling any picker leaves the form
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 选择图片
			case REQUEST_CODE:
				List<ImgThumbBean> listObj = (List<ImgThumbBean>) data.getSerializableExtra("paths");
				addSelectedImages(listObj);
				remainingImageCount-=listObj.size();
				break;
			// 选择位置信息
			case REQUEST_LOCATION:
				LocationResult result = (LocationResult) data.getSerializableExtra("result");
				locationView.setText(result.getAddress());
				eventInfo.setAddr(result.getAddress());
				// Without coordinates, only the address changes and the destination keeps its
				// earlier values, for example those set by the location fix.
				if(result.getLclatlng()!=null){
					eventInfo.setDes_lat(String.valueOf(result.getLclatlng().getLatitude()));
					eventInfo.setDes_lon(String.valueOf(result.getLclatlng().getLongitude()));	
				}
				break;
			// 车组选择
			case REQUEST_SHARE_CAR:
				// The "cars" extra is stored as car_no for the server, while "car_no" is only
				// displayed.
				carIds = data.getStringExtra("cars");
				eventInfo.setCar_no(carIds);

				String carNo = data.getStringExtra("car_no");
				shareCarNoView.setText(carNo);
				break;
			case REQUEST_COVER:
				coverAddView.setVisibility(View.GONE);
				setCoverFromIntent(data);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * The size check counts the "add" entry. Example: ["a","add"] plus two picks gives 4, which is
	 * accepted and becomes ["a","x","y"]; with three entries there is no new tile. Three picks
	 * give 5, which is over 4, so only the toast appears.
	 */
	private void addSelectedImages(List<ImgThumbBean> listObj){
		if (imagePaths.size()+listObj.size() > 4) {
			Toast.makeText(context, String.format(getString(R.string.selector_img_Max_select_6_str), 3), Toast.LENGTH_SHORT).show();
		}else{
			imagePaths.remove("add");
			for(int i = 0;i<listObj.size();i++){
				imagePaths.add(listObj.get(i).getImg());
			}
			if (imagePaths.size() < 3) {
				imagePaths.add("add");
			}
			imageAdapter.setData(imagePaths);
		}
	}

	/**
	 * Checks only index 0, where submit puts the cover, so that the cover is not listed twice when
	 * submit adds it again at the front.
	 */
	private void removeCoverFromImages() {
		if (TextUtils.isEmpty(coverUrl)) {
			return;
		}

		if (imagePaths == null || imagePaths.size() <= 0) {
			return;
		}

		if (imagePaths.get(0).equals(coverUrl)) {
			imagePaths.remove(0);
		}
	}

	/**
	 * 讲信息提交到服务器 1、组装界面信息到eventInfo对象中 2、调用logic执行业务操作
	 */
	private void submit() {
		
		/*保存标签*/
		if(AppConfig.appType.equals(AppConfig.sellerAppType)){
			if("seller_business_create".equals(action)||"seller_business_updata".equals(action)){
				saveSellerTagLabel();
			}
		}

		// 主题、开始、结束日期、地点、车辆、人数、描述
		String title = titleEdit.getText().toString();
		String eventDescribe = contentEdit.getEditableText().toString();
		// Checks run in order: title, dates, location, member limit, cars. The first failure shows
		// a toast and nothing is sent. A title needs at least two characters.
		if (title.isEmpty()) {
			Toast.makeText(this, R.string.event_title_empty_error, Toast.LENGTH_SHORT).show();
		} else if (title.length() < 2) {
			Toast.makeText(this, R.string.create_event_title_tips, Toast.LENGTH_SHORT).show();
		} else {
			eventInfo.setSubject(title);

			if (eventInfo.getStart_date() == 0) {
				Toast.makeText(this, R.string.start_date_empty_error, Toast.LENGTH_SHORT).show();
			} else if (eventInfo.getEnd_date() == 0) {
				Toast.makeText(this, R.string.end_date_empty_error, Toast.LENGTH_SHORT).show();
			} else {
				// 执行时间
				 if (StringUtils.isEmpty(periodView.getText().toString().trim())) {
					// With no period chosen, today's events start at the next half hour and others
					// at 00:00, ending at 23:30 in both cases. Example: 14:40 gives 15:00 and
					// 14:10 gives 14:30.
					if (DateUtils.compareDate(startDateView.getText().toString().trim(), DateUtils.formatDate(new Date(System.currentTimeMillis())), "yyyy-MM-dd")==0) {
						Calendar calendar = Calendar.getInstance();
						int currMinute = calendar.get(Calendar.MINUTE);
						int currHour = calendar.get(Calendar.HOUR_OF_DAY);
						int time = 0;
						String minute = "";
						if (currMinute >= 30) {
							time = currHour + 1;
							minute = "00";
						} else {
							time = currHour;
							minute = "30";
						}
						String timeHour = "";
						// Pads the hour to two digits so the text matches the "HH:mm" form.
						if (time > 9) {
							timeHour = time + "";
						} else {
							timeHour = "0" + time;
						}
						String validStartTime = timeHour + ":" + minute;
						Long startTime = DateUtils.parseTime(validStartTime);
						eventInfo.setCycle_start(startTime);
						eventInfo.setCycle_end(DateUtils.parseTime("23:30"));
					} else {
						Long startTime = DateUtils.parseTime("00:00");
						eventInfo.setCycle_start(startTime);
						eventInfo.setCycle_end(DateUtils.parseTime("23:30"));
					}
				}
				// 地点
				if (eventInfo.getLat() == null || eventInfo.getLon() == null || eventInfo.getAddr() == null
						|| eventInfo.getDes_lat() == null || eventInfo.getDes_lon() == null) {
					Toast.makeText(this, R.string.location_empty_error, Toast.LENGTH_SHORT).show();
				} else {
					String limit = limitMembersEdit.getEditableText().toString();
					// An empty field means 250 members, and the accepted range is 2 to 250.
					int memberNum = Integer.parseInt(limit.isEmpty() ? "250" : limit); // 默认人数为250人
					if(memberNum < 2){
						Toast.makeText(this, R.string.limit_members_less_2, Toast.LENGTH_SHORT).show();
					} else if(memberNum > 250){
						Toast.makeText(this, R.string.please_input_right_num, Toast.LENGTH_SHORT).show();
					} else {
						eventInfo.setLimit(String.valueOf(memberNum));
					
						if(eventDescribe.isEmpty()){
							// An empty description is replaced by a default string resource before
							// it is stored.
							eventDescribe = getResources().getString(R.string.event_describe);
						}
						if (eventInfo.getNeed_car() == 1 && StringUtils.isEmpty(eventInfo.getCar_no())) {
							Toast.makeText(this, R.string.select_share_car, Toast.LENGTH_SHORT).show();
						} else {
							eventInfo.setDescription(eventDescribe);

							// 1、将多图上传到服务器,执行删除，不然会出现重复
							removeCoverFromImages();
							// After the add tile is removed, a list with only the cover still goes
							// through updateImages; with neither cover nor images, the images are
							// cleared.
							imagePaths.remove("add");
							if (imagePaths == null || imagePaths.isEmpty()) {
								if (!TextUtils.isEmpty(coverUrl)) {
									imagePaths.add(0, coverUrl);
									updateImages(imageGroups, imagePaths);
								} else {
									eventInfo.setImages(null);
								}
							} else {
								// The cover is placed at index 0, and updateImages later moves the
								// cover group to the front.
								if (!TextUtils.isEmpty(coverUrl)) {// 封面覆盖
									imagePaths.add(0, coverUrl);
								}
								updateImages(imageGroups, imagePaths);
							}

							// The loading dialog is dismissed by the listener on any incoming
							// message.
							LoadingDialog.show(CreateActivity.this, R.string.string_sending);
							// 异步调用上传
							if (isEditMode) {
								// Seller business events always get gid "0", type 2 and open range
								// 2, whether created or updated.
								if(AppConfig.appType.equals(AppConfig.sellerAppType) && "seller_business_updata".equals(action)){
									eventInfo.setGid("0");
									eventInfo.setType(2);
									eventInfo.setOpen_range(2);
								}
								activityLogic.updateEvent(eventInfo);	
							} else {
								// When the screen was opened for a group, the new event is bound
								// to that group's id.
								if (group != null && group.getGroup_id() != null) {
									eventInfo.setGid(String.valueOf(group.getGroup_id()));
								}
								
								if(AppConfig.appType.equals(AppConfig.sellerAppType) && "seller_business_create".equals(action)){
									eventInfo.setGid("0");
									eventInfo.setType(2);
									eventInfo.setOpen_range(2);
								}
								
								activityLogic.createEvent(eventInfo);
							}
						}
						
					}
				}
			}
		}
	}

	MessageListener listener = new MessageListener() {
		@Override
		public void onMessage(Object message, int condition, int errorCode, String errorMessage) {

			// The answer to a new event (its id) and EventInfo results close the screen, and only
			// when the error code is 0. The loading dialog is dismissed on every message.
			if (condition == ActivityLogic.EVT_CREATE || message instanceof EventInfo) {
				// Success sets RESULT_OK so the caller can refresh; a failure keeps the form open
				// for another try.
				if (0 == errorCode) {
					// 处理创建成功后的步骤
					Toast.makeText(context, R.string.tip_publish_success, Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);
					finish();

				} else {
					Toast.makeText(context, R.string.event_create_failed, Toast.LENGTH_SHORT).show();
				}
			}
			LoadingDialog.dismiss();
		}

	};

	/**
	 * The listener is removed so ActivityLogic stops calling back into a destroyed screen, and the
	 * bitmap loader's pending tasks are stopped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager = null;
		}
		if (activityLogic != null) {
			activityLogic.removeListener(listener);
		}
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}

	/**
	 * 设置封面
	 */
	@SuppressWarnings("unchecked")
	private void setCoverFromIntent(Intent data) {
		// The old cover's group must be dropped before coverUrl is replaced, because
		// removeCoverGroup matches on the current coverUrl. Only the first picked image is used.
		List<ImgThumbBean> pics = (List<ImgThumbBean>) data.getSerializableExtra("paths");
		removeCoverGroup();
		coverUrl = pics.get(0).getImg();
		showCover(coverUrl);
	}

	/**
	 * Drops the group of the current cover from the existing groups.
	 */
	private void removeCoverGroup() {
		// Removes only the first group whose key equals coverUrl; it does nothing without groups
		// or a cover.
		if (imageGroups == null || TextUtils.isEmpty(coverUrl)) {
			return;
		}
		for (int i = 0; i < imageGroups.size(); i++) {
			if (coverUrl.equals(imageGroups.get(i).get(0))) {
				imageGroups.remove(i);
				break;
			}
		}
	}

	/**
	 * 显示封面
	 */
	private void showCover(String url) {
		// Rebuilds picLayout. A URL shows a 46dp thumbnail with a close button aligned to its
		// right edge, and id 1 lets that rule refer to the image. Without a URL it shows an add
		// tile that opens the cover picker.
		picLayout.removeAllViews();
		if (!TextUtils.isEmpty(url)) {
			coverUrl = url;
			RelativeLayout layout = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(46f),
					ScreenUtils.dpToPx(46f));

			ImageView image = new ImageView(this);
			image.setLayoutParams(imageParams);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setId(1);

			ImageView close = new ImageView(this);
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			closeParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
			close.setLayoutParams(closeParams);
			close.setImageResource(R.drawable.img_delete);
			close.setTag(Integer.valueOf(0));
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View imgView) {
					// Dropping the cover group and clearing coverUrl redraws the add tile, so
					// submit later sends no cover.
					removeCoverGroup();
					coverUrl = null;
					showCover(coverUrl);
					imgView.setVisibility(View.GONE);
				}
			});

			bitmapLoader.display(image, url, displayOptions);

			layout.addView(image);
			layout.addView(close);
			layout.setLayoutParams(params);
			picLayout.addView(layout);

		} else {
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(46f),
					ScreenUtils.dpToPx(46f));
			ImageView image = new ImageView(this);
			image.setLayoutParams(imageParams);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(R.drawable.add_bg);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View imgView) {
					ImagePicker.pickImages(CreateActivity.this, REQUEST_COVER, 2, 1);
				}
			});
			picLayout.addView(image);
		}
	}

	/**
	 * 更新所有不是网络路径的地址
	 */
	@SuppressWarnings("null")
	private void updateImages(List<List<String>> imageGroups2, List<String> imagePaths2) {

		// With no existing groups, every path becomes a group through buildImageGroups. Otherwise
		// paths that already key an existing group are skipped and only the new ones are grouped
		// and appended. Example: groups A and B with paths [C, A], where C is the cover, skip A
		// and append C's groups.
		if (imageGroups2 == null || imageGroups2.isEmpty()) {
			eventInfo.setImages(activityLogic.buildImageGroups(imagePaths2));
		} else {
			List<String> otherPaths = new ArrayList<String>(imagePaths2);
			Iterator<String> it = otherPaths.iterator();
			try {
				while (it.hasNext()) {
					String path = it.next();
					for (int i = 0; i < imageGroups2.size(); i++) {
						String c = imageGroups2.get(i).get(0);
						if (path.equals(c)) {
							it.remove();
						}
					}
				}
			} catch (Exception e) {
			}

			List<String> newAdd = new ArrayList<String>();
			imageGroups2.addAll(activityLogic.buildImageGroups(otherPaths));

			// With more than one group, the group whose key equals coverUrl is moved to index 0 so
			// that the first group stays the cover.
			if (!TextUtils.isEmpty(coverUrl)) {
				if (imageGroups2.size() > 1) {
					for (int i = 0; i < imageGroups2.size(); i++) {
						String c = imageGroups2.get(i).get(0);
						if (coverUrl.equals(c)) {
							newAdd.addAll(imageGroups2.get(i));
							imageGroups2.remove(i);
							break;
						}
					}
					imageGroups2.add(0, newAdd);
				}
			}

			eventInfo.setImages(imageGroups2);
		}

	}

	/**
	 * Limits the description to 100 characters and keeps inputNumView in step with the length.
	 */
	class ContentWatcher implements TextWatcher {

		CharSequence temp;

		public void afterTextChanged(Editable s) {
			textLength = s.toString().toString().length();
			selectionStart = contentEdit.getSelectionStart();
			selectionEnd = contentEdit.getSelectionEnd();
			inputNumView.setText(String.valueOf(textLength));
			if (textLength > 100) {
				// The character just before the cursor is deleted, then the cursor is put back at
				// the old selection end.
				s.delete(selectionStart - 1, selectionEnd);
				contentEdit.setText(s);
				int tempSelection = selectionEnd;
				contentEdit.setSelection(tempSelection);
				// A single toast is reused, so repeated warnings replace its text instead of
				// stacking; LimitMembersWatcher shares it.
				if (null == toast) {
					toast = Toast.makeText(CreateActivity.this, R.string.string_too_long, Toast.LENGTH_SHORT);
				} else {
					toast.setText(R.string.string_too_long);
				}
				toast.show();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	/**
	 * Shared by both watchers and rewritten on every text change, so they hold no state between
	 * edits.
	 */
	private int textLength;
	private int selectionStart;
	private int selectionEnd;
	private Toast toast;

	class LimitMembersWatcher implements TextWatcher {

		CharSequence temp;

		/**
		 * A value is parsed only when it has exactly three digits. "300" is above 250 and any
		 * four-character entry resets the field to "250", while "99" is left for submit's 2 to 250
		 * check.
		 */
		public void afterTextChanged(Editable s) {
			textLength = s.toString().toString().length();
			selectionStart = limitMembersEdit.getSelectionStart();
			selectionEnd = limitMembersEdit.getSelectionEnd();
			int membersNum = 0;
			if (textLength == 3) {
				membersNum = Integer.parseInt(s.toString());
			}

			if (textLength > 3 || membersNum > 250) {
				limitMembersEdit.setText("250");
				if (null == toast) {
					toast = Toast.makeText(CreateActivity.this, R.string.please_input_right_num, Toast.LENGTH_SHORT);
				} else {
					toast.setText(R.string.please_input_right_num);
				}
				toast.show();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

}
