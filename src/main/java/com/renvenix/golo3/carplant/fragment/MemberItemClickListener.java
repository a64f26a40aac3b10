package com.renvenix.golo3.carplant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.carplant.activity.CarGroupShareUserActivity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;

/**
 * Tap on a member's entry of the month page: that member's shares of the shown month open.
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

    private final CarGroupShareWithStatisticsFragment fragment;

    MemberItemClickListener(CarGroupShareWithStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openUserShares(fragment, parent.getItemAtPosition(position), fragment.activity.selectedMonth);
    }

    /** Opens the shares of the entry's user for date (a day or a month) in the fragment's group. */
    static void openUserShares(CarGroupShareWithStatisticsFragment fragment, Object item, String date) {
        if (!(item instanceof CarGroupShareEntity)) {
            return;
        }
        CarGroupShareEntity entity = (CarGroupShareEntity) item;
        Intent intent = new Intent(fragment.activity, CarGroupShareUserActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("gid", fragment.activity.groupId);
        intent.putExtra("uid", entity.getUser_id());
        intent.putExtra("car_no", entity.getCarNo());
        intent.putExtra("type", fragment.plantType);
        intent.putExtra("car_logo", entity.getFaceUrl());
        intent.putExtra("nick_name", entity.getNickName());
        fragment.activity.startActivity(intent);
    }
}
