/*
 * Declares the typed view holder for the personalinformation_phone_bind layout, with six fields:
 * three TextViews, two EditTexts and a Button. The static inflate and bind factories pass that
 * layout resource to ViewDataBinding, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Only the protected constructor sets the fields, so a
 * subclass supplies every view.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class PersonalinformationPhoneBindBinding extends ViewDataBinding {

    /**
     * btnReSend is typed as TextView, so only TextView methods are reachable through this field.
     */
    public final TextView btnReSend;
    public final TextView changePhoneNumTips;
    public final EditText etxtCheckCode;
    public final EditText etxtPhone;
    public final Button submit;
    public final TextView txtPasswordMsg;

    @Deprecated
    public static PersonalinformationPhoneBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches the inflated tree to root only when attachToRoot is true; otherwise root just
        // supplies layout parameters.
        return ViewDataBinding.<PersonalinformationPhoneBindBinding>inflateInternal(inflater, R.layout.personalinformation_phone_bind, root, attachToRoot, component);
    }

    public static PersonalinformationPhoneBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalinformationPhoneBindBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the tree is returned detached.
        return ViewDataBinding.<PersonalinformationPhoneBindBinding>inflateInternal(inflater, R.layout.personalinformation_phone_bind, null, false, component);
    }

    public static PersonalinformationPhoneBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalinformationPhoneBindBinding bind(View view, Object component) {
        // Wraps a view already inflated from this layout; the layout id picks the binding class to
        // create.
        return ViewDataBinding.<PersonalinformationPhoneBindBinding>bind(component, view, R.layout.personalinformation_phone_bind);
    }

    public static PersonalinformationPhoneBindBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parameters are in name order, and every view is stored as passed. localFieldCount sizes the
     * observed-field list kept by ViewDataBinding.
     */
    protected PersonalinformationPhoneBindBinding(Object component, View root, int localFieldCount, TextView btnReSend, TextView changePhoneNumTips, EditText etxtCheckCode, EditText etxtPhone, Button submit, TextView txtPasswordMsg) {
        super(component, root, localFieldCount);
        this.btnReSend = btnReSend;
        this.changePhoneNumTips = changePhoneNumTips;
        this.etxtCheckCode = etxtCheckCode;
        this.etxtPhone = etxtPhone;
        this.submit = submit;
        this.txtPasswordMsg = txtPasswordMsg;
    }

}
