/*
 * Shows an InsuranceRecord's company, date and amount in three text views of the insurance form.
 * setRecord stores the record, sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the bits under the lock, reads the three getters once and writes the results through
 * TextViewBindingAdapter. Views without a bound expression, such as the submit button and the two
 * labels, are only looked up and exposed through the superclass.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds record onto the six_add_insurance layout. Dirty bits: 0x1 is record, and 0x2 means rebind everything.
 */
public class SixAddInsuranceBindingImpl extends SixAddInsuranceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Seven ids map to slots 1 to 7. Together with the root in slot 0, that gives the eight slots
     * requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.company_layout, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.company_name, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.price, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.submit, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.text1, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.text2, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixAddInsuranceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SixAddInsuranceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor declares its views, which here
        // happens to match the slot order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after the field assignments. It replaces the all-ones initial flags with 0x2,
        // scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 maps to record; every other id returns false.
        if (6 == variableId) {
            setRecord((com.renvenix.golo3.six.logic.vehicle.InsuranceRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(com.renvenix.golo3.six.logic.vehicle.InsuranceRecord Record) {
        // The record is stored before the bit is set, so the pass sees it. A null record leaves
        // the three strings null, which clears the texts.
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter running mid-pass schedules a new pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.renvenix.golo3.six.logic.vehicle.InsuranceRecord record = mRecord;
        java.lang.String recordInsurance_company = null;
        java.lang.String recordInsurance_date = null;
        java.lang.String recordInsurance_money = null;

        // Either 0x1 (record replaced) or 0x2 (invalidateAll) passes this mask. A pass with
        // neither bit set reads and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
                if (record != null) {
                    // read record.getInsurance_company()
                    recordInsurance_company = record.getInsurance_company();
                    // read record.getInsurance_date()
                    recordInsurance_date = record.getInsurance_date();
                    // read record.getInsurance_money()
                    recordInsurance_money = record.getInsurance_money();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the record is null, null strings reach setText, and a view that currently shows
            // text is cleared.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, recordInsurance_company);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, recordInsurance_date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, recordInsurance_money);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
