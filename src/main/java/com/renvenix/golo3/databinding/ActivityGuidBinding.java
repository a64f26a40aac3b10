/*
 * Wraps the activity_guid layout, keeping its TextView, ViewPagerFixed and LinearLayout in final
 * fields. Callers build an instance only through the static factories. inflate creates the layout
 * through ViewDataBinding.inflateInternal, and bind attaches to a root already inflated from
 * activity_guid. Overloads lacking a component argument pass DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.view.ViewPagerFixed;

public abstract class ActivityGuidBinding extends ViewDataBinding {

    public final TextView enter;

    public final ViewPagerFixed guidePages;

    public final LinearLayout viewGroup;

  /**
   * This constructor takes three views, one fewer than most siblings here. The super call records
   * the component, root and local field count before the fields are assigned.
   */
  protected ActivityGuidBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView enter, ViewPagerFixed guidePages, LinearLayout viewGroup
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enter = enter;
    this.guidePages = guidePages;
    this.viewGroup = viewGroup;
  }

  public static ActivityGuidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityGuidBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_guid, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and false for attaching, so the returned root stays detached and carries no
   * parent layout parameters.
   */
  public static ActivityGuidBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuidBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityGuidBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_guid, null, false, component);
  }

  public static ActivityGuidBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuidBinding bind(View view, Object component) {
    return (ActivityGuidBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_guid);
  }
}
