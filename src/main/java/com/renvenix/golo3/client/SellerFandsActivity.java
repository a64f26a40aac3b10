/*
 * Lets the user pick clients and technicians from two sliding tabs, then acts on the choice
 * according to the action passed in the intent. That action can return the selection to a caller
 * creating a group, open a chat, send a group message, or show a confirmation dialog for invites
 * and ownership transfer. onCreate reads the extras into action, groupName, groupLevel and
 * createInviteKey, then builds the tab pages with a mode bundle and a custom header. The confirm
 * button runs submitSelection, which joins the selected ids, names and roles from both tabs into
 * comma lists. The three load methods each fill a list once, and the search button passes those
 * lists to the friend search screen.
 */
package com.renvenix.golo3.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.client.adapter.FragmentAdapter;
import com.renvenix.golo3.client.fragment.ClientFragment;
import com.renvenix.golo3.client.fragment.TechFragment;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.message.view.ChooseTargetActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.EditDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

public class SellerFandsActivity extends SlidingAroundableActivity   {

	/** intent**/
	private Intent intent;
	/** 创建群回调接口关键字**/
	String createInviteKey;
	/***邀请好友进群动作*/
	private String action;

	/**
	 * Bundle存储回调的fragment
	 * 客户和技师的 fragment
	 */
	private FragmentAdapter fragmentAdapter;

	/*** 搜索*/
	private ImageView searchButton;

	/**
	 * Used only as the start of the ownership-transfer dialog text.
	 */
	private String groupName;

	/**
	 * -1 means no minimum. A value n of 0 or more asks for at least n+1 technicians when creating
	 * a group, through a reminder toast; the result is still returned.
	 */
	private int groupLevel = -1;
	/** 输入名称的对话框**/
	EditDialog inputDialog;
	/** 群组接口**/
	GroupInterface groupInterface;


	/** 已选客户**/
	StringBuilder selectedIds = new StringBuilder();
	/**
	 * selectedIds, selectedNames and selectedRoles are rebuilt together on each confirm, so entry
	 * i of each comma list refers to the same person.
	 */
	StringBuilder selectedNames = new StringBuilder();
	/***新的判断是否是技师或者客户的字段*/
	private StringBuilder selectedRoles = new StringBuilder();

	private boolean hasSelection = false;



	/** 加载**/
	int clientsLoaded = 0;
	/**
	 * Like clientsLoaded, each flag is 0 until its list is first filled and 1 afterwards, and
	 * later deliveries are ignored.
	 */
	int fansLoaded = 0;
	int techLoaded = 0;

	/*** 初始化添加各组*/
	private ArrayList<FansGroupEnty> fansList = new ArrayList<FansGroupEnty>();
	/**
	 * Filled only by the load methods and passed whole as extras to the search screen.
	 */
	private ArrayList<ClientGroupEnty> clientList = new ArrayList<ClientGroupEnty>();
	private ArrayList<TechEnty> techList = new ArrayList<TechEnty>();

	Handler handler = new FandsHandler(this);

