/*
 * Provides the car tab of the main screen: the constructor sets its title, selected icon and
 * normal icon, getFragment builds a MineCarFragment from the bundle, and the title bar shows an
 * add-car action that opens VehicleAddActivity.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.car.VehicleAddActivity;

public class MineCarHanlder extends  MainBaseHanlder {

    public MineCarHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.title_car;
        select_drawalbe = R.drawable.six_car_main_select;
        normal_drawable = R.drawable.six_car_main;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        // Any exception from newInstance is swallowed, and null is returned instead.
        try {
            return BaseFragment.newInstance(bundle, MineCarFragment.class);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, title, new int[]{R.string.add_car});
    }

    @Override
    public void rightClick(int index, View view) {
        // The index is not checked, so any right-side click opens the add screen.
        super.rightClick(index, view);
        superActivity.showActivity(VehicleAddActivity.class);
    }
}
