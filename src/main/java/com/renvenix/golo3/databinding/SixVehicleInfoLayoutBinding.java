/*
 * Binds the vehicle-info layout, exposing its items container and the two text views named
 * txtDefaultCar and txtDeleteCar as public final fields. Callers either inflate the layout anew,
 * with or without a parent, or bind a view already inflated from it. Every path ends in
 * inflateInternal or the base bind with the same layout id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixVehicleInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout items;

  @NonNull
  public final TextView txtDefaultCar;

  @NonNull
  public final TextView txtDeleteCar;

  protected SixVehicleInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout items, TextView txtDefaultCar, TextView txtDeleteCar) {
    // Must run before the field assignments, as Java requires the superclass constructor to come
    // first. It ties the root view and the component to this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.items = items;
    this.txtDefaultCar = txtDefaultCar;
    this.txtDeleteCar = txtDeleteCar;
  }

  @NonNull
  public static SixVehicleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form: the default component is looked up from DataBindingUtil on each call, not
    // cached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SixVehicleInfoLayoutBinding>inflateInternal(inflater, R.layout.six_vehicle_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SixVehicleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SixVehicleInfoLayoutBinding>inflateInternal(inflater, R.layout.six_vehicle_info_layout, null, false, component);
  }

  public static SixVehicleInfoLayoutBinding bind(@NonNull View view) {
    // Same forwarding for binding an existing view: the default component is fetched and handed to
    // the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixVehicleInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SixVehicleInfoLayoutBinding)bind(component, view, R.layout.six_vehicle_info_layout);
  }
}
