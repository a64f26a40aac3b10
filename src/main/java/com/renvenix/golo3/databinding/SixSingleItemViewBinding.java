/*
 * Exposes four views of the six_single_item_view layout: a content container, two image views and
 * a title. The class is abstract, so a subclass supplies the views through the protected
 * constructor, and callers get instances from the static inflate and bind methods. Those methods
 * default the binding component where it is omitted and end in ViewDataBinding's inflateInternal
 * or bind with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixSingleItemViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView guide;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * The argument order must match the parameter list; swapping the two ImageView arguments would
     * still compile but bind guide and icon to each other's views.
     */
    protected SixSingleItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout content, ImageView guide, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.guide = guide;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static SixSingleItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSingleItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root as part of inflation.
        return (SixSingleItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_single_item_view, root, attachToRoot, component);
    }
    @NonNull
    public static SixSingleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSingleItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixSingleItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_single_item_view, null, false, component);
    }
    @NonNull
    public static SixSingleItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSingleItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to come from six_single_item_view, because that id is what the binding is
        // resolved for.
        return (SixSingleItemViewBinding)bind(component, view, R.layout.six_single_item_view);
    }
}
