/*
 * Lists the members of one group, ordered leaders first, then managers, then everyone else, and
 * filters them by nickname. onCreate reads the group id, group name and flag from the intent and
 * builds a custom title bar. loadMembers then requests the members with a MemberListCallback, and
 * showMembers, given the member list, sorts it and builds the adapter. When flag is "2", a commit
 * button sends the adapter's selected member to GroupInterface.setGroupManager. Leaving through
 * the title back area or the back key can return the member list as a result and reopen the group
 * chat before the activity finishes.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.adapter.GroupMemberAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.FriendsSelectActivity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.log.DebugLog;
import message.model.ChatRoom;

/**
 * 群成员列表
 * 
 * 
 */
public class GroupMemberAty extends BaseActivity implements TextWatcher {
	private FinalBitmap bitmapLoader;
	private ListView memberListView;
	/**
	 * allMembers keeps the full sorted list. filteredMembers is the list placed in the adapter's
	 * bundle; afterTextChanged refills it in place and then calls notifyDataSetChanged.
	 */
	private ArrayList<FriendInfo> allMembers, filteredMembers;// 搜索前后
	private ArrayList<FriendInfo> leaderMembers, managerMembers, otherMembers;
	private GroupMemberAdapter memberAdapter;
	private GroupInformationInterface groupInfoInterface;

	private RelativeLayout searchSelectLayout;
	private ImageView searchButton;
	private EditText searchEdit;
	private TextView titleText;
	private String groupId, groupName;
	private View titleView; // 标题View

	/**
	 * Set to "1" in showMembers when the logged-in user is one of the members whose manage value
	 * is "1". The back paths then put the member list into the result.
	 */
	private String isLeader = "0";// 默认不是车主
	private String flag = "1";// 默认只能查看成员资料 2：车主 可以任命副主管或主管 ；向转让车群
	private ImageView commitButton;
	private GroupInterface groupInterface;

	/*---------------------------------------Activity生命周期---------------------------------------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("group_id");
		groupName = getIntent().getStringExtra("group_name");
		// If the intent has no "flag" extra, flag becomes null. Null never equals "1" or "2", so
		// the commit button stays hidden and members whose manage value is "1" are left out of the
		// list.
		flag = getIntent().getStringExtra("flag");

		/* 标题处理 */
		titleView = inflater.inflate(R.layout.friends_main_title, null);
		View contentview = inflater.inflate(R.layout.group_member_listview,
				null);
		initAllView(titleView, contentview);

