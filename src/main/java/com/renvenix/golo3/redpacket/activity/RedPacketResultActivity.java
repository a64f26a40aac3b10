/*
 * Shows the outcome of opening a red packet of kind 1, 2 or 3, and lets the user claim it, retry,
 * add friends or share it. readIntentExtras fills the packet kind, result flag, amount, owner name
 * and stolen-friends list from the Intent. updateResultView then maps each kind and flag pair to
 * the set of visible panels, so readIntentExtras must run before initViews renders. Results arrive
 * asynchronously in onMessageReceive: RedPacketBusiness message 22 re-renders after a fetch, 24
 * reports a draw, and ShareManager message 1 relabels the share button so its next click draws
 * instead of sharing. Listeners registered at creation are removed in onDestroy.
 */
package com.renvenix.golo3.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.InviteActivity;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.redpacket.RedPacketBusiness;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.interfaces.PostParams;
import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包获取结果页面
 * 
 */
public class RedPacketResultActivity extends BaseActivity implements MessageListener, ShareMenu.ShareMenuListener {

	private Button cancelButton;
	private Button addFriendsButton;
	private Button shareButton;
	private TextView titleText;
	private TextView amountText;
	private TextView tipText;
	private TextView regetText;
	private TextView friendsTipText;

	private LinearLayout friendsLayout;
	private LinearLayout friendsListLayout;
	private RelativeLayout notiLayout;
	private RelativeLayout regetLayout;

	/**
	 * Money as text, taken from the "money" extra or from a fetch reply; it is parsed with
	 * Float.valueOf where it is compared with zero, and shown as "0.00" for kinds 2 and 3 when
	 * empty.
	 */
	private String amount = "";
	private String ownerName = "";
	private String packetId;
	/**
	 * Sent with the fetch request only when the packet kind is 1.
	 */
	private String userId = "";
	/**
	 * 红包类型: 1领取, 2偷取, 3摇一摇
	 */
	private int packetType;
	
	/**
	 * 领取结果标记<br/>
	 * 5:领到红包, 6:没领到, 7:已过期, 8:需添加好友, 9:可领取
	 */
	private int getType;
	
	private RedPacketBusiness redPacketBusiness;

	private FinalBitmap bitmapLoader;
	private ShareManager messageCenter;
	/**
	 * Rows for the stolen-friends panel; null when the Intent carried no extras bundle.
	 */
	private List<StolenInfo> stolenFriends;
	
	ShareMenu friendsMenu = null;
	private ShareMenu shareMenu = null;
	private ArrayList<HashMap<String, Object>> shareMenuItems = null;
	
