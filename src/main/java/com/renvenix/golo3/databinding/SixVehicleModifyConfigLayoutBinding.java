/*
 * Declares the binding type for the modify-config layout. That layout has no views with ids, so
 * the type has no fields; its inflate and bind overloads still let callers obtain a binding and
 * its root. Each overload ends in the library call with this layout's resource id, and the short
 * forms first add the default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds no views with an id of the six_vehicle_modify_config_layout layout.
 */
public abstract class SixVehicleModifyConfigLayoutBinding extends ViewDataBinding {

    /**
     * Only the count of watched fields reaches the base class; the shown subclass passes 0.
     */
    protected SixVehicleModifyConfigLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static SixVehicleModifyConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleModifyConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot works as in LayoutInflater.inflate.
        return ViewDataBinding.<SixVehicleModifyConfigLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_modify_config_layout, root, attachToRoot, component);
    }
    public static SixVehicleModifyConfigLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleModifyConfigLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent and no attach, the root gets no layout params from a parent.
        return ViewDataBinding.<SixVehicleModifyConfigLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_modify_config_layout, null, false, component);
    }
    public static SixVehicleModifyConfigLayoutBinding bind(View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells the library which binding class to build for the view.
     */
    @Deprecated
    public static SixVehicleModifyConfigLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_modify_config_layout.
        return (SixVehicleModifyConfigLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_modify_config_layout);
    }
}
