/*
 * Hosts four tabs of vehicle maintenance pages in a tab activity whose adapter creates each page
 * fragment on demand and keeps it. The title's right button is shown only on the first tab, and
 * its click is forwarded to whichever tab's fragment is current.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

public class VehicleMaintenActivity extends TabActivity {
    MainPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is assigned inside the call so rightClick and getItem can reach the same
        // instance later.
        initTab(R.drawable.six_back,com.renvenix.golo3.R.string.maintain_manager,new String[]{"保养","保险","年检","费用"},adapter = new MainPageAdapter(), com.renvenix.golo3.R.drawable.six_setting, com.renvenix.golo3.R.drawable.six_add);
    }

    @Override
    protected void rightClick(int id, View v) {
        super.rightClick(id, v);
        // getItem returns the cached fragment for the current page, so the click reaches the
        // instance already on screen.
        adapter.getItem(getCurrent()).rightClick(id,v);
    }

    @Override
    public void onPageChange(int position) {
        super.onPageChange(position);
        // Only page 0 shows the right title menu; every other page hides it.
        if (position == 0) {
            resetRightTitleMenuVisible(true, 0);
        }else {
            resetRightTitleMenuVisible(false, 0);
        }
    }

    public class MainPageAdapter extends BaseFragmentPagerAdapter {
        public MaintenFragment maintenFragment;
        public InsuranceFragment insuranceFragment;
        public InspectionFragment inspectionFragment;
        public CostFragment costFragment;


        /**
         * Each page's fragment is created once, on first request, and the same instance is
         * returned afterwards.
         */
        @Override
        public BaseFragment getItem(int position) {
            try {
                if (position == 0) {
                    if (maintenFragment == null) {
                        maintenFragment = BaseFragment.newInstance(null, MaintenFragment.class);
                    }
                    return maintenFragment;
                } else if (position == 1) {
                    if (insuranceFragment == null) {
                        insuranceFragment = BaseFragment.newInstance(null, InsuranceFragment.class);
                    }
                    return insuranceFragment;
                } else if (position == 2) {
                    if (inspectionFragment == null) {
                        inspectionFragment = BaseFragment.newInstance(null, InspectionFragment.class);
                    }
                    return inspectionFragment;
                } else if (position == 3) {
                    if (costFragment == null) {
                        costFragment = BaseFragment.newInstance(null, CostFragment.class);
                    }
                    return costFragment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for any position outside 0–3 or when fragment creation throws; callers then
            // receive null.
            return null;
        }
    }
}
