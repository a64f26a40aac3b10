/*
 * Hosts a swipeable, tabbed page of business categories whose tabs, title and right-hand title
 * buttons depend on the businessType extra (1, 2 or 100; any other value finishes the screen).
 * onCreate calls initData, which registers this activity as a listener on the shared BusiLogic,
 * the event and mall message counters and the order count service, then starts the category load.
 * The loaded categories come back through onMessageReceive, which calls setupPages to build the
 * pager adapter. Counter events refresh the message tips and tab badge or the orders icon, and
 * onDestroy unregisters from every one of these services. In the seller app, requestSellerStatus
 * stores goods_status in goodsCount, which decides what the add button does in rightClick.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.count.EventMessageCounter;
import com.renvenix.golo3.business.count.MallMessageCounter;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.event.ActivityMain;
import com.renvenix.golo3.event.CreateActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.BusiCategory;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.o2o.adapter.BusiGoodsViewPagerAdapter;
import com.renvenix.golo3.search.SearchBusinessActivity;
import com.renvenix.golo3.search.SearchEventActivity;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.shop.activity.ShopListAttentionActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialog;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 生意页面Actitity
 */
public class BusinessActivity extends SlidingAroundableActivity implements
		PageChangeListener,MessageListener {
	/**
	 * Defaults to 1 when the extra is missing and selects the branch taken in setupPages,
	 * rightClick, updateMessageCount and onPageSelected.
	 */
	public byte businessType = 1;
	/**
	 * Stays 0 on the first tab; on any other tab it holds the numeric key of the selected category
	 * and is sent to the business search.
	 */
	private int currSerType = 0;
	/**
	 * Set to true once setupPages has built the tabs.
	 */
	private boolean pageReady = false;
	private BusiLogic busiLogic = null;
	BusiCategory busiCategory;
	private BusiGoodsViewPagerAdapter goodsPagerAdapter;
	/**
	 * Mirrors the selected page index; 0 means the first tab, which decides what the tips and
	 * title buttons do.
	 */
	private int currentPoint = 0;
	private View messageTipsView;
	private TextView messageText,applyText;
	/**
	 * Stays -1 until a seller status reply arrives; 0 and 1 come from the reply, and any other
	 * value makes the add button ask for the status again.
	 */
	int goodsCount = -1;
	
	/**
	 * Kept so updateRightMenu can ask for unpaid or unconfirmed orders and onDestroy can
	 * unregister from the same instance.
	 */
	private OrderCountService messageCountHolder;
	
	public int getGoodsCount(){
		return goodsCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		
		// Only the seller app asks for its shop status at startup; isView is false, so a failed
		// status hides the tips view instead of jumping to it.
		if (AppConfig.appType.equals(AppConfig.SELLER_APP_TYPE)) {
			requestSellerStatus(false);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			AppManager.getInstance().finishCurrentActivity();
		}
		// A missing extra gives type 1.
		businessType = intent.getByteExtra("businessType", (byte) 1);
		
		// BusiLogic is shared through ServiceLocator; a new one is created and registered only
		// when none exists, so other screens reuse the same instance and its listeners.
		busiLogic = ServiceLocator.get(BusiLogic.class);
		if(busiLogic == null){
			busiLogic = new BusiLogic(context);
			ServiceLocator.register(busiLogic);
		}
		// Both values lie outside the valid latitude (±90) and longitude (±180) ranges; they are
		// later passed as lat and lon to the business search.
		busiLogic.invalidLatitude = 91.0F;
		busiLogic.invalidLongitude = 181.0F;
		// Events 0 and 1 from BusiLogic and event 1 from each counter are handled in
		// onMessageReceive.
		busiLogic.addListener(this, new int[]{0,1});
		ServiceLocator.get(MallMessageCounter.class).addListener(this,new int[]{1});
		ServiceLocator.get(EventMessageCounter.class).addListener(this,new int[]{1});
		messageCountHolder = ServiceLocator.get(OrderCountService.class);
		messageCountHolder.addListener(this, 1);
		// 加载页签
		requestData();
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Without a network a toast is shown and the screen is closed; the message count is still
		// refreshed afterwards.
		if (NetworkUtils.isNetworkAvailable(GoloApplication.appContext)) {
			LoadingDialog.showLoading(context, getString(R.string.string_loading));
			// The result arrives asynchronously in onMessageReceive, which also dismisses this
			// loading dialog.
			busiLogic.loadCategoriesByType(businessType);
		} else {
			Toast.makeText(context,
					context.getResources().getString(R.string.chat_warning),
					Toast.LENGTH_LONG).show();
			AppManager.getInstance().finishActivity(context);
		}
		updateMessageCount();
	}
	
	private void updateMessageCount(){
		
		// Tips and badge are handled only for type 1.
		if(businessType != 1){
				return;
		}
		if(messageTipsView == null){
			// The tips layout is inflated and attached to frameLayout once; later calls only
			// update text and visibility.
			messageTipsView = inflater.inflate(R.layout.message_count_tips_layout,frameLayout, true);
			messageText = (TextView) messageTipsView.findViewById(R.id.message_text);
			applyText = (TextView) messageTipsView.findViewById(R.id.apply_text);
			messageText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Type 1 clears new messages and type 2 clears applications; the tips are
					// redrawn only while the first tab is selected.
					clearMessage(1,currentPoint == 0);
				}
			});
			applyText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clearMessage(2,currentPoint == 0);
				}
			});
		}
		
		int messageCount = 0;
		int applyCount = 0;

		switch (businessType) {
			case 1:
				messageCount = ServiceLocator.get(EventMessageCounter.class).getMessageCount();
				applyCount = ServiceLocator.get(EventMessageCounter.class).getApplyCount();
				break;
			case 100:
				messageCount = ServiceLocator.get(MallMessageCounter.class).getMessageCount();
				applyCount = ServiceLocator.get(MallMessageCounter.class).getApplyCount();
				break;
			default:
				break;
		}
		// Tips are shown only on the first tab, while the badge on tab 0 always gets the sum; for
		// example 3 messages and 2 applications on the first tab show both tips and a badge of 5.
		if(getCurrentPoint() == 0){
			if(messageCount > 0){
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(String.format(getString(R.string.event_message_tips),messageCount));
				}
				else{
					messageText.setVisibility(View.GONE);
				}
				if(applyCount > 0){
					applyText.setVisibility(View.VISIBLE);
					applyText.setText(String.format(getString(R.string.event_apply_tips),applyCount));
				}
				else{
					applyText.setVisibility(View.GONE);
				}
		}
		else{
			messageText.setVisibility(View.GONE);
			applyText.setVisibility(View.GONE);
		}
		setMessageCount(0,messageCount + applyCount);
	}
	
	/**
	 * Tapped tip of new messages (1) or applications (2): that count is cleared and the tips and
	 * the tab badge are shown again from the counts left.
	 */
	void clearMessage(int type, boolean isFirstPage) {
		// Type 100 clears the mall counter and every other type clears the event counter, using
		// the key "apply" for type 2 and "message" otherwise.
		com.renvenix.golo3.business.push.BasePushMsg counter = businessType == 100
				? ServiceLocator.get(MallMessageCounter.class) : ServiceLocator.get(EventMessageCounter.class);
		if (counter != null) {
			counter.clearCount(type == 2 ? "apply" : "message");
		}
		if (isFirstPage) {
			updateMessageCount();
		}
	}

	/**
	 * 设置页签
	 */
	private void setupPages() {
		// Type 1 picks seller or default tabs by comparing appType trimmed and without regard to
		// case; type 100 also refreshes the orders icon. The page listener is set only after the
		// adapter exists.
		switch (businessType) {
			case 1:{
				if(AppConfig.appType.trim().equalsIgnoreCase(AppConfig.SELLER_APP_TYPE)){
					setupSellerPages();
				}
				else{
					setupDefaultPages();
				}
			}break;
			case 2:
				setupTwoPages();
				break;
			case 100:{
				setupGoloMallPages();
				updateRightMenu();
			}break;
			default:
				AppManager.getInstance().finishCurrentActivity();
				break;
		}
		this.setOnPageChangeListener(this);
		pageReady = true;
	}
	
	/**
	 * 卖家只保留第一个页签
	 */
	private void setupSellerPages(){
		ArrayList<Category> categories = busiLogic.getCategories(businessType);
		// A seller keeps only the first category, so [A, B, C] becomes [A]; the adapter then gets
		// type 3 instead of businessType.
		if(categories.size() > 0){
			Category category = categories.get(0);
			categories.removeAll(categories);
			categories.add(category);
		}
		goodsPagerAdapter = new BusiGoodsViewPagerAdapter(getSupportFragmentManager()
				, 3, categories);
		this.initSlidableFragment(R.string.seller_activity_set,
				goodsPagerAdapter, new int[] { R.drawable.titlebar_add_icon});
		
		// With a single tab the tab bar is hidden; the add icon is right button 0, handled in
		// rightClick.
		this.getTabView().setVisibility(View.GONE);
	}

	/**
	 * 加载默认页签
	 */
	private void setupDefaultPages() {
		goodsPagerAdapter = new BusiGoodsViewPagerAdapter(getSupportFragmentManager(),
				businessType, busiLogic.getCategories(businessType));
		// Right button 0 is search and button 1 opens the joined activities.
		this.initSlidableFragment(R.string.expense_six,
				goodsPagerAdapter, new int[] { R.drawable.titlebar_search_iocn ,
				 R.string.activity_mine_joined});
	}

	/**
	 * 加载超值套餐页签
	 */
	private void setupTwoPages() {
		ArrayList<Category> categories = busiLogic.getCategories(businessType);
		ArrayList<Category> categoriesSub = new ArrayList<Category>();
		// Only the first two categories become tabs.
		for (int i = 0; i < 2; i++) {
			categoriesSub.add(categories.get(i));
		}

		goodsPagerAdapter = new BusiGoodsViewPagerAdapter(
				getSupportFragmentManager(), businessType, categoriesSub);
		this.initSlidableFragment(R.string.busi_golo_packages,
				goodsPagerAdapter, new int[] { R.drawable.titlebar_search_iocn  ,
				 R.string.my_shops_str});
	}

	private void setupGoloMallPages() {
		// Mall tabs are built from busiCategory, delivered by BusiLogic event 0; nothing is set up
		// while it is null.
		if (null != busiCategory) {
			ArrayList<Category> categories = busiCategory.getGoloMall();
			// Iterating from the end keeps the indices still to be checked valid after a removal.
			for( int i = categories.size() - 1; i >= 0; i--){
				if(categories.get(i).getIsShow() == 0){
					categories.remove(i);
				}
			}
			//屏蔽保险分类
			for( int i = categories.size() - 1; i >= 0; i--){
				if(categories.get(i).getName().equals("保险")){
					categories.remove(i);
				}
			}
			goodsPagerAdapter = new BusiGoodsViewPagerAdapter(
					getSupportFragmentManager(), businessType, categories);
			this.initSlidableFragment(R.string.golo_mall,
					goodsPagerAdapter, new int[] {
							R.drawable.titlebar_shop_car_icon , R.drawable.my_orders_ico});
			// With one tab or none, the tab bar is hidden.
			if(categories.size() <= 1){
				setTabVisible(false);
			}
		}
	}

	/**
	 * id is the index of the tapped title button. For types 1 and 2 in the seller app, button 0
	 * depends on goodsCount: 0 opens shop creation with request code 1001, 1 shows a toast, and
	 * any other value asks for the status again with isView true. Outside the seller app it
	 * searches events on the first tab (currSerType 0) and businesses in the current category on
	 * other tabs.
	 */
	@Override
	protected void rightClick(int id) {
		switch (businessType) {
			case 1:
			case 2:
				switch (id) {
					case 0:
						if (AppConfig.appType.trim().equalsIgnoreCase(AppConfig.SELLER_APP_TYPE)) {
							if(goodsCount == 0){
								Intent intent = new Intent(this, CreateActivity.class);
								intent.putExtra("action_key","seller_business_create");
								startActivityForResult(intent,1001);
							}
							else if(goodsCount == 1){
								Toast.makeText(this, getString(R.string.seller_nogoods), Toast.LENGTH_SHORT).show();
							}
							else{
								requestSellerStatus(true);
							}
						} else {
							if (currSerType == 0) {
								Bundle bundle = new Bundle();
								bundle.putInt("event_type", 2);
								showActivity(context, SearchEventActivity.class, bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("lon", String.valueOf(busiLogic.invalidLongitude));
								bundle.putString("lat", String.valueOf(busiLogic.invalidLatitude));
								bundle.putInt("currSerType", currSerType);
								bundle.putInt("businessType", businessType);
								showActivity(context, SearchBusinessActivity.class, bundle);
							}
						}

					break;
					case 1:
						// On the first tab button 1 lists the events the logged-in user joined, or
						// opens login; on other tabs it opens followed shops, or the login dialog.
						if(currentPoint == 0){
							if(ServiceLocator.get(UserLogic.class).isLogin()){
								Intent intent = new Intent(this,ActivityMain.class);
								intent.putExtra(ActivityMain.KEY_USER_ID,
										ServiceLocator.get(UserLogic.class).getUserId());
								intent.putExtra(ActivityMain.KEY_LIST_TYPE, ActivityMain.TYPE_JOINED);
								startActivity(intent);
							}
							else
							{
								startActivity(new Intent(this,LoginActivity.class));
							}
						}
						else{
							if(ServiceLocator.get(UserLogic.class).isLogin()){
								Intent userspaceIntent = new Intent(context,ShopListAttentionActivity.class);
								startActivity(userspaceIntent);
							}else
							{
								showLoginDialog();
							}
						}
					break;
					case 2:
						// Button 2 exists only on non-first tabs of type 1, set in onPageSelected,
						// and opens order list type 2.
						if(ServiceLocator.get(UserLogic.class).isLogin()){
							Intent orderListIntent = new Intent(context,MyOrderListActivity.class);
							orderListIntent.putExtra("orderListType", 2);
							startActivity(orderListIntent);
						}else
						{
							showLoginDialog();
						}

					break;
				}
				break;
			// For the mall, button 0 opens the cart and button 1 opens order list type 1; without
			// login, AppConfig.isDirectLogin chooses the login screen over the dialog.
			case 100:
				switch (id) {
					case 0:
						startActivity(new Intent(this,ShoppingCartActivity.class));
						break;
					case 1:
						if(ServiceLocator.get(UserLogic.class).isLogin()){
							Intent orderListIntent = new Intent(context,MyOrderListActivity.class);
							orderListIntent.putExtra("orderListType", 1);
							startActivity(orderListIntent);
						}else
						{
							if(AppConfig.isDirectLogin()){
								startActivity(new Intent(this,LoginActivity.class));
							}
							else
							{
								showLoginDialog();
							}
						}
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 显示登录提示窗口
	 */
	private void showLoginDialog(){
		// Cancel dismisses the dialog and confirm opens the login screen.
		final ConfirmDialog2 dialog = new ConfirmDialog2(context,getResources().getString(R.string.tips_title),
				getResources().getString(R.string.need_login_str_tips),getResources().getString(R.string.gre_cancel),getResources().getString(R.string.confirm));
		dialog.setFooterAction(new ConfirmDialog.FooterAction() {
			@Override
			public void left() {
				dialog.dismiss();
			}

			@Override
			public void right() {
				startActivity(new Intent(BusinessActivity.this,LoginActivity.class));
			}
		});
	}

	/**
	 * Any BusiLogic event dismisses the loading dialog. Event 0 carries a BusiCategory in data[0];
	 * event 1 means categories for the type have loaded, and an empty result shows a toast and
	 * closes the screen. Counter events redraw the tips, and order count events redraw the orders
	 * icon.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object sender, int apiName, Object... data) {
		if (sender instanceof BusiLogic) {
			LoadingDialog.dismissLoading(context);
			switch (apiName) {
				case 0://服务项列表
					busiCategory = (BusiCategory) data[0];
					if(null != busiCategory){
						setupPages();
					}
				break;
				case 1:{
					if(busiLogic.isCategoryEmpty(businessType)){
						Toast.makeText(context,R.string.load_data_failed, Toast.LENGTH_SHORT).show();
						AppManager.getInstance().finishActivity(this);
					}else{
						setupPages();
					}
				}break;
				default:
					break;
			}
		}
		else if(sender instanceof MallMessageCounter){
			switch (apiName) {
				case 1:
					updateMessageCount();
				break;

				default:
					break;
			}
		}else if(sender instanceof EventMessageCounter){
			switch (apiName) {
				case 1:
					updateMessageCount();
				break;

				default:
					break;
			}
		}
		else if (sender instanceof OrderCountService) {
			switch (apiName) {
				case 1:
					updateRightMenu();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	private int pageIndex = 0;
	@Override
	public void onPageSelected(int i) {
		// For type 100 only the orders icon is refreshed. For type 1, a non-first tab shows three
		// buttons (search, my shops, orders) and the first tab restores search and joined;
		// currSerType is parsed from the category's string key, so "5" gives 5.
		pageIndex = i;
		currentPoint = i;
		if(businessType == 100){
			updateRightMenu();
		} else if (i != 0) {
			if (1 == businessType) {
				resetTitleRightMenu(R.drawable.titlebar_search_iocn , R.string.my_shops_str,
						R.drawable.my_orders_ico);
			}
			currSerType = Integer.parseInt((goodsPagerAdapter.categoryList.get(i)).getStrKey());
		} else {
			resetTitleRightMenu(R.drawable.titlebar_search_iocn ,R.string.activity_mine_joined);
			currSerType = 0;
		}
		// Tips are redrawn only for a logged-in user.
		if(ServiceLocator.get(UserLogic.class).isLogin()){
			updateMessageCount();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending BusiLogic work is cancelled and its businesses cleared, and every shared service
		// drops this activity so none call it after destruction.
		super.onDestroy();
		if (busiLogic != null) {
			busiLogic.cancel();
			busiLogic.clearBusinesses();
			busiLogic.removeListener(this);
		}
		ServiceLocator.get(MallMessageCounter.class).removeListener(this);
		ServiceLocator.get(EventMessageCounter.class).removeListener(this);
		if(messageCountHolder != null){
			messageCountHolder.removeListener(this);
		}
	}

	/**
	 * 获得卖家的店铺状态
	 *
	 * @param isView 是不是点击进入的
	 */
	private void requestSellerStatus(final boolean isView){
		// A failed reply sets goodsCount to 0, clears tab 1's badge and leaves only the add
		// button; with isView it jumps to tab 1 and shows the tips view. A successful reply stores
		// goods_status: 0 clears tab 1's badge, 1 hides the tips and clears tab 0's badge. A JSON
		// error leaves goodsCount unchanged, and onError does nothing.
		new BusinessInterface(context).getSellerStatus(new VolleyRequest.RequestListener() {
			@Override
			public void onSuccess(String methodName, Object object) {
				if(!((BeanJSONObject) object).getSuccess()){// 接口请求不成功
					goodsCount = 0;
					setMessageCount(1,0);
					resetTitleRightMenu(R.drawable.titlebar_add_icon);
					if(isView){
						setCurrentPointWithoutAnimation(1);
						getTipsView().setVisibility(View.VISIBLE);
					}
					else{
						getTipsView().setVisibility(View.GONE);

					}
				}else{
					try {
						goodsCount = ((BeanJSONObject) object).getData().getInt("goods_status");
						if(goodsCount == 0){
							setMessageCount(1,0);
						}
						else if(goodsCount == 1){
							getTipsView().setVisibility(View.GONE);
							setMessageCount(0,0);
						}
					} catch (JSONException ignored) {}
				}
			}

			@Override
			public void onError(String methodName, int statusCode, String error) {

			}
		});
	}

	/**
	 * 更新右上角的图标
	 */
	private void updateRightMenu(){
		// Acts only after the adapter exists and for type 100, showing the red orders icon while
		// any order is unpaid or unconfirmed.
		if(goodsPagerAdapter != null){
			switch (businessType){
				case 100:
					boolean hasUnpay = messageCountHolder.hasUnpaidOrders();
					boolean hasUnConfirm = messageCountHolder.hasUnconfirmedOrders();
					if(hasUnpay || hasUnConfirm){
						resetTitleRightMenu(R.drawable.titlebar_shop_car_icon,R.drawable.my_orders_ico_red);
					}
					else{
						resetTitleRightMenu(R.drawable.titlebar_shop_car_icon,R.drawable.my_orders_ico);
					}
				break;
				default:
				break;
			}
		}
	}

}
