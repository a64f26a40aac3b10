package com.renvenix.golo3.friends.activity;

import android.os.Bundle;

import com.renvenix.golo3.cargroup.CarGroupConstants;
import com.renvenix.golo3.self.activities.InformationAty;

/**
 * A user's profile card as the lists of other screens open it: the user of
 * CarGroupConstants.INTENT_KEY_FRIEND_ID is shown on the profile card screen. TITLE_VALUE names
 * the extra with the title the caller wants.
 */
public class UserInfoActivity extends InformationAty {

	public static final String TITLE_VALUE = "TITLE_VALUE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String userId = getIntent().getStringExtra(CarGroupConstants.INTENT_KEY_FRIEND_ID);
		if (userId != null && !getIntent().hasExtra("INFOMATION_SKIP_TARGET_KEY")) {
			getIntent().putExtra("INFOMATION_SKIP_TARGET_KEY", userId);
		}
		super.onCreate(savedInstanceState);
	}
}
