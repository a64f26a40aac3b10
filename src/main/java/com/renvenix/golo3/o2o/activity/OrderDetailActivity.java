/*
 * Hosts an order's detail and evaluation pages in a sliding pager and offers a share menu for
 * giving away the order's gift link. The intent extras orderType, intentType and isEvaluate decide
 * the tabs and the opening page. On a title-bar action, the OrderDetailBean is read from the first
 * page's fragment into orderBean. Share menu items then route through onClick to a golo contact,
 * QQ, WeChat or phone contacts. Contact and phone picks return in onActivityResult, which sends
 * the gift text by MessageSender or by SMS invite. OrderLogic is shared through ServiceLocator and
 * released on destroy.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.request.MessageSender;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.http.IHttpRequestCallBack;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.o2o.adapter.OrderDetailStatePagerAdapter;
import com.renvenix.golo3.o2o.fragment.OrderDetailFragment;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends SlidingAroundableActivity implements PageChangeListener,
		ShareMenu.ShareMenuListener {

	private final String logTag = OrderDetailActivity.class.getName();
	private OrderDetailBean orderBean = null;
	private OrderLogic orderLogic;
	/**
	 * The two request codes tell contact-picker results apart from phone-contact results in
	 * onActivityResult.
	 */
	private final int contactRequestCode = 10;
	private final int mobileRequestCode = 200;
	private final int downLoadFailed = 0;
	private OrderDetailStatePagerAdapter pagerAdapter;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An OrderLogic already registered in ServiceLocator is reused; otherwise one is created
		// and registered for other screens.
		if ((orderLogic = ServiceLocator.get(OrderLogic.class)) == null) {
			orderLogic = new OrderLogic(this);
			ServiceLocator.register(orderLogic);
		}

		setupPager();
	}

	private void setupPager() {
		String[] titles = null;
		Intent intent = getIntent();
		String isEvaluate = intent.getStringExtra("isEvaluate");
		int intentType = intent.getIntExtra("intentType", 0);
		// Example: orderType 6 gives a single tab. With no orderType, intentType 1, 2, 7, 8 or 14
		// gives one tab, and any other value, including 0 and 10, gives two.
		switch (intent.getIntExtra("orderType", -1)) {
		case 3:
		case 4:
			titles = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
			break;
		case 6:
		case 1:
		case 2:
			titles = new String[] { getString(R.string.order_detail_str) };
			break;
		default:
			switch (intentType) {
			case 2:
			case 1:
			case 7:
			case 8:
			case 14:
				titles = new String[] { getString(R.string.order_detail_str) };
				break;
			case 0:
				titles = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
				break;
			case 10:
				titles = new String[] {  getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
				break;
			default:
				titles = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
			}
		}
		
		pagerAdapter = new OrderDetailStatePagerAdapter(getSupportFragmentManager(), titles);
		initSlidableFragment(R.string.car_service, pagerAdapter, new int[0]);
		
		setOnPageChangeListener(this);
		
		// One page needs no tab strip, so it is hidden.
		if(pagerAdapter.getCount()<=1){//只有一屏的时候就隐藏分页的控件
			setTabVisible(false);
		}
		
		if(isEvaluate!=null&&isEvaluate.contains("yes")){
			title_right_layout.setVisibility(View.GONE);//没有分享按钮
			setCurrentPoint(1);
		}else{
			setCurrentPoint(0);
		}
		title_right_layout.setVisibility(View.GONE);
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(int intent) {
		// Menu clicks do nothing until rightClick has loaded orderBean. Each case matches the item
		// of the same index in showShareMenu: 0 golo contact, 1 QQ, 2 WeChat, 3 phone contacts.
		if (orderBean != null) {
			// 分享菜单项的 id 从 2130706432 起依次递增
			switch (intent) {
			case 2130706432:
				pickContact();
				break;
			case 2130706433:
				shareToQq(orderBean);
				break;
			case 2130706434:
				shareToWechat(orderBean);
				break;
			case 2130706435:
				showActivityForResult(this, MobileSelectActivity.class, mobileRequestCode);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// The bean is loaded before the menu is shown, so onClick and onActivityResult use the
		// detail of the current first page.
		loadOrderDetail();
		
		switch (index) {
		case 0:
			showShareMenu();
			break;

		default:
			break;
		}
	}

	private void loadOrderDetail() {
		// The cast requires the adapter's first page to be an OrderDetailFragment.
		OrderDetailFragment orderDetFragment = (OrderDetailFragment) pagerAdapter.getItem(0);
		orderBean = orderDetFragment.getOrderDetail();
	}

	private void showShareMenu() {
		ShareMenu shareMenu = new ShareMenu(this);
		ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
		// Builds four items whose ids match the cases in onClick; each item's text and icon are
		// chosen by its index.
		for (int i = 0; i < 4; i++) {
			HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
			itemHashMap.put("id", 2130706432 + i);
			if (i == 0) {
				itemHashMap.put("text", resources.getString(R.string.bottom_menu_sub_golo_friend));
				itemHashMap.put("img_id", R.drawable.bottom_menu_sub_golo_friend_b);
			}
			if (i == 1) {
				itemHashMap.put("text", resources.getString(R.string.bottom_menu_sub_qq_friend));
				itemHashMap.put("img_id", R.drawable.bottom_menu_sub_qq_b);
			}

			if (i == 2) {
				itemHashMap.put("text", resources.getString(R.string.bottom_menu_sub_wechar_friend));
				itemHashMap.put("img_id", R.drawable.bottom_menu_sub_wechar_b);
			}
			if (i == 3) {
				itemHashMap.put("text", resources.getString(R.string.bottom_menu_sub_phonecontracts));
				itemHashMap.put("img_id", R.drawable.bottom_menu_sub_contracts_friend_b);
			}
			mList.add(itemHashMap);
		}
		View anchor = title_right_layout;
		shareMenu.show(mList, anchor, 3);
		// Item clicks reach onClick(int) through this listener.
		shareMenu.setShareMenuListener(this);
	}

	private void sendGiftSms(final String mobile, final String content) throws Exception {
		// 调用接口发消息
		final ArrayList<String> mobiles = new ArrayList<String>();
		// The single number is wrapped in a list because MessageSender sends to a list of
		// recipients. The callback only shows a success or failure toast.
		mobiles.add(mobile);

		new MessageSender().send(mobiles, content, new IHttpRequestCallBack() {
			@Override
			public void httpRequestSuccess(int statusCode, Header[] headers, JSONObject response) {
				Toast.makeText(OrderDetailActivity.this, R.string.string_add_sucess, Toast.LENGTH_LONG).show();
			}

			@Override
			public void httpRequestFailed(int statusCode, Header[] headers, String errorResponse, Throwable e) {
				Toast.makeText(OrderDetailActivity.this, R.string.contacts_invite_response, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void shareToWechat(OrderDetailBean orderDetail) {
		// ShareManager is initialised before every share, and the order's gift URL is the shared
		// link.
		ShareManager.getInstance().init(this);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setUrl(orderDetail.getGiftUrl());
		sp.setImageUrl("http://file.api.example/face/def/g2x.jpg");
		sp.setText(getString(R.string.order_give_text));
		sp.shareType = 4;
		ShareManager.getInstance().share(this, Wechat.NAME, sp);
		LogUtils.debug("tag", "weixin", null);
	}

	private void shareToQq(OrderDetailBean orderDetail) {
		ShareManager.getInstance().init(this);
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setUrl(orderDetail.getGiftUrl());
		sp.setText(getString(R.string.order_give_text));
		sp.setTitle(getString(R.string.order_give_title));
		// QQ gets the gift URL both as the target link and as the title link.
		sp.setTitleUrl(orderDetail.getGiftUrl());
		sp.setImageUrl("http://file.api.example/face/def/g2x.jpg");
		ShareManager.getInstance().share(this, QQ.NAME, sp);
	}

	private void pickContact() {
		Intent retIntent = new Intent(this, SelectContactActivity.class);
		// The "select_one_guy" extra asks the picker for a single contact, whose number comes back
		// as "user_num".
		retIntent.putExtra("select_one_guy", "select_one_guy");
		startActivityForResult(retIntent, contactRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug(logTag, "zzppxx onActivityResult" + requestCode, null);
		switch (requestCode) {
		case contactRequestCode:
			// Only RESULT_OK is acted on. The message is the gift text, ":" and the gift URL. Any
			// exception, including one thrown by sendGiftSms, ends in the invite-failure toast.
			if (resultCode == RESULT_OK) {
				final String userChatNum = data.getStringExtra("user_num");
				try {
					// orderBean is null here only when the screen was recreated while the contact
					// picker was open; the failure is then told.
					sendGiftSms(userChatNum, getString(R.string.order_give_text) + ":" + orderBean.getGiftUrl());
				} catch (Exception e) {
					Toast.makeText(this, R.string.contacts_invite_response, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case mobileRequestCode:
			// Runs whenever both the returned data and orderBean are present. Here the gift text
			// and URL are joined without a separator.
			if (data != null && orderBean != null) {
				List mlist = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
				ImagePicker.sendSmsInvite(this, mlist, this.getString(R.string.order_give_text) + orderBean.getGiftUrl());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared OrderLogic is released on leave; it may be null if onCreate failed before
		// assigning it.
		if (orderLogic != null) {
			orderLogic.release();
		}
	}

}
