/*
 * Holds decoded bitmaps in an LruCache keyed by string and sized in bytes, so eviction follows the
 * memory the bitmaps occupy rather than their count. The constructor reads the byte budget from
 * CacheParams once, so changing the params afterwards has no effect. All access is synchronized on
 * the instance. After close the object stays usable but keeps nothing.
 */
package com.renvenix.golo3.afinal.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存，大小由 CacheParams 决定（默认为可用内存的八分之一）。
 */
public class BitmapCache {

    /**
     * 缓存参数
     */
    public static class CacheParams {
        /**
         * maxMemory()/8 bytes, for example 16 MB for a 128 MB heap.
         */
        private int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // Kept as given; this cache holds bitmaps in memory only.
        private boolean diskCacheEnabled = true;
        private final String diskCacheDir;

        /**
         * @param diskCacheDir 磁盘缓存目录（本缓存只用内存，目录只作记录）
         */
        public CacheParams(String diskCacheDir) {
            this.diskCacheDir = diskCacheDir;
        }

        /**
         * 内存缓存占应用可用内存的比例，0.05 到 0.8 之间
         */
        public void setMemCacheSizePercent(Context context, float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am == null ? 0 : am.getMemoryClass();
            // memoryClass is in megabytes; for example, 0.25 of a 64 MB class gives 16777216
            // bytes. Without an ActivityManager or a memory class, the heap limit maxMemory is
            // used instead.
            long available = memoryClass > 0 ? memoryClass * 1024L * 1024L : Runtime.getRuntime().maxMemory();
            memCacheSize = Math.round(percent * available);
        }

        public void setDiskCacheEnabled(boolean enabled) {
            this.diskCacheEnabled = enabled;
        }
    }

    private LruCache<String, Bitmap> memoryCache;

    public BitmapCache(CacheParams params) {
        // Math.max keeps the size at least 1, because LruCache rejects a size of 0 or less.
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Row bytes times height is the bitmap's pixel memory. For example, a 100x100
                // ARGB_8888 bitmap counts 400 * 100 = 40000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        if (memoryCache != null && url != null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }

    /**
     * url 对应的图片，没有时为null
     */
    public synchronized Bitmap getBitmap(String url) {
        if (memoryCache == null || url == null) {
            return null;
        }
        return memoryCache.get(url);
    }

    public synchronized void clearMemoryCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /**
     * 关闭缓存；之后 put 不再保存，get 返回null
     */
    public synchronized void close() {
        clearMemoryCache();
        memoryCache = null;
    }
}
