package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * 被挤下线: shown when the chat account logged in on another device (or a chat notification is
 * opened while the chat is logged out). The user is logged out here; "log in again" opens the
 * log-in screen, "exit" closes the app's screens.
 */
public class RushingToBoardActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aamsg_rushing_to_board);
		findViewById(R.id.rushing_relogin).setOnClickListener(this);
		findViewById(R.id.rushing_exit).setOnClickListener(this);
		// The session belongs to the other device now.
		if (UserInfoManager.getInstance().checkIsLogin()) {
			UserInfoManager.getInstance().cleanToken();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rushing_relogin:
				GoloIntentManager.startLoginActivity(this);
				finish();
				break;
			case R.id.rushing_exit:
				AppManager.getInstance().finishAll();
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the prompt is leaving the app: the user is logged out.
		AppManager.getInstance().finishAll();
		super.onBackPressed();
	}
}
