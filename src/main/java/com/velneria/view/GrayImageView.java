/*
 * ImageView that loads its picture from a URL through the shared ImageLoader singleton, passing
 * one resource for both of the loader's fallback image arguments.
 */
package com.velneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvenix.golo3.six.utils.ImageLoader;

public class GrayImageView extends ImageView {

    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public GrayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GrayImageView(Context context) {
        super(context);
    }

    public void setUrl(String url, int defaultRes) {
        ImageLoader.getInstance().loadImg(url,
                this, defaultRes, defaultRes, getContext());
    }

    /**
     * Same load, with a target width and height passed on to the loader.
     */
    public void setUrl(String url, int defaultRes, int w, int h) {
        ImageLoader.getInstance().loadImg(url,
                this, defaultRes, defaultRes, getContext(), w, h);
    }



}
