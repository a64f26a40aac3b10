/*
 * Declares the typed holder for control_pwd_layout, whose one view with an id, a LinearLayout, is
 * kept in itemLayout. The inflate overloads call ViewDataBinding.inflateInternal with the
 * control_pwd_layout id, and bind hands an existing root view to ViewDataBinding's bind. Overloads
 * without a component use DataBindingUtil's default.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the views with an id of the control_pwd_layout layout.
 */
public abstract class ControlPwdLayoutBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; it is final, so it cannot be swapped for another view later.
     */
    public final LinearLayout itemLayout;

    protected ControlPwdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
    }
    /**
     * The result is added to root only when attachToRoot is true.
     */
    public static ControlPwdLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ControlPwdLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ControlPwdLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.control_pwd_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent; the caller attaches the returned root.
     */
    public static ControlPwdLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ControlPwdLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ControlPwdLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.control_pwd_layout, null, false, component);
    }
    /**
     * Binds an already inflated control_pwd_layout root with the default component.
     */
    public static ControlPwdLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ControlPwdLayoutBinding bind(View view, Object component) {
        // The view must be the root of control_pwd_layout.
        return (ControlPwdLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.control_pwd_layout);
    }
}