		TextView mapText = (TextView) titleView.findViewById(R.id.friends_map);
		mapText.setVisibility(View.GONE);
		titleText = (TextView) titleView.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.cargroup_infomation_member));
		searchButton = (ImageView) titleView
				.findViewById(R.id.friends_search_button);
		searchButton.setOnClickListener(this);

		commitButton = (ImageView) titleView
				.findViewById(R.id.friends_commit_button);
		// Only flag "2" shows the commit button and wires up its click.
		if ("2".equals(flag)) {
			commitButton.setVisibility(View.VISIBLE);
			commitButton.setOnClickListener(this);
		} else {
			commitButton.setVisibility(View.GONE);
		}

		searchEdit = (EditText) titleView.findViewById(R.id.title_edit);
		searchEdit.addTextChangedListener(this);
		TextView addFriendButton = (TextView) titleView
				.findViewById(R.id.friends_add_friend);
		addFriendButton.setVisibility(View.GONE);
		LinearLayout leftLayout = (LinearLayout) titleView
				.findViewById(R.id.title_left_layout);
		leftLayout.setOnClickListener(this);
		searchSelectLayout = (RelativeLayout) findViewById(R.id.search_select_layout);
		/* 动态控件处理 */
		if (filteredMembers == null) {
			filteredMembers = new ArrayList<FriendInfo>();
		}
		if (bitmapLoader == null) {
			bitmapLoader = new FinalBitmap(this);
		}

		LoadingDialog.show(this, R.string.loading);
		loadMembers(groupId);
	}

	/**
	 * 
	 * 加载群成员数据
	 * 
	 * 
	 */
	void loadMembers(String groupId) {
		memberListView = (ListView) findViewById(R.id.member_listview);
		// The interface is created once and reused; onDestroy cancels its requests.
		if (groupInfoInterface == null)
			groupInfoInterface = new GroupInformationInterface(this);
		groupInfoInterface.getGroupMembers(groupId, new MemberListCallback(this));
	}

	/**
	 * 
	 * 显示成员列表
	 * 
	 * @param members
	 *            成员列表数据
	 */
	void showMembers(ArrayList<FriendInfo> members) {
		// Each call starts from fresh grouping lists. filteredMembers is not recreated, and its
		// contents are appended at the end.
		allMembers = new ArrayList<FriendInfo>();
		leaderMembers = new ArrayList<FriendInfo>();
		managerMembers = new ArrayList<FriendInfo>();
		otherMembers = new ArrayList<FriendInfo>();
		for (FriendInfo info : members) {

			// Trace with flag "1": a member with manage "1" and role "1" goes into allMembers and
			// managerMembers. The removeAll below takes it back out of managerMembers, so it
			// appears once, ahead of the leaders. With any other flag, members whose manage value
			// is "1" are added to no list at all.
			if ("1".equals(info.getManage())) {
				if ("1".equals(flag)) {
					allMembers.add(info);
					if (RosterRoleConstants.ROLE_MANAGER.equals(getRoleKind(info
							.getRole()))) {
						managerMembers.add(info);
					}
				}

				// This check runs whatever the flag is, so isLeader can become "1" even when those
				// members are not listed.
				if (ServiceLocator.get(UserLogic.class).isLoggedIn()
						&& ServiceLocator.get(UserLogic.class).getUserId()
								.equals(info.getUser_id())) {
					isLeader = "1";
				}
			} else {
				// Members whose manage value is not "1" are grouped only by getRoleKind.
				if (RosterRoleConstants.ROLE_LEADER.equals(getRoleKind(info.getRole()))) {
					leaderMembers.add(info);
				}else if (RosterRoleConstants.ROLE_MANAGER.equals(getRoleKind(info.getRole()))) {
					managerMembers.add(info);
				} else {
					otherMembers.add(info);
				}
			}

		}
		// This drops, by equals, any manager already placed in allMembers, and then appends
		// leaders, managers and others in that order.
		managerMembers.removeAll(allMembers);
		allMembers.addAll(leaderMembers);
		allMembers.addAll(managerMembers);
		allMembers.addAll(otherMembers);
		filteredMembers.addAll(allMembers);

		// The adapter receives the visible list, the group id, the leader marker and the flag only
		// through this bundle.
		Bundle bundle = new Bundle();
		bundle.putSerializable("groupMembers", filteredMembers);
		bundle.putString("group_id", groupId);
		bundle.putString("is_leader", isLeader);
		bundle.putString("flag", flag);

		memberAdapter = new GroupMemberAdapter(this, bitmapLoader, bundle);
		memberListView.setAdapter(memberAdapter);

	}

	/**
	 * role is parsed as an int, and bit 2 wins over bit 1. So "3" and "2" give ROLE_LEADER, "1"
	 * gives ROLE_MANAGER, and "0" or "4" give ROLE_NONE. A null or non-numeric role throws
	 * NumberFormatException.
	 */
	private String getRoleKind(String role) {
		int isLive = Integer.parseInt(role);
		return (isLive & 2) == 2 ? RosterRoleConstants.ROLE_LEADER
				: ((isLive & 1) == 1 ? RosterRoleConstants.ROLE_MANAGER
						: RosterRoleConstants.ROLE_NONE);
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		switch (position) {
		case 0:
			Intent intent = new Intent(this, CarGroupRecruitAty.class);
			intent.putExtra("group_id", groupId);
			startActivity(intent);
			break;

		case 1:
			Intent inviteIntent = new Intent(this, FriendsSelectActivity.class);
			inviteIntent.putExtra("GROUP_CREATE_INVITE_KEY", groupId);
			inviteIntent.putExtra("GROUP_INFO_INVITE_KEY",
					"GROUP_INFO_INVITE_VALUE");
			startActivity(inviteIntent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		super.onClick(view);
		FriendInfo info;
		switch (view.getId()) {
		case R.id.title_left_layout:
			// With search closed, this leaves the screen; with search open, it only closes search.
			if (searchSelectLayout.getVisibility() == View.GONE) {
				if (isLeader == "1") {
					Intent intent = new Intent();
					intent.putExtra("groupMembers", memberAdapter.getMembers());
					setResult(RESULT_OK, intent);
				}
				// When the adapter reports that the user has joined the group, any open
				// MessageActivity is finished and a new one is started for this group chat with
				// the member role.
				if (memberAdapter != null && memberAdapter.hasJoinedGroup()) {
					if (MessageActivity.activity != null)
						AppManager.getInstance().finishActivity(
								MessageActivity.activity);
					Intent messageIntent = new Intent(this,
							MessageActivity.class);
					messageIntent.putExtra("Roles", RosterRoleConstants.ROLE_MEMBER);
					messageIntent.putExtra(
							"ChatRoom",
							new ChatRoom(groupId, groupName, MessageParameters.Type.group));
					messageIntent.putExtra("isMember", true);
					startActivity(messageIntent);
				}
				// This activity finishes on this path whether or not the chat was opened.
				AppManager.getInstance().finishCurrentActivity();
			} else {
				searchSelectLayout.setVisibility(View.GONE);
				searchButton.setVisibility(View.VISIBLE);
				if ("2".equals(flag)){
					commitButton.setVisibility(View.VISIBLE);
				}
				titleText.setVisibility(View.VISIBLE);
				// Clearing the text runs afterTextChanged with an empty string. Every non-empty
				// nickname contains "", so the full list comes back.
				searchEdit.setText("");
			}
			break;
		case R.id.friends_search_button:
			searchSelectLayout.setVisibility(View.VISIBLE);
			searchEdit.requestFocus();
			searchButton.setVisibility(View.GONE);
			if ("2".equals(flag)){
				commitButton.setVisibility(View.GONE);
			}
			titleText.setVisibility(View.GONE);

			break;
		// Nothing happens unless the adapter exists and has a selected member. Without a network
		// connection, only a toast is shown.
		case R.id.friends_commit_button:
			if (memberAdapter != null) {
				info = memberAdapter.getSelectedMember();
				if (info != null) {
					if (groupInterface == null) {
						groupInterface = new GroupInterface(this);
					}
					if (NetworkUtils.isNetworkAvailable(this)) {
						// The loading dialog is shown before the request, and the reply goes to a
						// ManagerCommitCallback built with this activity.
						LoadingDialog.show(this, R.string.loading);
						groupInterface.setGroupManager(groupId,
								info.getUser_id(),
								new ManagerCommitCallback(this));
					} else {
						Toast.makeText(this,
								R.string.no_network_info, Toast.LENGTH_SHORT)
								.show();
					}

				}
			}
			break;
		}
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Mirrors the title back button. The key event is passed to super.onKeyDown
			// afterwards only when search is closed.
			if (searchSelectLayout.getVisibility() == View.GONE) {
				// Same leave path as the title back area.
				if (isLeader == "1") {
					Intent intent = new Intent();
					intent.putExtra("groupMembers", memberAdapter.getMembers());
					setResult(RESULT_OK, intent);
				}
				if (memberAdapter != null && memberAdapter.hasJoinedGroup()) {
					if (MessageActivity.activity != null)
						AppManager.getInstance().finishActivity(
								MessageActivity.activity);
					Intent intent = new Intent(this, MessageActivity.class);
					intent.putExtra("Roles", RosterRoleConstants.ROLE_MEMBER);
					intent.putExtra("ChatRoom", new ChatRoom(groupId, groupName,
							MessageParameters.Type.group));
					intent.putExtra("isMember", true);
					startActivity(intent);
				}
				AppManager.getInstance().finishCurrentActivity();
			} else {
				// Unlike the title back area, this branch does not bring back the commit button.
				searchSelectLayout.setVisibility(View.GONE);
				searchButton.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				searchEdit.setText("");
				return true;
			}
			break;
		}
		// Other keys, and a back press on the leave path, reach the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoadingDialog.dismiss(this);
		// The loader is released and then set to exit its tasks early. It is nulled so that
		// onPause and onResume skip it afterwards.
		if (bitmapLoader != null) {
			bitmapLoader.release();
			bitmapLoader.setExitTasksEarly(true);
			bitmapLoader = null;
		}
		if (groupInfoInterface != null)
			groupInfoInterface.cancelRequests();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bitmapLoader != null)
			bitmapLoader.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bitmapLoader != null)
			bitmapLoader.resume();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		ArrayList<FriendInfo> temp = new ArrayList<FriendInfo>();
		DebugLog.debug("beforeTextChanged", s.toString() + "-");
		// Text typed before the members arrive is ignored, and showMembers does not apply it
		// later.
		if (allMembers == null || memberAdapter == null)
			return;
		filteredMembers.clear();
		// Matching is a case-sensitive substring test, so "Li" matches "Lily" but not "lily".
		// Members for whom StringUtils.isEmpty holds never match.
		for (int i = 0; i < allMembers.size(); i++) {
			String nickName = allMembers.get(i).getNick_name();
			if (!StringUtils.isEmpty(nickName))
				if (nickName.contains(s.toString()))
					filteredMembers.add(allMembers.get(i));
		}
		memberAdapter.notifyDataSetChanged();
	}

}
