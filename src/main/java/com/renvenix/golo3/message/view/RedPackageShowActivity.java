/*
 * Shows one red packet using its launch intent: amount, title, share texts, a link and a display
 * mode. Mode 0 asks for the packet state, while mode 3 draws the expired look at once. State
 * replies reach the handler as "status%seconds[%amount]" strings. The handler sets the button
 * label, runs a one-second Timer countdown for status "1" and shows the expired look for "3". The
 * fields red_package_status, time_left and timer are shared by the handler, DealTime and the
 * receive callback. For status "1" the main button shows a loading dialog and queues a task;
 * otherwise it opens a share menu, and picked phone contacts come back through onActivityResult.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.car.vehicle.activity.InspectionResultActicity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.utils.ShareUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import message.business.MessageParameters;
import message.util.DebugLog;
import message.model.ChatMessage;

public class RedPackageShowActivity extends BaseActivity {
	/**
	 * Handler message codes: CHECK_RED_PACKAGE_END carries a "%"-separated state string,
	 * REFRESH_TIME an underscore-separated string from secToTime, and NETWORK_ERROR carries
	 * nothing.
	 */
	public static final int CHECK_RED_PACKAGE_END = 1;
	public static final int REFRESH_TIME = 2;
	public static final int NETWORK_ERROR = 3;
	/**
	 * onActivityResult matches this code to send the share text and packet link to the picked
	 * contacts.
	 */
	public static final int SELECT_PHONE_REQUESTCODE = 200;
	public Context context;
	String hongbao_id;
	RelativeLayout red_package_noti;
	TextView red_amount;
	ImageView expired_icon;
	TextView expired_text;
	TextView time_minute;
	TextView time_hour;
	Button red_flaunt;
	TextView expired_text_error;
	/**
	 * Null until a state reply sets it from the first field, or the receive callback sets it to
	 * "2"; while null the main button shares instead of receiving.
	 */
	String red_package_status;
	LinearLayout time_area;
	/**
	 * Created by handleMessage for each countdown and cancelled at zero, in onDestroy and after a
	 * successful receive.
	 */
	Timer timer;
	String title_text;
	String sharetext;
	String sharetitle;
	String share_text_temp;
	private TextView red_title;
	private Button red_cancel;
	private LinearLayout red_main;
	private LinearLayout steal_container;
	private LinearLayout steal_area;
	private Button check_more;
	private String type;
	private Bundle bundle;
	private int MODE;
	String red_package_url = null;//每个红包都有一个链接
	ShareMenu mBottomMenu = null;
	private ArrayList<HashMap<String, Object>> itemList = null;
	/**
	 * Overwritten by every state reply, then decremented once per tick by DealTime.
	 */
	int time_left = 100;
	/**
	 * When false the main button is hidden and getRedPackageState returns without a request.
	 */
	private boolean isMine = true;

	public static final String INSPECTION = "inspection";
    /**
     * Read by the receive callback to decide whether to open OtherRedPacketActivity and close this
     * screen.
     */
    boolean isOtherRedPacket = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.aamsg_red_package_noti);
		context=this;
		
		// Every extra is optional: missing strings stay null, mode defaults to 0 and isMine to
		// true.
		bundle = getIntent().getBundleExtra("bundle");
		type = getIntent().getStringExtra("type");
		MODE = getIntent().getIntExtra("mode", 0);
		isOtherRedPacket = getIntent().getBooleanExtra("isOtherRedPacket", false);
		red_package_url = getIntent().getStringExtra("web_url");//从收到红包提示的intent中提取链接
		isMine = getIntent().getBooleanExtra("isMine", true);
		hongbao_id = getIntent().getStringExtra("hongbao_id");
		title_text = getIntent().getStringExtra("text");
		sharetext = getIntent().getStringExtra("sharetext");
		share_text_temp = getIntent().getStringExtra("share_text");
		sharetitle = getIntent().getStringExtra("sharetitle");
		time_hour = (TextView) findViewById(R.id.time_hour);
		time_minute = (TextView) findViewById(R.id.time_minute);
		red_package_noti = (RelativeLayout) findViewById(R.id.red_package_noti);
		expired_icon = (ImageView) findViewById(R.id.expired_icon);
		expired_text = (TextView) findViewById(R.id.expired_text);
		expired_text_error = (TextView) findViewById(R.id.expired_text_error);
		time_area = (LinearLayout) findViewById(R.id.time_area);
		steal_container = (LinearLayout) findViewById(R.id.steal_container);
		steal_area = (LinearLayout) findViewById(R.id.steal_area);
		red_title = (TextView) findViewById(R.id.red_title);
		red_amount = (TextView) findViewById(R.id.red_amount);
		red_cancel = (Button) findViewById(R.id.red_cancel);
		red_flaunt = (Button) findViewById(R.id.red_flaunt);
		red_flaunt.setOnClickListener(this);
		check_more = (Button) findViewById(R.id.check_more);
		check_more.setOnClickListener(this);
		red_main = (LinearLayout) findViewById(R.id.red_main);
		// The amount extra must parse as a number. Values above 1000 are shown exactly as sent;
		// smaller ones get two decimals, e.g. "5" shows "5.00" and "3.1" shows "3.10".
		if(getIntent().hasExtra("amount")){
			if(Float.parseFloat(getIntent().getStringExtra("amount")) > 1000){
				red_amount.setContentDescription("{base:width,left:0.4,top:0.535,textSize:0.07}");
				red_amount.setText(
					getIntent().getStringExtra("amount")
				);
			}else{
				red_amount.setText(
					new DecimalFormat("0.00").format(
						Double.parseDouble(getIntent().getStringExtra("amount"))
					)
				);
			}
		}
		red_title.setText(title_text);

		red_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				AppManager.getInstance().finishActivity(RedPackageShowActivity.this);
			}
		});
		// Mode 2, or any launch with a "class" extra, shows the check-more button; mode 2 also
		// changes the main button's content description.
		if(MODE == 2){
			check_more.setVisibility(View.VISIBLE);
			red_flaunt.setContentDescription("{base:width,top:1.2}");
		}else if(getIntent().hasExtra("class")){
			check_more.setVisibility(View.VISIBLE);
		}
		if(!isMine){
			red_flaunt.setVisibility(View.GONE);
		}
			// Only mode 0 queries the state. Mode 3 draws the expired layout without any request,
			// and other modes keep the layout as inflated.
			switch (MODE) {
			case 0:
				getRedPackageState();
				//根据intent中是否有”expired“，且是否有”class“来判断是否显示”查看更多“
				if(getIntent().hasExtra("expired") && getIntent().hasExtra("class")){
					check_more.setVisibility(View.GONE);
				}
				break;

			case 3:
				//红包超时
				time_area.setVisibility(View.GONE);
				red_package_noti.setBackgroundResource(R.drawable.red_package_noti_bg_apologetic);
				red_flaunt.setVisibility(View.GONE);
				expired_icon.setVisibility(View.VISIBLE);
				expired_text.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		// Checked last so that, whatever the mode set above, the main button stays hidden whenever
		// the login name equals AppConfig.defaultName.
		if(AppConfig.loginName.equals(AppConfig.defaultName)){
			red_flaunt.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns with no dialog when there is no packet id or the packet is not the user's; otherwise
	 * shows the loading dialog and queues a task on the executor keyed by ChatSettingActivity's
	 * name. The error-text tap in the handler calls this again as a retry.
	 */
	final void getRedPackageState(){
		if(hongbao_id == null || !isMine){
			return;
		}
		LoadingDialog.show(context,context.getString(R.string.please_wait));
		TaskExecutor.getInstance(ChatSettingActivity.class.getName()).execute(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// A logged-out user is sent to login instead of getting any button action.
		if(AppConfig.isLoggedOut()){
			showActivity(this, LoginActivity.class);
		}else{
			switch (v.getId()) {
			case R.id.red_flaunt:
				if(red_package_status!=null && red_package_status.equals("1")){//你作为领取者还没有领取红包，可以领取
					LoadingDialog.show(context,context.getString(R.string.please_wait));
					TaskExecutor.getInstance(ChatSettingActivity.class.getName()).execute(new Runnable() {
						@Override
						public void run() {
						}
					});

				}else{//用户已经领取详情过以后的操作是“炫耀一下”
					// Passes the image path from MessageTool.GetandSaveCurrentImage, the packet
					// link and the amount extra, which is null when the amount came only from a
					// state reply.
					showShareMenu(red_cancel, MessageTool.GetandSaveCurrentImage((Activity)context),red_package_url,getIntent().getStringExtra("amount"));
				}

				break;

			case R.id.check_more:
				//以下：用户执意想看更多，且类信息和数据信息都已经填好
				if(getIntent().hasExtra("class")){
					
					try {
						// Only String, Integer and WebViewEntity values of the "data" bundle are
						// copied, and WebViewEntity goes under its class name rather than its key.
						// For example, data {id:7, title:"x"} becomes extras id=7 and title="x";
						// other value types are dropped. An unknown class name is caught and
						// printed, and no screen opens.
						Intent intent = new Intent(this,Class.forName(getIntent().getStringExtra("class")));			
				    	Bundle bundle = getIntent().getBundleExtra("data");
				    	if(bundle!=null){
				    		Set<String>keys = bundle.keySet();
				    		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
				    			String key = iterator.next();
				    			Object value = bundle.get(key);				
				    			if(value instanceof String){
				    				intent.putExtra(key, bundle.getString(key));
				    			}else if(value instanceof Integer){
				    				intent.putExtra(key,bundle.getInt(key));
				    			}else if(value instanceof WebViewEntity){
				    				intent.putExtra(WebViewEntity.class.getName(), bundle.getSerializable(key));
				    			}		    				    		
				    		}
				    	}
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When a class extra exists it decides the tap alone; the problem and
					// inspection branches run only without one.
					break;
				}
				if(getIntent().hasExtra("type") && "problem".equals(getIntent().getStringExtra("type"))){
					
					try {
						Intent intent=new Intent();
						// Opens the app's web view class with the WebViewEntity from the data
						// bundle. A missing bundle throws inside the try and is ignored, so
						// nothing opens.
						intent.setClassName(AppConfig.packageName, AppConfig.getWebViewClassName());
	
						Bundle bundle=getIntent().getBundleExtra("data");
						intent.putExtra(WebViewEntity.class.getName(), bundle.getSerializable(WebViewEntity.class.getName()));
				    	startActivity(intent);
					} catch (Exception e) {
					}
					break;
				}
				
				// Inspection launches pass the original "bundle" extra on unchanged to the result
				// screen.
				if(INSPECTION.equals(type)){
					Intent intent = new Intent(this,InspectionResultActicity.class);
					intent.putExtra("bundle", bundle);
		    		startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown so DealTime no longer posts messages for this activity once it is
		// destroyed.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
	private void showShareMenu(Button anchor, final String imagePath, final String url, final String red_amount_detail) {

		// The share manager is set up with the application each time the menu opens, before any
		// item can share.
		ShareManager.getInstance().init(GoloApplication.instance);

		mBottomMenu = new ShareMenu(this);
		itemList = new ArrayList<HashMap<String, Object>>();
		
		String[] titles = new String[] {
				getResources().getString(R.string.bottom_menu_sub_golo_friend),
				getResources().getString(R.string.find_group_golo_text),
				getResources().getString(R.string.bottom_menu_sub_wechar_friend),
				getResources().getString(R.string.bottom_menu_sub_qq_friend),
				getResources().getString(R.string.bottom_menu_sub_qq_zone),
				getResources().getString(R.string.bottom_menu_sub_wechar_friend_circle),
				getResources().getString(R.string.bottom_menu_sub_phonecontracts),
				getResources().getString(R.string.bottom_menu_sub_qq_sin_weibo)};
		int[] res = new int[] { 
				R.drawable.bottom_menu_sub_golo_friend_b, 
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_qq_b,
				R.drawable.bottom_menu_sub_zone_b, 
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_contracts_friend_b,
				R.drawable.bottom_menu_sub_sinweibo_b
				};

		// 菜单项id从2130706432开始依次递增
		for (int i = 0; i < titles.length; i++) {
			// Titles and icons pair by index, and ids are the base plus that index, so both arrays
			// must keep the order the case labels expect. For example, index 6 gets id base+6,
			// which opens the contact picker.
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", 2130706432 + i);
			item.put("text", titles[i]);
			item.put("img_id", res[i]);
			itemList.add(item);
		}
		mBottomMenu.setOnMenuItemClickListener(new ShareMenu.ShareMenuListener() {

			@Override
			public void onClick(int menuId) {
				// The list order is fixed: text (sharetext, else title_text), link, the fixed
				// image URL, then sharetitle only when it is non-empty, giving three or four
				// items.
				List<String> shareDataList = new ArrayList<String>();
				if (sharetext != null && !"".equals(sharetext)) {
					shareDataList.add(sharetext);
				} else {
					shareDataList.add(title_text);
				}
				shareDataList.add(url);
				shareDataList
						.add("http://file.api.share.example/face/def/g2x.jpg");
				if (sharetitle != null && !"".equals(sharetitle)) {
					shareDataList.add(sharetitle);
				}
				mBottomMenu.dismiss();
				switch (menuId) {
				case 2130706432:
					// Builds an unsent single-chat message whose content is the image path and
					// hands it to RecentlyChatActivity for forwarding. NEW_TASK is required
					// because the start comes from the application context, not an activity.
					ChatMessage message = new ChatMessage();
					message.setType(MessageParameters.Type.single.name());
					message.setSenderId(AppConfig.getUserId());
					message.setStatus(ChatMessage.STATUS.init.name());
					message.setFlag(ChatMessage.FLAG.read.name());
					message.setContentType(3);
					message.setTime(System.currentTimeMillis()+ MessageParameters.timeOffset);
					message.putContent("path", imagePath);
					Intent intent = new Intent(GoloApplication.instance, RecentlyChatActivity.class);
					intent.putExtra("forward", message);
					intent.putExtra("no_search", "no_search");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GoloApplication.instance.startActivity(intent);

					break;
				case 2130706432 + 1:
					// 转发我的车友群

					intent = new Intent(GoloApplication.instance, MyCarGroupActivity.class);
					intent.putExtra("flag", 51);
					intent.putExtra("path", imagePath);	
					
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GoloApplication.instance.startActivity(intent);
					
					break;
				case 2130706432 + 2:
					// 分享到微信好友
					ShareUtils.shareToWechatFriend(shareDataList);
					break;
				case 2130706432 + 3:
					// 分享到QQ好友
					ShareUtils.shareToQQFriend(shareDataList);
					break;
				case 2130706432 + 4:
					// 分享到QQ空间
					ShareUtils.shareToQzone(shareDataList);
					break;
				case 2130706432 + 5:
					// 分享到微信朋友圈
					ShareUtils.shareToWechatMoments(shareDataList);
					break;
				case 2130706432 + 6:
					// 分享到手机联系人
					showActivityForResult(RedPackageShowActivity.this,MobileSelectActivity.class, SELECT_PHONE_REQUESTCODE);

					break;
				case 2130706432 + 7:
					// 分享到新浪微博
					ShareUtils.shareToSinaWeibo(shareDataList);
					break;

				default:
					break;
				}
			}
		});

		mBottomMenu.showMenu(itemList, null, 3);
	}

	private void showChartAndWeibo(boolean friend, String url, String text) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = text;
		sp.url = url;
		if (friend) {
			ShareManager.getInstance().shareToFriend(GoloApplication.instance, sp.text,
					"http://file.api.share.example/face/def/g2x.jpg", sp.url, sharetitle);
		} else {
			ShareManager.getInstance().shareToMoments(GoloApplication.instance, sp.text,
					"http://file.api.share.example/face/def/g2x.jpg", sp.url, sharetitle);
		}
	}

	/**
	 * 将秒数形式改为时间h_m_s
	 * @param time
	 * @return	int->String
	 */
	public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or less gives "00_00". Under an hour the first field is a bare "0": 125 s gives
        // minute 2, second 5, so "0_02_05". For 3725 s, minute is 62 and hour is 1, then minute
        // becomes 2 and second 5, giving "01_02_05". From 100 hours up the result is capped at
        // "99_59_59".
        if (time <= 0)
            return "00_00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "0_" + unitFormat(minute) + "_" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99_59_59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + "_" + unitFormat(minute) + "_" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits (7 gives "07"); negative and larger values print as is, e.g. 123
     * gives "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
	 * 执行倒计时
	 */
	final void DealTime() {

		// Runs on the Timer thread once a second, so the text is posted to the UI handler instead
		// of being set on views here.
		time_left--;//按照秒执行
		
		String timeStr = RedPackageShowActivity.secToTime(time_left);
		DebugLog.log("time", timeStr);
		handler.obtainMessage(REFRESH_TIME, timeStr).sendToTarget();
		// At zero the timer stops and a reply "3%0" is posted, which handleMessage treats as
		// expired with no time left.
		if (time_left <= 0) {
			timer.cancel();
			handler.obtainMessage(CHECK_RED_PACKAGE_END, "3%0").sendToTarget();
		}
	}

	/**
	 * Built on the main thread with the no-argument constructor, so it binds to the main looper
	 * and every view update below runs there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case CHECK_RED_PACKAGE_END:
				// A reply is status%seconds with an optional amount field, and the seconds must
				// parse as an int. For example, "1%3600%8.8" sets status "1", time_left 3600 and
				// amount 8.8.
				String[] status = ((String) msg.obj).split("%");
				red_package_status = status[0];
				time_left = Integer.parseInt(status[1]);

				// The reply amount is used only when the launch intent had none. It completes the
				// share text, is shown with the same above-1000 rule as onCreate and is appended
				// to the link with two decimals, e.g. 8.8 adds "8.80".
				if (!getIntent().hasExtra("amount") && status.length > 2) {
					if (share_text_temp != null && !share_text_temp.equals("")) {
						sharetext = share_text_temp+ new DecimalFormat("0.00").format(Double.parseDouble(status[2]))+getResources().getString(R.string.red_result_red_packet_share_string);
					}
					if(Float.parseFloat(status[2]) > 1000){
						red_amount.setContentDescription("{base:width,left:0.4,top:0.535,textSize:0.07}");
						red_amount.setText(status[2]);
					}else{
						red_amount.setText(new DecimalFormat("0.00").format(Double.parseDouble(status[2])));
					}
					red_package_url = red_package_url + new DecimalFormat("0.00").format(
						Double.parseDouble(status[2])
					);
				}

				//网络请求返回过来的自定义字符串信息
				//1 表示红包可以领取
				//3 表示红包失效
				//2 表示已经领取
				String leftTime = status[1];
				if (status[0].equals("1")) {//红包未领取，可以领取
					red_flaunt.setText(context.getString(R.string.get_red_package));
					// "-1" means no countdown: the label changes, but the timer area stays hidden
					// and this break skips the checks after the status branches.
					if("-1".equals(leftTime)){
						break;
					}else {
						time_area.setVisibility(View.VISIBLE);
						//开始倒计时
						final TimerTask task = new TimerTask() {

							@Override
							public void run() {
								DealTime();
							}
						};
						// The first tick runs at once and then every 1000 ms; DealTime holds the
						// stop condition.
						timer = new Timer();
						timer.schedule(task, 0, 1000);
					}
				} else if (status[0].equals("3")) {
					time_area.setVisibility(View.GONE);
					red_package_noti.setBackgroundResource(R.drawable.red_package_noti_bg_apologetic);
					red_flaunt.setVisibility(View.GONE);
					expired_icon.setVisibility(View.VISIBLE);
					expired_text.setVisibility(View.VISIBLE);
				}else {
					red_flaunt.setText(context.getString(R.string.show_off));
					red_flaunt.setVisibility(View.VISIBLE);
				}
				expired_text_error.setVisibility(View.GONE);
				if(AppConfig.loginName.equals(AppConfig.defaultName)){
					red_flaunt.setVisibility(View.GONE);
				}
				break;
			case REFRESH_TIME:{
				// Only the first two fields are shown. These are hours and minutes at an hour or
				// more, but "0" and minutes below an hour; seconds are never shown.
				String [] time = ((String) msg.obj).split("_");
				time_hour.setText(time[0]);
				time_minute.setText(time[1]);
				break;
			}
			//网络请求失败显示
			case NETWORK_ERROR:
				expired_text_error.setVisibility(View.VISIBLE);
				red_flaunt.setVisibility(View.GONE);
				// Tapping the error text runs getRedPackageState again.
				expired_text_error.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						getRedPackageState();
					}
				});
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs both the picker's request code and a result intent. The text (sharetext, else
		// title_text) is joined directly to the packet link with no separator.
		if(requestCode==SELECT_PHONE_REQUESTCODE&&data!=null){
			List list =(List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			if (sharetext != null && !"".equals(sharetext)) {
				ImagePicker.sendToContacts(this, list,sharetext+red_package_url);
			} else {
				ImagePicker.sendToContacts(this, list,title_text+red_package_url);
			}
		}
	}
}
