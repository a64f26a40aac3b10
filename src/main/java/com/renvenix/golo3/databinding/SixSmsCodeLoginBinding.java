/*
 * Typed view holder for the six_sms_code_login layout. It exposes five views with ids as final
 * fields and two bindable variables, a SmsCodeLoginHanlder and a UserInfoManager, whose setters a
 * subclass supplies. Callers obtain a binding through the static inflate or bind methods. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads, which inflate the layout or wrap an existing root.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.SmsCodeLoginHanlder;

/**
 * Holds the views with an id of the six_sms_code_login layout and its bindable variables (smsCodeLoginHanlder, userInfoManager).
 */
public abstract class SixSmsCodeLoginBinding extends ViewDataBinding {
    public final LinearLayout changePath;
    public final ClearEditText code;
    public final TextView login;
    public final ClearEditText phone;
    public final TextView sendCode;
    /**
     * Null until setSmsCodeLoginHanlder is called. The subclass builds the back and account-login
     * click listeners from it.
     */
    @Bindable
    protected SmsCodeLoginHanlder mSmsCodeLoginHanlder;
    /**
     * Null until setUserInfoManager is called. The subclass takes the phone field's text from its
     * getShowAcount().
     */
    @Bindable
    protected UserInfoManager mUserInfoManager;

    /**
     * The views arrive already cast. The parameters follow field-name order, which differs from
     * the views' slot order in the subclass.
     */
    protected SixSmsCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout changePath
        , ClearEditText code
        , TextView login
        , ClearEditText phone
        , TextView sendCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePath = changePath;
        this.code = code;
        this.login = login;
        this.phone = phone;
        this.sendCode = sendCode;
    }
    /**
     * The implementation stores the value, marks its dirty bit and requests a rebind. The views
     * change in a later pass, not inside this call.
     */
    public abstract void setSmsCodeLoginHanlder(SmsCodeLoginHanlder SmsCodeLoginHanlder);
    public SmsCodeLoginHanlder getSmsCodeLoginHanlder() {
        return mSmsCodeLoginHanlder;
    }
    public abstract void setUserInfoManager(UserInfoManager UserInfoManager);
    public UserInfoManager getUserInfoManager() {
        return mUserInfoManager;
    }
    /**
     * attachToRoot true adds the inflated layout to root. false uses root only for layout
     * parameters.
     */
    public static SixSmsCodeLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixSmsCodeLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixSmsCodeLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_sms_code_login, root, attachToRoot, component);
    }
    public static SixSmsCodeLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixSmsCodeLoginBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the returned root is not in any
        // container until the caller adds it.
        return ViewDataBinding.<SixSmsCodeLoginBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_sms_code_login, null, false, component);
    }
    /**
     * Wraps a view already inflated from six_sms_code_login instead of inflating a new one.
     */
    public static SixSmsCodeLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixSmsCodeLoginBinding bind(View view, Object component) {
        // The view must be the root of six_sms_code_login.
        return (SixSmsCodeLoginBinding)bind(component, view, com.renvenix.golo3.R.layout.six_sms_code_login);
    }
}
