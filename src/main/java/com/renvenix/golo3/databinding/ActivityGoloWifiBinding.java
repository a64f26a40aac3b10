/*
 * Binds the two ClearEditText fields and two text views of the activity_golo_wifi layout to final
 * fields that the constructor sets once. Callers obtain an instance only through the static
 * factories. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap an existing root. Each factory without a component argument substitutes
 * DataBindingUtil's default component before delegating.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.view.ClearEditText;

public abstract class ActivityGoloWifiBinding extends ViewDataBinding {

    public final ClearEditText etWifiName;

    public final ClearEditText etWifiPwd;

    public final TextView txtSet;

    public final TextView txtSn;

  /**
   * Parameter order after _localFieldCount must match the field order; a swap of the two
   * ClearEditText arguments would still compile but exchange the fields.
   */
  protected ActivityGoloWifiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText etWifiName, ClearEditText etWifiPwd, TextView txtSet, TextView txtSn
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etWifiName = etWifiName;
    this.etWifiPwd = etWifiPwd;
    this.txtSet = txtSet;
    this.txtSn = txtSn;
  }

  public static ActivityGoloWifiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoloWifiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityGoloWifiBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_golo_wifi, root, attachToRoot, component);
  }

  public static ActivityGoloWifiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoloWifiBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityGoloWifiBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_golo_wifi, null, false, component);
  }

  /**
   * The view passed in is expected to be the root of an inflated activity_golo_wifi layout. The
   * result of ViewDataBinding's bind is cast to this type.
   */
  public static ActivityGoloWifiBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoloWifiBinding bind(View view, Object component) {
    return (ActivityGoloWifiBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_golo_wifi);
  }
}
