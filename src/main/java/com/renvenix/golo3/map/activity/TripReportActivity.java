/*
 * Shows a tabbed screen of trip reports or reminder statistics for one device or one car group,
 * and shares what is on screen to chat, a car group or social platforms. onCreate reads the launch
 * extras into mode, type, pageIndex and the device or group fields, then initTabs builds the pager
 * and title bar from them. Choosing a share target runs onClick(int), which may first fetch owner
 * info, and then shareTo. shareTo calls buildShareInfo to fill shareText and shareExtras, and
 * onActivityResult reuses those same fields when a list of groups comes back.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.CarGroupRemindStatisticsFragmentAdapter;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.im.message.send.MessageSender;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.map.fragment.TripReportFragment;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.callback.ChatCallbacks;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程、提醒主界面
 */
public class TripReportActivity extends SlidingAroundableActivity
		implements PageChangeListener, ShareMenu.ShareMenuListener {
	/**
	 * Launch intent, kept so initTabs can read the "text" extra after onCreate has parsed the
	 * others.
	 */
	private Intent intent;

	/**
	 * Date string from the launch intent; it is shown as the title, passed as the picker's start
	 * date and put under "month" in the share extras.
	 */
	public String date;
	String[] tabTitles;
	private ViewPagerStateFragmentAdapter<TripReportFragment> pagerAdapter = null;

	/**
	 * 5 selects the trip report tabs and 4 the reminder tabs; any other value leaves the pager
	 * unset.
	 */
	public int type;
	private ShareMenu shareMenu = null;
	private ArrayList<HashMap<String, Object>> shareMenuItems = null;
	
	/**
	 * 0 is a single device with full tabs, 1 is a car group, 2 is a single device with one
	 * footprint tab.
	 */
	public int mode = 0;
	public String serialNo;
	public List<RecordInfo> records;
	
	/**
	 * Set only in mode 1, from the "group_id" and "group_name" extras.
	 */
	public String groupId;
	public String groupName;
	
	private String city;
	private String toCity;
	
	

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	/**
	 * 当前页面
	 */
	private int currentPage = 0;
	
	/**
	 * Starting page from the intent; paging never changes it, and the value 6 marks the footprint
	 * report.
	 */
	private int pageIndex = 0;
	
	/**
	 * 仅分享模式：标题不可点击
	 */
	private boolean share = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The share manager is set up before any share path can use it.
		ShareManager.getInstance().init(context);
		intent = getIntent();

		date = intent.getStringExtra("date");
		pageIndex = intent.getIntExtra("pageIndex", 0);
		// Example: extras sn="X" and pageIndex=6 give mode 2; sn="X" and pageIndex=2 give mode 0;
		// a missing or empty sn gives mode 1 and reads the group extras instead.
		if(intent.hasExtra("sn") && !StringUtils.isEmpty(intent.getStringExtra("sn"))){
			if(pageIndex == 6){
				mode = 2;
			}else{
				mode = 0;
			}
			serialNo = intent.getStringExtra("sn");
			records = (List<RecordInfo>) intent.getSerializableExtra("data");
		}else{
			mode = 1;
			groupId = intent.getStringExtra("group_id");
			groupName = intent.getStringExtra("group_name");
		}
		// Without a "type" extra the trip report tabs are used.
		type = intent.getIntExtra("type", 5);
		share = intent.getBooleanExtra("share", false);

		// Demo mode overrides the mode chosen above and always takes records from "data", even for
		// a group launch.
		if(AppConfig.isDemoMode()){
			mode = 0;
			records = (List<RecordInfo>) intent.getSerializableExtra("data");
		}

		// Must run after the fields above are set, because the tabs, page and share title depend
		// on type, mode and pageIndex.
		initTabs();
		if (!AppConfig.isDemoMode()) {
			// In mode 1 serialNo stays null, so loadRecords does nothing.
			loadRecords(serialNo);
		}
	}
	
	private void initTabs(){
		// Builds the pager, tab titles, starting page and share title for the chosen type and
		// mode, then sets up the title bar.
		if (type == 5) {
			if(mode == 0){
				tabTitles = resources.getStringArray(R.array.trip_report_tabs);
			}else if(mode == 1){
				tabTitles = new String[]{ getString(R.string.trip_time), getString(R.string.trip_mileage), getString(R.string.trip_speed)};
			}else if(mode == 2){
				tabTitles = new String[]{ getString(R.string.foot_print)};
			}
			// The same fragment class backs every tab, with one page per title.
			pagerAdapter = new ViewPagerStateFragmentAdapter<TripReportFragment>( getSupportFragmentManager(), TripReportFragment.class, tabTitles);
			initSlidableFragment(R.string.car_group_statistics, pagerAdapter,new int[] { com.renvenix.golo3.map.R.drawable.titlebar_share_icon });
			
			if(mode == 2){
				// The single footprint tab hides the tab strip and opens on page 0, whatever
				// pageIndex was passed.
				setTabVisible(false);
				getPagerView().setOffscreenPageLimit(0);
				setCurrentPoint(0);
				shareTitle = getString(R.string.foot_print) + getString(R.string.car_group_statistics);
			}else{
				// Keeping up to 5 pages on each side alive avoids rebuilding the trip fragments
				// while swiping.
				getPagerView().setOffscreenPageLimit(5);
				setCurrentPoint(pageIndex);
				// currentPage starts at the launch page so a share made before any swipe reports
				// it.
				currentPage = pageIndex;
				if(mode == 0){
					shareTitle = getString(R.string.trip_report);
				}else{
					shareTitle = getString(R.string.group_record) + getString(R.string.share_car_report);
				}
			}

			setOnPageChangeListener(this);
		} else if (type == 4) {
			tabTitles = resources.getStringArray(R.array.alarm_tabs);
			// Reminder tabs use their own adapter; the same single share icon goes to the right of
			// the title.
			initSlidableFragment(R.string.car_group_statistics, new CarGroupRemindStatisticsFragmentAdapter(getSupportFragmentManager(), this,tabTitles),new int[] { com.renvenix.golo3.map.R.drawable.titlebar_share_icon });
			getPagerView().setOffscreenPageLimit(4);
			setCurrentPoint(pageIndex);
			currentPage = pageIndex;
			setOnPageChangeListener(this);
			shareTitle = getString(R.string.remind);
		}

		layout_car.setVisibility(View.VISIBLE);

		if (AppConfig.isDemoMode()) {
			// In demo mode the first right-hand title item is hidden.
			title_right_layout.getChildAt(0).setVisibility(View.GONE);
		}

		carTitleName.setText(date);
		// The pull-down icon marks the title as tappable for the date picker, except in demo mode.
		if (!AppConfig.isDemoMode()) {
			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					resources.getDrawable(R.drawable.pull_down),
					null);
		}

		// Share-only launches strip the icon, disable the title tap and take the preset text from
		// the "text" extra.
		if(share){
			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			carTitleName.setClickable(false);
			shareText = intent.getStringExtra("text");
		}
	}
	
	/**
	 * 按序列号获取用户信息
	 * 
	 * @param sn
	 */
	private void loadRecords(String sn) {
		// Fetches owner info only when a serial number is present; the result goes to
		// OwnerInfoCallback.
		if (!StringUtils.isEmpty(sn)) {
			RecordIntefaces recordIntefaces = new RecordIntefaces(context);
			recordIntefaces.getUserInfo(sn, new OwnerInfoCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// The base class handles its own clicks first; here only the title opens the date picker.
		switch (v.getId()) {
			case com.renvenix.golo3.map.R.id.title_car:
				showCarSelector();
				break;
		}
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// Position 0 is the share icon passed to initSlidableFragment.
		switch (position) {
			case 0:
				showShareMenu(title_layout);
				break;
		}
	}

	/**
	 * Builds a new menu on each call from three parallel arrays whose entries line up by index.
	 */
	private void showShareMenu(View v) {
		shareMenu = new ShareMenu(this);
		shareMenuItems = new ArrayList<HashMap<String, Object>>();
		String[] item_strArr = {
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo) };
		int[] item_imgArr = {
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b };
		// These ids go into each menu item and are the values shareTo switches on, so both places
		// must stay in step.
		int share_text_id[] = {
				2130706432,
				2130706433,
				2130706434,
				2130706435,
				2130706436,
				2130706437,
				2130706438 };

		for (int j = 0; j < item_strArr.length; j++) {
			HashMap<String, Object> item_map = new HashMap<String, Object>();
			item_map.put("id", share_text_id[j]);
			item_map.put("text", item_strArr[j]);
			item_map.put("img_id", item_imgArr[j]);
			shareMenuItems.add(item_map);
		}

		shareMenu.setShareMenuListener(this);
		// The menu reports the chosen item through onClick(int).
		shareMenu.show(shareMenuItems, v, 3);
	}

	private void showCarSelector() {
		// In demo mode the title tap does nothing; otherwise the title text is the picker's start
		// date at day granularity.
		if (!AppConfig.isDemoMode()) {
			String startDate = carTitleName.getText().toString();
			DatePickerDialog dp = new DatePickerDialog(context,
					new DateSelectListener(this), startDate, "day");
			dp.show();
		}
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Tracks the visible tab so the share extras carry it.
		currentPage = arg0;
	}

	public interface DateChangeListener {
		void onResult(String newDate);
	}

	/**
	 * Created lazily by addCallback; the same listener may be added more than once.
	 */
	List<DateChangeListener> callbacks;

	public void addCallback(DateChangeListener callback) {
		if (callbacks == null) {
			callbacks = new ArrayList<DateChangeListener>();
		}
		callbacks.add(callback);
	}

	@Override
	public void onClick(final int id) {
		// If the owner name is still empty but a device is known, owner info is fetched first and
		// the chosen id is passed to ShareOwnerInfoCallback; otherwise sharing starts at once.
		if (StringUtils.isEmpty(ownerName) && !StringUtils.isEmpty(serialNo)) {
			RecordIntefaces recordIntefaces = new RecordIntefaces(context);
			recordIntefaces.getUserInfo(serialNo, new ShareOwnerInfoCallback(this, id));
		} else {
			shareTo(id);
		}

	}
	
	/**
	 * Builds the share text, saves the on-screen frame as an image, then dispatches by menu id.
	 */
	void shareTo(int id) {
		buildShareInfo();
		// The saved path is used only by the Wechat, Moments and Weibo branches; the QQ and QZone
		// branches hand the frame itself to shareViewImage.
		String imagePath = ShareManager.getInstance().saveViewImage(frameLayout);
		
		switch (id) {
		case 2130706432: {
			ChatMessage msg =  null;
			// Chat forwards are tagged "trip_report" for type 5 and "remind_share" for other
			// types.
			if(type == 5){
				if(pageIndex == 6){
					msg = new ChatMessage(shareText, shareExtras, "trip_report");
				}else{
					msg = new ChatMessage(shareText, shareExtras, "trip_report");
				}
			}else{
				msg = new ChatMessage(shareText, shareExtras, "remind_share");
			}
			
			Intent messageIntent = new Intent(context, RecentlyChatActivity.class);
			messageIntent.putExtra("forward", msg);
			startActivity(messageIntent);
			break;
		}
		case 2130706433: {
			Intent shareIntent = new Intent(context,MyCarGroupActivity.class);
			shareIntent.putExtra("flag", 19);
			// The group picker's answer comes back in onActivityResult under request code 18.
			startActivityForResult(shareIntent, 18);
			break;
		}
		case 2130706434: {
			QQ.ShareParams shareParams = new QQ.ShareParams();
			shareParams.setTitle(shareTitle);
			shareParams.setText(shareText);

			ShareManager.getInstance().shareViewImage(frameLayout, context, QQ.NAME, shareParams);
			break;
		}
		case 2130706435: {
			QZone.ShareParams shareParams = new QZone.ShareParams();
			shareParams.setTitle(shareTitle);
			shareParams.setSite(shareText);
			shareParams.setText(shareText);
			shareParams.setShareType(4);
			ShareManager.getInstance().shareViewImage(frameLayout, context, QZone.NAME, shareParams);
			break;
		}
		case 2130706436: {
			
			Wechat.ShareParams shareParams = new Wechat.ShareParams();
			shareParams.setTitle(shareTitle);
			shareParams.setText(shareText);
			shareParams.shareType = 2;
			shareParams.setImagePath(imagePath);
			ShareManager.getInstance().share(context, Wechat.NAME, shareParams);
			break;
		}
		case 2130706437: {
			WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
			shareParams.setTitle(shareTitle);
			shareParams.setText(shareText);
			shareParams.setImagePath(imagePath);
			shareParams.shareType = 2;
			ShareManager.getInstance().share(context, WechatMoments.NAME, shareParams);
			break;
		}
		case 2130706438: {
			SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
			shareParams.setTitle(shareTitle);
			shareParams.setText(shareText);
			shareParams.setImagePath(imagePath);
			ShareManager.getInstance().share(context, SinaWeibo.NAME, shareParams);
			break;
		}
		}
		
	}

	/**
	 * Filled by buildShareInfo just before each share and read again in onActivityResult.
	 */
	private String shareText;
	private String shareTitle;
	private JSONObject shareExtras;
	/**
	 * Read in onClick(int) to decide whether owner info must be fetched before sharing.
	 */
	String ownerName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 18:
				// Sends only when the picker returned a non-empty "shareIds" list; failures are
				// printed and otherwise ignored.
				List<String> ids = (List<String>) data.getSerializableExtra("shareIds");
				if(ids != null && ids.size()>0){
					MessageSender sender = new MessageSender();
					try {
						// Reuses the text and extras that shareTo built before it launched the
						// picker.
						sender.sendMessages(ids, shareText, MessageParameters.Type.group, shareExtras, type == 5 ? "trip_report" : "remind_share", shareCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Writes shareText and a new shareExtras for the current type, page and owner or group.
	 */
	private void buildShareInfo(){
		shareExtras = new JSONObject();
		try {
			if(type == 5){
				if(pageIndex == 6){
					// Example: toCity "1" uses the over-city text with city; otherwise a non-empty
					// city uses the across-city text with toCity, and with no city the place is
					// left blank.
					if(!StringUtils.isEmpty(getToCity()) && Integer.parseInt(getToCity()) == 1){
						shareText = String.format(resources.getString(R.string.trip_report_foot_over_city_share_info), ownerName, date, getCity());
					}else if(!TextUtils.isEmpty(getCity())){
						shareText = String.format(resources.getString(R.string.trip_report_foot_across_city_share_info), ownerName, date,getToCity());
					}else{
						shareText = String.format(resources.getString(R.string.trip_report_foot_across_city_share_info), ownerName, date,"");
					}
					shareExtras.put("pageIndex", 6);
					shareExtras.put("group_id", "");
				}else{
					// Mode 0 names the owner and mode 1 names the group; the current tab goes in
					// the extras.
					shareText = String.format(resources.getString(R.string.trip_report_share_info), mode == 0 ? ownerName : groupName, date);
					shareExtras.put("pageIndex", currentPage);
					shareExtras.put("group_id", groupId);
				}
				
				shareExtras.put("month", date);
				shareExtras.put("serialNo", serialNo);
			}else if(type == 4){
				// The group name is preferred, and the owner name is used when it is empty.
				shareText = String.format(resources.getString(R.string.remind_report_share_info), StringUtils.isEmpty(groupName) ? ownerName : groupName, date);
				shareExtras.put("pageIndex", currentPage);
				shareExtras.put("group_id", groupId);
				shareExtras.put("month", date);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passed to MessageSender for the group messages sent from onActivityResult.
	 */
	ChatCallbacks.ChatSendCallback shareCallback = new ShareSendCallback(this);
	
}
