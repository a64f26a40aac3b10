/*
 * Gives typed access to four TextViews of money_packge_unbind_layout and builds bindings for it in
 * two ways: inflating fresh views, or binding a root that was inflated elsewhere. The
 * non-deprecated factories only add DataBindingUtil's default component and delegate, so every
 * path ends in a ViewDataBinding call keyed by the layout resource id. The concrete subclass it
 * yields assigns these fields in its constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the views with an id of the money_packge_unbind_layout layout.
 */
public abstract class MoneyPackgeUnbindLayoutBinding extends ViewDataBinding {
    public final TextView bindBtn;
    public final TextView bindHint;
    public final TextView currentIntegral;
    public final TextView openWallet;

    protected MoneyPackgeUnbindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bindBtn
        , TextView bindHint
        , TextView currentIntegral
        , TextView openWallet
    ) {
        // Fields are stored only after the base constructor returns. The base receives the root
        // and local field count unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.bindBtn = bindBtn;
        this.bindHint = bindHint;
        this.currentIntegral = currentIntegral;
        this.openWallet = openWallet;
    }
    public static MoneyPackgeUnbindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MoneyPackgeUnbindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<MoneyPackgeUnbindLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.money_packge_unbind_layout, root, attachToRoot, component);
    }
    public static MoneyPackgeUnbindLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MoneyPackgeUnbindLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the root gets no container layout parameters.
        return ViewDataBinding.<MoneyPackgeUnbindLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.money_packge_unbind_layout, null, false, component);
    }
    public static MoneyPackgeUnbindLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MoneyPackgeUnbindLayoutBinding bind(View view, Object component) {
        // The view must be the root of money_packge_unbind_layout.
        return (MoneyPackgeUnbindLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.money_packge_unbind_layout);
    }
}
