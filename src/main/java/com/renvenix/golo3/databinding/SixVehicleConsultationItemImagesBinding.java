package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds no views with an id of the six_vehicle_consultation_item_images layout.
 */
public abstract class SixVehicleConsultationItemImagesBinding extends ViewDataBinding {

    protected SixVehicleConsultationItemImagesBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixVehicleConsultationItemImagesBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images, root, attachToRoot, component);
    }
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixVehicleConsultationItemImagesBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images, null, false, component);
    }
    public static SixVehicleConsultationItemImagesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_consultation_item_images.
        return (SixVehicleConsultationItemImagesBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images);
    }
}
