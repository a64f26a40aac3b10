/*
 * Exposes the id'd views of one layout as public final fields and supplies static factories that
 * either inflate that layout or wrap a view tree already inflated from it. Each factory without a
 * component argument fetches DataBindingUtil's default component and forwards to its deprecated
 * overload. That overload passes the layout resource id to the ViewDataBinding base, and the
 * binding that comes back is a concrete subclass whose constructor fills these fields.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the mine_main_fragment_layout_new layout.
 */
public abstract class MineMainFragmentLayoutNewBinding extends ViewDataBinding {
    public final RelativeLayout infoArea;
    public final LinearLayout itemLayout;
    public final ImageView mineHead;
    public final TextView mineId;
    public final TextView mineName;

    /**
     * The base constructor runs first, then each view is stored. _localFieldCount is forwarded
     * untouched and tells the base how many observable fields it may watch.
     */
    protected MineMainFragmentLayoutNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout infoArea
        , LinearLayout itemLayout
        , ImageView mineHead
        , TextView mineId
        , TextView mineName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoArea = infoArea;
        this.itemLayout = itemLayout;
        this.mineHead = mineHead;
        this.mineId = mineId;
        this.mineName = mineName;
    }
    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false the parent only supplies layout parameters; when true the
        // inflated tree is also added to it.
        return ViewDataBinding.<MineMainFragmentLayoutNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.mine_main_fragment_layout_new, root, attachToRoot, component);
    }
    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineMainFragmentLayoutNewBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent and no attachment, so the root view is built without layout
        // parameters from a container.
        return ViewDataBinding.<MineMainFragmentLayoutNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.mine_main_fragment_layout_new, null, false, component);
    }
    public static MineMainFragmentLayoutNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineMainFragmentLayoutNewBinding bind(View view, Object component) {
        // The view must be the root of mine_main_fragment_layout_new.
        return (MineMainFragmentLayoutNewBinding)bind(component, view, com.renvenix.golo3.R.layout.mine_main_fragment_layout_new);
    }
}
