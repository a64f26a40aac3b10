/*
 * Handles the fans-group reply for FansFragment. A non-zero code, or no parsable "list", shows the
 * no-data view. Otherwise the fragment's groups are replaced and shown, then saved in the
 * background and passed to the host activity.
 */
package com.renvenix.golo3.client.fragment;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The fans groups arrived (under "list"): they are shown, kept and handed to the picker screen;
 * none shows the way to the friends screen.
 */
class FansGroupsCallback implements BaseInterface.HttpResponseEntityCallBack<Object> {

	private final FansFragment fragment;

	FansGroupsCallback(FansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, Object data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setLoadingVisible(false);
		JSONArray array = ShareReplies.listOf(data);
		List<FansGroupEnty> list = array == null ? null : JSON.parseArray(array.toString(), FansGroupEnty.class);
		// code != 0 picks the button label: refresh on error, the friends screen when the list is
		// only empty. onNoDataClick matches on that label to choose its action.
		if (code != 0 || list == null || list.isEmpty()) {
			fragment.setNoDataVisible(false, fragment.getString(R.string.not_data),
					fragment.getString(code != 0 ? R.string.cargroup_infomation_click_refresh : R.string.go_fans));
			return;
		}
		// The list is refilled in place, so the cache check in loadData sees these groups on the
		// next call.
		fragment.groups.clear();
		fragment.groups.addAll(list);
		// "show_list_single" maps to "sing_check", "more_check" stays as it is, and any other
		// action gives "show_fans".
		String mode = "show_list_single".equals(fragment.action) ? "sing_check"
				: "more_check".equals(fragment.action) ? "more_check" : "show_fans";
		fragment.showGroups(fragment.groups, mode);
		fragment.saveGroupsAsync(fragment.groups);
		fragment.sendGroupsToActivity(fragment.groups);
	}
}
