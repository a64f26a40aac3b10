/*
 * Builds the form that creates a new car group or, when started with a group id, upgrades an
 * existing one. On startup it inflates the form and requests the device location. It then either
 * asks the ImMessageManager to load level and classify data, which comes back through
 * onMessageReceive, or shows the data the manager already holds. Each row opens a picker activity
 * whose result returns to onActivityResult under its own request code and fills fields such as
 * faceUrl, imagePaths, carId, the labels and the invitees. The title-bar confirm button validates
 * those fields in a fixed order, sends them as a string map through GroupInterface and closes the
 * page on success.
 */
package com.renvenix.golo3.cargroup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.car.vehicle.activity.CarGroupSelectedActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group creation and upgrade page.
 */
@SuppressLint("InflateParams")
public class CreateGroupActivity extends BaseActivity implements MessageListener {

	/**
	 * Default drawable shown while the icon and picture thumbnails load and when loading fails;
	 * set up in initViews.
	 */
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;
	// Loading Pictures
	private FinalBitmap bitmapLoader;

	/**
	 * Inflated form that initView receives as the page content.
	 */
	private View rootView;
	private ImageView headImage;
	EditText nameInput;
	TextView levelText;
	TextView levelSignText;
	TextView agencyText;
	TextView agencySignText;
	private EditText introInput;
	LinearLayout picLayout;
	TextView addressText;
	TextView shareCarText;
	private TextView labelText;
	private TextView friendsNameText;

	private RelativeLayout labelLayout;
	private RelativeLayout friendsLayout;
	private RelativeLayout shareLayout;
	// Upload picture view selection
	private LinearLayout uploadSelectLayout;
	private TextView uploadTitle;
	// Address Layout object
	private RelativeLayout addressLayout;
	private RelativeLayout levelLayout;
	private RelativeLayout agencyLayout;

	// Local path of the selected group icon
	private String faceUrl;
	// Photo path selected
	List<String> imagePaths;
	// Selected labels
	private List<ImMessageManager.GroupLabel> selectedLabels;
	GroupInterface groupInterface;

	LocationManager locationManager;
	/**
	 * Coordinates of the address; they stay 0.0 until a location fix or an address pick, and are
	 * sent as lon and lat in that form.
	 */
	double latitude;
	double longitude;
	String address;
	/**
	 * Id of the shared car returned by the car picker (request 6); submit requires it except for
	 * the app variants that hide the share row.
	 */
	String carId;
	PopupWindow popupWindow;
	/**
	 * Index into groupDataManager.getLevels() chosen in the popup; it starts at 0 to match the
	 * first level that showCreateData displays.
	 */
	int levelIndex = 0;
	/**
	 * Index into groupDataManager.getClassifies() chosen in the popup; it starts at 0 for the same
	 * reason as levelIndex.
	 */
	int CLASSIFY_INDEX = 0;
	ImMessageManager groupDataManager;
	/**
	 * Non-empty only when the page upgrades an existing group; it decides the title, whether
	 * create data is loaded, and whether group_id or type is sent.
	 */
	String groupId = null;
	/**
	 * Invitee names and ids from the friend picker (request 8); the ids are sent as user_ids only
	 * when non-empty.
	 */
	private String infoNames;
	private String infoIDs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Views are looked up before initView receives rootView, and the location request and data
	 * load come last, so their callbacks find the views already set.
	 */
	private void initViews() {
		
		// group_id must be read first because the title and the data-loading branch below depend
		// on it.
		groupId = getIntent().getStringExtra("group_id");
		groupDataManager = ServiceLocator.get(ImMessageManager.class);
		// Registered with code 1 so onMessageReceive gets the create data result; onDestroy
		// removes the listener again.
		groupDataManager.addListener(this, 1);
		bitmapLoader = new FinalBitmap(this);

		displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		displayConfig.setLoadfailDrawable(resources.getDrawable(R.drawable.square_default_head));
		displayConfig.setLoadingDrawable(resources.getDrawable(R.drawable.square_default_head));

		rootView = inflater.inflate(R.layout.friends_create_group_layout, null);
		headImage = (ImageView) rootView.findViewById(R.id.group_head);
		headImage.setOnClickListener(this);
		nameInput = (EditText) rootView.findViewById(R.id.group_input_name);

		levelLayout = (RelativeLayout)rootView.findViewById(R.id.group_select_level_layout);
		levelLayout.setOnClickListener(this);
		agencyLayout = (RelativeLayout)rootView.findViewById(R.id.group_select_agency_layout);
		agencyLayout .setOnClickListener(this);
		levelText = (TextView)rootView.findViewById(R.id.group_select_level);
		agencyText = (TextView)rootView.findViewById(R.id.group_select_agency);
		agencySignText = (TextView)rootView.findViewById(R.id.group_select_agency_sign);
		levelSignText = (TextView)rootView.findViewById(R.id.group_select_level_sign);
		shareCarText = (TextView)rootView.findViewById(R.id.tx_share_car);
		labelText = (TextView)rootView.findViewById(R.id.tx_label);
		
		// Introduce input
		introInput = (EditText) rootView.findViewById(R.id.group_input_introduce);
		friendsLayout = (RelativeLayout) rootView.findViewById(R.id.group_select_friends);
		friendsLayout.setOnClickListener(this);
		friendsNameText = (TextView) rootView.findViewById(R.id.group_select_friends_name);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.group_select_share_layout);
		shareLayout.setOnClickListener(this);
		// Hides the share car row for these app variants; the submit check and the car_share
		// parameter skip the same variants.
		if ("141".equals(AppConfig.APP_ID) || AppConfig.GROUP_LEVEL_APP_ID.equals(AppConfig.APP_ID)) {
			shareLayout.setVisibility(View.GONE);
		}
		// Picture upload view entries
		uploadSelectLayout = (LinearLayout) rootView.findViewById(R.id.group_upload_select);
		uploadSelectLayout.setOnClickListener(this);
		uploadTitle = (TextView) rootView.findViewById(R.id.group_upload_title);

