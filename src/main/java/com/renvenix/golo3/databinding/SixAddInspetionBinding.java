/*
 * Declares the views of the six_add_inspetion layout and the bound InspectionEnty record, plus
 * static entry points to inflate that layout or bind an inflated tree. A subclass implements
 * setRecord and writes the record into the views. Callers obtain an instance through inflate or
 * bind and then call setRecord.
 */
package com.renvenix.golo3.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;

public abstract class SixAddInspetionBinding extends ViewDataBinding {
    public final TextView currentDate;
    public final RelativeLayout dateLayout;
    public final TextView nextDate;
    public final EditText price;
    public final Button submit;
    public final TextView text1;
    public final TextView text2;
    @Bindable
    protected InspectionEnty mRecord;

    /**
     * The views come pre-cast from the subclass in this parameter order and are held in final
     * fields. The int is the number of observable fields the base class tracks.
     */
    protected SixAddInspetionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView currentDate
        , RelativeLayout dateLayout
        , TextView nextDate
        , EditText price
        , Button submit
        , TextView text1
        , TextView text2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentDate = currentDate;
        this.dateLayout = dateLayout;
        this.nextDate = nextDate;
        this.price = price;
        this.submit = submit;
        this.text1 = text1;
        this.text2 = text2;
    }
    public abstract void setRecord(InspectionEnty Record);
    public InspectionEnty getRecord() {
        return mRecord;
    }
    /**
     * Uses the default component from DataBindingUtil. attachToRoot decides whether the new layout
     * is added to root.
     */
    public static SixAddInspetionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInspetionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SixAddInspetionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_inspetion, root, attachToRoot, bindingComponent);
    }
    public static SixAddInspetionBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent layout parameters apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInspetionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (SixAddInspetionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_inspetion, null, false, bindingComponent);
    }
    /**
     * Wraps a tree that was already inflated from six_add_inspetion.
     */
    public static SixAddInspetionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInspetionBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base bind which layout's binding to create for the view.
        return (SixAddInspetionBinding)bind(bindingComponent, view, R.layout.six_add_inspetion);
    }
}
