/*
 * Connects the welcome layout to code through two fields, an ImageView named advert and a TextView
 * named skip. The four inflate overloads and two bind overloads all resolve to the welcome layout
 * resource, with the shorter forms filling in the default binding component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advert;

  @NonNull
  public final TextView skip;

  protected SixWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advert, TextView skip) {
    // Stores the component and the root in the base class. advert and skip are assigned afterwards
    // and, being final, cannot be swapped later.
    super(_bindingComponent, _root, _localFieldCount);
    this.advert = advert;
    this.skip = skip;
  }

  @NonNull
  public static SixWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SixWelcomeBinding>inflateInternal(inflater, R.layout.six_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static SixWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached welcome view: this delegates to the two-argument form, which inflates
    // with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SixWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SixWelcomeBinding>inflateInternal(inflater, R.layout.six_welcome, null, false, component);
  }

  public static SixWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SixWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Pass a view built from the welcome layout. The base call returns the general binding type,
    // which is cast here to SixWelcomeBinding.
    return (SixWelcomeBinding)bind(component, view, R.layout.six_welcome);
  }
}
