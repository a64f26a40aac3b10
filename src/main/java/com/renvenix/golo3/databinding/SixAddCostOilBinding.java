/*
 * Declares the views of the six_add_cost_oil layout and the bound CostRecordEntity, and offers
 * static entry points that inflate that layout or bind an already inflated tree. A subclass
 * supplies setMaintences and the code that writes the entity into the views. Callers get an
 * instance from inflate or bind and then set the entity.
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
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;

public abstract class SixAddCostOilBinding extends ViewDataBinding {
    public final TextView date;
    public final RelativeLayout dateLayout;
    public final TextView oilNumber;
    public final EditText oilPrice;
    public final Button submit;
    public final TextView text1;
    public final TextView text2;
    public final TextView text4;
    public final EditText totalPrice;
    public final TextView tvUnit;
    @Bindable
    protected CostRecordEntity mMaintences;

    /**
     * The views arrive already cast by the subclass, in this parameter order, and the final fields
     * keep them for the life of the binding. The int is the number of observable fields the base
     * class tracks.
     */
    protected SixAddCostOilBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView date
        , RelativeLayout dateLayout
        , TextView oilNumber
        , EditText oilPrice
        , Button submit
        , TextView text1
        , TextView text2
        , TextView text4
        , EditText totalPrice
        , TextView tvUnit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.dateLayout = dateLayout;
        this.oilNumber = oilNumber;
        this.oilPrice = oilPrice;
        this.submit = submit;
        this.text1 = text1;
        this.text2 = text2;
        this.text4 = text4;
        this.totalPrice = totalPrice;
        this.tvUnit = tvUnit;
    }
    public abstract void setMaintences(CostRecordEntity Maintences);
    public CostRecordEntity getMaintences() {
        return mMaintences;
    }
    /**
     * Uses DataBindingUtil's default component. With attachToRoot true the inflated layout is
     * added to root, and otherwise root only supplies layout parameters.
     */
    public static SixAddCostOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostOilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SixAddCostOilBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_cost_oil, root, attachToRoot, bindingComponent);
    }
    public static SixAddCostOilBinding inflate(LayoutInflater inflater) {
        // With no parent the layout is neither attached nor given parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostOilBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (SixAddCostOilBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_cost_oil, null, false, bindingComponent);
    }
    /**
     * Binds to a tree already inflated from six_add_cost_oil instead of inflating a new one.
     */
    public static SixAddCostOilBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostOilBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base bind which layout's binding to build for this view.
        return (SixAddCostOilBinding)bind(bindingComponent, view, R.layout.six_add_cost_oil);
    }
}
