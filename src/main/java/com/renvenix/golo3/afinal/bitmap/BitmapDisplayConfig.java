/*
 * Holds display options as plain mutable fields with no validation. FinalBitmap and BitmapLoader
 * read them when a load starts, so a config shared between calls carries every later change.
 */
package com.renvenix.golo3.afinal.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * 图片显示配置：加载中、加载失败时显示的图片，显示动画，图片解码宽高。
 */
public class BitmapDisplayConfig {

    /** 动画类型：使用 animation */
    public static final int ANIMATION_USER = 0;
    /** 动画类型：淡入 */
    public static final int ANIMATION_FADE_IN = 1;

    private Drawable loadingDrawable;
    private Drawable loadFailDrawable;
    private Animation animation;
    /**
     * Defaults to ANIMATION_FADE_IN, so an Animation set here has no effect in FinalBitmap until
     * the type is switched to ANIMATION_USER.
     */
    private int animationType = ANIMATION_FADE_IN;
    /**
     * Width and height act together: FinalBitmap and BitmapLoader resize only when both are
     * positive.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadFailDrawable() {
        return loadFailDrawable;
    }

    public Animation getAnimation() {
        return animation;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    /** 加载中显示的图片 */
    public void setLoadingDrawable(Drawable drawable) {
        this.loadingDrawable = drawable;
    }

    /** 加载失败显示的图片 */
    public void setLoadfailDrawable(Drawable drawable) {
        this.loadFailDrawable = drawable;
    }

    /**
     * setFailedDrawable, setFailureDrawable and setErrorDrawable all set the same field as
     * setLoadfailDrawable.
     */
    public void setFailedDrawable(Drawable drawable) {
        setLoadfailDrawable(drawable);
    }

    public void setFailureDrawable(Drawable drawable) {
        setLoadfailDrawable(drawable);
    }

    public void setErrorDrawable(Drawable drawable) {
        setLoadfailDrawable(drawable);
    }

    /** 显示时的动画，null 表示不用动画 */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    /** 解码后的图片宽，0 表示按原图 */
    public void setBitmapWidth(int width) {
        this.bitmapWidth = width;
    }

    /** 解码后的图片高，0 表示按原图 */
    public void setBitmapHeight(int height) {
        this.bitmapHeight = height;
    }
}
