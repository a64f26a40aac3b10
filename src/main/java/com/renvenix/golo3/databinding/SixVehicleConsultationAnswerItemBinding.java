/*
 * Holds direct references to the three text views of the answer-item layout, and creates or
 * attaches that layout through the data binding library. Each static inflate overload funnels into
 * inflateInternal with the same layout resource, differing only in how the parent and the binding
 * component are handled. The bind overloads instead wrap a view that already exists. The
 * constructor is protected, so callers obtain instances from these factories.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixVehicleConsultationAnswerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerTheme;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentCount;

  protected SixVehicleConsultationAnswerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView answerTheme, TextView comment, TextView commentCount) {
    // The base constructor records the binding component, the root view and the count of
    // observable local fields. The view fields below are assigned once and cannot change
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTheme = answerTheme;
    this.comment = comment;
    this.commentCount = commentCount;
  }

  @NonNull
  public static SixVehicleConsultationAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component DataBindingUtil currently holds as its default, which may be null,
    // so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SixVehicleConsultationAnswerItemBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_answer_item, root, attachToRoot, component);
  }

  @NonNull
  public static SixVehicleConsultationAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixVehicleConsultationAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SixVehicleConsultationAnswerItemBinding>inflateInternal(inflater, R.layout.six_vehicle_consultation_answer_item, null, false, component);
  }

  public static SixVehicleConsultationAnswerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixVehicleConsultationAnswerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SixVehicleConsultationAnswerItemBinding)bind(component, view, R.layout.six_vehicle_consultation_answer_item);
  }
}
