/*
 * Exposes the Wi-Fi settings layout through an itemLayout container and two text views,
 * settingWifiNameAndPassword and resetWifiNameAndPassword. Instances come from inflate, which
 * builds the layout through inflateInternal, or from bind, which wraps an existing view of that
 * layout. The overloads lacking a component argument supply DataBindingUtil's default before
 * forwarding.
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

public abstract class SixWifiSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView resetWifiNameAndPassword;

  @NonNull
  public final TextView settingWifiNameAndPassword;

  protected SixWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout, TextView resetWifiNameAndPassword,
      TextView settingWifiNameAndPassword) {
    // Forwards the component, root and local field count to the base class unchanged, before the
    // three view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.resetWifiNameAndPassword = resetWifiNameAndPassword;
    this.settingWifiNameAndPassword = settingWifiNameAndPassword;
  }

  @NonNull
  public static SixWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When it is not, it supplies layout parameters, and attachToRoot decides
    // whether the new view is also added to it.
    return ViewDataBinding.<SixWifiSettingBinding>inflateInternal(inflater, R.layout.six_wifi_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SixWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SixWifiSettingBinding>inflateInternal(inflater, R.layout.six_wifi_setting, null, false, component);
  }

  public static SixWifiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixWifiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from the Wi-Fi settings layout. The general binding that the base
    // method returns is cast to this type.
    return (SixWifiSettingBinding)bind(component, view, R.layout.six_wifi_setting);
  }
}
