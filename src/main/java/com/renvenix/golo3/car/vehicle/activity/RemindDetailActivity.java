/*
 * Shows one reminder sent to a friend. onCreate reads the reminder id from the intent, shows the
 * loading view and asks CarArchivesInterface for the reminder. The reply hides the loading view
 * and then either toasts the message or fills the friend name and the item text.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * 提醒详情：按 "maintenance_id" 读取发给亲友的提醒，显示亲友和提醒的项目。
 */
public class RemindDetailActivity extends BaseActivity {

	TextView friendText;
	TextView itemsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.remind, R.layout.remind_detail);
		friendText = (TextView) findViewById(R.id.remind_friend_name);
		itemsText = (TextView) findViewById(R.id.remind_items);
		// A missing extra gives id 0, which is still sent as the request id.
		long remindId = getIntent().getLongExtra("maintenance_id", 0);
		setLoadViewVisibleOrGone(true);
		new CarArchivesInterface(this).getRemindFriend(remindId, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				// Hidden before the finishing check, so the loading view goes even when the screen
				// is closing.
				setLoadViewVisibleOrGone(false);
				if (isFinishing()) {
					return;
				}
				if (code != 0 || data == null) {
					Toast.makeText(RemindDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				String friendId = data.optString("friend_id");
				ContactEntity friend = DaoMaster.getInstance().getSession().getContactDao().queryContact(friendId);
				// A friend missing from the local contact table is shown by the raw id. Otherwise
				// a non-empty rename wins over the nickname.
				if (friend == null) {
					friendText.setText(friendId);
				} else {
					friendText.setText(friend.getRename() != null && friend.getRename().length() > 0
							? friend.getRename() : friend.getNick_name());
				}
				itemsText.setText(data.optString("items"));
			}
		});
	}
}
