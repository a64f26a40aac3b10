/*
 * Exposes nine TextView fields for the trip account header layout, plus static methods to inflate
 * it or bind an existing view. Every path resolves to R.layout.header_trip_account. Overloads
 * without a component argument fill it from DataBindingUtil.getDefaultComponent(). The fields are
 * final and set once by the protected constructor, which the concrete subclass calls.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class HeaderTripAccountBinding extends ViewDataBinding {
  public final TextView txtCarPlateNum;

  public final TextView txtSelectTime;

  public final TextView txtTripBlxw;

  public final TextView txtTripGraphs;

  public final TextView txtTripPjsd;

  public final TextView txtTripPjyh;

  public final TextView txtTripRange;

  public final TextView txtTripXslc;

  public final TextView txtTripXssc;

  /**
   * All nine parameters are TextView and follow field-name order. A subclass that passed two of
   * them in the wrong positions would compile and cast without error, leaving the fields pointing
   * at the wrong views.
   */
  protected HeaderTripAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtCarPlateNum, TextView txtSelectTime, TextView txtTripBlxw, TextView txtTripGraphs,
      TextView txtTripPjsd, TextView txtTripPjyh, TextView txtTripRange, TextView txtTripXslc,
      TextView txtTripXssc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCarPlateNum = txtCarPlateNum;
    this.txtSelectTime = txtSelectTime;
    this.txtTripBlxw = txtTripBlxw;
    this.txtTripGraphs = txtTripGraphs;
    this.txtTripPjsd = txtTripPjsd;
    this.txtTripPjyh = txtTripPjyh;
    this.txtTripRange = txtTripRange;
    this.txtTripXslc = txtTripXslc;
    this.txtTripXssc = txtTripXssc;
  }

  /**
   * Uses the default component; with attachToRoot false, root only provides layout parameters.
   */
  public static HeaderTripAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<HeaderTripAccountBinding>inflateInternal(inflater, R.layout.header_trip_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the root view.
   */
  public static HeaderTripAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripAccountBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<HeaderTripAccountBinding>inflateInternal(inflater, R.layout.header_trip_account, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one.
   */
  public static HeaderTripAccountBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripAccountBinding bind(View view, Object component) {
    return (HeaderTripAccountBinding)bind(component, view, R.layout.header_trip_account);
  }
}
