package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import java.util.List;

/**
 * Delete mark of a picture of a full strip (six shown): drops the picture at the mark's position (its tag) and shows
 * the pictures again.
 * The same as ImageDeleteListener.
 */
class TrimmedImageDeleteListener extends ImageDeleteListener {
    TrimmedImageDeleteListener(CarGroupRecruitAty activity, List<ImgThumbBean> paths) {
        super(activity, paths);
    }
}
