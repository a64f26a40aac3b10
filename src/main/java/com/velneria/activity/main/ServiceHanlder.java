/*
 * Handles the car-networking tab of the main screen. The constructor sets its title string and
 * selected and normal icons. Each title reset installs a car-picker view in the activity title.
 * getFragment builds a NewCarFragment from the bundle, and onDestroy releases the picker window.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.WithCarWindow;

public class ServiceHanlder extends MainBaseHanlder {


    /**
     * Created lazily and reused across title resets; it is null until the first reset and again
     * after onDestroy.
     */
    WithCarWindow withCarWindow;

    public ServiceHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.car_networking;
        select_drawalbe = R.mipmap.car_networking_select;
        normal_drawable = R.mipmap.car_networking;
    }


    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // The first reset builds the window with no selection callback; later resets only refresh
        // its car data.
        if (withCarWindow == null) {
            withCarWindow = new WithCarWindow(superActivity, null);
        } else {
            withCarWindow.refreshCarCord();
        }
        superActivity.resetTitle(0, withCarWindow.getCarView(), new int[0]);
    }


    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment fragment = null;
        try {
            fragment = BaseFragment.newInstance(bundle,
                    NewCarFragment.class);
        } catch (Exception e) {
        }
        // Null is returned when BaseFragment.newInstance throws.
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (withCarWindow != null) {
            withCarWindow.onDestory();
            // Clearing the field makes a later resetTitleView build a new window rather than reuse
            // the destroyed one.
            withCarWindow = null;
        }
    }


}
