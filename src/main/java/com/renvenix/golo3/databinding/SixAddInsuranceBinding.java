/*
 * Declares the views of the six_add_insurance layout and the bound InsuranceRecord, with static
 * entry points that inflate the layout or bind an inflated tree. A subclass implements setRecord
 * and fills the views from the record. Callers get an instance through inflate or bind and then
 * set the record.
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
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;

public abstract class SixAddInsuranceBinding extends ViewDataBinding {
    public final RelativeLayout companyLayout;
    public final TextView companyName;
    public final TextView date;
    public final EditText price;
    public final Button submit;
    public final TextView text1;
    public final TextView text2;
    @Bindable
    protected InsuranceRecord mRecord;

    /**
     * The subclass passes the views already cast, in this order, and they stay fixed in final
     * fields. The int is the number of observable fields tracked by the base class.
     */
    protected SixAddInsuranceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout companyLayout
        , TextView companyName
        , TextView date
        , EditText price
        , Button submit
        , TextView text1
        , TextView text2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.companyLayout = companyLayout;
        this.companyName = companyName;
        this.date = date;
        this.price = price;
        this.submit = submit;
        this.text1 = text1;
        this.text2 = text2;
    }
    public abstract void setRecord(InsuranceRecord Record);
    public InsuranceRecord getRecord() {
        return mRecord;
    }
    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    public static SixAddInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInsuranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SixAddInsuranceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_insurance, root, attachToRoot, bindingComponent);
    }
    public static SixAddInsuranceBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the layout is not attached and gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInsuranceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (SixAddInsuranceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_insurance, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from six_add_insurance.
     */
    public static SixAddInsuranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddInsuranceBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base bind which layout's binding to build for the view.
        return (SixAddInsuranceBinding)bind(bindingComponent, view, R.layout.six_add_insurance);
    }
}
