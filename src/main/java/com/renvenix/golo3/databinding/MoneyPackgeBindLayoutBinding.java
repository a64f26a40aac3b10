/*
 * Exposes three text views of the money_packge_bind_layout layout through final fields, each fixed
 * by the constructor. All static factories delegate to ViewDataBinding with this layout id:
 * inflate creates the view tree, and bind wraps a root already inflated from it. Overloads without
 * a component argument pass DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MoneyPackgeBindLayoutBinding extends ViewDataBinding {

    public final TextView currentIntegral;

    public final TextView openWallet;

    public final TextView unBind;

  /**
   * All three view parameters are TextView, so only their position maps each one to
   * currentIntegral, openWallet or unBind.
   */
  protected MoneyPackgeBindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView currentIntegral, TextView openWallet, TextView unBind
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentIntegral = currentIntegral;
    this.openWallet = openWallet;
    this.unBind = unBind;
  }

  public static MoneyPackgeBindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoneyPackgeBindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<MoneyPackgeBindLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.money_packge_bind_layout, root, attachToRoot, component);
  }

  public static MoneyPackgeBindLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload inflates with a null parent and attachToRoot false, so the caller
   * must place the returned root view itself.
   */
  @Deprecated
  public static MoneyPackgeBindLayoutBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<MoneyPackgeBindLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.money_packge_bind_layout, null, false, component);
  }

  public static MoneyPackgeBindLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoneyPackgeBindLayoutBinding bind(View view, Object component) {
    return (MoneyPackgeBindLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.money_packge_bind_layout);
  }
}
