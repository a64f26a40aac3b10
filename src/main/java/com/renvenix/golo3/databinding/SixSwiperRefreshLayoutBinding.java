/*
 * Gives typed access to the six_swiper_refresh_layout layout: two frame containers and a
 * pull-to-refresh view. Callers inflate the layout, with or without a parent, or bind a view
 * already inflated from it, and every path passes this layout's id into ViewDataBinding. The
 * overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvenix.golo3.R;
import com.velneria.view.SwipeRefreshLayout;

/**
 * swipeRefreshLayout is com.velneria.view.SwipeRefreshLayout, not the support library class, and the
 * import has to stay on that type.
 */
public abstract class SixSwiperRefreshLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootRefreshRecyclerview;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final FrameLayout topLayout;

    /**
     * Each view is stored in a final field here, so a binding always refers to the views it was
     * built with.
     */
    protected SixSwiperRefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootRefreshRecyclerview, SwipeRefreshLayout swipeRefreshLayout, FrameLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootRefreshRecyclerview = rootRefreshRecyclerview;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.topLayout = topLayout;
    }

    @NonNull
    public static SixSwiperRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSwiperRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SixSwiperRefreshLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_swiper_refresh_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixSwiperRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSwiperRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent leaves the returned root view detached for the caller to place.
        return (SixSwiperRefreshLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_swiper_refresh_layout, null, false, component);
    }
    @NonNull
    public static SixSwiperRefreshLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixSwiperRefreshLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the binding already tied to view, or creates one, then casts it to this type.
        return (SixSwiperRefreshLayoutBinding)bind(component, view, R.layout.six_swiper_refresh_layout);
    }
}
