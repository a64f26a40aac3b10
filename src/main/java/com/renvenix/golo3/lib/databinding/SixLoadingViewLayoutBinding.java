/*
 * Abstract binding for six_loading_view_layout with one view, loadText, which the Impl passes to
 * the protected constructor. Every static inflate or bind ends in ViewDataBinding.inflateInternal
 * or bind with this layout id. The forms without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_loading_view_layout layout.
 */
public abstract class SixLoadingViewLayoutBinding extends ViewDataBinding {
    /**
     * Final and set once, so it always refers to the TextView of the bound root.
     */
    public final TextView loadText;

    /**
     * The Impl passes 0 as _localFieldCount and slot 1 of its bindings array as loadText.
     */
    protected SixLoadingViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView loadText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadText = loadText;
    }
    public static SixLoadingViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoadingViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixLoadingViewLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_loading_view_layout, root, attachToRoot, component);
    }
    public static SixLoadingViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoadingViewLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and attachToRoot false: the caller adds the returned root view to a container.
        return ViewDataBinding.<SixLoadingViewLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_loading_view_layout, null, false, component);
    }
    /**
     * Binds an existing tree; DataBinderMapperImpl throws unless the root's tag is
     * layout/six_loading_view_layout_0.
     */
    public static SixLoadingViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoadingViewLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_loading_view_layout.
        return (SixLoadingViewLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_loading_view_layout);
    }
}
