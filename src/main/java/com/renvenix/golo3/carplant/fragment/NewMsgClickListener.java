package com.renvenix.golo3.carplant.fragment;

import android.view.View;

/**
 * Tap on the "new shares" banner: the banner goes and the day's list is loaded afresh.
 */
class NewMsgClickListener implements View.OnClickListener {

    private final CarGroupShareWithStatisticsFragment fragment;

    NewMsgClickListener(CarGroupShareWithStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.imManager.clearDayList(fragment.plantType);
        fragment.loadData(true);
    }
}
