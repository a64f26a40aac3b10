/*
 * Fault statistics screen: it shows a score with its value enlarged, a list of diagnosis system
 * modules with their fault items, and links to a line chart and a fault-code screen. onCreate
 * fills systemModules, binds the views and adapter to them, sets up the title-bar time-interval
 * picker, and then looks up UserLogic for login checks. The title-bar button opens a share menu
 * whose item ids are a fixed base plus the item's index. onClick(int) routes each id to in-app
 * chat, a fleet, an external share target or a contact picker, and onActivityResult handles the
 * replies from the fleet and contact screens.
 */
package com.renvenix.golo3.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagFaultItem;
import com.renvenix.golo3.interfaces.car.statistication.model.DiagSystemModule;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.utils.CarWindow.DiagTimeInterval;
import com.renvenix.golo3.utils.CarWindow.TimeIntervalListener;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ProgressWheel;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.view.ShareMenu.ShareMenuListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONObject;

/**
 *@desc 故障统计
 * 
 */
public class StatisticationActivity extends BaseActivity implements TimeIntervalListener, ShareMenuListener{

    private CarWindow carWindow;
    private DiagTimeInterval timeInterval;
    
    private ImageView scoreImage;
    private ProgressWheel scoreWheel;
    private TextView scoreAverage;
    private TextView lowScore;
    private TextView lowScoreTime;
    private TextView historyScoreDesc;
    private RelativeLayout faultCodeLayout;
    private TextView faultCodeCount;
    private ListView statisticList;
    private StatisticAdapter adapter;
    private List<DiagSystemModule> systemModules;
    
    /**
     * Value shown in the low-score text; showLowScore enlarges its first occurrence.
     */
    private int score = 20;

    private ShareMenu shareMenu;
    /**
     * Rebuilt on every showShareMenu call. Each map holds "id", "text" and "img_id".
     */
    private ArrayList<HashMap<String, Object>> shareItems;
	private MessageListener messageListener;
	
