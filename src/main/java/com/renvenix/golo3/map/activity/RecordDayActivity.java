/*
 * Shows one day's trip summary for a device serial number and lets the user share it or open
 * related screens. onCreate reads the date, classtype and serialNo extras, builds the title bar
 * and list, and loadData asks RecordIntefaces for the day's records through DayRecordCallback
 * while a loading dialog is open. showSummary adds the records up, fills the trip, mileage, time
 * and fuel fields with units chosen by size, and stores the average-fuel text that the share
 * messages use. Each share text needs user, so the share action fetches the user info instead of
 * opening the menu while user is still null. Menu choices then go through onClick to in-app chat,
 * car groups, platform shares or phone contacts, and tapping a row opens RecordListActivity for
 * that record's date.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.widget.KJListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单日报告
 */
public class RecordDayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ShareMenu.ShareMenuListener {

	KJListView listView;
	/**
	 * Day being shown, from the "date" extra; it keys getDayRecords and is forwarded to the chart
	 * and car-group screens and into the share texts.
	 */
	private String date;
	/**
	 * From the "classtype" extra; when empty the title bar gets the share and count icons,
	 * otherwise none, and the value is passed on to RecordListActivity.
	 */
	private String classType;
	private TextView totalFuel, fuelUnit, totalTrip, totalMile, mileUnit,totalTime,
	unitM,unitH,totalTimeM;
	RecordIntefaces recordApi;
	/**
	 * Day's records; rightClick hands the whole list to the chart screen and onItemClick indexes
	 * it by list position minus one.
	 */
	List<RecordInfo> recordInfos;
	/**
	 * Device serial number; the "" default is replaced by whatever getStringExtra returns, which
	 * is null when the extra is absent.
	 */
	private String serialNo = "";
	/**
	 * Formatted with a "L/100km" suffix by showSummary and null until it runs; it is the third
	 * format argument of share_webo_wx_day in every share text.
	 */
	private String avgFuel;// 平均油耗

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras are read before initView because classType decides which title icons are
		// built.
		date = getIntent().getStringExtra("date");
		classType = getIntent().getStringExtra("classtype");
		serialNo = getIntent().getStringExtra("serialNo");
		if (StringUtils.isEmpty(classType)) {
			initView(date, R.layout.record_list, new int[] {
					com.renvenix.golo3.map.R.drawable.titlebar_share_icon,
					com.renvenix.golo3.map.R.drawable.titlebar_count_icon });
		} else {
			initView(date, R.layout.record_list, new int[] {});
		}
		// ShareSDK is initialised here, before any of the platform shares in onClick can run.
		ShareSDK.initSDK(this);
		
