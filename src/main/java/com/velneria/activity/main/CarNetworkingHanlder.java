/*
 * Supplies the main screen's networking tab: its title and icons, the CarNetworkingFragment it
 * shows, and a title bar holding the current-car view. The WithCarWindow is created on the first
 * resetTitleView call, refreshed on later calls and released in onDestroy.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.WithCarWindow;

public class CarNetworkingHanlder extends MainBaseHanlder {
    WithCarWindow withCarWindow;
    public CarNetworkingHanlder(BaseActivity superActivity) {
        super(superActivity);
        // The title and the selected and normal icons go into fields inherited from
        // MainBaseHanlder.
        title = R.string.car_networking;
        select_drawalbe=R.mipmap.car_networking_select;
        normal_drawable=R.mipmap.car_networking;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment baseFragment = null;
        // If newInstance throws any exception, the method returns null, so callers must handle a
        // null fragment.
        try {
            baseFragment = BaseFragment.newInstance(bundle, CarNetworkingFragment.class);
        } catch (Exception e) {
        }
        return baseFragment;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();

        if (withCarWindow == null) {
            // Later calls reuse the same window and only refresh its car data.
            withCarWindow = new WithCarWindow(superActivity, null);
        } else {
            withCarWindow.refreshCarCord();        }

        superActivity.resetTitle(0, withCarWindow.getCarView() ,new int[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (withCarWindow != null) {
            withCarWindow.onDestory();
            // Set to null so that a later resetTitleView builds a new window.
            withCarWindow = null;
        }
    }
}
