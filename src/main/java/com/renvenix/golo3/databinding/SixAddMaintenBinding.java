/*
 * Holds the views of the six_add_mainten layout and a CarMaintenance variable, and builds
 * instances through static inflate and bind methods. The overloads without a component supply
 * DataBindingUtil's default component and defer to the deprecated overloads. Those overloads pass
 * the layout id to inflateInternal or to bind. setMaintences is abstract; getMaintences returns
 * the field that a subclass sets.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;

/**
 * Holds the views with an id of the six_add_mainten layout and its bindable variable (maintences).
 */
public abstract class SixAddMaintenBinding extends ViewDataBinding {
    public final TextView date;
    public final RelativeLayout dateLayout;
    /**
     * SixAddMaintenBindingImpl writes date, maintenanceItem, totalMile and price from the record.
     * dateLayout, project and submit are only exposed.
     */
    public final TextView maintenanceItem;
    public final EditText price;
    public final RelativeLayout project;
    public final TextView submit;
    public final EditText totalMile;
    @Bindable
    protected CarMaintenance mMaintences;

    protected SixAddMaintenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView date
        , RelativeLayout dateLayout
        , TextView maintenanceItem
        , EditText price
        , RelativeLayout project
        , TextView submit
        , EditText totalMile
    ) {
        // The views are final and assigned once here; the subclass resolves them from the layout
        // before calling this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.dateLayout = dateLayout;
        this.maintenanceItem = maintenanceItem;
        this.price = price;
        this.project = project;
        this.submit = submit;
        this.totalMile = totalMile;
    }
    public abstract void setMaintences(CarMaintenance Maintences);
    public CarMaintenance getMaintences() {
        return mMaintences;
    }
    public static SixAddMaintenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddMaintenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the tree is added to root. With false, root is used only for
        // layout parameters.
        return ViewDataBinding.<SixAddMaintenBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_add_mainten, root, attachToRoot, component);
    }
    public static SixAddMaintenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddMaintenBinding inflate(LayoutInflater inflater, Object component) {
        // No parent: the tree is inflated unattached.
        return ViewDataBinding.<SixAddMaintenBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_add_mainten, null, false, component);
    }
    public static SixAddMaintenBinding bind(View view) {
        // The view must be the root of an inflated six_add_mainten layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddMaintenBinding bind(View view, Object component) {
        // The view must be the root of six_add_mainten.
        return (SixAddMaintenBinding)bind(component, view, com.renvenix.golo3.R.layout.six_add_mainten);
    }
}
