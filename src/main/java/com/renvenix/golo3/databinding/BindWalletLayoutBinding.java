/*
 * Binds the bind_wallet_layout layout, exposing one TextView and one EditText as final fields
 * assigned in the constructor. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind overloads attach to an already inflated root of it.
 * Each overload without a component argument passes DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public abstract class BindWalletLayoutBinding extends ViewDataBinding {

    public final TextView bindBtn;

    public final EditText textKey;

  /**
   * Only two views are stored here. The super call must precede both assignments.
   */
  protected BindWalletLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bindBtn, EditText textKey
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindBtn = bindBtn;
    this.textKey = textKey;
  }

  public static BindWalletLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindWalletLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BindWalletLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.bind_wallet_layout, root, attachToRoot, component);
  }

  public static BindWalletLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindWalletLayoutBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<BindWalletLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.bind_wallet_layout, null, false, component);
  }

  public static BindWalletLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated bind takes the component from the caller. The cast assumes ViewDataBinding
   * returns a binding for bind_wallet_layout.
   */
  @Deprecated
  public static BindWalletLayoutBinding bind(View view, Object component) {
    return (BindWalletLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.bind_wallet_layout);
  }
}
