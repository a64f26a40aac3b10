package com.renvenix.golo3.afinal.d;

import android.widget.AbsListView;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * 列表滚动时暂停加载图片，见 com.renvenix.golo3.afinal.bitmap.BitmapScrollListener
 */
public class a_2 extends com.renvenix.golo3.afinal.bitmap.BitmapScrollListener {

    public a_2(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling) {
        super(finalBitmap, pauseOnScroll, pauseOnFling);
    }

    public a_2(FinalBitmap finalBitmap, boolean pauseOnScroll, boolean pauseOnFling,
            AbsListView.OnScrollListener customListener) {
        super(finalBitmap, pauseOnScroll, pauseOnFling, customListener);
    }
}
