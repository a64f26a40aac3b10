/*
 * Shows the user's phone contacts split into people who can be added as friends and people who can
 * be invited, and sends add requests or invitations from two bottom-menu buttons. A per-user
 * config flag decides whether contacts are loaded through LocationCallback or RemoteMobilesTask,
 * both run on a TaskExecutor keyed by this class's name. classifyMobiles turns the shared
 * mobileList into addList and inviteList, which bottomClick reads to decide which dialog or screen
 * to open. Friend events arriving through onMessageReceive reload the friend list, mark a contact
 * as added, or report a failed add.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.app.UserSession;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.friends.adapter.PhoneAdapter;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.AppConfig;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.EditDialog;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友列表界面
 *
 */
public class PhoneFriendsActivity extends BaseActivity implements MessageListener {
	Handler handler = new PhoneContactsHandler(this);
    PhoneAdapter adapter;
    KJListView listView;
    private ListIndex indexView;
    EditDialog addDialog;
    EditDialog inviteDialog;
    FriendsInterface friendsInterface;
    FriendsManager addLogic;
    /**
     * Full contact list; addList and inviteList are derived from it by classifyMobiles, and
     * refreshEmptyView checks it.
     */
    List<MobileEntity> mobileList;
    List<MobileEntity> addList;
    List<MobileEntity> inviteList;
    /**
     * Subset picked on MobileSelectActivity, filled only when that screen returns result code 200.
     */
    List<MobileEntity> inviteResults;
    private View contentView;
    boolean inviteDone=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	initViews();
    	// The same three codes must be passed to removeListener in onDestroy, or this activity
    	// stays registered after it is gone.
    	ServiceLocator.get(FriendEvents.class).addListener(this, new int[]{4384, 4377, 4385});
	}

	private void initViews() {
		friendsInterface = new FriendsInterface(this);
		addLogic=new FriendsManager();
        contentView = inflater.inflate(R.layout.friends_friends_layout, null);
        listView = (KJListView) contentView.findViewById(R.id.friends_kj_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new PhoneAdapter(context);
        listView.setAdapter(adapter);
        indexView = (ListIndex) contentView.findViewById(R.id.friends_index);
        indexView.setIndexChangeListener(new ItemClickListener(this));
        initView(R.string.friends_add_mobile, contentView);
    	// The key includes the user id, so each account keeps its own flag; when unset, the
    	// default true takes the local loadMobileList path.
    	boolean uploaded = AppConfig.getInstance().getBoolean(this, "MOBILE_ACTIVITY" + UserSession.getUserId(), true);
        setLoadViewVisibleOrGone(true);
        if (uploaded) {
        	loadMobileList();
        } else {
        	loadRemoteMobileList();
        }
        addBottomMenuWithStr(R.array.mobile_bottom_text);
        addDialog = new EditDialog(context, new AddFriendsSubmitListener(this));
        inviteDialog=new EditDialog(context, new InviteSendListener(this));
        addList=new ArrayList<MobileEntity>();
        inviteList=new ArrayList<MobileEntity>();
	}

	/**
	 * 加载通讯录里的好友列表
	 */
	final void loadMobileList() {
    	setLoadViewVisibleOrGone(true);
		if (friendsInterface == null) {
			friendsInterface = new FriendsInterface(this);
		}
    	// Tasks go to the executor named after this class, which is the name onDestroy cancels, so
    	// a pending load stops with the activity.
    	TaskExecutor.getInstance(PhoneFriendsActivity.class.getName()).execute(new LocationCallback(this));
	}
	
    final void uploadMobiles(List<MobileEntity> mobileEntityList) {
    	TaskExecutor.getInstance(PhoneFriendsActivity.class.getName()).execute(new SaveUploadedMobilesTask(this, mobileEntityList));
    }

    // type "1": can be added as friend, type "2": can be invited
    final void classifyMobiles() {
    	// With a null mobileList both lists keep their previous contents; otherwise they are
    	// cleared and rebuilt, and any other type value such as "0" lands in neither list.
    	if (mobileList != null) {
    		addList.clear();
    		inviteList.clear();
    		for(MobileEntity mobile:mobileList){
    			if("1".equals(mobile.getType())){
    				addList.add(mobile);
    			}else if("2".equals(mobile.getType())){
    				inviteList.add(mobile);
    			}
    		}
    	}
    }
    
    private void loadRemoteMobileList() {
    	TaskExecutor.getInstance(PhoneFriendsActivity.class.getName()).execute(new RemoteMobilesTask(this));
    }
    
	@Override
	protected void bottomClick(int index) {
		switch (index) {
		case 0:
			// 添加好友
			if(addList!=null&&addList.size()>0){
				addDialog.setTitle(context.getString(R.string.friends_send_confirm));
				addDialog.setMaxLength(50);
				// The message is prefilled with a default hint plus the user's nickname, and the
				// cursor is then placed after the last character.
				addDialog.setEditText(context.getString(R.string.friends_default_hint)+ServiceLocator.get(UserLogic.class).getNickName());
				String temp= addDialog.getEditText();
				addDialog.setSelection(temp.length());
				addDialog.setConfirmText(context.getString(R.string.chatSend));
				addDialog.setCancelText(context.getString(R.string.btn_cancel));
				addDialog.show();
			}else{
				Toast.makeText(context, R.string.friends_no_friends_add, Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			inviteDone=false;
			// Only 1 to 99 invitees open the dialog directly; for example 150 contacts go to
			// MobileSelectActivity to pick a subset, and an empty list shows a toast.
			if(inviteList!=null&&inviteList.size()>0&&inviteList.size()<100){
				inviteDialog.setTitle(context.getString(R.string.friends_send_invite));
				inviteDialog.setMaxLength(200);
				inviteDialog.setEditText(context.getString(R.string.friends_invite_content)+ServiceLocator.get(UserLogic.class).getNickName());
				String temp= inviteDialog.getEditText();
				inviteDialog.setSelection(temp.toString().length());
				inviteDialog.setConfirmText(context.getString(R.string.chatSend));
				inviteDialog.setCancelText(context.getString(R.string.btn_cancel));
				inviteDialog.show();
			}else if(inviteList!=null&&inviteList.size()>=100){
				Bundle bundle=new Bundle();
				bundle.putSerializable("FRIENDS_MOBILE_INVITE_SELECT", (Serializable) inviteList);
				// Request code 100; the picked subset comes back in onActivityResult under
				// FRIENDS_MOBILE_INVITE_RESULT.
				showActivityForResult(this, MobileSelectActivity.class, bundle, 100);
			}else{
				Toast.makeText(context, R.string.friends_no_invite, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// Only result code 200 is acted on and the request code is not checked; an empty selection
		// shows no dialog but still sets inviteDone.
		if (resultCode == 200) {  
			inviteResults=(List<MobileEntity>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			if(inviteResults!=null&&inviteResults.size()>0){
				inviteDialog.setTitle(context.getString(R.string.friends_send_invite));
				inviteDialog.setMaxLength(200);
				inviteDialog.setEditText(context.getString(R.string.friends_invite_content)+ServiceLocator.get(UserLogic.class).getNickName());
				String temp= inviteDialog.getEditText();
				inviteDialog.setSelection(temp.toString().length());
				inviteDialog.setConfirmText(context.getString(R.string.chatSend));
				inviteDialog.setCancelText(context.getString(R.string.btn_cancel));
				inviteDialog.show();
			}
			inviteDone=true;
		}
	} 

	@Override
	public void onMessageReceive(Object sender, int eventAction,
			Object... object) {
		switch (eventAction) {
		case 4384:
			LoadingDialog.dismissLoading(context);
			// The event's payload is handed to the callback along with the reload.
			addLogic.loadFriendList(context, new FriendsReloadedCallback(this,object));
			break;
		//添加好友成功
		case 4377:
			 LoadingDialog.dismissLoading(context);
			 List<MobileEntity> datas=adapter.getMobiles();
			 if(datas!=null && datas.size()>0){
				 if(object!=null && object.length>=1){
					 // Marks the first entry whose roster id equals object[0]; for example roster
					 // id "r7" sets that contact's type to "0", which classifyMobiles puts in
					 // neither list, then the adapter is redrawn.
					 for(MobileEntity m:datas){
						 if(object[0].equals(m.getRoster_id())){
							 m.setType("0");
							 break;
						 }
					 }
					 adapter.setMobiles(datas);
					 adapter.notifyDataSetChanged();
				 }
			 }
			break;
		//添加好友失败
		case 4385:
			LoadingDialog.dismissLoading(context);
			Toast.makeText(context, R.string.friends_add_friends_fail, Toast.LENGTH_LONG).show();
			break;
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		friendsInterface.destroy();
		TaskExecutor.getInstance(PhoneFriendsActivity.class.getName()).cancel(PhoneFriendsActivity.class.getName(), true);
		ServiceLocator.get(FriendEvents.class).removeListener(this, 4384, 4377, 4385);
	}
	
	final void refreshEmptyView() {
		 // Null and empty lists both show the no-data view with a click-to-refresh prompt.
		 if (mobileList == null || mobileList.size() == 0) {
	        	showNodataView(null, R.string.load_data_null, R.string.cargroup_infomation_click_refresh);
	        } else {
	        	goneNoDataView();
	        }
	}
}
