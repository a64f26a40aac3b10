/*
 * Opens InformationAty for the user behind a tapped join request, passing skip type "1" and the
 * requester's user id as the target.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;
import com.renvenix.golo3.self.activities.InformationAty;

/**
 * A join request tapped opens the profile card of the one who asked.
 */
class JoinRequestClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupNewFriendFragment fragment;

	JoinRequestClickListener(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Other row kinds are ignored, and so is a tap after the fragment lost its activity, since
		// the Intent needs that activity as its context.
		if (item instanceof GroupFriendNotice && fragment.getActivity() != null) {
			Intent intent = new Intent(fragment.getActivity(), InformationAty.class);
			intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
			intent.putExtra("INFOMATION_SKIP_TARGET_KEY", ((GroupFriendNotice) item).getUser_id());
			fragment.startActivity(intent);
		}
	}
}