	/**
	 * 消息回调
	 */
 	private EventHandler messageCallback = new FandsLooperHandler(this, Looper.myLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the looper-bound callback created at field init so that bus events reach this
		// activity.
		EventBus.register(messageCallback);
		intent = getIntent();
		if (intent.hasExtra("GROUP_CREATE_INVITE_KEY")) {
			createInviteKey = getIntent().getStringExtra("GROUP_CREATE_INVITE_KEY");
		}

		if (intent.hasExtra("GROUP_LEVEL")) {
			// Default -1 keeps the no-minimum meaning when the extra is missing.
			groupLevel = intent.getIntExtra("GROUP_LEVEL", -1);
		}

		// Each present extra overwrites action, so when several are set the last one read wins.
		// GROUP_SEND_MESSAGE_SINGLE beats GROUP_SEND_MESSAGE, then GROUP_CREATE_INVITE_FRIENDS,
		// then GROUP_INFO_RECOME_KEY, then GROUP_INFO_INVITE_KEY.
		if (intent.getStringExtra("GROUP_INFO_INVITE_KEY")!=null) {
			action = getIntent().getStringExtra("GROUP_INFO_INVITE_KEY");//邀请群成员
		}

		if (intent.getStringExtra("GROUP_INFO_RECOME_KEY")!=null) {
			action = getIntent().getStringExtra("GROUP_INFO_RECOME_KEY");//移交群主
		}

		if (intent.getStringExtra("GROUP_CREATE_INVITE_FRIENDS")!=null) {
			action = getIntent().getStringExtra("GROUP_CREATE_INVITE_FRIENDS");
		}

		if (intent.getStringExtra("GROUP_NAME")!=null) {
			groupName = getIntent().getStringExtra("GROUP_NAME");
		}
		if (intent.getStringExtra("GROUP_SEND_MESSAGE")!=null) {
			action = getIntent().getStringExtra("GROUP_SEND_MESSAGE");
		}

		if (intent.getStringExtra("GROUP_SEND_MESSAGE_SINGLE")!=null) {
			action = getIntent().getStringExtra("GROUP_SEND_MESSAGE_SINGLE");
		}

		// Must follow the extras, since both the fragment mode and the header depend on action.
		initFragments();
	}

	public void initFragments() {
		String[] titles = {getResources().getString(R.string.seller_client_title),getResources().getString(R.string.seller_tech_title)};
		Bundle bundle = new Bundle();

		// Built once. The bundle carries "show_list_single" only for the GROUP_SEND_MESSAGE_SINGLE
		// action and "more_check" for every other action.
		if(fragmentAdapter == null){
			if("GROUP_SEND_MESSAGE_SINGLE".equals(action)){
				bundle.putString("action", "show_list_single");
				fragmentAdapter = new FragmentAdapter(bundle, getSupportFragmentManager(), titles);
			}else{
				bundle.putString("action", "more_check");
				fragmentAdapter = new FragmentAdapter(bundle, getSupportFragmentManager(), titles);
			}
		}
		View headView = createHeaderView();
		initSlidableFragment(headView, fragmentAdapter);
	}

