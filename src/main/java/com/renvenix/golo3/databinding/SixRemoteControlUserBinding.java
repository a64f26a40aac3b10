/*
 * Names the five id-bearing views of the six_remote_control_user layout and gives static ways to
 * get a binding, either by inflating the layout or by wrapping a root inflated from it. The
 * constructor stores its arguments in alphabetical field order, so a subclass must pass each view
 * in the matching position. Overloads without a component fill in DataBindingUtil's default and
 * forward to the deprecated ones, which call the ViewDataBinding helpers with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_remote_control_user layout.
 */
public abstract class SixRemoteControlUserBinding extends ViewDataBinding {
    public final ImageView head;
    public final TextView nickName;
    public final TextView phone;
    public final TextView tishi;
    public final TextView userId;

    protected SixRemoteControlUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView head
        , TextView nickName
        , TextView phone
        , TextView tishi
        , TextView userId
    ) {
        // The four TextView parameters share one type, so swapping two of them compiles and
        // silently binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
        this.nickName = nickName;
        this.phone = phone;
        this.tishi = tishi;
        this.userId = userId;
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root gives the new view its layout parameters; attachToRoot decides whether the view is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixRemoteControlUserBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_user, root, attachToRoot, component);
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, Object component) {
        // Returns a root with no parent, which the caller has to place itself.
        return ViewDataBinding.<SixRemoteControlUserBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_user, null, false, component);
    }
    public static SixRemoteControlUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlUserBinding bind(View view, Object component) {
        // The view must be the root of six_remote_control_user.
        return (SixRemoteControlUserBinding)bind(component, view, com.renvenix.golo3.R.layout.six_remote_control_user);
    }
}
