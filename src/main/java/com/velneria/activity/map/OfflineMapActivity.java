/*
 * Hosts the offline map screen as two tabs, downloaded maps and all cities, sharing one offline
 * map engine that the tabs reach through getOffLineMap. The engine is set up with this activity as
 * its listener, and every state report it sends makes whichever tab fragments exist refresh their
 * lists. The engine is destroyed with the activity.
 */
package com.velneria.activity.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.udesk.R;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

public class OfflineMapActivity extends TabActivity implements
		MKOfflineMapListener {

	private MKOfflineMap mkOfflineMap;

	private MyOfficleAdapter adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		// The engine is built and initialised before the base class setup runs, so getOffLineMap
		// is already non-null when the tabs and their pager are created.
		mkOfflineMap = new MKOfflineMap();
		mkOfflineMap.init(this);
		super.onCreate(arg0);
		 initTab(R.drawable.six_back,
				com.renvenix.golo3.R.string.offline_map, new String[] { getString(com.renvenix.golo3.R.string.offline_map_down),
						getString(com.renvenix.golo3.R.string.offline_map_all_city) },
				adapter = new MyOfficleAdapter());
	}

	/**
	 * Creates each tab fragment on first request and returns the cached one after that, which lets
	 * onGetOfflineMapState reach the live instances.
	 */
	public class MyOfficleAdapter extends BaseFragmentPagerAdapter {
		public OfflineDownFragment offlineDownFragment;
		public OfflineCityFragment offlineCityFragment;

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				try {
					if (offlineDownFragment == null){
						offlineDownFragment = BaseFragment.newInstance(null,
								OfflineDownFragment.class);
					}
					return offlineDownFragment;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (position == 1) {
				try {
					if (offlineCityFragment == null){
						offlineCityFragment = BaseFragment.newInstance(null,
								OfflineCityFragment.class);
					}
					return offlineCityFragment;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A position other than 0 or 1, or a failed fragment creation, gives null.
			return null;
		}

	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// The type and state values are ignored; any change just makes every created tab refresh.
		if (adapter == null) {
			return;
		}
		if (adapter.offlineDownFragment != null) {
			adapter.offlineDownFragment.notifyAdaptyer();
		}
		if (adapter.offlineCityFragment != null) {
			adapter.offlineCityFragment.notifyAdaptyer();
		}
	}
	
	public MKOfflineMap getOffLineMap(){
		return mkOfflineMap;
	}

	/**
	 * Integer division truncates below one megabyte, so 1500 gives "1K" and 500 gives "0K";
	 * 1572864 gives "1.5M".
	 */
	public String formatDataSize(int size) {
		String ret = "";
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mkOfflineMap.destroy();
	}

}
