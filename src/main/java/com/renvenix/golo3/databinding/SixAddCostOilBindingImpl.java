/*
 * Fills an oil cost form from a CostRecordEntity. The date and oil number are written as stored,
 * while the oil price and total price first pass through the entity's formatPrice before reaching
 * their EditTexts. The constructor slots the inflated views, clears their binding tags and marks
 * the layout dirty. setMaintences raises a bit and schedules a rebind, and executeBindings takes
 * and clears the bits under the lock, then writes the four texts. mDirtyFlags is the state shared
 * between the setter and the binding pass.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class SixAddCostOilBindingImpl extends SixAddCostOilBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 5 to 10 to views referenced only by id. Slot 0 is the root, and slots 1 to 4 go
     * to the four bound views, which are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_layout, 5);
        sViewsWithIds.put(R.id.text1, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.text2, 8);
        sViewsWithIds.put(R.id.text4, 9);
        sViewsWithIds.put(R.id.submit, 10);
    }
    private final android.widget.LinearLayout mboundView0;

    public SixAddCostOilBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 11 slots are the root, the four bound views and the six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SixAddCostOilBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the parent's parameter order. For example, date comes from slot 1,
        // totalPrice from slot 2, oilNumber from slot 3 and oilPrice from slot 4, so swapping an
        // index would send the wrong text to a view or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.date.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.oilNumber.setTag(null);
        this.oilPrice.setTag(null);
        this.totalPrice.setTag(null);
        setRootTag(root);
        // The first pass runs even with no entity set and leaves the four views empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the layout-wide bit. Since executeBindings tests 0x3, it forces the same
                // refresh as a new entity.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted, matching setMaintences's notifyPropertyChanged id. Other
        // ids return false, and a value of another type throws ClassCastException.
        if (4 == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CostRecordEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CostRecordEntity Maintences) {
        // Storing before raising the bit lets the scheduled pass see the new entity. Null is
        // allowed and clears the views.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change comes through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A set that arrives during the pass raises a new bit after this reset and triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesTotalPriceFormatPriceMaintencesTotalPrice = null;
        java.lang.String maintencesOilNumber = null;
        java.lang.String maintencesOilPriceFormatPriceMaintencesOilPrice = null;
        java.lang.String maintencesTotalPrice = null;
        java.lang.String maintencesOilPrice = null;
        java.lang.String maintencesDateTime = null;
        com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences = mMaintences;

        if ((dirtyFlags & 0x3L) != 0) {



                // The raw prices are read first because formatPrice takes them as its arguments.
                if (maintences != null) {
                    // read maintences.totalPrice
                    maintencesTotalPrice = maintences.getTotal_price();
                    // read maintences.oilNumber
                    maintencesOilNumber = maintences.getOil_number();
                    // read maintences.oilPrice
                    maintencesOilPrice = maintences.getOil_price();
                    // read maintences.dateTime
                    maintencesDateTime = maintences.getDate_time();
                }
            // Repeats the bit test and null check so formatPrice is only called on a present
            // entity. With no entity, both formatted strings stay null.
            if((dirtyFlags & 0x3L) != 0) {
                if(maintences != null) {
                    // read maintences.formatPrice(maintences.totalPrice)
                    maintencesTotalPriceFormatPriceMaintencesTotalPrice = maintences.formatPrice(maintencesTotalPrice);
                    // read maintences.formatPrice(maintences.oilPrice)
                    maintencesOilPriceFormatPriceMaintencesOilPrice = maintences.formatPrice(maintencesOilPrice);
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the formatted prices are shown, and the raw price strings read above serve only
            // as input to formatPrice.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oilNumber, maintencesOilNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oilPrice, maintencesOilPriceFormatPriceMaintencesOilPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPrice, maintencesTotalPriceFormatPriceMaintencesTotalPrice);
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll narrows them to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
}
