/*
 * Exposes the five views with ids of six_control_reset_psw_layout as public final fields: three
 * ClearEditText inputs and two TextViews. The static factories either inflate the layout or bind
 * an already inflated root. Each one resolves to inflateInternal or bind, with the layout id fixed
 * and the default DataBindingComponent used when no component is given.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.view.ClearEditText;

/**
 * Holds the views with an id of the six_control_reset_psw_layout layout.
 */
public abstract class SixControlResetPswLayoutBinding extends ViewDataBinding {
    /**
     * ClearEditText is the app's own view type, so the layout must use that class for code, phone
     * and psw.
     */
    public final ClearEditText code;
    public final TextView complete;
    public final ClearEditText phone;
    public final ClearEditText psw;
    public final TextView sendCode;

    protected SixControlResetPswLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText code
        , TextView complete
        , ClearEditText phone
        , ClearEditText psw
        , TextView sendCode
    ) {
        // The local field count fixes how many observables the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.code = code;
        this.complete = complete;
        this.phone = phone;
        this.psw = psw;
        this.sendCode = sendCode;
    }
    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id is fixed here, so the returned binding always belongs to
        // six_control_reset_psw_layout.
        return ViewDataBinding.<SixControlResetPswLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_control_reset_psw_layout, root, attachToRoot, component);
    }
    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater) {
        // Passes null as root and false as attachToRoot, so the layout is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixControlResetPswLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the root view gets no layout parameters from a container.
        return ViewDataBinding.<SixControlResetPswLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_control_reset_psw_layout, null, false, component);
    }
    public static SixControlResetPswLayoutBinding bind(View view) {
        // Uses the default component; the view passed in must be this layout's root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixControlResetPswLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_control_reset_psw_layout.
        return (SixControlResetPswLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_control_reset_psw_layout);
    }
}
