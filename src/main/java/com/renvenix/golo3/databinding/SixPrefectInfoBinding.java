/*
 * Holds typed references to the views of the six_prefect_info layout: nickname, password and
 * confirmation fields, a head image, and their surrounding layouts. It also holds the
 * PrefectInfoHanlder variable that the layout binds. A subclass receives the resolved views in the
 * constructor and implements the setter. The static inflate and bind helpers create or attach an
 * instance for this layout, using the default binding component unless one is passed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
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
import com.velneria.activity.login.PrefectInfoHanlder;

public abstract class SixPrefectInfoBinding extends ViewDataBinding {

    /**
     * Kept here so that getPrefectInfoHanlder can read it; it stays null until the setter runs.
     */
    @Bindable
    protected PrefectInfoHanlder mPrefectInfoHanlder;
    public final View bottomLine;
    public final TextView complete;
    public final ImageView head;
    public final RelativeLayout nickNameLayout;
    public final ClearEditText nickname;
    public final TextView nicknameTip;
    public final RelativeLayout pswConfigLayout;
    public final ClearEditText pswConfirm;
    public final RelativeLayout pswLayout;
    public final ClearEditText pwd;
    public final TextView tishi;
    /**
     * _localFieldCount is passed straight to ViewDataBinding and sizes its table of observed
     * fields. The views are stored as given.
     */
    protected SixPrefectInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomLine, TextView complete, ImageView head, RelativeLayout nickNameLayout
        , ClearEditText nickname, TextView nicknameTip, RelativeLayout pswConfigLayout
        , ClearEditText pswConfirm, RelativeLayout pswLayout, ClearEditText pwd
        , TextView tishi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.complete = complete;
        this.head = head;
        this.nickNameLayout = nickNameLayout;
        this.nickname = nickname;
        this.nicknameTip = nicknameTip;
        this.pswConfigLayout = pswConfigLayout;
        this.pswConfirm = pswConfirm;
        this.pswLayout = pswLayout;
        this.pwd = pwd;
        this.tishi = tishi;
    }
    /**
     * Implementations store the handler, raise a dirty bit and request a rebind so the head
     * image's listener picks it up.
     */
    public abstract void setPrefectInfoHanlder(PrefectInfoHanlder PrefectInfoHanlder);
    public PrefectInfoHanlder getPrefectInfoHanlder() {
        return mPrefectInfoHanlder;
    }
    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component delegates to the matching overload, passing
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return (SixPrefectInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_prefect_info, root, attachToRoot, bindingComponent);
    }
    public static SixPrefectInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPrefectInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the root view is detached and gets no parent layout
        // parameters.
        return (SixPrefectInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_prefect_info, null, false, bindingComponent);
    }
    public static SixPrefectInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPrefectInfoBinding bind(View view, Object bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (SixPrefectInfoBinding)bind(bindingComponent, view, R.layout.six_prefect_info);
    }
}
