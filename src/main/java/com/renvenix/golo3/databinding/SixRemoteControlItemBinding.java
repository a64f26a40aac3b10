/*
 * Names the one view with an id in the six_remote_control_item layout and gives static ways to
 * obtain the binding, either by inflating that layout or by wrapping a root already inflated from
 * it. Each overload without a component fills in DataBindingUtil's default component and forwards
 * to its deprecated twin. That twin calls the ViewDataBinding helper with this layout's resource
 * id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_remote_control_item layout.
 */
public abstract class SixRemoteControlItemBinding extends ViewDataBinding {
    public final TextView content;

    protected SixRemoteControlItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<SixRemoteControlItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_item, root, attachToRoot, component);
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent and attachToRoot is false, so the caller must add the returned
        // binding's root to a view tree itself.
        return ViewDataBinding.<SixRemoteControlItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_item, null, false, component);
    }
    public static SixRemoteControlItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlItemBinding bind(View view, Object component) {
        // The view must be the root of six_remote_control_item.
        return (SixRemoteControlItemBinding)bind(component, view, com.renvenix.golo3.R.layout.six_remote_control_item);
    }
}
