/*
 * Keeps four text views of the basic_detection layout in final fields that the constructor sets
 * once. The static factories are the only way callers obtain an instance. inflate routes through
 * ViewDataBinding.inflateInternal with basic_detection, and bind wraps a root inflated from that
 * layout. The component-free overloads supply DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BasicDetectionBinding extends ViewDataBinding {

    public final TextView checkLastReport;

    public final TextView diag;

    public final TextView tishi;

    public final TextView title;

  /**
   * All four view parameters are TextView, so the compiler cannot catch a swapped argument; only
   * the position maps each view to its field.
   */
  protected BasicDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView checkLastReport, TextView diag, TextView tishi, TextView title
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkLastReport = checkLastReport;
    this.diag = diag;
    this.tishi = tishi;
    this.title = title;
  }

  public static BasicDetectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicDetectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BasicDetectionBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.basic_detection, root, attachToRoot, component);
  }

  /**
   * Traced through, this becomes inflateInternal(inflater, basic_detection, null, false, default
   * component), leaving the root detached.
   */
  public static BasicDetectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicDetectionBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<BasicDetectionBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.basic_detection, null, false, component);
  }

  public static BasicDetectionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicDetectionBinding bind(View view, Object component) {
    return (BasicDetectionBinding)bind(component, view, com.renvenix.golo3.R.layout.basic_detection);
  }
}