	private View createHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.seller_shoose_tech_head_view, null);
		// A click here reaches onClick, which finishes the activity.
		view.findViewById(R.id.title_left_layout).setOnClickListener(this);

		TextView mTextView=(TextView)view.findViewById(R.id.title_text);
		// The title is chosen in this order: invite extra present, then forward extra present,
		// then the transfer action, otherwise group send.
		if (intent.hasExtra("GROUP_INFO_INVITE_KEY")) {
			mTextView.setText(R.string.friends_invite_group_friends);

		} else if (intent.hasExtra("GROUP_CREATE_INVITE_FRIENDS")) {
			mTextView.setText(R.string.seller_transmit);

		} else if("GROUP_INFO_RECOME_VALUE".equals(action)){//移交群主
			// action holds the extra's value, so a transfer is recognised by the value
			// GROUP_INFO_RECOME_VALUE, not by its key.
			mTextView.setText("");
		}else{
			mTextView.setText(R.string.seller_group_send);
		}
		searchButton = (ImageView) view.findViewById(R.id.tech_search_button);
		// Search shows only for the GROUP_SEND_MESSAGE action, and its click listener is attached
		// only when a load method runs.
		searchButton.setVisibility(View.GONE);
		if (action != null && action.equals("GROUP_SEND_MESSAGE")) {
			searchButton.setVisibility(View.VISIBLE);
		}

		TextView confirmText = (TextView) view.findViewById(R.id.tech_catch_nearby);
		confirmText.setText("");
		Drawable nav_up = getResources().getDrawable(R.drawable.titlebar_sure_icon);
		nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
		// setCompoundDrawables needs explicit bounds, so they are set from the drawable's
		// intrinsic size first.
		confirmText.setCompoundDrawables(null, null, nav_up, null);
		confirmText.setOnClickListener(this);
		// 初始化接口
		groupInterface = new GroupInterface(SellerFandsActivity.this);

		if (action != null && action.equals("GROUP_INFO_RECOME_VALUE")) {
			// The dialog's callback depends on the action: transfer uses FansSelectCallback and
			// every other action uses TechSelectCallback.
			inputDialog = new EditDialog(SellerFandsActivity.this, new FansSelectCallback(this)); // 移交群主
		} else {
			inputDialog = new EditDialog(SellerFandsActivity.this, new TechSelectCallback(this)); // 邀请好友加群
		}
		return view;
	}


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		int viewId = v.getId();

		switch (viewId) {
			case R.id.title_left_layout:
				AppManager.getInstance().finishActivity(this);
				break;
			case R.id.tech_search_button:
				Intent intent = new Intent(this,SellerSearchFriendsActivity.class);
				// The lists are sent as ArrayList extras and stay empty until the load methods
				// fill them.
				intent.putExtra("fansList", fansList);
				intent.putExtra("clientList",clientList);
				intent.putExtra("techBeans",techList);
				startActivity(intent);
				break;
			case R.id.tech_catch_nearby:
				submitSelection();
				break;
			default:
				break;
		}
	}


	private void submitSelection() {
		// Clears the builders so that a second confirm does not append to the previous selection.
		selectedIds.setLength(0);
		selectedNames.setLength(0);
		selectedRoles.setLength(0);
		// Tab 0 is cast to the client fragment and tab 1 to the technician fragment.
		ClientFragment clientFragment = (ClientFragment) fragmentAdapter.getItem(0);
		TechFragment techFragment = (TechFragment)fragmentAdapter.getItem(1);
 		if (clientFragment != null){
			ArrayList<ClientEnty> clientEnties = clientFragment.getSelectedUsers();
			if (clientEnties != null && !clientEnties.isEmpty()) {
				for (ClientEnty clientEnty : clientEnties) {
					selectedIds.append(clientEnty.getUser_id()).append(",");
					selectedNames.append(clientEnty.getNick_name()).append(",");
					// Clients always get role "1"; technicians carry their own roles value.
					selectedRoles.append("1").append(",");
				}
			}
		}
		List<TechEnty> techEnties = null;
		if (techFragment != null){
 			techEnties = techFragment.getSelectedClients();
			if(techEnties != null && !techEnties.isEmpty()) {
				for(TechEnty clientEnty: techEnties) {
					selectedIds.append(clientEnty.getUser_id()).append(",");
					selectedNames.append(clientEnty.getNick_name()).append(",");
					selectedRoles.append(clientEnty.getRoles()).append(",");
				}
			}

		}

		// Empty ids means nothing was selected in either tab.
		if(selectedIds.length() <=0){
			Toast.makeText(SellerFandsActivity.this,R.string.friends_invite_no_select,Toast.LENGTH_SHORT).show();
		} else {
			// Every entry appended a trailing comma, so one is removed from each list; for example
			// "12,34," becomes "12,34".
			selectedIds.deleteCharAt(selectedIds.length() - 1);
			selectedNames.deleteCharAt(selectedNames.length() - 1);
			selectedRoles.deleteCharAt(selectedRoles.length() -1);

			if(action != null && action.equals("GROUP_CREATE_INVITE_FRIENDS")) {
				if (groupLevel >= 0) {
					// For example, with groupLevel 2, choosing fewer than 3 technicians shows the
					// count reminder, and the selection is still returned below.
					if (techEnties == null || techEnties.size() < groupLevel + 1) {
						Toast.makeText(this, String.format(getString(R.string.seller_group_tec_num), groupLevel+1), Toast.LENGTH_SHORT).show();
					}
				}

				Intent intent = new Intent();
				// The same ids and names go out under two key pairs, with roles alongside, so a
				// caller reading either pair finds them.
				intent.putExtra("GROUP_CREATE_INVITE_IDS",selectedIds.toString());
				intent.putExtra("GROUP_CREATE_INVITE_NAMES", selectedNames.toString());

				intent.putExtra("ids",selectedIds.toString());
				intent.putExtra("names",selectedNames.toString());
				intent.putExtra("roles",selectedRoles.toString());

				setResult(Activity.RESULT_OK, intent);
				AppManager.getInstance().finishActivity(this);
			} else if (action != null && action.equals("GROUP_SEND_MESSAGE")) {

				// A single id such as "12" opens a one-to-one chat directly; "12,34" or more goes
				// to sendGroupMessage.
				if(selectedIds.toString().split(",").length == 1){
					Intent intent = new Intent(context, MessageActivity.class);
					intent.putExtra("ChatRoom",new ChatRoom(selectedIds.toString(), selectedNames.toString(), MessageParameters.Type.single));
					intent.putExtra("Conversation", "Conversation");
					intent.putExtra("Roles", selectedRoles.toString());
					intent.putExtra("sellerChatType",1);
					context.startActivity(intent);

					AppManager.getInstance().finishActivity(this);
				}else{
					sendGroupMessage(selectedIds.toString());
				}
			} else {
				if (inputDialog != null) {
					// Transfer prefills the group name plus a fixed suffix; other actions prefill
					// a default greeting followed by the user's nickname.
					if (action != null && action.equals("GROUP_INFO_RECOME_VALUE")) {
						inputDialog.setDialogTitle("");
						String tip = groupName + resources.getString(R.string.friends_invite_car_group);
						inputDialog.setInputText(tip);
					} else {
						inputDialog.setDialogTitle(context.getString(R.string.friends_send_confirm));

						String tip = context.getString(R.string.friends_default_hint)+
								ServiceLocator.getService(UserLogic.class)
										.getNickName();
						inputDialog.setInputText(tip);
					}
					inputDialog.setMaxLength(50);

					String content = inputDialog.getInputText();
					// Puts the cursor at the end of the prefilled text that was set above.
					inputDialog.setSelection(content.length());
					inputDialog.setConfirmText(context.getString(R.string.chatSend));
					inputDialog.setCancelText(context.getString(R.string.btn_cancel));
					inputDialog.show();
				}
			}
		}

	}

	protected void sendGroupMessage(String user_ids) {
		LoadingDialog.showLoading(context, context.getString(R.string.please_wait));
		// Shows the loading dialog first, then runs the send on the executor keyed by
		// ChooseTargetActivity's class name.
		TaskExecutor.getExecutor(ChooseTargetActivity.class.getName()).execute(new SendMessageCallback(this,user_ids));
	}


	//========================接口返回的数据应在layout中显示==================

	public void onTechLoaded(ArrayList<TechEnty> techEnties) {
		// The search listener is attached on every call, even with an empty list, so search
		// becomes tappable as soon as any load reports.
		searchButton.setOnClickListener(this);
		// Only the first non-empty delivery is kept, so repeated deliveries do not duplicate
		// entries.
		if (techEnties == null || techEnties.isEmpty() || techLoaded != 0) {
			return;
		}
		techList.addAll(techEnties);
		techLoaded = 1;
	}

	public void onClientsLoaded(List<ClientGroupEnty> clients) {
		searchButton.setOnClickListener(this);
		// The same first-delivery-only rule applies to the client groups.
		if (clients == null || clients.isEmpty() || clientsLoaded != 0) {
			return;
		}
		clientList.addAll(clients);
		clientsLoaded = 1;
	}

	public void onFansLoaded(List<FansGroupEnty> result_data) {
		searchButton.setOnClickListener(this);
		// The same first-delivery-only rule applies to the fan groups.
		if (result_data == null || result_data.isEmpty() || fansLoaded != 0) {
			return;
		}
		fansList.addAll(result_data);
		fansLoaded = 1;
	}


}
