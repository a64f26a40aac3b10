/*
 * Holds typed references to the fourteen views of the six_registe registration layout. These
 * include phone, nickname, password and confirmation fields, a head image, and register, back and
 * terms text views. The layout declares no binding variables, so the class only provides view
 * lookup. A subclass passes the resolved views to the constructor, and the static inflate and bind
 * helpers create or attach an instance for the layout.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;

public abstract class SixRegisteBinding extends ViewDataBinding {

    public final TextView back;
    public final ImageView head;
    public final RelativeLayout nickNameLayout;
    public final ClearEditText nickname;
    public final TextView nicknameTip;
    public final ClearEditText phone;
    public final RelativeLayout phoneLayout;
    public final ClearEditText psw;
    public final RelativeLayout pswConfigLayout;
    public final ClearEditText pswConfirm;
    public final RelativeLayout pswLayout;
    public final TextView register;
    public final TextView terms;
    public final TextView tishi;
    /**
     * Arguments follow the parameter list, not the layout order. The implementation passes
     * bindings[6] as head and bindings[8] as phone, for example, so both sides must keep the same
     * order.
     */
    protected SixRegisteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView back, ImageView head, RelativeLayout nickNameLayout
        , ClearEditText nickname, TextView nicknameTip, ClearEditText phone
        , RelativeLayout phoneLayout, ClearEditText psw, RelativeLayout pswConfigLayout
        , ClearEditText pswConfirm, RelativeLayout pswLayout, TextView register
        , TextView terms, TextView tishi) {
        // _localFieldCount goes straight to ViewDataBinding; the implementation passes 0 because
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.head = head;
        this.nickNameLayout = nickNameLayout;
        this.nickname = nickname;
        this.nicknameTip = nicknameTip;
        this.phone = phone;
        this.phoneLayout = phoneLayout;
        this.psw = psw;
        this.pswConfigLayout = pswConfigLayout;
        this.pswConfirm = pswConfirm;
        this.pswLayout = pswLayout;
        this.register = register;
        this.terms = terms;
        this.tishi = tishi;
    }
    public static SixRegisteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
        // the versions that take a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passing root with attachToRoot false gives the new view root's layout parameters without
        // adding it to root.
        return (SixRegisteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_registe, root, attachToRoot, bindingComponent);
    }
    public static SixRegisteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the inflated view is left unattached.
        return (SixRegisteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_registe, null, false, bindingComponent);
    }
    public static SixRegisteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteBinding bind(View view, Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating one; the result is cast to
        // this type.
        return (SixRegisteBinding)bind(bindingComponent, view, R.layout.six_registe);
    }
}
