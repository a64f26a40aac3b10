/*
 * Binds a CostRecordEntity, held in mMaintences, to a cost-entry form by writing its date into a
 * TextView and its bridge, cross, repair and stop fee strings into four EditTexts. The constructor
 * maps the inflated view tree into a 12-slot array, hands the views to the parent, and marks the
 * whole layout dirty. setMaintences stores the entity, raises a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and pushes the five strings into
 * the views, so mDirtyFlags is the state the setter and the binding pass share.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class SixAddCostNomalBindingImpl extends SixAddCostNomalBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 6 to 11 to views that are referenced by id but have no bound text. Slot 0 is the
     * root, and slots 1 to 5 go to the five bound views, which mapBindings finds through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_layout, 6);
        sViewsWithIds.put(R.id.text1, 7);
        sViewsWithIds.put(R.id.text2, 8);
        sViewsWithIds.put(R.id.text3, 9);
        sViewsWithIds.put(R.id.text4, 10);
        sViewsWithIds.put(R.id.submit, 11);
    }
    /**
     * Root LinearLayout from slot 0, kept so its binding tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;

    public SixAddCostNomalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 12 slots are the root, the five bound views and the six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SixAddCostNomalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. A wrong index puts a
        // view in the wrong field or fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The binding tags were only needed to locate these views in mapBindings, so they are
        // cleared once the views are held in fields.
        this.carBridgeFee.setTag(null);
        this.carCrossFee.setTag(null);
        this.carRepareFee.setTag(null);
        this.carStopFee.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even before any entity is set, leaving the
        // five views empty in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for the whole layout. executeBindings tests 0x3, so this bit
                // alone triggers the same full refresh as the entity bit.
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
        // Only variable id 4 is handled, the same id that setMaintences sends to
        // notifyPropertyChanged. Any other id returns false, and a value of the wrong type fails
        // with ClassCastException.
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
        // The field is written before the bit is raised, so a pass started by that bit reads the
        // new entity. Null is accepted and empties all five views on the next pass.
        this.mMaintences = Maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-reset under the lock means a setMaintences call during the pass raises a
            // fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesCarBridgeFee = null;
        java.lang.String maintencesCarCrossFee = null;
        java.lang.String maintencesCarRepareFee = null;
        // Read once into a local so that all five reads come from the same entity.
        com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences = mMaintences;
        java.lang.String maintencesCarStopFee = null;
        java.lang.String maintencesDateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity every string stays null, and setText with null clears the
                // view's text.
                if (maintences != null) {
                    // read maintences.carBridgeFee
                    maintencesCarBridgeFee = maintences.getCar_bridge_fee();
                    // read maintences.carCrossFee
                    maintencesCarCrossFee = maintences.getCar_cross_fee();
                    // read maintences.carRepareFee
                    maintencesCarRepareFee = maintences.getCar_repare_fee();
                    // read maintences.carStopFee
                    maintencesCarStopFee = maintences.getCar_stop_fee();
                    // read maintences.dateTime
                    maintencesDateTime = maintences.getDate_time();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each call passes the string as read from the entity, with no formatting. For
            // example, a bridge fee of "15" shows as 15.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carBridgeFee, maintencesCarBridgeFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carCrossFee, maintencesCarCrossFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carRepareFee, maintencesCarRepareFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carStopFee, maintencesCarStopFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, maintencesDateTime);
        }
    }
    /**
     * Starts with all bits set to cover the time before the constructor's invalidateAll. After
     * that, only bits 0x1 and 0x2 are ever set.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintences
        flag 1 (0x2L): null
    flag mapping end*/
}
