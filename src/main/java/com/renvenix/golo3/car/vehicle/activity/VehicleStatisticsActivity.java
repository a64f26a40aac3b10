/*
 * Shows a car's diagnostic statistics as swipeable pages for fault statistics, the data stream, or
 * both, and lets the user share the current page. setUpTabs reads the launch intent. With a
 * "message_type" extra, the car and period come from the extras. Without it, the car comes from
 * VehicleLogic and the nickname from UserLogic, and the screen closes when no car is selected. The
 * message type decides which pages StatisticsAdapter builds. The share handler asks those pages
 * whether they have data before it builds a title and text. Sharing to a chat or a car group
 * builds a ChatMessage whose JSON extras carry the type, serial number, nickname and period; the
 * group path finishes in onActivityResult.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.adapter.StatisticsAdapter;
import com.renvenix.golo3.car.vehicle.fragment.VehicleDataStreamFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleFaultFragment;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.utils.TitlePopupMenu;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.chat.ChatSender;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆诊断统计，故障和数据列表统计
 *
 */
public class VehicleStatisticsActivity extends SlidingAroundableActivity implements PageChangeListener,
		TitlePopupMenu.OnItemSelectedListener, ShareMenu.ShareMenuListener {
	// 车辆故障统计标题栏时段选项
	String[] periodTitles;
	/**
	 * Pager adapter built in setUpTabs. The share code reaches its fragments by position through
	 * instantiateItem. Position 0 is the fault page, except when messageType is 2, where the only
	 * page is the data stream page.
	 */
	private StatisticsAdapter adapter;
	private String[] tabTitles = null;
	/**
	 * Filled by buildShareMessage and read again in onActivityResult, so the group send uses the
	 * text built just before it.
	 */
	String shareText = null;
	/**
	 * Period code as a string from "1" to "5", used as periodTitles[period - 1]; for example "3"
	 * shows the six-month title. It is overwritten from the intent, from the fault page when
	 * sharing, and from the title menu.
	 */
	private String period = "1";// 时段
	// 分享弹出的列表菜单栏
	private com.renvenix.golo3.view.ShareMenu shareDialog;
	private ArrayList<HashMap<String, Object>> shareItems;
	/**
	 * JSON extras for chat sharing; each buildShareMessage call rebuilds them, and the group send
	 * reuses them.
	 */
	private JSONObject shareExtras;
	private String faultSummary = "";// 故障摘要
	/**
	 * 0 shows both the fault and data stream pages; 1 shows only the fault page; any other value
	 * shows only the data stream page, with extra handling in several places when it equals 2.
	 */
	private int messageType = 0;// 默认车辆诊断统计Type
	private String serialNo = null;
	private String mineCarId = null;
	private String nickName = null;
	/**
	 * Set only on the path without "message_type". When present, the two-page adapter receives it
	 * and the title shows it in place of the period menu.
	 */
	private String month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before setUpTabs because the title text is looked up here by period; the order
		// matches the codes 1 to 5.
		periodTitles = new String[] { context.getString(R.string.fault_one_month),
				context.getString(R.string.fault_three_month), context.getString(R.string.fault_six_month),
				context.getString(R.string.fault_one_years), context.getString(R.string.fault_all_data) };
		setUpTabs();
		// 创建标题栏时段下拉列表
		titleMenu = new TitlePopupMenu(context, carTitleName, carTitleName, periodTitles);
		titleMenu.setOnItemSelectedListener(this);
	}

	/**
	 * 初始化ViewPager
	 */
	private void setUpTabs() {
		// Extras path: the car identity and period come only from the intent, and VehicleLogic is
		// not consulted.
		if (getIntent().hasExtra("message_type")) {
			this.messageType = getIntent().getIntExtra("message_type", 0);
			this.serialNo = getIntent().getStringExtra("serial_no");
			this.mineCarId = getIntent().getStringExtra("");
			this.nickName = getIntent().getStringExtra("nick_name");
			// 时段：post_time为1：一个月，2：3个月，3：6个月，4：一年
			if (getIntent().hasExtra("post_time")) {
				period = getIntent().getStringExtra("post_time");
			}
		} else {
			// 获取月份
			if (getIntent().hasExtra("month")) {
				month = getIntent().getStringExtra("month");
			}
			// With no current car, the activity finishes and returns before any adapter, listener
			// or title is set up.
			if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() == null) {
				finish();
				return;
			}
			this.serialNo = ServiceLocator.get(VehicleLogic.class).getCurrentCar().getSerial_no();
			this.mineCarId = ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id();
			this.nickName = ServiceLocator.get(UserLogic.class).getNickName();
		}

		if (messageType == 0) {

			// Only the two-page layout uses the adapter variant that takes a month.
			if (!StringUtils.isEmpty(month)) {
				tabTitles = new String[] { getString(R.string.obd_diag_fault),
						getString(R.string.obd_diag_data_stream) };
				adapter = new StatisticsAdapter(getSupportFragmentManager(), tabTitles, messageType, serialNo, period,
						mineCarId, month);
				initSlidableFragment("", adapter, new int[] { R.drawable.titlebar_share_icon });
			} else {
				tabTitles = new String[] { getString(R.string.obd_diag_fault),
						getString(R.string.obd_diag_data_stream) };
				adapter = new StatisticsAdapter(getSupportFragmentManager(), tabTitles, messageType, serialNo, period,
						mineCarId);
				initSlidableFragment("", adapter, new int[] { R.drawable.titlebar_share_icon });
			}
		} else if (messageType == 1) {
			tabTitles = new String[] { getString(R.string.obd_diag_fault) };
			adapter = new StatisticsAdapter(getSupportFragmentManager(), tabTitles, messageType, serialNo, period,
					mineCarId);
			initSlidableFragment("", adapter, new int[] { R.drawable.titlebar_share_icon });
		} else {
			tabTitles = new String[] { getString(R.string.obd_diag_data_stream) };
			// The data-stream-only layout passes no period to the adapter.
			adapter = new StatisticsAdapter(getSupportFragmentManager(), tabTitles, messageType, serialNo, mineCarId);
			initSlidableFragment(R.string.obd_diag_data_stream, adapter, new int[] { R.drawable.titlebar_share_icon });
		}

		// Single-page layouts hide the tab strip.
		if (messageType != 0) {
			this.setTabVisible(false);
		}

		this.setOnPageChangeListener(this);
		this.setCurrentPoint(0);
		this.getPagerView().setOffscreenPageLimit(0);

		// The car and period block is hidden when messageType is 2, the only case where the sole
		// page is the data stream.
		if (messageType == 2) {
			layout_car.setVisibility(View.GONE);
		} else {
			layout_car.setVisibility(View.VISIBLE);
		}

		// 上个历史界面传过来一个月份 这里根据情况显示title文字 不显示小箭头，不能点击
		if (getIntent().hasExtra("month")) {
			carTitleName.setText(month);
			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			carTitleName.setClickable(false);
		} else {
			// Requires period to be "1" to "5"; for example "2" picks periodTitles[1], the
			// three-month title.
			carTitleName.setText(periodTitles[Integer.valueOf(period) - 1]);
			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.pull_down), null);
			carTitleName.setOnClickListener(this);
			carTitleName.setClickable(true);
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// The only right-side title button here is the share icon, so any right click opens the
		// share menu.
		showShareMenu();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		// 标题栏选择周期
		case R.id.title_car:
			titleMenu.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 动画滑动View时触发方法
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 点击View时触发方法
	 */
	@Override
	public void onPageSelected(int arg0) {
		// 设置滑动View点位置标示
		this.setCurrentPoint(arg0);
		// Position 0 shows the car and period block with an empty title. Any other position hides
		// the block and titles the screen as the data stream.
		if (arg0 == 0) {
			layout_car.setVisibility(View.VISIBLE);
			titleName.setText("");
		} else {
			layout_car.setVisibility(View.GONE);
			titleName.setText(R.string.obd_diag_data_stream);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 显示标题栏和筹底部列表菜单栏
	 */
	private void showShareMenu() {
		// The menu and its items are rebuilt each time it opens. Each item's id is the base
		// 2130706432 plus its list position, and onClick(int) switches on the same ids. The order
		// of text and images must therefore match the cases there.
		ShareManager.getInstance().init(context);
		shareDialog = new ShareMenu(this);
		shareItems = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		String[] text = {
				resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text), resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo) };
		int[] images = { R.drawable.bottom_menu_sub_golo_friend_b, R.drawable.bottom_menu_sub_golo_group, R.drawable.bottom_menu_sub_qq_b,
				R.drawable.bottom_menu_sub_zone_b, R.drawable.bottom_menu_sub_wechar_b, R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b
				};
		for (int i = 0; i < text.length; i++) {
			map = new HashMap<String, Object>();
			map.put("", 2130706432 + i);
			map.put("text", text[i]);
			map.put("img_id", images[i]);
			shareItems.add(map);
		}
		// The chosen item's id comes back to this activity through onClick(int).
		shareDialog.setListener(this);
		// 标题栏
		RelativeLayout tl = (RelativeLayout) findViewById(R.id.title_layout);
		// 显示列表
		shareDialog.show(shareItems, tl, 3);
	}

	/**
	 * Handles a share menu choice. Sharing goes ahead only when the shown page has content. With
	 * messageType 2, the data page at position 0 must report abnormal data. With messageType 0 on
	 * page 1, the data page at position 1 must report it. On page 0, the fault page must report
	 * fault data. Every other case passes. If the check fails, the menu stays open and nothing
	 * happens.
	 */
	@Override
	public void onClick(int id) {
		// 判断是否有内容可以分享
		if (((messageType == 2 || (messageType == 0 && getCurrentPoint() == 1)) ? (messageType == 2 ? ((VehicleDataStreamFragment) adapter
						.instantiateItem(null, 0)).hasAbnormalData() : ((VehicleDataStreamFragment) adapter.instantiateItem(null, 1))
						.hasAbnormalData()) : (getCurrentPoint() == 0 ? ((VehicleFaultFragment) adapter.instantiateItem(null, 0))
						.hasFaultData() : true))) {

			shareDialog.dismiss();
			String title;
			String text;

			// The data stream text carries the nickname. The fault text is filled from the fault
			// page's summary and its period code, which also overwrites the period field.
			if (messageType == 2 || getCurrentPoint() != 0) {// 数据流异常
				title = getString(R.string.share_abnormal_data_flow_title);
				text = String.format(getString(R.string.share_abnormal_data_flow_text), nickName);
			} else {// 故障统计
				faultSummary = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getFaultSummary();
				period = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getPostTime();
				title = getString(R.string.share_fault_statistics_title);
				// Period codes map to phrases. For example, "4" gives the recent prefix plus the
				// one-year phrase, and "5" gives the all-data phrase with no prefix. Any other
				// code falls back to the one-month phrase.
				if ("1".equals(period)) {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_one_month),
							faultSummary);
				} else if ("2".equals(period)) {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_three_month),
							faultSummary);
				} else if ("3".equals(period)) {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_six_month),
							faultSummary);
				} else if ("4".equals(period)) {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_one_years),
							faultSummary);
				} else if ("5".equals(period)) {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently_all_data), faultSummary);
				} else {
					text = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_one_month),
							faultSummary);
				}

			}

			// The screenshot of the frame is taken once, before the switch. It serves as the image
			// for the QZone, WeChat, Moments and Weibo shares; the QQ share sets no image path.
			String imagePath = ShareManager.getInstance().captureScreen(frameLayout);
			switch (id) {
			// Chat friend: the message goes to the recent-chat screen as the "forward" extra.
			// buildShareMessage returns null if building it throws.
			case 2130706432: {
				ChatMessage msg = buildShareMessage();
				// 此处传递消息到最近聊天联系人界面
				Intent intent = new Intent(context, RecentlyChatActivity.class);
				intent.putExtra("forward", msg);
				startActivity(intent);
			}
				break;
			// GOLO车友群
			case 2130706432 + 1: {
				// Car group: the group picker opens with flag 19 under request code 18, and the
				// actual send happens in onActivityResult once the ids return.
				Intent golo = new Intent(context, MyCarGroupActivity.class);
				golo.putExtra("flag", 19);
				startActivityForResult(golo, 18);
			}
				break;
			case 2130706432 + 2: {
				QQ.ShareParams qq_paras = new QQ.ShareParams();
				qq_paras.setTitle(title);
				qq_paras.setText(text);
				ShareManager.getInstance().share(frameLayout, context, QQ.NAME, qq_paras);
			}
				break;
			case 2130706432 + 3: {
				QZone.ShareParams qzone_params = new QZone.ShareParams();
				qzone_params.setTitle(title);
				qzone_params.setSite(title);
				qzone_params.setText(text);
				qzone_params.setImagePath(imagePath);
				qzone_params.setShareType(2);
				ShareManager.getInstance().share(frameLayout, context, QZone.NAME, qzone_params);
			}
				break;
			case 2130706432 + 4: {
				Wechat.ShareParams wechat_paras = new Wechat.ShareParams();
				wechat_paras.setTitle(title);
				wechat_paras.setText(text);
				wechat_paras.shareType = 2;
				wechat_paras.setImagePath(imagePath);
				ShareManager.getInstance().share(this, Wechat.NAME, wechat_paras);
			}
				break;
			case 2130706432 + 5: {
				WechatMoments.ShareParams wechatfavotite_paras = new WechatMoments.ShareParams();
				wechatfavotite_paras.setTitle(title);
				wechatfavotite_paras.setText(text);
				wechatfavotite_paras.shareType = 2;
				wechatfavotite_paras.setImagePath(imagePath);
				ShareManager.getInstance().share(context, WechatMoments.NAME, wechatfavotite_paras);
			}
				break;
			case 2130706432 + 6: {
				SinaWeibo.ShareParams sina_params = new SinaWeibo.ShareParams();
				sina_params.setTitle(title);
				sina_params.setText(text);
				sina_params.setImagePath(imagePath);
				ShareManager.getInstance().share(context, SinaWeibo.NAME, sina_params);
			}
				break;
			}
		}
	}

	/**
	 * Rebuilds shareText and shareExtras from messageType and the current page, and also refreshes
	 * faultSummary and period from the fault page. It returns a ChatMessage of kind
	 * "failure_statistics", or null if anything throws. A period code outside "1" to "5" leaves
	 * shareText as it was before.
	 */
	private ChatMessage buildShareMessage() {
		// 根据情况，构造不同的分享文本信息
		if (messageType == 0) {
			if (getCurrentPoint() == 0) {
				faultSummary = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getFaultSummary();
				period = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getPostTime();
				if ("1".equals(period)) {
					shareText = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_one_month),
							faultSummary);
				} else if ("2".equals(period)) {
					shareText = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_three_month),
							faultSummary);
				} else if ("3".equals(period)) {
					shareText = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_six_month),
							faultSummary);
				} else if ("4".equals(period)) {
					shareText = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently) + getString(R.string.fault_recently_one_years),
							faultSummary);
				} else if ("5".equals(period)) {
					shareText = String.format(getString(R.string.share_fault_statistics_text),
							getString(R.string.fault_recently_all_data), faultSummary);
				}
			} else {
				shareText = String.format(getString(R.string.share_abnormal_data_flow_text), nickName);
			}

		} else if (messageType == 1) {
			faultSummary = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getFaultSummary();
			period = ((VehicleFaultFragment) adapter.instantiateItem(null, 0)).getPostTime();
			if ("1".equals(period)) {
				shareText = String.format(getString(R.string.share_fault_statistics_text),
						getString(R.string.fault_recently) + getString(R.string.fault_recently_one_month), faultSummary);
			} else if ("2".equals(period)) {
				shareText = String.format(getString(R.string.share_fault_statistics_text),
						getString(R.string.fault_recently) + getString(R.string.fault_recently_three_month),
						faultSummary);
			} else if ("3".equals(period)) {
				shareText = String.format(getString(R.string.share_fault_statistics_text),
						getString(R.string.fault_recently) + getString(R.string.fault_recently_six_month), faultSummary);
			} else if ("4".equals(period)) {
				shareText = String.format(getString(R.string.share_fault_statistics_text),
						getString(R.string.fault_recently) + getString(R.string.fault_recently_one_years), faultSummary);
			} else if ("5".equals(period)) {
				shareText = String.format(getString(R.string.share_fault_statistics_text),
						getString(R.string.fault_recently_all_data), faultSummary);
			}
		} else {
			shareText = String.format(getString(R.string.share_abnormal_data_flow_text), nickName);
		}
		ChatMessage msg = null;
		try {
			shareExtras = new JSONObject();
			// With messageType 0, the type is 1 on the fault page and 2 on the data page, the same
			// codes that messageType 1 and 2 use. Otherwise the type is messageType itself.
			if (messageType == 0) {
				if (getCurrentPoint() == 0) {
					shareExtras.put("type", 1);
				} else {
					shareExtras.put("type", 2);
				}
			} else {
				shareExtras.put("type", messageType);
			}
			shareExtras.put("serial_no", this.serialNo);
			shareExtras.put("", this.mineCarId);
			shareExtras.put("nick_name", this.nickName);
			// The period goes into a nested "expand" object only for a fault page, that is, when
			// messageType is not 2 and position 0 is shown.
			if (messageType != 2) {
				if (getCurrentPoint() == 0) {
					JSONObject expand = new JSONObject();
					expand.put("post_time", period);
					shareExtras.put("expand", expand);
				}
			}
			msg = new ChatMessage(shareText, shareExtras, "failure_statistics");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return msg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// Request 18 is the car group picker started from the share menu.
			case 18: {
				// 遍历所有群Id，依次发送
				@SuppressWarnings("unchecked")
				List<String> sids = (List<String>) data.getSerializableExtra("shareIds");
				if (sids != null && sids.size() > 0) {
					MessageSender sender = new MessageSender();
					try {
						// Called only to refresh shareText and shareExtras, which the send below
						// reads; the returned message is not used.
						buildShareMessage();
						sender.send(sids, shareText, MessageParameters.Type.group, shareExtras, "failure_statistics",
								imListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * All three send stages are empty, so the group send gives no feedback on screen.
	 */
	ChatSender.ChatSendCallback imListener = new ChatSender.ChatSendCallback() {

		@Override
		public void onSending() {
		}

		@Override
		public void onSendSuccess(ChatMessage message) {
		}

		@Override
		public void onSendFailure(String errorMsg) {
		}
	};


	/**
	 * The period menu reports choices through this listener, so it must be set before a period is
	 * chosen, because onPeriodSelected calls it directly.
	 */
	public void setOnIndexSelectedListener(OnIndexSelectedListener indexListener) {
		this.indexListener = indexListener;

	}
	public interface OnIndexSelectedListener {
		public void onIndexSelected(int index);
	}
	public OnIndexSelectedListener indexListener;
	TitlePopupMenu titleMenu;
	@Override
	public void onPeriodSelected(int position) {
		// Menu positions are zero-based and period codes start at 1: position 2 becomes "3", and
		// the listener receives 3.
		period = String.valueOf(position+1);
		indexListener.onIndexSelected(Integer.valueOf(period));
	}
}
