/*
 * Main-screen handler for the trip tab: it sets the tab's title and icons, supplies TripFragment
 * as the tab's page, and puts a car view plus a trip-history button into the title bar. The
 * button, id 0, opens trip history only through VehicleUtils.hasSerial's callback, and the
 * WithCarWindow is released on reset and on destroy.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.WithCarWindow;

public class TripHanlder extends MainBaseHanlder {
    private WithCarWindow withCarWindow;

    public TripHanlder(BaseActivity superActivity) {
        super(superActivity);
        this.title = R.string.six_trip_main;
        select_drawalbe = R.drawable.six_trip_main_select;
        normal_drawable = R.drawable.six_trip_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // The car window is made once and afterwards only refreshed when the title is reset.
        if (withCarWindow != null) {
            withCarWindow.refreshCarCord();
        } else {
            withCarWindow = new WithCarWindow(superActivity, null);
        }
        // One right-side button is added; its id 0 is the one rightClick checks.
        superActivity.resetTitle(0, withCarWindow.getCarView(), new int[]{R.string.histroy_trip});
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        try {
            return BaseFragment.newInstance(bundle, TripFragment.class);
        } catch (Exception e) {
            // If the fragment can't be created, null is returned instead of throwing.
            return null;
        }
    }

    @Override
    public void rightClick(int id, View view) {
        super.rightClick(id, view);
        if (id == 0) {
            // 地图行程历史
            VehicleUtils.hasSerial(superActivity, new Runnable() {
                @Override
                public void run() {
                    superActivity.showActivity(TripHistoryRecordActivity.class);
                }
            });
        }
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
