/*
 * Pager adapter that shows a fixed list of prebuilt ImageViews, one per page. It returns each view
 * itself as the page key, which is why isViewFromObject is a plain identity check and destroyItem
 * can remove the key directly.
 */
package com.zenmeno.instago.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The guide pages: one ImageView a page.
 */
public class ImageAdapter extends PagerAdapter {
    private final List<ImageView> imageViews;

    public ImageAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = imageViews.get(position);
        // A View can have only one parent, so a view still attached elsewhere is detached first;
        // without this, addView throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
