/*
 * Exposes the eight views with ids in the six_remote_control_history layout, two ImageViews and
 * six TextViews, as final fields. Static factories either inflate the layout or wrap a view
 * already inflated from it. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated ones, which pass the six_remote_control_history layout
 * id to ViewDataBinding. A concrete subclass then supplies the views through the protected
 * constructor.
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
 * Holds the views with an id of the six_remote_control_history layout.
 */
public abstract class SixRemoteControlHistoryBinding extends ViewDataBinding {
    public final ImageView callPhone;
    public final ImageView head;
    public final TextView nickName;
    public final TextView phone;
    public final TextView serviceTime;
    public final TextView status;
    public final TextView times;
    public final TextView userId;

    /**
     * Parameters arrive in alphabetical order of the field names and are stored one to one. The
     * fields are final, so a binding keeps the same eight views for its whole life.
     */
    protected SixRemoteControlHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView callPhone
        , ImageView head
        , TextView nickName
        , TextView phone
        , TextView serviceTime
        , TextView status
        , TextView times
        , TextView userId
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callPhone = callPhone;
        this.head = head;
        this.nickName = nickName;
        this.phone = phone;
        this.serviceTime = serviceTime;
        this.status = status;
        this.times = times;
        this.userId = userId;
    }
    /**
     * attachToRoot true adds the inflated hierarchy to root; false uses root only for layout
     * parameters.
     */
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixRemoteControlHistoryBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_history, root, attachToRoot, component);
    }
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and false, the returned hierarchy is detached and has no parent
        // layout parameters.
        return ViewDataBinding.<SixRemoteControlHistoryBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_remote_control_history, null, false, component);
    }
    public static SixRemoteControlHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRemoteControlHistoryBinding bind(View view, Object component) {
        // The view must be the root of six_remote_control_history.
        return (SixRemoteControlHistoryBinding)bind(component, view, com.renvenix.golo3.R.layout.six_remote_control_history);
    }
}
