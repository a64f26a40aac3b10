/*
 * Gives typed access to the six_release_consulatation layout: a text input, a count label and two
 * containers. Instances come from inflating the layout or binding an existing view of it. The
 * overloads lacking a component argument supply DataBindingUtil's default component and delegate
 * to the deprecated ones, which call into ViewDataBinding with the layout id fixed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixReleaseConsulatationBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputContent;

    @NonNull
    public final TextView inputCount;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final RelativeLayout pics;

    /**
     * The four views are stored in final fields in one step, so none can later point at a
     * different view.
     */
    protected SixReleaseConsulatationBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText inputContent, TextView inputCount, LinearLayout itemLayout, RelativeLayout pics) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputContent = inputContent;
        this.inputCount = inputCount;
        this.itemLayout = itemLayout;
        this.pics = pics;
    }

    @NonNull
    public static SixReleaseConsulatationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates against root; passing false for attachToRoot leaves adding the view to the
        // caller while still using root for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SixReleaseConsulatationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_release_consulatation, root, attachToRoot, component);
    }
    @NonNull
    public static SixReleaseConsulatationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast throws ClassCastException if the layout id resolves to a binding of another
        // type.
        return (SixReleaseConsulatationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_release_consulatation, null, false, component);
    }
    @NonNull
    public static SixReleaseConsulatationBinding bind(@NonNull View view) {
        // Same as the two-argument bind with the default component, which can be null when none
        // was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixReleaseConsulatationBinding bind(@NonNull View view, @Nullable Object component) {
        return (SixReleaseConsulatationBinding)bind(component, view, R.layout.six_release_consulatation);
    }
}
