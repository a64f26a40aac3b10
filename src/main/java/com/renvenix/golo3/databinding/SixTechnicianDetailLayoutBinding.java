/*
 * Typed view holder for the six_technician_detail_layout layout. Six views with ids become public
 * final fields, and there are no bindable variables, so callers fill these views directly. The
 * static inflate overloads inflate the layout, and the bind overloads wrap a view already inflated
 * from it. The overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated forms.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_technician_detail_layout layout.
 */
public abstract class SixTechnicianDetailLayoutBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never reassigned, so a reference read
     * from the binding keeps pointing at the same view.
     */
    public final TextView auth;
    public final TextView city;
    public final ImageView head;
    public final LinearLayout itemLayout;
    public final TextView nickName;
    public final TextView sendMsg;

    /**
     * Parameters follow field-name order. The subclass maps each view from its slot in the
     * bindings array, for example auth from slot 3 and head from slot 1.
     */
    protected SixTechnicianDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView auth
        , TextView city
        , ImageView head
        , LinearLayout itemLayout
        , TextView nickName
        , TextView sendMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auth = auth;
        this.city = city;
        this.head = head;
        this.itemLayout = itemLayout;
        this.nickName = nickName;
        this.sendMsg = sendMsg;
    }
    /**
     * attachToRoot decides whether the inflated view is added to root or root only supplies layout
     * parameters.
     */
    public static SixTechnicianDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTechnicianDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixTechnicianDetailLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_technician_detail_layout, root, attachToRoot, component);
    }
    public static SixTechnicianDetailLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTechnicianDetailLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the root is in no container until the
        // caller adds it.
        return ViewDataBinding.<SixTechnicianDetailLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_technician_detail_layout, null, false, component);
    }
    public static SixTechnicianDetailLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTechnicianDetailLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_technician_detail_layout.
        return (SixTechnicianDetailLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_technician_detail_layout);
    }
}
