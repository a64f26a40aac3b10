/*
 * Declares typed handles for the eight id'd views of six_vehicle_add_layout, plus static factories
 * that create or attach a binding. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind looks up the binding for an existing root. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The fields
 * are final and set once by the protected constructor, which a concrete subclass calls with the
 * views it found in the tree.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_vehicle_add_layout layout.
 */
public abstract class SixVehicleAddLayoutBinding extends ViewDataBinding {
    public final TextView btnAddCar;
    public final TextView carDisplacemenEnter;
    public final EditText etCarPalte;
    public final EditText etDashboardMiles;
    public final EditText etVin;
    public final LinearLayout layoutItems;
    public final TextView txtCarDisplacemen;
    public final TextView txtCarPlate;

    /**
     * The view parameters come in alphabetical order of field name, so a subclass must pass its
     * views in this order; _localFieldCount is handed on to ViewDataBinding unchanged.
     */
    protected SixVehicleAddLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnAddCar
        , TextView carDisplacemenEnter
        , EditText etCarPalte
        , EditText etDashboardMiles
        , EditText etVin
        , LinearLayout layoutItems
        , TextView txtCarDisplacemen
        , TextView txtCarPlate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddCar = btnAddCar;
        this.carDisplacemenEnter = carDisplacemenEnter;
        this.etCarPalte = etCarPalte;
        this.etDashboardMiles = etDashboardMiles;
        this.etVin = etVin;
        this.layoutItems = layoutItems;
        this.txtCarDisplacemen = txtCarDisplacemen;
        this.txtCarPlate = txtCarPlate;
    }
    /**
     * When attachToRoot is true the inflated layout is added to root; when it is false, root only
     * supplies layout parameters.
     */
    public static SixVehicleAddLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleAddLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixVehicleAddLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_add_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * hierarchy itself.
     */
    public static SixVehicleAddLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleAddLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixVehicleAddLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_add_layout, null, false, component);
    }
    public static SixVehicleAddLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleAddLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_add_layout.
        return (SixVehicleAddLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_add_layout);
    }
}