	/**
	 * Checked before the friend and fleet share routes; a logged-out user is sent to LoginActivity
	 * instead.
	 */
	private UserLogic loginChecker;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView("", R.layout.activity_statistication,new int[]{R.string.share});
        // Must run before initViews, which hands systemModules to the adapter and sizes the list
        // from it.
        initScoreData();
        initViews();
        initCarWindow();
        loginChecker = ServiceLocator.getService(UserLogic.class);
    }
    
    /**
     * Builds four modules from the first four SystemType values, each with two fault items. Each
     * item has code i+j, count i*j, and a name made of the type text plus j. For example, i=2 and
     * j=1 give code "3", count 2 and a name ending in "1".
     */
    private void initScoreData(){
    	systemModules = new ArrayList<DiagSystemModule>();
    	for(int i=0;i<4;i++){
    		DiagSystemModule module = new DiagSystemModule();
    		module.setSystemType(DiagSystemModule.SystemType.values()[i]);
    		List<DiagFaultItem> faultItems = new ArrayList<DiagFaultItem>();
    		for(int j=0;j<2;j++){
    			DiagFaultItem faultItem = new DiagFaultItem();
    			faultItem.setCode(""+(i+j));
    			faultItem.setCount(i*j);
    			faultItem.setName(module.getSystemType().toString()+j);
    			faultItems.add(faultItem);
    		}
    		module.setFaultItems(faultItems);
    		systemModules.add(module);
    	}
    }
    
    private void initViews(){
    	scoreImage = (ImageView) findViewById(R.id.score_img_des);
    	scoreWheel = (ProgressWheel) findViewById(R.id.score_wheel);
    	scoreAverage = (TextView) findViewById(R.id.score_average);
    	lowScore = (TextView) findViewById(R.id.low_score);
    	lowScoreTime = (TextView) findViewById(R.id.low_score_time);
    	historyScoreDesc = (TextView) findViewById(R.id.history_score_des);
    	faultCodeLayout = (RelativeLayout) findViewById(R.id.fault_code_layout);
    	faultCodeCount = (TextView) findViewById(R.id.fault_code_count);
    	statisticList = (ListView) findViewById(R.id.statistic_list);
    	// fitListHeight reads rows back through listView.getAdapter(), so the adapter must be set
    	// first.
    	adapter = new StatisticAdapter(context, systemModules);
    	statisticList.setAdapter(adapter);
    	fitListHeight(statisticList);
    	
    	// These clicks reach onClick(View), which switches on the view id.
    	faultCodeLayout.setOnClickListener(this);
    	scoreAverage.setOnClickListener(this);
    	
    	showLowScore();
    	statisticList.setOnItemClickListener(new StatisticItemClickListener(this));
    }
    
    private void showLowScore(){
    	// Fills the score into the format string, then enlarges the first matching digits to 50
    	// px.
    	String tip = String.format(getString(R.string.scores), score+"");
    	lowScore.setText(highlightText(tip, score+"", 50));
    }
    
    /**
     * Gives the list a fixed height equal to all its rows plus the dividers between them, so it
     * shows every row without scrolling itself. Each row is built and measured unconstrained. For
     * example, four rows of 100 px with 2 px dividers give 400 + 2 × 3 = 406.
     */
    private void fitListHeight(ListView listView){
    	ListAdapter adapter = listView.getAdapter();
    	if(adapter == null)
    		return;

    	int totalHeight = 0;
    	for(int i = 0; i < adapter.getCount(); i++) {
    		View listItem = adapter.getView(i, null, listView);
    		listItem.measure(0, 0);
    		totalHeight += listItem.getMeasuredHeight();
    		}

    		ViewGroup.LayoutParams params = listView.getLayoutParams();
    		params.height = totalHeight + (listView.getDividerHeight() * (this.adapter.getCount() - 1));

    		listView.setLayoutParams(params);
    }
    
    private SpannableStringBuilder highlightText(String source, String targetText, int size){
    	SpannableStringBuilder builder = new SpannableStringBuilder(source);
    	// Only the first occurrence is styled, and the text is returned unstyled if targetText is
    	// absent. INCLUSIVE_INCLUSIVE makes text inserted at either edge take the span too.
    	int start = source.indexOf(targetText);
    	if(start >= 0){
    		builder.setSpan(new AbsoluteSizeSpan(size), start, start + targetText.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
    	}
    	return builder;
    }
    
    private void initCarWindow() {
        // Mode 1 picker tied to the inherited title view and car layout. Its starting interval is
        // shown as the title with a drop-down arrow.
        carWindow = new CarWindow(context, carTitleName, layout_car, 1);
        timeInterval = carWindow.getTimeInterval();
        layout_car.setVisibility(View.VISIBLE);
        carTitleName.setText(timeInterval.toString());
        carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(R.drawable.pull_down), null);
        carWindow.setTimeIntervalListener(this);
    }
    
	@Override
	protected void rightClick(int mode) {
		// Any title-bar button mode opens the share menu.
		super.rightClick(mode);
		showShareMenu();
	}

    @Override
    public void onTimeIntervalSelected(DiagTimeInterval interval) {
        timeInterval = interval;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_car:
                // A title tap opens the interval picker, and the choice comes back through
                // onTimeIntervalSelected.
                carWindow.showWindow(new int[0]);
                break;
            case R.id.score_average:
            	startActivity(new Intent(context, StaticLineActivity.class));
            	break;
            case R.id.fault_code_layout:
            	startActivity(new Intent(context, FaultCodeActivity.class));
            	break;
            default:
                break;
        }

    }
    
    private void showShareMenu() {
    	
		// ShareManager is initialised and given the listener for code 1 each time the menu opens.
		ShareManager.getInstance().init(context);
		ShareManager.getInstance().addListener(messageListener,1);

		shareMenu = new ShareMenu(this);

		shareItems = new ArrayList<HashMap<String, Object>>();

		// text and imagId are parallel arrays of eight entries. A new entry needs both arrays
		// updated plus a matching case in onClick(int).
		String[] text = new String[] {
				resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources
				.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
				resources.getString(R.string.bottom_menu_sub_phonecontracts) };

		int[] imagId = new int[] { R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_qq_b, R.drawable.bottom_menu_sub_zone_b,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b };

		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Ids rise from the base in array order: index 0 is the friend chat, 1 the fleet, 2 to
			// 6 the external targets, and 7 phone contacts.
			map.put("id",2130706432 + i);
			map.put("text", text[i]);
			map.put("img_id", imagId[i]);
			shareItems.add(map);

		}
		shareMenu.setShareMenuListener(this);
		// The menu is shown against the title-bar right layout.
		shareMenu.show(shareItems, title_right_layout, 3);

	}
    
    @Override
	public void onClick(int id) {
		Wechat.ShareParams shareParms = new Wechat.ShareParams();
		shareMenu.dismiss();
		// When the share params carry no URL, ids base+2 to base+6 (the external targets) show a
		// failure toast and stop before the switch.
		if(shareParms.url == null && id >= 2130706434 && id <= 2130706438){
			Toast.makeText(context,
					resources.getString(R.string.share_failed_golo),
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (id) {
		case 2130706432:// 分享到我的朋友
			// Builds an unsent single-chat message from the current user and forwards it through
			// RecentlyChatActivity, then closes this screen.
			if (loginChecker.isLogin()) {
			ChatMessage msg = new ChatMessage();
			msg.setType(MessageParameters.Type.single.name());
			msg.setSenderId(AppConfig.getUserId());
			msg.setStatus(ChatMessage.STATUS.init.name());
			msg.setFlag(ChatMessage.FLAG.read.name());
			msg.setContentType(1);
			// The serverTimeOffset is added so the timestamp follows the server clock rather than
			// the device clock.
			msg.setTime(System.currentTimeMillis() + MessageParameters.serverTimeOffset);
			msg.setText(String.format(getString(R.string.business_share_info),
					getString(R.string.statistication)));
			msg.putExtra("package_services", createShareExtra());
			Intent intent = new Intent(context, RecentlyChatActivity.class);
			intent.putExtra("forward", msg);
			startActivity(intent);
			AppManager.getInstance().finishActivity(StatisticationActivity.this);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;
		case 2130706433:// 分享到车队
			if (loginChecker.isLogin()) {
			Intent gotoMyCarFarmActivity = new Intent(context, MyCarGroupActivity.class);
			gotoMyCarFarmActivity.putExtra("flag", 19);
			// Request code 5 is matched in onActivityResult, which reads the chosen fleets from
			// "shareIds".
			startActivityForResult(gotoMyCarFarmActivity, 5);
			} else {
				showActivity(context, LoginActivity.class);
			}
			break;
		case 2130706434:{// 分享到QQ

			// The QQ, QZone and WeChat friend shares all carry the same formatted text and image.
			// Their URL fields are taken from shareParms.
			QQ.ShareParams qq = new QQ.ShareParams();
			qq.setUrl(shareParms.url);
			qq.setText(String.format(
					getString(R.string.business_share_info),
					getString(R.string.statistication)));
			qq.setTitle(getString(R.string.statistication));
			qq.setTitleUrl(shareParms.url);
			qq.setImageUrl("http://file.api.share.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qq);
			break;
		}
		case 2130706435:{// 分享到QQ空间
			QZone.ShareParams qZone = new QZone.ShareParams();
			qZone.setUrl(shareParms.url);
			qZone.setTitle(getString(R.string.statistication));
			qZone.setTitleUrl(shareParms.url);

			qZone.setSite(getString(R.string.statistication));
			qZone.setSiteUrl(shareParms.url);
			qZone.setText(String.format(
					getString(R.string.business_share_info),
					getString(R.string.statistication)));
			qZone.setImageUrl("http://file.api.share.example/face/def/g2x.jpg");

			// Share type 4 is set here and also for the WeChat friend share below.
			qZone.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qZone);
			break;
		}
		case 2130706436:{// 分享到微信好友
			shareParms.setUrl(shareParms.url);
			shareParms.setText(String.format(
					getString(R.string.business_share_info),
					getString(R.string.statistication)));
			shareParms.setImageUrl("http://file.api.share.example/face/def/g2x.jpg");
			shareParms.shareType = 4;
			ShareManager.getInstance().share(context, Wechat.NAME, shareParms);
			break;
		}
		case 2130706437:{// 分享到微信朋友圈
			// The Moments and Weibo helpers take text, image, URL and title, in that order.
			ShareManager.getInstance().shareToWechatMoments(
					context,
					String.format(
							resources.getString(R.string.business_share_info),
							getString(R.string.statistication)),
					"http://file.api.share.example/face/def/g2x.jpg", shareParms.url,
					getString(R.string.statistication));
			break;
		}
		case 2130706438:{// 分享到新浪微博
			ShareManager.getInstance().shareToSinaWeibo(
					context,
					String.format(
							resources.getString(R.string.business_share_info),
							getString(R.string.statistication)),
					"http://file.api.share.example/face/def/g2x.jpg", shareParms.url,
					getString(R.string.statistication));
			break;
		}
		case 2130706439:
			// Request code 200 is handled in onActivityResult, which sends SMS invites to the
			// chosen contacts.
			showActivityForResult(context, MobileSelectActivity.class, 200);
			break;
		default:
			break;
		}
	}
    
    private JSONObject createShareExtra() {
		return null;
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fleet reply requires RESULT_OK; the contact reply below is checked separately.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5:// 选择车队返回(分享到车队)
				// The chosen fleets come back as a list of maps, and nothing is done unless the
				// list holds at least one entry.
				List<Map<String, String>> chooseFarms = (List<Map<String, String>>) data.getSerializableExtra("shareIds");
				if (chooseFarms != null && chooseFarms.size() > 0) {
					new MessageSender();
				}
				break;

			default:
				break;
			}
		}

		// Runs for any result code as long as data came back. The contacts under
		// "FRIENDS_MOBILE_INVITE_RESULT" get the same formatted share text by SMS.
		if (requestCode == 200 && data != null) {
			List<HashMap<String, Object>> friends = (List<HashMap<String, Object>>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			ImagePicker.sendSmsInvite(StatisticationActivity.this, friends, String.format(
					resources.getString(R.string.business_share_info),
					getString(R.string.statistication)));
		}

	}
}
