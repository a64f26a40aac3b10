/*
 * Wraps the im_software_setting layout, holding its LinearLayout and TextView in final fields set
 * once by the constructor. Callers create instances only through the static factories. inflate
 * builds the layout with ViewDataBinding.inflateInternal, while bind wraps an existing root view.
 * The overloads lacking a component argument use DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImSoftwareSettingBinding extends ViewDataBinding {

    public final LinearLayout itemLayout;

    public final TextView logoutButton;

  protected ImSoftwareSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout, TextView logoutButton
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.logoutButton = logoutButton;
  }

  /**
   * With attachToRoot true, the inflated layout is added under root; with false, root only
   * provides layout parameters.
   */
  public static ImSoftwareSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImSoftwareSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ImSoftwareSettingBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_software_setting, root, attachToRoot, component);
  }

  public static ImSoftwareSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImSoftwareSettingBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ImSoftwareSettingBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_software_setting, null, false, component);
  }

  public static ImSoftwareSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in should be the root of an im_software_setting inflation. ViewDataBinding's
   * bind is called with that layout id, and the result is cast to this type.
   */
  @Deprecated
  public static ImSoftwareSettingBinding bind(View view, Object component) {
    return (ImSoftwareSettingBinding)bind(component, view, com.renvenix.golo3.R.layout.im_software_setting);
  }
}
