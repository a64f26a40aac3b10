/*
 * Describes the car tab of the main screen. The constructor sets its title string, selected and
 * normal icons, and a clickIsNeedLogin of false. resetTitleView creates a WithCarWindow on first
 * use and refreshes it on later calls, then places its car view in the title. getFragment builds a
 * NewCarFragment from the bundle and returns null if creation throws. onReset and onDestory both
 * release the window when one exists.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.WithCarWindow;

public class CarHanlder extends MainBaseHanlder {

    WithCarWindow withCarWindow;

    public CarHanlder(BaseActivity fragmentActivity) {
        super(fragmentActivity);
        this.title = R.string.six_car_main;
        this.select_drawalbe = R.drawable.six_car_main_select;
        this.normal_drawable = R.drawable.six_car_main;
        this.clickIsNeedLogin = false;
    }


    @Override
    public void resetTitleView() {
        super.resetTitleView();
        if (withCarWindow == null) {
            withCarWindow = new WithCarWindow(superActivity, null);
        } else {
            withCarWindow.refreshCarCord();
        }
        superActivity.resetTitle(0, withCarWindow.getCarView());
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        try {
            return BaseFragment.newInstance(bundle, NewCarFragment.class);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onReset() {
        super.onReset();
        if (withCarWindow != null) {
            withCarWindow.onDestory();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (withCarWindow != null) {
            withCarWindow.onDestory();
        }
    }

}
