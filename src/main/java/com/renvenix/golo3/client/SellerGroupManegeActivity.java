/*
 * Shows the seller's client groups and lets the user add, rename or delete one through an input
 * dialog. onCreate reads the "action_type" extra, which every ClientInterface request in this
 * class carries, and loadGroups fetches the list while a loading view is shown. Dialog actions are
 * passed as string codes: "1" renames, "2" deletes and "3" adds. submitGroupAction sends the
 * matching request with this activity as the callback. onResponse reloads the list after a
 * success, and the back key and left title button return RESULT_OK only when changed is set.
 */
package com.renvenix.golo3.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.client.ClientItemListener;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.client.adapter.ClientGroupAdapter;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 车主分组
 * 
 */
public class SellerGroupManegeActivity extends SlidingAroundableActivity implements HttpResponseEntityCallBack {
	KJListView listView;
	private ClientInterface clientInterface;
	/**
	 * The group the open dialog acts on; it is null when the dialog is for adding, and rename and
	 * delete read its group id.
	 */
	ClientGroupEnty selectedGroup;
	ArrayList<ClientGroupEnty> groups = new ArrayList<ClientGroupEnty>();
	/**
	 * Decides the result code when the screen is left; onCreate resets it to false.
	 */
	boolean changed = false;
	String actionType;
	ClientGroupAdapter groupAdapter;
	/**
	 * 编辑对话框
	 */
	ClientInputDialog editDialog;
	ClientItemListener itemListener = new GroupListItemListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changed = false;
		initView(R.string.seller_group_manege, R.layout.seller_list_view, new int[] { R.drawable.seller_add_btn });
		actionType = getIntent().getStringExtra("action_type");
		initListView();
		loadGroups();
	}

	private void loadGroups() {
		// Created once and then reused by every reload after a successful action.
		if (clientInterface == null) {
			clientInterface = new ClientInterface(this);
		}
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		clientInterface.getClientGroups(actionType, new ClientGroupLoadCallback(this));
	}

	/**
	 * Removes, in place, each non-null entry whose group id is "0" and returns the same list it
	 * was given, so a null or empty input comes back unchanged.
	 */
	public ArrayList<ClientGroupEnty> removeDefaultGroup(ArrayList<ClientGroupEnty> list) {
		ArrayList<ClientGroupEnty> l = new ArrayList<ClientGroupEnty>();
		if (list != null && !list.isEmpty()) {
			Iterator<ClientGroupEnty> iterator = list.iterator();
			while (iterator.hasNext()) {
				ClientGroupEnty clientGroupEnty = iterator.next();
				if (clientGroupEnty != null && "0".equals(clientGroupEnty.getGroup_id())) {
					// Iterator.remove lets the list change while it is being walked, without a
					// ConcurrentModificationException.
					iterator.remove();
				}
			}
		}
		return list;
	}

	private void initListView() {
		listView = (KJListView) findViewById(R.id.kjlv_list);
		// Pulling to load more and pulling to refresh are both switched off; this screen reloads
		// its list through loadGroups.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// Any click that reaches this handler opens the add dialog; -10 means no list row is
		// selected.
		showEditDialog("3", -10);
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		switch (position) {
		case 0:
			// Right-menu entry 0 is the add button set in onCreate, so it opens the same add
			// dialog.
			showEditDialog("3", -10);
			break;
		default:
			break;
		}
	}

	@Override
	protected void leftClick() {
		// Uses the same result rule as the back key in onKeyDown, and this path also finishes the
		// activity through AppManager.
		if (changed) {
			this.setResult(Activity.RESULT_OK);
		} else {
			this.setResult(Activity.RESULT_CANCELED);
		}
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (changed) {
				this.setResult(Activity.RESULT_OK);
			} else {
				this.setResult(Activity.RESULT_CANCELED);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled before the reference is dropped.
		if (clientInterface != null) {
			clientInterface.cancelRequests();
			clientInterface = null;
		}
		if (groupAdapter != null) {
			groupAdapter.release();
		}
	}

	/**
	 * 显示编辑对话框
	 */
	void showEditDialog(final String edit_action_type, final int position) {
		// -10 is the sentinel for adding; any other value must be a valid index into groups, so
		// position 2 selects the third loaded group.
		if (position != -10) {
			selectedGroup = groups.get(position);
		} else {
			selectedGroup = null;
		}
		// A new dialog is built on each call, and its callback keeps the action code.
		editDialog = new ClientInputDialog(context, new GroupEditCallback(this, edit_action_type));
		editDialog.show();
		editDialog.setCancelButtonText(R.string.personal_infomation_cancel);
		editDialog.setConfirmButtonText(R.string.submit, 1);
		// Rename shows the input with the current name as its hint, delete only asks for
		// confirmation, and add shows an empty input.
		if ("1".equals(edit_action_type)) {
			editDialog.setTitleText(getResources().getString(R.string.seller_edite_group_name));
			editDialog.getInputView().setVisibility(View.VISIBLE);
			if (selectedGroup != null) {
				editDialog.getInputView().setHint(selectedGroup.getGroup_name());
			}
		} else if ("2".equals(edit_action_type)) {
			editDialog.setTitleText(getResources().getString(R.string.ask_sure_del));
		} else if ("3".equals(edit_action_type)) {
			editDialog.setTitleText(getResources().getString(R.string.seller_set_group_name));
			editDialog.getInputView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Codes "1" and "2" need selectedGroup set by showEditDialog with a real row, while "3" uses
	 * only the text; any other code sends nothing.
	 */
	public void submitGroupAction(final String edit_action_type, final String text) {
		if ("1".equals(edit_action_type)) {
			clientInterface.editClientGroup(actionType, selectedGroup.getGroup_id(), text, this);
		} else if ("2".equals(edit_action_type)) {
			clientInterface.deleteClientGroup(actionType, selectedGroup.getGroup_id(), this);
		} else if ("3".equals(edit_action_type)) {
			clientInterface.addClientGroup(actionType, text, this);
		}
	}

	@Override
	public void onResponse(int id, int stateCode, int errCode, String msg, Object obj) {
		// errCode 0 means success and triggers a full reload; 10003 and all other codes show the
		// server message when it is non-empty, or a local fallback string otherwise.
		switch (errCode) {
		case 0:
			Toast.makeText(context, getResources().getString(R.string.seller_do_right), Toast.LENGTH_LONG).show();
			loadGroups();
			break;
		case 10003:
			Toast.makeText(context, (StringUtils.isEmpty(msg) ? getResources().getString(R.string.seller_group_fail) : msg), Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(context, (StringUtils.isEmpty(msg) ? getResources().getString(R.string.operation_failure) : msg), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
