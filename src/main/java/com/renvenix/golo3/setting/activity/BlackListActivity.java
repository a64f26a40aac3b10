/*
 * Shows the user's blacklist, fetched through PrivacyInterface, with a bottom menu for clearing
 * it. A loading dialog opens in onCreate; initViews closes it at once when there is no network,
 * and message handling closes it as well. The screen listens to FriendEvents for types 4384, 4377
 * and 4385 and removes the same set in onDestroy. For 4384 and 4377 it finds the list entry whose
 * user id equals the first message argument and records it in selectedFriend. 4384 then syncs
 * friends, while 4377 marks that entry with status "1" and refreshes the adapter. 4385 shows a
 * failure toast.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PrivacyInterface;
import com.renvenix.golo3.setting.adapter.BlackListAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表界面
 * 
 *
 */
public class BlackListActivity extends BaseActivity implements MessageListener {

	/**
	 * Activity运行所在的Context
	 */
	Context hostContext;

	/**
	 * 黑名单数据
	 */
	List<FriendEntity> blackList=new ArrayList<FriendEntity>();

	/**
	 * Set by onMessageReceive to the entry whose user id equals the message's first argument; it
	 * keeps its old value when no entry matches.
	 */
	FriendEntity selectedFriend;

	/**
	 * 黑名单用Adapter
	 */
	BlackListAdapter blackAdapter;

	/**
	 * 隐私设置对外接口
	 */
	PrivacyInterface privacyInterface;

	/**
	 * 黑名单View容器
	 */
	private ListView blackListView;

	/**
	 * 好友操作服务
	 */
	FriendsManager friendManager;

	/**
	 * 分辨率对象
	 */
	private DisplayMetrics metrics;

	/**
	 * 菜单对话框
	 */
	Dialog menuDialog;

	///////////////////////////////////主体方法开始///////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.blacklist, R.layout.selfinfo_black_list, R.drawable.titlebar_delete_icon);
		hostContext=this;
		//操作服务初始化
		friendManager = new FriendsManager();
		//显示进度条
		LoadingDialog.show(hostContext, R.string.string_loading);
		// Runs after the loading dialog is shown because initViews may dismiss it straight away
		// when offline.
		initViews();
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		privacyInterface = new PrivacyInterface(AppConfig.appContext);
		// The handler field is declared lower down, but field initializers run before onCreate, so
		// it is already set here.
		blackAdapter = new BlackListAdapter(hostContext, blackList, handler);
		blackListView = (ListView) findViewById(R.id.black_list);
		blackListView.setAdapter(blackAdapter);
		metrics = new DisplayMetrics();
		// These screen metrics give the menu dialog its full-screen width in createMenuDialog.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// service
		ServiceLocator.getService(FriendEvents.class).addListener(this,new int[] { 4384, 4377, 4385 });
		//黑名单数据初始化
		if(NetworkUtils.isNetworkAvailable(this)){
			privacyInterface.getPrivacyFriends(new BlackListCallBack(this));
		}else{
			LoadingDialog.dismiss(hostContext);
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}

		blackListView.setOnItemClickListener(new BlackListItemClickListener(this));
	}


	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// The switch is on the constant 0, so every right-button index opens the menu.
		switch (0) {
		case 0:
			LoadingDialog.dismiss(hostContext);
			// The first press creates the dialog. Later presses dismiss the existing one, and the
			// next line shows the same instance again.
			toggleMenu();
			menuDialog.show();
			break;


		default:
			break;
		}
	}

	/**
	 * 切换菜单
	 */
	private void toggleMenu() {
		if (menuDialog != null) {
			menuDialog.dismiss();
		} else {
			createMenuDialog();
		}
	}

	protected void createMenuDialog() {
		View view = getLayoutInflater().inflate(R.layout.im_shakemenu_pop,null, false);
		// The root view must be focusable in touch mode to receive key events through the key
		// listener set below.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		menuDialog = new Dialog(this, R.style.dialog_full);
		menuDialog.setContentView(view);
		menuDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
		// Relies on metrics filled in initViews; without them the width would be 0.
		menuDialog.getWindow().getAttributes().width = metrics.widthPixels;

		view.setOnTouchListener(new BlackListMenuTouchListener(this));

		view.setOnKeyListener(new BlackListMenuKeyListener(this));
		Button clearList=(Button) view.findViewById(R.id.clearlist);
		Button cancelButton=(Button) view.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new BlackListCancelClickListener(this));
		clearList.setOnClickListener(new BlackListClearClickListener(this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must pass the same type set used at registration so all three subscriptions are removed.
		ServiceLocator.getService(FriendEvents.class).removeListener(this,
				new int[] { 4384, 4377, 4385 });
	}

	//////////////////////////////////主体方法结束/////////////////////////////////

	private Handler handler = new BlackListHandler(this);

	@Override
	public void onMessageReceive(Object sender, int type, Object... objects) {
		// The sender is not checked, so these types are handled from whatever source delivers
		// them.
		switch (type) {
		case 4384:
			LoadingDialog.dismiss(hostContext);
			List<FriendEntity> items = blackAdapter.getItems();
			// Matching needs a non-empty adapter list and at least one argument, which is compared
			// by equals against each user id.
			if (items != null && items.size() > 0 && objects != null
					&& objects.length >= 1) {
				for (FriendEntity friend : items) {
					if (objects[0].equals(friend.getUserId())) {
						selectedFriend = friend;
						break;
					}
				}
			}
			// The sync runs even when no entry matched.
			friendManager.syncFriends(hostContext,
					new SyncFriendCallback(this));
			break;
			//添加好友成功回调
		case 4377:
			LoadingDialog.dismiss(hostContext);
			List<FriendEntity> itemsB = blackAdapter.getItems();
			if (itemsB != null && itemsB.size() > 0 && objects != null
					&& objects.length >= 1) {
				for (FriendEntity friend : itemsB) {
					if (objects[0].equals(friend.getUserId())) {
						// Only the first matching entry is changed before the loop stops.
						friend.setFriendStatus("1");
						selectedFriend = friend;
						break;
					}
				}
				// Pushes the modified list back so the adapter refreshes the changed entry.
				blackAdapter.setItems(itemsB);
			}
			// The success toast is shown even when no entry matched.
			Toast.makeText(hostContext, R.string.friends_add_friends_success, Toast.LENGTH_LONG).show();
			break;
		case 4385:
			LoadingDialog.dismiss(hostContext);
			Toast.makeText(hostContext, R.string.friends_add_friends_fail, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
