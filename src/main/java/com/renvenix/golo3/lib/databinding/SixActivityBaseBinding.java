/*
 * Abstract binding for six_activity_base: the Impl passes the five views with ids found in the
 * inflated tree to the protected constructor, and callers reach them through public final fields.
 * Every static inflate or bind ends in ViewDataBinding.inflateInternal or bind with this layout
 * id. The shorter forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the views with an id of the six_activity_base layout.
 */
public abstract class SixActivityBaseBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, so they always refer to the views of the bound root.
     */
    public final AppBarLayout appbar;
    public final FrameLayout bodyLayout;
    public final TabLayout tabLayout;
    public final RelativeLayout titleLayout;
    public final LinearLayout titleRightLayout;

    /**
     * The views arrive in alphabetical order of their field names; the Impl takes them from slots
     * 1, 5, 4, 2 and 3 and passes 0 as _localFieldCount.
     */
    protected SixActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , FrameLayout bodyLayout
        , TabLayout tabLayout
        , RelativeLayout titleLayout
        , LinearLayout titleRightLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.bodyLayout = bodyLayout;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.titleRightLayout = titleRightLayout;
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixActivityBaseBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_activity_base, root, attachToRoot, component);
    }
    public static SixActivityBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixActivityBaseBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<SixActivityBaseBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_activity_base, null, false, component);
    }
    /**
     * Binds an existing tree instead of inflating one; DataBinderMapperImpl checks the root's tag
     * and throws unless it is layout/six_activity_base_0.
     */
    public static SixActivityBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixActivityBaseBinding bind(View view, Object component) {
        // The view must be the root of six_activity_base.
        return (SixActivityBaseBinding)bind(component, view, com.renvenix.golo3.R.layout.six_activity_base);
    }
}
