/*
 * Abstract binding for the aamsg_friend_detail layout that holds final references to five of its
 * views. Its static inflate and bind factories create instances through ViewDataBinding using
 * R.layout.aamsg_friend_detail, and a concrete subclass supplies the views through the protected
 * constructor.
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

import com.renvenix.golo3.R;

public abstract class AamsgFriendDetailBinding extends ViewDataBinding {
  public final TextView friendDetailSendMessage;

  public final ImageView head;

  public final LinearLayout itemLayout;

  public final TextView nickName;

  public final TextView signature;

  /**
   * Receives views the subclass has already found, in alphabetical order of field name.
   */
  protected AamsgFriendDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView friendDetailSendMessage, ImageView head, LinearLayout itemLayout,
      TextView nickName, TextView signature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendDetailSendMessage = friendDetailSendMessage;
    this.head = head;
    this.itemLayout = itemLayout;
    this.nickName = nickName;
    this.signature = signature;
  }

  public static AamsgFriendDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AamsgFriendDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns its binding, and attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<AamsgFriendDetailBinding>inflateInternal(inflater, R.layout.aamsg_friend_detail, root, attachToRoot, component);
  }

  public static AamsgFriendDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AamsgFriendDetailBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view comes back unattached.
    return ViewDataBinding.<AamsgFriendDetailBinding>inflateInternal(inflater, R.layout.aamsg_friend_detail, null, false, component);
  }

  public static AamsgFriendDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AamsgFriendDetailBinding bind(View view, Object component) {
    // Binds to a view that was already inflated from this layout, casting the result to this type.
    return (AamsgFriendDetailBinding)bind(component, view, R.layout.aamsg_friend_detail);
  }
}
