/*
 * Gives typed access to the activity_trip_statistics layout, whose one named child is an included
 * header_trip_account layout held as its own binding. Every inflate and bind overload ends in a
 * ViewDataBinding helper called with the activity_trip_statistics layout id. The overloads without
 * a component argument only add DataBindingUtil's default component and delegate.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views with an id of the activity_trip_statistics layout.
 */
public abstract class ActivityTripStatisticsBinding extends ViewDataBinding {
    /**
     * Binding of the included header, fixed at construction; the header's views are reached
     * through it.
     */
    public final HeaderTripAccountBinding head;

    protected ActivityTripStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderTripAccountBinding head
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
    }
    /**
     * Delegates with the default component; when attachToRoot is false the inflated root is
     * returned unattached.
     */
    public static ActivityTripStatisticsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripStatisticsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityTripStatisticsBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_trip_statistics, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attach, so the caller must add the returned root to a view
     * tree.
     */
    public static ActivityTripStatisticsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripStatisticsBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityTripStatisticsBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_trip_statistics, null, false, component);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static ActivityTripStatisticsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripStatisticsBinding bind(View view, Object component) {
        // The view must be the root of activity_trip_statistics.
        return (ActivityTripStatisticsBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_trip_statistics);
    }
}
