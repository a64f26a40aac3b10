/*
 * Typed view holder for the six_reset_psw layout. It exposes three views with ids as final fields
 * and one bindable handler variable, whose setter a subclass supplies along with the rebind it
 * triggers. The static inflate methods create a binding by inflating the layout, and the bind
 * methods wrap an existing root view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.view.ClearEditText;
import com.velneria.activity.login.ResetPswHanlder;

/**
 * Holds the views with an id of the six_reset_psw layout and its bindable variable (resetPswHanlder).
 */
public abstract class SixResetPswBinding extends ViewDataBinding {
    public final TextView ok;
    public final ClearEditText psw;
    public final ClearEditText pswConfirm;
    /**
     * Returned by getResetPswHanlder and null until setResetPswHanlder is called. The subclass
     * reads it when it builds the click listener.
     */
    @Bindable
    protected ResetPswHanlder mResetPswHanlder;

    /**
     * The subclass has already located and cast the three views. The parameters come in field-name
     * order, not in the order of the views' slots.
     */
    protected SixResetPswBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ok
        , ClearEditText psw
        , ClearEditText pswConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ok = ok;
        this.psw = psw;
        this.pswConfirm = pswConfirm;
    }
    public abstract void setResetPswHanlder(ResetPswHanlder ResetPswHanlder);
    public ResetPswHanlder getResetPswHanlder() {
        return mResetPswHanlder;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it, as LayoutInflater does.
     */
    public static SixResetPswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixResetPswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixResetPswBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_reset_psw, root, attachToRoot, component);
    }
    public static SixResetPswBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixResetPswBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the parent-taking form called with no parent and attachToRoot false, so the
        // returned root belongs to no container.
        return ViewDataBinding.<SixResetPswBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_reset_psw, null, false, component);
    }
    public static SixResetPswBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixResetPswBinding bind(View view, Object component) {
        // The view must be the root of six_reset_psw.
        return (SixResetPswBinding)bind(component, view, com.renvenix.golo3.R.layout.six_reset_psw);
    }
}
