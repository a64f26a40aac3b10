/*
 * Supplies a fragment pager with two pages, building a new fragment for a position only when the
 * pager asks for one.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the car steward screen: 0 the task (order) centre, 1 the car manager.
 */
public class CarManagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public CarManagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 falls through to the car manager page, so getCount must stay
        // 2 unless this branch grows.
        if (position == 0) {
            return TaskCenterFragment.newInstance();
        }
        return CarManagerFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
