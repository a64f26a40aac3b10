/*
 * Resolves one image synchronously. It looks up the cache by a key that includes the requested
 * size, then reads the raw bytes through BitmapDownloader. It decodes them with power-of-two
 * subsampling, rescales the result to the exact requested size, and stores it back in the cache. A
 * null uri, a null download or a failed decode gives null.
 */
package com.renvenix.golo3.afinal.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvenix.golo3.afinal.download.BitmapDownloader;

/**
 * 同步读取一张图片（在后台线程调用）：先查缓存，再下载并按配置的宽高缩小解码，存入缓存。
 */
public class BitmapLoader {

    private final BitmapDownloader downloader;
    private final BitmapCache cache;

    public BitmapLoader(BitmapDownloader downloader, BitmapCache cache) {
        this.downloader = downloader;
        this.cache = cache;
    }

    /**
     * uri 的图片，失败时为null
     */
    public Bitmap loadBitmap(String uri, BitmapDisplayConfig config) {
        if (uri == null) {
            return null;
        }
        int reqWidth = config == null ? 0 : config.getBitmapWidth();
        int reqHeight = config == null ? 0 : config.getBitmapHeight();
        // Sized loads get their own key, so one uri can be cached at several sizes (for example
        // a.jpg_100x80); unsized loads use the uri itself.
        String key = (reqWidth > 0 && reqHeight > 0) ? uri + "_" + reqWidth + "x" + reqHeight : uri;
        if (cache != null) {
            Bitmap cached = cache.getBitmap(key);
            if (cached != null) {
                return cached;
            }
        }
        byte[] data = downloader.download(uri);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while halving again still stays at or above both requested sizes.
            // For 1000x800 to 100x80, sample 8 gives 125x100 and 16 would give 62 wide, so 8 is
            // used.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && reqWidth > 0 && reqHeight > 0
                && (bitmap.getWidth() != reqWidth || bitmap.getHeight() != reqHeight)) {
            // Stretches the decoded image to exactly reqWidth x reqHeight without keeping the
            // aspect ratio; a smaller source is scaled up.
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        if (bitmap != null && cache != null) {
            cache.putBitmap(key, bitmap);
        }
        return bitmap;
    }
}
