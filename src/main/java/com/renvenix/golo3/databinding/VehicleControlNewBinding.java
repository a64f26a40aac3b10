/*
 * Gives typed access to the views of the vehicle_control_new layout: each public field holds one
 * view, and the static inflate and bind methods produce a binding of this type.
 * ViewDataBinding.inflateInternal or bind builds the concrete subclass, which finds the views and
 * passes them to the protected constructor. The overloads without a component use
 * DataBindingUtil's default component, so callers normally use inflate(LayoutInflater, ViewGroup,
 * boolean), inflate(LayoutInflater) or bind(View).
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the views with an id of the vehicle_control_new layout.
 */
public abstract class VehicleControlNewBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned, so each field keeps the view found when
     * the binding was made.
     */
    public final TextView emptyView;
    public final ImageView gifImg;
    public final LinearLayout layoutProbation;
    public final ListView listView;
    public final LinearLayout middle;
    public final TextView txtProbation;
    public final TextView txtProbationDay;
    public final TextView txtProbationHint;
    public final TextView vehicleButton1;
    public final TextView vehicleButton2;
    public final TextView vehicleButton3;
    public final ImageView vehicleCarDoor;
    public final ImageView vehicleCarLight;
    public final ImageView vehicleCarOpen;
    public final ImageView vehicleCarWindow;
    public final ImageView vehicleFindCar;
    public final ImageView vehicleMingdi;
    public final ImageView vehicleShuangsan;
    public final ImageView vehicleTopWindow;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged as the number of observed local fields;
     * the subclass passes the views in the declared field order, so adding or reordering a field
     * means changing this list and the subclass call together.
     */
    protected VehicleControlNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyView
        , ImageView gifImg
        , LinearLayout layoutProbation
        , ListView listView
        , LinearLayout middle
        , TextView txtProbation
        , TextView txtProbationDay
        , TextView txtProbationHint
        , TextView vehicleButton1
        , TextView vehicleButton2
        , TextView vehicleButton3
        , ImageView vehicleCarDoor
        , ImageView vehicleCarLight
        , ImageView vehicleCarOpen
        , ImageView vehicleCarWindow
        , ImageView vehicleFindCar
        , ImageView vehicleMingdi
        , ImageView vehicleShuangsan
        , ImageView vehicleTopWindow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.gifImg = gifImg;
        this.layoutProbation = layoutProbation;
        this.listView = listView;
        this.middle = middle;
        this.txtProbation = txtProbation;
        this.txtProbationDay = txtProbationDay;
        this.txtProbationHint = txtProbationHint;
        this.vehicleButton1 = vehicleButton1;
        this.vehicleButton2 = vehicleButton2;
        this.vehicleButton3 = vehicleButton3;
        this.vehicleCarDoor = vehicleCarDoor;
        this.vehicleCarLight = vehicleCarLight;
        this.vehicleCarOpen = vehicleCarOpen;
        this.vehicleCarWindow = vehicleCarWindow;
        this.vehicleFindCar = vehicleFindCar;
        this.vehicleMingdi = vehicleMingdi;
        this.vehicleShuangsan = vehicleShuangsan;
        this.vehicleTopWindow = vehicleTopWindow;
    }
    /**
     * Inflates with the default binding component; root and attachToRoot behave as in
     * LayoutInflater.inflate, so with attachToRoot false the root only supplies layout parameters.
     */
    public static VehicleControlNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VehicleControlNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<VehicleControlNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.vehicle_control_new, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the layout root's XML layout parameters are not applied at inflation.
     */
    public static VehicleControlNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VehicleControlNewBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<VehicleControlNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.vehicle_control_new, null, false, component);
    }
    /**
     * For a view already inflated from vehicle_control_new, using the default component.
     */
    public static VehicleControlNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through ViewDataBinding.bind with this layout id; the cast assumes that call yields a
     * binding made for this layout.
     */
    @Deprecated
    public static VehicleControlNewBinding bind(View view, Object component) {
        // The view must be the root of vehicle_control_new.
        return (VehicleControlNewBinding)bind(component, view, com.renvenix.golo3.R.layout.vehicle_control_new);
    }
}
