/*
 * Names the eight id-bearing views of the six_remote_control_layout layout and gives static ways
 * to get a binding, either by inflating the layout or by wrapping a root inflated from it. The
 * constructor just stores the views it receives, taking them alphabetically by field name, so a
 * subclass has to pass each one in the matching position. Overloads without a component use
 * DataBindingUtil's default and forward to the deprecated ones, which call the ViewDataBinding
 * helpers with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_remote_control_layout layout.
 */
public abstract class SixRemoteControlLayoutBinding extends ViewDataBinding {
    public final TextView completion;
    public final FrameLayout controlLayout;
    public final ImageView head;
    public final TextView nickName;
    public final TextView phone;
    public final TextView status;
    public final TextView tishi;
    public final TextView userId;

    protected SixRemoteControlLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView completion
        , FrameLayout controlLayout
        , ImageView head
        , TextView nickName
        , TextView phone
        , TextView status
        , TextView tishi
        , TextView userId
    ) {
        // Six of the views are TextViews, so two swapped arguments still compile and silently
        // point a field at the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.completion = completion;
        this.controlLayout = controlLayout;
        this.head = head;
        this.nickName = nickName;
        this.phone = phone;
        this.status = status;
        this.tishi = tishi;
        this.userId = userId;
    }
    /**
     * root gives the new view its layout parameters; attachToRoot decides whether the view is also
     * added to root.
     */
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixRemoteControlLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_layout, root, attachToRoot, component);
    }
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false leaves the inflated view detached for the caller to
        // place.
        return ViewDataBinding.<SixRemoteControlLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_layout, null, false, component);
    }
    public static SixRemoteControlLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_remote_control_layout.
        return (SixRemoteControlLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_remote_control_layout);
    }
}
