/*
 * Holds nine views of record_single_layout as public final fields, eight TextViews and a
 * LinearLayout, and creates bindings for that layout by inflation or by wrapping an existing root.
 * Every factory that lacks a component argument supplies DataBindingUtil's default component and
 * calls its deprecated overload, which passes the layout resource id to ViewDataBinding. The
 * concrete subclass that results assigns the fields through the protected constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the record_single_layout layout.
 */
public abstract class RecordSingleLayoutBinding extends ViewDataBinding {
    public final TextView date;
    public final TextView duration;
    public final TextView fuel;
    public final TextView mileage;
    public final LinearLayout singleRoot;
    public final TextView txtTripdayEndpalce;
    public final TextView txtTripdayEndtime;
    public final TextView txtTripdayStarplace;
    public final TextView txtTripdayStarttime;

    /**
     * Parameters are in alphabetical order of the field names, and a subclass must pass views in
     * exactly this order. Eight parameters share the TextView type, so a swap would not be caught
     * by the compiler.
     */
    protected RecordSingleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView date
        , TextView duration
        , TextView fuel
        , TextView mileage
        , LinearLayout singleRoot
        , TextView txtTripdayEndpalce
        , TextView txtTripdayEndtime
        , TextView txtTripdayStarplace
        , TextView txtTripdayStarttime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.duration = duration;
        this.fuel = fuel;
        this.mileage = mileage;
        this.singleRoot = singleRoot;
        this.txtTripdayEndpalce = txtTripdayEndpalce;
        this.txtTripdayEndtime = txtTripdayEndtime;
        this.txtTripdayStarplace = txtTripdayStarplace;
        this.txtTripdayStarttime = txtTripdayStarttime;
    }
    public static RecordSingleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Resolves the default component here so callers need not touch the deprecated overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecordSingleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Passing attachToRoot true adds the new tree to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<RecordSingleLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.record_single_layout, root, attachToRoot, component);
    }
    public static RecordSingleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecordSingleLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent, so the inflated root gets no container layout parameters.
        return ViewDataBinding.<RecordSingleLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.record_single_layout, null, false, component);
    }
    public static RecordSingleLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecordSingleLayoutBinding bind(View view, Object component) {
        // The view must be the root of record_single_layout.
        return (RecordSingleLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.record_single_layout);
    }
}
