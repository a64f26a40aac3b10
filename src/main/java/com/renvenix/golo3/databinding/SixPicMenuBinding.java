/*
 * Exposes four views with ids in the six_pic_menu layout and one bindable variable of type
 * SelectPicHanlder, along with the usual inflate and bind factories. The variable lives in a
 * protected field, read by the getter and written through an abstract setter that each concrete
 * binding implements. Factory overloads without a component fetch DataBindingUtil's default
 * component and forward to their deprecated twins, which pass the six_pic_menu layout id to
 * ViewDataBinding.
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

import com.velneria.activity.SelectPicHanlder;

/**
 * Holds the views with an id of the six_pic_menu layout and its bindable variable (selectPicHanlder).
 */
public abstract class SixPicMenuBinding extends ViewDataBinding {
    public final TextView cancelBtn2;
    public final LinearLayout layout;
    public final TextView localPhotosBtn2;
    public final TextView photographBtn2;
    @Bindable
    protected SelectPicHanlder mSelectPicHanlder;

    protected SixPicMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelBtn2
        , LinearLayout layout
        , TextView localPhotosBtn2
        , TextView photographBtn2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn2 = cancelBtn2;
        this.layout = layout;
        this.localPhotosBtn2 = localPhotosBtn2;
        this.photographBtn2 = photographBtn2;
    }
    /**
     * Abstract, so every concrete binding of this layout must supply the body that stores the
     * handler.
     */
    public abstract void setSelectPicHanlder(SelectPicHanlder SelectPicHanlder);
    /**
     * Returns the field as it stands, or null if no handler has been stored.
     */
    public SelectPicHanlder getSelectPicHanlder() {
        return mSelectPicHanlder;
    }
    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixPicMenuBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_pic_menu, root, attachToRoot, component);
    }
    public static SixPicMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPicMenuBinding inflate(LayoutInflater inflater, Object component) {
        // Null parent and false: the inflated menu is returned detached.
        return ViewDataBinding.<SixPicMenuBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_pic_menu, null, false, component);
    }
    public static SixPicMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixPicMenuBinding bind(View view, Object component) {
        // The view must be the root of six_pic_menu.
        return (SixPicMenuBinding)bind(component, view, com.renvenix.golo3.R.layout.six_pic_menu);
    }
}
