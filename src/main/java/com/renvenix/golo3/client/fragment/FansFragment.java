/*
 * Shows the seller's fan groups in an expandable list with every group expanded, and offers a
 * picker dialog for choosing another group for one fan. onCreateView reads the "action" argument,
 * creates the ClientInterface, binds the list and calls loadData. loadData either redraws the
 * cached groups list or queries queryFansGroups with the shared params map, and FansGroupsCallback
 * receives the reply. Each list adapter is given the FansItemListener held in callback, and the
 * picker dialog is given a GroupPickCallback. Fans can be stored as single rosters in the local
 * database, and group lists are handed to the "fnas_thread" executor, which onDestroy shuts down
 * along with the interface and the adapter.
 */
package com.renvenix.golo3.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.listener.ClientItemListener;
import com.renvenix.golo3.client.SellerFandsActivity;
import com.renvenix.golo3.client.SellerGroupManegeActivity;
import com.renvenix.golo3.client.adapter.FansGroupAdapter;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.friends.activity.FriendsActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.FansEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分组客户 列表
 */
public class FansFragment extends ViewPagerFragment {
	
	/**
	 * Gets a brand-new adapter on every showGroups call instead of having its data refreshed.
	 */
	ExpandableListView groupList;
	private FansGroupAdapter groupAdapter;


	/**
	 * Created once by initClient and destroyed and nulled in onDestroy.
	 */
	ClientInterface clientInterface;

	ClientInputDialog dialog;
	/**
	 * Filters sent by requestGroupList. loadData replaces them with an empty map, and
	 * refreshWithParams replaces them with the caller's map.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	/** 分组列表 */
	List<FansGroupEnty> groups = new ArrayList<FansGroupEnty>();

	Context context;

	/**
	 * "more_check" or "show_list_single" lets loadData redraw cached groups in the matching check
	 * mode. Any other value, null included, always triggers a server query.
	 */
	String action;
	
	private View rootView;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflateView(R.layout.seller_client_list_layout, container, getActivity());

		// initArguments must run before initClient, because ClientInterface is built with the
		// context set there.
		initArguments();
		initClient();
		// Binding must come before loadData, because showGroups writes to groupList.
		bindViews(rootView);
		loadData();