		recordApi = new RecordIntefaces(this);
		listView = (KJListView) findViewById(com.renvenix.golo3.map.R.id.listView);
		totalFuel = (TextView) findViewById(R.id.total_fuel);
		totalTrip = (TextView) findViewById(R.id.total_trip);
		totalMile = (TextView) findViewById(R.id.total_mile);
		totalTime = (TextView) findViewById(R.id.total_time);
		totalTimeM = (TextView) findViewById(R.id.total_time_m);
		mileUnit = (TextView) findViewById(R.id.mile_unit);
		unitM = (TextView) findViewById(R.id.unit_m);
		unitH = (TextView) findViewById(R.id.unit_h);
		fuelUnit = (TextView) findViewById(R.id.fuel_unit);
		// Both pull gestures are off: the day list is requested once by loadData and never paged.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		loadData(recordApi);
	}

	@Override
	protected void rightClick(int viewid) {
		super.rightClick(viewid);
		if (viewid == 0) {
			// Each share text calls user.getNick_name(), so with no user the info is requested for
			// this serial number rather than opening the menu.
			if (user == null) {// 分享到默认个人资料为空的情况，首先获取个人信息
				recordApi.getUserInfo(serialNo, new UserInfoCallback(this));
			} else {// 分享
				showShareMenu();
			}
		} else if (viewid == 1) {
			Intent intent = new Intent(this, RecordChartActivity.class);
			intent.putExtra("flag", 1);
			intent.putExtra("date", date);
			// The list travels as a Serializable extra, so its concrete type must be serializable,
			// as ArrayList is.
			intent.putExtra("data", (Serializable) recordInfos);
			intent.putExtra("sn", serialNo);
			startActivity(intent);
		}
	}

	private void loadData(RecordIntefaces recordApi) {
		// Opens the loading dialog, then requests the records for serialNo and date; the reply
		// goes to DayRecordCallback.
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
		recordApi.getDayRecords(serialNo, date, new DayRecordCallback(this));
	}

	/** 统计行程的概要数据 */
	void showSummary(List<RecordInfo> recordInfos) {
		// The mileage, time and fuel texts set just below are replaced in every case by the
		// branches that follow; only the trip count keeps its first value.
		RecordInfo sumRecord = DistanceFormatter.sumRecords(recordInfos);
		totalTrip.setText(sumRecord.getTripCount());
		totalMile.setText(DistanceFormatter.format(sumRecord.getMileResult()));
		totalTime.setText(DistanceFormatter.format(sumRecord.getDrivetime()));
		totalFuel.setText(DistanceFormatter.format(sumRecord.getOilResult()));
		// Mileage is in km: below 1 km it is shown in metres, e.g. 0.45 km becomes 450 m; at zero
		// the text is "0" and mileUnit keeps whatever it already shows.
		if(sumRecord.getMileResult()!=0){
			if(sumRecord.getMileResult()<1){
				double km = sumRecord.getMileResult()*1000;
				mileUnit.setText("m");
				totalMile.setText(DistanceFormatter.format(km));
			}else{
				mileUnit.setText("km");
				totalMile.setText(DistanceFormatter.format(sumRecord.getMileResult()));
			}
			
		}else{
			totalMile.setText("0");
		}
		if(sumRecord.getDrivetime()!=0){
			// Drive time is truncated to an int and split by DateUtils.splitHourMinute into hours
			// at [0] and minutes at [1]; each part is hidden along with its unit label when it is
			// zero.
			int[] hourMin = DateUtils.splitHourMinute(((int)sumRecord.getDrivetime())+"");
			if(hourMin[0]!=0){
				totalTime.setText(hourMin[0]+"");
				unitH.setVisibility(TextView.VISIBLE);
			}else{
				totalTime.setText("");
				unitH.setVisibility(TextView.GONE);
			}
			if(hourMin[1]!=0){
				totalTimeM.setText(hourMin[1]+"");
				unitM.setVisibility(TextView.VISIBLE);
			}else{
				totalTimeM.setText("");
				unitM.setVisibility(TextView.GONE);
			}
		}else{
			// With no drive time only the minute unit is hidden; unitH and totalTimeM are left as
			// they were.
			totalTime.setText("0");
			unitM.setVisibility(TextView.GONE);
		}
		
		if (sumRecord.getOilResult() != 0) {
			// Fuel is in litres: below 0.1 L it switches to millilitres, e.g. 0.05 L shows 50 mL;
			// zero shows "--".
			if (sumRecord.getOilResult() < 0.1) {
				double ml = sumRecord.getOilResult() * 1000;
				fuelUnit.setText("mL");
				totalFuel.setText(DistanceFormatter.format(ml));
			} else {
				fuelUnit.setText("L");
				totalFuel.setText(DistanceFormatter.format(sumRecord
						.getOilResult()));
			}
		} else {
			totalFuel.setText("--");
		}
		avgFuel = DistanceFormatter.format(sumRecord.getAvgFuel()) + "L/100km";
	}

	/**
	 * Created on first use and then reused; this activity is its listener, so taps come back
	 * through onClick.
	 */
	ShareMenu shareMenu;

	final void showShareMenu() {
		if (null == shareMenu) {
			shareMenu = new ShareMenu(context);
			shareMenu.setListener(this);
		}
		// Each entry is a map with "id" (its index), "text" and "img_id"; the switch in onClick
		// follows the same 0 to 7 order as these arrays.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// stringIds and imgIds are parallel, entry j of one matching entry j of the other, and
		// must keep the same length because the loop runs over imgIds.length.
		int[] stringIds = new int[] {
				com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend,
				R.string.find_group_golo_text, com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone, com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_phonecontracts,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo };// id不要重名

		int[] imgIds = new int[] { com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_contracts_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b };
		for (int j = 0; j < imgIds.length; j++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", j);
			map.put("text", getString(stringIds[j]));
			map.put("img_id", imgIds[j]);
			list.add(map);
		}
		shareMenu.show(list, title_left_layout, 3);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one against recordInfos, so tapping position 1 opens the first
		// record.
		RecordInfo data = recordInfos.get(position - 1);
		// The tapped record's own date, not this screen's date, is sent on together with serialNo
		// and classType.
		Intent intent = new Intent(this, RecordListActivity.class);
		intent.putExtra("date", data.getDate());
		intent.putExtra("serialNo", serialNo);
		intent.putExtra("classtype", classType);
		intent.putExtra("flag", 0);
		startActivity(intent);
	}

	/**
	 * Null until the user info is fetched; each share text dereferences it through getNick_name().
	 */
	UserInfo user;
	/**
	 * Link attached to or appended after the share texts; it is read by onClick, shareRecord and
	 * onActivityResult.
	 */
	String shareUrl;

	/**
	 * Index 0 forwards to in-app chat; any other index opens MyCarGroupActivity with flag 17 and
	 * type "1", plus the day, serial number, user and average fuel.
	 */
	public void shareTo(int index) {
		if (index == 0)
			shareToChat();

		else {
			Intent intent = new Intent(context, MyCarGroupActivity.class);
			intent.putExtra("flag", 17);
			intent.putExtra("serialNo", serialNo);
			intent.putExtra("date", date);
			intent.putExtra("user", user);
			intent.putExtra("type", "1");
			intent.putExtra("avgFuel", avgFuel);
			startActivity(intent);
		}
	}

	/**
	 * 分享到GOLO好友
	 */
	public void shareToChat() {
		ChatMessage msg = null;
		try {
			// A single-chat message from the current user, stamped with the local time plus
			// MessageParameters.timeDifference, with status init and flag read.
			msg = new ChatMessage();
			msg.setType(MessageParameters.Type.single.name());
			msg.setSenderId(AppConfig.getUserId());
			msg.setStatus(ChatMessage.STATUS.init.name());
			msg.setFlag(ChatMessage.FLAG.read.name());
			msg.setSendType(1);
			msg.setTime(System.currentTimeMillis() + MessageParameters.timeDifference);
			msg.setText(String.format(
					getString(R.string.share_webo_wx_day),
					user.getNick_name(), date, avgFuel));
			// The "itinerary" content carries the day, the serial number under "sn", and type "1".
			JSONObject json = new JSONObject();
			json.put("date", date);
			json.put("sn", serialNo);
			json.put("type", "1");
			msg.setContent("itinerary", json);
			// The message is not sent here; it is handed to RecentlyChatActivity as the "forward"
			// extra.
			Intent intent = new Intent(context, RecentlyChatActivity.class);
			intent.putExtra("forward", msg);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(int viewType) {
		// The menu is closed before any target runs, including the ones that start another
		// activity.
		shareMenu.dismiss();
		switch (viewType) {
		case 0:// 分享到GOLO好友
			shareTo(0);
			break;
		case 1:// 分享到GOLO车队
			shareTo(1);
			break;
		case 2:// 分享到微信好友
			// Cases 2 to 4 each build their platform's ShareParams with the same formatted text,
			// shareUrl and fixed image, then pass them to ShareManager under that platform's NAME.
			Wechat.ShareParams sp1 = new Wechat.ShareParams();
			sp1.setUrl(shareUrl);
			sp1.setText(String.format(getString(R.string.share_webo_wx_day),user.getNick_name(), date, avgFuel));
			sp1.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			sp1.shareType = 4;
			ShareManager.getInstance().share(context, Wechat.NAME, sp1);
			break;
		case 3: {// 分享到QZone
			QZone.ShareParams sp2 = new QZone.ShareParams();
			sp2.setText(String.format(getString(R.string.share_webo_wx_day),user.getNick_name(), date, avgFuel));
			sp2.setSiteUrl(shareUrl);
		
			// For QZone the same formatted text also serves as the site name and the title.
			sp2.setSite(String.format(getString(R.string.share_webo_wx_day),user.getNick_name(), date, avgFuel));
			sp2.setShareType(4);
			sp2.setTitle(String.format(getString(R.string.share_webo_wx_day),user.getNick_name(), date, avgFuel));
			sp2.setTitleUrl(shareUrl); // 标题的超链接
			sp2.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QZone.NAME, sp2);
			break;
		}
		case 4: {// 分享到QQ
			QQ.ShareParams sp3 = new QQ.ShareParams();
			sp3.setTitleUrl(shareUrl);
			sp3.setText(String.format(getString(R.string.share_webo_wx_day),user.getNick_name(), date, avgFuel));
			sp3.setImageUrl("http://file.api.sharehost.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, sp3);
			break;
		}
		case 5:// 分享到微信朋友圈
			// Cases 5 and 7 both go through shareRecord: true selects shareLink and false selects
			// shareLinkAlt.
			shareRecord(true);
			break;
		case 6:// 分享给手机联系人
			Intent intent = new Intent(context, MobileSelectActivity.class);
			// Request code 200 is the one onActivityResult checks for.
			startActivityForResult(intent, 200);
			break;
		case 7:// 分享到新浪微博
			shareRecord(false);
			break;
		}
	}

	private void shareRecord(boolean share2timeline) {
		// These ShareParams only hold the text and url; the object itself is never passed to
		// ShareManager.
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = String.format(getString(R.string.share_webo_wx_day),
				user.getNick_name(), date, avgFuel);
		
		sp.url = shareUrl;
		if (share2timeline)
			ShareManager.getInstance().shareLink(
					this,
					sp.text,
					"http://file.api.sharehost.example/face/def/g2x.jpg", sp.url,
					getString(R.string.new_share_recordlist_title));
		else {
			ShareManager.getInstance().shareLinkAlt(
					this,
					sp.text,
					"http://file.api.sharehost.example/face/def/g2x.jpg",
					sp.url,
					getString(R.string.new_share_recordlist_title));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code, result code and data must all match; the expected result code is 200, not
		// Activity.RESULT_OK.
		if (requestCode == 200 && resultCode == 200 && data != null) {
			@SuppressWarnings("unchecked")
			List<String> mobiles = (List<String>) data
					.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			// The selected numbers are passed with the share text and shareUrl joined without a
			// separator.
			ImagePicker.inviteByMobile(
					context,
					mobiles,
					String.format(getString(R.string.share_webo_wx_day),
							user.getNick_name(), date, avgFuel) + shareUrl);
		}
	}
}
