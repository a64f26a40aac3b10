/*
 * Gallery subclass for advertisement images that adds no behaviour; its three constructors only
 * forward to Gallery so it can be created in code or from layout XML.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 广告图片轮播（Gallery）
 */
@SuppressWarnings("deprecation")
public class AdvertGallery extends Gallery {

    public AdvertGallery(Context context) {
        super(context);
    }

    public AdvertGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
