/*
 * Exposes the eight views with ids of six_login as public final fields and holds two bindable
 * variables, a LoginHanlder and a UserInfoManager. Subclasses must implement the setters, and the
 * getters return whatever the last set stored. The static inflate and bind factories resolve to
 * inflateInternal or bind with the six_login layout id. They use the default DataBindingComponent
 * unless a component is passed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.LoginHanlder;

/**
 * Holds the views with an id of the six_login layout and its bindable variables (loginHanlder, userInfoManager).
 */
public abstract class SixLoginBinding extends ViewDataBinding {
    /**
     * The views are fixed at construction; the variables below can change later.
     */
    public final TextView account;
    public final LinearLayout changePath;
    public final ImageView head;
    public final TextView login;
    public final TextView moreSwitch;
    public final ClearEditText psw;
    public final RelativeLayout pwdLayout;
    public final TextView userAccountPswLogin;
    /**
     * The Bindable annotation makes the data binding processor assign this property an id in the
     * BR class, which lets listeners be notified when it changes.
     */
    @Bindable
    protected LoginHanlder mLoginHanlder;
    @Bindable
    protected UserInfoManager mUserInfoManager;

    /**
     * A subclass passes in the views it located in six_login, in this parameter order, together
     * with its count of observable fields.
     */
    protected SixLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView account
        , LinearLayout changePath
        , ImageView head
        , TextView login
        , TextView moreSwitch
        , ClearEditText psw
        , RelativeLayout pwdLayout
        , TextView userAccountPswLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.account = account;
        this.changePath = changePath;
        this.head = head;
        this.login = login;
        this.moreSwitch = moreSwitch;
        this.psw = psw;
        this.pwdLayout = pwdLayout;
        this.userAccountPswLogin = userAccountPswLogin;
    }
    /**
     * Abstract: the concrete binding stores the handler and arranges any rebind the layout needs.
     */
    public abstract void setLoginHanlder(LoginHanlder LoginHanlder);
    public LoginHanlder getLoginHanlder() {
        // Null until setLoginHanlder has been called.
        return mLoginHanlder;
    }
    /**
     * Abstract, like setLoginHanlder; getUserInfoManager returns only what an implementation
     * stored in mUserInfoManager.
     */
    public abstract void setUserInfoManager(UserInfoManager UserInfoManager);
    public UserInfoManager getUserInfoManager() {
        // Null until a value has been stored.
        return mUserInfoManager;
    }
    public static SixLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, the parent only supplies layout parameters.
        return ViewDataBinding.<SixLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_login, root, attachToRoot, component);
    }
    public static SixLoginBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_login, null, false, component);
    }
    public static SixLoginBinding bind(View view) {
        // The view must be the root of six_login; otherwise the cast in the two-argument overload
        // fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginBinding bind(View view, Object component) {
        // The view must be the root of six_login.
        return (SixLoginBinding)bind(component, view, com.renvenix.golo3.R.layout.six_login);
    }
}
