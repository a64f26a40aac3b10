package com.renvenix.golo3.cargroup.activity;

import android.view.View;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.List;

/**
 * Delete mark of a chosen picture: drops the picture at the mark's position (its tag) and shows
 * the pictures again.
 */
class ImageDeleteListener implements View.OnClickListener {

    final CarGroupRecruitAty activity;
    final List<ImgThumbBean> paths;

    ImageDeleteListener(CarGroupRecruitAty activity, List<ImgThumbBean> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index >= 0 && index < paths.size()) {
            paths.remove(index);
        }
        activity.showImageThumbs(paths);
    }
}
