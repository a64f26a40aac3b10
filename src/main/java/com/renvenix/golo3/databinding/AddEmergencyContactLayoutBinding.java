/*
 * Declares the typed view holder for add_emergency_contact_layout: eight final fields for the
 * views with ids, two of them EditTexts, plus the inflate and bind entry points. The inflate
 * overloads go to ViewDataBinding.inflateInternal with the add_emergency_contact_layout id, and
 * bind looks up the binding for an existing root view. Calls that omit the component take
 * DataBindingUtil's default one, and the concrete subclass fills the fields through the
 * constructor.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the add_emergency_contact_layout layout.
 */
public abstract class AddEmergencyContactLayoutBinding extends ViewDataBinding {
    public final LinearLayout addContactsLl;
    public final EditText contacts;
    public final TextView delet;
    public final LinearLayout emergencyContact11;
    public final EditText phone;
    public final ImageView phoneBook;
    public final TextView save;
    public final TextView tipTips;

    /**
     * Parameters follow the field names in alphabetical order, not layout order, and several share
     * a type. A caller that swaps two TextViews or two LinearLayouts still compiles but binds the
     * wrong views.
     */
    protected AddEmergencyContactLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout addContactsLl
        , EditText contacts
        , TextView delet
        , LinearLayout emergencyContact11
        , EditText phone
        , ImageView phoneBook
        , TextView save
        , TextView tipTips
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addContactsLl = addContactsLl;
        this.contacts = contacts;
        this.delet = delet;
        this.emergencyContact11 = emergencyContact11;
        this.phone = phone;
        this.phoneBook = phoneBook;
        this.save = save;
        this.tipTips = tipTips;
    }
    /**
     * Inflates into root with the default component; with attachToRoot false, root still supplies
     * layout parameters to the new view.
     */
    public static AddEmergencyContactLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddEmergencyContactLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AddEmergencyContactLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.add_emergency_contact_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and no attach, so layout parameters come from the caller who
     * later adds the view.
     */
    public static AddEmergencyContactLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddEmergencyContactLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<AddEmergencyContactLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.add_emergency_contact_layout, null, false, component);
    }
    /**
     * Binds an already inflated add_emergency_contact_layout root with the default component.
     */
    public static AddEmergencyContactLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddEmergencyContactLayoutBinding bind(View view, Object component) {
        // The view must be the root of add_emergency_contact_layout.
        return (AddEmergencyContactLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.add_emergency_contact_layout);
    }
}
