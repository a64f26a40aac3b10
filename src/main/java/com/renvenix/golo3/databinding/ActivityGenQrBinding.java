/*
 * Exposes the button and three text views of the activity_gen_qr layout through final fields,
 * filled once by the constructor. The static inflate and bind overloads all end in
 * ViewDataBinding, either inflating activity_gen_qr or attaching to a root that was inflated from
 * it. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public abstract class ActivityGenQrBinding extends ViewDataBinding {

    public final Button bnGennow;

    public final TextView tvTip1;

    public final TextView tvTip23;

    public final TextView tvTip4;

  protected ActivityGenQrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bnGennow, TextView tvTip1, TextView tvTip23, TextView tvTip4
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnGennow = bnGennow;
    this.tvTip1 = tvTip1;
    this.tvTip23 = tvTip23;
    this.tvTip4 = tvTip4;
  }

  /**
   * When attachToRoot is true, the inflated layout becomes a child of root. When it is false, root
   * only supplies layout parameters and the caller must add the returned root view itself.
   */
  public static ActivityGenQrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenQrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityGenQrBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_gen_qr, root, attachToRoot, component);
  }

  /**
   * Traced through, inflate(inflater) becomes inflateInternal(inflater, activity_gen_qr, null,
   * false, default component), so no parent layout parameters are applied to the new root.
   */
  public static ActivityGenQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenQrBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityGenQrBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_gen_qr, null, false, component);
  }

  public static ActivityGenQrBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenQrBinding bind(View view, Object component) {
    return (ActivityGenQrBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_gen_qr);
  }
}
