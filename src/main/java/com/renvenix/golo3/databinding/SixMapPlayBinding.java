/*
 * Exposes the six views with ids in the six_map_play layout (three ImageViews, a SeekBar and two
 * TextViews) as final fields, plus static factories that either inflate the layout or wrap a view
 * already inflated from it. Every overload without a component argument fetches DataBindingUtil's
 * default component and forwards to its deprecated twin, which hands the six_map_play layout id to
 * ViewDataBinding. A concrete subclass then supplies the views through the protected constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_map_play layout.
 */
public abstract class SixMapPlayBinding extends ViewDataBinding {
    public final ImageView back;
    public final ImageView fast;
    public final ImageView playPause;
    public final SeekBar seek;
    public final TextView speed;
    public final TextView time;

    /**
     * Only subclasses call this. Each view is stored once in a final field, so the references
     * cannot change for the life of the binding.
     */
    protected SixMapPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back
        , ImageView fast
        , ImageView playPause
        , SeekBar seek
        , TextView speed
        , TextView time
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.fast = fast;
        this.playPause = playPause;
        this.seek = seek;
        this.speed = speed;
        this.time = time;
    }
    /**
     * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
     * layout parameters, as in LayoutInflater.inflate.
     */
    public static SixMapPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixMapPlayBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_map_play, root, attachToRoot, component);
    }
    public static SixMapPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapPlayBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false mean the hierarchy is returned detached, with no layout
        // parameters from any parent.
        return ViewDataBinding.<SixMapPlayBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_map_play, null, false, component);
    }
    public static SixMapPlayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapPlayBinding bind(View view, Object component) {
        // The view must be the root of six_map_play.
        return (SixMapPlayBinding)bind(component, view, com.renvenix.golo3.R.layout.six_map_play);
    }
}
