/*
 * Hosts two tabs, Wi-Fi settings and traffic management, on a TabActivity pager. The title array
 * and the adapter positions must stay in the same order: index 0 is the Wi-Fi fragment and index 1
 * the traffic fragment. Switching tabs swaps the right title menu, so the recharge record button
 * appears only on the traffic tab.
 */
package com.velneria.activity.traffic;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

public class TrafficWifiActivity extends TabActivity {

    MainPageAdapter adapter;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] arr ={
                getString(R.string.golo_wifi),
                getString(R.string.traffic_manager)
        };
        adapter = new MainPageAdapter();
        initTab(cn.udesk.R.drawable.six_back, R.string.traffic_and_wifi, arr, adapter);
    }

    @Override
    public void onPageChange(String text) {
        super.onPageChange(text);
        // Tabs are matched by their displayed text, so this check must use the same string
        // resource as the title array.
        if (text.equals(getString(R.string.traffic_manager))) {
            resetTitleRightMenu(R.string.recharge_record);
        }else {
            resetTitleRightMenu();
        }

    }

    /**
     * Creates each fragment on its first request and keeps it in a field, so later getItem calls
     * for the same position return the same instance.
     */
    public class MainPageAdapter extends BaseFragmentPagerAdapter {
        public WifiSettingFragment wifiSettingFragment;
        public TrafficManagerFragment trafficManagerFragment;

        @Override
        public BaseFragment getItem(int arg0) {

            switch (arg0) {
                case 0:
                    try {
                        if (null == wifiSettingFragment) {
                            wifiSettingFragment = BaseFragment.newInstance(null, WifiSettingFragment.class);
                        }
                        return wifiSettingFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {

                        if (null == trafficManagerFragment) {
                            trafficManagerFragment = BaseFragment.newInstance(null, TrafficManagerFragment.class);
                        }
                        return trafficManagerFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    return null;
            }
            return null;
        }

    }

}
