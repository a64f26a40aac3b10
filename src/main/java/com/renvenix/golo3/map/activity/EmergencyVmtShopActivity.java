/*
 * Shows a titled, swipeable pager with one EmergencyListFragment page for each title in the
 * emergency_vmt_shop string array. The activity registers itself as the page change listener, but
 * its three callbacks do nothing.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.map.fragment.EmergencyListFragment;

public class EmergencyVmtShopActivity extends SlidingAroundableActivity implements PageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSlidableFragment(R.string.emergency_title, new ViewPagerStateFragmentAdapter(getSupportFragmentManager(),
                EmergencyListFragment.class, getResources().getStringArray(R.array.emergency_vmt_shop)));
        // Keeps up to two pages on each side of the current one alive, so switching between tabs
        // does not rebuild them.
        getPagerView().setOffscreenPageLimit(2);
        setOnPageChangeListener(this);

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
