/*
 * Declares the binding for maintenance_record_item_info: one id view, the imgRecordEdit ImageView,
 * plus a CarMaintenance value that the subclass writes into the layout's text views. The value is
 * held in mMaintences, stored by the subclass's setter, which also marks it dirty, and returned
 * unchanged by getMaintences. Static inflate and bind overloads create or attach the binding,
 * filling in DataBindingUtil's default component when none is given.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;

/**
 * Holds the views with an id of the maintenance_record_item_info layout and its bindable variable (maintences).
 */
public abstract class MaintenanceRecordItemInfoBinding extends ViewDataBinding {
    public final ImageView imgRecordEdit;
    @Bindable
    protected CarMaintenance mMaintences;

    protected MaintenanceRecordItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgRecordEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgRecordEdit = imgRecordEdit;
    }
    /**
     * The implementation stores the value and schedules a rebind; null is accepted and clears the
     * bound texts.
     */
    public abstract void setMaintences(CarMaintenance Maintences);
    public CarMaintenance getMaintences() {
        // Returns whatever was last set, or null before any set.
        return mMaintences;
    }
    public static MaintenanceRecordItemInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaintenanceRecordItemInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<MaintenanceRecordItemInfoBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.maintenance_record_item_info, root, attachToRoot, component);
    }
    public static MaintenanceRecordItemInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaintenanceRecordItemInfoBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<MaintenanceRecordItemInfoBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.maintenance_record_item_info, null, false, component);
    }
    public static MaintenanceRecordItemInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaintenanceRecordItemInfoBinding bind(View view, Object component) {
        // The view must be the root of maintenance_record_item_info.
        return (MaintenanceRecordItemInfoBinding)bind(component, view, com.renvenix.golo3.R.layout.maintenance_record_item_info);
    }
}
