/*
 * Maps the image calls of the screens onto Glide. Every display and loadImage overload builds or
 * reuses a BitmapDisplayConfig and ends in display(ImageView, String, BitmapDisplayConfig), which
 * turns the config into Glide request options. The pause, resume and destroy variants go through
 * exitTasksEarly, and the cache methods go through Glide's memory and disk cache calls. Views
 * already tagged by the screen are loaded through KeyedTarget, so their own tag survives the load.
 */
package com.renvenix.golo3.afinal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;

/**
 * 把网络图片或本地文件显示到 ImageView 上。
 * The loading, the memory and disk caches and the pausing while a list flings are done by Glide;
 * this class keeps the call names the screens use.
 */
public class FinalBitmap {

    /**
     * Used both for Glide.with and for resource lookups. An Activity context ties the requests to
     * that activity's lifecycle.
     */
    private final Context context;
    /**
     * Shared and mutable: display(imageView, uri) and any null config use this one instance. As a
     * result, configLoadingImage and configLoadfailImage change every later call that passes no
     * config.
     */
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public FinalBitmap(Context context) {
        this.context = context;
    }

    private RequestManager requests() {
        // Returns null instead of a manager when the activity is finishing, or when Glide.with
        // throws IllegalArgumentException; every caller then skips its work.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException ex) {
            // the activity is already destroyed
            return null;
        }
    }

    // ---------------------------------------------------------------- display

    /**
     * 同 display(imageView, uri, config)
     */
    public void loadImage(ImageView imageView, String uri, BitmapDisplayConfig config) {
        display(imageView, uri, config);
    }

    /**
     * 显示 uri（网址或本地文件路径）到 imageView，按 config 设置加载中、失败图片和动画
     */
    public void display(ImageView imageView, String uri, BitmapDisplayConfig config) {
        if (imageView == null) {
            return;
        }
        if (config == null) {
            config = defaultConfig;
        }
        // A null or empty uri first cancels any request still running on the view, so a late
        // result for the previous uri cannot overwrite what is set here. The failure drawable is
        // preferred, and the loading drawable is used when there is none. With neither set, the
        // view keeps its current image.
        if (TextUtils.isEmpty(uri)) {
            // A tagged view must be cleared through KeyedTarget, since that is where its request
            // was stored.
            if (taggedByScreen(imageView)) {
                Glide.clear(new KeyedTarget(imageView));
            } else {
                Glide.clear(imageView);
            }
            if (config.getLoadFailDrawable() != null) {
                imageView.setImageDrawable(config.getLoadFailDrawable());
            } else if (config.getLoadingDrawable() != null) {
                imageView.setImageDrawable(config.getLoadingDrawable());
            }
            return;
        }
        RequestManager manager = requests();
        if (manager == null) {
            return;
        }
        DrawableRequestBuilder<String> request = manager.load(uri);
        if (config.getLoadingDrawable() != null) {
            request = request.placeholder(config.getLoadingDrawable());
        }
        if (config.getLoadFailDrawable() != null) {
            request = request.error(config.getLoadFailDrawable());
        }
        // Both sizes must be positive for override. With either one at 0, Glide sizes the image to
        // the view.
        if (config.getBitmapWidth() > 0 && config.getBitmapHeight() > 0) {
            request = request.override(config.getBitmapWidth(), config.getBitmapHeight());
        }
        // With ANIMATION_USER, a given Animation is applied and a null one turns animation off.
        // ANIMATION_FADE_IN, the default type, leaves Glide's default animation in place.
        if (config.getAnimationType() == BitmapDisplayConfig.ANIMATION_USER && config.getAnimation() != null) {
            request = request.animate(config.getAnimation());
        } else if (config.getAnimationType() == BitmapDisplayConfig.ANIMATION_USER) {
            request = request.dontAnimate();
        }
        // The same tag test as in the empty-uri branch picks the target that keeps the view's own
        // tag.
        if (taggedByScreen(imageView)) {
            request.into(new KeyedTarget(imageView));
        } else {
            request.into(imageView);
        }
    }

    /**
     * Glide keeps its request as the view's tag and refuses a view that carries a tag of its own
     * (the screens tag image views with their positions and holders)
     */
    private static boolean taggedByScreen(ImageView imageView) {
        // A Request tag was set by Glide itself for an earlier load, so such a view is still
        // handed to Glide directly.
        return imageView.getTag() != null && !(imageView.getTag() instanceof Request);
    }

    /** shows a picture in a view the screen has tagged: Glide's request is kept under a key of its own */
    private static final class KeyedTarget extends GlideDrawableImageViewTarget {
        KeyedTarget(ImageView view) {
            super(view);
        }

        /**
         * Storing the request under R.id.final_bitmap_request leaves View.getTag() free for the
         * screen. Glide reads and writes its request through these two overrides.
         */
        @Override
        public void setRequest(Request request) {
            view.setTag(R.id.final_bitmap_request, request);
        }

        @Override
        public Request getRequest() {
            return (Request) view.getTag(R.id.final_bitmap_request);
        }
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, defaultConfig);
    }

    /**
     * 显示图片，加载中显示 loading，失败显示 failed
     */
    public void display(ImageView imageView, String uri, Drawable loading, Drawable failed) {
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(loading);
        config.setLoadfailDrawable(failed);
        display(imageView, uri, config);
    }

    /**
     * 加载中和失败时都显示 defaultImage
     */
    public void display(ImageView imageView, String uri, Drawable defaultImage) {
        displayWithDefault(imageView, uri, defaultImage);
    }

    public void displayWithDefault(ImageView imageView, String uri, Drawable loading, Drawable failed) {
        display(imageView, uri, loading, failed);
    }

    /**
     * 加载中和失败时都显示默认图 defaultImage
     */
    public void displayWithDefault(ImageView imageView, String uri, Drawable defaultImage) {
        display(imageView, uri, defaultImage, defaultImage);
    }

    public void displayWithDefaults(ImageView imageView, String uri, Drawable loading, Drawable failed) {
        display(imageView, uri, loading, failed);
    }

    public void displayWithPlaceholder(ImageView imageView, String uri, Drawable loading, Drawable failed) {
        display(imageView, uri, loading, failed);
    }

    /**
     * 显示图片，加载中、失败时显示的图片以资源 id 给出
     */
    public void displayWithDefaultRes(ImageView imageView, String uri, int loadingRes, int failedRes) {
        display(imageView, uri, drawable(loadingRes), drawable(failedRes));
    }

    public void displayWithPlaceholderRes(ImageView imageView, String uri, int loadingRes, int failedRes) {
        displayWithDefaultRes(imageView, uri, loadingRes, failedRes);
    }

    /**
     * 0 means no drawable, so display then adds no placeholder or error option.
     */
    private Drawable drawable(int resId) {
        return resId == 0 ? null : context.getResources().getDrawable(resId);
    }

    public void loadImage(ImageView imageView, String uri) {
        display(imageView, uri);
    }

    // ---------------------------------------------------------------- configuration

    /**
     * 同时加载图片的线程数；Glide 自己管理线程，这里不改变它
     */
    public void configBitmapLoadThreadSize(int threadSize) {
    }

    /**
     * 内存缓存占可用内存的比例；Glide 按设备内存自己决定，这里不改变它
     */
    public void configMemoryCachePercent(float percent) {
    }

    /**
     * 默认配置中加载中显示的图片（资源 id）
     */
    public void configLoadingImage(int resId) {
        defaultConfig.setLoadingDrawable(drawable(resId));
    }

    /**
     * 默认配置中加载失败显示的图片（资源 id）
     */
    public void configLoadfailImage(int resId) {
        defaultConfig.setLoadfailDrawable(drawable(resId));
    }

    // ---------------------------------------------------------------- life cycle

    /**
     * true: 暂停所有加载（界面不可见或列表快速滑动时）；false: 继续
     */
    public void exitTasksEarly(boolean exit) {
        // Without a manager from requests(), that is on a finishing or destroyed activity, nothing
        // is paused or resumed.
        RequestManager manager = requests();
        if (manager == null) {
            return;
        }
        if (exit) {
            // In-progress loads stop but are kept, and resumeRequests starts them again.
            manager.pauseRequests();
        } else {
            manager.resumeRequests();
        }
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly(exit);
    }

    public void stopTasks(boolean stop) {
        exitTasksEarly(stop);
    }

    public void onResume() {
        exitTasksEarly(false);
    }

    public void resume() {
        onResume();
    }

    public void onPause() {
        exitTasksEarly(true);
    }

    public void pause() {
        onPause();
    }

    /**
     * 界面销毁：停止加载并释放内存缓存
     */
    public void onDestroy() {
        // Requests are paused before the memory cache is cleared. The disk cache stays; only
        // release(true) also clears it.
        exitTasksEarly(true);
        clearMemoryCache();
    }

    public void destroy() {
        onDestroy();
    }

    public void release() {
        onDestroy();
    }

    public void release(boolean clearDiskCache) {
        onDestroy();
        if (clearDiskCache) {
            clearCache(true);
        }
    }

    public void recycle() {
        onDestroy();
    }

    public void close() {
        onDestroy();
    }

    /**
     * 释放内存缓存
     */
    public void clearMemoryCache() {
        // Glide requires clearMemory on the main thread, so this method and all its callers must
        // be called there.
        Glide.get(context).clearMemory();
    }

    public void closeCache() {
        clearMemoryCache();
    }

    /**
     * 清除内存缓存，withDisk 为 true 时也清除磁盘缓存
     */
    public void clearCache(final boolean withDisk) {
        clearMemoryCache();
        if (withDisk) {
            // Glide does not allow clearDiskCache on the main thread, hence the new thread. The
            // method returns before the disk is cleared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        }
    }
}
