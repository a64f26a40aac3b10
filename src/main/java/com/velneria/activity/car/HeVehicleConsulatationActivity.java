/*
 * Shows two tabs, released and answered consultations, for the user whose id arrives in the
 * USER_ID intent extra. Each tab's fragment receives that id in its arguments bundle.
 */
package com.velneria.activity.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.udesk.R;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

public class HeVehicleConsulatationActivity extends TabActivity {

	String user_id;
	public static final String USER_ID = "user_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user_id = getIntent().getStringExtra(USER_ID);
		initTab(R.drawable.six_back, com.renvenix.golo3.R.string.he_consulatations, new String[] {
				getString(com.renvenix.golo3.R.string.he_release), getString(com.renvenix.golo3.R.string.he_answer) },
				new HeVehicleConsulatationAdapter());
	}

	public class HeVehicleConsulatationAdapter extends
			BaseFragmentPagerAdapter {
		private BaseFragment heReleaseFragment;
		private BaseFragment heAnswerFragment;

		/**
		 * Each fragment is created on first request and cached, so later calls return the same
		 * instance. Any position other than 0 or 1, or an exception while building, returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			try {
				int page = position;
				Bundle bundle = new Bundle();
				bundle.putString(USER_ID, user_id);
				if (page == 0) {
					if (heReleaseFragment == null) {
						heReleaseFragment = BaseFragment.newInstance(
								bundle, ReleaseFragment.class);
					}
					return heReleaseFragment;
				} else if (page == 1) {
					if (heAnswerFragment == null) {
						heAnswerFragment = BaseFragment.newInstance(
								bundle, AnswerFragment.class);
					}
					return heAnswerFragment;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

}
