/*
 * Gives typed access to a four-image block: four GrayImageView slots, image0 to image3, and the
 * RelativeLayout named imagesFour. Both the inflate and bind paths resolve to the four-images
 * layout resource. The first builds a fresh view tree and the second attaches to one already
 * inflated. Shortcut overloads forward to deprecated ones that take an explicit binding component,
 * supplying the library's default.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.velneria.view.GrayImageView;

public abstract class SixVehicleConsultationItemFourImagesBinding extends ViewDataBinding {
  @NonNull
  public final GrayImageView image0;

  @NonNull
  public final GrayImageView image1;

  @NonNull
  public final GrayImageView image2;

  @NonNull
  public final GrayImageView image3;

  @NonNull
  public final RelativeLayout imagesFour;

  protected SixVehicleConsultationItemFourImagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GrayImageView image0, GrayImageView image1, GrayImageView image2,
      GrayImageView image3, RelativeLayout imagesFour) {
    // The superclass keeps the component, the root view and the local field count. The five view
    // references are stored after it returns and stay fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imagesFour = imagesFour;
  }

  @NonNull
  public static SixVehicleConsultationItemFourImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationItemFourImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SixVehicleConsultationItemFourImagesBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_item_four_images, root, attachToRoot, component);
  }

  @NonNull
  public static SixVehicleConsultationItemFourImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationItemFourImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // decides where it goes.
    return ViewDataBinding.<SixVehicleConsultationItemFourImagesBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_item_four_images, null, false, component);
  }

  public static SixVehicleConsultationItemFourImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixVehicleConsultationItemFourImagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of a tree built from the four-images layout. The base method
    // returns a general ViewDataBinding, which is cast down to this type.
    return (SixVehicleConsultationItemFourImagesBinding)bind(component, view, R.layout.six_vehicle_consultation_item_four_images);
  }
}