		return rootView;
	}

	/**
	 * 初始化常用变量
	 */
	private void initArguments() {
		context = getActivity();

		Bundle bl = getArguments();
		if (bl != null) {
			action = bl.getString("action");
		}
	}

	/**
	 * 初始化Client 接口
	 */
	private void initClient() {
		if (clientInterface == null)
			clientInterface = new ClientInterface(context);
	}

	/**
	 * 绑定控件
	 * @param view
	 */
	private void bindViews(View view) {
		groupList = (ExpandableListView) view.findViewById(R.id.client_exlist);
	}

	/**
	 * 初始化数据
	 */
	public void loadData() {

		// Example: action "show_list_single" with 3 cached groups calls showGroups(groups,
		// "sing_check") and sends no request. With an empty cache, the loading view shows and a
		// query goes out.
		if ("more_check".equals(action) && groups != null && !groups.isEmpty()) {// 假如缓存有数据，就直接在列表上显示
			showGroups(groups, "more_check");
		} else if ("show_list_single".equals(action) && groups != null && !groups.isEmpty()) {
			showGroups(groups, "sing_check");
		} else {
			setLoadingVisible(true, getString(R.string.string_loading));

			// A fresh empty map stops filters from an earlier refreshWithParams from carrying over
			// into a plain reload.
			params = new HashMap<String, String>();
			requestGroupList(params);
		}
	}

	/**
	 * 按条件筛选统计
	 * @param params
	 */
	public void refreshWithParams(HashMap<String,String> params){
		setLoadingVisible(true, getString(R.string.string_loading));

		// Stored so that requestGroupList sends it. A later loadData discards it.
		this.params = params;

		requestGroupList(params);

	}

	private void requestGroupList(HashMap<String, String> params) {
		// Sends the field this.params, not the argument. Both callers assign the field first, so
		// the two are the same map.
		clientInterface.queryFansGroups(this.params,new FansGroupsCallback(this));
	}

	void showGroups(List<FansGroupEnty> groups,String checkType) {

		// Loading is hidden in both branches, so a reply that arrives after detaching still clears
		// the spinner state.
		setLoadingVisible(false);

		if (getActivity() != null) {
			setNoDataVisible(false);
			// checkType decides the adapter's selection mode, and the shared callback listener
			// handles its item events.
			groupAdapter = new FansGroupAdapter(getActivity(), groups,checkType, callback);
			groupList.setAdapter(groupAdapter);

			
			expandAllGroups(groupList, groupAdapter);
		} else {
			// When the fragment is detached, the no-data view appears with the go_fans label,
			// which onNoDataClick turns into opening FriendsActivity.
			setNoDataVisible(false, context.getResources().getString(R.string.not_data), context.getResources().getString(R.string.go_fans));
		}
	}

	public void sendGroupsToActivity(List<FansGroupEnty> groups){
		// Any exception, including a host that is not SellerFandsActivity, is printed and dropped,
		// so callers never see a failure.
		try {
			((SellerFandsActivity)getActivity()).onFansLoaded(groups);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNoDataClick(TextView textView) {
		// The action is chosen by comparing the button's current label. Any other label does
		// nothing.
		String text = textView.getText().toString();
		if (getString(R.string.cargroup_infomation_click_refresh).equals(text)) {
			loadData();
		}else if (getString(R.string.go_fans).equals(text)) {
			startActivity(new Intent(context, FriendsActivity.class));
		}
	}

	/**
	 * 在 fnas_thread 线程中处理分组列表
	 * 
	 * @param groupEntytys
	 */
	public void saveGroupsAsync(final List<FansGroupEnty> groupEntytys) {
		// Null or empty lists never reach the executor.
		if (groupEntytys == null || groupEntytys.isEmpty())
			return;

		// The save runs off the UI thread on the named executor, the same one onDestroy shuts
		// down.
		TaskExecutor.getExecutor("fnas_thread").execute(new SaveFansGroupsTask(this, groupEntytys));
	}

	/**
	 * 添加一个联系人
	 * 
	 * @param fansEnty
	 */
	public boolean saveFansAsRoster(FansEnty fansEnty) {

		boolean flag = false;

		RosterEntity rosterEntity = DaoMaster.getInstance().getSession().getRosterDao().findRoster(
				fansEnty.getUser_id(), RosterDao.Type.single);

		// Returns true only when a row was inserted. An existing single roster for the same user
		// id is left untouched, so repeated calls for one fan insert once.
		if (rosterEntity == null && fansEnty != null) {
			RosterEntity roster = new RosterEntity(fansEnty.getUser_id(),
					RosterDao.Type.single.name());
			roster.setUser_id(fansEnty.getUser_id());
			// Example: nick name "" and user name "tom" give the nick "tom".
			roster.setNick_name(StringUtils.isEmpty(fansEnty.getNick_name()) ? fansEnty
					.getUser_name() : fansEnty.getNick_name());
			roster.setFace_url(fansEnty.getFace());
			roster.setRoster_roles(RosterRoleConstants.DEFAULT_ROLE);

			DaoMaster.getInstance().getSession().getRosterDao().insertRoster(roster);

			flag = true;
		}

		return flag;
	}

	/**
	 * 展开所有组
	 */
	private void expandAllGroups(ExpandableListView listView,
			FansGroupAdapter adapter) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}


	/**
	 * Field initializers run at construction, so this one listener exists before the first
	 * showGroups and is shared by every adapter built there.
	 */
	private ClientItemListener callback = new FansItemListener(this);


	/**
	 * 选着用户分组的显示窗口
	 * @param client 选用户的实体类
	 */
	void showGroupPicker(final FansEnty client, ArrayList<FansGroupEnty> groups) {

		// The fan's current group id goes to the adapter so that group's row hides its radio
		// button.
		final String group_id = client.getGroup_id();
		// Whatever the dialog returns for this fan is handled by GroupPickCallback.
		dialog = new ClientInputDialog(context, new GroupPickCallback(this,client));
		dialog.show();
		dialog.setTitleText(R.string.seller_choose_group);

		dialog.setListAdapter(new GroupSelectAdapter(group_id, groups), null);
		dialog.setCancelButton(R.string.personal_infomation_cancel);
		dialog.setConfirmButton(R.string.confirm, 0);
	}


	/**
	 * 实体类转换
	 * @param clientGroupEntytys
	 * @return
	 */
	private ArrayList<FansGroupEnty> convertGroups(ArrayList<ClientGroupEnty> clientGroupEntytys){
		ArrayList<FansGroupEnty> list = new ArrayList<>();
		// Null or empty input yields an empty list, never null. Null entries are skipped, and only
		// id and name are copied.
		if(clientGroupEntytys!=null && !clientGroupEntytys.isEmpty()){
			for (ClientGroupEnty entity : clientGroupEntytys) {
				if(entity != null){
					FansGroupEnty groupEnty = new FansGroupEnty();
					groupEnty.setGroup_id(entity.getGroup_id());
					groupEnty.setGroup_name(entity.getGroup_name());
					list.add(groupEnty);
				}
			}

		}
		return list;
	}


	/**
	 * 分组查看与管理
	 */
	public void openGroupManage(){
		Intent intent = new Intent(getActivity(),SellerGroupManegeActivity.class);
		intent.putExtra("action_type", "0");

		// Started from the activity, so the result for request code 10004 arrives in the
		// activity's onActivityResult, not this fragment's.
		getActivity().startActivityForResult(intent, 10004);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (clientInterface != null) {
			clientInterface.destroy();
			clientInterface = null;
		}

		TaskExecutor taskExecutor = TaskExecutor.getExecutor("fnas_thread");
		if (taskExecutor != null) {
			// Shuts down the same named executor that saveGroupsAsync submits to.
			taskExecutor.shutdown("fnas_thread", true);
		}

		if (groupAdapter != null) {
			groupAdapter.release();
		}
	}

	/**
	 * 分组选择数据适配器
	 */
	class GroupSelectAdapter extends BaseAdapter {

		/**
		 * The fan's current group, whose row cannot be picked.
		 */
		private String selectedGroupId;
		/**
		 * The newly chosen group, package-visible and null until assigned outside getView.
		 * getSelectedGroup returns it.
		 */
		FansGroupEnty selectedGroup;
		
		private ArrayList<FansGroupEnty> groups;
		
		public GroupSelectAdapter(String selectedGroup,ArrayList<FansGroupEnty> groups) {
			this.selectedGroupId = selectedGroup;
			this.groups = groups;
		}
		
		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public FansGroupEnty getSelectedGroup() {
			return selectedGroup;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupItemHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.seller_client_group_item, null);
				holder = new GroupItemHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (GroupItemHolder) convertView.getTag();
			}
			FansGroupEnty group = groups.get(position);
			if (group != null) {
				holder.nameView.setText(group.getGroup_name());
				
				// The current group's row hides its radio button, so it cannot be chosen as the
				// new group.
				if (group.getGroup_id().equals(selectedGroupId)) {
					holder.checkBox.setVisibility(View.GONE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
				}
				
				// Checks only the row of the chosen group. All rows are unchecked while
				// selectedGroup is null.
				holder.checkBox.setChecked(selectedGroup != null && group.getGroup_id().equals(selectedGroup.getGroup_id()));
				// A new listener on every bind keeps a recycled row tied to the group it now
				// shows.
				holder.checkBox.setOnClickListener(new GroupCheckListener(this, group));
			}
			return convertView;
		}
		
		class GroupItemHolder{
			TextView nameView;
			RadioButton checkBox;
			
			public GroupItemHolder(View root) {
				nameView = (TextView) root.findViewById(R.id.item_name);
				checkBox = (RadioButton) root.findViewById(R.id.selected_checkbtn);
			}
			
		}
		
	}
	
}
