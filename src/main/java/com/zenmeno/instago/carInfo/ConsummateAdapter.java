/*
 * Supplies the four pages of a vehicle-details pager: basic info, driving license, insurance and
 * car images, at positions 0 to 3. Each page is built from the same presenter and goloVehId given
 * to the constructor, so every page works on one vehicle.
 */
package com.zenmeno.instago.carInfo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmeno.instago.base.BaseFragment;

public class ConsummateAdapter extends FragmentPagerAdapter {

    private Context context;
    private String goloVehId;

    NewConsummatePresenter presenter;

    public ConsummateAdapter(FragmentManager fm, Context context,NewConsummatePresenter presenter,String goloVehId) {
        super(fm);
        this.context = context;
        this.presenter = presenter;
        this.goloVehId = goloVehId;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = ConsummateBasicInfoFragment.newInstance(presenter,goloVehId);
                break;
            case 1:
                baseFragment = ConsummateDrivingLicenseFragment.newInstance(presenter,goloVehId);
                break;
            case 2:
                baseFragment = ConsummateInsuranceFragment.newInstance(presenter,goloVehId);
                break;
            case 3:
                baseFragment = ConsummateCarImageFragment.newInstance(presenter,goloVehId);
                break;
        }
        // getCount returns 4, so the pager only asks for positions 0 to 3; any other position
        // would return null.
        return baseFragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

}
