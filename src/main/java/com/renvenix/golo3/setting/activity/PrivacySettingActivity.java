/*
 * Lets the user view and edit privacy options as checkboxes and sends the edited ones to the
 * server when the title bar's confirm button is pressed. Setup first fills the checkboxes from the
 * locally stored PrivacyInfo, then asks the server for the current settings if a network is
 * available, and only after that attaches the change listeners. Each option is held as a "1"/"0"
 * string field plus a Changed flag. submitChanges sends one request for each flagged option, and
 * saveInfo then writes every string field back to local storage. A result returned for request
 * code 10 carries an id string that is saved locally and submitted on its own.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.PrivacyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PrivacyInterface;
import com.renvenix.golo3.interfaces.im.mine.model.PrivacyInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import message.manager.LaneTrackManager;

public class PrivacySettingActivity extends BaseActivity {
	/**
	 * Rows and divider lines tied to the show-all option; applyPrivacyInfo shows or hides all six
	 * of them together.
	 */
	RelativeLayout showFriendLayout;
	RelativeLayout stealthFriendLayout;
	RelativeLayout stealthStrangeLayout;
	TextView lineOne;
	TextView lineTwo;
	TextView lineThree;
	/**
	 * When true, submitChanges sends gpsState for the current car's serial number; GPS state is
	 * not part of the stored PrivacyInfo.
	 */
	boolean gpsChanged;
	private RelativeLayout blacklistLayout;
	private CheckBox phoneSearchCheck;
	private CheckBox emailSearchCheck;
	private CheckBox carBrandSearchCheck;
	private CheckBox carLocationSearchCheck;
	private CheckBox snSearchCheck;
	private CheckBox usernameSearchCheck;
	private CheckBox carGroupVerifyCheck;
	private CheckBox friendVerifyCheck;
	private CheckBox showAllCheck;
	private CheckBox stealthStrangeCheck;
	private CheckBox groupListCheck;
	private CheckBox carLocationGpsCheck;
	/**
	 * onActivityResult handles a result only when it carries this request code together with
	 * RESULT_OK.
	 */
	private final int selectRequestCode = 10;
	/**
	 * Current value of each server privacy option, with "1" meaning enabled. The defaults (all "1"
	 * except groupFriend, which is "0") stay in force for any option that the stored or loaded
	 * info leaves null, and saveInfo writes them as they stand.
	 */
	String findByTel = "1";
	String findByCar = "1";
	String findByMail = "1";
	String carLocal = "1";
	String findByUname = "1";
	String findBySn = "1";
	String carVerify = "1";
	String groupFriend = "0";
	String showAll = "1";
	String stealthStrange = "1";
	String gpsState = "1";
	String isVerify = "1";
	/**
	 * One flag per option above; submitChanges makes a request only for options whose flag is
	 * true, so untouched options cost no network call.
	 */
	boolean isVerifyChanged = false;
	boolean findByTelChanged = false;
	boolean findByCarChanged = false;
	boolean findByMailChanged = false;
	boolean carLocalChanged = false;
	boolean findByUnameChanged = false;
	boolean findBySnChanged = false;
	boolean carVerifyChanged = false;
	boolean showAllChanged = false;
	boolean stealthStrangeChanged = false;
	boolean groupFriendChanged = false;
	/**
	 * privacyInterface makes the network requests and reports through callback objects;
	 * privacyLogic reads and saves the local PrivacyInfo and the selected ids.
	 */
	PrivacyInterface privacyInterface;
	PrivacyLogic privacyLogic;
	private SharedPreferences settingPrefs;
	private RelativeLayout carBrandLayout, carLocationSearchLayout, carLocationGpsLayout, snSearchLayout;
	private TextView carBrandLine, carLocationSearchLine, snSearchLine;
	/**
	 * Current car from VehicleLogic, read once during setup; when it is null the GPS row is not
	 * made visible here.
	 */
	CarCord carCord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 引用默认TitleView */
		initView(R.string.privacysetting, R.layout.im_privacy_setting, new int[] { R.drawable.titlebar_sure_icon });
		// Runs after initView, which is given the layout whose views initViews looks up.
		initViews();
	}

	private void initViews() {
		privacyInterface = new PrivacyInterface(AppConfig.appContext);
		privacyLogic = ServiceLocator.get(PrivacyLogic.class);
		settingPrefs = getSharedPreferences(AppConfig.getPrefsPrefix() + "setting", 0);
		phoneSearchCheck = (CheckBox) findViewById(R.id.phone_search_me);
		emailSearchCheck = (CheckBox) findViewById(R.id.email_search_me);
		usernameSearchCheck = (CheckBox) findViewById(R.id.username_search_me);
		snSearchCheck = (CheckBox) findViewById(R.id.find_by_sn_search_me);
		carLocationSearchCheck = (CheckBox) findViewById(R.id.car_location_search_me);
		carBrandSearchCheck = (CheckBox) findViewById(R.id.carbrand_search_me);
		carGroupVerifyCheck = (CheckBox) findViewById(R.id.add_cargroup_need_verify);
		friendVerifyCheck = (CheckBox) findViewById(R.id.add_friend_need_verify);
		showAllCheck = (CheckBox) findViewById(R.id.show_all_string_cb);
		stealthStrangeCheck = (CheckBox) findViewById(R.id.stealth_strange_string_cb);
		groupListCheck = (CheckBox) findViewById(R.id.grouplist);
		carLocationGpsCheck = (CheckBox) findViewById(R.id.car_location_gps);
		carLocationGpsLayout = (RelativeLayout) findViewById(R.id.car_location_gps_rl);
		carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		// The GPS row is shown only for a car that has a non-empty serial number and whose
		// getBelong() is "0". The box mirrors LaneTrackManager's stored state for that serial and
		// is checked only for "1".
		if (null != carCord && !StringUtils2.isEmpty(carCord.getSerial_no()) && "0".equals(carCord.getBelong())) {
			carLocationGpsLayout.setVisibility(View.VISIBLE);
			String strIsOpen = LaneTrackManager.getInstance().getGpsState(carCord.getSerial_no());
			if ("1".equals(strIsOpen)) {
				carLocationGpsCheck.setChecked(true);
			} else {
				carLocationGpsCheck.setChecked(false);
			}
		}
	
		stealthStrangeLayout = (RelativeLayout) findViewById(R.id.stealth_strange_rl);
		stealthFriendLayout = (RelativeLayout) findViewById(R.id.stealth_friend_rl);
		showFriendLayout = (RelativeLayout) findViewById(R.id.show_friend__rl);
		lineOne = (TextView) findViewById(R.id.im_privacy_line_one);
		lineTwo = (TextView) findViewById(R.id.im_privacy_line_two);
		lineThree = (TextView) findViewById(R.id.im_privacy_line_three);
		carBrandLayout = (RelativeLayout) findViewById(R.id.carbrand_rl);
		carLocationSearchLayout = (RelativeLayout) findViewById(R.id.car_location_search_rl);
		snSearchLayout = (RelativeLayout) findViewById(R.id.find_by_sn_search_rl);
		carLocationSearchLine = (TextView) findViewById(R.id.tv_car_location_search_line);
		carBrandLine = (TextView) findViewById(R.id.tv_carbrand_line);
		snSearchLine = (TextView) findViewById(R.id.tv_sn_search_line);
		// For app id "141" the car brand, car location and serial-number search rows and their
		// divider lines are hidden; their checkboxes still exist and keep their values for saving.
		if (AppConfig.appId.equals("141")) {
			carBrandLayout.setVisibility(View.GONE);
			carLocationSearchLayout.setVisibility(View.GONE);
			snSearchLayout.setVisibility(View.GONE);
			carLocationSearchLine.setVisibility(View.GONE);
			carBrandLine.setVisibility(View.GONE);
			snSearchLine.setVisibility(View.GONE);
		}
		// Stored settings are applied at once so the screen is filled even offline; the server
		// request that follows reports through PrivacyLoadCallback.
		applyPrivacyInfo(ServiceLocator.get(PrivacyLogic.class).getPrivacyInfo());
		if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
			privacyInterface.getPrivacySettings(new PrivacyLoadCallback(this));
		} else {
			Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
		}
		// Listeners are attached only after the setChecked calls above, so filling the boxes from
		// stored data fires no listener.
		bindCheckListeners();
		blacklistLayout = (RelativeLayout) findViewById(R.id.blacklist);
		blacklistLayout.setOnClickListener(new BlacklistClickListener(this));
		stealthFriendLayout.setOnClickListener(new StealthFriendClickListener(this));
		showFriendLayout.setOnClickListener(new ShowFriendClickListener(this));
	}

	private void bindCheckListeners() {
		phoneSearchCheck.setOnCheckedChangeListener(new PhoneSearchCheckListener(this));
		emailSearchCheck.setOnCheckedChangeListener(new EmailSearchCheckListener(this));
		usernameSearchCheck.setOnCheckedChangeListener(new UsernameSearchCheckListener(this));
		snSearchCheck.setOnCheckedChangeListener(new SnSearchCheckListener(this));
		carLocationSearchCheck.setOnCheckedChangeListener(new CarLocationSearchCheckListener(this));
		carBrandSearchCheck.setOnCheckedChangeListener(new CarBrandSearchCheckListener(this));
		carGroupVerifyCheck.setOnCheckedChangeListener(new CarGroupVerifyCheckListener(this));
		friendVerifyCheck.setOnCheckedChangeListener(new FriendVerifyCheckListener(this));
		groupListCheck.setOnCheckedChangeListener(new GroupListCheckListener(this));
		showAllCheck.setOnCheckedChangeListener(new ShowAllCheckListener(this));
		stealthStrangeCheck.setOnCheckedChangeListener(new StealthStrangeCheckListener(this));
		carLocationGpsCheck.setOnCheckedChangeListener(new GpsCheckListener(this));
	}

	/**
	 * Copies each non-null field of info into its string field and its checkbox, checking the box
	 * only for "1". A null info, or a null field, leaves the current value and box untouched.
	 */
	final void applyPrivacyInfo(PrivacyInfo info) {
		if (info != null) {
			if (info.getIs_verify() != null) {
				isVerify = info.getIs_verify();
				if ("1".equals(info.getIs_verify())) {
					friendVerifyCheck.setChecked(true);
				} else {
					friendVerifyCheck.setChecked(false);
				}
			}

			if (info.getFind_by_tel() != null) {
				findByTel = info.getFind_by_tel();
				if ("1".equals(info.getFind_by_tel())) {
					phoneSearchCheck.setChecked(true);
				} else {
					phoneSearchCheck.setChecked(false);
				}
			}

			if (info.getFind_by_mail() != null) {
				findByMail = info.getFind_by_mail();
				if ("1".equals(info.getFind_by_mail())) {
					emailSearchCheck.setChecked(true);
				} else {
					emailSearchCheck.setChecked(false);
				}
			}

			if (info.getFind_by_car() != null) {
				findByCar = info.getFind_by_car();
				if ("1".equals(info.getFind_by_car())) {
					carBrandSearchCheck.setChecked(true);
				} else {
					carBrandSearchCheck.setChecked(false);
				}
			}

			if (info.getCar_local() != null) {
				carLocal = info.getCar_local();
				if ("1".equals(info.getCar_local())) {
					carLocationSearchCheck.setChecked(true);
				} else {
					carLocationSearchCheck.setChecked(false);
				}
			}

			if (info.getFind_by_sn() != null) {
				findBySn = info.getFind_by_sn();
				if ("1".equals(info.getFind_by_sn())) {
					snSearchCheck.setChecked(true);
				} else {
					snSearchCheck.setChecked(false);
				}
			}

			if (info.getFind_by_uname() != null) {
				findByUname = info.getFind_by_uname();
				if ("1".equals(info.getFind_by_uname())) {
					usernameSearchCheck.setChecked(true);
				} else {
					usernameSearchCheck.setChecked(false);
				}
			}

			if (info.getCar_verify() != null) {
				carVerify = info.getCar_verify();
				if ("1".equals(info.getCar_verify())) {
					carGroupVerifyCheck.setChecked(true);
				} else {
					carGroupVerifyCheck.setChecked(false);
				}
			}
			if (info.getG_friend() != null) {
				groupFriend = info.getG_friend();
				if ("1".equals(info.getG_friend())) {
					groupListCheck.setChecked(true);
				} else {
					groupListCheck.setChecked(false);
				}
			}
			// Show-all also controls the visibility of three dependent rows and three lines; when
			// it is not "1", the stealth-stranger box is cleared as well.
			if (info.getShow_all() != null) {
				showAll = info.getShow_all();
				if ("1".equals(info.getShow_all())) {
					showAllCheck.setChecked(true);
					lineOne.setVisibility(View.VISIBLE);
					lineTwo.setVisibility(View.VISIBLE);
					lineThree.setVisibility(View.VISIBLE);
					stealthFriendLayout.setVisibility(View.VISIBLE);
					stealthStrangeLayout.setVisibility(View.VISIBLE);
					showFriendLayout.setVisibility(View.VISIBLE);
				} else {
					showAllCheck.setChecked(false);
					stealthStrangeCheck.setChecked(false);
					lineOne.setVisibility(View.GONE);
					lineTwo.setVisibility(View.GONE);
					lineThree.setVisibility(View.GONE);
					stealthFriendLayout.setVisibility(View.GONE);
					stealthStrangeLayout.setVisibility(View.GONE);
					showFriendLayout.setVisibility(View.GONE);
				}

			}
			// This runs after the show-all block, so with show_all "0" and stealth_strange "1" the
			// stealth box ends up checked while its row is hidden; stealthStrange is taken from
			// info, not from the box.
			if (info.getStealth_strange() != null) {
				stealthStrange = info.getStealth_strange();
				if ("1".equals(info.getStealth_strange())) {
					stealthStrangeCheck.setChecked(true);
				} else {
					stealthStrangeCheck.setChecked(false);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for request code 10 with RESULT_OK; a null or empty "sb" extra does
		// nothing.
		if ((this.selectRequestCode == requestCode) && (resultCode == Activity.RESULT_OK)) {
			String sb = data.getStringExtra("sb");
			if ((sb != null) && !sb.equals("")) {
				if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
					// Drops the last character, e.g. "12,34," becomes "12,34". The local save
					// happens before the request and does not depend on its result.
					String sn = sb.substring(0, sb.length() - 1);
					privacyLogic.saveSelectedIds(sn);
					privacyInterface.submitSelectedIds(sn, new SelectedIdsCallback(this));
				} else {
					Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each flagged option gets its own network check and its own request, so when offline every
	 * flagged option shows a separate toast. The local save at the end runs whether or not
	 * anything was sent.
	 */
	private void submitChanges() {

		// gpsState is sent against the serial number of the car captured in initViews.
		if (gpsChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setGpsState(carCord.getSerial_no(), gpsState, new GpsStateCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (isVerifyChanged) {


			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setVerify(isVerify, new VerifyCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (findByTelChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setFindByTel(findByTel, new FindByTelCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (findByCarChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setFindByCar(findByCar, new FindByCarCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (findByMailChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setFindByMail(findByMail, new FindByMailCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (carLocalChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setCarLocal(carLocal, new CarLocalCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (findByUnameChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setFindByUname(findByUname, new FindByUnameCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		if (findBySnChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setFindBySn(findBySn, new FindBySnCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}
		if (carVerifyChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setCarVerify(carVerify, new CarVerifyCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}
		if (groupFriendChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				privacyInterface.setGroupFriend(groupFriend, new GroupFriendCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}
		if (showAllChanged) {
			if (NetworkUtils.isNetworkAvailable(PrivacySettingActivity.this)) {
				// Within submitChanges, stealthStrange is sent only here, alongside showAll, and
				// only when showAllChanged is set.
				privacyInterface.setShowAll(showAll, stealthStrange, new ShowAllCallback(this));
			} else {
				Toast.makeText(PrivacySettingActivity.this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}

		saveInfo();
	}

	/**
	 * Builds a fresh PrivacyInfo from all eleven string fields, changed or not, and hands it to
	 * privacyLogic; gpsState is not included.
	 */
	final void saveInfo() {
		PrivacyInfo info = new PrivacyInfo();
		info.setIs_verify(isVerify);
		info.setFind_by_tel(findByTel);
		info.setFind_by_mail(findByMail);
		info.setFind_by_car(findByCar);
		info.setCar_local(carLocal);
		info.setFind_by_uname(findByUname);
		info.setFind_by_sn(findBySn);
		info.setCar_verify(carVerify);
		info.setShow_all(showAll);
		info.setStealth_strange(stealthStrange);
		info.setG_friend(groupFriend);
		privacyLogic.savePrivacyInfo(info);
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// The switch is on the constant 0, so every right-title id confirms. Pending changes are
		// submitted and the activity is closed through AppManager without waiting for the request
		// callbacks.
		switch (0) {
		case 0:
			submitChanges();
			AppManager.getInstance().finishActivity(this);
			break;
		}
	}

}