		// The hint joins the array entries, and the spans index the first two, so the array needs
		// at least two entries. For a first entry of 4 characters and a second of 6, black covers
		// 0 to 4, while gray and the 13sp size cover 3 to 10, from the first entry's last
		// character to the end of the second.
		String[] uploadTitles = resources.getStringArray(R.array.friends_upload_pic);

		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < uploadTitles.length; i++) {
			stringBuffer.append(uploadTitles[i]);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(stringBuffer.toString());
		// First segment in black
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_font_color)), 0, uploadTitles[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Second segment in gray
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text_color)), uploadTitles[0].length() - 1, uploadTitles[0]
				.length() + uploadTitles[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Set the size of the font
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(13.0F));
		builder.setSpan(sizeSpan, uploadTitles[0].length() - 1, uploadTitles[0].length() + uploadTitles[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		uploadTitle.setText(builder);
		// Layout of the selected photos
		picLayout = (LinearLayout) rootView.findViewById(R.id.group_get_pic_layout);

		// Label selection
		labelLayout = (RelativeLayout) rootView.findViewById(R.id.group_select_label_layout);
		labelLayout.setOnClickListener(this);
		// Address selection
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.group_select_address_layout);
		addressLayout.setOnClickListener(this);
		addressText = (TextView) rootView.findViewById(R.id.group_select_address);

		// The title differs between upgrade and create, but both use the confirm icon whose click
		// reaches rightClick, where case 0 submits.
		if (!StringUtils.isEmpty(groupId)) {
			initView(R.string.upgrade_cargroup, rootView, new int[] { R.drawable.titlebar_sure_icon });
		} else {
			initView(R.string.creategroup, rootView, new int[] { R.drawable.titlebar_sure_icon });
		}

		groupInterface = new GroupInterface(this);

		locationManager = new LocationManager();
		// Fills the address and coordinates from the device location; a failure leaves them
		// unchanged.
		locationManager.setLocationCallback(new LocationManager.LocationCallback() {

			@Override
			public void onSuccess(LocationResult location) {
				address = location.getAddress();
				latitude = location.getLclatlng().getLatitude();
				longitude = location.getLclatlng().getLongitude();
				addressText.setText(address);
			}

			@Override
			public void onFailed(int resultCode, String errorString) {

			}
		});
		if (locationManager != null) {
			locationManager.requestLocation(this);
		}
		// imagePaths is still null here, so only the add button is drawn.
		showPictures(imagePaths);
		// When creating, a loading dialog is shown and the manager loads the data with its version
		// and the language zh; onMessageReceive with what 1 then calls showCreateData and
		// dismisses the dialog. When upgrading, the lists the manager already holds are shown
		// directly.
		if (StringUtils.isEmpty(groupId)) {
			LoadingDialog.show(CreateGroupActivity.this, R.string.database_upgrating);

			Map<String, String> params = new HashMap<String, String>();
			params.put("version", groupDataManager.getVersion() + "");
			params.put("lan", "zh");
			groupDataManager.loadCreateData(params);
		} else {
			showCreateData();
		}
	}

	/**
	 * Shows the first level and classify of the loaded create data.
	 */
	private void showCreateData() {
		List<ImMessageManager.GroupLevel> levels = groupDataManager.getLevels();
		List<ImMessageManager.ShareCarSettingsResult> classifies = groupDataManager.getClassifies();
		// If either list is null or empty, the page shows a toast and closes, because the popups
		// and submit index into these lists. Otherwise index 0 of each is shown, which matches the
		// defaults of levelIndex and CLASSIFY_INDEX.
		if (levels == null || levels.isEmpty() || classifies == null || classifies.isEmpty()) {
			// Empty lists mean the create data failed to load
			Toast.makeText(CreateGroupActivity.this, R.string.load_create_data_is_fail, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrentActivity();
		} else {
			levelText.setText(levels.get(0).name + levels.get(0).suffix);
			levelSignText.setText(levels.get(0).sign);
			agencyText.setText(classifies.get(0).name);
			agencySignText.setText(classifies.get(0).sign);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (locationManager != null) {
			locationManager = null;
		}
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}

		// Unregisters this page and clears the labels and classify stored in the manager, so this
		// page's choices are not left there after it closes.
		if (groupDataManager != null) {
			groupDataManager.removeListener(this);
			groupDataManager.setSelectedLabels((List<ImMessageManager.GroupLabel>)null);
			groupDataManager.setSelectedClassify((ImMessageManager.ShareCarSettingsResult)null);
		}
	}

	@Override
	public void onClick(View v) {
		// The click goes to the tracing hook and then to the base class before this page handles
		// it.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		// Upload photos
			case R.id.group_upload_select:
				// Opens the gallery picker under request code 7; onActivityResult merges the
				// chosen pictures into imagePaths.
				ImagePicker.selectImages(CreateGroupActivity.this, 7, 2, 6);
				break;
			// Group Icon Selection
			case R.id.group_head:
				// Request code 3 returns a single image, which becomes the group icon.
				ImagePicker.selectImages(CreateGroupActivity.this, 3, 1, 1);
				break;
			case R.id.group_select_level_layout:
				// Hides the soft keyboard first, then shows the level list popup under this row.
				NetworkUtils.hideSoftInput(CreateGroupActivity.this, levelLayout);
				showPopup(levelLayout, "level");
				break;
			case R.id.group_select_agency_layout:
				NetworkUtils.hideSoftInput(CreateGroupActivity.this, agencyLayout);
				showPopup(agencyLayout, "classify");
				break;
			// Select Friends
			case R.id.group_select_friends:
				// The friend picker is started by the class name from AppConfig under request 8,
				// and the extra marks the call as an invite from group creation. The level index
				// is added only for the group-level variant.
				Intent friendsIntent = new Intent();
				friendsIntent.putExtra("GROUP_CREATE_INVITE_FRIENDS", "GROUP_CREATE_INVITE_FRIENDS");
				if (AppConfig.GROUP_LEVEL_APP_ID.equals(AppConfig.APP_ID)) {
					friendsIntent.putExtra("GROUP_LEVEL", levelIndex);
				}
				friendsIntent.setClassName(AppConfig.PACKAGE_NAME, AppConfig.getSelectFriendsClassName());
				startActivityForResult(friendsIntent, 8);
				break;

			// Select Car
			case R.id.group_select_share_layout:
				// Stores the classify chosen in the popup in the manager, then opens the car
				// picker with the last picked car id; onDestroy clears the stored classify.
				groupDataManager.setSelectedClassify(groupDataManager.getClassifies().get(CLASSIFY_INDEX));
				intent = new Intent(CreateGroupActivity.this, CarGroupSelectedActivity.class);
				intent.putExtra("data_car_last_selection", carId);
				startActivityForResult(intent, 6);
				break;

			case R.id.group_select_label_layout:
				// Label selection
				intent = new Intent(this, GroupTagAty.class);
				startActivityForResult(intent, 4);
				break;
			case R.id.group_select_address_layout:
				// Opens the address search with type "3" under request 5; it returns a
				// LocationResult.
				intent = new Intent(this, LocationSearchActivity.class);
				intent.putExtra("type", "3");
				startActivityForResult(intent, 5);
				break;
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);

		switch (id) {
		// Click Submit
			case 0:

				// The checks run in this order and stop at the first failure with a toast: icon,
				// non-blank name, name length 5 to 12 counted on the untrimmed text, no special
				// characters, a non-empty description of at most 500 characters, a shared car for
				// variants that show the row, at least three pictures, and at least one label. For
				// example, a 4-character name stops at the length check.
				String name = nameInput.getText().toString();
				String des = introInput.getText().toString();

				if (StringUtils.isEmpty(faceUrl)) {
					Toast.makeText(this, R.string.group_head_no_select, Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(name.trim())) {
					Toast.makeText(this, R.string.group_create_name, Toast.LENGTH_SHORT).show();
					return;
				}
				if (name.length() < 5 || name.length() > 12) {
					Toast.makeText(this, R.string.group_create_name_length, Toast.LENGTH_SHORT).show();
					return;
				}
				// Group name format
				boolean flag_name = StringUtils.hasSpecialChar(name);
				if (flag_name) {
					Toast.makeText(this, R.string.group_create_name_no_special, Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(des)) {
					Toast.makeText(this, R.string.group_create_des_no_length, Toast.LENGTH_SHORT).show();
					return;
				}
				if (des.length() > 500) {
					Toast.makeText(this, R.string.group_create_des_length, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// A shared car is required except for these app variants
				if (TextUtils.isEmpty(carId) && !AppConfig.GROUP_LEVEL_APP_ID.equals(AppConfig.APP_ID) && !"141".equals(AppConfig.APP_ID)) {
					Toast.makeText(this, R.string.select_share_car, Toast.LENGTH_SHORT).show();
					return;
				}

				if (imagePaths == null || imagePaths.size() < 3) {
					Toast.makeText(this, R.string.group_create_pic_number, Toast.LENGTH_SHORT).show();
					return;
				}
				if (selectedLabels == null || selectedLabels.isEmpty()) {
					Toast.makeText(this, R.string.group_create_label, Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is dismissed in the result callback, or by the back key, which also
				// cancels the request.
				LoadingDialog.show(CreateGroupActivity.this, R.string.friends_create_now);
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", name);

				// An upgrade sends group_id; a create sends type 2 instead.
				if (!StringUtils.isEmpty(groupId)) {
					params.put("group_id", groupId);
				} else {
					params.put("type", "2");
				}

				// Class index selection
				params.put("classify", groupDataManager.getClassifies().get(CLASSIFY_INDEX).id + "");
				// Label ids come from the manager's selected labels. A comma follows each id and
				// the last one is removed, so ids 3 and 7 become 3,7.
				List<ImMessageManager.GroupLabel> clist = groupDataManager.getSelectedLabels();
				StringBuilder sb2 = new StringBuilder();
				for (ImMessageManager.GroupLabel item : clist) {
					sb2.append(item.id).append(",");
				}
				sb2.deleteCharAt(sb2.length() - 1);
				params.put("lable", sb2.toString());
				// Level selection
				params.put("level", groupDataManager.getLevels().get(levelIndex).id);
				params.put("des", des);
				params.put("face", faceUrl);
				if (!TextUtils.isEmpty(infoIDs))
					params.put("user_ids", infoIDs);
				params.put("lon", String.valueOf(longitude));
				params.put("lat", String.valueOf(latitude));
				// car_share is sent only for variants that show the share row, matching the check
				// above.
				if (!AppConfig.APP_ID.equals(AppConfig.GROUP_LEVEL_APP_ID) && !AppConfig.APP_ID.equals("141")) {
					params.put("car_share", carId);
				}

				// Pictures are sent as des_image1, des_image2 and so on in list order; for 4
				// pictures that is des_image1 to des_image4. showPictures limits the list to six.
				for (int i = 0; i < imagePaths.size(); i++) {
					params.put("des_image" + (i + 1), imagePaths.get(i));
				}
				// Both branches use the same callback: dismiss the dialog, finish on
				// RESULT_SUCCESS, otherwise toast the message and the result code joined by |.
				if (!StringUtils.isEmpty(groupId)) {
					groupInterface.submitGroup(params, new ImMessageManager.ResultCallback() {

						@Override
						public void onResult(int result, Object data, String msg) {
							LoadingDialog.dismiss(CreateGroupActivity.this);
							if (result == AppConfig.RESULT_SUCCESS) {
								finish();
							} else {
								Toast.makeText(CreateGroupActivity.this, msg + "|" + result, Toast.LENGTH_SHORT).show();
							}

						}
					});
				} else {
					// Prevents sending the create request twice
					if (!createRequested) {
						createRequested = true;
						groupInterface.submitGroup(params, new ImMessageManager.ResultCallback() {

							@Override
							public void onResult(int result, Object data, String msg) {
								createRequested = false;

								LoadingDialog.dismiss(CreateGroupActivity.this);
								if (result == AppConfig.RESULT_SUCCESS) {
									finish();
								} else {
									Toast.makeText(CreateGroupActivity.this, msg + "|" + result, Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
				}
				break;
		}

	}
	/**
	 * True while a create request is pending; see the create branch of rightClick.
	 */
	boolean createRequested=false;

	/**
	 * Adds a GroupDataListenerTask bound to this activity to the task executor instance keyed by
	 * this class name.
	 */
	public void registerListener() {
		TaskExecutor.getInstance(CreateGroupActivity.class.getName()).addListener(new GroupDataListenerTask(CreateGroupActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 3 icon, 4 labels, 5 address, 6 car, 7 gallery, 8 invitees; each case acts
		// only on RESULT_OK.
		switch (requestCode) {
		// Group icon selection
			case 3:
				if (resultCode == RESULT_OK) {

					// The picker returns an ImgThumbBean under imgPath. A missing bean or an empty
					// thumbnail path keeps the previous icon; otherwise the path becomes faceUrl,
					// which is displayed here and sent as face.
					ImgThumbBean selectedImageInfo = (ImgThumbBean) data.getSerializableExtra("imgPath");
					String ImgThumb_path = "";
					if (selectedImageInfo != null) {
						ImgThumb_path = selectedImageInfo.getImgthumb();
						if (StringUtils.isEmpty(ImgThumb_path)) {
							return;
						}
					} else {
						return;
					}
					faceUrl = ImgThumb_path;
					bitmapLoader.display(headImage, faceUrl, displayConfig);
				}
				break;
			// Label selection
			case 4:
				if (resultCode == RESULT_OK) {
					// Reads the labels from the manager and shows their names joined by commas, so
					// A and B become A,B; a null or empty list clears the text.
					selectedLabels = groupDataManager.getSelectedLabels();
					StringBuilder sb = new StringBuilder();
					if (selectedLabels != null && !selectedLabels.isEmpty()) {
						for (ImMessageManager.GroupLabel item : selectedLabels) {
							sb.append(item.name).append(",");
						}
						sb.deleteCharAt(sb.length() - 1);
					}
					labelText.setText(sb.toString());
				}
				break;
			// Incoming address selection, as well as latitude and longitude data
			case 5:
				if (resultCode == RESULT_OK) {
					// Replaces the address text and coordinates with the chosen place, overriding
					// the device fix.
					LocationResult result = (LocationResult) data.getSerializableExtra("result");
					address = result.getAddress();
					addressText.setText(address);
					latitude = result.getLclatlng().getLatitude();
					longitude = result.getLclatlng().getLongitude();
				}
				break;
			case 6:
				if (resultCode == RESULT_OK) {
					// Keeps the car id for submit and shows the plate text in the share row.
					carId = data.getStringExtra("data_json_car_id");
					String carStr = data.getStringExtra("car_plate");
					shareCarText.setText(carStr);
					LogUtils.info("yb", carId);
					Log.e("ljq", "car_share=" + carId);
				}
				break;
			// Gallery image selected
			case 7:
				if (resultCode == RESULT_OK) {
					// With no pictures yet, the new thumbnails become the list. With pictures
					// already chosen, fewer than 6 new ones are appended and 6 or more replace the
					// list. showPictures then keeps at most six, so 4 existing plus 3 new give 7
					// and the last one is dropped.
					ArrayList<ImgThumbBean> pathList = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
					if (imagePaths == null) {
						List<String> smallPathList = new ArrayList<String>();
						for (int i = 0; i < pathList.size(); i++) {
							smallPathList.add(pathList.get(i).getImgthumb());
						}
						imagePaths = smallPathList;
						showPictures(imagePaths);
					} else {
						if (pathList != null && pathList.size() < 6) {
							List<String> smallPathList = new ArrayList<String>();
							for (int i = 0; i < pathList.size(); i++) {
								smallPathList.add(pathList.get(i).getImgthumb());
							}
							imagePaths.addAll(smallPathList);
							showPictures(imagePaths);
						} else {
							List<String> smallPathList = new ArrayList<String>();
							for (int i = 0; i < pathList.size(); i++) {
								smallPathList.add(pathList.get(i).getImgthumb());
							}
							imagePaths = smallPathList;
							showPictures(imagePaths);
						}
					}
				}
				break;
			case 8:
				if (resultCode == RESULT_OK) {
					infoIDs = data.getStringExtra("GROUP_CREATE_INVITE_IDS");
					infoNames = data.getStringExtra("GROUP_CREATE_INVITE_NAMES");
					// The names row is shown only when the names are non-empty and hidden
					// otherwise.
					if (!StringUtils.isEmpty(infoNames)) {
						friendsNameText.setVisibility(View.VISIBLE);
						friendsNameText.setText(infoNames);
					}
					else {
						friendsNameText.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When dismiss reports that a dialog was showing, the back key also cancels the
			// pending request and closes the page; the key still goes on to the base class.
			if (LoadingDialog.dismiss(this)) {
				groupInterface.cancelRequest();
				AppManager.getInstance().finishActivity(this);
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Shows the selected pictures (at most 6) with delete buttons, plus an add button while fewer than 6 are selected.
	 *
	 * @param paths picture paths
	 */
	final void showPictures(final List<String> paths) {
		// The strip is rebuilt from scratch on every call.
		picLayout.removeAllViews();
		if (paths != null && paths.size() > 0) {
			// With six or more paths, only the first six are shown, imagePaths becomes that
			// sublist, and no add button is drawn. Delete taps go to a PictureDeleteClickListener
			// given this sublist.
			if (paths.size() >= 6) {
				final List<String> lists = paths.subList(0, 6);
				imagePaths = lists;
				for (int i = 0; i < 6; i++) {
					RelativeLayout relativeLayout = new RelativeLayout(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if (i != 0)
						params.leftMargin = ScreenUtils.dip2px(10.0F);

					RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
					ImageView imageView = new ImageView(context);
					imageView.setLayoutParams(imgParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Ids start at 1 because a RelativeLayout rule subject of 0 means no anchor.
					// The delete icon aligns right to this id, so it sits at the image's right
					// edge; ids repeat across items, but each pair lives in its own
					// RelativeLayout.
					imageView.setId(i + 1);

					ImageView delete = new ImageView(context);
					RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					deleteParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
					delete.setLayoutParams(deleteParams);
					delete.setImageResource(R.drawable.img_delete);
					// The tag holds the picture's position, so the click listener knows which
					// entry to remove.
					delete.setTag(i);
					delete.setOnClickListener(new PictureDeleteClickListener(this, lists));

					bitmapLoader.display(imageView, lists.get(i), displayConfig);

					relativeLayout.addView(imageView);
					relativeLayout.addView(delete);
					relativeLayout.setLayoutParams(params);
					picLayout.addView(relativeLayout);
				}
			} else {
				// With fewer than six paths, imagePaths becomes this same list object, so a
				// removal through paths also changes imagePaths.
				int size = paths.size();
				imagePaths = paths;
				for (int i = 0; i < size; i++) {
					RelativeLayout relativeLayout = new RelativeLayout(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if (i != 0)
						params.leftMargin = ScreenUtils.dip2px(10.0F);

					RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
					ImageView imageView = new ImageView(context);
					imageView.setLayoutParams(imgParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setId(i + 1);

					ImageView delete = new ImageView(context);
					RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					deleteParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
					delete.setLayoutParams(deleteParams);
					delete.setImageResource(R.drawable.img_delete);
					delete.setTag(i);
					delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes the entry at the tagged index and redraws, which renumbers
							// the tags; deleting index 1 of A,B,C leaves A and C tagged 0 and 1.
							int index = (Integer) v.getTag();
							paths.remove(index);
							showPictures(paths);
						}
					});

					bitmapLoader.display(imageView, paths.get(i), displayConfig);

					relativeLayout.addView(imageView);
					relativeLayout.addView(delete);
					relativeLayout.setLayoutParams(params);
					picLayout.addView(relativeLayout);
				}
				// The add button after the thumbnails opens the gallery with code 7, as the upload
				// row does in onClick.
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
				ImageView more = new ImageView(context);
				imgParams.leftMargin = ScreenUtils.dip2px(10.0F);
				more.setLayoutParams(imgParams);
				more.setScaleType(ImageView.ScaleType.CENTER_CROP);
				more.setImageResource(R.drawable.carmode_select_more);
				more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImagePicker.selectImages(CreateGroupActivity.this, 7, 2, 6);
					}
				});
				picLayout.addView(more);
			}
		} else {
			// With no pictures, only the add button is drawn, without the left margin.
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
			ImageView more = new ImageView(context);
			more.setLayoutParams(imgParams);
			more.setScaleType(ImageView.ScaleType.CENTER_CROP);
			more.setImageResource(R.drawable.carmode_select_more);
			more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImagePicker.selectImages(CreateGroupActivity.this, 7, 2, 6);
				}
			});
			picLayout.addView(more);
		}
	}

	/**
	 * Display pop-up rating and agency options after clicking
	 *
	 * @param v anchor view of the pop-up
	 * @param type "level" or "classify"
	 */
	private void showPopup(View v, final String type) {
		// The popup is built once and reused for both lists; it is focusable and closes on an
		// outside touch.
		if (popupWindow == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.white_border_bg);
			layout.setOrientation(LinearLayout.VERTICAL);
			popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(android.R.color.white)));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		int btnHeight =(int) resources.getDimension(R.dimen.dp_30);
		int paddingLeft =(int) resources.getDimension(R.dimen.dp_10);
		LinearLayout layout = (LinearLayout) popupWindow.getContentView();
		// The rows are cleared and refilled on each call, because the same popup serves both the
		// level and the classify list.
		layout.removeAllViews();
		// The row count comes from the list that matches the type; a null list gives no rows.
		int lenght = 0;
		if (type.equals("level") && groupDataManager.getLevels() != null) {
			lenght = groupDataManager.getLevels().size();
		} else if (type.equals("classify") && groupDataManager.getClassifies() != null) {
			lenght = groupDataManager.getClassifies().size();
		}
		for (int i = 0; i < lenght; i++) {
			final TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			if (type.equals("level")) {
				tv.setText(groupDataManager.getLevels().get(i).name + groupDataManager.getLevels().get(i).suffix);
			} else {
				tv.setText(groupDataManager.getClassifies().get(i).name);
			}

			tv.setPadding(paddingLeft, 0, 0, 0);
			// The tag holds the row index; a click stores it in levelIndex or CLASSIFY_INDEX,
			// updates the name and sign texts, and dismisses the popup.
			tv.setTag(i);
			tv.setBackgroundResource(R.drawable.title_color_select);
			layout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeight));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					if (type.equals("level")) {
						levelIndex = index;
						levelText.setText(groupDataManager.getLevels().get(index).name + groupDataManager.getLevels().get(index).suffix);
						levelSignText.setText(groupDataManager.getLevels().get(index).sign);
					} else {
						CLASSIFY_INDEX = index;
						agencyText.setText(groupDataManager.getClassifies().get(index).name);
						agencySignText.setText(groupDataManager.getClassifies().get(index).sign);
					}
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			});
		}
		// The popup appears below the tapped row.
		popupWindow.showAsDropDown(v);
	}

	@Override
	public void onMessageReceive(Object source, int what, Object... args) {
		// Only messages from the manager are handled, and what 1 is the create data result; the
		// loading dialog is dismissed for any manager message.
		if (source instanceof ImMessageManager) {
			switch (what) {
				case 1:
					showCreateData();
					break;
			}
			LoadingDialog.dismiss(CreateGroupActivity.this);
		}
	}
}
