/*
 * Gives typed access to the four WheelView pickers of im_not_disturb_timepicker through public
 * final fields set once in the constructor. The pickers are named from and to, each with an hour
 * and a minute. Static inflate overloads create the tree through inflateInternal, bind overloads
 * wrap an already inflated root, and each variant without a component fills in DataBindingUtil's
 * default.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.view.timepicker.WheelView;

/**
 * Holds the views with an id of the im_not_disturb_timepicker layout.
 */
public abstract class ImNotDisturbTimepickerBinding extends ViewDataBinding {
    public final WheelView fromHour;
    public final WheelView fromMinute;
    public final WheelView toHour;
    public final WheelView toMinute;

    /**
     * The parameter order fromHour, fromMinute, toHour, toMinute must match what the subclass
     * passes. All four share the WheelView type, so a swap would still compile.
     */
    protected ImNotDisturbTimepickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WheelView fromHour
        , WheelView fromMinute
        , WheelView toHour
        , WheelView toMinute
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromHour = fromHour;
        this.fromMinute = fromMinute;
        this.toHour = toHour;
        this.toMinute = toMinute;
    }
    public static ImNotDisturbTimepickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImNotDisturbTimepickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Passing attachToRoot true adds the inflated root to root before the binding is returned.
        return ViewDataBinding.<ImNotDisturbTimepickerBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_not_disturb_timepicker, root, attachToRoot, component);
    }
    public static ImNotDisturbTimepickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImNotDisturbTimepickerBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ImNotDisturbTimepickerBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_not_disturb_timepicker, null, false, component);
    }
    /**
     * Looks up or creates the binding for a view inflated from im_not_disturb_timepicker, using
     * the default component.
     */
    public static ImNotDisturbTimepickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImNotDisturbTimepickerBinding bind(View view, Object component) {
        // The view must be the root of im_not_disturb_timepicker.
        return (ImNotDisturbTimepickerBinding)bind(component, view, com.renvenix.golo3.R.layout.im_not_disturb_timepicker);
    }
}
