/*
 * Declares the three id views of im_about_new as public final fields, each set once by the
 * constructor, plus static factories. Each inflate or bind overload without a component argument
 * fetches the default component from DataBindingUtil and forwards to its deprecated twin. That
 * twin either inflates the layout through inflateInternal or binds an existing view tree by layout
 * id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the im_about_new layout.
 */
public abstract class ImAboutNewBinding extends ViewDataBinding {
    public final TextView inc;
    public final LinearLayout itemLayout;
    public final TextView terms;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the views are stored only after that
     * call returns.
     */
    protected ImAboutNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView inc
        , LinearLayout itemLayout
        , TextView terms
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inc = inc;
        this.itemLayout = itemLayout;
        this.terms = terms;
    }
    public static ImAboutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImAboutNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ImAboutNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_about_new, root, attachToRoot, component);
    }
    public static ImAboutNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImAboutNewBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the root gets no layout params from a parent
        // and is returned unattached.
        return ViewDataBinding.<ImAboutNewBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_about_new, null, false, component);
    }
    public static ImAboutNewBinding bind(View view) {
        // Returns the binding for a view already inflated from im_about_new, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImAboutNewBinding bind(View view, Object component) {
        // The view must be the root of im_about_new.
        return (ImAboutNewBinding)bind(component, view, com.renvenix.golo3.R.layout.im_about_new);
    }
}
