package com.renvenix.golo3.afinal.utils;

import android.widget.AbsListView;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * 列表滚动时暂停加载图片，见 com.renvenix.golo3.afinal.bitmap.BitmapScrollListener
 */
public class PauseOnScrollListener extends com.renvenix.golo3.afinal.bitmap.BitmapScrollListener {

    public PauseOnScrollListener(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling) {
        super(finalBitmap, pauseOnScroll, pauseOnFling);
    }

    public PauseOnScrollListener(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling,
            AbsListView.OnScrollListener customListener) {
        super(finalBitmap, pauseOnScroll, pauseOnFling, customListener);
    }
}
