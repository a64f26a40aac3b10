package com.renvenix.golo3.afinal.a;

import android.graphics.Bitmap;

import com.renvenix.golo3.afinal.bitmap.BitmapLoader;
import com.renvenix.golo3.afinal.c.b_2;

/**
 * 同步读取图片，见 com.renvenix.golo3.afinal.bitmap.BitmapLoader：a(url, config)
 */
public class f extends BitmapLoader {

    public f(b_2 downloader, c cache) {
        super(downloader, cache);
    }

    public Bitmap a(String url, e config) {
        return loadBitmap(url, config);
    }
}
