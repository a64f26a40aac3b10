/*
 * Declares the binding type for the activity_trip_history layout, with head holding the binding of
 * the included header layout, and offers static factories. The inflate and bind forms without a
 * component pass DataBindingUtil's default component to the deprecated forms. Those forms do the
 * work through ViewDataBinding: inflateInternal inflates the layout, and bind wraps a root view
 * that has already been inflated.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views with an id of the activity_trip_history layout.
 */
public abstract class ActivityTripHistoryBinding extends ViewDataBinding {
    /**
     * Binding of the included header_trip_history layout; the implementation class forwards its
     * invalidation and rebinds to it.
     */
    public final HeaderTripHistoryBinding head;

    protected ActivityTripHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderTripHistoryBinding head
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
    }
    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityTripHistoryBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_trip_history, root, attachToRoot, component);
    }
    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripHistoryBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the view is inflated without a parent's layout parameters and is
        // not attached anywhere.
        return ViewDataBinding.<ActivityTripHistoryBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_trip_history, null, false, component);
    }
    public static ActivityTripHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTripHistoryBinding bind(View view, Object component) {
        // The view must be the root of activity_trip_history.
        return (ActivityTripHistoryBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_trip_history);
    }
}
