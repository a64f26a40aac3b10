/*
 * Shows a friend list tied to privacy type "3" and lets the user add contacts to it. On create,
 * and only when the network is available, it sends the privacy status request for that type. The
 * title-bar right button opens the contact picker. On an OK result, the picker's "sb" string,
 * minus its last character, is sent through setPrivacyTrack. sendAddRequest sends a
 * caller-supplied string through the same call, with a different callback.
 */
package com.renvenix.golo3.setting.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PrivacyInterface;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.setting.adapter.AddCarGroupNoticeAdapter;
import com.renvenix.golo3.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车驾乘群 设置活动
 * 
 *
 */
public class AddCarGroupNoticeActivity extends BaseActivity{
	
	/**
	 * 友人圈对外操作类
	 */
	PrivacyInterface privacyInterface;
	
	/**
	 * Activity运行所在的Context
	 */
	private Context hostContext;
	/**
	 * 适配器
	 */
	AddCarGroupNoticeAdapter adapter;
	
	/**
	 * 好友列表
	 */
	private ListView friendListView;
	
	/**
	 * 进度框
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * 选择联系人的requestCode
	 */
	private final int selectRequestCode=12;
	/**
	 * 列表所用数据
	 */
	List<FriendEntity> friendList=new ArrayList<FriendEntity>();
	
	
	String selectedIds=null;
	
	int index=0;
	
	/**
	 * 隐私传入类型
	 */
	String privacyType="3";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes a right-side title icon, whose presses arrive in rightClick.
		initView(R.string.group_activity_string_title, R.layout.im_privacy_show_friend_list, R.drawable.titlebar_add_icon);
		hostContext=this;
		initList();
	}

	
	/**
	 * 初始化所有
	 */
	private void initList(){
		privacyInterface=new PrivacyInterface(AppConfig.appContext);
		// The adapter is built on the same friendList instance the activity holds.
		adapter=new AddCarGroupNoticeAdapter(hostContext, friendList);
		friendListView=(ListView) findViewById(R.id.show_friend_list);
		friendListView.setAdapter(adapter);
		progressDialog=new ProgressDialog(this);
		
		
		//列表长按事件
		friendListView.setOnItemLongClickListener(new TrackFriendLongClickListener(this));
		// Without a network only a toast appears, and the list keeps its empty starting data.
		if(NetworkUtils.isNetworkAvailable(this)){
			//隐私拿取状态
			privacyInterface.setPrivacyStatus(privacyType, new PrivacyStatusCallBack(this));
		}else{
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * ActionBar右侧事件
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// The switch is on the constant 0, so every right-button index opens the contact picker.
		switch (0) {
			case 0:
				Intent intent=new Intent(this,SelectContactActivity.class);
				intent.putExtra("select_show_friend", "SELECT_SHOW_FRIEND");
				startActivityForResult(intent, selectRequestCode);
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results for selectRequestCode are handled, and other results are ignored.
		if(selectRequestCode==requestCode&&resultCode==RESULT_OK){
			String ids=data.getStringExtra("sb");
			if(ids!=null&&!ids.equals("")){
				if(NetworkUtils.isNetworkAvailable(this)){
					// Drops the final character before sending, so a 9-character string sends its
					// first 8.
					String id=ids.substring(0,ids.length()-1);
					privacyInterface.setPrivacyTrack(id,new SetPrivacyTrackCallBack(this));
				}else{
					Toast.makeText(this, R.string.pleasechecknet, 1000).show();
				}
			}
		}
	}
	
	
	
	//发送添加请求
	public void sendAddRequest(String sb){
		// The same network guard as in onActivityResult, but the result goes to
		// TrackListSaveCallback instead.
		if(NetworkUtils.isNetworkAvailable(this)){
			privacyInterface.setPrivacyTrack(sb,new TrackListSaveCallback(this));
		}else{
			Toast.makeText(this, R.string.pleasechecknet, 1000).show();
		}
	}

}