	String shareTitle;
	String shareContent;
	/**
	 * Blocks a second draw request while one is pending: cleared when a draw is sent and set again
	 * when message 24 reports failure. It also decides whether a successful share may relabel the
	 * share button.
	 */
	private boolean canDraw = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: the fields and listeners it sets are read by initViews when it renders
		// the first state.
		readIntentExtras();
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.red_cancel:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.red_package_noti:
			// Only flag 9 (claimable) starts a fetch; the reply comes back as message 22 and
			// replaces the current view.
			if (getType == 9) {
				LoadingDialog.show(context,R.string.string_loading);
				if (packetType == 1) {					
					redPacketBusiness.getRedPacket(packetType, userId);
				}else {
					redPacketBusiness.getRedPacket(packetType);
				}
			}
			break;
		case R.id.add_friends:
			showAddFriendsMenu();
			break;
		case R.id.share_btn:
			//判断是否已领取红包,还未领取
			if(resources.getString(R.string.show_off).equals(shareButton.getText().toString())){
				showShareMenu(null);
			}else{
				//避免多次领取
				if(canDraw){
					// The flag is cleared and the button hidden before the request goes out, so
					// repeated taps cannot send another draw; both are restored only on a failed
					// draw.
					canDraw = false;
					shareButton.setVisibility(View.GONE);
					LoadingDialog.show(context, R.string.confirm_red_packet_draw);
				  	redPacketBusiness.drawRedPacket(packetId);
				}
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onClick(int position) {
		// Callback from the share menu; position is the id of the chosen entry, handed to
		// ShareManager unchanged.
		shareTo(position);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		initView(R.layout.index_get_redpacket);
		regetText = (TextView) findViewById(R.id.reget_txt);
		titleText = (TextView) findViewById(R.id.red_title);
		amountText = (TextView) findViewById(R.id.red_amount);
		tipText = (TextView) findViewById(R.id.red_tip);
		friendsTipText = (TextView) findViewById(R.id.friends_list_tip_txt);
		regetLayout = (RelativeLayout) findViewById(R.id.reget_layout);
		notiLayout = (RelativeLayout) findViewById(R.id.red_package_noti);
		friendsLayout = (LinearLayout) findViewById(R.id.friends_layout);
		friendsListLayout = (LinearLayout) findViewById(R.id.friends_list_layout);
		cancelButton = (Button) findViewById(R.id.red_cancel);
		addFriendsButton = (Button) findViewById(R.id.add_friends);
		shareButton = (Button) findViewById(R.id.share_btn);

		notiLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addFriendsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Renders the state read from the Intent; the same method re-renders later when a fetch
		// reply arrives.
		updateResultView(packetType, getType);

	}

	/**
	 * 读取参数
	 */
	private void readIntentExtras() {
		bitmapLoader = new FinalBitmap(context);
		redPacketBusiness = ServiceLocator.getService(RedPacketBusiness.class);
		// Subscribes to fetch (22) and draw (24) replies; the matching removeListener runs in
		// onDestroy.
		redPacketBusiness.addListener(this, new int[] { 22, 24 });
		messageCenter = ShareManager.getInstance();
		messageCenter.addListener(this, 1);

		Intent intent = getIntent();
		packetId = intent.getStringExtra("id");
		// When extras are missing, the kind defaults to 1 and the flag to 6 (not received).
		packetType = intent.getIntExtra("type", 1);
		getType = intent.getIntExtra("isGetType", 6);
		ownerName = intent.getStringExtra("ownerName");
		userId = intent.getStringExtra("userId");
		amount = intent.getStringExtra("money");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Unchecked cast; the list must have been put into the bundle as a Serializable under
			// "friendsList".
			stolenFriends = (List<StolenInfo>) bundle.getSerializable("friendsList");
		}
	}

