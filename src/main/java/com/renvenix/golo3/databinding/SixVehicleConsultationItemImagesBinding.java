/*
 * Gives typed access to the nine image views of the nine-image layout and provides the ways to
 * obtain a binding for it. Each inflate and bind overload ends in the library's inflateInternal or
 * bind with this layout's resource id. The short forms only add the default binding component
 * before forwarding. The subclass fills the nine fields from the mapped views.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.view.GrayImageView;

/**
 * Holds the views with an id of the six_vehicle_consultation_item_images layout.
 */
public abstract class SixVehicleConsultationItemImagesBinding extends ViewDataBinding {
    /**
     * image0 to image8 are set once at construction and never reassigned, so callers read these
     * fields instead of calling findViewById.
     */
    public final GrayImageView image0;
    public final GrayImageView image1;
    public final GrayImageView image2;
    public final GrayImageView image3;
    public final GrayImageView image4;
    public final GrayImageView image5;
    public final GrayImageView image6;
    public final GrayImageView image7;
    public final GrayImageView image8;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the shown subclass
     * passes 0.
     */
    protected SixVehicleConsultationItemImagesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GrayImageView image0
        , GrayImageView image1
        , GrayImageView image2
        , GrayImageView image3
        , GrayImageView image4
        , GrayImageView image5
        , GrayImageView image6
        , GrayImageView image7
        , GrayImageView image8
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image0 = image0;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
    }
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is whatever was last set through
        // DataBindingUtil.setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot work as in LayoutInflater.inflate: when attachToRoot is false,
        // root only supplies layout params and the new root is not added to it.
        return ViewDataBinding.<SixVehicleConsultationItemImagesBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images, root, attachToRoot, component);
    }
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false means the inflated root gets no layout params from
        // a parent.
        return ViewDataBinding.<SixVehicleConsultationItemImagesBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images, null, false, component);
    }
    public static SixVehicleConsultationItemImagesBinding bind(View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells the library which binding class to build for the view, and the cast
     * narrows the result to this type.
     */
    @Deprecated
    public static SixVehicleConsultationItemImagesBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_consultation_item_images.
        return (SixVehicleConsultationItemImagesBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images);
    }
}
