/*
 * Gives direct access to two text views, a LinearLayout and an ImageView of the
 * activity_golosix_shopinfo layout through final fields fixed at construction. Each static factory
 * ends in ViewDataBinding, which inflates that layout id or binds an existing root view of it. The
 * plain overloads fill in DataBindingUtil's default component, while the deprecated ones take the
 * component from the caller.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityGolosixShopinfoBinding extends ViewDataBinding {

    public final TextView endBand;

    public final LinearLayout items;

    public final ImageView ivShopThumb;

    public final TextView sendMessage;

  /**
   * The super call must come first. The four view references are then stored in constructor order
   * and cannot be reassigned afterwards.
   */
  protected ActivityGolosixShopinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView endBand, LinearLayout items, ImageView ivShopThumb, TextView sendMessage
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endBand = endBand;
    this.items = items;
    this.ivShopThumb = ivShopThumb;
    this.sendMessage = sendMessage;
  }

  public static ActivityGolosixShopinfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component straight to inflateInternal. The three-argument overload uses
   * this path with the default component.
   */
  @Deprecated
  public static ActivityGolosixShopinfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityGolosixShopinfoBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_golosix_shopinfo, root, attachToRoot, component);
  }

  public static ActivityGolosixShopinfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGolosixShopinfoBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityGolosixShopinfoBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.activity_golosix_shopinfo, null, false, component);
  }

  public static ActivityGolosixShopinfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGolosixShopinfoBinding bind(View view, Object component) {
    return (ActivityGolosixShopinfoBinding)bind(component, view, com.renvenix.golo3.R.layout.activity_golosix_shopinfo);
  }
}
