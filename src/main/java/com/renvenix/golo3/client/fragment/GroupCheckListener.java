package com.renvenix.golo3.client.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;

import java.util.List;

/**
 * The "all" box over the customer groups ticks or unticks every customer; on the fans list it
 * picks the group of the row.
 */
class GroupCheckListener implements View.OnClickListener {

	private ClientFragment fragment;
	private List<ClientGroupEnty> groups;
	private FansFragment.GroupSelectAdapter groupAdapter;
	private FansGroupEnty group;

	GroupCheckListener(ClientFragment fragment, List<ClientGroupEnty> groups) {
		this.fragment = fragment;
		this.groups = groups;
	}

	GroupCheckListener(FansFragment.GroupSelectAdapter groupAdapter, FansGroupEnty group) {
		this.groupAdapter = groupAdapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (groupAdapter != null) {
			groupAdapter.selectedGroup = group;
			groupAdapter.notifyDataSetChanged();
			return;
		}
		if (fragment.groupAdapter != null && v instanceof CheckBox) {
			fragment.groupAdapter.setAllChecked(((CheckBox) v).isChecked());
			fragment.groupAdapter.notifyDataSetChanged();
		}
	}
}
