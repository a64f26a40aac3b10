/*
 * Declares the typed view holder for the one_key_clear_code_progress_layout layout, holding seven
 * views: two ImageViews, three TextViews, a LinearLayout and a ProgressBar. Each inflate or bind
 * factory passes that layout resource to ViewDataBinding and returns the result cast to this type.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent(). The protected
 * constructor sets every field once, so a subclass must find all seven views before calling it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class OneKeyClearCodeProgressLayoutBinding extends ViewDataBinding {

    public final ImageView basicDetectionAnimation;
    public final ImageView basicDetectionAnimationBg;
    public final TextView carInspectionProcessText;
    public final LinearLayout carInspectionProcessTextLayout;
    public final TextView carInspectionProcessTip;
    public final ProgressBar pbDialogDownloadProgress;
    public final TextView progress;

    @Deprecated
    public static OneKeyClearCodeProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates under root, attaching only when attachToRoot is true. With false, root still
        // supplies layout parameters for the inflated view.
        return ViewDataBinding.<OneKeyClearCodeProgressLayoutBinding>inflateInternal(inflater, R.layout.one_key_clear_code_progress_layout, root, attachToRoot, component);
    }

    public static OneKeyClearCodeProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the overload above, using the default component, which is null unless one was
        // set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OneKeyClearCodeProgressLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the tree comes back detached and the root's layout_* attributes are not
        // resolved against any container.
        return ViewDataBinding.<OneKeyClearCodeProgressLayoutBinding>inflateInternal(inflater, R.layout.one_key_clear_code_progress_layout, null, false, component);
    }

    public static OneKeyClearCodeProgressLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OneKeyClearCodeProgressLayoutBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout. The layout id selects which binding
        // class ViewDataBinding creates.
        return ViewDataBinding.<OneKeyClearCodeProgressLayoutBinding>bind(component, view, R.layout.one_key_clear_code_progress_layout);
    }

    public static OneKeyClearCodeProgressLayoutBinding bind(View view) {
        // Delegates with the default component; use this form for views that were inflated
        // elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parameters are sorted by name, and the subclass must pass its views in that order.
     * localFieldCount sizes the observed-field list kept by ViewDataBinding.
     */
    protected OneKeyClearCodeProgressLayoutBinding(Object component, View root, int localFieldCount, ImageView basicDetectionAnimation, ImageView basicDetectionAnimationBg, TextView carInspectionProcessText, LinearLayout carInspectionProcessTextLayout, TextView carInspectionProcessTip, ProgressBar pbDialogDownloadProgress, TextView progress) {
        super(component, root, localFieldCount);
        this.basicDetectionAnimation = basicDetectionAnimation;
        this.basicDetectionAnimationBg = basicDetectionAnimationBg;
        this.carInspectionProcessText = carInspectionProcessText;
        this.carInspectionProcessTextLayout = carInspectionProcessTextLayout;
        this.carInspectionProcessTip = carInspectionProcessTip;
        this.pbDialogDownloadProgress = pbDialogDownloadProgress;
        this.progress = progress;
    }
}
