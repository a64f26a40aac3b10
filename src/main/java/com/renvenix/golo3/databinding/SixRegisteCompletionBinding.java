/*
 * Holds typed references to the six views of the six_registe_completion layout, among them a code
 * input with its layout and back and register text views. It has no binding variables. A subclass
 * supplies the resolved views through the constructor. The static inflate and bind helpers create
 * an instance for this layout or attach one to an existing view, using the default binding
 * component unless a component is passed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ClearEditText;

public abstract class SixRegisteCompletionBinding extends ViewDataBinding {

    public final TextView back;
    public final ClearEditText code;
    public final RelativeLayout codeLayout;
    public final TextView nicknameTip;
    public final TextView register;
    public final TextView tishi;
    /**
     * Views are stored in parameter order exactly as given, and _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected SixRegisteCompletionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView back, ClearEditText code, RelativeLayout codeLayout
        , TextView nicknameTip, TextView register, TextView tishi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.code = code;
        this.codeLayout = codeLayout;
        this.nicknameTip = nicknameTip;
        this.register = register;
        this.tishi = tishi;
    }
    public static SixRegisteCompletionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the component-taking overload, passing
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteCompletionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root supplies layout parameters; the view is added to root only when attachToRoot is
        // true.
        return (SixRegisteCompletionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_registe_completion, root, attachToRoot, bindingComponent);
    }
    public static SixRegisteCompletionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteCompletionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the result is not attached to any view group.
        return (SixRegisteCompletionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_registe_completion, null, false, bindingComponent);
    }
    public static SixRegisteCompletionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixRegisteCompletionBinding bind(View view, Object bindingComponent) {
        // Binds an already inflated six_registe_completion view instead of creating a new one.
        return (SixRegisteCompletionBinding)bind(bindingComponent, view, R.layout.six_registe_completion);
    }
}
