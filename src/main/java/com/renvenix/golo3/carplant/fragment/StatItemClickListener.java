package com.renvenix.golo3.carplant.fragment;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;

/**
 * Tap on a statistics column of the day page: the list is filtered by that column (0 is all),
 * which is drawn selected.
 */
class StatItemClickListener implements View.OnClickListener {

    private final CarGroupShareWithStatisticsFragment fragment;
    private final int index;

    StatItemClickListener(CarGroupShareWithStatisticsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // trips have no filter, and the month page lists members
        if (fragment.plantType == 5 || fragment.getArguments() == null
                || fragment.getArguments().getInt(ViewPagerFragment.BUNDLE_INDEX_KEY) != 0 || fragment.selectedIndex == index) {
            return;
        }
        int gray = v.getResources().getColor(R.color.text_gray);
        for (int i = 0; i < fragment.itemLayouts.size(); i++) {
            boolean selected = i == index;
            int color = selected ? v.getResources().getColor(R.color.white) : gray;
            fragment.countViews.get(i).setTextColor(color);
            fragment.labelViews.get(i).setTextColor(color);
            fragment.itemLayouts.get(i).setBackgroundColor(
                    selected ? v.getResources().getColor(R.color.green_text_color) : 0);
        }
        fragment.selectedIndex = index;
        fragment.imManager.clearDayList(fragment.plantType);
        fragment.loadData(true);
    }
}
