package com.renvenix.golo3.view.selectimg;

import java.util.ArrayList;
import java.util.List;

/**
 * 在界面之间临时传递选中的图片（列表可能太大，不适合放进 Intent）
 */
public class InterimSingleton {

    private static final InterimSingleton INSTANCE = new InterimSingleton();

    private List<ImgThumbBean> selectedImages = new ArrayList<ImgThumbBean>();

    private InterimSingleton() {
    }

    public static InterimSingleton getInstance() {
        return INSTANCE;
    }

    public synchronized void setSelectedImages(List<ImgThumbBean> images) {
        selectedImages = images == null ? new ArrayList<ImgThumbBean>() : new ArrayList<ImgThumbBean>(images);
    }

    public synchronized List<ImgThumbBean> getSelectedImages() {
        return selectedImages;
    }
}
