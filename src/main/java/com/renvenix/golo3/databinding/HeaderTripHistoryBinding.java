/*
 * Exposes seven TextView fields for the trip history header layout, plus static methods to inflate
 * it or bind an existing view. All paths resolve to R.layout.header_trip_history. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(). A concrete subclass
 * sets the final fields once through the protected constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class HeaderTripHistoryBinding extends ViewDataBinding {
  /**
   * Typed as TextView like every other field here, so a subclass must cast its slot to TextView.
   */
  public final TextView rlMonthAccount;

  public final TextView txtCarPlateNum;

  public final TextView txtMileageCount;

  public final TextView txtSelectTime;

  public final TextView txtTotalDuration;

  public final TextView txtTotalFuel;

  public final TextView txtTripCount;

  /**
   * All seven parameters are TextView and follow field-name order. A subclass that swapped two
   * would compile and cast fine, yet bind the wrong views.
   */
  protected HeaderTripHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rlMonthAccount, TextView txtCarPlateNum, TextView txtMileageCount,
      TextView txtSelectTime, TextView txtTotalDuration, TextView txtTotalFuel,
      TextView txtTripCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlMonthAccount = rlMonthAccount;
    this.txtCarPlateNum = txtCarPlateNum;
    this.txtMileageCount = txtMileageCount;
    this.txtSelectTime = txtSelectTime;
    this.txtTotalDuration = txtTotalDuration;
    this.txtTotalFuel = txtTotalFuel;
    this.txtTripCount = txtTripCount;
  }

  /**
   * Delegates with the default component; with attachToRoot false, root only provides layout
   * parameters.
   */
  public static HeaderTripHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<HeaderTripHistoryBinding>inflateInternal(inflater, R.layout.header_trip_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not yet in any hierarchy.
   */
  public static HeaderTripHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripHistoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<HeaderTripHistoryBinding>inflateInternal(inflater, R.layout.header_trip_history, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, using the default component.
   */
  public static HeaderTripHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripHistoryBinding bind(View view, Object component) {
    return (HeaderTripHistoryBinding)bind(component, view, R.layout.header_trip_history);
  }
}
