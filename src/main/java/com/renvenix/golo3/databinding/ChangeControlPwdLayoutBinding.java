/*
 * Declares typed handles to the change-password layout's views, plus static methods that inflate
 * that layout or attach to an existing one. Every inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.change_control_pwd_layout. The object returned is the
 * concrete subclass, which fills these final fields once through the protected constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class ChangeControlPwdLayoutBinding extends ViewDataBinding {
  public final LinearLayout itemLayout;

  public final EditText newPwd;

  public final EditText oldPwd;

  public final Button submit;

  public final EditText surePwd;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  /**
   * Arguments follow field-name order: itemLayout, newPwd, oldPwd, submit, surePwd, then text1 to
   * text3. Three slots are EditText, so a subclass that swapped oldPwd and newPwd would still
   * compile and cast without error.
   */
  protected ChangeControlPwdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout, EditText newPwd, EditText oldPwd, Button submit, EditText surePwd,
      TextView text1, TextView text2, TextView text3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.newPwd = newPwd;
    this.oldPwd = oldPwd;
    this.submit = submit;
    this.surePwd = surePwd;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  /**
   * Supplies DataBindingUtil's default component. With attachToRoot false, root only provides
   * layout parameters and the new views stay unattached.
   */
  public static ChangeControlPwdLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeControlPwdLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ChangeControlPwdLayoutBinding>inflateInternal(inflater, R.layout.change_control_pwd_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned hierarchy has no parent
   * until the caller adds it.
   */
  public static ChangeControlPwdLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeControlPwdLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ChangeControlPwdLayoutBinding>inflateInternal(inflater, R.layout.change_control_pwd_layout, null, false, component);
  }

  /**
   * Attaches to a view of this layout that is already inflated instead of creating new views,
   * again with the default component.
   */
  public static ChangeControlPwdLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeControlPwdLayoutBinding bind(View view, Object component) {
    return (ChangeControlPwdLayoutBinding)bind(component, view, R.layout.change_control_pwd_layout);
  }
}
