/*
 * Exposes the views of six_account_psw_login (two ClearEditTexts, a LinearLayout, a TextView and
 * three ImageViews) along with one bindable handler variable. The static factories either inflate
 * the layout or bind an existing root. They forward the default component to deprecated overloads,
 * which pass the layout id to ViewDataBinding. The handler is set through an abstract setter that
 * a concrete subclass implements and is read back through the getter.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.AccountPswLoginHanlder;

/**
 * Holds the views with an id of the six_account_psw_login layout and its bindable variable (accountPswLoginHanlder).
 */
public abstract class SixAccountPswLoginBinding extends ViewDataBinding {
    public final ClearEditText account;
    public final LinearLayout changePath;
    public final TextView login;
    public final ImageView loginQq;
    public final ImageView loginSina;
    public final ImageView loginWx;
    public final ClearEditText psw;
    @Bindable
    protected AccountPswLoginHanlder mAccountPswLoginHanlder;

    /**
     * Views arrive in alphabetical order of field name. The three ImageViews and two
     * ClearEditTexts share types, so a swapped argument would compile and bind the wrong view.
     */
    protected SixAccountPswLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText account
        , LinearLayout changePath
        , TextView login
        , ImageView loginQq
        , ImageView loginSina
        , ImageView loginWx
        , ClearEditText psw
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.account = account;
        this.changePath = changePath;
        this.login = login;
        this.loginQq = loginQq;
        this.loginSina = loginSina;
        this.loginWx = loginWx;
        this.psw = psw;
    }
    /**
     * This is abstract here; the base holds only the field and leaves storing into it to the
     * concrete binding.
     */
    public abstract void setAccountPswLoginHanlder(AccountPswLoginHanlder AccountPswLoginHanlder);
    public AccountPswLoginHanlder getAccountPswLoginHanlder() {
        return mAccountPswLoginHanlder;
    }
    public static SixAccountPswLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAccountPswLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the tree is added to root; with false, root is used only for
        // layout parameters.
        return ViewDataBinding.<SixAccountPswLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_account_psw_login, root, attachToRoot, component);
    }
    public static SixAccountPswLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAccountPswLoginBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixAccountPswLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_account_psw_login, null, false, component);
    }
    public static SixAccountPswLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAccountPswLoginBinding bind(View view, Object component) {
        // The view must be the root of six_account_psw_login.
        return (SixAccountPswLoginBinding)bind(component, view, com.renvenix.golo3.R.layout.six_account_psw_login);
    }
}
