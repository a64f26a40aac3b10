/*
 * Holds references to the views of the six_add_cost_nomal layout together with a CostRecordEntity
 * variable, and offers static inflate and bind methods that build an instance for that layout. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads hand the layout id to inflateInternal, or to bind for a view that is
 * already inflated. setMaintences is abstract and is left to a subclass; getMaintences returns the
 * field that subclass writes.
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

import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;

/**
 * Holds the views with an id of the six_add_cost_nomal layout and its bindable variable (maintences).
 */
public abstract class SixAddCostNomalBinding extends ViewDataBinding {
    /**
     * Four fee input fields, each assigned once in the constructor from views found in the layout.
     */
    public final EditText carBridgeFee;
    public final EditText carCrossFee;
    public final EditText carRepareFee;
    public final EditText carStopFee;
    public final TextView date;
    public final RelativeLayout dateLayout;
    public final Button submit;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    @Bindable
    protected CostRecordEntity mMaintences;

    protected SixAddCostNomalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText carBridgeFee
        , EditText carCrossFee
        , EditText carRepareFee
        , EditText carStopFee
        , TextView date
        , RelativeLayout dateLayout
        , Button submit
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
    ) {
        // The local field count tells the base class how many observable fields the subclass
        // watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.carBridgeFee = carBridgeFee;
        this.carCrossFee = carCrossFee;
        this.carRepareFee = carRepareFee;
        this.carStopFee = carStopFee;
        this.date = date;
        this.dateLayout = dateLayout;
        this.submit = submit;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }
    /**
     * Implemented by a subclass; getMaintences returns whatever value it last stored.
     */
    public abstract void setMaintences(CostRecordEntity Maintences);
    public CostRecordEntity getMaintences() {
        return mMaintences;
    }
    public static SixAddCostNomalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which suits layouts set up without a custom
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostNomalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only
        // supplies layout parameters and may be null.
        return ViewDataBinding.<SixAddCostNomalBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_add_cost_nomal, root, attachToRoot, component);
    }
    public static SixAddCostNomalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostNomalBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent here, so the tree is neither attached nor given layout parameters
        // from a parent.
        return ViewDataBinding.<SixAddCostNomalBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_add_cost_nomal, null, false, component);
    }
    public static SixAddCostNomalBinding bind(View view) {
        // The view must be the root of an inflated six_add_cost_nomal layout; the default
        // component is passed on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixAddCostNomalBinding bind(View view, Object component) {
        // The view must be the root of six_add_cost_nomal.
        return (SixAddCostNomalBinding)bind(component, view, com.renvenix.golo3.R.layout.six_add_cost_nomal);
    }
}
