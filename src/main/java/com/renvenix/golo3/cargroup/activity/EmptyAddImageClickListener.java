package com.renvenix.golo3.cargroup.activity;

import android.view.View;

import com.renvenix.golo3.utils.ImagePicker;

/**
 * The add tile of a post without pictures: picks some (request 11, up to 6).
 */
class EmptyAddImageClickListener implements View.OnClickListener {

    final CarGroupRecruitAty activity;

    EmptyAddImageClickListener(CarGroupRecruitAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImagePicker.selectImages(activity, 11, 2, 6);
    }
}
