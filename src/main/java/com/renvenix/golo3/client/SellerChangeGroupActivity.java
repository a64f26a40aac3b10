/*
 * Shows the seller's client groups in a list with pull-to-refresh and load-more turned off,
 * preselecting the id from the "seller_group_id" extra. onCreate sets up the list, then creates
 * the client interface, then requests the groups while a loading view shows. showGroups attaches
 * the adapter. On confirm, the client named by "seller_user_id" is moved into the selected group;
 * with no group selected, a tip toast is shown instead. The interface is released in onDestroy.
 */
package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.client.adapter.ClientGroupPickAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;

/**
 * <p>
 *  调整客户分组界面
 * </p>
 * @ClassName: SellerChangeGroupActivity
 *
 */
public class SellerChangeGroupActivity extends BaseActivity {


	/** 默认选中的group_id**/
	private String sellerGroupId;
	private KJListView groupListView;
	private ClientGroupPickAdapter groupAdapter;


	private ClientInterface clientInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null when the caller passes no group; it goes to the adapter as the preselected
		// id.
		sellerGroupId = getIntent().getStringExtra("seller_group_id");
		initListView();
		// Must run before loadGroups, which calls clientInterface directly.
		initClientInterface();
		loadGroups();
	}

	private void initListView() {
		initView(R.string.seller_choose_group, R.layout.seller_list_view, R.drawable.titlebar_sure_icon);
		groupListView = (KJListView) findViewById(R.id.kjlv_list);
		groupListView.setVisibility(View.VISIBLE);
		// 不显示脚布局
		groupListView.hideFooter();
		groupListView.setPullLoadEnable(false);
		groupListView.setPullRefreshEnable(false);
	}

	/**
	 * 初始化客户接口
	 */
	private void initClientInterface() {
		if (clientInterface == null) {
			clientInterface = new ClientInterface(context);
		}
	}

	private void loadGroups() {
		requestGroups();

	}

	private void requestGroups() {
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		clientInterface.getClientGroups("1", new GroupsLoadCallback(this));
	}

	final void showGroups(ArrayList<ClientGroupEnty> result) {
		// The adapter is built only once, so on a later call the first adapter is reattached and
		// the new result list is not used.
		if(groupAdapter == null) {
			groupAdapter = new ClientGroupPickAdapter(SellerChangeGroupActivity.this,sellerGroupId,result);

		}
		groupListView.setAdapter(groupAdapter);
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// Nothing happens when NetworkUtils.isFastDoubleClick returns true, or while no groups
		// have been shown yet (adapter still null).
		if (!NetworkUtils.isFastDoubleClick()) {
			if (groupAdapter != null) {
				ClientGroupEnty enty = groupAdapter.getSelectedGroup();
				if (enty != null) {
					// The user id is read from the launching intent at click time, not stored in
					// onCreate.
					clientInterface.moveClientGroup(false, enty.getGroup_id(), getIntent().getStringExtra("seller_user_id"),new GroupMoveCallback(this));
				} else {
					Toast.makeText(context, R.string.seller_client_move_group_tip, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public void openGroupManage() {
		Intent intent  = new Intent(SellerChangeGroupActivity.this, SellerGroupManegeActivity.class);
		intent.putExtra("action_type", "1");
		// Request code 10003; this class defines no onActivityResult of its own, so the returned
		// result goes only to the base class.
		startActivityForResult(intent, 10003);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the interface created in onCreate; the null check covers an activity destroyed
		// before it was built.
		if(clientInterface != null) {
			clientInterface.destroy();
		}
	}


}
