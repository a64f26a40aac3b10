/*
 * Hosts a TrackFragment in map_track_root and hands it the launching intent's extras as its
 * arguments. Right clicks on the title bar reach the fragment only while the user is logged in,
 * and the fragment gets the right title layout and the clicked index.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.fragment.TrackFragment;
import com.renvenix.golo3.tools.ServiceLocator;

public class TrackActivity extends BaseActivity {

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private TrackFragment trackFragment;
	private UserLogic trackLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.locus_monitor,  R.layout.map_track_layout);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		trackFragment = new TrackFragment();
		trackFragment.setArguments(getIntent().getExtras());

		fragmentTransaction.add(R.id.map_track_root, trackFragment);

		fragmentTransaction.commit();
		// rightClick reads trackLogic, so it must be set here in onCreate.
		trackLogic = ServiceLocator.get(UserLogic.class);
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		if (trackLogic.isLogin()) {
			trackFragment.onLayoutChanged(title_right_layout, index);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragmentTransaction.remove(trackFragment);
		// Drops the held transaction and manager references.
		fragmentTransaction = null;
		fragmentManager = null;
	}
}
