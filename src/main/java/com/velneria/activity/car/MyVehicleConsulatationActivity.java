/*
 * Shows two tabs, for the user's own consultations and for the ones the user answered. initTab
 * gets the back icon, the title, the two labels and the adapter. The adapter's positions follow
 * the label order.
 */
package com.velneria.activity.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.udesk.R;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

/**
 * 我的咨询：本人发布的和回答过的咨询两个页签（两个页面不传 user_id 即为当前用户）
 */
public class MyVehicleConsulatationActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back icon comes from cn.udesk.R, while the title and labels come from
		// com.renvenix.golo3.R.
		initTab(R.drawable.six_back, com.renvenix.golo3.R.string.vehicle_consult, new String[] {
				getString(com.renvenix.golo3.R.string.release_consulatation_content),
				getString(com.renvenix.golo3.R.string.vehicle_consult_a) },
				new MyVehicleConsulatationAdapter());
	}

	public class MyVehicleConsulatationAdapter extends BaseFragmentPagerAdapter {
		private BaseFragment releaseFragment;
		private BaseFragment answerFragment;

		/**
		 * Positions other than 0 and 1, or a failure to create the fragment, give null.
		 */
		@Override
		public Fragment getItem(int position) {
			try {
				if (position == 0) {
					// Each fragment is kept in a field, so later requests for the same position
					// get the same instance.
					if (releaseFragment == null) {
						releaseFragment = BaseFragment.newInstance(new Bundle(), ReleaseFragment.class);
					}
					return releaseFragment;
				} else if (position == 1) {
					if (answerFragment == null) {
						answerFragment = BaseFragment.newInstance(new Bundle(), AnswerFragment.class);
					}
					return answerFragment;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
