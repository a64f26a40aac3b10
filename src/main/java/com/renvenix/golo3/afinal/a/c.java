package com.renvenix.golo3.afinal.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvenix.golo3.afinal.bitmap.BitmapCache;

/**
 * 图片内存缓存，见 com.renvenix.golo3.afinal.bitmap.BitmapCache：a(url, bitmap) 存，a(url) 取。
 */
public class c extends BitmapCache {

    /**
     * 缓存参数：a(context, percent) 设内存比例，a(enabled) 设是否用磁盘缓存
     */
    public static class a_2 extends BitmapCache.CacheParams {
        public a_2(String diskCacheDir) {
            super(diskCacheDir);
        }

        public void a(Context context, float percent) {
            setMemCacheSizePercent(context, percent);
        }

        public void a(boolean diskCacheEnabled) {
            setDiskCacheEnabled(diskCacheEnabled);
        }
    }

    public c(a_2 params) {
        super(params);
    }

    public void a(String url, Bitmap bitmap) {
        putBitmap(url, bitmap);
    }

    public Bitmap a(String url) {
        return getBitmap(url);
    }
}
