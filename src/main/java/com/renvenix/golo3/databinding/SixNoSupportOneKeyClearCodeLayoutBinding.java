/*
 * Gives a typed entry point to the six_no_support_one_key_clear_code_layout layout, which has no
 * views with ids and no variables, so the binding holds only its root. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those pass the layout id to ViewDataBinding, either for inflation or for binding an existing
 * view.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds no views with an id of the six_no_support_one_key_clear_code_layout layout.
 */
public abstract class SixNoSupportOneKeyClearCodeLayoutBinding extends ViewDataBinding {

    /**
     * Takes no views; a subclass passes only the component, the root and its local field count.
     */
    protected SixNoSupportOneKeyClearCodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * With attachToRoot false, root only lends layout parameters; with true, the inflated layout
     * is also added to it.
     */
    public static SixNoSupportOneKeyClearCodeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoSupportOneKeyClearCodeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixNoSupportOneKeyClearCodeLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_no_support_one_key_clear_code_layout, root, attachToRoot, component);
    }
    public static SixNoSupportOneKeyClearCodeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoSupportOneKeyClearCodeLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the result is detached and carries no parent layout
        // parameters.
        return ViewDataBinding.<SixNoSupportOneKeyClearCodeLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_no_support_one_key_clear_code_layout, null, false, component);
    }
    public static SixNoSupportOneKeyClearCodeLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixNoSupportOneKeyClearCodeLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_no_support_one_key_clear_code_layout.
        return (SixNoSupportOneKeyClearCodeLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_no_support_one_key_clear_code_layout);
    }
}
