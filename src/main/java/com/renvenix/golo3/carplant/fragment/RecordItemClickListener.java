package com.renvenix.golo3.carplant.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a share of the day page: the shares of its sender on the shown day open.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final CarGroupShareWithStatisticsFragment fragment;

    RecordItemClickListener(CarGroupShareWithStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberItemClickListener.openUserShares(fragment, parent.getItemAtPosition(position),
                fragment.activity.selectedDay);
    }
}