	private void updateResultView(int packetType, int getType) {
		// Stores the new flag so onClick reacts to the latest state rather than the one from the
		// Intent.
		this.getType = getType;
		switch (packetType) {
		case 1:
			if (this.getType == 9) {
				notiLayout.setVisibility(View.VISIBLE);
				notiLayout.setBackgroundResource(R.drawable.congratulations_red_packet);
				titleText.setText(String.format(resources.getString(R.string.collect_red_packet), ownerName));
				tipText.setVisibility(View.VISIBLE);
				amountText.setVisibility(View.GONE);
				regetLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				
			}else if(this.getType == 5){
				// Example: flag 5 with amount "0" gives money 0, so the else branch shows
				// collect_over_red_packet instead of the amount.
				float money = 0;
				if (!TextUtils.isEmpty(amount)) {
					money = Float.valueOf(amount);
				}
				if(money > 0){
					notiLayout.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.VISIBLE);
					notiLayout.setBackgroundResource(R.drawable.congratulations_red_packet);
					titleText.setText(String.format(resources.getString(R.string.collect_red_packet), ownerName));
					amountText.setVisibility(View.VISIBLE);
					amountText.setText(String.format(resources.getString(R.string.order_price), amount));
					regetLayout.setVisibility(View.GONE);
					addFriendsButton.setVisibility(View.GONE);
					friendsLayout.setVisibility(View.GONE);
				}else{
					regetLayout.setVisibility(View.VISIBLE);
					notiLayout.setVisibility(View.GONE);
					regetText.setText(resources.getString(R.string.collect_over_red_packet));
					amountText.setVisibility(View.GONE);
				}
				// Runs for both inner branches, so the tip, add-friends button and friends panel
				// are hidden whatever the amount.
				tipText.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
			}else if(this.getType == 7){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.time_over_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
			}else if(this.getType == 8){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.add_friends_for_red_packet_collect));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.VISIBLE);
			}
			else {
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.over_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
			}

			break;
		// Kind 2 handles only flags 5, 6, 7 and 8; any other flag leaves the views as they were.
		case 2:
			if(this.getType == 5){
				notiLayout.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
				notiLayout.setBackgroundResource(R.drawable.congratulations_red_packet);
				titleText.setText(String.format(resources.getString(R.string.thieied_red_packet), ownerName));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.VISIBLE);
				
				if (!TextUtils.isEmpty(amount)) {
					amountText.setText(String.format(resources.getString(R.string.order_price), amount));
				}else {
					amountText.setText(String.format(resources.getString(R.string.order_price), "0.00"));					
				}
				regetLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				// A successful steal also lists the friends who took from this packet, when the
				// list has entries.
				showFriendsList();
			}else if(this.getType == 6){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.thief_over_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.VISIBLE);
				friendsLayout.setContentDescription("{base:width,top:1.2}");
				// The panel hidden just above becomes visible again if showFriendsList finds a
				// non-empty list.
				showFriendsList();
			}else if(this.getType == 8){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.add_friends_for_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.VISIBLE);
			}else if(this.getType == 7){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.red_packet_error_30090));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
			}
			break;
		// Kind 3 titles use no owner name, unlike kinds 1 and 2.
		case 3:
			if (this.getType == 9) {
				notiLayout.setVisibility(View.VISIBLE);
				notiLayout.setBackgroundResource(R.drawable.congratulations_red_packet);
				titleText.setText(resources.getString(R.string.shaket_red_packet));
				tipText.setVisibility(View.VISIBLE);
				amountText.setVisibility(View.GONE);
				regetLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
			}else if(this.getType == 5){
				notiLayout.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
				notiLayout.setBackgroundResource(R.drawable.congratulations_red_packet);
				titleText.setText(resources.getString(R.string.shaket_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.VISIBLE);
				
				if (!TextUtils.isEmpty(amount)) {
					amountText.setText(String.format(resources.getString(R.string.order_price), amount));
				}else {
					amountText.setText(String.format(resources.getString(R.string.order_price), "0.00"));					
				}
				regetLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
			}else if(this.getType == 6){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.shake_over_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
			}else if(this.getType == 7){
				regetLayout.setVisibility(View.VISIBLE);
				notiLayout.setVisibility(View.GONE);
				regetText.setText(resources.getString(R.string.time_over_red_packet));
				tipText.setVisibility(View.GONE);
				amountText.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.GONE);
				addFriendsButton.setVisibility(View.GONE);
			}
			break;
		}

	}

	@Override
	public void onMessageReceive(Object observerble, int what, Object... args) {
		if (observerble instanceof RedPacketBusiness) {
			switch (what) {
			case 22:
				LoadingDialog.dismiss(context);
				// args[0] is the result code and, on code "0", args[1] the reply JSON.
				if (args != null && args.length > 0) {
					String code = (String) args[0];
					// Code mapping: "0" with amount above 0 gives flag 5; "0" with no amount, or
					// one of 0 or less, gives 6; "30084" gives 8; "30089" gives 7; anything else,
					// or no args, gives 6. Example: amount "1.50" parses to 1.5, so flag 5 is
					// shown with that amount.
					if (code.equals("0")) {		
						JSONObject resultJson = (JSONObject) args[1];
						try {
							if (resultJson != null && resultJson.has("amount") && !resultJson.isNull("amount")) {
								// Stored in the field so updateResultView displays the fetched
								// amount.
								amount = resultJson.getString("amount");
								float money = Float.valueOf(amount);
								if (money > 0) {
									updateResultView(packetType, 5);
								}else {
									updateResultView(packetType, 6);
								}
							}else {
								updateResultView(packetType, 6);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (code.equals("30084")) {
						updateResultView(packetType, 8);
					}else if (code.equals("30089")) {
						updateResultView(packetType, 7);
					}else {
						updateResultView(packetType, 6);
					}
				}else {
					updateResultView(packetType, 6);
				}
				break;
			case 24:
	        	LoadingDialog.dismiss(context);
	        	  if (args != null && args.length > 0) {
	        		  String code = (String) args[0];
	        		  // A successful draw closes the screen, and the return skips the reset below.
	        		  if(!TextUtils.isEmpty(code) && code.equals("0")){
	        			  Toast.makeText(this, resources.getString(R.string.draw_success), 0).show();
	        			  AppManager.getInstance().finishActivity(this);
	        			  return;
	        		  }
	        	  }
	        	  // Failure path: re-enables drawing and shows the button again so the user can
	        	  // retry.
	        	  canDraw = true;
	        	  shareButton.setVisibility(View.VISIBLE);
	        	  Toast.makeText(this, resources.getString(R.string.draw_failed), 0).show();
	        	break;
			}
		}else if(observerble instanceof ShareManager){
			switch (what) {
			case 1:
				if (args != null && args.length > 0) {
					String code = (String) args[0];
					if (!TextUtils.isEmpty(code)) {
						if (code.equals("suc")) {
							// The relabel is skipped once a draw has been sent, so a late share
							// reply cannot bring back the draw label.
							if (canDraw) {
								shareButton.setText(resources.getString(R.string.get_red_package));
							}
						} else if (code.equals("fal")) {
							Toast.makeText(this,resources.getString(R.string.share_failed_golo) , Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bitmapLoader != null) {
			// The image loader follows the activity lifecycle so its pending loads pause and
			// resume with the screen.
			bitmapLoader.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapLoader != null) {
			// Ends the loader's tasks and drops the reference; the listener removals below stop
			// later replies from reaching a destroyed screen.
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (redPacketBusiness != null) {
			redPacketBusiness.removeListener(this);
		}
		if (messageCenter != null) {
			messageCenter.removeListener(this);
		}
	}

	private void showFriendsList() {
		if (stolenFriends != null && !stolenFriends.isEmpty()) {
			friendsLayout.setVisibility(View.VISIBLE);
			friendsTipText.setText(String.format(resources.getString(R.string.friends_list_tip), stolenFriends.size()));
			if (friendsListLayout != null && friendsLayout.getChildCount() > 0) {
				friendsListLayout.removeAllViews();
			}

			// One row is inflated per StolenInfo and appended to friendsListLayout; a null entry
			// still adds a row with its default contents.
			for (int i = 0; i < stolenFriends.size(); i++) {
				View view = inflater.inflate(R.layout.stolen_friends_item, null);
				TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
				TextView createTxt = (TextView) view.findViewById(R.id.create_txt);
				TextView priceTxt = (TextView) view.findViewById(R.id.price_txt);
				ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
				StolenInfo info = stolenFriends.get(i);
				if (info != null) {
					if (!TextUtils.isEmpty(info.getFaceUrl())) {
						// The default head image is used both while loading and when the load
						// fails.
						bitmapLoader.display(headImg, info.getFaceUrl(), context.getResources().getDrawable(R.drawable.square_default_head), context.getResources()
								.getDrawable(R.drawable.square_default_head));
					} else {
						headImg.setImageDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
					}
					if (!TextUtils.isEmpty(info.getUserName())) {
						nameTxt.setText(info.getUserName());
					}
					if (info.getCreated() != null) {
						// The created value is in seconds and is multiplied by 1000 to get
						// milliseconds; for example 1500000000 becomes 1500000000000.
						createTxt.setText(DateUtils.formatDate(Long.valueOf(info.getCreated()) * 1000, "yyyy-MM-dd HH:mm"));
					}
					if (!TextUtils.isEmpty(info.getAmount())) {
						priceTxt.setText(String.format(resources.getString(R.string.order_price), info.getAmount()));
					}
				}
				friendsListLayout.addView(view);
			}
		} else {
			friendsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示添加好友侧栏菜单
	 */
	private void showAddFriendsMenu() {
		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		// A user who is not logged in is sent to the login screen and no menu is shown.
		if(!userLogic.isLogin()){
			Intent it = new Intent(RedPacketResultActivity.this, LoginActivity.class);
			context.startActivity(it);
		}else{
			friendsMenu = new ShareMenu(this);
			ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();
			// Labels and icons are parallel arrays indexed 0 to 4.
			String[] item_str = new String[5];
			int[] menu_img = new int[] {
					R.drawable.bottom_menu_sub_wechar_b,
					R.drawable.bottom_menu_sub_qq_b,
					R.drawable.bottom_menu_sub_contracts_friend_b,
					R.drawable.bottom_menu_sub_sinweibo_b,
					R.drawable.friends_add_qr_image,
			};
			// The technician app uses its own labels for the first two entries.
			if(AppConfig.appType.equals(AppConfig.TECHNICIAN_APP)) {
				item_str[0] = getString(R.string.technician_friends_add_wechat);
				item_str[1] = getString(R.string.technician_friends_add_QQ);
			}else {
				item_str[0] = getString(R.string.friends_add_wechat);
				item_str[1] = getString(R.string.friends_add_QQ);
			}
			
			item_str[2] = getString(R.string.friends_add_mobile);
			item_str[3] = getString(R.string.friends_add_sina);
			item_str[4] = getString(R.string.friends_add_QR);
			
			for (int i = 0; i < item_str.length; i++) { 
				HashMap<String, Object> item = new HashMap<String, Object>(); 
				// Each id is a fixed base plus the index; the listener subtracts the same base to
				// get the index back.
				item.put("id", 2130706432 + i); 
				item.put("text", item_str[i]); 
				item.put("img_id", menu_img[i]); 
				menuItems.add(item); 
			}
			friendsMenu.setMenuListener(new ShareMenu.ShareMenuListener() {				
				@Override
				public void onClick(int menuId) {
					Intent it = new Intent(RedPacketResultActivity.this, InviteActivity.class);
					// The recovered index 0 to 4 tells InviteActivity which invite option was
					// chosen.
					it.putExtra("gotoLocation", menuId - 2130706432);
					RedPacketResultActivity.this.startActivity(it);  
				}
			});
			friendsMenu.show(menuItems,null,3);
		} 
	}
	
	/**
	 * 显示分享子菜单
	 * 
	 * @param v
	 */
	private void showShareMenu(View v) {
		// Two entries; since the listener is this activity, a choice reaches onClick(int) and then
		// shareTo.
		shareMenu = new ShareMenu(this);
		shareMenuItems = new ArrayList<HashMap<String, Object>>();
		String[] item_str = new String[] {
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
			};
			int[] menu_img = new int[] {
					R.drawable.bottom_menu_sub_zone_b,
					R.drawable.bottom_menu_sub_wechar_circle_b,
			};
		for (int i = 0; i < item_str.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", 2130706432 + i);
			item.put("text", item_str[i]);
			item.put("img_id", menu_img[i]);
			shareMenuItems.add(item);
		}
		shareMenu.setMenuListener(this);
		shareMenu.show(shareMenuItems,v,3);
		
	}
	
	private void shareTo(int position) {
		
		// The text must be set before doShare, because its callback reads shareTitle and
		// shareContent.
		initShareText();
		doShare(position);
		
	}
	
	private void initShareText(){
		
		// Kind 2 reuses the shake title; any kind other than 1 to 3 keeps the previous title and
		// content.
		switch (packetType) {
		case 1:
			shareTitle = resources.getString(R.string.red_packet_share_collect_title);
			shareContent = resources.getString(R.string.red_packet_share_collect_content);
			break;
		case 2:
			shareTitle = resources.getString(R.string.red_packet_share_shake_title);
			shareContent = String.format(resources.getString(R.string.red_packet_share_thief_content), ownerName);
			break;
		case 3:
			shareTitle = resources.getString(R.string.red_packet_share_shake_title);
			shareContent = resources.getString(R.string.red_packet_share_shake_content);
			break;
		}
		
	}
	
	private void doShare(final int position){
		LoadingDialog.show(context, R.string.string_loading);
		CommonInterfaces common = new CommonInterfaces(context);
		// The screen is captured through ShareManager into a local token before the upload.
		final String shareToken = ShareManager.getInstance().captureView(frameLayout);				
		common.submitData("1", shareToken, new PostParams.OnBackPostParams(){

			@Override
			public void onBack(String code, String description,String responseStr, Object object, String host) {
				LoadingDialog.dismiss(context);
				// On success the share uses the token returned in the callback, and nothing is
				// shared if that is empty; on failure it falls back to the locally captured token.
				if(PostParams.SUCESS.equals(code)){
					String shareToken = (String) object;
					if(!TextUtils.isEmpty(shareToken)){
						ShareManager.getInstance().shareTo(position, shareTitle,shareContent, shareToken);
					}
				}else{
					ShareManager.getInstance().shareTo(position, shareTitle,shareContent, shareToken);
				}
			}
		});
	}
}
