/*
 * Wraps the six_release_consulatation_select_single_pic layout, exposing an image view and a
 * delete label as final fields. A binding is obtained either by inflating that layout or by
 * binding a view already inflated from it. Each short overload fetches the default component and
 * delegates, and only the deprecated overloads call ViewDataBinding directly.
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
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixReleaseConsulatationSelectSinglePicBinding extends ViewDataBinding {

    @NonNull
    public final TextView delete;

    @NonNull
    public final ImageView pic;

    /**
     * Both views are kept for the binding's whole life; a subclass locates them in the layout and
     * passes them here.
     */
    protected SixReleaseConsulatationSelectSinglePicBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView delete, ImageView pic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.pic = pic;
    }

    @NonNull
    public static SixReleaseConsulatationSelectSinglePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationSelectSinglePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root may be null; attachToRoot then has nothing to attach to and the view comes back
        // detached.
        return (SixReleaseConsulatationSelectSinglePicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_release_consulatation_select_single_pic, root, attachToRoot, component);
    }
    @NonNull
    public static SixReleaseConsulatationSelectSinglePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationSelectSinglePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixReleaseConsulatationSelectSinglePicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_release_consulatation_select_single_pic, null, false, component);
    }
    @NonNull
    public static SixReleaseConsulatationSelectSinglePicBinding bind(@NonNull View view) {
        // Assumes the view was inflated from this same layout, whose id is fixed in the overload
        // below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationSelectSinglePicBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already associated with the view when one exists, otherwise builds
        // one.
        return (SixReleaseConsulatationSelectSinglePicBinding)bind(component, view, R.layout.six_release_consulatation_select_single_pic);
    }
}
