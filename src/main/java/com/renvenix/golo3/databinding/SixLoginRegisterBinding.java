/*
 * Abstract base for the six_login_register layout binding: it holds the login and register
 * TextViews and a bindable LoginRegisterHanlder variable that subclasses set. The static inflate
 * overloads create the layout and its binding, and the bind overloads attach a binding to a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated form that takes one.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.activity.login.LoginRegisterHanlder;

public abstract class SixLoginRegisterBinding extends ViewDataBinding {
    public final TextView login;
    public final TextView register;
    @Bindable
    protected LoginRegisterHanlder mLoginRegisterHanlder;

    protected SixLoginRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView login
        , TextView register
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.login = login;
        this.register = register;
    }
    public abstract void setLoginRegisterHanlder(LoginRegisterHanlder LoginRegisterHanlder);
    public LoginRegisterHanlder getLoginRegisterHanlder() {
        return mLoginRegisterHanlder;
    }
    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or only uses root for
        // its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.renvenix.golo3.R.layout.six_login_register, root, attachToRoot, component);
    }
    public static SixLoginRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginRegisterBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and does not attach, so the caller has to add the root view to a
        // hierarchy.
        return ViewDataBinding.<SixLoginRegisterBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_login_register, null, false, component);
    }
    public static SixLoginRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixLoginRegisterBinding bind(View view, Object component) {
        // Binds a view already inflated from six_login_register instead of creating new views.
        return (SixLoginRegisterBinding)bind(component, view, com.renvenix.golo3.R.layout.six_login_register);
    }
}
