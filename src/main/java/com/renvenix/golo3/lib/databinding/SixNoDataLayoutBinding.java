/*
 * Abstract binding for the six_no_data_layout layout: it holds that layout's image view and two
 * text views and offers static factories that either inflate the layout or wrap a root that is
 * already inflated. Each factory without a component passes DataBindingUtil's default component to
 * its deprecated counterpart. Those call ViewDataBinding's inflateInternal or bind with the layout
 * id, so the data-binding library chooses and builds the concrete subclass.
 */
package com.renvenix.golo3.lib.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_no_data_layout layout.
 */
public abstract class SixNoDataLayoutBinding extends ViewDataBinding {
    public final ImageView noDataImage;
    public final TextView txtEvaluate;
    public final TextView txtHint;

    /**
     * Subclasses pass in the views they located. _localFieldCount is the number of observable
     * fields the subclass watches, and the superclass sizes its listener slots by it.
     */
    protected SixNoDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView noDataImage
        , TextView txtEvaluate
        , TextView txtHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataImage = noDataImage;
        this.txtEvaluate = txtEvaluate;
        this.txtHint = txtHint;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    public static SixNoDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixNoDataLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_no_data_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static SixNoDataLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoDataLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixNoDataLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_no_data_layout, null, false, component);
    }
    /**
     * Wraps a view that is already inflated instead of inflating a new one.
     */
    public static SixNoDataLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoDataLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_no_data_layout.
        return (SixNoDataLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_no_data_layout);
    }
}
