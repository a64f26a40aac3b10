/*
 * Shows the user's groups as one list, created groups first and then joined ones, and drives
 * creating a group through a server exchange. The list is first filled from a reply cached in
 * preferences, then refreshed by query 5025 on each resume. A 5025 or 5026 reply rebuilds the
 * shared lists, caches itself and notifies the adapter. Pressing create sends 5035; a successful
 * 5035 reply opens CreateDialog, and a successful 5027 reply sends 5026 with the new tid, then
 * queries the list again. A 5033 reply only moves the default flag between items already shown.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.adapter.GroupListAdapter;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.model.GroupItem;
import com.renvenix.telecontroller.util.CommandBuilder;
import com.renvenix.telecontroller.util.SharedPreferencesUtil;
import com.renvenix.telecontroller.util.log.Logger;
import com.renvenix.telecontroller.util.common.ScreenUtil;
import com.renvenix.telecontroller.util.logging.ToastUtil;
import com.renvenix.telecontroller.views.dialog.CreateDialog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGroupListActivity extends BaseActivity {
	private ListView groupListView;
	private Button createButton, joinButton;
	private GroupListAdapter groupAdapter;
	/**
	 * Backing list handed to the adapter; in this class it is only cleared and refilled in place,
	 * so the adapter always holds the same object.
	 */
	List<GroupItem> groupItems;
	private LinearLayout buttonLayout;
	private JSONObject responseJson;
	private JSONArray groupListJson = null;
	private SharedPreferencesUtil preferences;
	/**
	 * 我创建的车队
	 */
	private List<GroupItem> ownedGroups;
	/**
	 * Groups whose create flag is false. Like ownedGroups, it is refilled from each reply and then
	 * copied into groupItems after the owned groups.
	 */
	private List<GroupItem> joinedGroups;
	String talkName, groupRemark, verificationCode;
	/**
	 * Starts true. While true, a successful 5027 reply also sends 5026 with the returned tid
	 * before querying the list.
	 */
	boolean shouldSendTid = true;
	/**
	 * 当前车队的id
	 */
	public static int currentGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.car_group_setting_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		preferences = new SharedPreferencesUtil(context);
		initTitle("频道管理", null);
		groupItems = new ArrayList<GroupItem>();
		ownedGroups = new ArrayList<GroupItem>();
		joinedGroups = new ArrayList<GroupItem>();
		groupListView = (ListView) findViewById(R.id.lv_car_group_list);
		groupAdapter = new GroupListAdapter(context, groupItems);
		groupListView.setAdapter(groupAdapter);
		// The last list reply cached under local_group fills the list before the server answers;
		// loadGroups does nothing when it is null.
		String localGroup = preferences.getString("local_group");
		loadGroups(localGroup);
		
		buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
		ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
		// Keeps the button strip at a 198:629 height-to-screen-width ratio; e.g. a width of 1080
		// gives 1080*198/629 = 339 px after integer division.
		params.height = ScreenUtil.getScreenWidth(this) * 198 / 629;
		buttonLayout.setLayoutParams(params);
		
		createButton = (Button) findViewById(R.id.btn_car_group_create);
		joinButton = (Button) findViewById(R.id.btn_car_group_join);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queries the group list on every resume, so the list also refreshes after returning from
		// the join screen; the payload is built from the int 0.
		sendCommand((short) 5025, 
				CommandBuilder.intToBytes(0));
	}

	@Override
	public void initListeners() {
		super.initListeners();
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));
		// Touch is used instead of click so the shared strip background can show a pressed image
		// on down and be restored on up.
		createButton.setOnTouchListener(this);
		joinButton.setOnTouchListener(this);
	}

	@Override
	public void onTouchDown(View v, MotionEvent event) {
		super.onTouchDown(v, event);
		if(v.getId() == R.id.btn_car_group_create){
			buttonLayout.setBackgroundResource(R.drawable.chaungjiancheduianxia);
		}else if (v.getId() == R.id.btn_car_group_join) {
			buttonLayout.setBackgroundResource(R.drawable.jiarucheduianxia);
		}
	}
	
	@Override
	public void onTouchUp(View v, MotionEvent event){
		super.onTouchUp(v, event);
		if(v.getId() == R.id.btn_car_group_create){
			buttonLayout.setBackgroundResource(R.drawable.cheduizhengc);
			// Requests a new group with no payload; the answer is handled as 5035 in
			// onCommandReceived.
			sendCommand((short) 5035);
			Logger.debug("开始摇号");
		}else if (v.getId() == R.id.btn_car_group_join) {
			buttonLayout.setBackgroundResource(R.drawable.cheduizhengc);
			// Joining is handed to CarGroupJoinActivity; onResume's query refreshes the list when
			// it returns.
			openActivity(CarGroupJoinActivity.class);
		}
	}
	
	/**
	 * 指令的处理方法
	 */
	@Override
	public void onCommandReceived(DataPacket c) {
		super.onCommandReceived(c);
		switch (c.getCommandId()) {
		// Because there is no break, a 5026 reply is parsed as a full group list in the same way
		// as 5025.
		case 5026:
			Logger.debug("切换默认车队:" + c.getContent());
			// 继续按车队列表处理
		case 5025: //查询车队指令
			try {
				// A null json, a missing status or a false status leaves the list as it is and
				// writes nothing to the cache.
				if (c.getJson() != null && c.getJson().has("status")
						&& c.getJson().getBoolean("status")) {
					
					Logger.debug("我加入的车队:" + c.getContent());
					groupListJson = c.getJson().getJSONArray("list");
					
					// Every entry is parsed before the lists change, so an entry missing a field
					// leaves them as they were. All three lists are cleared before filling, or a
					// repeated reply would duplicate entries.
					List<GroupItem> parsedItems = new ArrayList<GroupItem>();
					for (int i = 0; i < groupListJson.length(); i++) {
						JSONObject o = groupListJson.getJSONObject(i);
						
						//Model实例对象
						GroupItem groupItem = new GroupItem();
						groupItem.setTid(o.getInt("tid"));
						groupItem.setRemark(o.getString("remark"));
						groupItem.setTalkName(o.getString("talkname"));
						groupItem.setUserNum(o.getInt("usernum"));
						// Only a dj of exactly 1 marks the default; any other number gives false.
						groupItem.setDefault(o.getInt("dj") == 1 ? true : false);
						groupItem.setAuth(o.getString("auth"));
						groupItem.setCreate(o.getBoolean("create"));
						parsedItems.add(groupItem);
					}
					groupItems.clear();
					ownedGroups.clear();
					joinedGroups.clear();
					for (GroupItem groupItem : parsedItems) {
						if (groupItem.isDefault()) {
							// If several entries have dj 1, the last one wins. If none has it,
							// currentGroupId keeps its previous value.
							currentGroupId = groupItem.getTid();
						}
						if (groupItem.isCreate()) {
							ownedGroups.add(groupItem);
						} else {
							joinedGroups.add(groupItem);
						}
					}
					
					/**
					 * 先添加我创建的车队再添加我加入的车队，并且将其分类
					 */
					boolean first = true;
					// Only the first item of each section gets a header type, 1 for owned and 2
					// for joined; e.g. owned A,B and joined C give groupItems A(1), B, C(2).
					for (GroupItem groupItem : ownedGroups) {
						if(first){
							groupItem.setHeaderType(1);
							first = false;
						}
						groupItems.add(groupItem);
					}
					
					first = true;
					for (GroupItem groupItem : joinedGroups) {
						if(first){
							groupItem.setHeaderType(2);
							first = false;
						}
						groupItems.add(groupItem);
					}
					
					// The raw reply is cached once it has parsed, so loadGroups reads it on the
					// next start.
					preferences.putString("local_group", c.getContent());
					
					groupAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				Logger.error(e.toString());
				
			}

			break;
		case 5027:
			Logger.debug("创建车队:" + c.getContent());
			try {
				// Success is judged from status alone. A false status that carries a message is
				// shown as a toast, and other replies are ignored.
				if (c.getJson().has("status")
						&& c.getJson().getBoolean("status")) {
					if (shouldSendTid) {
						// Java zero-fills the new array, so the first four bytes stay zero and
						// only offsets 4 to 7 carry the tid.
						byte[] param = new byte[8];
						byte[] tidByte = CommandBuilder.intToBytes(c.getJson().getInt("tid"));
						//tid写在后4个字节
						System.arraycopy(tidByte, 0, param, 4, 4);
						sendCommand((short) 5026, param);
					}
					// The list is queried after every successful creation, so the new group
					// appears even when no switch request was sent.
					sendCommand((short) 5025, 
							CommandBuilder.intToBytes(0));
				} else if (c.getJson().has("status")&&  !c.getJson().getBoolean("status")  
						&& c.getJson().has("message")) {
					ToastUtil.showToast(context, c.getJson().getString("message"));
				}
			} catch (JSONException e) {
				Logger.error(e.toString());
			}

			break;
		case 5033:
			Logger.debug("设置切换车队---->：" + c.getContent());

			// Both tid and model must be present; otherwise the return also skips the adapter
			// refresh. currentGroupId is not changed here.
			if(c.getJson() == null || !c.getJson().has("tid") || !c.getJson().has("model"))
				return;
			for (GroupItem groupItem : groupItems) {
                try {
                    // Each item whose tid equals the reply's tid becomes default, and every other
                    // item loses the flag.
                    groupItem.setDefault(groupItem.getTid() == c.getJson().getInt("tid"));
                } catch (JSONException e) {
                    Logger.error(e.toString());
                }
            }
			
			groupAdapter.notifyDataSetChanged();

			break;
		case 5035:
			Logger.debug("摇号:" + c.getContent());
			try {
				if (c.getJson() != null
						&& c.getJson().has("status")
						&& c.getJson().getBoolean("status")) {
					//摇号成功显示对话框
					talkName = c.getJson().getString("talkname");
					verificationCode = c.getJson().getString("verification");
					showCreateDialog();
				} else if (c.getJson() != null && c.getJson().has("status")
                        && c.getJson().has("message") && !c.getJson().getBoolean("status")) {
                    ToastUtil.showToast(context, c.getJson().getString("message"));
                }
			} catch (JSONException e) {
				Logger.error(e.toString());
			}

			break;
			default:
		}
	}
	
	/**
	 * 弹出对话框
	 */
	protected void showCreateDialog() {
		CreateDialog dialog = new CreateDialog(context);
		dialog.setConfirmListener(new GroupConfirmListener(this));
		
		dialog.setUseListener(new GroupUseListener(this));
		// The no-title feature is requested before show, because Android accepts window features
		// only before the dialog's content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setTalkName(talkName);
	}


	/**
	 * Rebuilds the list from a cached reply string; JSON without a list key changes nothing.
	 * Unlike the live reply path, it neither sets currentGroupId nor writes the cache, and it only
	 * prints a JSONException.
	 */
	public void loadGroups(String loadString){
		if (loadString != null) {
			try {
				responseJson = NBSJSONObjectInstrumentation.init(loadString);
				if (responseJson.has("list")) {
					groupListJson = responseJson.getJSONArray("list");
					
					groupItems.clear();
					ownedGroups.clear();
					joinedGroups.clear();
					for (int i = 0; i < groupListJson.length(); i++) {
						JSONObject o = groupListJson.getJSONObject(i);
						//Model实例对象
						GroupItem groupItem = new GroupItem();
						groupItem.setTid(o.getInt("tid"));
						groupItem.setRemark(o.getString("remark"));
						groupItem.setTalkName(o.getString("talkname"));
						groupItem.setUserNum(o.getInt("usernum"));
						groupItem.setDefault(o.getInt("dj") == 1 ? true : false);
						groupItem.setAuth(o.getString("auth"));
						groupItem.setCreate(o.getBoolean("create"));
						
						if (groupItem.isCreate()) {
							ownedGroups.add(groupItem);
						} else {
							joinedGroups.add(groupItem);
						}
					}
					
					/**
					 * 先添加我创建的车队再添加我加入的车队，并且将其分类
					 */
					boolean first = true;
					for (GroupItem groupItem : ownedGroups) {
						if(first){
							groupItem.setHeaderType(1);
							first = false;
						}
						groupItems.add(groupItem);
					}
					
					first = true;
					for (GroupItem groupItem : joinedGroups) {
						if(first){
							groupItem.setHeaderType(2);
							first = false;
						}
						groupItems.add(groupItem);
					}
					
					groupAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			
		}
	};

	


}
