/*
 * Wraps the detail-header layout, exposing its linear layout of base information and its
 * comment-count text view as final fields set once in the constructor. Inflating goes through
 * inflateInternal with the header layout id, and binding reuses a view tree already built from
 * that layout. The overloads without a component argument forward to the deprecated ones, using
 * DataBindingUtil's default component.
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

public abstract class SixVehicleConsultationDetailHeadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseInfo;

  @NonNull
  public final TextView commentCount;

  protected SixVehicleConsultationDetailHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout baseInfo, TextView commentCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseInfo = baseInfo;
    this.commentCount = commentCount;
  }

  @NonNull
  public static SixVehicleConsultationDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated header is added to root. With
    // attachToRoot false, root only supplies layout parameters for the new view.
    return ViewDataBinding.<SixVehicleConsultationDetailHeadBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_detail_head, root, attachToRoot, component);
  }

  @NonNull
  public static SixVehicleConsultationDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater generates no layout parameters from the layout_ attributes on
    // the header's root element. Callers that add the view later must therefore set its layout
    // parameters themselves.
    return ViewDataBinding.<SixVehicleConsultationDetailHeadBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_detail_head, null, false, component);
  }

  public static SixVehicleConsultationDetailHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixVehicleConsultationDetailHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SixVehicleConsultationDetailHeadBinding)bind(component, view, R.layout.six_vehicle_consultation_detail_head);
  }
}
